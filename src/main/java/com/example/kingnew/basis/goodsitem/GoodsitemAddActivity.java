/*
 * Runs the form that adds a new goods item or edits an existing one and sends it to the goodsitem
 * service. Intent extras pick the mode at start. Later input comes from activity results, the
 * Sunmi scan broadcast and clipboard codes, and each of these fills form fields. Watchers and
 * focus listeners keep unit labels in step and derive one price from the other. Saving validates
 * the form, uploads images, resolves a category for imported public goods if needed, submits,
 * syncs local goods, and then finishes or resets for another entry.
 */
package com.example.kingnew.basis.goodsitem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.GoodsinfoBean;
import com.example.kingnew.javabean.RegisterInfoBean;
import com.example.kingnew.javabean.SecondCategories;
import com.example.kingnew.javabean.ThridCategories;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myadapter.SpinnerInputAdapter;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomToggleButton;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.apiInterface.goodsItemHanderCallBack;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.ActivityAsyncTask;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ClipboardMonitor;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.ViewUtils;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.CommonDialogFullScreen;
import com.example.kingnew.util.picture.PhotoSelect;
import com.example.kingnew.util.picture.PictureCache;
import com.example.kingnew.util.qrcode.ScanActivity;
import com.example.kingnew.broadcast.SunmiScanReceiver;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import sytenor.watcher.SimpleTextWatcher;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import me.kingnew.dian.GoodsItemBean;
import me.kingnew.dian.LocalPublicGoods;
import me.kingnew.zz.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, toggle, dialog, save-completion and clip listener. The scan receiver
 * registered in bindListeners is also given this instance as its listener, so scanned codes and
 * clipboard text both arrive through onClipChanged.
 */
@SuppressLint("SetTextI18n") public class GoodsitemAddActivity extends BaseActivity implements View.OnClickListener, CustomToggleButton.ToggleListener, goodsItemHanderCallBack, CommonDialog.CommonDialogCallback, ClipboardMonitor.ClipListener {

    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.btn_add_publicgoods)
    Button btnAddPublicgoods;
    @Bind(R.id.add_public_goods)
    LinearLayout addPublicGoods;
    @Bind(R.id.barcode_name_et)
    ClearableEditText barcodeNameEt;
    @Bind(R.id.goodsname)
    ClearableEditText goodsname;
    @Bind(R.id.categoryidll)
    LinearLayout categoryidll;
    @Bind(R.id.category_id_tv)
    TextView categoryIdTv;
    @Bind(R.id.categoryidimg)
    ImageView categoryidimg;
    @Bind(R.id.description)
    EditText description;
    @Bind(R.id.primaryUnit)
    Spinner primaryUnit;
    @Bind(R.id.primaryUnit2)
    Spinner primaryUnit2;
    @Bind(R.id.accessoryUnit)
    Spinner accessoryUnit;
    @Bind(R.id.packingQuantity)
    EditText packingQuantity;
    @Bind(R.id.salesGuidancePrice)
    EditText salesGuidancePrice;
    @Bind(R.id.oneImage)
    ImageView oneImage;
    @Bind(R.id.twoImage)
    ImageView twoImage;
    @Bind(R.id.threeImage)
    ImageView threeImage;
    @Bind(R.id.brand_et)
    ClearableEditText brandEt;
    @Bind(R.id.goods_name_hint_tv)
    TextView goodsNameHintTv;
    @Bind(R.id.manufacturer_et)
    ClearableEditText manufacturerEt;
    @Bind(R.id.barcode_iv)
    ImageView barcodeIv;
    @Bind(R.id.goodsitemsave)
    Button goodsitemsave;
    @Bind(R.id.goodsitemsaveandadd)
    Button goodsitemsaveandadd;
    @Bind(R.id.sub_content_top_space)
    Space subContentTopSpace;
    @Bind(R.id.sub_content_bottom_space)
    Space subContentBottomSpace;

    @Bind(R.id.delete_btn)
    Button deleteBtn;
    @Bind(R.id.description_ll)
    LinearLayout descriptionLl;
    @Bind(R.id.imageview_collector)
    LinearLayout imageViewCollector;
    @Bind(R.id.qrcode_et)
    TextView qrcodeEt;
    @Bind(R.id.qrcode_ll)
    LinearLayout qrcodeLl;
    @Bind(R.id.licence_et)
    ClearableEditText licenceEt;
    @Bind(R.id.licence_ll)
    LinearLayout licenceLl;
    @Bind(R.id.register_code_et)
    ClearableEditText registerCodeEt;
    @Bind(R.id.bulk_unit_rb)
    RadioButton bulkUnitRb;
    @Bind(R.id.rg_unit)
    RadioGroup rgUnit;
    @Bind(R.id.bulk_unit_et)
    EditText bulkUnitEt;
    @Bind(R.id.bulk_unit_spinner)
    Spinner bulkUnitSpinner;
    @Bind(R.id.bulk_unit_iv)
    ImageView bulkUnitIv;
    @Bind(R.id.primary_unit_rb)
    RadioButton primaryUnitRb;
    @Bind(R.id.primary_unit_iv)
    ImageView primaryUnitIv;
    @Bind(R.id.primary_unit_iv2)
    ImageView primaryUnitIv2;
    @Bind(R.id.bulk_quantity_et)
    EditText bulkQuantityEt;
    @Bind(R.id.stock_warning_et)
    ClearableEditText stockWarningEt;
    @Bind(R.id.bulk_sale_price_et)
    EditText bulkSalePriceEt;
    @Bind(R.id.salesprimaryUnit)
    TextView salesprimaryUnit;
    @Bind(R.id.bulk_quantity_ll)
    LinearLayout bulkQuantityLl;
    @Bind(R.id.jiju_primary_unit_et)
    ClearableEditText jijuPrimaryUnitEt;
    @Bind(R.id.jiju_primary_unit_ll)
    LinearLayout jijuPrimaryUnitLl;
    @Bind(R.id.primary_unit_rb_click_handler)
    View primaryUnitRbClickHandler;
    @Bind(R.id.goods_tg_btn)
    CustomToggleButton goodsTgBtn;
    @Bind(R.id.enable_ll)
    RelativeLayout enableLl;
    @Bind(R.id.packing_quantity_space)
    Space packingQuantitySpace;
    @Bind(R.id.packing_quantity_switch_rl)
    RelativeLayout packingQuantitySwitchRl;
    @Bind(R.id.packing_quantity_primary_ll)
    LinearLayout packingQuantityPrimaryLl;
    @Bind(R.id.bulk_sale_unit_ll)
    LinearLayout bulkSaleUnitLl;
    @Bind(R.id.packing_quantity_ic)
    ImageButton packingQuantityIc;
    @Bind(R.id.sales_guidance_price_ic)
    ImageButton salesGuidancePriceIc;
    @Bind(R.id.bulk_sale_unit_tv)
    TextView bulkSaleUnitTv;
    @Bind(R.id.bulk_sale_unit_hint_tv)
    TextView bulkSaleUnitHintTv;
    @Bind(R.id.stock_warning_unit_tv)
    TextView stockWarningUnitTv;
    @Bind(R.id.show_sub_content_btn)
    ImageView showSubContentBtn;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.primaryUnitText)
    EditText primaryUnitText;
    @Bind(R.id.primaryUnitText_2)
    EditText primaryUnitText2;
    @Bind(R.id.accessoryUnitText)
    EditText accessoryUnitText;
    @Bind(R.id.yindao_id)
    ImageButton yindao_id;
    @Bind(R.id.button_yindao)
    ImageView buttonYindao;
    @Bind(R.id.disable_tip_tv)
    TextView disableTipTv;
    @Bind(R.id.accessory_unit_iv)
    ImageView accessoryUnitIv;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     * REQUEST_CATEGORY is the one used by categoryClickListener.
     */
    private final static int REQUEST_CATEGORY = 1;
    private final static int REQUEST_CATEGORY_SELECT = 1;

    private final static int REQUEST_PHOTO = 2;
    private static final int REQUEST_IMAGE_EDIT = 3;

    private static final int REQUEST_PUBLIC_GOODS = 11;
    private static final int REQUEST_SCAN = 12;

    /**
     * The item being edited, read from the "goodsitemmessage" extra. It stays null when adding,
     * and deleteGoods and queryRegisterInfo read it in edit mode.
     */
    private GoodsItemBean goodsItem;

    /**
     * View id of the image slot last clicked. It is set in imageClickListener before the photo
     * picker or image editor opens, and onActivityResult uses it to know which slot the returned
     * picture or delete request belongs to.
     */
    private int currentImageViewId;

    /**
     * True when the intent carries "goodsitemmessage". It selects the update endpoint instead of
     * add, skips barcode lookups, and makes every successful save finish the screen.
     */
    private boolean isEditMode;

    /**
     * Set when the chosen category's first name is 农机具, or when an edited item has no packing
     * unit. In this mode the packing and bulk rows are hidden, packing quantity and accessory unit
     * are sent empty, and jijuPrimaryUnitEt supplies the primary unit.
     */
    private boolean isJijuMode;

    /**
     * Server id and first-level name of the chosen category. A public goods import sets categoryId
     * to "" on purpose, and saveGoods then routes through importPublicGoods, which looks up or
     * creates the id.
     */
    private String categoryId;
    private String categoryName;

    /**
     * Code shown in barcodeNameEt. In edit mode it may be a "默认条码 " label built from the bar code
     * or item id. queryGoodsByCode clears any value containing 默认条码 before sending it.
     */
    private String inputCode;
    private String itemId;

    /**
     * Caller flags from the intent. They decide what finishWithSuccess returns and whether it
     * opens the goods list.
     */
    private boolean comeFromList;
    private boolean comeFromSelect;
    /**
     * scanAdd makes finishWithSuccess return the scanned code as "scanAddItemCode". qrCode holds
     * the last QR text, from the intent, a scan or the clipboard.
     */
    private boolean scanAdd;
    private String qrCode;

    private CommonDialogFullScreen fullScreenDialog;

    /**
     * Public goods picked in PublicGoodsSelcetActivity. It is kept until save, when an empty
     * categoryId makes importPublicGoods resolve its category.
     */
    private LocalPublicGoods publicGoods;

    private AnimationSet downAnimation;

    /**
     * Stays true until loadIntentData reaches its end. While it is set, queryRegisterInfo does
     * nothing in edit mode, so prefilling an existing item does not overwrite it from the register
     * lookup.
     */
    private boolean initializing = true;
    /**
     * savedOnce is set after a "save and add" succeeds. It lets onBackPressed return a success
     * result to a selecting caller. returnAfterSave remembers which save button started the
     * current request.
     */
    private boolean savedOnce;
    /**
     * Recomputed by licenceWatcher whenever the category text changes, and set directly from a
     * category result. When true, saveGoods requires a register code and a manufacturer.
     */
    private boolean isPesticide;
    private boolean returnAfterSave;

    private CommonDialog repetitiveDialog;

    /**
     * Code passed to MobclickAgent.onEvent when the stock warning field is clicked. The "stockWarningUmenCode"
     * intent extra replaces it.
     */
    private String stockWarningUmengCode = "080905";

    /**
     * Raw bytes and bitmaps for the three image slots. They come from PictureCache after
     * PhotoSelect, or from Glide for saved images. uploadImages sends the bytes, and the image
     * editor gets both through PictureCache.
     */
    private byte[] oneImageBytes;
    private byte[] twoImageBytes;
    private byte[] threeImageBytes;

    private Bitmap oneBitmap;
    private Bitmap twoBitmap;
    private Bitmap threeBitmap;

    private CommonDialog priceHelpDialog;
    private CommonDialog unitHelpDialog;
    private CommonDialog unitSwitchDialog;

    /**
     * Colors for the primary unit text. The highlight color marks the unit fields while the bulk
     * (three-level) unit radio is checked.
     */
    private int textColorHighlight;
    private int textColorNormal;

    /**
     * Hold what each price field's getText returned at its last focus change. An empty value means
     * the user has not filled that price, so the watchers may fill it from the other price and the
     * bulk quantity.
     */
    private CharSequence salesPriceText;
    private CharSequence bulkPriceText;
    /**
     * "0" means the slot holds no server image. uploadImage also returns "0" on failure, and
     * uploadImages then keeps the slot's previous id.
     */
    private String oneImageId = "0";
    private String twoImageId = "0";
    private String threeImageId = "0";

    /**
     * Whether each slot shows a picture. These flags drive updateImageVisibility, pick preview or
     * picker on click, and decide whether uploadImages sends a slot.
     */
    private boolean oneImageSelected = false;
    private boolean twoImageSelected = false;
    private boolean threeImageSelected = false;
    /**
     * traceCode holds the first 11 characters of a 32-character trace code found in a QR code.
     * registerCode follows registerCodeEt through registerCodeWatcher. Both are sent unchanged in
     * submitGoods.
     */
    private String traceCode = "";
    private String registerCode = "";


    /**
     * Created in onCreate before bindListeners registers it, and unregistered in onDestroy. Those
     * two calls must stay paired.
     */
    private SunmiScanReceiver scanReceiver;

    /**
     * Bound to categoryIdTv, so every category change, including those made from code,
     * re-evaluates isPesticide and shows or hides the licence row.
     */
    private SimpleTextWatcher licenceWatcher = new SimpleTextWatcher() {

        public void afterTextChanged(Editable editable) {
            isPesticide = GoodsItemHelper.isPesticide(editable.toString());
            if (isPesticide) {
                licenceLl.setVisibility(View.VISIBLE);
            } else {
                licenceLl.setVisibility(View.GONE);
            }
            super.afterTextChanged(editable);
        }

    };

    /**
     * Shared by all three image slots. A slot that already has a server id or a picked picture
     * opens GoodsImageActivity as a preview or editor. An empty slot opens PhotoSelect instead.
     */
    private View.OnClickListener imageClickListener = new View.OnClickListener() {

        @Override

        public void onClick(View v) {
            boolean showPreview = false;
            byte[] bytes = null;
            Bitmap bitmap = null;
            int imageNumber = 0;
            // Must be stored before the activity starts, because onActivityResult receives no view
            // and reads this id to pick the slot.
            currentImageViewId = v.getId();
            Intent intent = new Intent(GoodsitemAddActivity.this, GoodsImageActivity.class);
            intent.putExtra("edit", true);
            switch (currentImageViewId) {
                case R.id.oneImage:
                    // A saved server image (id other than "0") counts as selected even when its
                    // flag was cleared, so clicking it opens the editor rather than the picker.
                    oneImageSelected = !"0".equals(oneImageId) || oneImageSelected;
                    showPreview = oneImageSelected;
                    bytes = oneImageBytes;
                    bitmap = oneBitmap;
                    imageNumber = 1;
                    break;
                case R.id.twoImage:
                    twoImageSelected = !"0".equals(twoImageId) || twoImageSelected;
                    showPreview = twoImageSelected;
                    bytes = twoImageBytes;
                    bitmap = twoBitmap;
                    imageNumber = 2;
                    break;
                case R.id.threeImage:
                    threeImageSelected = !"0".equals(threeImageId) || threeImageSelected;
                    showPreview = threeImageSelected;
                    bytes = threeImageBytes;
                    bitmap = threeBitmap;
                    imageNumber = 3;
                    break;
            }
            // The image travels through the static PictureCache fields instead of the intent.
            // GoodsImageActivity reads them, and a delete request comes back as "deletePicture"
            // under REQUEST_IMAGE_EDIT.
            if (showPreview) {
                PictureCache.pictureBytes = bytes;
                PictureCache.pictureBitmap = bitmap;
                intent.putExtra("imageNum", imageNumber);
                startActivityForResult(intent, REQUEST_IMAGE_EDIT);
                overridePendingTransition(0, 0);
            } else {
                Intent selectIntent = new Intent(GoodsitemAddActivity.this, PhotoSelect.class);
                startActivityForResult(selectIntent, REQUEST_PHOTO);
            }

        }
    };

    /**
     * Spinner choices for the three unit inputs. Index 0 is the "自定义" entry. The defaults set in
     * initUnitAdapters are PRIMARY_UNITS[2], ACCESSORY_UNITS[1] and BULK_UNITS[1].
     */
    private final static String[] PRIMARY_UNITS = new String[]{"自定义", "包", "袋", "瓶", "个", "件", "卷", "台"};
    private final static String[] ACCESSORY_UNITS = new String[]{"自定义", "kg", "g", "L", "mL", "m", "cm", "粒"};
    private final static String[] BULK_UNITS = new String[]{"自定义", "箱", "包", "件", "吨"};

    /**
     * Attached to both primaryUnitText and primaryUnitText2, so a change in either copies to the
     * other. The equality checks stop the two fields from setting each other in an endless loop.
     * It also refreshes the stock warning unit (primary mode only) and the "元 / unit" price label.
     */
    private TextWatcher primaryUnitWatcher = new SimpleTextWatcher() {

        public void afterTextChanged(Editable editable) {

            if(!editable.toString().equals(primaryUnitText.getText().toString())){
                primaryUnitText.setText(editable);
            }
            if(!editable.toString().equals(primaryUnitText2.getText().toString())){
                primaryUnitText2.setText(editable);
            }
            if (rgUnit.getCheckedRadioButtonId() == R.id.primary_unit_rb){
                stockWarningUnitTv.setText(editable);
            }
            salesprimaryUnit.setText("元" + " / " + editable);

        }
    };

    /**
     * The order matters. The receiver exists before bindListeners registers it, the category
     * preload starts early, views are bound before listeners, default units are set before
     * loadIntentData overwrites them with item data, and showGuide runs last and expands the
     * optional section.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        scanReceiver = new SunmiScanReceiver();
        preloadCategories();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsitemadd);
        ButterKnife.bind(this);
        bindListeners();
        initUnitAdapters();
        loadIntentData();
        showGuide();

    }

    /**
     * Central click handler for the views registered with this in bindListeners. Category and
     * image views use their own listeners instead.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_btnback:
                onBackPressed();
                break;
            case R.id.btn_add_publicgoods:
            case R.id.add_public_goods:
                openPublicGoodsSelect();
                break;
            case R.id.barcode_iv:
                MobclickAgent.onEvent(context, "080804");
                Intent intent = new Intent(this, ScanActivity.class);
                startActivityForResult(intent, REQUEST_SCAN);
                break;
            case R.id.goodsitemsave:
                saveGoods(true);
                break;
            case R.id.goodsitemsaveandadd:
                saveGoods(false);
                break;
            case R.id.delete_btn:
                showDeleteDialog();
                break;
            case R.id.qrcode_et:
            case R.id.qrcode_ll:
                if (!TextUtils.isEmpty(qrcodeEt.getText())){
                    Intent intentWeb = new Intent(context, WebViewActivity.class);
                    intentWeb.putExtra("url", qrcodeEt.getText().toString());
                    intentWeb.putExtra("title", "二维码链接");
                    startActivity(intentWeb);
                }
                break;
            case R.id.packing_quantity_ic:
                showQuantityHelp();
                break;
            case R.id.sales_guidance_price_ic:
                showPriceHelp();
                break;
            // This overlay is made visible when an edited item already has a bulk unit and
            // primaryUnitRb is disabled. Taps on it only explain why switching back to two-level
            // units is refused.
            case R.id.primary_unit_rb_click_handler:
                ErrorMessages.showToastOnContext(context, "三级单位不可修改为二级单位");
                break;
            case R.id.stock_warning_et:
                MobclickAgent.onEvent(context, stockWarningUmengCode);
                break;
            // showAccessoryUnitList, showPrimaryUnitList, showBulkUnitList and showPrimaryUnit2List
            // only open the dropdown of the matching unit spinner.
            case R.id.accessory_unit_iv:
                showAccessoryUnitList();
                break;
            case R.id.primary_unit_iv:
                showPrimaryUnitList();
                break;
            case R.id.bulk_unit_iv:
                showBulkUnitList();
                break;
            case R.id.primary_unit_iv2:
                showPrimaryUnit2List();
                break;
        }

    }

    /**
     * The disabled tip shows only when the toggle is turned off, the enable row is visible (edit
     * mode after expanding) and the optional section is already expanded. Any other change hides
     * it.
     */
    @Override
    public void onToggleChanged(boolean checked) {
        if (!checked && enableLl.getVisibility() == View.VISIBLE) {
            if (showSubContentBtn.getVisibility() == View.GONE) {
                disableTipTv.setVisibility(View.VISIBLE);
            }

        } else {
            disableTipTv.setVisibility(View.GONE);
        }

    }

    /**
     * Returns early on null data for every request code, so a child that finishes without an
     * intent changes nothing here.
     */
    @Override

    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (data == null) {

            return;

        }
        switch (requestCode) {
            case REQUEST_CATEGORY:
                // The category picker returns "secondid" as the id and "firstname" as the stored
                // name. The label shown is "firstname-secondname", for example 肥料-复合肥.
                categoryId = data.getExtras().getString("secondid");
                categoryName = data.getExtras().getString("firstname");
                categoryIdTv.setText(data.getExtras().getString("firstname") + "-" + data.getExtras().getString("secondname"));
                // Choosing a category switches the form layout. 农机具 hides every packing and bulk
                // row and lets packing quantity take free text of up to 10 characters. Any other
                // category restores the numeric layout and clears the packing quantity.
                isJijuMode = data.getExtras().getString("firstname").equals("农机具");
                isPesticide = data.getExtras().getString("firstname").equals("农药");
                if (isJijuMode) {
                    jijuPrimaryUnitLl.setVisibility(View.VISIBLE);
                    packingQuantitySpace.setVisibility(View.GONE);
                    packingQuantitySwitchRl.setVisibility(View.GONE);
                    packingQuantityPrimaryLl.setVisibility(View.GONE);
                    bulkQuantityLl.setVisibility(View.GONE);
                    bulkSaleUnitLl.setVisibility(View.GONE);
                    packingQuantity.setInputType(InputType.TYPE_CLASS_TEXT);
                    packingQuantity.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                    salesprimaryUnit.setText("元");
                    stockWarningUnitTv.setVisibility(View.INVISIBLE);
                } else {
                    jijuPrimaryUnitLl.setVisibility(View.GONE);
                    packingQuantitySpace.setVisibility(View.VISIBLE);
                    packingQuantitySwitchRl.setVisibility(View.VISIBLE);
                    packingQuantityPrimaryLl.setVisibility(View.VISIBLE);
                    // The bulk rows reappear only if the bulk radio is still checked, so returning
                    // from 农机具 keeps the user's unit choice.
                    if (rgUnit.getCheckedRadioButtonId() == R.id.bulk_unit_rb) {
                        bulkSaleUnitLl.setVisibility(View.VISIBLE);
                        bulkQuantityLl.setVisibility(View.VISIBLE);
                    } else {
                        bulkSaleUnitLl.setVisibility(View.GONE);
                        bulkQuantityLl.setVisibility(View.GONE);
                    }
                    packingQuantity.setText("");
                    packingQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    packingQuantity.setHint("数量");
                    packingQuantity.setFilters(new InputFilter[]{NumberFormatUtil.DECIMAL_FILTER});
                    salesprimaryUnit.setText("元" + " / " + primaryUnitText.getText().toString());
                    stockWarningUnitTv.setVisibility(View.VISIBLE);
                }
                break;
            case REQUEST_PHOTO:
                // The picture comes back through PictureCache, not the intent. If either bytes or
                // bitmap is missing, the result is ignored.
                byte[] imageBytes = PictureCache.pictureBytes;

                Bitmap imageBitmap = PictureCache.pictureBitmap;

                if (imageBytes == null || imageBitmap == null) {
                    return;
                }
                if (currentImageViewId == oneImage.getId()) {
                    oneBitmap = imageBitmap;
                    oneImageBytes = imageBytes;
                    oneImage.setImageBitmap(com.example.kingnew.util.convert.NumberFormatUtil.resizeBitmap(oneBitmap, context, 0,4));
                    oneImageSelected = true;
                }
                if (currentImageViewId == twoImage.getId()) {
                    twoBitmap = imageBitmap;
                    twoImageBytes = imageBytes;
                    twoImage.setImageBitmap(com.example.kingnew.util.convert.NumberFormatUtil.resizeBitmap(twoBitmap, context, 0,4));
                    twoImageSelected = true;
                }
                if (currentImageViewId == threeImage.getId()) {
                    threeBitmap = imageBitmap;
                    threeImageBytes = imageBytes;
                    threeImage.setImageBitmap(com.example.kingnew.util.convert.NumberFormatUtil.resizeBitmap(threeBitmap, context, 0,4));
                    threeImageSelected = true;
                }
                // Recomputes which slots are shown, so one more empty "add" slot appears after the
                // newly filled one.
                updateImageVisibility();
                break;
            case REQUEST_IMAGE_EDIT:
                // Nothing changes unless the editor asked to delete. On delete the slot is reset
                // to the placeholder with id "0" and moved to the end of imageViewCollector. The
                // remaining images then shift forward, and submitGoods reads ids in that child
                // order.
                boolean deletePicture = data.getExtras().getBoolean("deletePicture");
                if (!deletePicture) {
                    return;

                }
                int viewId = currentImageViewId;
                switch (viewId) {
                    case R.id.oneImage:
                        oneImageSelected = false;
                        oneImageId = "0";
                        oneImage.setTag(oneImageId);
                        oneImage.setImageResource(R.drawable.tianjai);
                        imageViewCollector.removeView(oneImage);
                        imageViewCollector.addView(oneImage);
                        break;
                    case R.id.twoImage:
                        twoImageSelected = false;
                        twoImageId = "0";
                        twoImage.setTag(twoImageId);
                        twoImage.setImageResource(R.drawable.tianjai);
                        imageViewCollector.removeView(twoImage);
                        imageViewCollector.addView(twoImage);
                        break;
                    case R.id.threeImage:
                        threeImageSelected = false;
                        threeImageId = "0";
                        threeImage.setTag(threeImageId);
                        threeImage.setImageResource(R.drawable.tianjai);

                        imageViewCollector.removeView(threeImage);
                        imageViewCollector.addView(threeImage);
                        break;
                }
                updateImageVisibility();
                break;
            case REQUEST_PUBLIC_GOODS:
                // Prefills name, category label, units and manufacturer from the picked public
                // goods. A missing category text clears the label, which makes saveGoods stop at
                // "请选择分类".
                if (resultCode == Activity.RESULT_OK) {
                    LocalPublicGoods localPublicGoods = (LocalPublicGoods) data.getSerializableExtra("LocalPublicGoods");
                    if (localPublicGoods != null) {
                        if (!TextUtils.isEmpty(localPublicGoods.getGoodsname())) {
                            goodsname.setText(localPublicGoods.getGoodsname());
                        } else {
                            goodsname.setText("");
                        }
                        if (!TextUtils.isEmpty(localPublicGoods.getCategory()) && !TextUtils.isEmpty(localPublicGoods.getSubcategory())) {
                            categoryIdTv.setText(localPublicGoods.getCategory() + "-" + localPublicGoods.getSubcategory());
                            categoryName = localPublicGoods.getCategory();
                            // An empty categoryId together with publicGoods tells saveGoods to
                            // resolve or create the matching category in importPublicGoods before
                            // submitting.
                            categoryId = "";
                            publicGoods = localPublicGoods;
                        } else {
                            categoryIdTv.setText("");
                        }

                        // The public goods units are taken only when both are non-empty and
                        // neither is a bare number. In every other case the units fall back to
                        // "kg" and "袋".
                        if(!TextUtils.isEmpty(localPublicGoods.getPrimaryunit()) && !NumberFormatUtil.isNumeric(localPublicGoods.getPrimaryunit())  &&
                                !TextUtils.isEmpty(localPublicGoods.getSubunit()) && !NumberFormatUtil.isNumeric(localPublicGoods.getSubunit()) ){
                            accessoryUnitText.setText(localPublicGoods.getSubunit());
                            primaryUnitText.setText(localPublicGoods.getPrimaryunit());
                            primaryUnitText2.setText(localPublicGoods.getPrimaryunit());
                        }else{
                            accessoryUnitText.setText("kg");
                            primaryUnitText.setText("袋");
                            primaryUnitText2.setText("袋");
                        }

                        if (!TextUtils.isEmpty(localPublicGoods.getCompanyname())) {
                            manufacturerEt.setText(localPublicGoods.getCompanyname());
                        } else {
                            manufacturerEt.setText("");
                        }
                        // Focus moves to packing quantity because the public goods data fills in
                        // no quantity.
                        packingQuantity.requestFocus();

                    }
                }
                break;
            case REQUEST_SCAN:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        handleScanResult(extras);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Hides the soft keyboard for the focused view before the screen leaves the foreground.
     */
    @Override

    protected void onPause() {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        super.onPause();

    }

    /**
     * In edit mode a back press returns RESULT_OK (-1) with isCancel true. A selecting caller
     * whose save-and-add already succeeded gets the same result as a normal successful save.
     */
    @Override
    public void onBackPressed() {
        if (isEditMode) {
            Intent intent = new Intent();
            intent.putExtra("isCancel", true);
            setResult(-1, intent);
            finish();
        }
        if (comeFromSelect && savedOnce) {
            finishWithSuccess();
        } else {
            finish();
        }
    }

    /**
     * Undoes what bindListeners and loadIntentData registered and empties PictureCache so the
     * shared image fields do not keep this screen's pictures.
     */
    @Override
    protected void onDestroy() {
        ClipboardMonitor.getInstance().removeListener(this);
        PictureCache.clearCache();
        scanReceiver.setScanListener(null);
        unregisterReceiver(scanReceiver);
        super.onDestroy();
    }

    /**
     * Loads the category cache on DaggerApplication's thread pool so importPublicGoods and
     * fillFromRegisterInfo can use it later. Failures are reported as a toast on the UI thread.
     */
    private void preloadCategories() {
        DaggerApplication.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    GoodsCategoryCache.loadCategories();
                } catch (Exception ex) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessageOrDefault(ex.getMessage(), context, ErrorMessages.defaultMessage));
                        }
                    });
                }
            }
        });
    }

    /**
     * Wires every listener. The watchers added here also fire for text set from code, which the
     * prefill in loadIntentData and fillFromGoodsItem depends on, so this must run before those
     * methods.
     */
    private void bindListeners() {
        idBtnback.setOnClickListener(this);
        btnAddPublicgoods.setOnClickListener(this);
        addPublicGoods.setOnClickListener(this);
        barcodeIv.setOnClickListener(this);
        categoryIdTv.setOnClickListener(categoryClickListener);
        categoryidimg.setOnClickListener(categoryClickListener);
        categoryidll.setOnClickListener(categoryClickListener);
        goodsitemsave.setOnClickListener(this);
        goodsitemsaveandadd.setOnClickListener(this);
        oneImage.setOnClickListener(imageClickListener);
        twoImage.setOnClickListener(imageClickListener);
        threeImage.setOnClickListener(imageClickListener);
        qrcodeEt.setOnClickListener(this);
        qrcodeLl.setOnClickListener(this);
        primaryUnitText.addTextChangedListener(primaryUnitWatcher);
        primaryUnitText2.addTextChangedListener(primaryUnitWatcher);
        bulkUnitEt.addTextChangedListener(bulkUnitWatcher);
        // Packing quantity and single price share the decimal filter. The bulk price uses the
        // amount filter.
        InputFilter[] quantityFilters = {NumberFormatUtil.DECIMAL_FILTER};
        InputFilter[] priceFilters = {NumberFormatUtil.AMOUNT_FILTER};
        packingQuantity.setFilters(quantityFilters);
        bulkSalePriceEt.setFilters(priceFilters);
        salesGuidancePrice.setFilters(quantityFilters);
        goodsTgBtn.setListener(this);
        deleteBtn.setOnClickListener(this);
        // Losing focus with at least 10 characters in the register code triggers a register
        // lookup. The watcher keeps registerCode equal to the field text.
        registerCodeEt.setOnFocusChangeListener(registerCodeFocusListener);
        registerCodeEt.addTextChangedListener(registerCodeWatcher);
        rgUnit.setOnCheckedChangeListener(unitCheckedListener);
        bulkQuantityEt.addTextChangedListener(bulkQuantityWatcher);
        bulkSalePriceEt.addTextChangedListener(bulkPriceWatcher);
        bulkSalePriceEt.setOnFocusChangeListener(bulkPriceFocusListener);
        salesGuidancePrice.addTextChangedListener(salesPriceWatcher);
        salesGuidancePrice.setOnFocusChangeListener(salesPriceFocusListener);
        showSubContentBtn.setOnClickListener(expandListener);
        bulkQuantityEt.setOnFocusChangeListener(bulkQuantityFocusListener);
        primaryUnitRbClickHandler.setOnClickListener(this);
        // The Sunmi scanner delivers codes as this broadcast. Results arrive in onClipChanged.
        IntentFilter intentFilter = new IntentFilter("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED");
        registerReceiver(scanReceiver, intentFilter);
        scanReceiver.setScanListener(this);
        packingQuantityIc.setOnClickListener(this);
        salesGuidancePriceIc.setOnClickListener(this);
        accessoryUnitIv.setOnClickListener(this);
        primaryUnitIv.setOnClickListener(this);
        primaryUnitIv2.setOnClickListener(this);
        bulkUnitIv.setOnClickListener(this);

        // Added last, so it reacts to category labels set by loadIntentData and by later results.
        categoryIdTv.addTextChangedListener(licenceWatcher);

    }

    /**
     * Reads the intent and prefills the form. Everything except the clipboard registration runs in
     * one try, so any failure shows "读取数据失败", and initializing is cleared only when the whole
     * block finishes.
     */
    private void loadIntentData() {
        try {
            downAnimation = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.down_anim);
            showSubContentBtn.startAnimation(downAnimation);
            Resources res = getResources();

            textColorNormal = res.getColor(R.color.textcolor);

            textColorHighlight = res.getColor(R.color.color_yellow_deep);

            Intent intent = getIntent();

            // The presence of "goodsitemmessage" alone selects edit mode, even if the item inside
            // turns out to be null.
            isEditMode = intent.hasExtra("goodsitemmessage");

            scanAdd = intent.getBooleanExtra("scanAdd", false);

            comeFromList = intent.getBooleanExtra("comeFromList", false);

            comeFromSelect = intent.getBooleanExtra("comeFromSelect", false);

            // Missing extras become empty strings, so later TextUtils.isEmpty checks need no null
            // handling. The "stockWarningUmenCode" extra may replace the default analytics code.
            inputCode = intent.hasExtra("inputCode") ? intent.getStringExtra("inputCode") : "";

            qrCode = intent.hasExtra("qrCode") ? intent.getStringExtra("qrCode") : "";

            stockWarningUmengCode = intent.hasExtra("stockWarningUmenCode") ? intent.getStringExtra("stockWarningUmenCode") : stockWarningUmengCode;

            if (isEditMode) {
                goodsItem = (GoodsItemBean) intent.getSerializableExtra("goodsitemmessage");
                if (goodsItem != null) {
                    // An explicit "itemId" extra takes priority over the id stored in the item.
                    if (intent.hasExtra("itemId")) {
                        itemId = intent.getStringExtra("itemId");
                    } else {
                        itemId = goodsItem.getItemId();
                    }
                    actionbarTitle.setText("编辑商品");
                    goodsitemsaveandadd.setVisibility(View.GONE);
                    goodsitemsave.setTextColor(Color.WHITE);
                    goodsitemsave.setBackgroundColor(getResources().getColor(R.color.the_theme_color));
                    // In edit mode the save-and-add button is hidden. The delete and save buttons
                    // share the row with weights 2 and 1.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 2);
                    deleteBtn.setLayoutParams(layoutParams);
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    goodsitemsave.setLayoutParams(layoutParams1);
                    deleteBtn.setVisibility(View.VISIBLE);
                    // Images load first so the slot flags exist before updateImageVisibility runs.
                    // fillFromGoodsItem then overwrites the default units set in initUnitAdapters.
                    loadImages();
                    fillFromGoodsItem();
                    updateImageVisibility();
                    // The code shown for an edited item is its input code if set, otherwise "默认条码
                    // " plus the bar code, otherwise "默认条码 " plus the item id.
                    if (!TextUtils.isEmpty(goodsItem.getInputCode())) {
                        inputCode = goodsItem.getInputCode();
                    } else if (!TextUtils.isEmpty(goodsItem.getBarCode())) {
                        inputCode = "默认条码 "+goodsItem.getBarCode();
                    } else {
                        inputCode = "默认条码 "+goodsItem.getItemId();
                    }
                    if (!TextUtils.isEmpty(goodsItem.getRegisterCode())) {
                        registerCodeEt.setText(goodsItem.getRegisterCode());
                    }
                    traceCode = goodsItem.getTraceCode();
                    // An item already saved with a bulk unit keeps three-level units: the primary
                    // radio is disabled and its click overlay shown. Checking bulkUnitRb here
                    // fires unitCheckedListener, which locks the primary unit controls and shows
                    // the switch dialog.
                    if (!TextUtils.isEmpty(goodsItem.getBulkUnit())) {
                        primaryUnitRb.setEnabled(false);
                        primaryUnitRbClickHandler.setVisibility(View.VISIBLE);
                        bulkUnitEt.setText(goodsItem.getBulkUnit());
                        bulkQuantityEt.setText(goodsItem.getBulkQuantity());
                        bulkPriceText = NumberFormatUtil.formatPrice(goodsItem.getBulkPrice());
                        bulkSalePriceEt.setText(bulkPriceText);
                        bulkUnitRb.setChecked(true);
                    } else {
                        primaryUnitRb.setChecked(true);
                    }
                    btnAddPublicgoods.setVisibility(View.INVISIBLE);
                    addPublicGoods.setVisibility(View.GONE);
                    brandEt.setText(goodsItem.getBrand());
                }else{
                    goodsNameHintTv.setVisibility(View.VISIBLE);
                    deleteBtn.setVisibility(View.GONE);
                }
            }
            oneImage.setTag(oneImageId);
            twoImage.setTag(twoImageId);
            threeImage.setTag(threeImageId);
            // A real input code is shown as editable text. A "默认条码" label for an edited item goes
            // only into the hint, so it is not sent back as inputCode.
            if (!TextUtils.isEmpty(inputCode)) {
                if (isEditMode) {
                    if (goodsItem != null && !TextUtils.isEmpty(goodsItem.getInputCode())) {
                        barcodeNameEt.setText(inputCode);
                        barcodeNameEt.setSelection(inputCode.length());
                        barcodeNameEt.setTextColor(context.getResources().getColor(R.color.sub_textcolor));
                    }else{
                        barcodeNameEt.setText("");
                        barcodeNameEt.setHint(inputCode);
                    }
                }else{
                    barcodeNameEt.setText(inputCode);
                    barcodeNameEt.setSelection(inputCode.length());
                    barcodeNameEt.setTextColor(getResources().getColor(R.color.sub_textcolor));
                }
            }

            // A QR code passed in by the caller marks fromQrCode and tries to read a trace code
            // silently (isAuto true). During edit setup the register lookup is skipped because
            // initializing is still set.
            if (!TextUtils.isEmpty(qrCode)) {
                fromQrCode = true;
                qrcodeEt.setText(qrCode);
                if (showSubContentBtn.getVisibility() == View.GONE) {
                    qrcodeLl.setVisibility(View.VISIBLE);
                }
                handleTraceCode(true);
            }

            // Chain goods have most fields locked. This runs after the prefill so the disabled
            // views already hold the item's values.
            if (isEditMode && goodsItem != null) {
                applyChainGoodsRestrictions(goodsItem);

            }
            // Tags are set again because loadImages and the reset branches may have changed the
            // ids after the earlier setTag calls.
            refreshImageTags();
            if (scanAdd) {
                goodsitemsaveandadd.setVisibility(View.GONE);
                goodsitemsave.setTextColor(Color.WHITE);
                goodsitemsave.setBackgroundColor(getResources().getColor(R.color.the_theme_color));
            }
            // Register lookups for edited items are allowed only after this point.
            initializing = false;
        } catch (Exception e) {
            ErrorMessages.showToastOnContext(this, "读取数据失败");
        }
        // Registered outside the try so clipboard codes still arrive even when the prefill failed.
        ClipboardMonitor.getInstance().addListener(this);
    }

    /**
     * Copies an edited item into the form. Setting the category label fires licenceWatcher, which
     * sets isPesticide, so the licence check on the next line already sees the new category.
     */
    private void fillFromGoodsItem() {
        if (goodsItem != null) {
            goodsname.setText(goodsItem.getName());
            categoryIdTv.setText(goodsItem.getCategoryDescription());
            if (isPesticide && !TextUtils.isEmpty(goodsItem.getLicence())) {
                licenceEt.setText(goodsItem.getLicence());
            }
            categoryId = goodsItem.getCategoryId();
            categoryName = goodsItem.getCategoryName();
            inputCode = goodsItem.getBarCode();
            qrCode = goodsItem.getQrCode();
            traceCode = goodsItem.getTraceCode();
            registerCode = goodsItem.getRegisterCode();
            // An item with no packing unit is shown in the 农机具 layout with its primary unit in
            // jijuPrimaryUnitEt. Otherwise the spinners are put on "自定义" (index 0) and the item's
            // units are typed into the text fields.
            if (GoodsItemHelper.isPackingUnitMissing(goodsItem)) {
                jijuPrimaryUnitEt.setText(goodsItem.getPrimaryUnit());
                isJijuMode = true;
                jijuPrimaryUnitLl.setVisibility(View.VISIBLE);
                packingQuantitySpace.setVisibility(View.GONE);
                packingQuantitySwitchRl.setVisibility(View.GONE);
                packingQuantityPrimaryLl.setVisibility(View.GONE);
                bulkQuantityLl.setVisibility(View.GONE);
                bulkSaleUnitLl.setVisibility(View.GONE);
                salesprimaryUnit.setText("元");
                packingQuantity.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                jijuPrimaryUnitEt.setText(goodsItem.getPrimaryUnit());
                stockWarningUnitTv.setVisibility(View.INVISIBLE);
            } else {
                packingQuantity.setText(NumberFormatUtil.formatQuantity(goodsItem.getPackingQuantity()));
                primaryUnit.setSelection(0);
                primaryUnitText.setText(goodsItem.getPrimaryUnit());
                primaryUnitText2.setText(goodsItem.getPrimaryUnit());
                accessoryUnit.setSelection(0);
                accessoryUnitText.setText(goodsItem.getAccessoryUnit());
                bulkUnitSpinner.setSelection(0);
                // An empty bulk unit falls back to BULK_UNITS[1], so the bulk row has a unit if
                // the user switches to three-level units.
                String bulkUnit = TextUtils.isEmpty(goodsItem.getBulkUnit()) ? BULK_UNITS[1] : goodsItem.getBulkUnit();
                bulkUnitEt.setText(bulkUnit);
                isJijuMode = false;
                stockWarningUnitTv.setVisibility(View.VISIBLE);
            }
            salesPriceText = NumberFormatUtil.formatPrice(goodsItem.getSalesGuidancePrice());
            salesGuidancePrice.setText(salesPriceText);
            manufacturerEt.setText(goodsItem.getManufacturer());
            description.setText(goodsItem.getDescription());
            // The status string "1" means enabled.
            goodsTgBtn.setChecked(goodsItem.getStatus().equals("1"));
            if (!TextUtils.isEmpty(goodsItem.getQrCode())) {
                if (showSubContentBtn.getVisibility() == View.GONE) {
                    qrcodeLl.setVisibility(View.VISIBLE);
                }
                qrcodeEt.setText(goodsItem.getQrCode());
            } else {
                qrcodeLl.setVisibility(View.GONE);
            }
            String warning;
            String unitStr;
            // A numeric stock warning is shown with the bulk unit if the item has one, otherwise
            // with the primary unit. In the 农机具 layout no unit is shown. A non-numeric or empty
            // value leaves the field blank.
            if (!TextUtils.isEmpty(goodsItem.getStockWarning()) && NumberFormatUtil.isNumeric(goodsItem.getStockWarning())) {
                if (GoodsItemHelper.isPackingUnitMissing(goodsItem)) {
                    warning = NumberFormatUtil.formatQuantity(goodsItem.getStockWarning());
                    stockWarningUnitTv.setText("");
                } else {
                    warning = NumberFormatUtil.formatQuantity(goodsItem.getStockWarning());
                    unitStr = TextUtils.isEmpty(goodsItem.getBulkUnit()) ? goodsItem.getPrimaryUnit() : goodsItem.getBulkUnit();
                    stockWarningUnitTv.setText(unitStr);
                }
            } else {
                warning = "";
            }
            // A warning that formats to "0" is shown as an empty field, matching submitGoods,
            // which sends "0" for an empty warning.
            warning = "0".equals(warning) ? "" : warning;
            stockWarningEt.setText(warning);
        }
    }

    /**
     * Takes the three image ids and URLs from the edited item. A slot counts as selected when its
     * id is not "0". Errors are kept in errorMessage and shown by saveGoods after the next upload
     * step.
     */
    private void loadImages() {
        try {
            oneImageId = goodsItem.getOneImageId();
            oneImage.setTag(oneImageId);
            twoImageId = goodsItem.getTwoImageId();
            twoImage.setTag(twoImageId);
            threeImageId = goodsItem.getThreeImageId();
            threeImage.setTag(threeImageId);
            oneImageSelected = !"0".equals(oneImageId);
            twoImageSelected = !"0".equals(twoImageId);
            threeImageSelected = !"0".equals(threeImageId);
            loadImageView(oneImageId, goodsItem.getOneImageUrl(), oneImage);
            loadImageView(twoImageId, goodsItem.getTwoImageUrl(), twoImage);
            loadImageView(threeImageId, goodsItem.getThreeImageUrl(), threeImage);
        } catch (Exception e) {
            errorMessage = "获取商品信息错误";
        }
    }

    /**
     * Puts the current id fields back into the slot tags, which submitGoods later reads.
     */
    private void refreshImageTags() {
        oneImage.setTag(oneImageId);
        twoImage.setTag(twoImageId);
        threeImage.setTag(threeImageId);
    }

    /**
     * Shows the filled slots plus one empty "add" slot, and moves unused slots to the end of
     * imageViewCollector. Example: only slot one filled makes one and two visible and moves three,
     * invisible, to the end. Nothing filled leaves only slot one visible and moves two and three
     * behind it.
     */
    private void updateImageVisibility() {
        if (oneImageSelected && twoImageSelected && threeImageSelected) {
            oneImage.setVisibility(View.VISIBLE);
            twoImage.setVisibility(View.VISIBLE);
            threeImage.setVisibility(View.VISIBLE);
        }
        if (oneImageSelected && twoImageSelected && !threeImageSelected) {
            oneImage.setVisibility(View.VISIBLE);
            twoImage.setVisibility(View.VISIBLE);
            threeImage.setVisibility(View.VISIBLE);
        }
        if (oneImageSelected && !twoImageSelected && threeImageSelected) {
            oneImage.setVisibility(View.VISIBLE);
            twoImage.setVisibility(View.VISIBLE);
            threeImage.setVisibility(View.VISIBLE);
        }
        if (oneImageSelected && !twoImageSelected && !threeImageSelected) {
            oneImage.setVisibility(View.VISIBLE);
            twoImage.setVisibility(View.VISIBLE);
            threeImage.setVisibility(View.INVISIBLE);
            imageViewCollector.removeView(threeImage);
            imageViewCollector.addView(threeImage);
        }
        if (!oneImageSelected && twoImageSelected && threeImageSelected) {
            oneImage.setVisibility(View.VISIBLE);
            twoImage.setVisibility(View.VISIBLE);
            threeImage.setVisibility(View.VISIBLE);
        }
        if (!oneImageSelected && twoImageSelected && !threeImageSelected) {
            oneImage.setVisibility(View.VISIBLE);
            twoImage.setVisibility(View.VISIBLE);
            threeImage.setVisibility(View.INVISIBLE);
        }
        // When only slot three holds a picture, slot one is hidden and moved behind it, so the
        // picture comes first in child order.
        if (!oneImageSelected && !twoImageSelected && threeImageSelected) {
            oneImage.setVisibility(View.INVISIBLE);
            twoImage.setVisibility(View.VISIBLE);
            threeImage.setVisibility(View.VISIBLE);
            imageViewCollector.removeView(oneImage);
            imageViewCollector.addView(oneImage);
        }
        if (!oneImageSelected && !twoImageSelected && !threeImageSelected) {
            oneImage.setVisibility(View.VISIBLE);
            twoImage.setVisibility(View.INVISIBLE);
            threeImage.setVisibility(View.INVISIBLE);
            imageViewCollector.removeView(twoImage);
            imageViewCollector.removeView(threeImage);
            imageViewCollector.addView(twoImage);
            imageViewCollector.addView(threeImage);
        }
    }

    /**
     * Each spinner gets a SpinnerInputAdapter tied to its text field. The default texts are set
     * here. Setting primaryUnitText also runs primaryUnitWatcher, which copies the value to
     * primaryUnitText2 and the price label.
     */
    private void initUnitAdapters() {
        SpinnerInputAdapter adapter = new SpinnerInputAdapter(context, PRIMARY_UNITS, primaryUnitText);
        primaryUnit.setAdapter(adapter);
        String primaryStr = PRIMARY_UNITS[2];
        primaryUnitText.setText(primaryStr);
        primaryUnitText.setSelection(primaryStr.length());
        SpinnerInputAdapter adapter2 = new SpinnerInputAdapter(context, PRIMARY_UNITS, primaryUnitText2);
        primaryUnit2.setAdapter(adapter2);
        primaryUnitText2.setText(primaryStr);
        primaryUnitText2.setSelection(primaryStr.length());
        SpinnerInputAdapter accessoryAdapter = new SpinnerInputAdapter(context, ACCESSORY_UNITS, accessoryUnitText);
        accessoryUnit.setAdapter(accessoryAdapter);
        String accessoryStr = ACCESSORY_UNITS[1];
        accessoryUnitText.setText(accessoryStr);
        accessoryUnitText.setSelection(accessoryStr.length());
        SpinnerInputAdapter bulkAdapter = new SpinnerInputAdapter(context, BULK_UNITS, bulkUnitEt);
        bulkUnitSpinner.setAdapter(bulkAdapter);
        String bulkStr = BULK_UNITS[1];
        bulkUnitEt.setText(bulkStr);
        bulkUnitEt.setSelection(bulkStr.length());
    }

    /**
     * finish true means "save" (close afterwards), and false means "save and add". Checks stop at
     * the first failure with a toast, in this order: name, category, quantity, price, units, bulk
     * fields, stock warning, pesticide fields.
     */
    private void saveGoods(final boolean finish) {
        if (finish) {
            MobclickAgent.onEvent(context, "080802");
        } else {
            MobclickAgent.onEvent(context, "080803");
        }
        if (TextUtils.isEmpty(goodsname.getText())) {
            ErrorMessages.showToastOnContext(this, "请输入商品名称");
            return;
        }
        if (TextUtils.isEmpty(categoryIdTv.getText())) {
            ErrorMessages.showToastOnContext(this, "请选择分类");
            return;
        }
        // In the 农机具 layout the packing quantity may be empty or contain Chinese. A numeric zero
        // is rejected in every layout, for example "0" or "0.00".
        String packingQuantityStr = packingQuantity.getText().toString();
        if (TextUtils.isEmpty(packingQuantityStr) && !isJijuMode) {
            ErrorMessages.showToastOnContext(this, getString(R.string.quantity_not_input_alert));
            return;
        }
        if (NumberFormatUtil.containsChinese(packingQuantityStr) && !isJijuMode) {
            ErrorMessages.showToastOnContext(this, "规格不能包含汉字");
            return;
        }
        if (NumberFormatUtil.isNumeric(packingQuantityStr) && Double.parseDouble(packingQuantityStr) == 0) {
            ErrorMessages.showToastOnContext(context, "商品规格不能为0");
            return;
        }
        if (TextUtils.isEmpty(salesGuidancePrice.getText())) {
            ErrorMessages.showToastOnContext(this, getString(R.string.price_not_input_alert));
            return;
        }
        if (TextUtils.isEmpty(primaryUnitText.getText())) {
            ErrorMessages.showToastOnContext(this, "请输入或选择单件规格单位");
            return;
        }
        if (TextUtils.isEmpty(accessoryUnitText.getText())) {
            ErrorMessages.showToastOnContext(this, "请输入或选择包装计件单位");
            return;
        }
        // Bulk fields are required only when three-level units are chosen outside the 农机具 layout.
        // A bulk quantity that is zero or negative is rejected.
        if (bulkUnitRb.isChecked() && !isJijuMode) {
            if (TextUtils.isEmpty(bulkQuantityEt.getText())) {
                ErrorMessages.showToastOnContext(context, getString(R.string.quantity_not_input_alert));
                return;
            } else if (new BigDecimal(bulkQuantityEt.getText().toString()).doubleValue() <= 0) {
                ErrorMessages.showToastOnContext(context, "商品规格不能为0");
                return;
            }
            if (TextUtils.isEmpty(bulkSalePriceEt.getText())) {
                ErrorMessages.showToastOnContext(context, getString(R.string.price_not_input_alert));
                return;
            }
            if (!isJijuMode && TextUtils.isEmpty(bulkUnitEt.getText())) {
                ErrorMessages.showToastOnContext(context, "请输入或选择整件规格单位单位");
                return;
            }
        }
        // A numeric warning must be above zero. A non-numeric one passes here and is sent as "0"
        // by submitGoods.
        String stockWarning = stockWarningEt.getText().toString();
        if (!TextUtils.isEmpty(stockWarning)) {
            if (NumberFormatUtil.isNumeric(stockWarning) && new BigDecimal(stockWarning).doubleValue() <= 0) {
                ErrorMessages.showToastOnContext(context, "库存预警值必须大于0");
                return;
            }
        }
        if (isPesticide) {
            if (TextUtils.isEmpty(registerCodeEt.getText().toString())) {
                ErrorMessages.showToastOnContext(context, "农药产品的登记证号为必填项");
                return;
            }
            if (TextUtils.isEmpty(manufacturerEt.getText().toString())) {
                ErrorMessages.showToastOnContext(context, "农药产品的生产企业为必填项");
                return;
            }
        }

        // Both buttons stay disabled during the image upload so a second tap cannot start a
        // parallel save. onPostExecute re-enables them before submitting.
        goodsitemsave.setEnabled(false);

        goodsitemsaveandadd.setEnabled(false);


        // Uploads run in doInBackground. In onPostExecute any upload or image-loading error is
        // shown once and cleared, and then the save continues either way.
        new ActivityAsyncTask(GoodsitemAddActivity.this) {
            @Override
            protected Object doInBackground(Object[] voids) {
                uploadImages();
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                goodsitemsave.setEnabled(true);
                goodsitemsaveandadd.setEnabled(true);
                if (!TextUtils.isEmpty(errorMessage)) {
                    ErrorMessages.showToastOnContext(GoodsitemAddActivity.this,errorMessage);
                    errorMessage = null;
                }
                // Imported public goods still lack a category id, so importPublicGoods looks it up
                // or creates it first and then calls submitGoods.
                if (TextUtils.isEmpty(categoryId) && publicGoods != null) {
                    importPublicGoods(publicGoods, finish);
                } else {
                    submitGoods(finish);
                }
            }
        }.execute();
    }

    /**
     * Shared error text from background steps (image load, upload, public goods import). saveGoods
     * shows and clears it. importPublicGoods skips submitting while it is set.
     */
    private String errorMessage;

    /**
     * Sends every slot that has both a bitmap and its selected flag. Saved server images also hold
     * a bitmap after Glide loads them, so they are uploaded again. A returned "0" keeps the slot's
     * previous id, and the new id goes into the tag that submitGoods reads.
     */
    private void uploadImages() {
        if (oneBitmap != null && oneImageSelected) {
            String uploadedId = uploadImage(oneImageBytes);
            oneImageId = "0".equals(uploadedId) ? oneImageId : uploadedId;
            oneImage.setTag(oneImageId);
        }
        if (twoBitmap != null && twoImageSelected) {
            String uploadedId = uploadImage(twoImageBytes);
            twoImageId = "0".equals(uploadedId) ? twoImageId : uploadedId;
            twoImage.setTag(twoImageId);
        }
        if (threeBitmap != null && threeImageSelected) {
            String uploadedId = uploadImage(threeImageBytes);
            threeImageId = "0".equals(uploadedId) ? threeImageId : uploadedId;
            threeImage.setTag(threeImageId);
        }
    }

    /**
     * Sends one image to goodsitem/upload-image with the bytes encoded by the codec utility and
     * empty fileName and mimeType. The response text is used as the new image id. Any exception
     * keeps "0" and records errorMessage.
     */
    private String uploadImage(byte[] imageBytes) {
        String result = "0";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("imageBytes", com.example.kingnew.util.codec.NumberFormatUtil.encode(imageBytes).toString());
            jsonObject.put("fileName", "");
            jsonObject.put("mimeType", "");
            Object response = AppState.apiClient.invoke("goodsitem", "upload-image", jsonObject);
            result = response.toString();
        } catch (Exception e) {
            errorMessage = ErrorMessages.getErrorMessageOrDefault(e.getMessage(), this, "上传图片失败");
        }
        return result;
    }

    /**
     * Builds the request map and calls the add or update endpoint. Building errors are caught and
     * shown as "保存失败". Both buttons stay disabled until the server answers.
     */
    private void submitGoods(boolean finishAfter) {
        try {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("groupId", AppState.groupId);
            result.put("categoryId", categoryId);
            result.put("categoryName", categoryName);
            result.put("categoryDescription", categoryIdTv.getText().toString());
            result.put("name", goodsname.getText().toString());
            result.put("description", description.getText().toString());
            result.put("manufacturer", manufacturerEt.getText().toString());
            // In the 农机具 layout packing quantity and accessory unit are sent empty and the primary
            // unit comes from jijuPrimaryUnitEt.
            if (isJijuMode) {
                result.put("packingQuantity", "");
                result.put("primaryUnit", jijuPrimaryUnitEt.getText().toString());
                result.put("accessoryUnit", "");
            } else {
                result.put("packingQuantity", NumberFormatUtil.formatQuantity(packingQuantity.getText().toString()));
                result.put("primaryUnit", primaryUnitText.getText().toString());
                result.put("accessoryUnit", accessoryUnitText.getText().toString());
            }
            // Bulk values are sent only for three-level units outside 农机具. Otherwise the map
            // carries an empty unit, an empty quantity and a bulk price of "0".
            if (rgUnit.getCheckedRadioButtonId() == R.id.bulk_unit_rb && !isJijuMode) {
                result.put("bulkUnit", bulkUnitEt.getText());
                result.put("bulkQuantity", bulkQuantityEt.getText());
                result.put("bulkPrice", bulkSalePriceEt.getText());
            } else {
                result.put("bulkUnit", "");
                result.put("bulkQuantity", "");
                result.put("bulkPrice", "0");
            }
            result.put("salesGuidancePrice", NumberFormatUtil.formatPrice(salesGuidancePrice.getText().toString()));
            // Ids come from imageViewCollector children in display order, not from the fixed slot
            // fields. Reordering in updateImageVisibility and on delete therefore decides which id
            // lands in oneImageId, twoImageId and threeImageId.
            result.put("oneImageId", imageViewCollector.getChildAt(0).getTag());
            result.put("twoImageId", imageViewCollector.getChildAt(1).getTag());
            result.put("threeImageId", imageViewCollector.getChildAt(2).getTag());
            result.put("status", goodsTgBtn.isToggleOn() ? 1 : 0);
            // barCode is always sent empty. The visible code goes as inputCode.
            result.put("barCode", "");
            if (!TextUtils.isEmpty(barcodeNameEt.getText())) {
                result.put("inputCode", barcodeNameEt.getText().toString());
            } else {
                result.put("inputCode", "");
            }
            result.put("qrCode", qrCode);
            result.put("traceCode", traceCode);
            result.put("registerCode", registerCode);
            String stockWarning = stockWarningEt.getText().toString();
            // An empty or non-numeric warning is sent as "0".
            stockWarning = TextUtils.isEmpty(stockWarning) || !NumberFormatUtil.isNumeric(stockWarning) ? "0" : stockWarning;
            result.put("stockWarning", stockWarning);
            if (TextUtils.isEmpty(licenceEt.getText().toString())) {
                result.put("licence", "");
            } else {
                result.put("licence", licenceEt.getText().toString());
            }
            result.put("brand", brandEt.getText());
            showLoading();
            goodsitemsave.setEnabled(false);
            goodsitemsaveandadd.setEnabled(false);

            // Edit mode adds itemId and calls update. Adding uses the add endpoint, and
            // handleSaveResponse then reads the new itemId. In both paths server error code 13
            // shows the repetitive-goods dialog instead of a toast.
            if (isEditMode) {
                result.put("itemId", itemId);

                NetRequest.requestCommonWithContext("goodsitem", "update-item-with-app-v440", result, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String responseStr) {
                        hideLoading();
                        goodsitemsave.setEnabled(true);
                        goodsitemsaveandadd.setEnabled(true);
                        try {
                            ServerException.checkResponse(responseStr, context);
                            handleSaveResponse(responseStr, finishAfter);
                        } catch (ServerException ex) {
                            if (ex.getErrorCode() == 13) {
                                showRepetitiveDialog();
                            } else {
                                showToast(ex.getMessage());
                            }
                        } catch (Exception ex) {
                            onError(ex.getMessage());
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        hideLoading();
                        goodsitemsave.setEnabled(true);
                        goodsitemsaveandadd.setEnabled(true);
                        ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessageOrDefault(errorMessage, context, ErrorMessages.defaultMessage));
                    }
                },true);
            } else {

                NetRequest.requestCommonWithContext("goodsitem", "add-item-with-app-v440", result, new CommonOkhttpReqListener() {

                    @Override
                    public void onSuccess(String responseStr) {
                        try {
                            hideLoading();
                            goodsitemsave.setEnabled(true);
                            goodsitemsaveandadd.setEnabled(true);
                            ServerException.checkResponse(responseStr, context);
                            handleSaveResponse(responseStr, finishAfter);
                        } catch (ServerException ex) {
                            if (ex.getErrorCode() == 13) {
                                showRepetitiveDialog();
                            } else {
                                showToast(ex.getMessage());
                            }
                        } catch (Exception ex) {
                            onError(ex.getMessage());
                        }

                    }

                    @Override
                    public void onError(String errorMessage) {
                        hideLoading();
                        goodsitemsave.setEnabled(true);
                        goodsitemsaveandadd.setEnabled(true);
                        ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessageOrDefault(errorMessage, context, ErrorMessages.defaultMessage));
                    }

                },true);

            }
        } catch (Exception e) {
            hideLoading();
            goodsitemsave.setEnabled(true);
            goodsitemsaveandadd.setEnabled(true);
            ErrorMessages.showToastOnContext(context, "保存失败");
        }
    }

    /**
     * Syncs local goods for the current store, group and user, and then completes the save through
     * goodsItemHanderOK. This happens on sync failure too, so a sync problem never blocks a
     * successful save.
     */
    private void handleSaveResponse(String responseStr, boolean finish) {
        try {
            returnAfterSave = finish;
            JSONObject resultJson = new JSONObject(responseStr);
            // Only the add response carries the new item id. Edit mode keeps the id it was opened
            // with.
            if (!isEditMode) {
                itemId = resultJson.getString("itemId");
            }
            GoodsItemHelper.syncGoodsItems(context, AppState.storeId, AppState.groupId, AppState.userId, new GoodsItemHelper.SyncCallback() {
                @Override
                public void onComplete() {
                    goodsItemHanderOK();
                }

                @Override
                public void onFailure(String errorMessage) {
                    goodsItemHanderOK();
                }
            });
        } catch (Exception ex) {
            ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessageOrDefault(ex.getMessage(), context, ErrorMessages.defaultMessage));
        }
    }

    /**
     * Returns RESULT_OK (-1). Edit mode reports isCancel false. A selecting caller gets the
     * itemId, and in scan mode also the scanned code: the QR text when the code came from a QR
     * scan, otherwise the barcode field. Other callers go to the goods list unless they came from
     * it.
     */
    private void finishWithSuccess() {
        ErrorMessages.showToastOnContext(this, "保存成功");
        if (isEditMode) {
            Intent intent = new Intent();
            intent.putExtra("isCancel", false);
            setResult(-1, intent);
            finish();
        } else if (comeFromSelect) {
            Intent intent = new Intent();
            intent.putExtra("itemId", itemId);
            if (scanAdd) {
                if (fromQrCode) {
                    intent.putExtra("scanAddItemCode", qrcodeEt.getText().toString());
                } else {
                    intent.putExtra("scanAddItemCode", barcodeNameEt.getText().toString());
                }
            }
            setResult(-1, intent);
            finish();
        } else {
            // Opening from anywhere other than the list starts GoodsitemListActivity so the user
            // lands on the list after saving.
            if (!comeFromList) {
                Intent intent = new Intent(this, GoodsitemListActivity.class);
                startActivity(intent);
            }
            finish();
        }
    }

    /**
     * Clears the per-item values for another entry and keeps name, category, units and
     * manufacturer. Images return to the placeholder with id "0". The empty price texts let the
     * automatic price calculation run again.
     */
    private void resetForm(boolean clearInputCode) {
        packingQuantity.setText("");
        salesGuidancePrice.setText("");
        description.setText("");
        oneImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tianjai));
        oneImageSelected = false;
        twoImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tianjai));
        twoImage.setVisibility(View.INVISIBLE);
        twoImageSelected = false;
        threeImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tianjai));
        threeImage.setVisibility(View.INVISIBLE);
        oneImageSelected = false;
        oneImageId = "0";
        twoImageId = "0";
        threeImageId = "0";
        oneImage.setTag(oneImageId);
        twoImage.setTag(twoImageId);
        threeImage.setTag(threeImageId);
        oneImageSelected = false;
        twoImageSelected = false;
        threeImageSelected = false;
        // The scanned code is cleared after a save-and-add, but kept when a barcode lookup
        // prefills the form through fillFromGoodsInfo.
        if (clearInputCode) {
            barcodeNameEt.setText("");
            qrcodeLl.setVisibility(View.GONE);
            qrCode = "";
            inputCode = "";
        }
        bulkQuantityEt.setText("");
        bulkSalePriceEt.setText("");
        salesPriceText = "";
        bulkPriceText = "";
    }

    /**
     * Set once a QR code arrives from the intent. finishWithSuccess then returns the QR text
     * rather than the barcode text as "scanAddItemCode".
     */
    private boolean fromQrCode;

    /**
     * Handles the ScanActivity result. result_type 1 is a decoded scan and 2 is a failed decode.
     * The branches below route the text by its format value.
     */
    private void handleScanResult(Bundle bundle) {
        if (bundle.getInt("result_type") == 1) {
            String qrString = bundle.getString("result_string");
            int format = bundle.getInt("result_format");
            // && binds tighter than ||. Format 1 with non-numeric text, or any format 2, is treated
            // as a QR code. Format 1 with a numeric code falls through to the barcode branch below,
            // and format 3 only shows a toast.
            if (format == 1 && !NumberFormatUtil.isNumeric(qrString) || format == 2) {
                setQrCode(qrString);
            } else if (format == 3) {
                showToast("无法识别");
            } else if (format == 1) {
                inputCode = qrString;
                barcodeNameEt.setText(inputCode);
                barcodeNameEt.setTextColor(context.getResources().getColor(R.color.sub_textcolor));
                queryGoodsByCode();
            }
        } else if (bundle.getInt("result_type") == 2) {
            showToast("解析二维码失败");
        }
    }

    /**
     * Shows the QR row only while the optional section is still collapsed, because expanding
     * already shows it when qrCode is set. The trace code is then checked with a toast on failure.
     */
    private void setQrCode(String qrString) {
        if (showSubContentBtn.getVisibility() == View.GONE) {
            qrcodeLl.setVisibility(View.VISIBLE);
        }
        qrCode = qrString;
        qrcodeEt.setText(qrString);
        handleTraceCode(false);
    }

    /**
     * Asks the server for goods data matching the scanned code. It is skipped in edit mode so an
     * existing item is never overwritten. A code holding 默认条码 is sent as an empty string.
     */
    private void queryGoodsByCode() {
        if (isEditMode)
            return;
        Map<String, Object> param = new HashMap<>();
        if(inputCode.contains("默认条码")){
            inputCode = "";
        }
        param.put("inputCode", inputCode);
        NetRequest.requestCommon("goodsitem", "check-goods-info-by-code", param, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String responseStr) {
                try {
                    ServerException.checkResponse(responseStr, context);
                    GoodsinfoBean goodsResponse = new Gson().fromJson(responseStr, GoodsinfoBean.class);
                    fillFromGoodsInfo(goodsResponse);
                } catch (ServerException ex) {
                    showToast(ex.getMessage());
                } catch (Exception ex) {
                    onError(ex.getMessage());
                }
            }

            @Override
            public void onError(String errorMessage) {
                ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessageOrDefault(errorMessage, context, ErrorMessages.defaultMessage));
            }
        });
    }

    /**
     * A null response or a false flag changes nothing. Otherwise the form is reset without
     * clearing the code, filled from name and manufacturer, and the category label and QR text are
     * cleared.
     */
    private void fillFromGoodsInfo(GoodsinfoBean goodsResponse) {
        if (goodsResponse == null || !goodsResponse.isFlag()) {
            return;
        }
        resetForm(false);
        if (!TextUtils.isEmpty(goodsResponse.getGoodsInfo().getName())) {
            goodsname.setText(goodsResponse.getGoodsInfo().getName());
        } else {
            goodsname.setText("");
        }
        if (!TextUtils.isEmpty(goodsResponse.getGoodsInfo().getManufacturer())) {
            manufacturerEt.setText(goodsResponse.getGoodsInfo().getManufacturer());
        } else {
            manufacturerEt.setText("");
        }

        categoryIdTv.setText("");

        qrcodeEt.setText("");

        if (!TextUtils.isEmpty(goodsResponse.getGoodsInfo().getSpec())){
            // The spec text is split by parseSpec into packingQuantity, accessoryUnit and
            // primaryUnit. Only non-empty parts replace the current field values.
            Map<String, String> map = NumberFormatUtil.parseSpec(goodsResponse.getGoodsInfo().getSpec());
            String packQuantity = map.get("packingQuantity");
            String acc = map.get("accessoryUnit");
            String pri = map.get("primaryUnit");

            if (!TextUtils.isEmpty(packQuantity)) {
                packingQuantity.setText(packQuantity);
            }
            if (!TextUtils.isEmpty(acc)) {
                accessoryUnitText.setText(acc);
            }
            if (!TextUtils.isEmpty(pri)) {
                primaryUnitText.setText(pri);
                primaryUnitText2.setText(pri);
            }

        }

    }

    /**
     * Finds the server category id for the public goods' category pair, or creates one. The remote
     * cache is searched first. If nothing matches, a third-level category is added under the
     * matched second-level parent, with parentId staying "" when no parent matched.
     */
    private void importPublicGoods(final LocalPublicGoods localPublicGoods, final boolean finish) {
        new ActivityAsyncTask(context) {
            @Override
            protected Object doInBackground(Object[] params) {
                try {
                    String parentId = "";
                    // These fields are written from doInBackground and read by submitGoods after
                    // onPostExecute.
                    categoryName = localPublicGoods.getCategory();
                    categoryId = "";
                    // Poll until the category cache has finished loading
                    while (GoodsCategoryCache.remoteLoading) {
                        Thread.sleep(100L);
                    }
                    // Waits in 100 ms steps while preloadCategories is still loading, and loads
                    // the remote list directly if it is still empty.
                    if (CollectionUtil.isEmpty(GoodsCategoryCache.remoteSubCategories)) {
                        GoodsCategoryCache.loadRemoteCategories();
                    }
                    // First matches the second-level description to the category, then the
                    // third-level description to the subcategory. Both loops stop at the first
                    // match, and parentId is kept even when no subcategory matches.
                    if (!CollectionUtil.isEmpty(GoodsCategoryCache.remoteSubCategories)) {
                        for (SecondCategories sc : GoodsCategoryCache.remoteSubCategories) {
                            if (sc.getDescription().equals(localPublicGoods.getCategory())) {
                                parentId = sc.getCategoryId();
                                for (ThridCategories tc : sc.getSubCategorys()) {
                                    if (tc.getDescription().equals(localPublicGoods.getSubcategory())) {
                                        categoryId = tc.getCategoryId();
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    }
                    if (TextUtils.isEmpty(categoryId)) {
                        while (GoodsCategoryCache.assetLoading) {
                            Thread.sleep(100L);
                        }
                        if (CollectionUtil.isEmpty(GoodsCategoryCache.assetSubCategories)) {
                            GoodsCategoryCache.loadAssetCategories();
                        }
                        if (!CollectionUtil.isEmpty(GoodsCategoryCache.assetSubCategories)) {
                            // The third-level name from the asset data is used as both the name
                            // and the code of the new category. The subcategory text becomes its
                            // description.
                            String thirdCategoryName = GoodsCategoryCache.findThirdCategoryName(localPublicGoods.getCategory(), localPublicGoods.getSubcategory());
                            JSONObject newCategory = new JSONObject();
                            newCategory.put("groupId", AppState.groupId);
                            newCategory.put("parentCategoryId", parentId);
                            newCategory.put("name", thirdCategoryName);
                            newCategory.put("code", thirdCategoryName);
                            newCategory.put("description", localPublicGoods.getSubcategory());
                            newCategory.put("serviceContext", "{}");
                            Object addResult = AppState.apiClient.invoke("goodscategory", "add-category", newCategory);
                            ThridCategories newThirdCategory = new Gson().fromJson(addResult.toString(), ThridCategories.class);
                            // A parsed result supplies the new id and reloads the cache so later
                            // lookups find the category.
                            if (newThirdCategory != null) {
                                categoryId = newThirdCategory.getCategoryId();
                                GoodsCategoryCache.loadCategories();
                            }
                        }
                    }
                } catch (Exception e) {
                    errorMessage = "导入商品数据失败";
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                // An error skips the submit, so the save stops with just a toast.
                if (!TextUtils.isEmpty(errorMessage)) {
                    showToast(errorMessage);
                } else {
                    submitGoods(finish);
                }
            }
        }.execute();
    }

    /**
     * Opens CategoriesSelectActivity. Its result is handled under REQUEST_CATEGORY.
     */
    private View.OnClickListener categoryClickListener = new View.OnClickListener() {
        @Override

        public void onClick(View view) {
            Intent intent = new Intent(GoodsitemAddActivity.this, CategoriesSelectActivity.class);

            startActivityForResult(intent, REQUEST_CATEGORY);

        }

    };
    public void showAccessoryUnitList() {
        accessoryUnit.performClick();
    }

    public void showPrimaryUnitList() {
        primaryUnit.performClick();
    }

    public void showPrimaryUnit2List() {
        primaryUnit2.performClick();
    }

    public void showBulkUnitList() {
        bulkUnitSpinner.performClick();
    }

    /**
     * Passes the current name as "goodsName" to the public goods search. The choice returns under
     * REQUEST_PUBLIC_GOODS.
     */
    private void openPublicGoodsSelect() {
        MobclickAgent.onEvent(context, "080801");

        Intent intent = new Intent(context, PublicGoodsSelcetActivity.class);

        intent.putExtra("goodsName", goodsname.getText().toString());

        startActivityForResult(intent, REQUEST_PUBLIC_GOODS);
    }

    /**
     * Called when the post-save sync ends. Edit mode and the "save" button finish the screen.
     * "Save and add" keeps the screen open, marks savedOnce and resets the form, clearing the
     * code.
     */
    @Override
    public void goodsItemHanderOK() {
        if (isEditMode) {
            finishWithSuccess();
        } else if (returnAfterSave) {
            finishWithSuccess();
        } else {
            savedOnce = true;
            ErrorMessages.showToastOnContext(this, "保存成功");
            resetForm(true);
        }
    }

    @Override
    public void commonDialogBtnCancelListener(int type, int position) {
    }

    /**
     * Type 1 is the index given to the delete dialog in showDeleteDialog, so confirming it deletes
     * the item.
     */
    @Override
    public void commonDialogBtnOkListener(int type, int position) {
        if (type == 1) {
            deleteGoods();
        }
    }

    /**
     * Reads a trace code from qrCode and requires exactly 32 characters. Its first 11 characters
     * become the traceCode field and the register lookup key. isAuto true suppresses the toast for
     * codes passed in by the intent.
     */
    private void handleTraceCode(boolean isAuto) {
        String traceCode = GoodsCategoryCache.extractTraceCode(qrCode);
        if (TextUtils.isEmpty(traceCode) || traceCode.length() != 32) {
            if (!isAuto) {
                ErrorMessages.showToastOnContext(context, "该二维码不含32位追溯码，不符合农药二维码规范");
            }
        } else {
            this.traceCode = traceCode.substring(0, 11);
            if (!TextUtils.isEmpty(this.traceCode)) {
                queryRegisterInfo(this.traceCode);
            }
        }
    }

    /**
     * In edit mode the lookup is skipped for chain goods and while initializing. Before sending,
     * it copies the current register code field into registerCode.
     */
    private void queryRegisterInfo(String traceCode) {
        if (isEditMode) {
            if (!TextUtils.isEmpty(goodsItem.getChainGoodsCode())) {
                return;
            }
            if (initializing) {
                return;
            }
        }
        registerCode = registerCodeEt.getText().toString();
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("traceCode", traceCode);
        NetRequest.requestCommon("goodsitem", "get-register-info", param, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String responseStr) {
                try {
                    ServerException.checkResponse(responseStr, context);
                    RegisterInfoBean registerResult = JsonUtil.fromJson3(responseStr, RegisterInfoBean.class);
                    fillFromRegisterInfo(registerResult);
                } catch (ServerException ex) {
                    ErrorMessages.showToastOnContext(context, ex.getMessage());
                } catch (JSONException e) {
                    this.onError(e.getMessage());
                }
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * Overwrites register code, name, manufacturer and any non-empty units and quantities from the
     * register data, then picks a category under the 农药 second-level entry whose description
     * equals the pesticide type.
     */
    private void fillFromRegisterInfo(RegisterInfoBean registerInfo) {
        if (registerInfo == null || registerInfo.getData() == null) {
            return;
        }
        RegisterInfoBean.Data data = registerInfo.getData();
        registerCode = data.getRegistry();
        registerCodeEt.setText(registerCode);
        registerCodeEt.setSelection(registerCode.length());
        goodsname.setText(data.getName());
        manufacturerEt.setText(data.getCompany_name());
        String packingQuantityFromRegister = data.getPackingQuantity();
        String accessoryUnitFromRegister = data.getAccessoryUnit();
        String primaryUnitFromRegister = data.getPrimaryUnit();
        String bulkQuantityFromRegister = data.getBulkQuantity();
        String bulkUnitFromRegister = data.getBulkUnit();
        if (!TextUtils.isEmpty(packingQuantityFromRegister)) {
            packingQuantity.setText(packingQuantityFromRegister);
        }
        if (!TextUtils.isEmpty(accessoryUnitFromRegister)) {
            accessoryUnitText.setText(accessoryUnitFromRegister);
        }
        if (!TextUtils.isEmpty(primaryUnitFromRegister)) {
            primaryUnitText.setText(primaryUnitFromRegister);
            primaryUnitText2.setText(primaryUnitFromRegister);
        }
        if (!TextUtils.isEmpty(bulkQuantityFromRegister)) {
            bulkQuantityEt.setText(bulkQuantityFromRegister);
        }
        if (!TextUtils.isEmpty(bulkUnitFromRegister)) {
            bulkUnitEt.setText(bulkUnitFromRegister);
        }

        // Category fields are reset before the search. If the cache is empty and no fallback
        // exists, both stay empty.
        ThridCategories otherCategory = null;
        categoryName = "";
        categoryId = "";
        // 其他农药 is remembered while scanning. The labeled break leaves both loops at the first
        // exact match.
        if (!CollectionUtil.isEmpty(GoodsCategoryCache.remoteSubCategories)) {
            outer:
            for (SecondCategories sc : GoodsCategoryCache.remoteSubCategories) {
                if ("农药".equals(sc.getDescription())) {
                    for (ThridCategories tc : sc.getSubCategorys()) {
                        if ("其他农药".equals(tc.getDescription())) {
                            otherCategory = tc;
                        }
                        if (tc.getDescription().equals(data.getPesticide_type())) {
                            categoryId = tc.getCategoryId();
                            categoryName = tc.getName();
                            categoryIdTv.setText("农药" + "-" + tc.getDescription());
                            break outer;
                        }
                    }
                }
            }
        }
        // When no exact type matched, the remembered 其他农药 entry is used, so a pesticide still gets
        // a category whenever that entry exists.
        if (TextUtils.isEmpty(categoryName) && TextUtils.isEmpty(categoryId) && otherCategory != null) {
            categoryId = otherCategory.getCategoryId();
            categoryName = otherCategory.getName();
            categoryIdTv.setText("农药" + "-" + otherCategory.getDescription());
        }
    }

    /**
     * Id "0" shows the add placeholder. Otherwise Glide loads the thumbnail URL into a square
     * target sized by PictureCache.getImageSize. The memory cache is skipped and the image is
     * center-cropped.
     */
    private void loadImageView(String imageId, String imageUrl, final ImageView view) {
        if ("0".equals(imageId)) {
            view.setImageResource(R.drawable.tianjai);
            return;
        }
        int imageSize = PictureCache.getImageSize();
        String thumbnailUrl = PictureCache.getImageUrl(imageUrl);
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>(imageSize, imageSize) {
            @Override
            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The loaded bitmap is stored as JPEG bytes at quality 100 in the matching slot,
                // so the image editor can preview it and uploadImages can send it.
                resource.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] imageBytes = stream.toByteArray();
                switch (view.getId()) {
                    case R.id.oneImage:
                        oneBitmap = resource;
                        oneImageBytes = imageBytes;
                        break;
                    case R.id.twoImage:
                        twoBitmap = resource;
                        twoImageBytes = imageBytes;
                        break;
                    case R.id.threeImage:
                        threeBitmap = resource;
                        threeImageBytes = imageBytes;
                        break;
                }
                view.setImageBitmap(resource);
            }
        };

        Glide.with(context)
                .load(thumbnailUrl)
                .asBitmap()
                .skipMemoryCache(true)
                .centerCrop()
                .into(target);
    }

    /**
     * Switching to bulk shows the bulk rows, highlights the primary unit text and takes the stock
     * unit from the bulk unit. In edit mode it also locks every primary unit control and shows the
     * switch dialog. Switching back re-enables primaryUnit, primaryUnitText and primaryUnitIv.
     */
    private RadioGroup.OnCheckedChangeListener unitCheckedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            switch (checkedId){
                case R.id.bulk_unit_rb:
                    bulkQuantityLl.setVisibility(View.VISIBLE);
                    bulkSaleUnitLl.setVisibility(View.VISIBLE);
                    primaryUnitText.setTextColor(textColorHighlight);
                    primaryUnitText2.setTextColor(textColorHighlight);
                    stockWarningUnitTv.setText(bulkUnitEt.getText());
                    if(isEditMode){
                        primaryUnit.setEnabled(false);
                        primaryUnit2.setEnabled(false);
                        primaryUnitText.setEnabled(false);
                        primaryUnitText2.setEnabled(false);
                        primaryUnitIv.setEnabled(false);
                        primaryUnitIv2.setEnabled(false);
                        primaryUnitIv.setVisibility(View.INVISIBLE);
                        primaryUnitIv2.setVisibility(View.INVISIBLE);
                        showUnitSwitchDialog();
                    }
                    break;
                case R.id.primary_unit_rb:
                    bulkQuantityLl.setVisibility(View.GONE);
                    bulkSaleUnitLl.setVisibility(View.GONE);
                    primaryUnitText.setTextColor(textColorNormal);
                    primaryUnitText2.setTextColor(textColorNormal);
                    stockWarningUnitTv.setText(primaryUnitText.getText());
                    primaryUnit.setEnabled(true);
                    primaryUnitText.setEnabled(true);
                    primaryUnitIv.setEnabled(true);
                    primaryUnitIv.setVisibility(View.VISIBLE);
                    break;
            }

        }
    };

    /**
     * Keeps the bulk price labels as "元 / unit" and "整" + unit + "销售价". The stock unit follows
     * too, but only while three-level units are selected.
     */
    private SimpleTextWatcher bulkUnitWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            bulkSaleUnitTv.setText("元 / " + editable);
            bulkSaleUnitHintTv.setText("整" + editable + "销售价");
            if (rgUnit.getCheckedRadioButtonId() == R.id.bulk_unit_rb){
                stockWarningUnitTv.setText(editable);
            }
        }
    };

    /**
     * A bulk quantity typed by the user fills whichever price is still empty, and the single price
     * is tried first. Example: bulk price 100 and quantity 4 with no single price give 25.
     */
    private SimpleTextWatcher bulkQuantityWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s) && bulkQuantityEt.hasFocus()) {
                if (TextUtils.isEmpty(salesPriceText)) {
                    calculateSalesPrice();
                } else if (TextUtils.isEmpty(bulkPriceText)) {
                    calculateBulkPrice();
                }
            }
        }
    };

    /**
     * Single price = bulk price / bulk quantity, to 4 decimals with HALF_EVEN rounding, then
     * formatted. A zero quantity is treated as 1. Example: 100 / 3 gives 33.3333 before
     * formatPrice.
     */
    private void calculateSalesPrice() {
        if (NumberFormatUtil.isNumeric(bulkQuantityEt.getText()) && NumberFormatUtil.isNumeric(bulkSalePriceEt.getText())) {
            BigDecimal bulkPrice = new BigDecimal(bulkSalePriceEt.getText().toString());
            BigDecimal bulkQuantity = new BigDecimal(bulkQuantityEt.getText().toString());
            if (bulkQuantity.doubleValue() == 0) {
                bulkQuantity = new BigDecimal(1);
            }
            if (bulkQuantity.doubleValue() > 0) {
                String salesPrice = NumberFormatUtil.formatPrice(bulkPrice.divide(bulkQuantity, 4, BigDecimal.ROUND_HALF_EVEN).toString());
                salesGuidancePrice.setText(salesPrice);
            }
        }
    }

    /**
     * Typing the single price fills the bulk price only while the bulk price is still unset. The
     * focus check ignores text set from code.
     */
    private SimpleTextWatcher salesPriceWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (!salesGuidancePrice.hasFocus() || !TextUtils.isEmpty(bulkPriceText))
                return;

            calculateBulkPrice();
        }
    };

    /**
     * Mirror of salesPriceWatcher. Typing the bulk price derives the single price only while no
     * single price has been entered.
     */
    private SimpleTextWatcher bulkPriceWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (!bulkSalePriceEt.hasFocus() || !TextUtils.isEmpty(salesPriceText))
                return;
            calculateSalesPrice();
        }
    };

    /**
     * Refreshes the stored single price on every focus change. Leaving the field empty tries to
     * derive it from bulk price and quantity.
     */
    private View.OnFocusChangeListener salesPriceFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            salesPriceText = salesGuidancePrice.getText();
            if (!hasFocus && TextUtils.isEmpty(salesPriceText)) {
                calculateSalesPrice();
            }
        }
    };

    /**
     * Bulk price = single price × bulk quantity, used only when the quantity is positive. Example:
     * 2.5 × 20 gives 50.0, which formatPrice then formats.
     */
    private void calculateBulkPrice() {
        if (!TextUtils.isEmpty(salesGuidancePrice.getText()) && !TextUtils.isEmpty(bulkQuantityEt.getText())) {
            BigDecimal bulkPrice;
            BigDecimal salesPrice = new BigDecimal(salesGuidancePrice.getText().toString());
            BigDecimal bulkQuantity = new BigDecimal(bulkQuantityEt.getText().toString());
            if (bulkQuantity.doubleValue() > 0) {
                bulkPrice = salesPrice.multiply(bulkQuantity);
                String bulkSalePrice = NumberFormatUtil.formatPrice(bulkPrice.toString());
                bulkSalePriceEt.setText(bulkSalePrice);
            }
        }
    }

    /**
     * Refreshes the stored bulk price on every focus change. Leaving it empty tries to derive it
     * from the single price.
     */
    private View.OnFocusChangeListener bulkPriceFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            bulkPriceText = bulkSalePriceEt.getText();
            if (!hasFocus && TextUtils.isEmpty(bulkPriceText)) {
                calculateBulkPrice();
            }
        }
    };

    /**
     * Refreshes both stored prices when quantity focus changes, so bulkQuantityWatcher sees the
     * current fill state.
     */
    private View.OnFocusChangeListener bulkQuantityFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            salesPriceText = salesGuidancePrice.getText();
            bulkPriceText = bulkSalePriceEt.getText();
        }
    };

    /**
     * Keeps registerCode equal to the typed register code, so submitGoods sends what the user
     * typed as well as values set from a lookup.
     */
    private SimpleTextWatcher registerCodeWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (!s.toString().equals(registerCode)) {
                registerCode = s.toString();
            }
        }
    };

    /**
     * Built once and reused. It appears when the server rejects a save with error code 13.
     */
    private void showRepetitiveDialog() {
        if (repetitiveDialog == null) {
            repetitiveDialog = new CommonDialog();
            repetitiveDialog.setContent(getString(R.string.goods_repititive_hint));
            repetitiveDialog.hideCancelButton();
            repetitiveDialog.setOkBtnText("我知道了");
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), repetitiveDialog, CommonDialog.TAG2);
    }

    /**
     * Shown from unitCheckedListener when an edited item switches to three-level units.
     */
    private void showUnitSwitchDialog() {
        if (unitSwitchDialog == null) {
            unitSwitchDialog = new CommonDialog();
            unitSwitchDialog.setContent(getString(R.string.goods_unit_switch_hint));
            unitSwitchDialog.hideCancelButton();
            unitSwitchDialog.setOkBtnText("同意");
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), unitSwitchDialog, CommonDialog.TAG2);
    }

    private View.OnFocusChangeListener registerCodeFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Nothing happens while focused or with fewer than 10 characters. Otherwise the typed
            // register code is sent as the lookup key.
            if (hasFocus || registerCodeEt.getText().length() < 10) {
                return;
            }
            queryRegisterInfo(registerCodeEt.getText().toString());
        }
    };

    /**
     * Receives clipboard codes and Sunmi scans. Non-numeric text is treated as a QR code. Numeric
     * text becomes the input code and starts a barcode lookup, without filling barcodeNameEt.
     */
    @Override
    public void onClipChanged(String result) {
        if (!NumberFormatUtil.isNumeric(result)) {
            setQrCode(result);
        } else {
            inputCode = result;
            queryGoodsByCode();
        }

    }

    /**
     * The guide shows once per AppState.goodsAddGuidePending, and the flag is saved as "isguideadd" so it
     * stays off afterwards. The guide height is derived from AppState.screenWidth.
     */
    private void showGuide() {
        // Both guide views hide on a tap on either one.
        if (AppState.goodsAddGuidePending && !isEditMode) {
            AppState.goodsAddGuidePending = false;
            SharedPreferences.Editor editor = getSharedPreferences(Constants.SP_NAME_COMPANY, MODE_PRIVATE).edit();
            editor.putBoolean("isguideadd", AppState.goodsAddGuidePending);
            editor.apply();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) yindao_id.getLayoutParams();
            int height = (int) (AppState.screenWidth * 1.7083334F);
            layoutParams.height = height;
            yindao_id.setVisibility(View.VISIBLE);
            buttonYindao.setVisibility(View.VISIBLE);
            yindao_id.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View v) {
                    yindao_id.setVisibility(View.GONE);
                    buttonYindao.setVisibility(View.GONE);
                }
            });
            buttonYindao.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View v) {
                    yindao_id.setVisibility(View.GONE);
                    buttonYindao.setVisibility(View.GONE);
                }
            });
        }
        // Always runs, so the optional section is expanded on every open and the expand button
        // hides. Later checks of that button's visibility then see GONE.
        expandListener.onClick(showSubContentBtn);
    }

    /**
     * Built once and reused, and explains two-level and three-level units.
     */
    private void showQuantityHelp() {
        if (unitHelpDialog == null) {
            unitHelpDialog = new CommonDialog();
            unitHelpDialog.setTitle("提示");
            unitHelpDialog.setContent("1.二级单位适用进货单位和销售单位相同的情况，例如农机具，肥料以袋进货以袋销售等，如可设置50kg/袋；\n" +
                    "2.三级单位适用进货单位和销售单位不同的情况，如农药以件进货以瓶销售，肥料以吨进货以袋销售等，如可设置  200ml/瓶x50瓶/件。方便在进货和销售时选择适合的单位。");
            unitHelpDialog.hideCancelButton();
            unitHelpDialog.setOkBtnText("我知道了");
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), unitHelpDialog, CommonDialog.TAG2);
    }

    /**
     * Built once and reused, and explains how the default sale price is used.
     */
    private void showPriceHelp() {
        if (priceHelpDialog == null) {
            priceHelpDialog = new CommonDialog();
            priceHelpDialog.setTitle("提示");
            priceHelpDialog.setContent("可填写一个经常用的销售价在销售开单时默认调用，在销售开单时，可以针对不同客户对售价进行修改。" + "同一个客户购买同一个商品系统会自动带出该客户上次购买该商品的价格。");
            priceHelpDialog.hideCancelButton();
            priceHelpDialog.setOkBtnText("我知道了");
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), priceHelpDialog, CommonDialog.TAG2);
    }

    /**
     * The full-screen confirmation reports back with index 1, which commonDialogBtnOkListener maps
     * to deleteGoods.
     */
    private void showDeleteDialog() {
        if (fullScreenDialog == null) {
            fullScreenDialog = new CommonDialogFullScreen();
            fullScreenDialog.setContent("删除将导致相关单据无法撤销！如有测试数据，请先撤销相关单据，再进行删除操作！\n确定删除该商品吗？");
            fullScreenDialog.setCallbackWithIndex(this, 1);
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), fullScreenDialog, CommonDialog.TAG2);
    }

    /**
     * Deletes the edited item by its own item id, not by the itemId extra. A response containing
     * "SUCCESS" removes the local copy and returns RESULT_OK with isCancel false.
     */
    private void deleteGoods() {
        showLoading();
        Map<String, Object> param = new HashMap<>();
        param.put("groupId", AppState.groupId);
        param.put("itemId", goodsItem.getItemId());
        NetRequest.requestCommon("goodsitem", "delete-item-with-app", param, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    ServerException.checkResponse(response, context);
                    if (response.contains("SUCCESS")) {
                        ErrorMessages.showToastOnContext(context,"商品已删除");
                        AreaRepository.getInstance(context).deleteGoodsItem(goodsItem);
                        Intent intent = new Intent();
                        intent.putExtra("isCancel", false);
                        setResult(-1, intent);
                        finish();
                    } else {
                        ErrorMessages.showToastOnContext(context,"删除失败");
                    }
                    hideLoading();
                } catch (ServerException ex) {
                    ErrorMessages.showToastOnContext(context, ex.getMessage());
                } catch (Exception ex) {
                    this.onError(ex.getMessage());
                }
            }

            @Override
            public void onError(String errorMessage) {
                ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessageOrDefault(errorMessage, context, "删除失败"));
                hideLoading();
            }
        });
    }

    /**
     * Items with a chain goods code keep their server-managed data. Name, register code, units,
     * quantities, category and the bulk radio are disabled, the dropdown arrows are hidden, and
     * the primary radio overlay is removed.
     */
    private void applyChainGoodsRestrictions(GoodsItemBean data) {
        if (!TextUtils.isEmpty(data.getChainGoodsCode())) {
            goodsNameHintTv.setVisibility(View.GONE);
            registerCodeEt.setEnabled(false);
            goodsname.setEnabled(false);
            jijuPrimaryUnitEt.setEnabled(false);
            categoryidimg.setVisibility(View.INVISIBLE);
            accessoryUnitIv.setVisibility(View.INVISIBLE);
            primaryUnitIv.setVisibility(View.INVISIBLE);
            primaryUnitIv2.setVisibility(View.INVISIBLE);
            bulkUnitIv.setVisibility(View.INVISIBLE);
            packingQuantity.setGravity(Gravity.CENTER);
            bulkQuantityEt.setGravity(Gravity.CENTER);
            bulkUnitRb.setEnabled(false);
            ViewUtils.disableAllChildren(categoryidll);
            ViewUtils.disableAllChildren(packingQuantityPrimaryLl);
            ViewUtils.disableAllChildren(bulkQuantityLl);
            primaryUnitRbClickHandler.setVisibility(View.GONE);
        }else{
            goodsNameHintTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reveals the optional section: description, images, and the QR row when a QR code exists.
     * Edit mode also shows the enable toggle and its disabled tip. The expand button then stops
     * animating and hides.
     */
    private View.OnClickListener expandListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            subContentTopSpace.setVisibility(View.VISIBLE);
            descriptionLl.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(qrCode) || !TextUtils.isEmpty(qrcodeEt.getText())) {
                qrcodeLl.setVisibility(View.VISIBLE);
            }
            imageViewCollector.setVisibility(View.VISIBLE);
            if (isEditMode) {
                enableLl.setVisibility(View.VISIBLE);
                if (!goodsTgBtn.isToggleOn()) {
                    disableTipTv.setVisibility(View.VISIBLE);
                }
                subContentBottomSpace.setVisibility(View.VISIBLE);
            }
            showSubContentBtn.clearAnimation();
            showSubContentBtn.setVisibility(View.GONE);
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    };

}
