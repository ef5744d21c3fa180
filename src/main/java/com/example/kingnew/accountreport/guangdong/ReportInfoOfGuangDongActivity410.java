/*
 * Form screen for entering or editing a store's report-company details, then submitting them for
 * either the "guangdong" or "guangxi" report type taken from the launching intent. Typing a
 * company name of six or more characters starts a remote name search. Picking a result then fills
 * the other fields, either through a pid lookup or a lookup by name. In edit mode, initData first
 * loads the saved record from the server into the same fields. Save checks the required fields
 * with validateInput and sends either a create or an update request; on success the new
 * reportCompanyId goes into AppState and the preview screen opens. The licence end date is kept in
 * two places: as display text, and as a Long of epoch seconds in licenceTimeTv's tag, which is
 * what gets submitted.
 */
package com.example.kingnew.accountreport.guangdong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.CommerceVagueBean;
import com.example.kingnew.javabean.IqcSearchCompanyBean;
import com.example.kingnew.javabean.ReportCompanyBean;
import com.example.kingnew.javabean.SearchCompanyByPidBean;
import com.example.kingnew.myadapter.CommonSelectionAdapter;
import com.example.kingnew.myadapter.CompanyChooseAdapter;
import com.example.kingnew.myadapter.VagueResultAdapter;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.ScrollViewWithRecycler;
import com.example.kingnew.network.CorporateSearchHolder;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.other.cha.CommerceVagueFetcher;
import com.example.kingnew.user.store.MyStorePlaceActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.timearea.DataTimeSelect;
import com.example.kingnew.util.timearea.DateFormats;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONException;
import org.json.JSONObject;

import sytenor.watcher.SimpleTextWatcher;

public class ReportInfoOfGuangDongActivity410 extends BaseActivity implements View.OnClickListener, VagueResultAdapter.OnResultSelectListener, CompanyChooseAdapter.OnCompanySelectedListener,CommerceVagueFetcher.FetchListener {
    /**
     * Request codes are matched in onActivityResult to tell the store-place picker result from the
     * date picker result.
     */
    private static final int REQUEST_STORE_PLACE = 1;
    private static final int REQUEST_LICENCE_TIME = 2;
    /**
     * Shared static option rows for the store-type grid. "name" is the label and "data" is the
     * code that gets submitted. Each code equals its list position (0, 1, 2), which matters
     * because loadReportCompany passes a saved code straight to setSelectedIndex as a position.
     */
    private static final List<Map<String,Object>> storeTypeList = new ArrayList<>();
    static {
        Map<String,Object> map = new HashMap<>();
        map.put("name","零售");
        map.put("data",0);
        storeTypeList.add(map);

        map = new HashMap<>();
        map.put("name","批发");
        map.put("data",1);
        storeTypeList.add(map);

        map = new HashMap<>();
        map.put("name","批零兼营");
        map.put("data",2);
        storeTypeList.add(map);
    }

    /**
     * Option rows for the limit-type grid, with codes 0 and 1 that also match their positions.
     * Like storeTypeList, a saved code doubles as the index to highlight.
     */
    private static final List<Map<String,Object>> limitTypeList = new ArrayList<>();
    static {
        Map<String,Object> map = new HashMap<>();
        map.put("name","否");
        map.put("data",0);
        limitTypeList.add(map);

        map = new HashMap<>();
        map.put("name","是");
        map.put("data",1);
        limitTypeList.add(map);
    }

    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.action_bar_rl)
    RelativeLayout actionBarRl;
    @Bind(R.id.store_name_et)
    TextView storeNameEt;
    @Bind(R.id.unit_name_et)
    ClearableEditText unitNameEt;
    @Bind(R.id.chooseType_list)
    RecyclerView chooseTypeList;
    @Bind(R.id.legal_representative_name_et)
    ClearableEditText legalRepresentativeNameEt;
    @Bind(R.id.registered_fund_et)
    ClearableEditText registeredFundEt;
    @Bind(R.id.bussiness_scope_et)
    ClearableEditText bussinessScopeEt;
    @Bind(R.id.social_idno_et)
    ClearableEditText socialIdnoEt;
    @Bind(R.id.orientation_code_et)
    ClearableEditText orientationCodeEt;
    @Bind(R.id.business_license_et)
    ClearableEditText businessLicenseEt;
    @Bind(R.id.licence_time_tv)
    TextView licenceTimeTv;
    @Bind(R.id.licence_ll)
    LinearLayout licenceLl;
    @Bind(R.id.location_tv)
    TextView locationTv;
    @Bind(R.id.location_edit_rl)
    RelativeLayout locationEditRl;
    @Bind(R.id.linkman_et)
    ClearableEditText linkmanEt;
    @Bind(R.id.phone_et)
    ClearableEditText phoneEt;
    @Bind(R.id.store_type_rv)
    RecyclerView storeTypeRv;
    @Bind(R.id.limit_type_rv)
    RecyclerView limitTypeRv;
    @Bind(R.id.repor_info_others)
    LinearLayout reporInfoOthers;
    @Bind(R.id.save_btn)
    Button saveBtn;
    @Bind(R.id.report_info_sv)
    ScrollViewWithRecycler reportInfoSv;
    @Bind(R.id.mask_v)
    View maskV;
    /**
     * Set from the intent's "type" extra in initData. Only "guangdong" and "guangxi" select a
     * submit method in onClick, and they also set the "source" value when the saved record is
     * loaded.
     */
    String reportType = "";

    private CommonSelectionAdapter storeTypeAdapter;
    private CommonSelectionAdapter limitTypeAdapter;
    private VagueResultAdapter vagueCompanyAdapter;
    private CompanyChooseAdapter companyListAdapter;
    private InputMethodManager inputMethodManager;
    private CommerceVagueFetcher commerceVagueFetcher;
    /**
     * Raised only around code that calls setText on unitNameEt, so filling the name from a lookup
     * does not trigger another remote search through unitNameWatcher.
     */
    private boolean suppressTextWatcher;

    /**
     * Store-type code sent as storeType. It is 0 until the user taps an option or a saved record
     * is loaded.
     */
    private int selectedStoreType = 0;
    /**
     * Limit-type code sent as restrictive. It is 0 until an option is tapped or a saved record is
     * loaded.
     */
    private int selectedRestrictive = 0;
    /**
     * From the "isEdit" extra. It decides whether initData loads the saved record and whether
     * submit sends an update with reportCompanyId or a create with userId and storeId.
     */
    private boolean isEdit = false;
    /**
     * Reacts to user edits of the company name. An empty field changes nothing. One to five
     * characters shows the list and empties the vague-result adapter. Six or more characters runs
     * a remote search on every further keystroke; for example, typing the sixth character starts
     * the first search.
     */
    private SimpleTextWatcher unitNameWatcher = new SimpleTextWatcher() { //定义输入企业名称的TextWatcher
        @Override
        public void afterTextChanged(Editable s) {
            if (suppressTextWatcher) {
                return;
            }
            if (s.length() > 0) {
                chooseTypeList.setVisibility(View.VISIBLE);
                if (!suppressTextWatcher && s.length() >= 6) {
                    searchCompaniesByKeyword(unitNameEt.getText().toString());
                }
                else {
                    vagueCompanyAdapter.setKeyword("");
                    vagueCompanyAdapter.replaceAll(new ArrayList());
                }

            }
        }
    };


    /**
     * Stores the tapped option's code and moves the highlight to the tapped position. A null item
     * leaves both unchanged.
     */
    private BaseRecyclerAdapter.OnItemPositionClickListener<Map<String,Object>> storeTypeSelectListener = new BaseRecyclerAdapter.OnItemPositionClickListener<Map<String, Object>>() { //店铺类型的监听器
        @Override
        public void onItemPositionClick(int position, Map<String, Object> item) {
            if (item == null) {
                return;
            }
            // A "data" value that is not an Integer falls back to 0. With the static rows, tapping
            // the third cell gives 2.
            selectedStoreType = item.get("data") instanceof Integer ? (Integer) item.get("data") : 0;
            storeTypeAdapter.setSelectedIndex(position);
        }
    };
    /**
     * Same handling as the store-type listener, applied to the two limit options.
     */
    private BaseRecyclerAdapter.OnItemPositionClickListener<Map<String,Object>> limitTypeSelectListener = new BaseRecyclerAdapter.OnItemPositionClickListener<Map<String, Object>>() {//限制类型的监听器
        @Override
        public void onItemPositionClick(int position, Map<String, Object> item) {
            if (item == null) {
                return;
            }
            selectedRestrictive = item.get("data") instanceof Integer ? (Integer) item.get("data") : 0;
            limitTypeAdapter.setSelectedIndex(position);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_info_of_guangdong_v410);
        // Binding has to happen before initComponent, which configures the bound RecyclerViews.
        ButterKnife.bind(this);

        // initComponent must run first because it creates the adapters that setListeners
        // attaches listeners to. initData runs last, so the watcher and selection listeners are
        // already in place when a saved report is loaded.
        initComponent();

        setListeners();
        initData();
    }

    /**
     * Relies on initComponent having created both selection adapters. The mask view and the list
     * footer share one touch listener, so touching either one collapses the company list.
     */
    private void setListeners() {
        backBtn.setOnClickListener(this);
        licenceLl.setOnClickListener(this);
        locationEditRl.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        actionBarRl.setOnClickListener(this);
        maskV.setOnTouchListener(hideCompanyListTouchListener);
        unitNameEt.addTextChangedListener(unitNameWatcher);
        storeTypeAdapter.setOnItemClickListener(storeTypeSelectListener);
        limitTypeAdapter.setOnItemClickListener(limitTypeSelectListener);
    }

    /**
     * The store-type grid uses three columns for its three options and the limit grid uses two, so
     * each set sits in one row. The company list starts on the vague-result adapter with a white
     * footer added.
     */
    private void initComponent() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        //店铺类型
        storeTypeAdapter = new CommonSelectionAdapter();
        GridLayoutManager storeTypeRvLayout = new GridLayoutManager(context,3,GridLayoutManager.VERTICAL,false);
        storeTypeRv.setLayoutManager(storeTypeRvLayout);
        storeTypeRv.setItemAnimator(new DefaultItemAnimator());
        storeTypeRv.setAdapter(storeTypeAdapter);
        storeTypeAdapter.replaceAll(storeTypeList);

        //限制类型
        limitTypeAdapter = new CommonSelectionAdapter();
        GridLayoutManager limitTypeRvLayout = new GridLayoutManager(context,2,GridLayoutManager.VERTICAL,false);
        limitTypeRv.setLayoutManager(limitTypeRvLayout);
        limitTypeRv.setItemAnimator(new DefaultItemAnimator());
        limitTypeRv.setAdapter(limitTypeAdapter);
        limitTypeAdapter.replaceAll(limitTypeList);


        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        vagueCompanyAdapter = new VagueResultAdapter(context);
        companyListAdapter = new CompanyChooseAdapter(context);
        vagueCompanyAdapter.setOnResultSelectListener(this);
        companyListAdapter.setOnCompanySelectedListener(this);
        chooseTypeList.setLayoutManager(layoutManager);

        chooseTypeList.setItemAnimator(new DefaultItemAnimator());
        // The footer is a blank 384-pixel-tall white strip below the results. Touching it
        // collapses the list the same way the mask does.
        View footerView = new View(context);
        footerView.setBackgroundColor(Color.WHITE);
        footerView.setOnTouchListener(hideCompanyListTouchListener);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                384));
        vagueCompanyAdapter.addFooterView(footerView);
        // This is the list's starting adapter. searchCompaniesByKeyword replaces it with
        // companyListAdapter once a name search succeeds.
        chooseTypeList.setAdapter(vagueCompanyAdapter);
    }

    /**
     * Searches companies by name. On success the keyword is set for the results, the list contents
     * are replaced and companyListAdapter is swapped onto the list. Server or JSON errors are only
     * printed and onError does nothing, so a failed search leaves the list as it was.
     */
    private void searchCompaniesByKeyword(final String keyword) {
        CorporateSearchHolder.corporateSearch.searchByName(keyword, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ServerException.checkResponse(response, context);
                    Gson gson = new Gson();
                    IqcSearchCompanyBean companys = gson.fromJson(response, IqcSearchCompanyBean.class);
                    companyListAdapter.setKeyword(keyword);
                    companyListAdapter.replaceAll(companys.getData().getCompanyList());
                    chooseTypeList.setAdapter(companyListAdapter);
                } catch (ServerException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Reads the launch extras, fills the store name and location, and gives the licence tag a
     * default before any edit load can replace it.
     */
    private void initData() {
        Intent intent = getIntent();
        commerceVagueFetcher = new CommerceVagueFetcher(this);
        isEdit = intent.getBooleanExtra("isEdit", false);
        String type = intent.getStringExtra("type");
        reportType = type;
        fillStoreInfo();
        // Integer division turns milliseconds into seconds, for example 12,345,678 ms becomes
        // 12,345 s. The tag is a boxed Long, which openLicenceDatePicker casts back, so a picker
        // opened before any date is chosen starts at the current time.
        licenceTimeTv.setTag(System.currentTimeMillis() / 1000);
        if (isEdit) {//如果是编辑
            loadReportCompany();
        }
    }

    /**
     * 填写店铺信息
     */
    private void fillStoreInfo() {
        storeNameEt.setText(AppState.currentStore.getName());
        String province = AppState.currentStore.getProvince();
        String city = AppState.currentStore.getCity();
        String country = AppState.currentStore.getCounty();
        String area = "";
        area += TextUtils.isEmpty(province) ? "" : province;
        area += TextUtils.isEmpty(city) ? "" : city;
        area += TextUtils.isEmpty(country) ? "" : country;
        if (!TextUtils.isEmpty(area)) {
            locationTv.setText(area);
        }
    }

    /**
     * 加载上报单位信息
     */
    private void loadReportCompany() {
        // Fetches the saved report company for this store and fills every form field from it. The
        // loading indicator is hidden on every response path.
        showLoading();
        Map<String, Object> fields = new LinkedHashMap<>(32);
        fields.put("storeId", AppState.storeId);
        // source is 1 for guangdong and 2 for guangxi. Any other type sends no source field.
        if ("guangdong".equals(reportType)) {//广东
            fields.put("source", 1);
        } else if ("guangxi".equals(reportType)) {//广西
            fields.put("source", 2);
        }
        fields.put("version", 410);
        NetRequest.requestCommon("report", "get-report-company-new", fields, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    ServerException.checkResponse(response);
                    ReportCompanyBean reportCompanyBean = JsonUtil.fromJson3(response, ReportCompanyBean.class);
                    if (reportCompanyBean.getCode() == 200) {
                        // The returned reportCompanyId is kept in AppState.guangdongReportCompanyId for
                        // guangdong and AppState.guangxiReportCompanyId for guangxi. The matching submit
                        // method sends it back as reportCompanyId on update.
                        if ("guangdong".equals(reportType)) {
                            AppState.guangdongReportCompanyId = reportCompanyBean.getData().getReportCompanyId();
                        } else if ("guangxi".equals(reportType)) {
                            AppState.guangxiReportCompanyId = reportCompanyBean.getData().getReportCompanyId();
                        }
                        phoneEt.setText(reportCompanyBean.getData().getContactPhone());
                        bussinessScopeEt.setText(reportCompanyBean.getData().getScope());
                        legalRepresentativeNameEt.setText(reportCompanyBean.getData().getOperName());
                        orientationCodeEt.setText(reportCompanyBean.getData().getOrgNo());
                        linkmanEt.setText(reportCompanyBean.getData().getContactName());
                        socialIdnoEt.setText(reportCompanyBean.getData().getCreditCode());
                        registeredFundEt.setText(reportCompanyBean.getData().getRegistCapi());
                        // A saved end date of 0 means none, and the tag keeps the default from
                        // initData. Otherwise the value in seconds is multiplied by 1000 for
                        // formatting; for example, 12,345 s becomes 12,345,000 ms.
                        if (reportCompanyBean.getData().getBusinessLicenseEndDate() != 0) {
                            licenceTimeTv.setText(DateFormats.dateFormat.format(reportCompanyBean.getData().getBusinessLicenseEndDate() * 1000));
                            licenceTimeTv.setTag(reportCompanyBean.getData().getBusinessLicenseEndDate());
                        }
                        businessLicenseEt.setText(reportCompanyBean.getData().getBusinessLicense());
                        // The watcher is muted while the saved name is written, so loading a
                        // record does not start a name search.
                        suppressTextWatcher = true;
                        unitNameEt.setText(reportCompanyBean.getData().getCompanyName());
                        suppressTextWatcher = false;
                        selectedStoreType = reportCompanyBean.getData().getStoreType();
                        // The saved code is used directly as the grid position to highlight, which
                        // holds only while codes equal positions in storeTypeList and
                        // limitTypeList.
                        storeTypeAdapter.setSelectedIndex(selectedStoreType);
                        selectedRestrictive = reportCompanyBean.getData().getRestrictive();
                        limitTypeAdapter.setSelectedIndex(selectedRestrictive);
                        // The remaining fields are revealed only when a non-empty name was loaded.
                        if (!TextUtils.isEmpty(unitNameEt.getText())) {
                            reporInfoOthers.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ErrorMessages.showToast(reportCompanyBean.getMsg());
                    }
                } catch (ServerException e) {
                    ErrorMessages.showToast(e.getMessage());
                } catch (JSONException e) {
                    // A JSON error is passed to onError so the user sees a default message.
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                ErrorMessages.showToast(ErrorMessages.getErrorMessageForDefault(error, ErrorMessages.defaultMessage));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.save_btn:
                if ("guangdong".equals(reportType)) {
                    submitGuangdongReport();
                } else if ("guangxi".equals(reportType)) {
                    submitGuangxiReport();
                }
                break;
            case R.id.licence_ll:
                openLicenceDatePicker();
                break;
            case R.id.location_edit_rl:
                openStorePlacePicker();
                break;
            case R.id.action_bar_rl:
                reportInfoSv.smoothScrollTo(0, 0);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * 广西提交
     */
    private void submitGuangxiReport() {
        // The analytics event is recorded before validation, so every save press counts, including
        // ones that fail validation.
        MobclickAgent.onEvent(context, "120001");
        if (!validateInput()) {
            return;
        }
        CommonOkhttpReqListener listener = new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ServerException.checkResponse(response, context);
                    JSONObject root = new JSONObject(response);
                    String code = root.optString("code");
                    if ("200".equals(code)) {
                        AppState.guangxiReportCompanyId = root.getJSONObject("data").optString("reportCompanyId");
                        Intent intent = new Intent(context, AutoReportPreviewGuangDong.class);
                        intent.putExtra("type", reportType);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        String msg = root.optString("msg");
                        if (!TextUtils.isEmpty(msg)) {
                            ErrorMessages.showToastOnContext(context, msg);
                        } else {
                            // A non-200 reply with no "msg" falls back to onError with an empty
                            // error, which shows the default message.
                            this.onError("");
                        }
                    }
                } catch (ServerException e) {
                    ErrorMessages.showToastOnContext(context, e.getMessage());
                } catch (JSONException e) {
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                ErrorMessages.showToastOnContext(context,
                        ErrorMessages.getErrorMessageOrDefault(error, context,
                                ErrorMessages.defaultMessage));
            }
        };
        String method = "";
        Map<String, Object> fields = new LinkedHashMap<>();
        // An update identifies the record by the id saved by loadReportCompany or by an earlier
        // submit. A create identifies the user and store instead. Both branches send storeName.
        if (isEdit) {
            fields.put("reportCompanyId", AppState.guangxiReportCompanyId);
            fields.put("storeName", AppState.currentStore.getName());
            method = "update-report-company-gx";
        } else {
            fields.put("userId", AppState.userId);
            fields.put("storeId", AppState.storeId);
            fields.put("storeName", AppState.currentStore.getName());
            method = "save-report-company-gx";
        }
        fields.put("companyName", unitNameEt.getText());
        fields.put("storeType", selectedStoreType);
        fields.put("restrictive", selectedRestrictive);
        fields.put("operName", legalRepresentativeNameEt.getText().toString());
        fields.put("registCapi", registeredFundEt.getText().toString());
        fields.put("creditCode", socialIdnoEt.getText().toString());
        fields.put("orgNo", orientationCodeEt.getText().toString());
        fields.put("businessLicense", businessLicenseEt.getText().toString());
        // The tag holds the end date in seconds, either the initData default or the value set by a
        // load or the date picker.
        fields.put("businessLicenseEndDate", licenceTimeTv.getTag());
        fields.put("contactName", linkmanEt.getText().toString());
        fields.put("contactPhone", phoneEt.getText().toString());
        fields.put("scope", bussinessScopeEt.getText().toString());

        // Both create and update go through the long-timeout request variant.
        NetRequest.requestCommonLongTimeout("report", method, fields, listener);
    }

    /**
     * 开启执照时间
     */
    private void openLicenceDatePicker() {
        // Reads the tag as Long seconds and passes the picker milliseconds; for example, 12,345
        // becomes 12,345,000. Any code that sets the tag must store a Long, or this cast fails.
        Intent intent = new Intent(context, DataTimeSelect.class);
        intent.putExtra("dateTime", (Long) licenceTimeTv.getTag() * 1000);
        startActivityForResult(intent, REQUEST_LICENCE_TIME);
    }

    /**
     * 打开店铺位置的选择器
     */
    private void openStorePlacePicker() {
        // Opens the store-place editor on the current store. On RESULT_OK, onActivityResult
        // rebuilds the location text from AppState.currentStore through fillStoreInfo.
        Intent intent = new Intent(context, MyStorePlaceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectBean", AppState.currentStore);
        intent.putExtras(bundle);
        intent.putExtra("isEdit", true);
        startActivityForResult(intent, REQUEST_STORE_PLACE);
    }

    @Override
    public void onVagueResult(CommerceVagueBean result) { //搜索显示结果
        chooseTypeList.setVisibility(View.VISIBLE);
        String keyword = unitNameEt.getText().toString();
        vagueCompanyAdapter.setKeyword(keyword);
        vagueCompanyAdapter.replaceAll(result.getResult());
    }

    @Override
    public void onDetailResult(CommerceVagueBean.ResultBean bean) {
        searchCompanyByName(bean.getName());

    }

    @Override
    public void onResultSelected(CommerceVagueBean.ResultBean resultBean){ //搜索显示结果的选择
        chooseTypeList.setVisibility(View.GONE);
        if (resultBean == null) {
            return;
        }
        reporInfoOthers.setVisibility(View.VISIBLE);
        searchCompanyByName(resultBean.getName());
    }



    /**
     * Looks up one company by exact name and copies its details into the form. The contact phone
     * is filled from AppState.deviceId rather than from the response, and the store-type and limit
     * selections are left as they are.
     */
    private void searchCompanyByName(final String companyName) {//通过名字在网上搜索公司，并展示搜索结果
        showLoading();
        Map<String, Object> fields = new LinkedHashMap<>(8);
        fields.put("userId", AppState.userId);
        fields.put("companyName", companyName);


        NetRequest.requestCommon("report", "find-company-by-name", fields, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    ServerException.checkResponse(response);
                    ReportCompanyBean findCompanyByNameBean = JsonUtil.fromJson3(response, ReportCompanyBean.class);
                    // A response that parses to null is reported through onError with an empty
                    // error, which gives the default message.
                    if (findCompanyByNameBean == null) {
                        onError("");
                        return;
                    }
                    if (findCompanyByNameBean.getCode() == 200) {
                        phoneEt.setText(AppState.deviceId);
                        bussinessScopeEt.setText(findCompanyByNameBean.getData().getScope());
                        legalRepresentativeNameEt.setText(findCompanyByNameBean.getData().getOperName());
                        orientationCodeEt.setText(findCompanyByNameBean.getData().getOrgNo());
                        linkmanEt.setText(findCompanyByNameBean.getData().getContactName());
                        socialIdnoEt.setText(findCompanyByNameBean.getData().getCreditCode());
                        registeredFundEt.setText(findCompanyByNameBean.getData().getRegistCapi());
                        if (findCompanyByNameBean.getData().getBusinessLicenseEndDate() != 0) {
                            licenceTimeTv.setText(DateFormats.dateFormat.format(findCompanyByNameBean.getData().getBusinessLicenseEndDate() * 1000));
                            licenceTimeTv.setTag(findCompanyByNameBean.getData().getBusinessLicenseEndDate());
                        }
                        businessLicenseEt.setText(findCompanyByNameBean.getData().getBusinessLicense());
                        // The watcher is muted so writing the matched name does not start another
                        // name search.
                        suppressTextWatcher = true;
                        unitNameEt.setText(findCompanyByNameBean.getData().getCompanyName());
                        suppressTextWatcher = false;
                    } else {
                        ErrorMessages.showToast(findCompanyByNameBean.getMsg());
                    }
                } catch (ServerException e) {
                    ErrorMessages.showToast(e.getMessage());
                } catch (JSONException e) {
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                ErrorMessages.showToast(
                        ErrorMessages.getErrorMessageForDefault(error, ErrorMessages.defaultMessage)
                );
            }
        });
    }

    /**
     * 广东提交
     */
    private void submitGuangdongReport() {
        // Follows the same flow as submitGuangxiReport, with the -gd-v410 methods and
        // AppState.guangdongReportCompanyId in place of the Guangxi ones.
        MobclickAgent.onEvent(context, "120001");
        if (!validateInput()) {
            return;
        }
        CommonOkhttpReqListener listener = new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ServerException.checkResponse(response, context);
                    JSONObject root = new JSONObject(response);
                    String code = root.optString("code");
                    if ("200".equals(code)) {
                        AppState.guangdongReportCompanyId = root.getJSONObject("data").optString("reportCompanyId");
                        Intent intent = new Intent(context, AutoReportPreviewGuangDong.class);
                        intent.putExtra("type", reportType);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        String msg = root.optString("msg");
                        if (!TextUtils.isEmpty(msg)) {
                            ErrorMessages.showToastOnContext(context, msg);
                        } else {
                            this.onError("");
                        }
                    }
                } catch (ServerException e) {
                    ErrorMessages.showToastOnContext(context, e.getMessage());
                } catch (JSONException e) {
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                ErrorMessages.showToastOnContext(context,
                        ErrorMessages.getErrorMessageOrDefault(error, context,
                                ErrorMessages.defaultMessage));
            }
        };
        String method = "";
        Map<String, Object> fields = new LinkedHashMap<>();
        // For an update, reportCompanyId is the only field added before the shared form fields.
        // For a create, userId, storeId and storeName are added.
        if (isEdit) {
            fields.put("reportCompanyId", AppState.guangdongReportCompanyId);
            method = "update-report-company-gd-v410";
        } else {
            fields.put("userId", AppState.userId);
            fields.put("storeId", AppState.storeId);
            fields.put("storeName", AppState.currentStore.getName());
            method = "save-report-company-gd-v410";
        }
        fields.put("companyName", unitNameEt.getText());
        fields.put("storeType", selectedStoreType);
        fields.put("restrictive", selectedRestrictive);
        fields.put("operName", legalRepresentativeNameEt.getText().toString());
        fields.put("registCapi", registeredFundEt.getText().toString());
        fields.put("creditCode", socialIdnoEt.getText().toString());
        fields.put("orgNo", orientationCodeEt.getText().toString());
        fields.put("businessLicense", businessLicenseEt.getText().toString());
        fields.put("businessLicenseEndDate", licenceTimeTv.getTag());
        fields.put("contactName", linkmanEt.getText().toString());
        fields.put("contactPhone", phoneEt.getText().toString());
        fields.put("scope", bussinessScopeEt.getText().toString());

        NetRequest.requestCommonLongTimeout("report", method, fields, listener);
    }

    /**
     * 验证填写的信息
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(unitNameEt.getText())) {
            ErrorMessages.showToast("请填写经营单位全称");
            return false;
        }
        if (TextUtils.isEmpty(legalRepresentativeNameEt.getText())) {
            ErrorMessages.showToast("请填写法定代表人姓名");
            return false;
        }
        if (TextUtils.isEmpty(registeredFundEt.getText())) {
            ErrorMessages.showToast("请填写注册资金");
            return false;
        }
        if (TextUtils.isEmpty(socialIdnoEt.getText())) {
            ErrorMessages.showToast("请填写统一社会信用代码");
            return false;
        }
        if (TextUtils.isEmpty(orientationCodeEt.getText())) {
            ErrorMessages.showToast("请填写组织机构代码");
            return false;
        }
        if (TextUtils.isEmpty(businessLicenseEt.getText())) {
            ErrorMessages.showToast("请填写农药经营许可证号");
            return false;
        }
        if (TextUtils.isEmpty(linkmanEt.getText())) {
            ErrorMessages.showToast("请填写联系人姓名");
            return false;
        }
        if (TextUtils.isEmpty(phoneEt.getText())) {
            ErrorMessages.showToast("请填写联系人电话");
            return false;
        }
        // Checks the displayed date text, not the tag, because the tag always holds a default. The
        // text is non-empty only after a date has been loaded or picked.
        if (TextUtils.isEmpty(licenceTimeTv.getText())) {
            ErrorMessages.showToast("请选择许可证有效日期");
            return false;
        }
        if (TextUtils.isEmpty(bussinessScopeEt.getText())) {
            ErrorMessages.showToast("请填写经营范围");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_STORE_PLACE://店铺位置
                fillStoreInfo();
                break;
            case REQUEST_LICENCE_TIME://开启执照时间
                // The picker returns milliseconds, with the current time if the extra is missing.
                // The text is formatted from milliseconds, and the tag is stored in seconds; for
                // example, 86,400,000 ms becomes 86,400.
                long timeLong = data.getLongExtra("timelong", System.currentTimeMillis());
                licenceTimeTv.setText(DateFormats.dateFormat.format(timeLong));
                timeLong /= 1000;
                licenceTimeTv.setTag(timeLong);
        }
    }

    /**
     * Collapses the company list, reveals the other fields and hides the keyboard, but only when a
     * company name has been entered. It returns false so the touch still reaches the touched
     * view's other handling.
     */
    private View.OnTouchListener hideCompanyListTouchListener = new View.OnTouchListener() {//点击空白处收起企业列表
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!TextUtils.isEmpty(unitNameEt.getText())) {
                reporInfoOthers.setVisibility(View.VISIBLE);
                // The event is passed to the list before the list is hidden, so the list can react
                // to it first.
                chooseTypeList.onTouchEvent(event);
                chooseTypeList.setVisibility(View.GONE);
                inputMethodManager.hideSoftInputFromWindow(unitNameEt.getWindowToken(), 0);
            }
            return false;
        }
    };

    /**
     * Holds the most recent pid lookup result, which is replaced on each successful response.
     */
    SearchCompanyByPidBean searchCompanyResult;

    @Override
    public void onCompanySelected(IqcSearchCompanyBean.DataBean.CompanyListBean bean) {
        searchCompanyByPid(bean.getPid());
    }

    /**
     * Fetches one company by pid and, on code 200, hides the list, reveals the other fields and
     * fills them. Non-200 codes, errors and failures change nothing on screen.
     */
    private void searchCompanyByPid(String pid) {
        CorporateSearchHolder.corporateSearch.searchByPid(pid, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ServerException.checkResponse(response, context);
                    Gson gson = new Gson();
                    searchCompanyResult = gson.fromJson(response, SearchCompanyByPidBean.class);
                    if (searchCompanyResult.getCode() == 200) {
                        chooseTypeList.setVisibility(View.GONE);
                        if (searchCompanyResult == null) {
                            return;
                        }
                        reporInfoOthers.setVisibility(View.VISIBLE);
                        phoneEt.setText(searchCompanyResult.getData().getTelephone());
                        // The phone field ends up holding AppState.deviceId, replacing the
                        // telephone set on the previous line.
                        phoneEt.setText(AppState.deviceId);
                        bussinessScopeEt.setText(searchCompanyResult.getData().getScope());
                        legalRepresentativeNameEt.setText(searchCompanyResult.getData().getLegalPerson());
                        orientationCodeEt.setText(searchCompanyResult.getData().getOrgNo());
                        // The contact name is filled with the legal person's name, the same value
                        // as the legal representative field.
                        linkmanEt.setText(searchCompanyResult.getData().getLegalPerson());
                        socialIdnoEt.setText(searchCompanyResult.getData().getCreditCode());
                        registeredFundEt.setText(searchCompanyResult.getData().getRegCapital());
                        if (searchCompanyResult.getData().getBusinessLicenseEndDate() != 0) {
                            // The end date in seconds is multiplied by 1000 for Date and shown as
                            // yyyy-MM-dd. The tag gets an explicit Long so the cast in
                            // openLicenceDatePicker works.
                            String paraDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(searchCompanyResult.getData().getBusinessLicenseEndDate() * 1000));
                            licenceTimeTv.setText(paraDate);
                            licenceTimeTv.setTag(Long.valueOf(searchCompanyResult.getData().getBusinessLicenseEndDate()));
                        }
                        businessLicenseEt.setText(searchCompanyResult.getData().getBusinessLicense());
                        // The watcher is muted while the looked-up name is written, so no new
                        // search starts.
                        suppressTextWatcher = true;
                        unitNameEt.setText(searchCompanyResult.getData().getCompanyName());
                        suppressTextWatcher = false;
                    }
                } catch (ServerException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }
}
