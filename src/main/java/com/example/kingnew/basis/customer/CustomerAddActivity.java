/*
 * Screen for adding a new store customer or editing an existing one, either as a personal customer
 * or as a company customer. The launching intent chooses the mode: a customerId extra loads the
 * customer from the server for editing, otherwise the store's own address pre-fills the form.
 * Region pickers, a local wheelcity table, a company-name search and a photo picker each fill
 * shared fields: the region names and codes, townNames with townIdMap, portraitImgId and
 * customerType. Saving checks the form and posts it on a background thread through
 * validateAndSubmitCustomer. That method reports failure only through the shared errorMessage
 * field, which onPostExecute reads and clears on the UI thread. The save, delete and photo results
 * are passed back to the caller through setResult, or lead on to the customer list.
 */
package com.example.kingnew.basis.customer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.basis.goodsitem.GoodsImageActivity;
import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.BillTypeBean;
import com.example.kingnew.javabean.CommerceVagueBean;
import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.javabean.CustomerMessageBean;
import com.example.kingnew.javabean.IqcSearchCompanyBean;
import com.example.kingnew.javabean.SearchCompanyByPidBean;
import com.example.kingnew.myadapter.BillTypeAdapter;
import com.example.kingnew.myadapter.CompanyChooseAdapter;
import com.example.kingnew.myadapter.VagueResultAdapter;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomToggleButton;
import com.example.kingnew.myview.RoundCornerTransform;
import com.example.kingnew.network.CorporateSearchHolder;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.other.cha.CommerceVagueFetcher;
import com.example.kingnew.util.ActivityAsyncTask;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.ViewUtil;
import com.example.kingnew.util.convert.NumberFormatUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.CommonDialogFullScreen;
import com.example.kingnew.util.picture.PhotoSelect;
import com.example.kingnew.util.picture.PictureCache;
import com.example.kingnew.util.timearea.CitySelect;
import com.example.kingnew.util.timearea.City_ZhenSelect;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytenor.watcher.SimpleTextWatcher;

/**
 * The activity is itself the click listener for the back, photo, contact, group and delete views.
 * It is also the toggle listener, the vague-search listener and the dialog callback. Save buttons
 * and address rows use their own listener fields.
 */
public class CustomerAddActivity extends BaseActivity implements View.OnClickListener, CustomToggleButton.ToggleListener, CommerceVagueFetcher.FetchListener, CommonDialog.CommonDialogCallback {
    /**
     * The request codes run 1 to 6 in declaration order, and onActivityResult dispatches on them.
     * Inserting a new constant shifts every code after it.
     */
    private static final int REQUEST_CITY_SELECT = 1;
    private static final int REQUEST_ZHEN_SELECT = REQUEST_CITY_SELECT+1;
    private static final int REQUEST_CONTACT = REQUEST_ZHEN_SELECT+1;
    private static final int REQUEST_GROUP_CONTACT = REQUEST_CONTACT+1;
    private static final int REQUEST_PHOTO = REQUEST_GROUP_CONTACT+1;
    private static final int REQUEST_IMAGE_PREVIEW = REQUEST_PHOTO + 1;
    /**
     * 是否编辑用户信息
     */
    private boolean isEditMode;
    /**
     * 是否从客户列表页面添加客户
     */
    private boolean cameFromList;
    /**
     * Set from the isFromSelect extra. When true, a successful save returns the new customer's
     * data to the caller instead of opening the customer list.
     */
    private boolean isFromSelect;
    /**
     * Written by the background save and upload tasks and read in their onPostExecute. A non-empty
     * value means the last task failed, and it is nulled once shown so the next task starts clean.
     */
    private String errorMessage;
    /**
     * The phone-empty and delete-confirm dialogs are created on first use and then reused.
     */
    private CommonDialogFullScreen phoneEmptyDialog;
    private CommonDialogFullScreen deleteConfirmDialog;
    private CommonDialog noPermissionDialog;
    /**
     * Holds the last photo picked through PictureCache. It is passed back through PictureCache
     * when the preview screen opens.
     */
    private Bitmap customerBitmap;
    private byte[] customerImageBytes;
    /**
     * Corner radius read from an integer resource. It feeds RoundCornerTransform when the saved
     * portrait is loaded with Glide.
     */
    private int cornerRadius;
    private BillTypeAdapter billTypeAdapter;
    private VagueResultAdapter chooseTypeAdapter;
    /**
     * Used to hide the soft keyboard after a company has been chosen from search results.
     */
    private InputMethodManager inputMethodManager4;
    /**
     * Built in initViews with this activity as its FetchListener.
     */
    private CommerceVagueFetcher locationHelper;
    /**
     * 单位客户1 个人客户 0
     */
    private int customerType;
    private CompanyChooseAdapter companyListAdapter;

    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.add_bygroup_btn)
    Button addBygroupBtn;
    @Bind(R.id.add_bytongxun1_btn)
    Button addBytongxun1Btn;
    @Bind(R.id.add_bytongxun_btn)
    RelativeLayout addBytongxunBtn;
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.billType_list)
    RecyclerView billTypeList;
    @Bind(R.id.chooseType_list)
    RecyclerView chooseTypeList;
    @Bind(R.id.city_select_et)
    EditText citySelectEt;
    @Bind(R.id.city_select_ll)
    LinearLayout citySelectLl;
    @Bind(R.id.comments_et)
    ClearableEditText commentsEt;
    @Bind(R.id.company_customer_sub_info_ll)
    LinearLayout companyCustomerSubInfoLl;
    @Bind(R.id.company_phone_et)
    ClearableEditText companyPhoneEt;
    @Bind(R.id.customer_image_iv)
    ImageView customerImageIv;
    @Bind(R.id.customer_type_select_ll)
    LinearLayout customerTypeSelectLl;
    @Bind(R.id.customer_type_tv)
    TextView customerTypeTv;
    @Bind(R.id.customer_type_tv_ll)
    LinearLayout customerTypeTvLl;
    @Bind(R.id.customersave)
    Button customersave;
    @Bind(R.id.customersaveandadd)
    Button customersaveandadd;
    @Bind(R.id.delete_btn)
    Button deleteBtn;
    @Bind(R.id.disable_tip_tv)
    TextView disableTipTv;
    @Bind(R.id.district_select_et)
    EditText districtSelectEt;
    @Bind(R.id.district_select_ll)
    LinearLayout districtSelectLl;
    @Bind(R.id.enable_ll)
    RelativeLayout enableLl;
    @Bind(R.id.enable_tb)
    CustomToggleButton enableTb;
    /**
     * Town names under the chosen county, or under the city when no county is chosen. They are
     * passed to City_ZhenSelect. When there are no towns the array is {""}, which validation reads
     * as "no town needed".
     */
    protected String[] townNames;
    @Bind(R.id.id_card_ll)
    LinearLayout idCardLl;
    @Bind(R.id.id_card_tv)
    ClearableEditText idCardTv;
    @Bind(R.id.other_v)
    View otherV;
    SearchCompanyByPidBean companyByPid;
    @Bind(R.id.select_pop_ll)
    LinearLayout selectPopLl;
    @Bind(R.id.social_idno_et)
    ClearableEditText socialIdnoEt;
    @Bind(R.id.street1_et)
    ClearableEditText street1Et;
    @Bind(R.id.street_ll)
    LinearLayout streetLl;
    @Bind(R.id.telphone_tv)
    ClearableEditText telphoneTv;
    @Bind(R.id.unit_name_et)
    ClearableEditText unitNameEt;
    @Bind(R.id.user_name_hint_tv)
    TextView userNameHintTv;
    @Bind(R.id.user_name_tv)
    ClearableEditText userNameTv;
    /**
     * Two entries: index 0 is 个人客户, selected by default to match customerType 0, and index 1 is
     * 单位客户. loadCustomer selects an entry by these indexes.
     */
    private List<BillTypeBean> billTypes;
    /**
     * Sent as addressId in the address JSON only in edit mode, so updates target the existing
     * address record.
     */
    private String addressId;
    /**
     * 客户ID
     */
    private String customerId;
    /**
     * The loaded customer's user id, sent with update requests.
     */
    private String userId;
    /**
     * A code of 0 means that level has not been chosen. A provinceCode of 0 also makes the save
     * send addressesJson in place of the built address array.
     */
    protected String provinceName = "";
    protected int provinceCode = 0;
    protected String cityName = "";
    protected int cityCode = 0;
    protected String countyName = "";
    protected int countyCode = 0;
    protected String townName = "";
    protected int townCode=0;
    /**
     * Maps a row position in townNameList to the region id read from column 0 of wheelcity. This
     * lets a picker position, such as 2, be turned into the town code of the third row.
     */
    @SuppressLint("UseSparseArrays")
    protected Map<Integer, Integer> townIdMap=new HashMap<Integer,Integer>();
    /**
     * A fixed "[]" string, sent as addresses when no province is set.
     */
    private String addressesJson = "[]";
    private JSONArray addressesArray = new JSONArray();
    private JSONObject addressJson = new JSONObject();
    private ArrayList<String> townNameList=new ArrayList<String>();

    /**
     * Customer type values: only TYPE_COMPANY is compared in the shown code, and customerType
     * otherwise holds 0 or 1.
     */
    private final int TYPE_PERSONAL = 0;
    private final int TYPE_COMPANY = 1;
    private final int TYPE_UNKNOWN = 2;
    /**
     * "0" or empty means the customer has no portrait, so tapping the image opens the photo
     * picker. Any other value is the server image id returned by upload-image or loaded with the
     * customer, and it is sent as portraitImgId on save.
     */
    private String portraitImgId = "0";
    /**
     * Non-empty only when the portrait came from the server, so the preview loads it by URL. It is
     * cleared once a new local photo is picked.
     */
    private String portraitUrl = "";

    /**
     * Setup order matters: the layout must be set before ButterKnife.bind, and binding must happen
     * before initViews and bindListeners touch the fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customeradd);
        ButterKnife.bind(this);
        inputMethodManager4 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        initViews();
        bindListeners();
    }

    @Override
    public void onClick(View v) { switch (v.getId()) {
            case R.id.add_bytongxun1_btn:
            case R.id.add_bytongxun_btn:
                selectFromContacts();
                break;
            case R.id.add_bygroup_btn:
                selectFromGroup();
                break;
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.delete_btn:
                // When AppState.storeOwner is false, delete is refused with the permission
                // dialog and the confirm dialog never appears.
                if (!AppState.storeOwner) {
                    showNoDeletePermissionDialog();
                    break;
                }
                showDeleteDialog();
                break;
            case R.id.customer_image_iv:
                // With no portrait yet, the tap starts photo selection and passes a maxImageSize
                // cap. Otherwise it opens the preview with delete and replace options.
                if (TextUtils.isEmpty(portraitImgId) || portraitImgId.equals("0")) {
                    Intent photoIntent = new Intent(context,PhotoSelect.class);
                    photoIntent.putExtra("maxImageSize",200000L);
                    startActivityForResult(photoIntent, REQUEST_PHOTO);
                    break;
                }
                // The preview screen reads the current image through the static PictureCache
                // rather than through the intent.
                PictureCache.pictureBytes = customerImageBytes;
                PictureCache.pictureBitmap = customerBitmap;
                Intent intent = new Intent(context,GoodsImageActivity.class);
                intent.putExtra("edit", true);
                intent.putExtra("isPortrait", true);
                if (!TextUtils.isEmpty(portraitUrl)) {
                    intent.putExtra("isByUrl", true);
                    intent.putExtra("imageUrl", portraitUrl);
                }
                startActivityForResult(intent, REQUEST_IMAGE_PREVIEW);
                // Passing 0 and 0 turns off the enter and exit transition animations for the
                // preview.
                overridePendingTransition(0,0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (requestCode) {
                case REQUEST_CITY_SELECT:
                    String citynameandproname = data.getExtras().getString("result");
                    // Computed before the fields are overwritten, so it compares the newly picked
                    // province, city and county ids with the previous ones. It is true only when
                    // all three match.
                    boolean sameRegionSelect = data.getExtras().getInt("CurrentProviceNameId") == provinceCode
                            && data.getExtras().getInt("CurrentCityNameId") == cityCode
                            && data.getExtras().getInt("CurrentDistrictId") == countyCode;
                    this.citySelectEt.setText(citynameandproname);
                    this.provinceName = data.getExtras().getString("CurrentProviceName");
                    this.provinceCode = data.getExtras().getInt("CurrentProviceNameId");
                    this.cityName = data.getExtras().getString("CurrentCityName");
                    this.cityCode = data.getExtras().getInt("CurrentCityNameId");
                    this.countyName = data.getExtras().getString("CurrentDistrictName");
                    this.countyCode = data.getExtras().getInt("CurrentDistrictId");
                    this.townNameList = new ArrayList<String>();
                    int i=0;
                    // Reads child regions from the local kingnewTest database. LIKE with '___'
                    // matches ids made of the parent code followed by exactly three more
                    // characters. For example, code 12345 matches regionid 12345001 but not
                    // 123450001. Column 0 holds the id and column 2 the name.
                    SQLiteDatabase db = context.openOrCreateDatabase("kingnewTest",
                            MODE_PRIVATE, null);
                    Cursor cursor;
                    if(countyCode == 0){// 未选择区时按城市编码查询
                        cursor = db.rawQuery("select * from wheelcity where regionid like '"+this.cityCode
                                            +"___'", null);
                        while(cursor.moveToNext()){
                            this.townNameList.add(cursor.getString(2));
                            this.townIdMap.put(i, cursor.getInt(0));
                            i++;
                        }
                    }else {
                        cursor = db.rawQuery("select * from wheelcity where regionid like '"+this.countyCode
                                +"___'", null);
                        while(cursor.moveToNext()){
                            this.townNameList.add(cursor.getString(2));
                            this.townIdMap.put(i, cursor.getInt(0));
                            i++;
                        }
                    }
                    cursor.close();
                    db.close();
                    this.townNames = new String[this.townNameList.size()];
                    // Copies the list into the array handed to the town picker. The loop runs from
                    // index 0 and has no effect when the list is empty.
                    for (int j = i=0;j<this.townNameList.size(); j++) {
                        this.townNames[j] = this.townNameList.get(j);
                    }
                    // With no towns under the region, the town shows "无" and townNames becomes
                    // {""}, so validation will not demand a town.
                    if (this.townNameList.size() == 0) {
                        this.townNames = new String[]{""};
                        this.districtSelectEt.setText("无");
                        this.townName = "无";
                        break;
                    } else if(!data.hasExtra("CurrentZhenName")||!sameRegionSelect) {
                        this.townName =this.townNames[0];
                        this.districtSelectEt.setText(this.townNames[0]);
                        this.townCode = this.townIdMap.get(0);
                        break;
                    } else {
                        this.townName=data.getExtras().getString("CurrentZhenName");
                        this.districtSelectEt.setText(data.getExtras().getString("CurrentZhenName"));
                        this.townCode = data.getExtras().getInt("CurrentZhenNameId");
                        break;
                    }
                // The town picker returns the selected position in CurrentZhenNamenum. townIdMap,
                // built when the district row was clicked, turns that position into the town code.
                case REQUEST_ZHEN_SELECT:
                    String zhennameandproname = data.getExtras().getString("result");
                    this.townName =zhennameandproname;
                    this.districtSelectEt.setText(zhennameandproname);
                    this.townCode = this.townIdMap.get(data.getExtras().getInt("CurrentZhenNamenum"));
                    break;
                case REQUEST_CONTACT:
                    this.userNameTv.setText(data.getExtras().getString("username"));
                    // When ViewUtil.hasAm reports true for the picked number, the phone field is
                    // left empty instead.
                    if (ViewUtil.hasAm(data.getExtras().getString("telphone"))) {
                        this.telphoneTv.setText("");
                    } else {
                        this.telphoneTv.setText(data.getExtras().getString("telphone"));
                    }
                    break;
                // The group screen's result ends this screen at once with RESULT_OK. Nothing is
                // saved here.
                case REQUEST_GROUP_CONTACT:
                    setResult(RESULT_OK);
                    onBackPressed();
                    break;
                case REQUEST_PHOTO:
                    // If the picker left either the bytes or the bitmap null in PictureCache,
                    // nothing changes.
                    byte[] bytes = PictureCache.pictureBytes;
                    final Bitmap bitmap = PictureCache.pictureBitmap;
                    if (bytes == null || bitmap == null) {
                        return;
                    }
                    customerBitmap = bitmap;
                    this.customerImageBytes = bytes;
                    // Shows a resized copy, then uploads the full bytes in the background.
                    // portraitImgId is replaced when the upload finishes.
                    this.customerImageIv.setImageBitmap(NumberFormatUtil.resizeBitmap(customerBitmap,context,0,4));
                    uploadImage(this.customerImageBytes);
                    portraitUrl = "";
                    break;
                case REQUEST_IMAGE_PREVIEW:
                    // Deleting in the preview only resets the local image and sets portraitImgId
                    // to "0". The server learns of it through portraitImgId on the next save.
                    if (data.getExtras().getBoolean("deletePicture")) {
                        customerImageIv.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.tianjai));
                        portraitImgId = "0";
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void commonDialogBtnOkListener(int dialogId, int style) {
        switch (dialogId) {
            case 0:
                saveCustomerAndFinish();
                break;
            case 1:
                saveCustomerAndAddNew();
                break;
            case 2:
                deleteCustomer();
                break;
        }
    }

    @Override
    public void commonDialogBtnCancelListener(int dialogId, int style) {

    }

    @Override
    public void onToggleChanged(boolean on) {
        if (on || enableTb.getVisibility() != View.VISIBLE) {
            disableTipTv.setVisibility(View.GONE);
        } else {
            disableTipTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVagueResult(CommerceVagueBean resultBean) {
        selectPopLl.setVisibility(View.VISIBLE);
        String unitName = unitNameEt.getText().toString();
        chooseTypeAdapter.setKeyword(unitName);
        chooseTypeAdapter.replaceAll(resultBean.getResult());
    }

    @Override
    public void onDetailResult(CommerceVagueBean.ResultBean resultBean) {
        selectPopLl.setVisibility(View.GONE);
        unitNameEt.setText(resultBean.getName());
        socialIdnoEt.setText(resultBean.getCreditCode());
        inputMethodManager4.hideSoftInputFromWindow(unitNameEt.getWindowToken(), 0);
    }

    /**
     * Builds the adapters, sets the mode flags from the intent, and then either loads the customer
     * or pre-fills the store address.
     */
    private void initViews() {
        locationHelper = new CommerceVagueFetcher(this);
        // TYPE_NULL keeps the keyboard from opening on these fields, so region text can only come
        // from the pickers.
        citySelectEt.setInputType(InputType.TYPE_NULL);
        districtSelectEt.setInputType(InputType.TYPE_NULL);

        cornerRadius = context.getResources().getInteger(R.integer.round_corner_dp);

        billTypeAdapter = new BillTypeAdapter(context);
        companyListAdapter = new CompanyChooseAdapter(context);
        // Two columns, so the two customer-type options sit side by side.
        GridLayoutManager billTypeManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        billTypeList.setLayoutManager(billTypeManager);
        billTypeList.setItemAnimator(new DefaultItemAnimator());
        billTypeAdapter.setBillTypeSelectListener(billTypeListener);
        companyListAdapter.setOnCompanySelectedListener(companySelectListener);
        billTypeList.setAdapter(billTypeAdapter);
        billTypes = new ArrayList<>();
        BillTypeBean bean = new BillTypeBean();
        bean.setIsSelected(true);
        bean.setType("个人客户");
        billTypes.add(bean);

        bean = new BillTypeBean();
        bean.setIsSelected(false);
        bean.setType("单位客户");
        billTypes.add(bean);
        billTypeAdapter.replaceAll(billTypes);

        chooseTypeAdapter = new VagueResultAdapter(context);
        LinearLayoutManager chooseTypeManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        chooseTypeList.setLayoutManager(chooseTypeManager);
        chooseTypeList.setItemAnimator(new DefaultItemAnimator());
        chooseTypeAdapter.setOnResultSelectListener(chooseTypeListener);
        chooseTypeList.setAdapter(chooseTypeAdapter);
        // The list ends with companyListAdapter attached, and searchCompanyByName fills that
        // adapter.
        chooseTypeList.setAdapter(companyListAdapter);

        Intent intent = getIntent();
        // Edit mode depends only on whether a customerId extra is present, not on its value.
        isEditMode = intent.hasExtra("customerId");
        cameFromList = intent.getBooleanExtra("comeFromList", false);
        isFromSelect = intent.getBooleanExtra("isFromSelect",false);
        if (isEditMode) {
            customersaveandadd.setVisibility(View.GONE);
            enableLl.setVisibility(View.VISIBLE);
            actionbarTitle.setText("编辑客户");
            addBygroupBtn.setVisibility(View.INVISIBLE);
            customersave.setTextColor(Color.WHITE);
            customersave.setBackgroundColor(getResources().getColor(R.color.the_theme_color));
            customerId = intent.getStringExtra("customerId");
            deleteBtn.setVisibility(View.VISIBLE);
            customerTypeSelectLl.setVisibility(View.VISIBLE);
            // Loads the customer asynchronously, so the form stays as built here until the
            // response arrives.
            loadCustomer();
        } else {
            deleteBtn.setVisibility(View.GONE);
            customerTypeSelectLl.setVisibility(View.VISIBLE);
            // A new customer starts with the current store's address.
            fillAddressFromSession();
        }

        // Applied after the mode branch, so a selection launch always hides save-and-add and the
        // group button, even when not in edit mode.
        if (isFromSelect) {
            customersaveandadd.setVisibility(View.GONE);
            addBygroupBtn.setVisibility(View.INVISIBLE);
            customersave.setTextColor(Color.WHITE);
            customersave.setBackgroundColor(getResources().getColor(R.color.the_theme_color));
        }
    }

    /**
     * For the city, district and street inputs, both the text field and its row share one click
     * listener. The focus listeners forward focus to a click, so reaching a field by focus behaves
     * like tapping it.
     */
    private void bindListeners() {
        backBtn.setOnClickListener(this);
        customerImageIv.setOnClickListener(this);
        addBytongxunBtn.setOnClickListener(this);
        addBytongxun1Btn.setOnClickListener(this);
        addBygroupBtn.setOnClickListener(this);
        customersave.setOnClickListener(saveClickListener);
        customersaveandadd.setOnClickListener(saveAddClickListener);
        citySelectEt.setOnFocusChangeListener(cityFocusListener);
        districtSelectEt.setOnFocusChangeListener(districtFocusListener);
        citySelectEt.setOnClickListener(cityClickListener);
        districtSelectEt.setOnClickListener(districtClickListener);
        street1Et.setOnFocusChangeListener(streetFocusListener);
        street1Et.setOnClickListener(streetClickListener);
        enableTb.setListener(this);
        streetLl.setOnClickListener(streetClickListener);
        citySelectLl.setOnClickListener(cityClickListener);
        districtSelectLl.setOnClickListener(districtClickListener);
        deleteBtn.setOnClickListener(this);
        unitNameEt.addTextChangedListener(unitNameWatcher);
    }

    /**
     * A null selection is ignored. Otherwise the full company record is fetched by its pid.
     */
    private CompanyChooseAdapter.OnCompanySelectedListener companySelectListener = new CompanyChooseAdapter.OnCompanySelectedListener() {
        @Override
        public void onCompanySelected(IqcSearchCompanyBean.DataBean.CompanyListBean companyListBean) {
            if (companyListBean == null) return;
            fetchCompanyByPid(companyListBean.getPid());
        }
    };

    /**
     * Fetches one company's details. Only a response whose code is 200 fills the form. Server and
     * JSON errors are just printed, and network errors are ignored, so the form stays unchanged on
     * failure.
     */
    private void fetchCompanyByPid(String pid){
        CorporateSearchHolder.corporateSearch.searchByPid(pid, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ServerException.checkResponse(response, context);
                    Gson gson=new Gson();
                    companyByPid = gson.fromJson(response, SearchCompanyByPidBean.class);
                    if (companyByPid.getCode() == 200){
                        selectPopLl.setVisibility(View.GONE);
                        // A non-null tag makes unitNameWatcher ignore this programmatic text
                        // change, so no new name search starts. The tag is cleared right after so
                        // that typing still triggers searches.
                        unitNameEt.setTag("");
                        unitNameEt.setText(companyByPid.getData().getCompanyName());
                        unitNameEt.setTag(null);
                        socialIdnoEt.setText(companyByPid.getData().getCreditCode());
                        inputMethodManager4.hideSoftInputFromWindow(unitNameEt.getWindowToken(), 0);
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

    /**
     * Opens the region picker. The current selection is passed only when provinceCode is non-zero,
     * so the picker starts at the saved region. Otherwise it starts with no selection.
     */
    private OnClickListener cityClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent selectCity=new Intent(CustomerAddActivity.this.context, CitySelect.class);
            if(CustomerAddActivity.this.provinceCode != 0){//code为0说明没有地址
                selectCity.putExtra("CurrentProviceName", CustomerAddActivity.this.provinceName);
                selectCity.putExtra("CurrentProviceNameId", CustomerAddActivity.this.provinceCode);
                selectCity.putExtra("CurrentCityName", CustomerAddActivity.this.cityName);
                selectCity.putExtra("CurrentCityNameId", CustomerAddActivity.this.cityCode);
                selectCity.putExtra("CurrentDistrictName", CustomerAddActivity.this.countyName);
                selectCity.putExtra("CurrentDistrictId", CustomerAddActivity.this.countyCode);
                selectCity.putExtra("CurrentZhenName", CustomerAddActivity.this.townName);
                selectCity.putExtra("CurrentZhenNameId", CustomerAddActivity.this.townCode);
            }
            startActivityForResult(selectCity, REQUEST_CITY_SELECT);
        }
    };

    /**
     * Requires city text first. It rebuilds the town list from wheelcity in the same way as the
     * city result does. With no towns it sets "无" directly and opens no picker; otherwise it opens
     * City_ZhenSelect with the names.
     */
    private OnClickListener districtClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(TextUtils.isEmpty(citySelectEt.getText().toString())){
                ErrorMessages.showToastOnContext(context, "请先选择地区");
                return;
            }
            CustomerAddActivity.this.townNameList = new ArrayList<>();
            int i = 0;
            SQLiteDatabase db = context.openOrCreateDatabase("kingnewTest", MODE_PRIVATE, null);
            Cursor cursor;
            if(CustomerAddActivity.this.countyCode == 0){// 未选择区时按城市编码查询
                cursor = db.rawQuery("select * from wheelcity where regionid like '"+CustomerAddActivity.this.cityCode
                        +"___'", null);
                while(cursor.moveToNext()){
                    CustomerAddActivity.this.townNameList.add(cursor.getString(2));
                    CustomerAddActivity.this.townIdMap.put(i, cursor.getInt(0));
                    i++;
                }
            }else {
                cursor = db.rawQuery("select * from wheelcity where regionid like '"+CustomerAddActivity.this.countyCode
                        +"___'", null);
                while(cursor.moveToNext()){
                    CustomerAddActivity.this.townNameList.add(cursor.getString(2));
                    CustomerAddActivity.this.townIdMap.put(i, cursor.getInt(0));
                    i++;
                }
            }
            cursor.close();
            db.close();
            CustomerAddActivity.this.townNames = new String[CustomerAddActivity.this.townNameList.size()];
            for (int j = i=0;j<CustomerAddActivity.this.townNameList.size(); j++) {
                CustomerAddActivity.this.townNames[j] = CustomerAddActivity.this.townNameList.get(j);
            }
            if(CustomerAddActivity.this.townNameList.size()==0){
                CustomerAddActivity.this.townNames = new String[]{""};
                CustomerAddActivity.this.districtSelectEt.setText("无");
                CustomerAddActivity.this.townName = "无";

            }else {
                Intent selectZhen=new Intent(CustomerAddActivity.this.context, City_ZhenSelect.class);
                selectZhen.putExtra("zhenDatas", CustomerAddActivity.this.townNames);
                selectZhen.putExtra("CurrentZhenName", CustomerAddActivity.this.townName);
                startActivityForResult(selectZhen, REQUEST_ZHEN_SELECT);
            }
        }
    };

    /**
     * Street typing is blocked with TYPE_NULL until a city is chosen, and enabled as plain text
     * afterwards.
     */
    private OnClickListener streetClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(TextUtils.isEmpty(citySelectEt.getText().toString())){
                street1Et.setInputType(InputType.TYPE_NULL);
                ErrorMessages.showToastOnContext(context, "请先选择省市，再填写详细地址");
            }else {
                street1Et.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        }
    };

    /**
     * Gaining focus acts like a click, so the city check also applies when focus moves into the
     * field.
     */
    private OnFocusChangeListener streetFocusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(hasFocus){
                street1Et.performClick();
            }
        }
    };

    private OnFocusChangeListener cityFocusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(hasFocus){
                citySelectEt.performClick();
            }
        }
    };

    private OnFocusChangeListener districtFocusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(hasFocus){
                districtSelectEt.performClick();
            }
        }
    };

    /**
     * Fetches the stored customer for this store and fills every form field from it. Every path,
     * whether success, a server error, a parse error or a network error, calls hideLoading.
     */
    private void loadCustomer() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", AppState.storeId);
        params.put("customerId", customerId);
        NetRequest.requestCommon("user", "get-store-customer-with-app", params, new CommonOkhttpReqListener() {

            @Override
            public void onSuccess(String response) {
                try {
                    ServerException.checkResponse(response, context);
                    CustomerMessageBean bean = JsonUtil.fromJson3(response, CustomerMessageBean.class);
                    // isCompany is 1 for a company customer. Any other value is treated as
                    // personal.
                    customerType = bean.getIsCompany();
                    userId = bean.getUserId() + "";
                    userNameTv.setText(bean.getStoreUserName());
                    if (ViewUtil.hasAm(bean.getScreenName())) {
                        telphoneTv.setText("");
                    } else {
                        telphoneTv.setText(bean.getScreenName());
                    }
                    // Clears both selections before one is picked by index, so only one customer
                    // type is shown as selected.
                    for (BillTypeBean item : billTypes) {
                        item.setIsSelected(false);
                    }
                    if (customerType == 1) {
                        socialIdnoEt.setText(bean.getCreditCode());
                        companyPhoneEt.setText(bean.getCompanyPhone());
                        // The empty tag stops unitNameWatcher from searching on the loaded name.
                        unitNameEt.setTag("");
                        unitNameEt.setText(bean.getCompanyName());
                        unitNameEt.setTag(null);
                        companyCustomerSubInfoLl.setVisibility(View.VISIBLE);
                        idCardLl.setVisibility(View.GONE);
                        userNameHintTv.setText("联系人");
                        userNameTv.setHint("请输入联系人姓名");
                        customerTypeTv.setText("单位客户");
                        billTypes.get(1).setIsSelected(true);
                    } else {
                        companyCustomerSubInfoLl.setVisibility(View.GONE);
                        idCardLl.setVisibility(View.VISIBLE);
                        userNameHintTv.setText("客户姓名");
                        userNameTv.setHint("请输入客户姓名");
                        customerTypeTv.setText("个人客户");
                        billTypes.get(0).setIsSelected(true);
                    }
                    billTypeAdapter.notifyDataSetChanged();
                    // The address is applied only when a province is present. Otherwise the region
                    // codes stay 0 and saving sends "[]" as addresses.
                    if (!TextUtils.isEmpty(bean.getProvince())) {
                        citySelectEt.setText(bean.getProvince() + bean.getCity() +bean.getCounty());
                        addressId = bean.getAddressId() + "";
                        districtSelectEt.setText(bean.getTown());
                        street1Et.setText(bean.getStreet1());
                        provinceName = bean.getProvince();
                        provinceCode = bean.getProvinceCode();
                        cityName = bean.getCity();
                        cityCode = bean.getCityCode();
                        countyName = bean.getCounty();
                        countyCode = bean.getCountyCode();
                        townName = bean.getTown();
                        townCode = bean.getTownCode();
                    }

                    commentsEt.setText(bean.getNote());
                    // Status 1 turns the enable toggle on, and any other value turns it off.
                    enableTb.setChecked(bean.getStatus() == 1);
                    idCardTv.setText(bean.getIdCardNo());
                    if (isEditMode) {
                        portraitImgId = bean.getPortraitImgId() + "";
                        portraitUrl = bean.getPortraitImgURL();
                        if (!TextUtils.isEmpty(portraitUrl)) {
                            // Loads the portrait with center crop and rounded corners, showing the
                            // default customer image until it arrives.
                            Glide.with(context).load(PictureCache.getImageUrl(portraitUrl)).dontAnimate().transform(
                                    new BitmapTransformation[]{new CenterCrop(context),
                                    new RoundCornerTransform(context,cornerRadius)}
                            ).placeholder(R.drawable.im_customer_default).into(customerImageIv);
                        }
                    }
                    hideLoading();
                } catch (ServerException e) {
                    ErrorMessages.showToastOnContext(context, e.getMessage());
                    hideLoading();
                } catch (Exception e) {
                    hideLoading();
                    String errorMessage = e.getMessage();
                    errorMessage = ErrorMessages.getErrorMessageOrDefault(errorMessage, context, "加载失败");
                    ErrorMessages.showToastOnContext(context, errorMessage);
                }
            }

            @Override
            public void onError(String error) {
                String errorMessage=error;
                errorMessage = ErrorMessages.getErrorMessageOrDefault(errorMessage, context, "加载失败");
                ErrorMessages.showToastOnContext(context, errorMessage);
                hideLoading();
            }
        });
    }

    /**
     * New customers start with the current store's address. With no store, or an addressId that is
     * empty or "0", the three address fields are emptied and the codes are reset to 0.
     */
    private void fillAddressFromSession() {
        if (AppState.currentStore == null || TextUtils.isEmpty(AppState.currentStore.getAddressId())
                || "0".equals(AppState.currentStore.getAddressId())) {
            this.citySelectEt.setText("");
            this.districtSelectEt.setText("");
            this.street1Et.setText("");
            this.provinceCode = 0;
            this.cityCode = 0;
            this.countyCode = 0;
            this.townCode = 0;
            return;
        }
        // The store's address id is reused, but addressId is written into the address JSON only in
        // edit mode.
        addressId ="" + AppState.currentStore.getAddressId();
        this.provinceName = AppState.currentStore.getProvince();
        this.provinceCode = AppState.currentStore.getProvinceCode();
        this.cityName = AppState.currentStore.getCity();
        this.cityCode = AppState.currentStore.getCityCode();
        this.countyName = AppState.currentStore.getCounty();
        this.countyCode = AppState.currentStore.getCountyCode();
        this.townName = AppState.currentStore.getTown();
        this.townCode = AppState.currentStore.getTownCode();
        // The region text joins province, city and county names with no separator, as it does in
        // loadCustomer.
        if(!TextUtils.isEmpty(this.provinceName)){
            this.citySelectEt.setText(this.provinceName+this.cityName+this.countyName);
        }else {
            this.citySelectEt.setText("");
        }
        if(!TextUtils.isEmpty(this.townName)){
            this.districtSelectEt.setText(this.townName);
        } else {
            this.districtSelectEt.setText("");
        }
        // The street is always cleared, even when a store address exists.
        this.street1Et.setText("");
    }

    /**
     * Logs an analytics event, then opens the contact list in single mode, restricted to cell
     * phones. The picked name and number return under REQUEST_CONTACT.
     */
    public void selectFromContacts() {
        com.umeng.analytics.MobclickAgent.onEvent(context,"080302");
        Intent intent = new Intent(context, CustomerTongXunListActivity.class);
        intent.putExtra("isgroup", false);
        intent.putExtra("cellPhoneOnly", true);
        startActivityForResult(intent, REQUEST_CONTACT);
    }

    /**
     * Opens the contact list in group mode. Its result ends this screen through
     * REQUEST_GROUP_CONTACT.
     */
    public void selectFromGroup() {
        com.umeng.analytics.MobclickAgent.onEvent(context,"080301");
        Intent intent = new Intent(context, CustomerTongXunListActivity.class);
        intent.putExtra("isgroup", true);
        intent.putExtra("cellPhoneOnly", true);
        startActivityForResult(intent, REQUEST_GROUP_CONTACT);
    }

    /**
     * An empty phone field asks for confirmation first, with dialog id 0. Only exactly "" counts
     * as empty, so a phone of "  " saves directly.
     */
    private OnClickListener saveClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            com.umeng.analytics.MobclickAgent.onEvent(context,"080303");
            if (telphoneTv.getText().toString().equals("")) {
                showSaveWithoutPhoneDialog(true);
            } else {
                saveCustomerAndFinish();
            }
        }
    };

    private OnClickListener saveAddClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            com.umeng.analytics.MobclickAgent.onEvent(context,"080304");
            if (telphoneTv.getText().toString().equals("")) {
                showSaveWithoutPhoneDialog(false);
            } else {
                saveCustomerAndAddNew();
            }
        }
    };

    /**
     * Validates and submits off the UI thread, then decides on the UI thread from errorMessage
     * alone. On success it has four exits, checked in order: edit returns issuccess, select
     * returns the new customer, a launch not from the list opens the customer list, and otherwise
     * it returns issuccess. Each of them finishes the screen.
     */
    private void saveCustomerAndFinish() {
        new ActivityAsyncTask(context) {
            @Override
            protected Object doInBackground(Object... params) {
                validateAndSubmitCustomer();
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                if (!TextUtils.isEmpty(errorMessage)) {
                    ErrorMessages.showToastOnContext(context, errorMessage);
                    errorMessage = null;
                } else {
                    if (isEditMode) {
                        Intent intent = new Intent();
                        intent.putExtra("issuccess", true);
                        CustomerAddActivity.this.setResult(RESULT_OK, intent);
                        ErrorMessages.showToastOnContext(context, "保存成功");
                    } else if (isFromSelect){
                        Intent intent = new Intent();
                        intent.putExtra("storeUserName",userNameTv.getText().toString());
                        intent.putExtra("customerId",customerId);
                        intent.putExtra("screenName",telphoneTv.getText().toString());
                        // The returned address leaves out the province name. For example, city A,
                        // county B, town C and street D give "ABCD".
                        String address = cityName + countyName + townName + street1Et.getText().toString();
                        intent.putExtra("address",address);
                        // A new customer is returned with account "0" and status 1.
                        intent.putExtra("accountval","0");
                        CustomerListBean bean = new CustomerListBean();
                        bean.setCustomerId(customerId);
                        bean.setCustomerName(userNameTv.getText().toString());
                        bean.setScreenName(telphoneTv.getText().toString());
                        bean.setStatus(1);
                        bean.setAccount("0");
                        bean.setAddress(address);
                        bean.setIdCardNo(idCardTv.getText().toString());
                        intent.putExtra("customermessage", JsonUtil.toJson2(bean));
                        intent.putExtra("idCardNo",idCardTv.getText().toString());
                        setResult(RESULT_OK,intent);
                    } else if (!cameFromList) {
                        Intent intent = new Intent(context, CustomerListActivity.class);
                        CustomerAddActivity.this.startActivity(intent);
                        ErrorMessages.showToastOnContext(context, "添加成功");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("issuccess", true);
                        CustomerAddActivity.this.setResult(RESULT_OK, intent);
                    }
                    finish();
                }
            }
        }.execute();
    }

    /**
     * Same validation and submission as saveCustomerAndFinish. On success it stays on the screen
     * and clears the form for the next customer.
     */
    private void saveCustomerAndAddNew() {
        new ActivityAsyncTask(context) {
            @Override
            protected Object doInBackground(Object... params) {
                validateAndSubmitCustomer();
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);

                if (!TextUtils.isEmpty(errorMessage)) {
                    ErrorMessages.showToastOnContext(context, errorMessage);
                    errorMessage = null;
                } else {
                    ErrorMessages.showToastOnContext(context, "添加成功");
                    resetForm();
                }
            }
        }.execute();
    }

    /**
     * The dialog is reused. The callback index is reset on every call, so the same dialog routes
     * OK to either save path.
     */
    private void showSaveWithoutPhoneDialog( boolean addAndFinish) {
        if (phoneEmptyDialog == null) {
            phoneEmptyDialog = new CommonDialogFullScreen();
            phoneEmptyDialog.setContent("手机号不填将无法给客户发送短信，是否保存？");
            phoneEmptyDialog.setOkBtnText("确定");
        }
        if (addAndFinish) {
            phoneEmptyDialog.setCallbackWithIndex(this,0);
        } else {
            phoneEmptyDialog.setCallbackWithIndex(this,1);
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), phoneEmptyDialog, CommonDialog.TAG2);
    }

    /**
     * This dialog has only an OK button and cannot be dismissed with the back key.
     */
    private void showNoDeletePermissionDialog() {
        if (noPermissionDialog == null) {
            noPermissionDialog = CommonDialog.newInstance();
            noPermissionDialog.setTitle("提示");
            noPermissionDialog.setContent("店员无删除客户的权限，请使用店主账号操作");
            noPermissionDialog.setOkBtnText("知道了");
            noPermissionDialog.hideCancelButton();
            noPermissionDialog.setCancelableOnBack(false);
        }
        DialogUtil.showDialogFragment(((FragmentActivity)context).getSupportFragmentManager(), noPermissionDialog, CommonDialog.TAG2);
    }

    /**
     * The callback index 2 is set once, when the dialog is created, and stays in place for later
     * displays.
     */
    private void showDeleteDialog() {
        if (deleteConfirmDialog == null) {
            deleteConfirmDialog = new CommonDialogFullScreen();
            deleteConfirmDialog.setContent("删除将导致相关单据无法撤销！如有测试数据，请先撤销相关单据，再进行删除操作！\n确定删除该客户吗？");
            deleteConfirmDialog.setCallbackWithIndex(this,2);
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), deleteConfirmDialog, CommonDialog.TAG2);

    }

    /**
     * Deletes the customer on the server. Success is recognised by "SUCCESS" anywhere in the
     * response. On success it also removes the customer from the local AreaRepository, returns
     * issuccess and finishes.
     */
    private void deleteCustomer() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppState.userId);
        params.put("storeId", AppState.storeId);
        params.put("operandId", customerId);

        NetRequest.requestCommon("user", "delete-customer-supplier", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ServerException.checkResponse(response, context);
                    if (response.contains("SUCCESS")) {
                        ErrorMessages.showToastOnContext(context, "客户已删除");
                        AreaRepository.getInstance(context).deleteCustomer(customerId);
                        Intent intent = new Intent();
                        intent.putExtra("issuccess", true);
                        CustomerAddActivity.this.setResult(RESULT_OK, intent);
                        CustomerAddActivity.this.finish();
                    } else {
                        ErrorMessages.showToastOnContext(context, "删除失败");
                    }
                    hideLoading();
                } catch (ServerException e) {
                    ErrorMessages.showToastOnContext(context, e.getMessage());
                    hideLoading();
                } catch (Exception e) {
                    hideLoading();
                    String errorMessage = e.getMessage();
                    errorMessage = ErrorMessages.getErrorMessageOrDefault(errorMessage, context, "删除失败");
                    ErrorMessages.showToastOnContext(context, errorMessage);
                }
            }

            @Override
            public void onError(String error) {
                String errorMessage = error;
                errorMessage = ErrorMessages.getErrorMessageOrDefault(errorMessage, context, "删除失败");
                ErrorMessages.showToastOnContext(context, errorMessage);
                hideLoading();
            }
        });
    }

    /**
     * Switches the form between customer types. Choosing personal also clears the company fields,
     * and the empty unit name makes unitNameWatcher hide the search popup. Choosing company keeps
     * any entered ID card number, though the ID card row is hidden.
     */
    private BillTypeAdapter.BillTypeSelectListener billTypeListener = new BillTypeAdapter.BillTypeSelectListener() {
        @Override
        public void onBillTypeSelected(int position, BillTypeBean typeBean) {
            if (typeBean == null) return;
            if ("单位客户".equals(typeBean.getType())) {
                companyCustomerSubInfoLl.setVisibility(View.VISIBLE);
                idCardLl.setVisibility(View.GONE);
                userNameHintTv.setText("联系人");
                userNameTv.setHint("请输入联系人姓名");
                customerType = 1;
            } else {
                companyCustomerSubInfoLl.setVisibility(View.GONE);
                idCardLl.setVisibility(View.VISIBLE);
                userNameHintTv.setText("客户姓名");
                userNameTv.setHint("请输入客户姓名");
                customerType = 0;
                socialIdnoEt.setText(null);
                companyPhoneEt.setText(null);
                unitNameEt.setText(null);
            }
        }
    };

    /**
     * Fills the unit name and credit code from a chosen search result, with the tag set so the
     * watcher does not search again.
     */
    private VagueResultAdapter.OnResultSelectListener chooseTypeListener = new VagueResultAdapter.OnResultSelectListener() {
        @Override
        public void onResultSelected(CommerceVagueBean.ResultBean resultBean) {
            if (resultBean == null) return;
            selectPopLl.setVisibility(View.GONE);
            unitNameEt.setTag("");
            unitNameEt.setText(resultBean.getName());
            unitNameEt.setTag(null);
            socialIdnoEt.setText(resultBean.getCreditCode());
            inputMethodManager4.hideSoftInputFromWindow(unitNameEt.getWindowToken(), 0);
        }
    };

    /**
     * 1. 表单验证
     * 2. 提交新增/编辑页面
     */
    private void validateAndSubmitCustomer() {
        try {
            String customerName = userNameTv.getText().toString();
            if (customerName.equals("")) {
                errorMessage = "请输入客户姓名";
                return;
            } else if (customerName.trim().equals("")) {
                errorMessage = "客户姓名不能为空";
                return;
            }
            // The address rules apply only when at least one of the three address fields has text.
            // A form with no address at all passes.
            if (!citySelectEt.getText().toString().equals("") || !districtSelectEt.getText().toString().equals("")
                    || !street1Et.getText().toString().equals("")) {
                if (citySelectEt.getText().toString().equals("")) {
                    errorMessage= "请选择城市";
                    return;
                } else if (districtSelectEt.getText().toString().equals("") && townNames != null && !townNames[0].equals("")) {
                    errorMessage= "请选择乡镇";
                    return;
                } else if (street1Et.getText().toString().length() > 50) {
                    errorMessage= "详细地址不能超过50字";
                    return;
                }
            }
            buildAddressJson();
            JSONObject params = new JSONObject();
            if (customerType == TYPE_COMPANY) {
                String unifiedSocialCreditCode = socialIdnoEt.getText().toString();
                String companyPhone = companyPhoneEt.getText().toString();
                String companyName = unitNameEt.getText().toString();
                if (TextUtils.isEmpty(unifiedSocialCreditCode)) {
                    errorMessage= "社会统一信用代码不能为空";
                    return;
                } else if (TextUtils.isEmpty(companyName)) {
                    errorMessage = "单位客户名称不能为空";
                    return;
                } else {
                    params.put("creditCode", unifiedSocialCreditCode);
                    params.put("companyPhone", companyPhone);
                    params.put("companyName", companyName);
                }
            } else {
                params.put("creditCode", "");
                params.put("companyPhone", "");
                params.put("companyName", "");
            }
            params.put("companyId", AppState.companyId);
            params.put("storeId", AppState.storeId);
            params.put("screenName", telphoneTv.getText().toString());
            params.put("name", userNameTv.getText().toString());
            params.put("remark", "");
            params.put("membershipNumber", "");
            // With no province chosen, addresses is sent as the string "[]" instead of the built
            // array.
            if(provinceCode == 0) {
                params.put("addresses", this.addressesJson);
            } else {
                params.put("addresses", this.addressesArray);
            }
            params.put("comments", commentsEt.getText().toString());
            // The enable toggle maps to status 1 when on and 0 when off.
            params.put("status", enableTb.isToggleOn()?1:0);
            params.put("appId", AppState.appId);
            params.put("idCardNo",idCardTv.getText().toString());
            params.put("portraitImgId",portraitImgId);
            // Edit mode sends userId and customerId to the update call. Add mode keeps the
            // customerId from the add response only for selection launches, which return it to the
            // caller.
            if (isEditMode) {
                params.put("userId", userId);
                params.put("customerId", customerId);
                AppState.apiClient.invoke("user", "update-customer-with-app", params);
            } else {
                params.put("serviceContext", "{}");
                Object response = AppState.apiClient.invoke("user", "add-customer-with-app", params);
                if (isFromSelect){
                    customerId = new JSONObject(response.toString()).getString("customerId");
                }
            }
        } catch (Exception e) {
            Log.e("savelog","e.getMessage() = "  + e.getMessage());
            if(e.getMessage().contains("me.kingnew.portal.GroupFriendlyURLException")) {
                errorMessage = "客户已存在，请使用其他手机号";
            } else {
                errorMessage = ErrorMessages.getErrorMessage(e.getMessage(), context);
                if(errorMessage.equals(ErrorMessages.defaultMessage)) {
                    errorMessage = "保存失败";
                }
            }
        }
    }

    /**
     * Rebuilds addressesArray as one address object on every call. Before sending, an empty
     * townName is replaced by "无" and written back into the field. An empty street goes through
     * put with null, which org.json treats as removing the key, so street1 is left out.
     */
    private void buildAddressJson(){
        try {
            this.addressesArray = new JSONArray();
            this.addressJson = new JSONObject();
            if (isEditMode) {
                if (addressId != null) {
                    this.addressJson.put("addressId", addressId);
                }
            }
            this.addressJson.put("provinceCode", provinceCode);
            this.addressJson.put("province", provinceName);
            this.addressJson.put("cityCode",cityCode);
            this.addressJson.put("city",cityName);
            this.addressJson.put("countyCode",countyCode);
            this.addressJson.put("county", countyName);
            this.addressJson.put("townCode",townCode);
            if("".equals(townName)){
                this.townName="无";
            }
            this.addressJson.put("town", townName);
            if (TextUtils.isEmpty(street1Et.getText().toString())){
                addressJson.put("street1",null);
            }else {
                addressJson.put("street1",street1Et.getText().toString());
            }
            this.addressesArray.put(addressJson);
        } catch (JSONException e) {
            errorMessage="城市转JSON串失败";
        }
    }

    /**
     * Clears the name, phone and comments, restores the store address and re-enables the toggle.
     * The customer type, ID card, company fields and portrait keep their values.
     */
    private void resetForm() {
        userNameTv.setText("");
        telphoneTv.setText("");
        fillAddressFromSession();
        commentsEt.setText("");
        enableTb.setChecked(true);
    }

    /**
     * Uploads in the background and stores the returned id in portraitImgId. A failure leaves "0"
     * there and shows errorMessage afterwards.
     */
    private void uploadImage(final byte[] bytes) {

        ActivityAsyncTask uploadImage = new ActivityAsyncTask(this) {
            @Override
            protected Object doInBackground(Object[] params) {
                portraitImgId = CustomerAddActivity.this.uploadImageBytes(bytes);
                Log.i("devlog","doInBackground: customerImageId = " + portraitImgId);
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                if (!TextUtils.isEmpty(errorMessage)) {
                    ErrorMessages.showToastOnContext(context, errorMessage);
                    errorMessage = null;
                }
            }
        };
        uploadImage.execute();
    }

    /**
     * Sends the encoded bytes with an empty file name and MIME type. On any exception it returns
     * "0", so the portrait counts as absent and the failure message stays in errorMessage.
     */
    private String uploadImageBytes(byte[] bytes) {
        JSONObject req = new JSONObject();
        String customerImageId;
        try {
            req.put("imageBytes", com.example.kingnew.util.codec.NumberFormatUtil.encode(bytes).toString());
            req.put("fileName", "");
            req.put("mimeType", "");
            customerImageId = AppState.apiClient.invoke("goodsitem", "upload-image", req).toString();
        } catch (Exception ex) {
            errorMessage = ex.getMessage();
            errorMessage = ErrorMessages.getErrorMessageOrDefault(errorMessage, context, "上传图片失败");
            customerImageId = "0";
        }
        return customerImageId;
    }

    /**
     * Skips changes made while the tag is set. With 6 or more characters it starts a name search;
     * for example, a 5-character name only hides the popup.
     */
    private SimpleTextWatcher unitNameWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            if (unitNameEt.getTag() != null) return;
            if (s.length() >= 6) {
                searchCompanyByName(s.toString());
            }else selectPopLl.setVisibility(View.GONE);
        }
    };

    /**
     * Shows the company list popup with matches for the typed name, highlighting the current text.
     * Server and JSON errors are only printed and network errors are ignored, so a failed search
     * leaves the popup as it was.
     */
    private void searchCompanyByName(String unitName) {
        CorporateSearchHolder.corporateSearch.searchByName(unitName, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ServerException.checkResponse(response,context);
                    Gson gson = new Gson();
                    IqcSearchCompanyBean companyBean = gson.fromJson(response, IqcSearchCompanyBean.class);
                    selectPopLl.setVisibility(View.VISIBLE);
                    String unitName = unitNameEt.getText().toString();
                    companyListAdapter.setKeyword(unitName);
                    companyListAdapter.replaceAll(companyBean.getData().getCompanyList());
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
