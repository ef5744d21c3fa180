/*
 * Drives an application form that collects identity, bank and store details with photos, shown
 * either as a read-only review or as an editable form depending on AppState.capitalApplyStatus.
 * initView prepares the inputs and listeners, and showApplyDetails fills the form from the host
 * activity's saved details. onClick sends taps to the photo picker or viewer, the region pickers
 * and the bank branch list, and onActivityResult applies their results to per-slot state: an
 * uploaded id where "0" means none, a changed flag, raw bytes and a bitmap. Picked photos upload
 * at once in the background. validateAndSubmit checks the ids and fields in a fixed order, and
 * then a confirm dialog leads to onSubmitReady.
 */
package com.example.kingnew.other.capital;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.example.kingnew.basis.goodsitem.GoodsImageActivity;
import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.enums.FundsApplyHelper;
import com.example.kingnew.javabean.ApplyDetailsBean;
import com.example.kingnew.javabean.BankCardBean;
import com.example.kingnew.myview.CardNumberHelper;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.IdcardValidator;
import com.example.kingnew.myview.RoundCornerTransform;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.ActivityAsyncTask;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.CommonDialogFullScreen;
import com.example.kingnew.util.picture.PhotoSelect;
import com.example.kingnew.util.picture.PictureCache;
import com.example.kingnew.util.timearea.CitySelect;
import com.example.kingnew.util.timearea.City_ZhenSelect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import me.kingnew.zz.R;

/**
 * Base fragment for the capital account application form. It covers ID card pictures and number,
 * bank card, phone, store photos, store region and bank branch. AppState.capitalApplyStatus picks the mode:
 * status 0 gets a read-only review view, and statuses 2, 3 and 4 get edit listeners. Any other status
 * gets neither, so no click listener is bound at all.
 */
public class ApplyBaseFragment extends Fragment implements View.OnClickListener,
        CommonDialog.CommonDialogCallback {

    /**
     * Index registered with the tip dialog. commonDialogBtnOkListener moves on to onSubmitReady
     * only when this same value comes back, and it ignores any other.
     */
    public static final int REQUEST_CONFIRM_DIALOG = 1;

    @Bind(R.id.card_front_img)
    ImageView cardFrontImg;
    @Bind(R.id.card_back_img)
    ImageView cardBackImg;
    @Bind(R.id.Idcard_number_et)
    ClearableEditText IdcardNumberEt;
    @Bind(R.id.bankcard_number_et)
    ClearableEditText bankcardNumberEt;
    @Bind(R.id.shoujihao_et)
    ClearableEditText shoujihaoEt;
    @Bind(R.id.yanzhengma_btn)
    Button yanzhengmaBtn;
    @Bind(R.id.yanzhengma_et)
    EditText yanzhengmaEt;
    @Bind(R.id.image1_iv)
    ImageView image1Iv;
    @Bind(R.id.image2_iv)
    ImageView image2Iv;
    @Bind(R.id.image3_iv)
    ImageView image3Iv;
    @Bind(R.id.image4_iv)
    ImageView image4Iv;
    @Bind(R.id.image5_iv)
    ImageView image5Iv;
    @Bind(R.id.image6_iv)
    ImageView image6Iv;
    @Bind(R.id.apply_btn)
    Button applyBtn;
    @Bind(R.id.yanzhengma_ll)
    LinearLayout yanzhengmaLl;
    @Bind(R.id.ic_seal_review)
    ImageView icSealReview;
    @Bind(R.id.ScrollView_ll)
    ScrollView ScrollViewLl;
    @Bind(R.id.image_tv)
    TextView imageTv;
    @Bind(R.id.content)
    View contentRootView;
    @Bind(R.id.business_license_tv)
    TextView businessLicenseTv;
    @Bind(R.id.business_license_iv)
    ImageView businessLicenseIv;
    @Bind(R.id.bank_name_et)
    ClearableEditText bankNameEt;
    @Bind(R.id.city_select_et)
    TextView citySelectEt;
    @Bind(R.id.city_select_ll)
    LinearLayout citySelectLl;
    @Bind(R.id.district_select_et)
    TextView districtSelectEt;
    @Bind(R.id.district_select_ll)
    LinearLayout districtSelectLl;
    @Bind(R.id.street1_et)
    ClearableEditText street1Et;
    @Bind(R.id.street_ll)
    LinearLayout streetLl;
    @Bind(R.id.bank_branch_area_et)
    TextView bankBranchAreaEt;
    @Bind(R.id.bank_branch_area_ll)
    LinearLayout bankBranchAreaLl;
    @Bind(R.id.bank_branch_name_et)
    TextView bankBranchNameEt;
    @Bind(R.id.bank_branch_name_ll)
    LinearLayout bankBranchNameLl;
    @Bind(R.id.store_area_edit_ll)
    LinearLayout storeAreaEditLl;
    @Bind(R.id.store_area_on_apply_text)
    TextView storeAreaOnApplyText;
    @Bind(R.id.store_area_on_apply_ll)
    LinearLayout storeAreaOnApplyLl;
    @Bind(R.id.bank_name_on_apply_tv)
    TextView bankNameOnApplyTv;
    @Bind(R.id.bank_name_on_apply_ll)
    LinearLayout bankNameOnApplyLl;
    @Bind(R.id.bank_edit_ll)
    LinearLayout bankEditLl;
    @Bind(R.id.cardholder_name_et)
    ClearableEditText cardholderNameEt;
    @Bind(R.id.cardholder_name_ll)
    LinearLayout cardholderNameLl;

    /**
     * Assigned only in onAttach, and only when the host is a PublicApplyActivity. Nearly every
     * method dereferences it to start activities, show toasts or load images, so the fragment has
     * to be hosted by that activity.
     */
    protected PublicApplyActivity applyActivity;

    protected boolean detailsLoaded = false;
    /**
     * Written on the worker by uploadImage when an upload fails, then read and cleared in
     * onPostExecute. When several uploads fail in one pass, each failure overwrites the last, so
     * only the final message is shown.
     */
    protected String uploadErrorMessage;

    /**
     * Server id for each picture slot, with "0" meaning nothing is uploaded. uploadChangedImages
     * sends only slots still at "0", validateAndSubmit rejects a required slot at "0", and
     * deleting a picture in the viewer puts the slot back to "0".
     */
    protected String cardFrontImgId = "0";
    protected String cardBackImgId = "0";
    protected String image1ImgId = "0";
    protected String image2ImgId = "0";
    protected String image3ImgId = "0";
    protected String image4ImgId = "0";
    protected String image5ImgId = "0";
    protected String image6ImgId = "0";
    protected String businessLicenseImgId = "0";
    /**
     * View id of the slot whose picker or viewer is open. The result for request codes 2 and 3
     * carries no slot, so onActivityResult compares this id with each slot's view id to decide
     * which one to update.
     */
    protected int pendingImageViewId;

    /**
     * True once a picture has been picked into the slot during this session, and reset to false
     * when the viewer deletes it. uploadChangedImages uploads a slot only while this flag is true.
     */
    protected boolean cardFrontChanged = false;
    protected boolean cardBackChanged = false;
    protected boolean businessLicenseChanged = false;
    protected boolean image1Changed = false;
    protected boolean image2Changed = false;
    protected boolean image3Changed = false;
    protected boolean image4Changed = false;
    protected boolean image5Changed = false;
    protected boolean image6Changed = false;

    /**
     * Raw bytes of the picked picture. uploadImage sends them, and the viewer receives them
     * through PictureCache when a local picture is opened.
     */
    protected byte[] cardFrontBytes;
    protected byte[] cardBackBytes;
    protected byte[] image1Bytes;
    protected byte[] image2Bytes;
    protected byte[] image3Bytes;
    protected byte[] image4Bytes;
    protected byte[] image5Bytes;
    protected byte[] image6Bytes;
    protected byte[] businessLicenseBytes;

    /**
     * Decoded picked picture, null while nothing has been picked locally. A null here makes the
     * review viewer load the remote URL instead, and makes uploadChangedImages skip the slot.
     */
    protected Bitmap cardFrontBitmap;
    protected Bitmap cardBackBitmap;
    protected Bitmap image1Bitmap;
    protected Bitmap image2Bitmap;
    protected Bitmap image3Bitmap;
    protected Bitmap image4Bitmap;
    protected Bitmap image5Bitmap;
    protected Bitmap image6Bitmap;
    protected Bitmap businessLicenseBitmap;

    /**
     * Built on the first showTipDialog call and reused after that, so its text and callback are
     * set only once.
     */
    protected CommonDialogFullScreen tipDialog;
    /**
     * Starts as an empty bean and is replaced by the activity's details in showApplyDetails.
     * onClick reads its picture URLs and restoreBankArea reads its bank area and branch.
     */
    protected ApplyDetailsBean applyDetails = new ApplyDetailsBean();
    /**
     * Written only by queryBankNameByCard, which parses the card lookup reply into it.
     */
    protected BankCardBean bankCardInfo = new BankCardBean();

    /**
     * onActivityResult also handles the literal codes 2 (photo picker) and 3 (picture viewer), so
     * any new request code must differ from these six values.
     */
    public static final int REQUEST_CITY_SELECT = 11;
    public static final int REQUEST_ZHEN_SELECT = 12;
    public static final int REQUEST_BANK_AREA_SELECT = 13;
    public static final int REQUEST_BANK_BRANCH_SELECT = 14;
    /**
     * Texts from the last town query, in the order given to the town picker. When the query finds
     * no rows it holds a single empty string.
     */
    protected String[] districtNames;

    protected CardNumberHelper cardNumberHelper;
    /**
     * Column 2 of each row from the last town query, copied into districtNames before the picker
     * opens.
     */
    private ArrayList<String> districtIdMap = new ArrayList<>();
    /**
     * Maps a row position in the last town query to that row's column 0 code. onTownSelected and
     * onCitySelected turn a list position into townCode through it, so positions must match the
     * order of districtNames.
     */
    protected Map<Integer, Integer> townNames = new HashMap<>();
    /**
     * Store region chosen in the form. A provinceCode of 0 means nothing is chosen yet, and
     * openCitySelect then opens the picker without preselection.
     */
    protected String provinceName = "";
    protected int provinceCode = 0;
    protected String cityName = "";
    protected int cityCode = 0;
    protected String countyName = "";
    protected int countyCode = 0;
    protected String townName = "";
    protected int townCode = 0;
    /**
     * Region of the bank branch, kept apart from the store region. bankDistrictCode is the area
     * sent to the branch query and must be nonzero before the branch list can open. clearBankArea
     * resets all eight of these values.
     */
    protected String bankProvinceName = "";
    protected int bankProvinceCode = 0;
    protected String bankCityName = "";
    protected int bankCityCode = 0;
    protected String bankDistrictName = "";
    protected int bankDistrictCode = 0;
    protected String bankTownName = "";
    protected int bankTownCode = 0;

    // 银行支行
    private List<String> bankBranchList = new ArrayList<>();
    /**
     * Branch text last returned by the branch list activity, which is also shown in
     * bankBranchNameEt.
     */
    private String selectedBankBranch = "";

    /**
     * Keeps the host only when it is a PublicApplyActivity. Any other host leaves applyActivity
     * null, and later calls that use it would fail.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PublicApplyActivity) {
            applyActivity = (PublicApplyActivity) context;
        }
    }

    protected void initView() {
        cardNumberHelper = new CardNumberHelper(applyActivity);
        IdcardNumberEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The ID number accepts digits and an upper-case X, while the bank card, phone and
        // verification code fields below accept digits only.
        IdcardNumberEt.setKeyListener(DigitsKeyListener.getInstance("0123456789X"));
        bankcardNumberEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        bankcardNumberEt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        shoujihaoEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        shoujihaoEt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        yanzhengmaEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        yanzhengmaEt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        // Status 0 is read-only review, while statuses 2, 3 and 4 are editable.
        switch (AppState.capitalApplyStatus) {
            case FundsApplyHelper.AUDIT:
                applyReviewMode();
                break;
            case FundsApplyHelper.REFUSED:
            case FundsApplyHelper.NOT_OPEN:
            case FundsApplyHelper.NEED_REAPPLY:
                bindEditListeners();
                break;
        }
        // Only status 3 prefills the store region and street from the current store.
        if (AppState.capitalApplyStatus == FundsApplyHelper.NOT_OPEN) {
            loadStoredRegion();
        }
    }

    /**
     * Turns the form into a summary. Inputs are disabled and cannot take focus, the submit button
     * and the verification code row are hidden, and the seal image is shown. The editable region
     * and bank rows are swapped for their read-only rows. Image listeners are still bound, so each
     * picture can be opened in the viewer.
     */
    protected void applyReviewMode() {
        bindImageListeners();
        skipIdcardFormat = true;
        skipBankcardFormat = true;
        applyBtn.setVisibility(View.GONE);
        yanzhengmaLl.setVisibility(View.GONE);
        icSealReview.setVisibility(View.VISIBLE);
        street1Et.setEnabled(false);
        IdcardNumberEt.setEnabled(false);
        IdcardNumberEt.setFocusable(false);
        bankcardNumberEt.setEnabled(false);
        bankcardNumberEt.setFocusable(false);
        shoujihaoEt.setEnabled(false);
        shoujihaoEt.setFocusable(false);
        cardholderNameEt.setEnabled(false);
        cardholderNameEt.setFocusable(false);
        // Replaces the section captions with fixed review captions for the store photos and the
        // business licence.
        imageTv.setText("门店照片");
        businessLicenseTv.setText("营业执照");
        storeAreaEditLl.setVisibility(View.GONE);
        storeAreaOnApplyLl.setVisibility(View.VISIBLE);
        bankEditLl.setVisibility(View.GONE);
        bankNameOnApplyLl.setVisibility(View.VISIBLE);
    }

    /**
     * Wires every input of the editable form. The text watchers, focus listeners, scroll touch
     * listener and keyboard layout listener all use cardNumberHelper, so it must exist before this
     * runs, which initView ensures.
     */
    protected void bindEditListeners() {
        bindImageListeners();
        yanzhengmaBtn.setOnClickListener(this);
        applyBtn.setOnClickListener(this);
        IdcardNumberEt.addTextChangedListener(idcardTextWatcher);
        bankcardNumberEt.addTextChangedListener(bankcardTextWatcher);
        IdcardNumberEt.setOnFocusChangeListener(idcardFocusListener);
        bankcardNumberEt.setOnFocusChangeListener(bankcardFocusListener);
        ScrollViewLl.setOnTouchListener(scrollTouchListener);
        // Added to the content root's tree observer, so this listener runs on every layout pass of
        // the window while the view tree is alive, and tracks whether the keyboard is open.
        contentRootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        citySelectLl.setOnClickListener(this);
        citySelectEt.setOnClickListener(this);
        districtSelectLl.setOnClickListener(this);
        districtSelectEt.setOnClickListener(this);
        bankBranchAreaLl.setOnClickListener(this);
        bankBranchAreaEt.setOnClickListener(this);
        bankBranchNameLl.setOnClickListener(this);
        bankBranchNameEt.setOnClickListener(this);
    }

    /**
     * Shared by both modes: every picture slot routes its taps to onClick, which decides between
     * picker and viewer.
     */
    protected void bindImageListeners() {
        cardFrontImg.setOnClickListener(this);
        cardBackImg.setOnClickListener(this);
        image1Iv.setOnClickListener(this);
        image2Iv.setOnClickListener(this);
        image3Iv.setOnClickListener(this);
        image4Iv.setOnClickListener(this);
        image5Iv.setOnClickListener(this);
        image6Iv.setOnClickListener(this);
        businessLicenseIv.setOnClickListener(this);
    }

    /**
     * Copies the saved application from the host activity into the form. Setting both skip flags
     * first makes the next afterTextChanged of each number field skip its reformatting, since the
     * text set here is already formatted by NumberFormatUtil.
     */
    public void showApplyDetails() {
        this.applyDetails = applyActivity.applyDetails;
        skipBankcardFormat = true;
        skipIdcardFormat = true;
        loadImage(cardFrontImg, applyDetails.getIdCardFrontImgURL());
        // Copying the stored id makes validateAndSubmit accept the slot without a new pick, and
        // keeps uploadChangedImages from sending it again.
        cardFrontImgId = applyDetails.getIdCardFrontImgId();
        loadImage(cardBackImg, applyDetails.getIdCardBackImgURL());
        cardBackImgId = applyDetails.getIdCardBackImgId();
        IdcardNumberEt.setText(NumberFormatUtil.formatIdcardNo(applyDetails.getIdCardNo()));
        // Status 2 sees the full bank card number, and other statuses see a masked one. In edit statuses
        // this setText runs the bank card watcher. That watcher may clear the bank fields, which
        // is why the bank name and restoreBankArea come after it.
        if (AppState.capitalApplyStatus == FundsApplyHelper.REFUSED) {
            bankcardNumberEt.setText(NumberFormatUtil.formatBankCardNumber(applyDetails
                    .getBankAccountNo()));
        } else {
            bankcardNumberEt.setText(NumberFormatUtil.maskBankCardNo(applyDetails
                    .getBankAccountNo()));
        }
        cardholderNameEt.setText(applyDetails.getBankAccountName());
        bankNameEt.setText(applyDetails.getBankName());
        shoujihaoEt.setText(applyDetails.getBankAccountPhoneNo());
        // The slot order differs from the getter numbering: image1 takes inside picture 3, while
        // image4 and image5 take inside pictures 1 and 2. onClick reads the same getters for each
        // slot, so both places must change together.
        loadImage(image1Iv, applyDetails.getStoreInsideImgURL3());
        image1ImgId = applyDetails.getStoreInsideImgId3();
        loadImage(image2Iv, applyDetails.getStoreNoImgURL());
        image2ImgId = applyDetails.getStoreNoImgId();
        loadImage(image3Iv, applyDetails.getStoreNameImgURL());
        image3ImgId = applyDetails.getStoreNameImgId();
        loadImage(image4Iv, applyDetails.getStoreInsideImgURL1());
        image4ImgId = applyDetails.getStoreInsideImgId1();
        loadImage(image5Iv, applyDetails.getStoreInsideImgURL2());
        image5ImgId = applyDetails.getStoreInsideImgId2();
        loadImage(image6Iv, applyDetails.getStorePermitImgURL());
        image6ImgId = applyDetails.getStorePermitImgId();
        loadImage(businessLicenseIv, applyDetails.getBusinessLicenseImgURL());
        businessLicenseImgId = applyDetails.getBusinessLicenseImgId();
        // Runs last so the bank region, branch text and branch query come after the bank card
        // setText. That setText may have cleared the bank fields through the watcher.
        restoreBankArea();
    }

    /**
     * Each picture case hands openImageChooser that slot's id, changed flag, bytes, bitmap and
     * remote URL, with an empty URL when applyDetails is null. Region and branch rows accept taps
     * on both the row and its text view, so the two ids share a case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_front_img:
                String cardFrontImgURL = applyDetails != null ? applyDetails
                        .getIdCardFrontImgURL() : "";
                openImageChooser(v.getId(), cardFrontImgId, cardFrontChanged,
                        cardFrontBytes, cardFrontBitmap, cardFrontImgURL);
                break;
            case R.id.card_back_img:
                String cardBackImgURL = applyDetails != null ? applyDetails
                        .getIdCardBackImgURL() : "";
                openImageChooser(v.getId(), cardBackImgId, cardBackChanged,
                        cardBackBytes, cardBackBitmap, cardBackImgURL);
                break;
            case R.id.image1_iv:
                String image1ImgURL = applyDetails != null ? applyDetails
                        .getStoreInsideImgURL3() : "";
                openImageChooser(v.getId(), image1ImgId, image1Changed,
                        image1Bytes, image1Bitmap, image1ImgURL);
                break;
            case R.id.image2_iv:
                String img2Url = applyDetails != null ? applyDetails
                        .getStoreNoImgURL() : "";
                openImageChooser(v.getId(), image2ImgId, image2Changed,
                        image2Bytes, image2Bitmap, img2Url);
                break;
            case R.id.image3_iv:
                String img3Url = applyDetails != null ? applyDetails
                        .getStoreNameImgURL() : "";
                openImageChooser(v.getId(), image3ImgId, image3Changed,
                        image3Bytes, image3Bitmap, img3Url);
                break;
            case R.id.image4_iv:
                String img4Url = applyDetails != null ? applyDetails
                        .getStoreInsideImgURL1() : "";
                openImageChooser(v.getId(), image4ImgId, image4Changed,
                        image4Bytes, image4Bitmap, img4Url);
                break;
            case R.id.image5_iv:
                String img5Url = applyDetails != null ? applyDetails
                        .getStoreInsideImgURL2() : "";
                openImageChooser(v.getId(), image5ImgId, image5Changed,
                        image5Bytes, image5Bitmap, img5Url);
                break;
            case R.id.image6_iv:
                String img6Url = applyDetails != null ? applyDetails
                        .getStorePermitImgURL() : "";
                openImageChooser(v.getId(), image6ImgId, image6Changed,
                        image6Bytes, image6Bitmap, img6Url);
                break;
            case R.id.business_license_iv:
                String businessImgUrl = applyDetails != null ? applyDetails
                        .getBusinessLicenseImgURL() : "";
                openImageChooser(v.getId(), businessLicenseImgId, businessLicenseChanged,
                        businessLicenseBytes, businessLicenseBitmap, businessImgUrl);
                break;
            case R.id.apply_btn:
                validateAndSubmit();
                break;
            case R.id.yanzhengma_btn:
                // Sending the verification code is left to the host activity; the fragment only
                // forwards the tap.
                applyActivity.sendVerifyCode();
                break;
            case R.id.city_select_ll:
            case R.id.city_select_et:
                openCitySelect();
                break;
            case R.id.district_select_ll:
            case R.id.district_select_et:
                openDistrictSelect();
                break;
            case R.id.bank_branch_area_ll:
            case R.id.bank_branch_area_et:
                openBankBranchAreaSelect();
                break;
            case R.id.bank_branch_name_ll:
            case R.id.bank_branch_name_et:
                openBankBranchList();
                break;
        }
    }

    /**
     * Opens the viewer or the picker for one slot. Status 0 always opens the viewer read-only. Other
     * statuses open PhotoSelect (request 2) when the slot has no picture, and otherwise open the
     * viewer in edit mode (request 3).
     */
    protected void openImageChooser(int imageViewId, String imgId,
                                    boolean changed, byte[] imageBytes, Bitmap bitmap,
                                    String imgURL) {
        // Stored before any activity starts, because onActivityResult reads it to find the slot
        // that the result belongs to.
        pendingImageViewId = imageViewId;
        // A slot with an uploaded id counts as having a picture even when its changed flag is
        // false. Java passes the boolean by value, so this changes only the local copy and leaves
        // the field flag as it was.
        if (!"0".equals(imgId)) {
            changed = true;
        }
        if (AppState.capitalApplyStatus == FundsApplyHelper.AUDIT) {
            Intent intent = new Intent(applyActivity,
                    GoodsImageActivity.class);
            intent.putExtra("edit", false);
            // Without a local bitmap the read-only viewer is told to load the remote URL.
            // Otherwise the bytes and bitmap are handed over through the static PictureCache
            // fields.
            if (bitmap == null) {
                intent.putExtra("isByUrl", true);
                intent.putExtra("imageUrl", imgURL);
            } else {
                PictureCache.pictureBytes = imageBytes;
                PictureCache.pictureBitmap = bitmap;
            }
            startActivityForResult(intent, 3);
        } else {
            // Example: an empty slot in status 3 has id "0" and flag false, so a tap opens
            // PhotoSelect with request 2. After a pick and upload the id is no longer "0", so the
            // next tap opens the viewer in edit mode with request 3.
            if (!changed) {
                Intent i = new Intent(applyActivity, PhotoSelect.class);
                i.putExtra("isHighDifinition", true);
                i.putExtra("keepOriginScale", true);
                startActivityForResult(i, 2);
            } else {
                Intent intent = new Intent(applyActivity,
                        GoodsImageActivity.class);
                intent.putExtra("edit", true);
                // Statuses 2 and 4 give the viewer the remote URL when there is one, and the local
                // picture otherwise. Status 3 gives it the local picture.
                if (AppState.capitalApplyStatus == FundsApplyHelper.REFUSED || AppState.capitalApplyStatus == FundsApplyHelper.NEED_REAPPLY) {
                    if (!TextUtils.isEmpty(imgURL)) {
                        intent.putExtra("isByUrl", true);
                        intent.putExtra("imageUrl", imgURL);
                    } else {
                        PictureCache.pictureBytes = imageBytes;
                        PictureCache.pictureBitmap = bitmap;
                    }
                } else {
                    PictureCache.pictureBytes = imageBytes;
                    PictureCache.pictureBitmap = bitmap;
                }
                startActivityForResult(intent, 3);
            }
        }
    }

    /**
     * A null data intent ends handling for every request code, so a picker or viewer closed
     * without returning an intent changes nothing, and pendingImageViewId keeps its value.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        byte[] bytes;
        Bitmap bitmap;
        switch (requestCode) {
            // The picked picture is read from PictureCache, not from the intent. If either the
            // bytes or the bitmap is missing, nothing is stored and no upload starts.
            case 2:
                bytes = PictureCache.pictureBytes;
                bitmap = PictureCache.pictureBitmap;
                if (bytes == null || bitmap == null) {
                    return;
                }
                // Only the slot whose view id equals pendingImageViewId takes the picture. It
                // stores the bitmap and bytes, shows the bytes through Glide with center crop and
                // rounded corners, and sets its changed flag, which the upload step requires.
                if (pendingImageViewId == cardFrontImg.getId()) {
                    cardFrontBitmap = bitmap;
                    cardFrontBytes = bytes;
                    Glide.with(applyActivity).load(bytes)
                            .transform(new BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(applyActivity), new RoundCornerTransform(applyActivity)})
                            .into(cardFrontImg);
                    cardFrontChanged = true;
                }
                if (pendingImageViewId == cardBackImg.getId()) {
                    cardBackBitmap = bitmap;
                    cardBackBytes = bytes;
                    Glide.with(applyActivity).load(bytes)
                            .transform(new BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(applyActivity), new RoundCornerTransform(applyActivity)})
                            .into(cardBackImg);
                    cardBackChanged = true;
                }
                if (pendingImageViewId == image1Iv.getId()) {
                    image1Bitmap = bitmap;
                    image1Bytes = bytes;
                    Glide.with(applyActivity).load(bytes)
                            .transform(new BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(applyActivity), new RoundCornerTransform(applyActivity)})
                            .into(image1Iv);
                    image1Changed = true;
                }
                if (pendingImageViewId == image2Iv.getId()) {
                    image2Bitmap = bitmap;
                    image2Bytes = bytes;
                    Glide.with(applyActivity).load(bytes)
                            .transform(new BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(applyActivity), new RoundCornerTransform(applyActivity)})
                            .into(image2Iv);
                    image2Changed = true;
                }
                if (pendingImageViewId == image3Iv.getId()) {
                    image3Bitmap = bitmap;
                    image3Bytes = bytes;
                    Glide.with(applyActivity).load(bytes)
                            .transform(new BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(applyActivity), new RoundCornerTransform(applyActivity)})
                            .into(image3Iv);
                    image3Changed = true;
                }
                if (pendingImageViewId == image4Iv.getId()) {
                    image4Bitmap = bitmap;
                    image4Bytes = bytes;
                    Glide.with(applyActivity).load(bytes)
                            .transform(new BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(applyActivity), new RoundCornerTransform(applyActivity)})
                            .into(image4Iv);
                    image4Changed = true;
                }
                if (pendingImageViewId == image5Iv.getId()) {
                    image5Bitmap = bitmap;
                    image5Bytes = bytes;
                    Glide.with(applyActivity).load(bytes)
                            .transform(new BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(applyActivity), new RoundCornerTransform(applyActivity)})
                            .into(image5Iv);
                    image5Changed = true;
                }
                if (pendingImageViewId == image6Iv.getId()) {
                    image6Bitmap = bitmap;
                    image6Bytes = bytes;
                    Glide.with(applyActivity).load(bytes)
                            .transform(new BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(applyActivity), new RoundCornerTransform(applyActivity)})
                            .into(image6Iv);
                    image6Changed = true;
                }
                if (pendingImageViewId == businessLicenseIv.getId()) {
                    businessLicenseBitmap = bitmap;
                    businessLicenseBytes = bytes;
                    Glide.with(applyActivity).load(bytes)
                            .transform(new BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(applyActivity), new RoundCornerTransform(applyActivity)})
                            .into(businessLicenseIv);
                    businessLicenseChanged = true;
                }
                // Uploads start right after a pick rather than at submit, so validateAndSubmit
                // only has to check ids. A slot whose upload failed keeps id "0" with its flag and
                // bitmap, so the next pick's upload pass sends it again.
                uploadImagesInBackground();
                break;
            // The viewer reports deletePicture. When it is set, the pending slot shows its
            // placeholder drawable again and its id and flag reset, so the next tap opens the
            // picker and submit rejects a required slot. Bytes and bitmap stay in memory but are
            // not uploaded while the flag is false.
            case 3:
                Bundle extras = data.getExtras();
                boolean deletePicture = extras.getBoolean("deletePicture");
                if (pendingImageViewId == cardFrontImg.getId() && deletePicture) {
                    cardFrontImg.setImageBitmap(BitmapFactory.decodeResource(
                            getResources(), R.drawable.im_idcard_1));
                    cardFrontChanged = false;
                    cardFrontImgId = "0";
                }
                if (pendingImageViewId == cardBackImg.getId() && deletePicture) {
                    cardBackImg.setImageBitmap(BitmapFactory.decodeResource(
                            getResources(), R.drawable.im_idcard_2));
                    cardBackChanged = false;
                    cardBackImgId = "0";
                }
                if (pendingImageViewId == businessLicenseIv.getId() && deletePicture) {
                    businessLicenseIv.setImageBitmap(BitmapFactory.decodeResource(
                            getResources(), R.drawable.im_idcard_3));
                    businessLicenseChanged = false;
                    businessLicenseImgId = "0";
                }
                if (pendingImageViewId == image1Iv.getId() && deletePicture) {
                    image1Iv.setImageBitmap(BitmapFactory.decodeResource(
                            getResources(), R.drawable.im_idcard_8));
                    image1Changed = false;
                    image1ImgId = "0";
                }
                if (pendingImageViewId == image2Iv.getId() && deletePicture) {
                    image2Iv.setImageBitmap(BitmapFactory.decodeResource(
                            getResources(), R.drawable.im_idcard_5));
                    image2Changed = false;
                    image2ImgId = "0";
                }
                if (pendingImageViewId == image3Iv.getId() && deletePicture) {
                    image3Iv.setImageBitmap(BitmapFactory.decodeResource(
                            getResources(), R.drawable.im_idcard_6));
                    image3Changed = false;
                    image3ImgId = "0";
                }
                if (pendingImageViewId == image4Iv.getId() && deletePicture) {
                    image4Iv.setImageBitmap(BitmapFactory.decodeResource(
                            getResources(), R.drawable.im_idcard_7));
                    image4Changed = false;
                    image4ImgId = "0";
                }
                if (pendingImageViewId == image5Iv.getId() && deletePicture) {
                    image5Iv.setImageBitmap(BitmapFactory.decodeResource(
                            getResources(), R.drawable.im_idcard_9));
                    image5Changed = false;
                    image5ImgId = "0";
                }
                if (pendingImageViewId == image6Iv.getId() && deletePicture) {
                    image6Iv.setImageBitmap(BitmapFactory.decodeResource(
                            getResources(), R.drawable.im_idcard_10));
                    image6Changed = false;
                    image6ImgId = "0";
                }
                break;
            // Region and branch picker results are handled by their own methods below. Each one
            // reads its extras from this same intent.
            case REQUEST_CITY_SELECT:
                onCitySelected(data);
                break;
            case REQUEST_ZHEN_SELECT:
                onTownSelected(data);
                break;
            case REQUEST_BANK_AREA_SELECT:
                onBankBranchAreaSelected(data);
                break;
            case REQUEST_BANK_BRANCH_SELECT:
                // The branch list returns plain text, which becomes both the remembered choice and
                // the shown branch.
                selectedBankBranch = data.getStringExtra("selectedBankBranch");
                bankBranchNameEt.setText(selectedBankBranch);
                break;
        }
    }

    /**
     * Shows a remote picture in a slot. In review status an empty URL makes the slot invisible,
     * which keeps its space in the layout, while other statuses keep the placeholder. A non-empty
     * URL is resolved through PictureCache.getImageUrl and loaded with a placeholder, center crop
     * and a corner value of 6.
     */
    protected void loadImage(ImageView iv, String url) {
        if (TextUtils.isEmpty(url) && AppState.capitalApplyStatus == FundsApplyHelper.AUDIT) {
            iv.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(url)) {
            Glide.with(applyActivity).load(PictureCache.getImageUrl(url))
                    .placeholder(R.drawable.no_goodimage)
                    .transform(new BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(applyActivity), new RoundCornerTransform(applyActivity, 6)}).into(iv);
        }
    }

    /**
     * Runs uploadChangedImages in doInBackground of an ActivityAsyncTask tied to the host
     * activity. onPostExecute then shows any message left in uploadErrorMessage and clears it, so
     * a message is shown once.
     */
    protected void uploadImagesInBackground() {
        new ActivityAsyncTask(applyActivity) {
            @Override
            protected Object doInBackground(Object[] params) {
                uploadChangedImages();
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                if (!TextUtils.isEmpty(uploadErrorMessage)) {
                    ErrorMessages.showToastOnContext(applyActivity,
                            uploadErrorMessage);
                    uploadErrorMessage = null;
                }
            }
        }.execute();
    }

    /**
     * Uploads, in a fixed order, each slot that still has id "0", has a bitmap and is marked
     * changed, and stores the returned id. Each upload waits for its reply before the next starts.
     * Example: after picking only the business licence, that slot alone passes all three tests, so
     * exactly one request is sent.
     */
    protected void uploadChangedImages() {
        if (cardFrontImgId.equals("0") && cardFrontBitmap != null
                && cardFrontChanged) {
            cardFrontImgId = uploadImage(cardFrontBytes);
        }
        if (cardBackImgId.equals("0") && cardBackBitmap != null
                && cardBackChanged) {
            cardBackImgId = uploadImage(cardBackBytes);
        }
        if (businessLicenseImgId.equals("0") && businessLicenseBitmap != null
                && businessLicenseChanged) {
            businessLicenseImgId = uploadImage(businessLicenseBytes);
        }
        if (image1ImgId.equals("0") && image1Bitmap != null && image1Changed) {
            image1ImgId = uploadImage(image1Bytes);
        }
        if (image2ImgId.equals("0") && image2Bitmap != null && image2Changed) {
            image2ImgId = uploadImage(image2Bytes);
        }
        if (image3ImgId.equals("0") && image3Bitmap != null && image3Changed) {
            image3ImgId = uploadImage(image3Bytes);
        }
        if (image4ImgId.equals("0") && image4Bitmap != null && image4Changed) {
            image4ImgId = uploadImage(image4Bytes);
        }
        if (image5ImgId.equals("0") && image5Bitmap != null && image5Changed) {
            image5ImgId = uploadImage(image5Bytes);
        }
        if (image6ImgId.equals("0") && image6Bitmap != null && image6Changed) {
            image6ImgId = uploadImage(image6Bytes);
        }
    }

    /**
     * Encodes the bytes to a string with the codec NumberFormatUtil and sends them, with an empty
     * file name and MIME type, through AppState.apiClient as upload-image. The reply as a string
     * is the new id. Any exception, including a null reply reaching toString, yields "0" and
     * records a message for the UI thread.
     */
    protected String uploadImage(byte[] imageBytes) {
        String result;
        JSONObject reqJson = new JSONObject();
        try {
            String imageStr = com.example.kingnew.util.codec.NumberFormatUtil.encode(imageBytes).toString();
            reqJson.put("imageBytes", imageStr);
            reqJson.put("fileName", "");
            reqJson.put("mimeType", "");
            result = AppState.apiClient.invoke("goodsitem", "upload-image",
                    reqJson).toString();
        } catch (Exception e) {
            result = "0";
            uploadErrorMessage = ErrorMessages.getErrorMessageOrDefault(
                    e.getMessage(), applyActivity, "上传图片失败");
        }
        return result;
    }

    /**
     * Builds the confirmation dialog once, with the cancel button hidden, and registers this
     * fragment with REQUEST_CONFIRM_DIALOG. Every call then shows the same instance under
     * CommonDialog.TAG2 through the host's fragment manager.
     */
    protected void showTipDialog() {
        if (tipDialog == null) {
            tipDialog = new CommonDialogFullScreen();
            tipDialog.setContent("1.资金T+1天自动结算到银行卡\n2.扫码收款手续费率0.38%\n3.随时查看资金流水报表，每日对账单");
            tipDialog.setOkBtnText("我知道了");
            tipDialog.setCallbackWithIndex(this, REQUEST_CONFIRM_DIALOG);
            tipDialog.hideCancelButton();
        }
        DialogUtil.showDialogFragment(applyActivity.getSupportFragmentManager(),
                tipDialog, CommonDialog.TAG2);
    }

    /**
     * Only the confirmation dialog's code leads on to onSubmitReady; OK from any other dialog is
     * ignored.
     */
    @Override
    public void commonDialogBtnOkListener(int reqeustCode, int index) {
        if (reqeustCode == REQUEST_CONFIRM_DIALOG) {
            onSubmitReady();
        }
    }

    /**
     * Last step after the user confirms the tip dialog. It does nothing in this class, so the
     * chain validateAndSubmit, showTipDialog, OK ends here unless it is overridden.
     */
    protected void onSubmitReady() {
    }

    /**
     * Nothing to undo on cancel, and the tip dialog hides its cancel button anyway.
     */
    @Override
    public void commonDialogBtnCancelListener(int reqeustCode, int index) {

    }

    /**
     * Checks the form in a fixed order and stops at the first failure with a toast naming it, so
     * the user sees one problem at a time. Picture checks only test for an uploaded id, which the
     * uploads made at pick time fill in. When every check passes, the tip dialog is shown rather
     * than submitting directly.
     */
    protected void validateAndSubmit() {
        if ("0".equals(businessLicenseImgId)) {
            ErrorMessages.showToastOnContext(applyActivity, "请上传营业执照");
            return;
        }
        if (TextUtils.isEmpty(IdcardNumberEt
                .getText())) {
            ErrorMessages.showToastOnContext(applyActivity,
                    "请输入身份证号码");
            return;
        }
        if ("0".equals(cardFrontImgId)) {
            ErrorMessages.showToastOnContext(applyActivity,
                    "请上传身份证正面");
            return;
        }
        if ("0".equals(cardBackImgId)) {
            ErrorMessages.showToastOnContext(applyActivity,
                    "请上传身份证背面");
            return;
        }
        // The ID number is checked for format only after both ID pictures are present, so a
        // missing picture is reported before a mistyped number.
        boolean validateResult = IdcardValidator.isValidIdCard(IdcardNumberEt
                .getText().toString());
        if (!validateResult) {
            ErrorMessages.showToastOnContext(applyActivity,
                    "输入的身份证号码有误");
            return;
        }
        if (TextUtils.isEmpty(bankcardNumberEt
                .getText())) {
            ErrorMessages.showToastOnContext(applyActivity,
                    "请输入银行卡号");
            return;
        }
        if ("0".equals(image1ImgId)) {
            ErrorMessages.showToastOnContext(applyActivity,
                    "请上传银行卡正面图");
            return;
        }
        if ("0".equals(image2ImgId)) {
            ErrorMessages.showToastOnContext(applyActivity,
                    "请上传门牌图片");
            return;
        }
        if ("0".equals(image3ImgId)) {
            ErrorMessages.showToastOnContext(applyActivity,
                    "请上传门店图片");
            return;
        }
        if ("0".equals(image4ImgId)) {
            ErrorMessages.showToastOnContext(applyActivity,
                    "请上传店铺内景图");
            return;
        }
        if ("0".equals(image5ImgId)) {
            ErrorMessages.showToastOnContext(applyActivity,
                    "请上传店铺内景图");
            return;
        }
        // Counts the characters of the street text: 6 is rejected and 7 passes.
        if (street1Et.getText().length() < 7) {
            ErrorMessages.showToastOnContext(applyActivity,
                    "详细地址字数要大于7个字");
            return;
        }
        showTipDialog();
    }

    /**
     * False until each number field first gains focus. That first gain only sets the flag, and
     * later gains call CardNumberHelper.format with the text stripped of spaces.
     */
    protected boolean idcardFocusInitialized = false;
    protected boolean bankcardFocusInitialized = false;
    /**
     * Set just before a programmatic setText so that the next afterTextChanged of that field skips
     * reformatting, then cleared by that same call. The bank watcher still runs its bank name
     * lookup or clear afterwards.
     */
    protected boolean skipBankcardFormat = false;
    protected boolean skipIdcardFormat = false;

    /**
     * Dismisses the CardNumberHelper when it is showing and, if showToast is true, checks the ID
     * number and toasts when it is invalid. Nothing is checked while the helper is hidden, and the
     * null check returns early once the views have been unbound.
     */
    protected void handleFocusLost(boolean showToast) {
        if (cardNumberHelper.isShowing()) {
            cardNumberHelper.dismiss();
            if (IdcardNumberEt == null) {
                return;
            }
            if (showToast) {
                boolean validateResult = IdcardValidator
                        .isValidIdCard(IdcardNumberEt.getText().toString());
                if (!validateResult) {
                    ErrorMessages.showToastOnContext(applyActivity,
                            "输入的身份证号码有误");
                }
            }
        }
    }

    /**
     * Last keyboard state seen by keyboardLayoutListener, so that it reacts only when the state
     * changes.
     */
    protected boolean keyboardShown = false;

    // 处理身份证的格式
    private TextWatcher idcardTextWatcher = new TextWatcher() {
        // State carried from beforeTextChanged to afterTextChanged of one edit: the lengths before
        // and after, the spaces counted before, and the new text copied into digits.
        int lastLength = 0;
        int newLength = 0;
        boolean reformatPending = false;//需要格式化
        boolean isDeletion = false;//是否是删除
        int cursorPos = 0;
        private StringBuffer digits = new StringBuffer();
        int spaceCount = 0;
        private char[] charBuffer;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Clears the copy left by the last edit and counts the spaces before this one; the
            // cursor rules below compare that count with the spaces about to be added.
            lastLength = charSequence.length();
            if (digits.length() > 0) {
                digits.delete(0, digits.length());
            }
            spaceCount = 0;
            for (int j = 0; j < charSequence.length(); j++) {
                if (charSequence.charAt(j) == ' ') {
                    spaceCount++;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int sublen, int addlen) {
            newLength = charSequence.length();
            digits.append(charSequence.toString());
            // Reformatting is needed only when the length changed and is above 3. The outer call's
            // setText fires this watcher again while reformatPending is still true, so the nested
            // call takes the else branch and does not reformat, which ends the recursion.
            if (newLength != lastLength && newLength > 3 && !reformatPending) {
                reformatPending = true;
                // An addlen of 0 means characters were only removed, and the cursor step over a
                // boundary then does not apply.
                isDeletion = addlen == 0;
            } else {
                reformatPending = false;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // A skipped call clears the flag at once, so only the single edit made by
            // showApplyDetails goes unformatted.
            if (skipIdcardFormat) {
                skipIdcardFormat = false;
                return;
            }
            // The helper gets the current text without spaces on every edit, with true marking the
            // ID field. This happens before and apart from the spacing below.
            cardNumberHelper.format(IdcardNumberEt, IdcardNumberEt.getText().toString().replaceAll(" ", ""), true);
            if (reformatPending) {
                cursorPos = IdcardNumberEt.getSelectionEnd();
                // Removes every space from the copied text, advancing the index only when nothing
                // was deleted, so that the groups can be rebuilt from digits alone.
                for (int i = 0; i < digits.length(); ) {
                    if (digits.charAt(i) == ' ') {
                        digits.deleteCharAt(i);
                    } else {
                        i++;
                    }
                }
                int spaceAdd = 0;
                // 按 6-8-4 位分组插入空格
                for (int i = 0; i < digits.length(); i++) {
                    // Indices are checked after earlier insertions have shifted the text. For 18
                    // characters this gives 6, a space, 8, a space and 4. A 6-character text gets
                    // no space, because index 6 is never reached.
                    if (i == 6 || i == 15) {
                        digits.insert(i, ' ');
                        spaceAdd++;
                    }
                }
                // When the cursor is not at the end and sits right after a boundary (7 or 16)
                // following a typed character, one more space is counted so that the cursor steps
                // over it.
                if (IdcardNumberEt.getSelectionEnd() != editable.toString().length()) {
                    if ((IdcardNumberEt.getSelectionEnd() == 7 || IdcardNumberEt.getSelectionEnd() == 16)
                            && !isDeletion) {
                        spaceAdd++;
                    }
                }
                // Example: typing a seventh digit at the end of "123456" gives "123456 7" with one
                // space added against none before, so the cursor moves from 7 to 8, the end of the
                // new text.
                if (spaceAdd > spaceCount) {
                    cursorPos++;
                }
                // Inside the text and away from a boundary, a space count that grew by exactly one
                // from 1, 2 or 3 cancels the step made just above, so the cursor stays where the
                // edit put it.
                if (cursorPos < digits.length()) {
                    if (IdcardNumberEt.getSelectionEnd() != 7 && IdcardNumberEt.getSelectionEnd() != 16) {
                        if (spaceCount == 1 && spaceAdd == 2) {
                            cursorPos--;
                        }
                        if (spaceCount == 2 && spaceAdd == 3) {
                            cursorPos--;
                        }
                        if (spaceCount == 3 && spaceAdd == 4) {
                            cursorPos--;
                        }
                    }
                }
                charBuffer = new char[digits.length()];
                digits.getChars(0, digits.length(), charBuffer, 0);
                String newString = digits.toString();
                // Keeps the cursor between 0 and the new length, so setSelection is never given a
                // position outside the text.
                if (cursorPos > newString.length()) {
                    cursorPos = newString.length();
                } else if (cursorPos < 0) {
                    cursorPos = 0;
                }
                // This setText runs the watcher again before the next line. The reformatPending
                // check described above keeps that nested pass from reformatting.
                IdcardNumberEt.setText(newString);
                Selection.setSelection(IdcardNumberEt.getText(), cursorPos);
                reformatPending = false;
            }
        }
    };

    // 处理银行卡的格式问题
    private TextWatcher bankcardTextWatcher = new TextWatcher() {
        // Same state as the ID watcher, kept separately so that edits in the two fields do not
        // disturb each other.
        int lastLength = 0;
        int newLength = 0;
        boolean reformatPending = false;//需要格式化
        boolean isDeletion = false;//是否是删除
        int cursorPos = 0;
        private StringBuffer digits = new StringBuffer();
        int spaceCount = 0;
        private char[] charBuffer;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            lastLength = charSequence.length();
            if (digits.length() > 0) {
                digits.delete(0, digits.length());
            }
            spaceCount = 0;
            for (int j = 0; j < charSequence.length(); j++) {
                if (charSequence.charAt(j) == ' ') {
                    spaceCount++;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int sublen, int addlen) {
            newLength = charSequence.length();
            digits.append(charSequence.toString());
            if (newLength != lastLength && newLength > 3 && !reformatPending) {
                reformatPending = true;
                isDeletion = addlen == 0;
            } else {
                reformatPending = false;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The skip flag suppresses only the formatting. The lookup at the end still runs, so
            // the text set by showApplyDetails can fetch or clear the bank name.
            if (skipBankcardFormat) {
                skipBankcardFormat = false;
            } else {
                // false marks the bank card field for the helper; the text is passed without
                // spaces, as for the ID number.
                cardNumberHelper.format(bankcardNumberEt, bankcardNumberEt.getText().toString().replaceAll(" ", ""), false);
                if (reformatPending) {
                    cursorPos = bankcardNumberEt.getSelectionEnd();
                    for (int i = 0; i < digits.length(); ) {
                        if (digits.charAt(i) == ' ') {
                            digits.deleteCharAt(i);
                        } else {
                            i++;
                        }
                    }
                    int spaceAdd = 0;
                    // 每4位插入一个空格
                    for (int i = 0; i < digits.length(); i++) {
                        // Boundaries at 4, 9, 14 and 19 give groups of four. A 19-digit card
                        // becomes four groups of four followed by a group of three.
                        if (i == 4
                                || i == 9
                                || i == 14
                                || i == 19) {

                            digits.insert(i, ' ');
                            spaceAdd++;
                        }
                    }
                    if (bankcardNumberEt.getSelectionEnd() != editable.toString().length()) {
                        // Positions 5, 10, 15 and 20 sit right after a space, so typing there
                        // moves the cursor over it, as with 7 and 16 for the ID number.
                        if ((bankcardNumberEt.getSelectionEnd() == 5
                                || bankcardNumberEt.getSelectionEnd() == 10
                                || bankcardNumberEt.getSelectionEnd() == 15
                                || bankcardNumberEt.getSelectionEnd() == 20)
                                && !isDeletion) {
                            spaceAdd++;
                        }
                    }
                    if (spaceAdd > spaceCount) {
                        cursorPos++;
                    }
                    if (cursorPos < digits.length()) {
                        if (bankcardNumberEt.getSelectionEnd() != 5
                                && bankcardNumberEt.getSelectionEnd() != 10
                                && bankcardNumberEt.getSelectionEnd() != 15
                                && bankcardNumberEt.getSelectionEnd() != 20) {
                            if (spaceCount == 1 && spaceAdd == 2) {
                                cursorPos--;
                            }
                            if (spaceCount == 2 && spaceAdd == 3) {
                                cursorPos--;
                            }
                            if (spaceCount == 3 && spaceAdd == 4) {
                                cursorPos--;
                            }
                        }
                    }
                    charBuffer = new char[digits.length()];
                    digits.getChars(0, digits.length(), charBuffer, 0);
                    String newString = digits.toString();
                    if (cursorPos > newString.length()) {
                        cursorPos = newString.length();
                    } else if (cursorPos < 0) {
                        cursorPos = 0;
                    }
                    bankcardNumberEt.setText(newString);
                    Selection.setSelection(bankcardNumberEt.getText(), cursorPos);
                    reformatPending = false;
                }
            }
            // 更新银行名称
            String replace = editable.toString().replaceAll(" ", "");
            // Runs after any formatting, skipped or not. A number of 16 or more digits looks up
            // the bank name, and anything shorter clears the bank name, region and branch.
            // Example: deleting one digit from a 16-digit number leaves 15 and wipes the bank
            // fields.
            if (replace.length() >= 16) {
                queryBankName(replace);
            } else {
                clearBankArea();
            }
        }
    };

    /**
     * Only leaving the ID field asks handleFocusLost to validate and toast, while the bank card
     * listener passes false and just dismisses the helper.
     */
    private View.OnFocusChangeListener idcardFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (idcardFocusInitialized) {
                    cardNumberHelper.format(IdcardNumberEt, IdcardNumberEt
                            .getText().toString().replaceAll(" ", ""), true);
                } else {
                    idcardFocusInitialized = true;
                }
            } else {
                handleFocusLost(true);
            }
        }
    };

    private View.OnFocusChangeListener bankcardFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (bankcardFocusInitialized) {
                    cardNumberHelper.format(bankcardNumberEt,
                            bankcardNumberEt.getText().toString()
                                    .replaceAll(" ", ""), false);
                } else {
                    bankcardFocusInitialized = true;
                }
            } else {
                handleFocusLost(false);
            }
        }
    };

    /**
     * Once a drag has moved more than 20 pixels vertically from where it went down, the helper is
     * dismissed, with an ID check when cardNumberHelper.isIdcardInput() is true, and the host
     * hides the keyboard. Returning false lets the scroll view still scroll.
     */
    private View.OnTouchListener scrollTouchListener = new View.OnTouchListener() {
        private int downY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int moveDistance = (int) event.getRawY();
                    int absDistance = Math.abs((downY - moveDistance));
                    if (absDistance > 20) {
                        handleFocusLost(cardNumberHelper.isIdcardInput());
                        ((PublicApplyActivity) getActivity()).hideSoftInput();
                    }
                    break;
            }
            return false;
        }
    };

    ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Example: with a root height of 1920, a frame top of 60 and a bottom of 1100, the
            // difference is 880 and 820 after the status bar, above 150, so the keyboard counts as
            // shown. A bottom back at 1920 gives 0, so it counts as hidden.
            Rect r = new Rect();
            contentRootView.getWindowVisibleDisplayFrame(r);
            int screenHeight = contentRootView.getRootView().getHeight();
            int statusBarHight = r.top;
            int heightDifference = screenHeight - (r.bottom - r.top);
            // The state changes only when it crosses the 150 threshold, so handleFocusLost runs
            // once each time the keyboard closes, not on every layout pass.
            if (keyboardShown) {
                if (heightDifference - statusBarHight < 150) {
                    keyboardShown = false;
                    handleFocusLost(cardNumberHelper.isIdcardInput());
                }
            } else {
                if (heightDifference - statusBarHight > 150) {
                    keyboardShown = true;
                }
            }
        }
    };

    // 查询银行名称
    private void queryBankName(String bankcard){
        // Sends the digits without spaces as bank_card. A non-empty data field in the reply
        // becomes the bank name. A malformed reply goes to onError, which does nothing, so the
        // field keeps its old text.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("bank_card", bankcard);
        NetRequest.requestCommon("fundsaccountapply","get-bank-name",params,new CommonOkhttpReqListener(){
            @Override
            public void onSuccess(String response){
                try{
                    JSONObject object = new JSONObject(response);
                    String bankName = object.optString("data");
                    if (!TextUtils.isEmpty(bankName)){
                        bankNameEt.setText(bankName);
                    }
                }catch (JSONException e){
                    onError(null);
                }
            }

            @Override
            public void onError(String message){
            }
        });
    }

    // 打开市的选择控件
    private void openCitySelect(){
        // Current picks are passed only once a province exists, so the first open starts without
        // preselection.
        Intent intent = new Intent(applyActivity, CitySelect.class);
        if (provinceCode!=0){
            intent.putExtra("CurrentProviceName",provinceName);
            intent.putExtra("CurrentProviceNameId",provinceCode);
            intent.putExtra("CurrentCityName",cityName);
            intent.putExtra("CurrentCityNameId",cityCode);
            intent.putExtra("CurrentDistrictName",countyName);
            intent.putExtra("CurrentDistrictId",countyCode);
            intent.putExtra("CurrentZhenName",townName);
            intent.putExtra("CurrentZhenNameId",townCode);
        }
        startActivityForResult(intent,REQUEST_CITY_SELECT);
    }

    // 打开区的选择器
    private void openDistrictSelect(){
        // Town choices depend on the chosen area, so an empty area text stops here with a toast.
        String city = citySelectEt.getText().toString();
        if (TextUtils.isEmpty(city)){
            ErrorMessages.showToastOnContext(applyActivity,"请先选择地区");
            return;
        }
        districtIdMap = new ArrayList<>();
        // Reads the wheelcity table of the local region database. The LIKE pattern is the county
        // code, or the city code when no county is set, followed by three single-character
        // wildcards. Example: county 123456 matches regionid 123456001 but neither 12345601 nor
        // 1234560012.
        SQLiteDatabase regionDb = applyActivity.openOrCreateDatabase("kingnewTest",
                Context.MODE_PRIVATE, null);
        Cursor cursor = null;
        int i = 0;
        if (countyCode == 0) {
            cursor = regionDb.rawQuery("select * from wheelcity where regionid like '" + cityCode + "___'",
                    null);
            i = 0;
            while (cursor.moveToNext()) {
                // Column 2 is the text shown in the picker, and column 0 is the code stored in
                // townNames at the same position.
                districtIdMap.add(cursor.getString(2));
                townNames.put(i, cursor.getInt(0));
                i++;
            }
        } else {
            cursor = regionDb.rawQuery("select * from wheelcity where regionid like '" + countyCode + "___'",
                    null);
            i = 0;
            while (cursor.moveToNext()) {
                districtIdMap.add(cursor.getString(2));
                townNames.put(i, cursor.getInt(0));
                i++;
            }
        }
        // The cursor and database are closed before the picker opens, so nothing stays open while
        // the user chooses.
        cursor.close();
        regionDb.close();
        districtNames = new String[districtIdMap.size()];
        for (int j = 0; j < districtIdMap.size(); j++) {
            districtNames[j] = districtIdMap.get(j);
        }
        // With no towns under the area, the town text becomes a fixed placeholder without opening
        // a picker, and townCode keeps its previous value.
        if (districtIdMap.size() == 0) {
            districtNames = new String[]{""};
            districtSelectEt.setText("无");
            townName = "无";
        } else {
            Intent intent = new Intent(applyActivity, City_ZhenSelect.class);
            intent.putExtra("zhenDatas", districtNames);
            intent.putExtra("CurrentZhenName",townName);
            startActivityForResult(intent, REQUEST_ZHEN_SELECT);
        }
    }

    /**
     * Stores the picked province, city and county, then reloads the town list. A town's code is
     * its county's code, or its city's where there is no county, and three more digits, so
     * either code is followed by three wildcards, as in openDistrictSelect.
     */
    private void onCitySelected(Intent data){
        // The picker's result text becomes the area text, and the codes beside it become the new
        // store region.
        String text = data.getExtras().getString("result");
        boolean isSelected = false;
        // Compared before the fields are overwritten: the town returned by the picker is trusted
        // only when province, city and county are all unchanged.
        if (data.getExtras().getInt("CurrentProviceNameId") == provinceCode
                && data.getExtras().getInt("CurrentCityNameId") == cityCode
                && data.getExtras().getInt("CurrentDistrictId") == countyCode) {
            isSelected = true;
        }
        citySelectEt.setText(text);
        provinceName = data.getExtras().getString("CurrentProviceName");
        provinceCode = data.getExtras().getInt("CurrentProviceNameId");
        cityName = data.getExtras().getString("CurrentCityName");
        cityCode = data.getExtras().getInt("CurrentCityNameId");
        countyName = data.getExtras().getString("CurrentDistrictName");
        countyCode = data.getExtras().getInt("CurrentDistrictId");
        districtIdMap = new ArrayList<>();
        SQLiteDatabase regionDb = applyActivity.openOrCreateDatabase("kingnewTest",
                Context.MODE_PRIVATE, null);
        Cursor cursor = null;
        int i = 0;
        if (countyCode == 0) {
            cursor = regionDb.rawQuery("select * from wheelcity where regionid like '" + cityCode + "___'",
                    null);
            i = 0;
            while (cursor.moveToNext()) {
                districtIdMap.add(cursor.getString(2));
                townNames.put(i, cursor.getInt(0));
                i++;
            }
        } else {
            cursor = regionDb.rawQuery("select * from wheelcity where regionid like '" + countyCode + "___'",
                    null);
            i = 0;
            while (cursor.moveToNext()) {
                districtIdMap.add(cursor.getString(2));
                townNames.put(i, cursor.getInt(0));
                i++;
            }
        }
        cursor.close();
        regionDb.close();
        districtNames = new String[districtIdMap.size()];
        for (int j = 0; j < districtIdMap.size(); j++) {
            districtNames[j] = districtIdMap.get(j);
        }
        if (districtIdMap.size() == 0) {
            districtNames = new String[]{""};
            districtSelectEt.setText("无");
            townName = "无";
        } else {
            if (data.hasExtra("CurrentZhenName") && isSelected) {
                townName = data.getExtras().getString("CurrentZhenName");
                districtSelectEt.setText(data.getExtras().getString("CurrentZhenName"));
                townCode = data.getExtras().getInt("CurrentZhenNameId");
            } else {
                // Otherwise the first town of the new list is chosen, and its code comes from
                // townNames at position 0.
                townName = districtNames[0];
                districtSelectEt.setText(districtNames[0]);
                townCode = townNames.get(0);
            }
        }
    }

    /**
     * The picker returns the chosen text and its position. The position indexes townNames, so it
     * relies on the order of the last town query.
     */
    private void onTownSelected(Intent data){
        townName = data.getExtras().getString("result");
        districtSelectEt.setText(townName);
        townCode = townNames.get(data.getExtras().getInt("CurrentZhenNamenum"));
        Log.i("wtf", "CurrentZhenNameId = " + townCode);
    }

    // 选择支行的区域
    private void openBankBranchAreaSelect(){
        // Same picker as the store region, but preselected from the bank fields, so the two
        // regions are chosen independently.
        Intent intent = new Intent(applyActivity, CitySelect.class);
        if (bankProvinceCode!=0){
            intent.putExtra("CurrentProviceName",bankProvinceName);
            intent.putExtra("CurrentProviceNameId",bankProvinceCode);
            intent.putExtra("CurrentCityName",bankCityName);
            intent.putExtra("CurrentCityNameId",bankCityCode);
            intent.putExtra("CurrentDistrictName",bankDistrictName);
            intent.putExtra("CurrentDistrictId",bankDistrictCode);
            intent.putExtra("CurrentZhenName",bankTownName);
            intent.putExtra("CurrentZhenNameId",bankTownCode);
        }
        startActivityForResult(intent, REQUEST_BANK_AREA_SELECT);
    }

    /**
     * Stores the bank province, city and district, leaving the bank town fields alone, and then
     * refreshes the branch list for the new district.
     */
    private void onBankBranchAreaSelected(Intent data){
        String text = data.getExtras().getString("result");
        bankBranchAreaEt.setText(text);
        bankProvinceName = data.getExtras().getString("CurrentProviceName");
        bankProvinceCode = data.getExtras().getInt("CurrentProviceNameId");
        bankCityName = data.getExtras().getString("CurrentCityName");
        bankCityCode = data.getExtras().getInt("CurrentCityNameId");
        bankDistrictName = data.getExtras().getString("CurrentDistrictName");
        bankDistrictCode = data.getExtras().getInt("CurrentDistrictId");
        queryBankBranches();
    }

    // 查询支行列表
    protected void queryBankBranches(){
        // Without a bank name nothing is sent. Otherwise the bank name and bankDistrictCode go
        // out. On success bankBranchList is replaced by the returned entries and, when the shown
        // branch is not among them, the first entry is shown. An empty or missing array leaves the
        // list empty and the shown branch unchanged.
        if (TextUtils.isEmpty(bankNameEt.getText()))return;
        String bankName = bankNameEt.getText().toString();
        int bankArea = bankDistrictCode;
        Map<String,Object> params = new LinkedHashMap<>();
        params.put("bank_name", bankName);
        params.put("bank_area", bankArea);
        NetRequest.requestCommon("fundsaccountapply", "get-bank-branch", params,new CommonOkhttpReqListener(){
            @Override
            public void onSuccess(String response){
                try{
                    JSONObject json = new JSONObject(response);
                    JSONArray array = json.optJSONArray("data");
                    bankBranchList.clear();
                    if (array!=null && array.length() > 0){
                        for (int i = 0;i < array.length();i++){
                            bankBranchList.add(array.get(i).toString());
                        }
                        if (!bankBranchList.contains(bankBranchNameEt.getText().toString())){
                            bankBranchNameEt.setText(bankBranchList.get(0));
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message){
            }
        });
    }

    /**
     * Opens the list only when a card number and a bank district exist, and passes the last
     * fetched branches. bankBranchList is always an ArrayList, which is Serializable.
     */
    private void openBankBranchList(){
        if (TextUtils.isEmpty(bankcardNumberEt.getText())){
            ErrorMessages.showToastOnContext(applyActivity,"请输入银行卡号");
        }else if (bankDistrictCode == 0){
            ErrorMessages.showToastOnContext(applyActivity,"请选择开户支行所在地区");
        }else {
            Intent intent = new Intent(applyActivity,BankBranchListActivity.class);
            intent.putExtra("bankBranchList",(Serializable)bankBranchList);
            startActivityForResult(intent,REQUEST_BANK_BRANCH_SELECT);
        }
    }

    // 还原银行区域信息
    protected void restoreBankArea(){
        // Splits a bank area of at least six characters into its levels. Example: "123456" gives
        // province 120000, city 123400 and district 123456, each named through AreaRepository. A
        // shorter or empty area leaves the bank region fields as they were.
        if (!NumberFormatUtil.isEmpty((CharSequence) applyDetails.getBankArea()) && applyDetails.getBankArea().length() >= 6) {
            bankProvinceCode = Integer.parseInt(applyDetails.getBankArea()
                    .substring(0, 2) + "0000");
            bankProvinceName = AreaRepository.getInstance(
                    applyActivity).getRegionName(
                    applyDetails.getBankArea().substring(0,
                            2)
                            + "0000");
            bankCityCode = Integer.parseInt(applyDetails
                    .getBankArea().substring(0, 4) + "00");
            bankCityName = AreaRepository.getInstance(
                    applyActivity).getRegionName(
                    applyDetails.getBankArea().substring(0,
                            4)
                            + "00");
            bankDistrictCode = Integer.parseInt(applyDetails.getBankArea());
            bankDistrictName = AreaRepository.getInstance(applyActivity).getRegionName(applyDetails.getBankArea());
        }
        bankBranchNameEt.setText(applyDetails.getBankBranchName());
        bankBranchAreaEt.setText(bankProvinceName
                + bankCityName
                + bankDistrictName);
        // The read-only bank row shows the saved branch. Then the branch list is fetched for the
        // restored district so that the branch picker has entries.
        bankNameOnApplyTv.setText(applyDetails.getBankBranchName());
        queryBankBranches();
    }

    // 还原店铺地址信息
    protected void restoreRegion(){
        // Derives every store level from townCode. Example: 123456789 gives province 120000, city
        // 123400 and county 123456. A townCode of 0 gives the text "0", so all three codes become
        // 0. The review summary joins the area, town and street.
        String areaCode = "" + townCode;
        townName = AreaRepository.getInstance(applyActivity).getRegionName(areaCode);
        districtSelectEt.setText(townName);
        String provinceCodeString;
        if (areaCode.length() >= 2) {
            provinceCodeString = areaCode.substring(0, 2)
                    + "0000";
        } else {
            provinceCodeString = "0";
        }
        provinceCode = Integer
                .parseInt(provinceCodeString);
        provinceName = AreaRepository.getInstance(
                applyActivity).getRegionName(
                provinceCodeString);
        String cityCodeString;
        if (areaCode.length() >= 4) {
            cityCodeString = areaCode.substring(0, 4)
                    + "00";
        } else {
            cityCodeString = "0";
        }
        cityCode = Integer
                .parseInt(cityCodeString);
        cityName = AreaRepository.getInstance(applyActivity).getRegionName(
                cityCodeString);
        String countyCodeString;
        if (areaCode.length() >= 6) {
            countyCodeString = areaCode.substring(0,
                    6);
        } else {
            countyCodeString = "0";
        }
        countyCode = Integer
                .parseInt(countyCodeString);
        countyName = AreaRepository.getInstance(applyActivity)
                .getRegionName(countyCodeString);
        String areaText = provinceName + cityName
                + countyName;
        citySelectEt.setText(areaText);
        storeAreaOnApplyText.setText(areaText + townName +
                street1Et.getText());
    }

    // 清空银行信息
    protected void clearBankArea(){
        // Resets the bank region to its unset values and empties the bank name, area and branch
        // texts, so the branch list cannot open until a district is chosen again.
        this.bankProvinceName = "";
        this.bankProvinceCode = 0;
        this.bankCityName = "";
        this.bankCityCode = 0;
        this.bankDistrictName = "";
        this.bankDistrictCode = 0;
        this.bankTownName = "";
        this.bankTownCode = 0;
        this.bankNameEt.setText(null);
        this.bankBranchAreaEt.setText(null);
        this.bankBranchNameEt.setText(null);
    }

    /**
     * Copies the current store's region into the form, so that later pickers open preselected on
     * it. Texts are set only when the store has a value, and otherwise the hint stays.
     */
    protected void loadStoredRegion(){
        provinceName = AppState.currentStore.getProvince();
        provinceCode = AppState.currentStore.getProvinceCode();
        cityName = AppState.currentStore.getCity();
        cityCode = AppState.currentStore.getCityCode();
        countyName = AppState.currentStore.getCounty();
        countyCode = AppState.currentStore.getCountyCode();
        townName = AppState.currentStore.getTown();
        townCode = AppState.currentStore.getTownCode();
        if (!TextUtils.isEmpty(provinceName)){
            citySelectEt.setText(provinceName+cityName+countyName);
        }
        if (!TextUtils.isEmpty(townName)){
            districtSelectEt.setText(townName);
        }
        if (!TextUtils.isEmpty(AppState.currentStore.getStreet1())){
            street1Et.setText(AppState.currentStore.getStreet1());
        }
    }

    /**
     * Older bank name lookup by card number. It parses the reply into bankCardInfo and shows the
     * bank when the nested result holds one, and otherwise, or on a request error, it toasts that
     * the card number is wrong.
     */
    @Deprecated
    private void queryBankNameByCard() {
        if (TextUtils.isEmpty(bankcardNumberEt.getText())) {
            return;
        }
        NetRequest.queryBankCardInfo(bankcardNumberEt.getText().toString(),
                new CommonOkhttpReqListener() {

                    @Override
                    public void onSuccess(String json) {
                        bankCardInfo = JsonUtil.fromJson3(json,
                                BankCardBean.class);
                        if (bankCardInfo == null
                                || bankCardInfo.getResult() == null
                                || bankCardInfo.getResult().getResult() == null
                                || CollectionUtil.isEmpty(new String[]{bankCardInfo.getResult()
                                .getResult().getBank()})) {
                            ErrorMessages.showToastOnContext(applyActivity, "银行卡号不正确");
                        } else {
                            bankNameEt.setText(bankCardInfo.getResult().getResult()
                                    .getBank());
                        }
                    }

                    @Override
                    public void onError(String message) {
                        Log.i("cj", "onRequestDetail onError: mes = " + message);
                        ErrorMessages.showToastOnContext(applyActivity,
                                "银行卡号不正确");
                    }
                });
    }
}
