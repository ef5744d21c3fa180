/*
 * Drives one page of a funds-account application form. The user picks a corporate or personal
 * account type, fills in company details (partly through a name lookup), attaches an
 * account-opening permit image and submits. ApplyBaseFragment provides the shared fields and
 * lifecycle hooks, and this class overrides them to add its own fields, checks and request keys.
 * The chosen type is held both in accountType and in AppState.capitalAccountType, and
 * showAccountTypeFields always copies the AppState value back into accountType. Typing a company
 * name runs a lookup whose results fill a popup list, and picking an entry fills the company
 * fields. A successful submit stores the result in AppState and switches the page to review mode.
 */
package com.example.kingnew.other.capital;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.enums.FundsApplyHelper;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.ApplyHomeBean;
import com.example.kingnew.javabean.BillTypeBean;
import com.example.kingnew.javabean.CommerceVagueBean;
import com.example.kingnew.myadapter.BillTypeAdapter;
import com.example.kingnew.myadapter.VagueResultAdapter;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.RoundCornerTransform;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.other.cha.CommerceVagueFetcher;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.picture.PictureCache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;
import sytenor.watcher.SimpleTextWatcher;

public class ApplyTwoFragment extends ApplyBaseFragment implements
        BillTypeAdapter.BillTypeSelectListener,
        VagueResultAdapter.OnResultSelectListener, CommerceVagueFetcher.FetchListener {
    /**
     * Server id of the uploaded permit image. "0" means none: validateAndSubmit rejects it for
     * corporate accounts, uploadChangedImages treats it as the signal to upload, and deleting the
     * picture in the viewer sets it back to "0".
     */
    private String bankPermitImgId = "0";
    /**
     * Bytes and bitmap of a newly picked permit, copied from PictureCache in onActivityResult; the
     * bytes are what uploadChangedImages sends.
     */
    private byte[] accountPermitBytes;
    private Bitmap accountPermitBitmap;
    /**
     * Set true when a permit picture is picked and false when it is deleted from the viewer;
     * uploadChangedImages needs it true to upload.
     */
    private boolean hasPermitPicture = false;//开户许可证是否有照片
    /**
     * Created in bindEditListeners, but only attached to chooseTypeList when onVagueResult first
     * delivers results.
     */
    private VagueResultAdapter chooseTypeAdapter;

    @Bind(R.id.company_name_et)
    ClearableEditText companyNameEt;
    @Bind(R.id.company_onlyid_et)
    ClearableEditText companyOnlyidEt;
    @Bind(R.id.legal_representative_name_et)
    TextView legalRepresentativeNameEt;
    @Bind(R.id.contact_name_et)
    ClearableEditText contactNameEt;
    @Bind(R.id.contact_phone_et)
    ClearableEditText contactPhoneEt;
    @Bind(R.id.billType_list)
    RecyclerView billTypeList;
    @Bind(R.id.account_opening_permit_iv)
    ImageView accountOpeningPermitIv;
    @Bind(R.id.select_pop_ll)
    LinearLayout selectPopLl;
    @Bind(R.id.chooseType_list)
    RecyclerView chooseTypeList;
    @Bind(R.id.billType_list_ll)
    LinearLayout billTypeListLl;
    @Bind(R.id.account_opening_permit_tv)
    TextView accountOpeningPermitTv;
    @Bind(R.id.account_opening_permit_ll)
    ConstraintLayout accountOpeningPermitLl;
    @Bind(R.id.other_v)
    View otherV;
    @Bind(R.id.bankcard_number_tv)
    TextView bankcardNumberTv;
    @Bind(R.id.card_back_tv)
    TextView cardBackTv;
    @Bind(R.id.shoujihao_ll)
    LinearLayout shoujihaoLl;
    @Bind(R.id.shoujihao_view)
    View shoujihaoView;
    @Bind(R.id.yanzhengma_view)
    View yanzhengmaView;
    @Bind(R.id.billType_tv)
    TextView billTypeTv;
    @Bind(R.id.billType_tv_ll)
    LinearLayout billTypeTvLl;

    /**
     * fillCommerceInfo and showApplyDetails set it around their setText calls. applyReviewMode
     * sets it and does not clear it.
     */
    private boolean isFilling = false;//是否正在程序填充，填充时不触发查询
    /**
     * Corporate entry at index 0 and personal at index 1, added in initView.
     */
    private List<BillTypeBean> billTypes = new ArrayList<>();
    /**
     * Always "1" or "2". showAccountTypeFields keeps it in step with AppState.capitalAccountType, and it is parsed
     * back to that index after a successful submit.
     */
    private String accountType = "2";//1个人 2对公
    /**
     * On every change this clears the credit code, because it belonged to the previous name. It
     * queries only when not filling and the name has at least 6 characters: typing a fifth
     * character hides the popup, and a sixth starts a lookup.
     */
    private TextWatcher companyNameWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            companyOnlyidEt.setText(null);
            if(!isFilling && companyNameEt.getText().length() >= 6){
                commerceVaguePresenter.queryByName(editable.toString());
            }else{
                setPopupVisible(false);
            }
        }
    };
    /**
     * Constructed in onCreateView with this fragment as its listener, so lookup results come back
     * through onVagueResult and onDetailResult.
     */
    private CommerceVagueFetcher commerceVaguePresenter;//工商信息查询
    /**
     * Last company entry picked or fetched, stored by fillCommerceInfo.
     */
    private CommerceVagueBean.ResultBean selectedResult;//选择的工商信息

    public ApplyTwoFragment() {}

    /**
     * Created in initView; taps on its items reach onBillTypeSelected.
     */
    private BillTypeAdapter billTypeAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_apply_two, container, false);
        // Binding has to come before initView, because initView and the base setup it calls use
        // the bound fields.
        ButterKnife.bind(this, v);
        //presenter
        commerceVaguePresenter = new CommerceVagueFetcher(this);
        //layouts
        initView();
        return v;
    }

    @Override
    protected void initView() {
        super.initView();
        //账户类型
        billTypeAdapter = new BillTypeAdapter(applyActivity);
        BillTypeBean corporateAccountItem;
        BillTypeBean personalAccountItem;
        // Index 0 is always the corporate entry and index 1 the personal one, matching
        // onBillTypeSelected. Only capitalAccountType 2 preselects corporate.
        if (AppState.capitalAccountType == 2) {
            corporateAccountItem = new BillTypeBean("对公账户", true);
            personalAccountItem = new BillTypeBean("个人账户", false);
        } else {
            corporateAccountItem = new BillTypeBean("对公账户", false);
            personalAccountItem = new BillTypeBean("个人账户", true);
        }
        // This sets accountType and the visible rows from AppState.capitalAccountType before the list is
        // shown. Any index other than 2 means personal.
        showAccountTypeFields();
        billTypes.add(corporateAccountItem);
        billTypes.add(personalAccountItem);
        billTypeAdapter.replaceAll(billTypes);
        //账户类型列表
        GridLayoutManager gridLayoutManager = new GridLayoutManager(applyActivity, 2, GridLayoutManager.VERTICAL, false);
        billTypeList.setLayoutManager(gridLayoutManager);
        billTypeAdapter.setBillTypeSelectListener(this);
        billTypeList.setAdapter(billTypeAdapter);
    }

    @Override
    protected void applyReviewMode() {
        // The read-only state replaces the type grid with a text label, disables the main inputs
        // and drops the upload wording from the labels; the submit success handler calls this.
        super.applyReviewMode();
        isFilling = true;
        billTypeListLl.setVisibility(View.GONE);
        billTypeTvLl.setVisibility(View.VISIBLE);
        // Only type 1 shows the personal label; every other value shows the corporate one.
        if (AppState.capitalAccountType == 1) {
            billTypeTv.setText("个人账户");
        } else {
            billTypeTv.setText("对公账户");
        }
        //单位名称
        companyNameEt.setEnabled(false);
        companyNameEt.setFocusable(false);
        //联系人姓名
        contactNameEt.setEnabled(false);
        contactNameEt.setFocusable(false);
        //联系人电话
        contactPhoneEt.setEnabled(false);
        contactPhoneEt.setFocusable(false);
        //统一社会编号
        companyOnlyidEt.setEnabled(false);
        //法定代表人
        cardBackTv.setText("法定代表人身份证");
        //开户许可证
        accountOpeningPermitTv.setText("开户许可证");
    }

    @Override
    protected void bindEditListeners() {
        super.bindEditListeners();
        //选择工商信息
        GridLayoutManager gridLayoutManager = new GridLayoutManager(applyActivity, 1, GridLayoutManager.VERTICAL, false);
        chooseTypeList.setLayoutManager(gridLayoutManager);
        chooseTypeAdapter = new VagueResultAdapter(applyActivity);
        chooseTypeAdapter.setOnResultSelectListener(this);
        //背景
        otherV.setOnClickListener(this);
        //公司名称文本改变监听
        companyNameEt.addTextChangedListener(companyNameWatcher);
        //营业执照文字
        businessLicenseTv.setText("上传营业执照");
        //法定代表人身份证
        cardBackTv.setText("上传法定代表人身份证");
        //开户许可证
        accountOpeningPermitTv.setText("上传开户许可证");
        imageTv.setText("上传照片");
    }

    @Override
    protected void bindImageListeners() {
        super.bindImageListeners();
        accountOpeningPermitIv.setOnClickListener(this);
    }

    @Override
    public void showApplyDetails(){
        super.showApplyDetails();

        isFilling = true;//这个要放这里，下面代码会触发选择公司的弹窗

        showAccountTypeFields();//账户类型

        // The name is set before the credit code because the name watcher clears companyOnlyidEt
        // on every change; the reverse order would leave the code empty.
        companyNameEt.setText(applyDetails.getCorpName());
        companyOnlyidEt.setText(applyDetails.getCorpNo());
        legalRepresentativeNameEt.setText(applyDetails.getRepresentativeName());
        loadImage(this.businessLicenseIv,applyDetails.getBusinessLicenseImgURL());
        //联系人信息
        contactNameEt.setText(applyDetails.getContactName());
        contactPhoneEt.setText(applyDetails.getContactPhoneNo());
        //开户许可证
        loadImage(accountOpeningPermitIv, applyDetails.getBankPermitImgURL());
        // Keeping the saved id stops an unchanged permit from being uploaded again, since
        // uploadChangedImages uploads only while the id is "0".
        bankPermitImgId = applyDetails.getBankPermitImgId();

        // Cleared only after every text is set, so later typing by the user starts lookups again.
        isFilling = false;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){
            case R.id.account_opening_permit_iv://开户许可证
            {
                // With no saved details, for example on a new application, the chooser gets an
                // empty URL.
                String url = "";
                if (applyDetails != null){
                    url = applyDetails.getBankPermitImgURL();
                }
                openImageChooser(v.getId(),bankPermitImgId, hasPermitPicture,accountPermitBytes,accountPermitBitmap,url);
                break;
            }
            case R.id.other_v:
                setPopupVisible(false);
                break;
        }
    }

    /**
     * Request code 2 brings a new picture, read from PictureCache rather than from the intent.
     * Code 3 returns from the viewer with a deletePicture flag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent ends handling here for both codes, even though the picture for code 2
        // comes from PictureCache.
        if (data == null){return;}
        switch (requestCode) {
            case 2:{//拍照/选图
                byte[] tempBytes = PictureCache.pictureBytes;
                Bitmap bitmap = PictureCache.pictureBitmap;
                if (tempBytes == null || bitmap == null){
                    return;
                }
                // pendingImageViewId from the base class tells which image slot the result is for;
                // only the permit slot is handled in this class.
                if (pendingImageViewId == accountOpeningPermitIv.getId()){
                    accountPermitBitmap = bitmap;
                    accountPermitBytes = tempBytes;
                    Glide.with(applyActivity)
                            .load(tempBytes)
                            .transform(new BitmapTransformation[]{new CenterCrop(applyActivity), new RoundCornerTransform(applyActivity)})
                            .into(accountOpeningPermitIv);
                    hasPermitPicture = true;
                }
                // This runs for a pick in any slot, so it also covers images the base class
                // manages.
                this.uploadImagesInBackground();
                break;
            }
            case 3://查看图片
                Bundle bundle = data.getExtras();
                boolean isNeedToDelete = bundle.getBoolean("deletePicture");
                if (pendingImageViewId == accountOpeningPermitIv.getId() && isNeedToDelete){
                    // Resetting the id to "0" makes validation ask again for a permit on corporate
                    // accounts and lets the next picked picture upload.
                    accountOpeningPermitIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.im_idcard_4));
                    hasPermitPicture = false;
                    bankPermitImgId = "0";
                }

                break;
        }
    }

    /**
     * Checks run top to bottom and stop at the first empty field with a toast. Corporate accounts
     * (type "2") need a permit id and cardholder name, personal ones (type "1") need shoujihaoEt
     * and yanzhengmaEt, and all types need the area fields. Only after every check passes does the
     * base class run its own checks.
     */
    @Override
    protected void validateAndSubmit(){
        if(TextUtils.isEmpty(companyNameEt.getText())){
            ErrorMessages.showToastOnContext(applyActivity,"请输入单位名称");
            return;
        }
        if(TextUtils.isEmpty(legalRepresentativeNameEt.getText())){
            ErrorMessages.showToastOnContext(applyActivity,"请输入法定代表人姓名");
            return;
        }
        if(TextUtils.isEmpty(contactNameEt.getText())){
            ErrorMessages.showToastOnContext(applyActivity,"请输入联系人姓名");
            return;
        }
        if(TextUtils.isEmpty(contactPhoneEt.getText())){
            ErrorMessages.showToastOnContext(applyActivity,"请输入联系人手机号");
            return;
        }
        if(TextUtils.isEmpty(accountType)){
            ErrorMessages.showToastOnContext(applyActivity,"请选择账户类型");
            return;
        }

        // The id changes only once uploadChangedImages stores the upload result, so a corporate
        // form with a picked permit that has not been uploaded yet still stops here.
        if ("2".equals(accountType)&&"0".equals(bankPermitImgId)){
            ErrorMessages.showToastOnContext(applyActivity,"请上传开户许可证");
            return;
        }


        if ("1".equals(accountType)&&TextUtils.isEmpty(shoujihaoEt.getText())){
            ErrorMessages.showToastOnContext(applyActivity,"请输入手机号码");
            return;
        }
        if ("1".equals(accountType)&&TextUtils.isEmpty(yanzhengmaEt.getText())){
            ErrorMessages.showToastOnContext(applyActivity,"请输入验证码");
            return;
        }

        if ("2".equals(accountType)&&TextUtils.isEmpty(cardholderNameEt.getText())){
            ErrorMessages.showToastOnContext(applyActivity,"请输入开户名称");
            return;
        }
        if(TextUtils.isEmpty(citySelectEt.getText())){
            ErrorMessages.showToastOnContext(applyActivity,"请选择实际经营地区");
            return;
        }
        if(TextUtils.isEmpty(districtSelectEt.getText())){
            ErrorMessages.showToastOnContext(applyActivity,"请选择实际经营地区乡镇");
            return;
        }

        super.validateAndSubmit();
    }

    /**
     * Disables the button and shows loading, builds the request in a LinkedHashMap, which keeps
     * keys in insertion order, and sends it. On success it stores the new apply id and the
     * submitted type in AppState and switches to review mode. Every failure path hides loading and
     * enables the button again.
     */
    @Override
    protected void onSubmitReady(){
        applyBtn.setEnabled(false);
        applyActivity.showLoading();
        Map param = new LinkedHashMap();
        param.put("accountType",accountType);//账户类型
        param.put("applyId",0);//申请成功后ID
        param.put("applyType",2);
        // Spaces are stripped for the request, for example "1234 5678" is sent as "12345678"; the
        // success path regroups the digits for display.
        param.put("bankAccountNo",bankcardNumberEt.getText().toString().replaceAll(" ",""));//银行卡卡号

        // Personal accounts use the legal representative's name as the account name and send
        // shoujihaoEt and yanzhengmaEt. Corporate accounts send cardholderNameEt with an empty
        // phone and code.
        if ("1".equals(accountType)) {//个人
            param.put("bankAccountName", legalRepresentativeNameEt.getText().toString());//银行卡开户名称
            param.put("bankAccountPhoneNo", shoujihaoEt.getText().toString());//银行卡开户手机号
            param.put("verifyCode", yanzhengmaEt.getText().toString());
        } else {
            param.put("bankAccountName", cardholderNameEt.getText().toString());//银行卡开户名称
            param.put("bankAccountPhoneNo", "");//银行卡开户手机号
            param.put("verifyCode", "");
        }
        param.put("bankArea", bankDistrictCode);//银行卡开户地区
        param.put("bankBranchName", bankBranchNameEt.getText().toString());//银行卡开户联行名称
        param.put("bankName", bankNameEt.getText().toString());//银行卡开户银行名称

        param.put("bankPermitImgId",bankPermitImgId);//开户许可证
        param.put("businessLicenseImgId",businessLicenseImgId);//营业执照照片
        param.put("className","me.kingnew.portal.model.Account");
        param.put("contactName",contactNameEt.getText().toString());//联系人姓名
        param.put("contactPhoneNo",contactPhoneEt.getText().toString());//联系人手机号
        // The town code and street are joined with "//", the separator restoreBankArea splits on;
        // for example town 1234 and street "Road 5" are sent as "1234//Road 5".
        param.put("corpAddress",townCode + "//" + street1Et.getText().toString());
        param.put("corpName",companyNameEt.getText().toString());//单位名称
        param.put("corpNo",companyOnlyidEt.getText().toString());//统一社会信用编码
        param.put("groupId", AppState.groupId);
        param.put("idCardBackImgId",cardBackImgId);//身份证背面
        param.put("idCardFrontImgId",cardFrontImgId);//身份证正面
        param.put("idCardNo",IdcardNumberEt.getText().toString().replaceAll(" ",""));//法定代表人身份证
        param.put("representativeName",legalRepresentativeNameEt.getText().toString());//法定代表人姓名
        param.put("storeAddress", "");//门店地址
        param.put("storeInsideImgId1", image4ImgId);
        param.put("storeInsideImgId2", image5ImgId);
        param.put("storeInsideImgId3", image1ImgId);
        param.put("storeName", "");//门店名称
        param.put("storeNameImgId", image3ImgId);
        param.put("storeNoImgId", image2ImgId);
        param.put("storePermitImgId", image6ImgId);


        NetRequest.requestCommonWithContext("fundsaccountapply", "update-funds-account-apply-v400", param, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String body) {
                try {
                    // checkResponse throws ServerException for an error body, which the first
                    // catch shows as a toast with the server's message.
                    ServerException.checkResponse(body, applyActivity);

                    ApplyHomeBean homeBean = JsonUtil.fromJson3(body, ApplyHomeBean.class);
                    applyBtn.setVisibility(View.GONE);
                    yanzhengmaLl.setVisibility(View.GONE);
                    icSealReview.setVisibility(View.VISIBLE);


                    // showAccountTypeFields and applyReviewMode read these AppState values
                    // afterwards.
                    AppState.capitalApplyId = homeBean.getApplyId();
                    AppState.capitalApplyType = 2;
                    // accountType is always "1" or "2" here, so the parse yields the tab index
                    // used by showAccountTypeFields.
                    AppState.capitalAccountType = Integer.parseInt(ApplyTwoFragment.this.accountType);
                    // A capitalApplyStatus of 0 hides the verification code row in the personal layout.
                    AppState.capitalApplyStatus = FundsApplyHelper.AUDIT;
                    if (AppState.capitalAccountType == 1) {
                        billTypeTv.setText("个人账户");
                    } else {
                        billTypeTv.setText("对公账户");
                    }
                    shoujihaoEt.setFocusable(false);
                    applyBtn.setEnabled(true);
                    ((PublicApplyActivity) getActivity()).updateApplyStatus(2);
                    // This runs after AppState is updated, so its label shows the type that was
                    // just submitted.
                    applyReviewMode();
                    if ("0".equals(image6ImgId) || !image6Changed) {
                        image6Iv.setVisibility(View.INVISIBLE);
                    }
                    // Spaces are stripped, then the digits are regrouped with formatBankCardNumber
                    // for the read-only view.
                    bankcardNumberEt.setText(NumberFormatUtil.formatBankCardNumber(bankcardNumberEt.getText().toString().replaceAll(" ", "")));
                    ScrollViewLl.scrollTo(0, 0);
                    applyActivity.hideLoading();
                } catch (ServerException se) {
                    applyActivity.hideLoading();
                    applyBtn.setEnabled(true);
                    ErrorMessages.showToastOnContext(applyActivity, se.getMessage());
                } catch (Exception e) {
                    applyActivity.hideLoading();
                    e.printStackTrace();
                    applyBtn.setEnabled(true);
                    ErrorMessages.showToastOnContext(applyActivity, ErrorMessages.getErrorMessageOrDefault(e.getMessage(), applyActivity, "获取数据失败"));
                }
            }

            @Override
            public void onError(String message) {
                applyActivity.hideLoading();
                applyBtn.setEnabled(true);
                ErrorMessages.showToastOnContext(applyActivity, ErrorMessages.getErrorMessageOrDefault(message, applyActivity, "获取数据失败"));
            }
        }, false);
    }

    @Override
    protected void uploadChangedImages() {
        // The base uploads run first; this then adds the permit.
        super.uploadChangedImages();
        // The permit is uploaded only with no server id yet and a picked picture present. After
        // loading saved details the id is not "0", so an untouched permit is skipped.
        if (bankPermitImgId.equals("0") && accountPermitBitmap != null && hasPermitPicture){
            bankPermitImgId = uploadImage(accountPermitBytes);
        }
    }

    //设置弹窗的显示
    private void setPopupVisible(boolean visible) {
        if (visible){
            selectPopLl.setVisibility(View.VISIBLE);
        }else{
            selectPopLl.setVisibility(View.GONE);
        }
    }

    /**
     * When the picked entry has no credit code, a second query is sent with the entry's name, and
     * its result is filled in again through onDetailResult.
     */
    @Override
    public void onResultSelected(CommerceVagueBean.ResultBean result) {
        this.fillCommerceInfo(result);
        if (TextUtils.isEmpty(result.getNo())){
            this.commerceVaguePresenter.queryByCreditCode(result.getName());
        }
    }

    /**
     * Fills the company fields with isFilling set, so the name watcher does not start a new lookup
     * for text set here. The operator name fills both the contact and the legal representative.
     */
    private void fillCommerceInfo(CommerceVagueBean.ResultBean result) {
        this.selectedResult = result;
        isFilling = true;
        setPopupVisible(false);//隐藏列表
        // The name must come before the credit code, because the name watcher still clears
        // companyOnlyidEt even while filling.
        companyNameEt.setText(result.getName());
        companyOnlyidEt.setText(result.getNo());
        contactNameEt.setText(result.getOperName());
        contactPhoneEt.setText("");
        legalRepresentativeNameEt.setText(result.getOperName());
        isFilling = false;
    }

    /**
     * Position 0 is corporate (type 2) and any other position is personal (type 1). AppState is
     * set first because showAccountTypeFields copies accountType back from it.
     */
    @Override
    public void onBillTypeSelected(int position, BillTypeBean bill) {
        if (position == 0) {
            accountType = "2";
            AppState.capitalAccountType = 2;
        } else {
            accountType = "1";
            AppState.capitalAccountType = 1;
        }
        showAccountTypeFields();
    }

    /**
     * This switches the form between corporate and personal fields and resets accountType from
     * AppState.capitalAccountType.
     */
    private void showAccountTypeFields() {
        // 2对公 1个人
        if (AppState.capitalAccountType == 2) {
            accountType = "2";
            accountOpeningPermitTv.setVisibility(View.VISIBLE);
            accountOpeningPermitLl.setVisibility(View.VISIBLE);
            bankcardNumberTv.setText("银行账号");
            bankcardNumberEt.setHint("输入银行账号");
            yanzhengmaLl.setVisibility(View.GONE);
            shoujihaoLl.setVisibility(View.GONE);
            yanzhengmaView.setVisibility(View.GONE);
            shoujihaoView.setVisibility(View.GONE);
            cardholderNameLl.setVisibility(View.VISIBLE);
        } else {
            accountType = "1";
            accountOpeningPermitTv.setVisibility(View.GONE);
            accountOpeningPermitLl.setVisibility(View.GONE);
            bankcardNumberTv.setText("银行卡号");
            // Personal accounts take the legal representative's card, which matches onSubmitReady
            // sending that name as the account name.
            bankcardNumberEt.setHint("输入法定代表人的银行卡号");
            shoujihaoLl.setVisibility(View.VISIBLE);
            // The code row is shown only when capitalApplyStatus is not 0.
            if (AppState.capitalApplyStatus == FundsApplyHelper.AUDIT) {
                yanzhengmaView.setVisibility(View.GONE);
                yanzhengmaLl.setVisibility(View.GONE);
            } else {
                yanzhengmaView.setVisibility(View.VISIBLE);
                yanzhengmaLl.setVisibility(View.VISIBLE);
            }
            shoujihaoView.setVisibility(View.VISIBLE);
            cardholderNameLl.setVisibility(View.GONE);
        }
    }


    /**
     * The typed name is set as the keyword before the items are replaced. Attaching the adapter on
     * every result also covers the first result, when it is not yet on the list.
     */
    @Override
    public void onVagueResult(CommerceVagueBean bean) {
        this.chooseTypeAdapter.setKeyword(this.companyNameEt.getText().toString());
        this.chooseTypeAdapter.replaceAll(bean.getResult());
        this.chooseTypeList.setAdapter(this.chooseTypeAdapter);
        setPopupVisible(true);//显示列表
    }

    @Override
    public void onDetailResult(CommerceVagueBean.ResultBean result) {
        this.fillCommerceInfo(result);
        setPopupVisible(false);//隐藏列表
    }

    /**
     * Restores the street and town from corpAddress, which onSubmitReady writes as
     * "<townCode>//<street>".
     */
    @Override
    protected void restoreBankArea() {
        super.restoreBankArea();
        String townCodeStr;
        // An empty address gives no parts, so the street becomes null and the town code 0.
        String[] splits = TextUtils.isEmpty(applyDetails.getCorpAddress()) ? new String[0] : this.applyDetails.getCorpAddress().split("//");
        String address = splits.length >= 2 ? splits[1] : null;
        this.street1Et.setText(address);

        // For example "1234//Road 5" gives town 1234 and street "Road 5"; "abc" gives street null
        // and town 0, because "abc" is not numeric.
        townCodeStr = splits.length >= 1 ? splits[0] : "0";
        townCodeStr = NumberFormatUtil.isNumeric((CharSequence) townCodeStr) ? townCodeStr : "0";
        this.townCode = Integer.parseInt(townCodeStr);
        this.townName = AreaRepository.getInstance(applyActivity).getRegionName(townCodeStr);

        // Runs after townCode and townName are set from the address.
        restoreRegion();
    }
}
