/*
 * Screen for entering and saving the company details used for ledger reporting, in a create mode
 * or an edit mode chosen by the intent extra "form". In create mode the form starts with manual
 * reporting, day 15 and notifications on, and saving posts save-report-company, then opens
 * ReportPreview1Activity. In edit mode, form 1, get-report-company-new fills the form and saving
 * posts update-report-company and returns RESULT_OK. Typing six or more characters in either
 * company-name field runs a name search through CommerceVagueFetcher, whose results come back to
 * this activity's callbacks and fill a popup list. The shared fields reportType, reportPeriodIndex
 * and reportDate are read when the save request is built.
 */
package com.example.kingnew.accountreport.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.BillTypeBean;
import com.example.kingnew.javabean.CommerceVagueBean;
import com.example.kingnew.javabean.ReportCompanyBean;
import com.example.kingnew.myadapter.BillTypeAdapter;
import com.example.kingnew.myadapter.StringSpinnerAdapter;
import com.example.kingnew.myadapter.VagueResultAdapter;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.ScrollViewWithRecycler;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.other.cha.CommerceVagueFetcher;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.PreferenceUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.timearea.City_ZhenSelect;
import sytenor.watcher.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for clicks, spinner selection, bill-type selection, suggestion
 * selection and fetch results, so all of those callbacks below act on the same instance state.
 */
public class DataReportActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, BillTypeAdapter.BillTypeSelectListener, VagueResultAdapter.OnResultSelectListener, CommerceVagueFetcher.FetchListener {
    @Bind(R.id.action_bar_rl)
    RelativeLayout actionBarRl;
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.store_name_et)
    TextView storeNameEt;
    @Bind(R.id.unit_name_et)
    ClearableEditText unitNameEt;
    @Bind(R.id.social_idno_et)
    ClearableEditText socialIdnoEt;
    @Bind(R.id.business_license_et)
    ClearableEditText businessLicenseEt;
    @Bind(R.id.secret_key_et)
    ClearableEditText secretKeyEt;
    @Bind(R.id.headunit_name_et)
    ClearableEditText headunitNameEt;
    @Bind(R.id.headsocial_idno_et)
    ClearableEditText headsocialIdnoEt;
    @Bind(R.id.billType_list)
    RecyclerView billTypeList;
    @Bind(R.id.report_cycle_spinner)
    Spinner reportCycleSpinner;
    @Bind(R.id.report_rules_ic)
    ImageButton reportRulesIc;
    @Bind(R.id.report_date_tv)
    TextView reportDateTv;
    @Bind(R.id.send_toggle_btn)
    ToggleButton sendToggleBtn;
    @Bind(R.id.report_ll)
    LinearLayout reportLl;//上报规则Ll
    @Bind(R.id.ic_seal_review)
    ImageView icSealReview;
    @Bind(R.id.ScrollView_ll)
    ScrollViewWithRecycler ScrollViewLl;
    @Bind(R.id.save_btn)
    Button saveBtn;
    @Bind(R.id.report_cycle_text)
    EditText reportCycleText;//上报周期输入框
    @Bind(R.id.report_cycle_iv)
    ImageView reportCycleIv;
    @Bind(R.id.getkey_way_tv)
    TextView getkeyWayTv;
    @Bind(R.id.chooseType_list)
    RecyclerView chooseTypeList;
    @Bind(R.id.other_v)
    View otherV;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.report_cycle_rl)
    RelativeLayout reportCycleRl;
    @Bind(R.id.report_help_btn)
    Button reportHelpBtn;
    @Bind(R.id.auto_report_toggle_btn)
    ToggleButton autoReportToggleBtn;
    @Bind(R.id.auto_report_rl)
    RelativeLayout autoReportRl;
    @Bind(R.id.manual_report_toggle_btn)
    ToggleButton manualReportToggleBtn;
    @Bind(R.id.manual_report_rl)
    RelativeLayout manualReportRl;
    @Bind(R.id.mask_rl)
    RelativeLayout maskRl;
    @Bind(R.id.select_container_1)
    FrameLayout selectContainer1;
    @Bind(R.id.select_container_2)
    FrameLayout selectContainer2;
    @Bind(R.id.select_pop_ll)
    LinearLayout selectPopLl;
    @Bind(R.id.send_SMS_Layout)
    RelativeLayout sendSMSLayout;

    /**
     * Created in onCreate with this activity as listener; its queryByName and queryByCreditCode
     * answers arrive in onVagueResult and onDetailResult.
     */
    private CommerceVagueFetcher commerceVaguePresenter;
    private VagueResultAdapter chooseTypeAdapter;
    private List<String> billTypeNames;
    /**
     * Rebuilt from billTypeNames whenever the report type list is shown, with exactly the entry
     * for the current type marked checked.
     */
    private ArrayList<BillTypeBean> billTypes = new ArrayList<>();
    private BillTypeAdapter billTypeAdapter;
    /**
     * Reassigned in initComponent: first a two-column grid for billTypeList, then a one-column
     * grid for chooseTypeList; after that it holds the latter.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * Indexed by reportPeriodIndex; the server value is the index plus one, so the third option is
     * sent as reportPeriod 3.
     */
    public static final String[] PERIOD_OPTIONS = {"一个月", "两个月", "三个月"};
    private static final String MANUAL_REPORT_TEXT = "手动上报";
    private static final String AUTO_REPORT_TEXT = "自动上报";
    /**
     * The two type codes must match the positions of MANUAL_REPORT_TEXT and AUTO_REPORT_TEXT in
     * billTypeNames (0 and 1). loadReportCompany uses reportType as an index into that list, and
     * onBillTypeSelected stores the adapter position directly as reportType.
     */
    private static final int MANUAL_REPORT_TYPE = 0;
    private static final int AUTO_REPORT_TYPE = 1;
    private int reportType = MANUAL_REPORT_TYPE;
    /**
     * Zero-based spinner position into PERIOD_OPTIONS, updated by onItemSelected and by
     * loadReportCompany.
     */
    private int reportPeriodIndex = 0;
    private CommonDialog saveConfirmDialog;
    /**
     * Twenty-eight day strings "1" to "28"; reportDate always holds one of these texts or a result
     * returned by the picker.
     */
    public static final String[] DAY_OPTIONS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28",};
    /**
     * DAY_OPTIONS[14] is "15", the default day in create mode.
     */
    protected String reportDate = DAY_OPTIONS[14];
    /**
     * Set in onCreate from 144 dp; at a display density of 3 that is 432 px, the scroll position
     * used when the popup opens under the head-unit field.
     */
    private int selectPopOffsetPx; //选择弹出框的偏移量 单位为像素
    private static final int EDIT_FORM_TYPE = 1;//编辑表单
    private InputMethodManager inputMethodManager;

    /**
     * While true, the two name watchers skip searching and only hide the popup, so text set by
     * code does not start a lookup.
     */
    private boolean isFillingFromSuggestion = false;
    /**
     * Chooses which name field the popup serves: false for unitNameEt and container 1, true for
     * headunitNameEt and container 2.
     */
    private boolean isHeadUnitActive = false;
    private int formType = 0;
    private CommonDialog rulesDialog;

    /**
     * Starts as an empty bean and is replaced by the parsed response in loadReportCompany;
     * updateReportCompany reads the record id from it, so edit mode relies on that load having
     * succeeded.
     */
    private ReportCompanyBean reportCompany = new ReportCompanyBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initComponent and bindListeners, because both use the
        // bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_report);
        ButterKnife.bind(this);
        formType = getIntent().getIntExtra("form", 0);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // applyDimension converts 144 dp to pixels for this display; the cast truncates any
        // fraction.
        selectPopOffsetPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 144, getResources().getDisplayMetrics());
        commerceVaguePresenter = new CommerceVagueFetcher(this);
        // initComponent runs before bindListeners, so the setChecked and setText calls made during
        // setup do not reach the toggle or text listeners.
        initComponent();
        bindListeners();
    }

    //界面原件
    @SuppressLint("SetTextI18n")
    private void initComponent() {
        storeNameEt.setText(AppState.currentStoreName);

        billTypeNames = new ArrayList<>();
        billTypeNames.add(MANUAL_REPORT_TEXT);
        billTypeNames.add(AUTO_REPORT_TEXT);
        // GridLayoutManager(context, 2, 1, false) means two spans, vertical orientation and no
        // reversal, so the two report types sit side by side.
        gridLayoutManager = new GridLayoutManager(context, 2, 1, false);
        billTypeList.setLayoutManager(gridLayoutManager);
        billTypeAdapter = new BillTypeAdapter(context);
        billTypeAdapter.setBillTypeSelectListener(this);
        // Edit mode raises isFillingFromSuggestion before loading so the field values written by
        // the response do not start a name search; loadReportCompany clears it on every outcome.
        if (formType == EDIT_FORM_TYPE) {
            isFillingFromSuggestion = true;
            title.setText("上报主体信息");
            loadReportCompany();
        } else {
            title.setText("农药台账上报");
            // Create-mode defaults: the manual section shown, the day label built from the default
            // reportDate, and notifications switched on.
            selectReportType(MANUAL_REPORT_TEXT);

            reportDateTv.setText("当月" + reportDate + "号");
            sendToggleBtn.setChecked(true);

            billTypes.clear();
            for (int i = 0; i < billTypeNames.size(); i++) {
                String tabType = billTypeNames.get(i);
                // Only the manual entry is checked, matching the initial reportType.
                boolean isChecked = MANUAL_REPORT_TEXT.equals(tabType);
                BillTypeBean reportTypeItem = new BillTypeBean(tabType, isChecked);
                billTypes.add(reportTypeItem);
            }
            billTypeAdapter.replaceAll(billTypes);
            // In edit mode the adapter is attached instead after the load response, once the
            // checked entry is known.
            billTypeList.setAdapter(billTypeAdapter);
        }
        // One column for the suggestion list; its adapter is attached later in onVagueResult when
        // results arrive.
        gridLayoutManager = new GridLayoutManager(context, 1, 1, false);
        chooseTypeList.setLayoutManager(gridLayoutManager);
        chooseTypeAdapter = new VagueResultAdapter(context);
        chooseTypeAdapter.setOnResultSelectListener(this);


        // Choosing an item in the spinner calls onItemSelected, which stores the position as
        // reportPeriodIndex.
        StringSpinnerAdapter reportCycleAdapter = new StringSpinnerAdapter(context, PERIOD_OPTIONS, reportCycleText);
        reportCycleSpinner.setAdapter(reportCycleAdapter);
        reportCycleSpinner.setOnItemSelectedListener(this);

        // The help text is built in order from plain segments and two coloured spans from
        // NumberFormatUtil.buildColoredText appended between them.
        getkeyWayTv.setText("农药经营企业在浏览器中输入网址“");
        SpannableString tmpText = NumberFormatUtil.buildColoredText("https://www.icama.cn", true, R.color.the_theme_color, android.R.color.transparent, 0);
        getkeyWayTv.append(tmpText);
        getkeyWayTv.append("”或百度搜索“");
        tmpText = NumberFormatUtil.buildColoredText("中国农药数字监督管理平台", true, R.color.the_theme_color, android.R.color.transparent, 0);
        getkeyWayTv.append(tmpText);
        getkeyWayTv.append("”，在管理平台登录后，点击“全国农药质量追溯系统”模块获取企业签名秘钥。");
        // The introduction mask is shown only in create mode and only until dismissMask has stored
        // the preference flag.
        boolean isMasked = new PreferenceUtil(context).getBoolean("dataReportMaskShowed", false);
        if (!isMasked && formType != EDIT_FORM_TYPE) {
            maskRl.setVisibility(View.VISIBLE);
        } else {
            maskRl.setVisibility(View.GONE);
        }

    }

    //监听
    private void bindListeners() {
        // The action bar and the mask both route to dismissMask in onClick, so tapping either
        // hides the mask.
        actionBarRl.setOnClickListener(this);
        idBtnback.setOnClickListener(this);
        sendToggleBtn.setOnClickListener(this);
        reportRulesIc.setOnClickListener(this);
        reportDateTv.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        reportCycleRl.setOnClickListener(this);
        reportCycleIv.setOnClickListener(this);
        reportCycleText.setOnClickListener(this);
        reportHelpBtn.setOnClickListener(this);
        // Each watcher fires on every edit, including setText calls from code, which is why
        // isFillingFromSuggestion exists.
        unitNameEt.addTextChangedListener(unitNameWatcher);
        headunitNameEt.addTextChangedListener(headUnitNameWatcher);
        maskRl.setOnClickListener(this);
        secretKeyEt.addTextChangedListener(secretKeyWatcher);

        autoReportRl.setOnClickListener(this);
        manualReportRl.setOnClickListener(this);
        // Check-change listeners run on user taps and on setChecked from code, so changes made
        // through selectReportType or the row clicks also update reportType and the other toggle.
        autoReportToggleBtn.setOnCheckedChangeListener(autoReportCheckListener);
        manualReportToggleBtn.setOnCheckedChangeListener(manualReportCheckListener);
    }

    /**
     * Fetches the saved report record for the current store and copies it into the form; used only
     * in edit mode.
     */
    private void loadReportCompany() {
        try {
            showLoading();
            Map<String, Object> formMap = new HashMap<>();
            formMap.put("storeId", AppState.storeId);
            formMap.put("source", 0);
            formMap.put("version", 410);
            NetRequest.requestCommon("report", "get-report-company-new", formMap, new CommonOkhttpReqListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onSuccess(String response) {
                    try {
                        ServerException.checkResponse(response, context);
                        // ServerException.checkResponse runs first, so parsing and field filling
                        // happen only after it has accepted the response.
                        reportCompany = JsonUtil.fromJson3(response, ReportCompanyBean.class);
                        unitNameEt.setText(reportCompany.getData().getCompanyName());
                        socialIdnoEt.setText(reportCompany.getData().getCreditCode());
                        businessLicenseEt.setText(reportCompany.getData().getBusinessLicense());
                        // All spaces are removed from the key before display; secretKeyWatcher
                        // would strip them on the next edit anyway.
                        String tempKey = reportCompany.getData().getReportKey().replaceAll(" ", "");
                        secretKeyEt.setText(tempKey);
                        headunitNameEt.setText(reportCompany.getData().getGroupName());
                        headsocialIdnoEt.setText(reportCompany.getData().getGroupCreditCode());
                        // 处理上传类型
                        reportType = reportCompany.getData().getReportType();
                        billTypes.clear();
                        for (int i = 0; i < billTypeNames.size(); i++) {
                            String tabType = billTypeNames.get(i);
                            boolean isChecked = billTypeNames.get(reportType).equals(tabType);
                            BillTypeBean reportTypeItem = new BillTypeBean(tabType, isChecked);
                            billTypes.add(reportTypeItem);
                        }
                        billTypeAdapter.replaceAll(billTypes);
                        billTypeList.setAdapter(billTypeAdapter);
                        if (reportType == MANUAL_REPORT_TYPE) {
                            // Listeners are attached by now, so selectReportType's setChecked also
                            // unchecks the other toggle through the mirror listener and sets
                            // reportType to the same value again.
                            selectReportType(MANUAL_REPORT_TEXT);
                        } else if (reportType == AUTO_REPORT_TYPE) {
                            selectReportType(AUTO_REPORT_TEXT);
                        }
                        // 处理上报周期
                        reportCycleText.setText(PERIOD_OPTIONS[Math.max(reportCompany.getData().getReportPeriod() - 1, 0)]);
                        // 处理上报日期
                        reportDate = DAY_OPTIONS[reportCompany.getData().getReportDate() - 1];
                        reportDateTv.setText("当月" + reportDate + "号");
                        // 处理通知开关
                        sendToggleBtn.setChecked(reportCompany.getData().getReportNotify() == 1);

                        // The same clamp as above: reportPeriod 3 gives index 2, and 0 gives index
                        // 0; setSelection then moves the spinner to that entry.
                        reportPeriodIndex = reportCompany.getData().getReportPeriod() - 1;
                        reportPeriodIndex = reportPeriodIndex > 0 ? reportPeriodIndex : 0;
                        reportCycleSpinner.setSelection(reportPeriodIndex);
                    } catch (ServerException e) {
                        ErrorMessages.showToastOnContext(context, e.getMessage());
                    } catch (JSONException e) {
                        // Calls this listener's own onError, which shows the default message as a
                        // toast.
                        onError(ErrorMessages.defaultMessage);
                    } finally {
                        // Runs for success and for both caught exceptions, so the search
                        // suppression and the loading indicator are always released.
                        isFillingFromSuggestion = false;
                        hideLoading();
                    }
                }

                @Override
                public void onError(String error) {
                    isFillingFromSuggestion = false;
                    hideLoading();
                    ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(error, context));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the create request from the store identity in AppState and the current form values;
     * reportPeriod is sent one-based and reportNotify as 1 or 0.
     */
    private void saveReportCompany() {
        try {
            showLoading();
            Map<String, Object> formMap = new HashMap<>();
            formMap.put("userId", AppState.userId);
            formMap.put("storeId", AppState.storeId);
            formMap.put("storeName", AppState.currentStoreName);
            formMap.put("companyName", NumberFormatUtil.toRequestParam(unitNameEt.getText().toString()));
            formMap.put("creditCode", NumberFormatUtil.toRequestParam(socialIdnoEt.getText().toString()));
            formMap.put("businessLicense", NumberFormatUtil.toRequestParam(businessLicenseEt.getText().toString()));
            formMap.put("reportKey", NumberFormatUtil.toRequestParam(secretKeyEt.getText().toString()));
            formMap.put("groupName", NumberFormatUtil.toRequestParam(headunitNameEt.getText().toString()));
            formMap.put("groupCreditCode", NumberFormatUtil.toRequestParam(headsocialIdnoEt.getText().toString()));
            formMap.put("reportType", reportType);
            formMap.put("reportPeriod", reportPeriodIndex + 1);
            formMap.put("reportDate", NumberFormatUtil.toRequestParam(reportDate));
            formMap.put("reportNotify", sendToggleBtn.isChecked() ? 1 : 0);
            NetRequest.requestCommon("report", "save-report-company", formMap, new CommonOkhttpReqListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onSuccess(String response) {
                    try {
                        // Loading is hidden before the response is checked, so every branch below
                        // leaves the indicator closed.
                        hideLoading();
                        ServerException.checkResponse(response, context);
                        JSONObject respJson = new JSONObject(response);
                        // Only a code of 200 counts as saved; any other code shows the server's
                        // msg, or the default message when msg is empty.
                        if (respJson.optInt("code") == 200) {
                            Intent intent = new Intent(context, ReportPreview1Activity.class);
                            // The preview is opened with form 1, and this screen finishes so back
                            // navigation does not return to the blank form.
                            intent.putExtra("form", 1);
                            startActivity(intent);
                            DataReportActivity.this.finish();
                        } else {
                            String msg = respJson.optString("msg");
                            ErrorMessages.showToast(TextUtils.isEmpty(msg) ? ErrorMessages.defaultMessage : msg);
                        }
                    } catch (ServerException e) {
                        hideLoading();
                        ErrorMessages.showToastOnContext(context, e.getMessage());
                    } catch (JSONException e) {
                        hideLoading();
                        onError(ErrorMessages.defaultMessage);
                    }
                }

                @Override
                public void onError(String error) {
                    hideLoading();
                    ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(error, context));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same field set as saveReportCompany, but it identifies the record by the reportCompanyId
     * loaded earlier and sends no user or store fields.
     */
    private void updateReportCompany() {
        try {
            showLoading();
            Map<String, Object> formMap = new HashMap<>();
            formMap.put("reportCompanyId", reportCompany.getData().getReportCompanyId());
            formMap.put("companyName", NumberFormatUtil.toRequestParam(unitNameEt.getText().toString()));
            formMap.put("creditCode", NumberFormatUtil.toRequestParam(socialIdnoEt.getText().toString()));
            formMap.put("businessLicense", NumberFormatUtil.toRequestParam(businessLicenseEt.getText().toString()));
            formMap.put("reportKey", NumberFormatUtil.toRequestParam(secretKeyEt.getText().toString()));
            formMap.put("groupName", NumberFormatUtil.toRequestParam(headunitNameEt.getText().toString()));
            formMap.put("groupCreditCode", NumberFormatUtil.toRequestParam(headsocialIdnoEt.getText().toString()));
            formMap.put("reportType", reportType);
            formMap.put("reportPeriod", reportPeriodIndex + 1);
            formMap.put("reportDate", NumberFormatUtil.toRequestParam(reportDate));
            formMap.put("reportNotify", sendToggleBtn.isChecked() ? 1 : 0);
            NetRequest.requestCommon("report", "update-report-company", formMap, new CommonOkhttpReqListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onSuccess(String response) {
                    try {
                        hideLoading();
                        ServerException.checkResponse(response, context);
                        JSONObject respJson = new JSONObject(response);
                        if (respJson.optInt("code") == 200) {
                            AppState.reportKey = reportCompany.getData().getReportKey();
                            AppState.reportCompanyId = reportCompany.getData().getReportCompanyId();
                            // RESULT_OK is set before finish so an activity that started this
                            // screen for a result sees the update as successful.
                            setResult(RESULT_OK);
                            DataReportActivity.this.finish();
                        } else {
                            String msg = respJson.optString("msg");
                            ErrorMessages.showToast(TextUtils.isEmpty(msg) ? ErrorMessages.defaultMessage : msg);
                        }
                    } catch (ServerException e) {
                        hideLoading();
                        ErrorMessages.showToastOnContext(context, e.getMessage());
                    } catch (JSONException e) {
                        hideLoading();
                        onError(ErrorMessages.defaultMessage);
                    }
                }

                @Override
                public void onError(String error) {
                    hideLoading();
                    ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(error, context));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the required fields in a fixed order and shows a toast only for the first empty one;
     * the head-unit fields are optional. Returns true when saving must stop.
     */
    public boolean hasEmptyRequiredField() {
        if (TextUtils.isEmpty(unitNameEt.getText())) {
            ErrorMessages.showToastOnContext(context, "请输入单位名称");
            return true;
        } else if (TextUtils.isEmpty(socialIdnoEt.getText())) {
            ErrorMessages.showToastOnContext(context, "请输入统一社会信用代码");
            return true;
        } else if (TextUtils.isEmpty(businessLicenseEt.getText())) {
            ErrorMessages.showToastOnContext(context, "请输入农药经营许可证编号");
            return true;
        } else

            if (TextUtils.isEmpty(secretKeyEt.getText())) {
                ErrorMessages.showToastOnContext(context, "请输入签名秘钥");
                return true;
            } else {
                return false;
            }
    }

    private void setSelectPopVisible(boolean visible) {
        // Both containers are emptied first because a view can have only one parent; adding
        // selectPopLl while it is still attached elsewhere would throw.
        selectContainer1.removeAllViews();
        selectContainer2.removeAllViews();
        if (isHeadUnitActive) {
            selectContainer2.addView(selectPopLl);
            if (selectPopOffsetPx > 0) {
                // The scroll is posted so it runs after the popup has been added and laid out
                // under the head-unit field.
                ScrollViewLl.post(new Runnable() {
                    @Override
                    public void run() {
                        ScrollViewLl.smoothScrollTo(0, selectPopOffsetPx);
                    }
                });
            }
        } else {
            selectContainer1.addView(selectPopLl);
        }
        // The popup is moved to the right container before its visibility is set, on both the show
        // and the hide path.
        if (visible) {
            selectPopLl.setVisibility(View.VISIBLE);
        } else {
            selectPopLl.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the period spinner's dropdown, the same action as tapping the period row, icon or
     * text.
     */
    public void reportCycleClick(View view) {
        reportCycleSpinner.performClick();
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.id_btnback:
                // finish is called first, then dismissMask still runs and records the mask as
                // seen.
                DataReportActivity.this.finish();
                dismissMask();
                break;
            case R.id.send_toggle_btn:
                // The toggle state is only logged here; it is read when the save request is built.
                Log.d("cj", "isChecked " + sendToggleBtn.isChecked());
                break;
            case R.id.save_btn:
                if (!hasEmptyRequiredField()) {
                    // Manual reporting saves at once; automatic reporting first shows
                    // showSaveConfirmDialog, whose OK button runs the same save-or-update choice.
                    if (reportType == MANUAL_REPORT_TYPE) {
                        if (formType == EDIT_FORM_TYPE) {
                            updateReportCompany();
                        } else {
                            saveReportCompany();
                        }
                    } else {
                        showSaveConfirmDialog();
                    }
                }
                break;
            case R.id.report_rules_ic:
                showRulesDialog();
                break;
            case R.id.report_date_tv:
                pickReportDate();
                break;
            case R.id.report_cycle_rl:
            case R.id.report_cycle_iv:
            case R.id.report_cycle_text:
                reportCycleSpinner.performClick();
                break;
            case R.id.report_help_btn:
                String reportHelpUrl = getString(R.string.report_help_url);
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", reportHelpUrl);
                startActivity(intent);
                dismissMask();
                break;
            case R.id.auto_report_rl:
                // Only the toggle is flipped here; autoReportCheckListener updates the other
                // toggle, reportType and the visible sections.
                autoReportToggleBtn.setChecked(!autoReportToggleBtn.isChecked());
                break;
            case R.id.manual_report_rl:
                manualReportToggleBtn.setChecked(!manualReportToggleBtn.isChecked());
                break;
            case R.id.action_bar_rl:
            case R.id.mask_rl:
                dismissMask();
                break;
        }
    }
    /**
     * The dialog is created once on first use and reused; the cancel button is hidden, so it has a
     * single acknowledge action.
     */
    private void showRulesDialog() {
        if (rulesDialog == null) {
            rulesDialog = new CommonDialog();
            rulesDialog.setTitle("提示");
            rulesDialog.setContent("您可选择在上报当月的几号上报台账，每次上报的数据截止上报日期的前一天：例如选择每月15号自动上报，上报截止当月14号的数据");
            rulesDialog.hideCancelButton();
            rulesDialog.setOkBtnText("我知道了");
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), rulesDialog, CommonDialog.TAG2);
    }

    private void pickReportDate() {
        Intent intent = new Intent(context, City_ZhenSelect.class);
        intent.putExtra("zhenDatas", DAY_OPTIONS);
        intent.putExtra("CurrentZhenName", reportDate);
        // Request code 1 is the one onActivityResult matches; the day list and current day are
        // passed so the picker can show the selection.
        startActivityForResult(intent, 1);
    }

    /**
     * Only the automatic text selects the automatic layout; any other value, including null, gives
     * the manual layout.
     */
    private void selectReportType(String type) {
        if (AUTO_REPORT_TEXT.equals(type)) {
            autoReportToggleBtn.setChecked(true);
            reportLl.setVisibility(View.VISIBLE);
            manualReportRl.setVisibility(View.GONE);
        } else {
            manualReportToggleBtn.setChecked(true);
            reportLl.setVisibility(View.GONE);
            manualReportRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBillTypeSelected(int position, BillTypeBean bean) {
        selectReportType(bean.getType());
        // selectReportType runs first, so the toggle listeners may already have set reportType;
        // the position assigned here then applies.
        reportType = position;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position is 0, 1 or 2, matching PERIOD_OPTIONS; saving sends it plus one.
        reportPeriodIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored, and resultCode is not checked.
        if (data != null) {
            if (requestCode == 1) {//点击选择日期
                reportDate = data.getStringExtra("result");
                // The label changes only for a non-empty day.
                if (!TextUtils.isEmpty(reportDate)) reportDateTv.setText("当月" + reportDate + "号");
            }
        }
    }

    private TextWatcher unitNameWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            // Any edit of the name clears the credit code, because the code belongs to the
            // previously chosen company.
            socialIdnoEt.setText(null);
            // With six or more characters and no fill in progress a search runs, so "ABCDE" hides
            // the popup and a sixth character starts the query.
            if (!isFillingFromSuggestion && unitNameEt.getText().length() >= 6) {
                isHeadUnitActive = false;
                commerceVaguePresenter.queryByName(unitNameEt.getText().toString());
            } else {
                setSelectPopVisible(false);
            }
        }
    };

    private TextWatcher headUnitNameWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            // The same rule as unitNameWatcher, applied to the head-unit name and its credit code,
            // with isHeadUnitActive set to true.
            headsocialIdnoEt.setText(null);
            if (!isFillingFromSuggestion && headunitNameEt.getText().length() >= 6) {
                isHeadUnitActive = true;
                commerceVaguePresenter.queryByName(headunitNameEt.getText().toString());
            } else {
                setSelectPopVisible(false);
            }
        }
    };
    private TextWatcher secretKeyWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            String content = editable.toString();
            if (content.contains(" ")) {
                String tempStr = content.replaceAll(" ", "");
                // setText fires this watcher again, but the new text has no spaces, so the second
                // pass makes no change.
                secretKeyEt.setText(tempStr);
            }
        }
    };


    @Override
    public void onResultSelected(CommerceVagueBean.ResultBean resultBean) {
        // Fills the active field pair from the chosen suggestion, then asks for details when the
        // suggestion has no credit code; those details arrive in onDetailResult.
        fillCompanyFromResult(resultBean);
        if (TextUtils.isEmpty(resultBean.getCreditCode())) {
            commerceVaguePresenter.queryByCreditCode(resultBean.getName());
        }
    }

    private void fillCompanyFromResult(CommerceVagueBean.ResultBean resultBean) {
        // Raised so the name setText below does not start another search; it is lowered again
        // before the method returns.
        isFillingFromSuggestion = true;
        setSelectPopVisible(false);
        EditText activeField;
        if (!isHeadUnitActive) {
            // The name is set before the credit code because the name watcher clears the code on
            // every change.
            unitNameEt.setText(resultBean.getName());
            socialIdnoEt.setText(resultBean.getCreditCode());
            activeField = unitNameEt;
        } else {
            headunitNameEt.setText(resultBean.getName());
            headsocialIdnoEt.setText(resultBean.getCreditCode());
            activeField = headunitNameEt;
        }
        isFillingFromSuggestion = false;
        // Closes the soft keyboard opened from the field that was filled.
        inputMethodManager.hideSoftInputFromWindow(activeField.getWindowToken(), 0);
    }

    @Override
    public void onVagueResult(CommerceVagueBean bean) {
        // The keyword is the text of whichever name field started the search, chosen by
        // isHeadUnitActive.
        String input = isHeadUnitActive ? headunitNameEt.getText().toString() : unitNameEt.getText().toString();
        chooseTypeAdapter.setKeyword(input);
        chooseTypeAdapter.replaceAll(bean.getResult());
        // The adapter is attached again after its data is replaced, then the popup is shown under
        // the active field.
        chooseTypeList.setAdapter(chooseTypeAdapter);
        setSelectPopVisible(true);
    }

    @Override
    public void onDetailResult(CommerceVagueBean.ResultBean bean) {
        // fillCompanyFromResult already hides the popup; it is hidden again after filling.
        fillCompanyFromResult(bean);
        setSelectPopVisible(false);
    }

    private void showSaveConfirmDialog() {
        if (saveConfirmDialog == null) {
            saveConfirmDialog = new CommonDialog();
            saveConfirmDialog.setTitle("提示");
            saveConfirmDialog.setContent("台账自动上报设置成功，自动上报前需要你手动上报一次，否则自动上报无法生效");
            saveConfirmDialog.setOkBtnText("我知道了");
            saveConfirmDialog.hideCancelButton();
            // Clicking OK dismisses the dialog, then saves or updates depending on formType, the
            // same choice as the manual path in onClick.
            saveConfirmDialog.setCallback(new CommonDialog.CommonDialogCallback() {
                @Override
                public void commonDialogBtnOkListener(int viewId, int objId) {
                    saveConfirmDialog.dismiss();
                    if (formType == EDIT_FORM_TYPE) {
                        updateReportCompany();
                    } else {
                        saveReportCompany();
                    }
                }

                @Override
                public void commonDialogBtnCancelListener(int viewId, int objId) {

                }
            });
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), saveConfirmDialog, CommonDialog.TAG2);
    }
    private void dismissMask() {
        // The stored flag keeps initComponent from showing the mask on later visits.
        new PreferenceUtil(context).putBoolean("dataReportMaskShowed", true);
        maskRl.setVisibility(View.GONE);
    }

    private CompoundButton.OnCheckedChangeListener autoReportCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            // Keeps the two toggles mutually exclusive. Checking auto unchecks manual, whose
            // listener calls setChecked(true) on auto, which is already checked, so nothing more
            // fires. Unchecking auto checks manual, whose listener sets MANUAL.
            manualReportToggleBtn.setChecked(!checked);
            if (checked) {
                reportType = AUTO_REPORT_TYPE;
                selectReportType(AUTO_REPORT_TEXT);
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener manualReportCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            // The mirror of autoReportCheckListener: exactly one toggle stays checked, and
            // reportType follows whichever toggle is checked.
            autoReportToggleBtn.setChecked(!checked);
            if (checked) {
                reportType = MANUAL_REPORT_TYPE;
                selectReportType(MANUAL_REPORT_TEXT);
            }
        }
    };
}
