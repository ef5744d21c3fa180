/*
 * Edits the price, quantity, sale unit and batch number of one selected goods line inside a
 * dialog-styled activity, then returns the edited bean. onCreate binds views, builds colors and
 * input filters, wires listeners and the scanner receiver, and reads the intent extras; the mode
 * flags and unit fields it sets are read by every later method. onResume fetches the last goods-in
 * price, the customer's last sale price and the stock. Unit switches rescale the price text
 * through packingQuantity, bulkQuantity and the stored prices. Confirm validates the input, runs
 * the price and stock checks for the flow, and alert activities that return RESULT_OK resume that
 * chain in onActivityResult.
 */
package com.example.kingnew.util.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.basis.goodsitem.GoodsCategoryCache;
import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.broadcast.SunmiScanReceiver;
import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.goodsout.order.GoodsitemSelectActivity;
import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.javabean.SelectedGoodsItemBean;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.ThreeStatusToggleBtn;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ClipboardMonitor;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.NetworkUtil;
import com.example.kingnew.util.StoreManager;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.timearea.DateFormats;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import me.kingnew.zz.R;

import sytenor.watcher.SimpleTextWatcher;

/**
 * Edit dialog for one selected goods line. It serves goods-out (flag 1011), presell (1018),
 * offline goods-out (1017), flag 1057 and the goods-in and goods-in-return flows. The edited
 * SelectedGoodsItemBean goes back as the activity result under the same extra key it arrived with.
 */
public class GoodsOutItemEditActivity extends BaseActivity implements ClipboardMonitor.ClipListener {

    /**
     * Request codes for the alert activities. onActivityResult sends codes 1 and 2 to submission
     * and code 4 to the price check, while code 3 reopens goods selection instead of submitting.
     */
    public static final int REQUEST_GOODS_IN_PRICE_ALERT = 1;
    public static final int REQUEST_GOODS_OUT_PRICE_ALERT = 2;
    public static final int REQUEST_GOODS_QUANTITY_ALERT = 3;
    public static final int REQUEST_GOODS_QUANTITY_HINT = 4;
    /**
     * The view fields below are null until ButterKnife.bind runs in onCreate, so no method that
     * touches them may run earlier.
     */
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.title_unit_tv)
    TextView titleUnitTv;
    @Bind(R.id.chaidairl_ll)
    RelativeLayout chaidairlLl;
    @Bind(R.id.bag_sale_tg)
    ToggleButton bagSaleTg;
    @Bind(R.id.price_tv)
    TextView priceTv;
    @Bind(R.id.price_et)
    ClearableEditText priceEt;
    @Bind(R.id.out_unit_and_yuan_tv)
    TextView outUnitAndYuanTv;
    @Bind(R.id.quantity_tv)
    TextView quantityTv;
    @Bind(R.id.quantity_et)
    ClearableEditText quantityEt;
    @Bind(R.id.out_unit_tv)
    TextView outUnitTv;
    @Bind(R.id.countprice_tv)
    TextView countPriceTv;
    @Bind(R.id.confirm_btn)
    Button confirmBtn;
    @Bind(R.id.stock_tv)
    TextView stockTv;

    @Bind(R.id.unit_switch)
    ThreeStatusToggleBtn unitSwitch;
    @Bind(R.id.unit_switch_ll)
    LinearLayout unitSwitchLl;
    @Bind(R.id.accessory_sale_unit_tv)
    TextView accessorySaleUnitTv;
    @Bind(R.id.accessory_sale_unit_tv2)
    TextView accessorySaleUnitTv2;
    @Bind(R.id.bulk_sale_unit_tv)
    TextView bulkSaleUnitTv;
    @Bind(R.id.price_hint_tv)
    TextView priceHintTv;
    @Bind(R.id.goods_in_hint_tv)
    TextView goodsInHintTv;

    @Bind(R.id.batch_number_tv)
    ClearableEditText batchNumberTv;
    @Bind(R.id.batch_layout)
    LinearLayout batchLayout;
    @Bind(R.id.show_batch_btn)
    ImageView showBatchBtn;

    /**
     * Accessory units per primary unit, used as a divisor. When the bean is present,
     * initIntentData forces it to 1 if the text is not numeric or is zero, so the divisions in
     * switchToAccessoryUnit, loadLastOutPrice and checkPriceThenSubmit never divide by zero.
     */
    private BigDecimal packingQuantity;
    /**
     * Stock in primary units. loadPricesAndStock resets it to 0 before each stock request, so a
     * confirm made before the reply arrives compares the quantity against 0.
     */
    private BigDecimal stockQuantity;
    private SelectedGoodsItemBean selectedItem;

    /**
     * Optional customer from the intent. loadLastOutPrice does nothing without it.
     */
    private CustomerListBean customer;

    /**
     * Set once in initIntentData. isOutMode, isPresellMode and isOfflineMode come from the single
     * flag extra and are mutually exclusive. The two goods-in flags come from separate boolean
     * extras, so they can coexist with any flag value. isGoodsEdited gates the one-time load of
     * the customer's last price.
     */
    private boolean isOutMode = false;
    private boolean isFromGoodsIn = false;
    private boolean isFromGoodsInReturn = false;
    private boolean isPresellMode = false;
    private boolean isOfflineMode = false;
    private boolean isGoodsEdited = false;
    /**
     * True for pesticide items as judged by GoodsItemHelper from the category name and
     * description. It drives the required batch number and the default batch fill.
     */
    private boolean isMedicineItem = false;

    /**
     * Raw flag extra. Besides the three mode flags, flag 1057 is checked directly to get sale-flow
     * price handling and shorter unit labels.
     */
    private int entryFlag = 0;
    /**
     * 0 selects the primary unit, 1 the accessory unit and 2 the bulk unit. The values match the
     * unitSwitch statuses, and the final value is written back as the bean's bagSale.
     */
    private int saleMode;

    /**
     * Resolved once in initColors. In goods-in flows updateUnitLabel always uses colorNormal
     * instead of these accents.
     */
    private int colorAccessoryUnit;
    private int colorPrimaryUnit;
    private int colorBulkUnit;
    private int colorNormal;

    /**
     * Text read from the bean. The title label shows packingQuantityText as accessory units per
     * primary unit and bulkQuantity as primary units per bulk unit, which is why bulk conversions
     * multiply by bulkQuantity.
     */
    private String packingQuantityText;
    private String primaryUnit;
    private String accessoryUnit;
    private String bulkUnit;
    private String bulkQuantity;
    private String retailPrice;

    /**
     * Retail prices per primary unit and per bulk unit. Their BigDecimal forms default to 0 when
     * not numeric, so checkPriceThenSubmit then compares against a retail price of 0.
     */
    private String primaryPrice;
    private String bulkPrice;
    /**
     * Per-primary-unit price from the goods-in reply. It is empty when the reply's isIn is not 1,
     * and empty means no hint is shown and onConfirmGoodsIn skips the range check.
     */
    private String lastGoodsInPrice;

    private BigDecimal primaryPriceValue;
    private BigDecimal bulkPriceValue;

    /**
     * Built in initColors and applied in initComponent, so initColors must run first.
     */
    private InputFilter[] numberFilters;
    /**
     * Created lazily on the first non-owner stock shortage and reused afterwards.
     */
    private CommonDialog quantityHintDialog;
    private SunmiScanReceiver scannerReceiver;
    /**
     * Loaded in initIntentData before setupBatchInput starts it on the batch button.
     */
    private AnimationSet downAnim;

    /**
     * Validation runs first. Goods-in takes precedence over out mode, and every other flow
     * (presell, offline, flag 1057, goods-in return) submits directly without a stock or price
     * check.
     */
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!validateInput()) {
                return;
            }

            if (isFromGoodsIn) {
                onConfirmGoodsIn();
            } else if (isOutMode) {
                onConfirmGoodsOut();
            } else {
                submitGoodsItem();
            }
        }
    };

    /**
     * Touching price or quantity clears the field so typing replaces the old value, while the
     * batch field keeps its text. It also logs an analytics event per field in out mode, and for
     * the batch field in goods-in. Returning false lets the touch reach the EditText normally.
     */
    private View.OnTouchListener focusTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v instanceof EditText) {
                if (v.getId() != R.id.batch_number_tv) {
                    ((EditText) v).setText("");
                }
            }
            if (isOutMode) {
                if (v.getId() == R.id.price_et) {
                    MobclickAgent.onEvent(context, "040502");
                } else if (v.getId() == R.id.qrcode_et) {
                    MobclickAgent.onEvent(context, "040503");
                } else if (v.getId() == R.id.batch_number_tv) {
                    MobclickAgent.onEvent(context, "040504");
                }
            } else {
                if (isFromGoodsIn) {
                    if (v.getId() == R.id.batch_number_tv) {
                        MobclickAgent.onEvent(context, "050303");
                    }
                }
            }
            return false;
        }
    };

    /**
     * Recomputes the total as price × quantity on every edit of either field; for example, 2.5 and
     * 4 give 10 through formatAmount. If either field is empty or not numeric, it returns early
     * and the previous total stays on screen.
     */
    private TextWatcher priceQuantityWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            CharSequence price = priceEt.getText();
            CharSequence quantity = quantityEt.getText();

            if (TextUtils.isEmpty(price) || !NumberFormatUtil.isNumeric(price)
                    || TextUtils.isEmpty(quantity) || !NumberFormatUtil.isNumeric(quantity)) {
                return;
            }

            BigDecimal p = new BigDecimal(price.toString());
            BigDecimal q = new BigDecimal(quantity.toString());

            countPriceTv.setText(NumberFormatUtil.formatAmount(p.multiply(q).toString()));
        }
    };

    /**
     * The toggle means different things per flow. In out, presell and flag 1057, checked selects
     * the accessory unit (mode 1) and unchecked the primary unit (0). In goods-in and goods-in
     * return, checked selects the primary unit (0) and unchecked the bulk unit (2). In any other
     * flow, such as offline alone, toggling changes neither the unit nor saleMode.
     */
    private CompoundButton.OnCheckedChangeListener bagSaleCheckedListener
            = new CompoundButton.OnCheckedChangeListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isOutMode || isPresellMode
                    || (entryFlag == 1057)){
                if (isChecked) {
                    switchToAccessoryUnit();
                    saleMode = 1;
                } else {
                    switchToPrimaryUnit(false);
                    saleMode = 0;
                }
            }
            else if (isFromGoodsIn
                    || isFromGoodsInReturn) {
                if (isChecked) {
                    switchToPrimaryUnit(false);
                    saleMode = 0;
                } else {
                    switchToBulkUnit();
                    saleMode = 2;
                }
                // Rebuilds the last goods-in price hint for the new unit without changing its
                // visibility. In bulk mode the per-primary price is multiplied by bulkQuantity, so
                // 5 with a bulk of 10 shows 50.
                if (!TextUtils.isEmpty(lastGoodsInPrice)) {
                    double lastInPrice = NumberFormatUtil.toDouble(lastGoodsInPrice);
                    if (!isChecked) {
                        lastInPrice = lastInPrice * NumberFormatUtil.toDouble(bulkQuantity);
                    }
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(NumberFormatUtil.formatPrice(lastInPrice)).append(" 元");

                    // The unit suffix is added only when both packing quantity and accessory unit
                    // exist. bagSaleTg already holds the new state here, so the suffix agrees with
                    // isChecked.
                    if (!GoodsItemHelper.isEitherEmpty(packingQuantityText, accessoryUnit)) {
                        if (!bagSaleTg.isChecked() && !TextUtils.isEmpty(bulkUnit)) {
                            stringBuilder.append("/").append(bulkUnit);
                        } else {
                            stringBuilder.append("/").append(primaryUnit);
                        }
                    }
                    SpannableString unitSpan = NumberFormatUtil.buildColoredText(stringBuilder.toString(),
                            true,
                            R.color.common_red_color, android.R.color.transparent, 0);
                    builder.append("上次进货价：").append(unitSpan);
                    priceHintTv.setText(builder);
                }
            }
        }
    };

    /**
     * This three-way switch is shown in non-goods-in flows when a bulk unit exists. The status
     * becomes saleMode directly, and only the label of the selected option gets its accent color.
     * Status 0 passes true, so the price resets to the stored primaryPrice instead of being
     * rescaled from the typed value.
     */
    private ThreeStatusToggleBtn.StatusChangeListener unitSwitchListener
            = new ThreeStatusToggleBtn.StatusChangeListener() {
        @Override
        public void onStatusChanged(int status) {
            switch (status) {
                case 0:
                    accessorySaleUnitTv.setTextColor(colorNormal);
                    bulkSaleUnitTv.setTextColor(colorNormal);
                    switchToPrimaryUnit(true);
                    break;
                case 1:
                    accessorySaleUnitTv.setTextColor(colorAccessoryUnit);
                    bulkSaleUnitTv.setTextColor(colorNormal);
                    switchToAccessoryUnit();
                    break;
                case 2:
                    accessorySaleUnitTv.setTextColor(colorNormal);
                    bulkSaleUnitTv.setTextColor(colorBulkUnit);
                    switchToBulkUnit();
                    break;
            }
            saleMode = status;
        }
    };

    private View.OnClickListener showBatchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showBatchInput();
        }
    };
    /**
     * Added only after loadLastOutPrice fills the price, so the fill itself does not trigger it.
     * The user's next edit hides the customer price hint.
     */
    private SimpleTextWatcher priceHintHideWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            priceHintTv.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * The order of steps matters. The receiver must exist before initComponent registers it, and
     * initColors builds the filters that initComponent applies. Listeners are attached before
     * initIntentData, so its setChecked calls run the toggle listener whenever the checked state
     * actually changes. A touch outside the window finishes the activity without a result.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scannerReceiver = new SunmiScanReceiver();
        setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_goodsoutitemadd);
        ButterKnife.bind(this);

        initColors();
        initComponent();
        initIntentData();
    }

    /**
     * Runs on every resume, including the return from an alert activity. The goods-in price and
     * the stock are therefore fetched again each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadPricesAndStock();
    }

    private void loadPricesAndStock() {
        if (isFromGoodsIn) {
            loadLastGoodsInPrice();
        }
        // A line the user has already edited keeps its entered price, and the customer's last
        // price is not loaded over it; it loads once, not again after an alert closes.
        if (isOutMode && !isGoodsEdited) {
            loadLastOutPrice();
            isGoodsEdited = true;
        }

        // Stock is fetched in out mode, and in offline mode only while a network is available. The
        // reset to 0 means confirms made before the reply check against zero stock.
        boolean isGoodsListFromNet = isOfflineMode && NetworkUtil.isNetworkAvailable(context);
        if (isOutMode || isGoodsListFromNet) {
            stockQuantity = new BigDecimal(0);
            loadStockQuantity();
        }

        if(isOutMode) {
            StoreManager.fetchNegativeSaleSetting();
        }
    }

    /**
     * Wires the price/quantity watcher and touch handling, the toggle and switch listeners, the
     * filters and the button clicks.
     */
    private void initComponent() {
        priceEt.addTextChangedListener(priceQuantityWatcher);
        priceEt.setOnTouchListener(focusTouchListener);
        quantityEt.addTextChangedListener(priceQuantityWatcher);
        quantityEt.setOnTouchListener(focusTouchListener);
        batchNumberTv.setOnTouchListener(focusTouchListener);

        // Touching a label also focuses and clears its field, as the field's own touch listener
        // does.
        bindClearOnTouch(priceTv, priceEt);
        bindClearOnTouch(quantityTv, quantityEt);

        bagSaleTg.setOnCheckedChangeListener(bagSaleCheckedListener);
        priceEt.setFilters(numberFilters);
        quantityEt.setFilters(numberFilters);
        unitSwitch.setOnStateChangeListener(unitSwitchListener);
        confirmBtn.setOnClickListener(confirmClickListener);
        showBatchBtn.setOnClickListener(showBatchClickListener);
        // The receiver stays registered until onDestroy, which unregisters it. This activity is
        // its scan listener, and scans are handled in onClipChanged.
        IntentFilter intentFilter = new IntentFilter("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED");
        registerReceiver(scannerReceiver, intentFilter);
        scannerReceiver.setScanListener(this);
    }

    /**
     * Colors and the decimal filter shared by later label and input setup.
     */
    private void initColors() {
        Resources resources = getResources();
        colorAccessoryUnit = resources.getColor(R.color.color_yellow_deep);
        colorPrimaryUnit = resources.getColor(R.color.common_red_color);
        colorBulkUnit = resources.getColor(R.color.color_blue_light);
        colorNormal = resources.getColor(R.color.textcolor_333);

        numberFilters = new InputFilter[]{
                NumberFormatUtil.DECIMAL_FILTER};
    }

    /**
     * Reads the flow flags and the bean, then configures labels, visible controls, the restored
     * unit and any prefilled values. Everything after the flag reads depends on those flags
     * already being set.
     */
    @SuppressLint("SetTextI18n")
    private void initIntentData() {
        downAnim = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.down_anim);

        Intent intent = getIntent();
        entryFlag = intent.getIntExtra("flag", 0);
        isOutMode = entryFlag == Constants.TBMES_NUMBER_OUTORDER;
        isPresellMode = entryFlag == Constants.TBMES_NUMBER_OUTORDER_PRESELL;
        isOfflineMode = entryFlag == Constants.TBMES_NUMBER_OUTORDER_OFFLINE;
        selectedItem = (SelectedGoodsItemBean) intent.getSerializableExtra("selectedGoodsItemBean");
        isFromGoodsIn = intent.getBooleanExtra("comefromgoodsin", false);
        isFromGoodsInReturn = intent.getBooleanExtra("comefromgoodsinReturn", false);
        isGoodsEdited = intent.getBooleanExtra("goodsEdited", false);
        customer = (CustomerListBean) intent.getSerializableExtra("customerListBean");

        // In out mode the stock line keeps its space while the request is pending.
        // loadStockQuantity makes it visible once a stock value arrives.
        if (isOutMode) {
            stockTv.setVisibility(View.INVISIBLE);
        } else {
            stockTv.setVisibility(View.GONE);
        }

        // Without a bean, none of the unit, price or label setup below runs.
        if (selectedItem != null) {
            primaryUnit = selectedItem.getPrimaryUnit();
            accessoryUnit = selectedItem.getAccessoryUnit();
            bulkUnit = selectedItem.getBulkUnit();
            packingQuantityText = selectedItem.getPackingQuantity();
            // Non-numeric or zero packing text becomes 1; for example, an empty string or "0" both
            // give 1.
            packingQuantity = NumberFormatUtil.isNumeric(packingQuantityText) ?
                    new BigDecimal(packingQuantityText) : new BigDecimal(1);
            if (packingQuantity.doubleValue() == 0D) {
                packingQuantity = new BigDecimal(1);
            }
            bulkQuantity = selectedItem.getBulkQuantity();

            retailPrice = selectedItem.getPrice();
            primaryPrice = selectedItem.getPrimaryPrice();
            primaryPriceValue = NumberFormatUtil.isNumeric(primaryPrice) ?
                    new BigDecimal(primaryPrice) : new BigDecimal(0);
            bulkPrice = selectedItem.getBulkPrice();
            saleMode = selectedItem.getBagSale();
            bulkPriceValue = NumberFormatUtil.isNumeric(bulkPrice) ?
                    new BigDecimal(bulkPrice) : new BigDecimal(0);

            // Texts for the split and bulk options. Flag 1057 omits the trailing suffix. In
            // goods-in flows accessorySaleUnitTv2 is overwritten just below.
            StringBuffer accessoryStr = new StringBuffer();
            accessoryStr.append("拆").append(primaryUnit);
            if (entryFlag != 1057){
                accessoryStr.append("销售");
            }
            accessorySaleUnitTv.setText(accessoryStr);
            accessorySaleUnitTv2.setText(accessoryStr);

            StringBuffer priceStringBulk = new StringBuffer();
            priceStringBulk.append("整").append(bulkUnit);
            if (entryFlag != 1057){
                priceStringBulk.append("销售");
            }
            bulkSaleUnitTv.setText(priceStringBulk);

            isMedicineItem = GoodsItemHelper.isPesticideItem(selectedItem.getCategoryName(),
                    selectedItem.getCategoryDescription());

            // Goods-in and return hide the three-way switch and show the two-state toggle only
            // when a bulk unit exists. Only goods-in sets up batch input and the goods-in price
            // labels.
            if (isFromGoodsIn || isFromGoodsInReturn) {
                if (isFromGoodsIn) {
                    accessorySaleUnitTv2.setText("按" + primaryUnit + "进货");
                    setupBatchInput();
                } else {
                    accessorySaleUnitTv2.setText("按" + primaryUnit + "退货");
                }

                String priceHint;
                String quantityHint;

                if (isFromGoodsIn) {
                    priceHint = "进货单价¥";
                    quantityHint = "进货数量";
                } else {
                    priceHint = "退货单价¥";
                    quantityHint = "退货数量";
                }

                if (!TextUtils.isEmpty(bulkUnit)) {
                    chaidairlLl.setVisibility(View.VISIBLE);
                }

                unitSwitchLl.setVisibility(View.GONE);

                if (isFromGoodsIn) {
                    priceTv.setText("进货价");
                    goodsInHintTv.setVisibility(View.VISIBLE);
                    priceHintTv.setVisibility(View.INVISIBLE);
                }

                priceEt.setHint(priceHint);
                quantityEt.setHint(quantityHint);
            } else {
                // For other flows, no bulk unit means the two-state toggle and a bulk unit means
                // the three-way switch. Batch input is offered only in out and offline modes.
                if (TextUtils.isEmpty(bulkUnit)) {
                    unitSwitchLl.setVisibility(View.GONE);
                    chaidairlLl.setVisibility(View.VISIBLE);
                } else {
                    unitSwitchLl.setVisibility(View.VISIBLE);
                    chaidairlLl.setVisibility(View.GONE);
                }
                if (isOutMode || isOfflineMode) {
                    setupBatchInput();
                }
            }

            // Restores the saved mode. In mode 0, goods-in flows check the toggle because there
            // checked means the primary unit, while other flows leave it unchecked. Any value
            // outside 0 to 2 falls back to the primary unit.
            switch (saleMode) {
                case 0:
                    boolean isComeFromGoodsIn = false;
                    if (isFromGoodsIn) {
                        isComeFromGoodsIn = true;
                    }
                    if (isFromGoodsInReturn) {
                        isComeFromGoodsIn = true;
                    }
                    bagSaleTg.setChecked(isComeFromGoodsIn);
                    unitSwitch.setStatus(0);
                    updateUnitLabel(primaryUnit, colorPrimaryUnit);
                    break;
                case 1:
                    bagSaleTg.setChecked(true);
                    unitSwitch.setStatus(1);
                    updateUnitLabel(accessoryUnit, colorAccessoryUnit);
                    break;
                case 2:
                    bagSaleTg.setChecked(false);
                    unitSwitch.setStatus(2);
                    updateUnitLabel(bulkUnit, colorBulkUnit);
                    break;
                default:
                    bagSaleTg.setChecked(false);
                    unitSwitch.setStatus(0);
                    updateUnitLabel(primaryUnit, colorPrimaryUnit);
                    break;
            }

            titleTv.setText(selectedItem.getGoodsname());

            // With packing 12, accessory unit "bottle" and primary unit "box", the title suffix
            // reads "(12 bottle/box)", followed by the bulk ratio when a bulk unit exists. Items
            // without packing data hide both unit controls and take whole-number quantities only.
            SpannableStringBuilder unitText = new SpannableStringBuilder();
            if (!GoodsItemHelper.isEitherEmpty(packingQuantityText, accessoryUnit)) {
                quantityTv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                unitText.append("(")
                        .append(NumberFormatUtil.formatQuantity(packingQuantityText))
                        .append(" ").append(accessoryUnit).append("/").append(primaryUnit);
                if (!TextUtils.isEmpty(bulkUnit)) {
                    unitText.append(" ").append(NumberFormatUtil.getSeparator())
                            .append(" ").append(bulkQuantity).append(" ").append(primaryUnit).append("/")
                            .append(bulkUnit);
                }
                unitText.append(")");
            } else {
                outUnitAndYuanTv.setText("元");
                chaidairlLl.setVisibility(View.GONE);
                unitSwitchLl.setVisibility(View.GONE);
                quantityEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                if (!TextUtils.isEmpty(primaryUnit)) {
                    unitText.append("(").append(primaryUnit).append(")");
                }
            }
            titleUnitTv.setText(unitText);

            // Prefills only when both price and quantity exist. The total is computed again from
            // the field texts after formatting.
            if (!TextUtils.isEmpty(selectedItem.getPrice())
                    && !TextUtils.isEmpty(selectedItem.getQuantity())) {
                priceEt.setText(NumberFormatUtil.formatPrice(selectedItem.getPrice()));
                String scannedQuantity = selectedItem.getQuantity();
                quantityEt.setText(scannedQuantity);

                countPriceTv.setText(NumberFormatUtil.formatPrice(new BigDecimal(priceEt.getText().toString())
                        .multiply(new BigDecimal(quantityEt.getText().toString())).toString()));
            }

            // A saved batch number reveals the batch row so the value stays visible.
            if (!TextUtils.isEmpty(selectedItem.getBatchNumber())) {
                batchNumberTv.setText(selectedItem.getBatchNumber());
                showBatchInput();
            }
        }
    }

    /**
     * Pesticide items in stores where isShanghaiOrGuangdong() holds show the batch row at once,
     * matching the rule in validateInput. All other items get only an animated button that reveals
     * the row through showBatchInput.
     */
    private void setupBatchInput() {
        if (isMedicineItem && StoreManager.isShanghaiOrGuangdong()) {
            batchLayout.setVisibility(View.VISIBLE);
            batchNumberTv.setHint("农药产品必填");
        } else {
            showBatchBtn.setVisibility(View.VISIBLE);
            showBatchBtn.startAnimation(downAnim);
            batchNumberTv.setHint("选填");
        }
    }

    /**
     * Writes the edited values into the same bean and returns it with RESULT_OK. In out mode, the
     * chosen mode is also saved per item id through AreaRepository. Any exception shows a toast
     * and leaves the dialog open.
     */
    private void submitGoodsItem() {
        try {
            selectedItem.setBagSale(saleMode);
            if (isOutMode) {
                AreaRepository.getInstance(DaggerApplication.appContext).saveSaleMode(selectedItem.getItemId(), saleMode);
            }
            selectedItem.setOutUnit(outUnitTv.getText().toString());
            selectedItem.setPrice(NumberFormatUtil.formatPrice(priceEt.getText().toString()));
            if (GoodsItemHelper.isEitherEmpty(packingQuantityText, accessoryUnit)) {
                selectedItem.setQuantity(NumberFormatUtil.formatQuantity(quantityEt.getText().toString()));
            } else {
                selectedItem.setQuantity(NumberFormatUtil.formatQuantity(quantityEt.getText().toString()));
            }
            selectedItem.setPackingQuantity(packingQuantityText);
            selectedItem.setPrimaryUnit(primaryUnit);
            selectedItem.setAccessoryUnit(accessoryUnit);

            // Stored even when the batch row is hidden, so the bean then receives whatever the
            // field holds, possibly empty text.
            selectedItem.setBatchNumber(batchNumberTv.getText().toString());

            Intent intent = new Intent();
            intent.putExtra("selectedGoodsItemBean", selectedItem);
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(0, 0);

        } catch (Exception e) {
            ErrorMessages.showToastOnContext(context, "更改商品信息失败");
        }
    }

    /**
     * Rejects an empty field or a lone "." before parsing, so Double.parseDouble only sees text
     * that passed the decimal filter. A zero quantity also stops validation.
     */
    private boolean validateInput() {
        if (priceEt.getText().toString().equals("")
                || priceEt.getText().toString().equals(".")) {
            ErrorMessages.showToastOnContext(context, "请输入价格");
            return false;
        }
        if (quantityEt.getText().toString().equals("")
                || quantityEt.getText().toString().equals(".")) {
            ErrorMessages.showToastOnContext(context, "请输入数量");
            return false;
        }
        if (Double.parseDouble(quantityEt.getText().toString()) == 0) {
            ErrorMessages.showToastOnContext(context, "商品数量不能为0");
            return false;
        }
        if (Double.parseDouble(priceEt.getText().toString()) == 0) {
            ErrorMessages.showToastOnContext(context, "所选商品单价为0");
        }

        // A batch number is required for pesticide items in goods-in, out and offline flows when
        // StoreManager.isShanghaiOrGuangdong() holds.
        boolean isGoodsInOrOutFlow = isFromGoodsIn || isOutMode || isOfflineMode;
        boolean isEmptyBatch = isGoodsInOrOutFlow
                && isMedicineItem
                && StoreManager.isShanghaiOrGuangdong()
                && TextUtils.isEmpty(batchNumberTv.getText().toString());
        if (isEmptyBatch) {
            ErrorMessages.showToastOnContext(context, "农药产品生产批号不可为空");
            return false;
        }
        return true;
    }

    /**
     * Closes without calling setResult, so the caller receives RESULT_CANCELED and the bean is
     * left unchanged.
     */
    public void goodsoutitemaddbackbtn(View view) {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Used for the price and quantity labels, so a touch on the label acts like a touch on its
     * field. Returning false keeps the label's normal touch handling.
     */
    private void bindClearOnTouch(View toucher, final EditText editText) {
        toucher.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                editText.requestFocus();
                editText.setText("");
                return false;
            }
        });
    }

    /**
     * Converts the typed price from per primary unit to per accessory unit at scale 4; for
     * example, 24 with packing 12 gives 2.0000 before formatPrice. The quantity is not converted.
     */
    private void switchToAccessoryUnit() {
        if (!TextUtils.isEmpty(priceEt.getText())) {
            BigDecimal priceDecimal = new BigDecimal(priceEt.getText().toString());
            priceEt.setText(NumberFormatUtil.formatPrice(
                    priceDecimal.divide(packingQuantity, 4, BigDecimal.ROUND_HALF_EVEN).toString()));
        }

        quantityEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        updateUnitLabel(accessoryUnit, colorAccessoryUnit);
    }

    /**
     * Only sale flows rescale the price; goods-in and return keep the typed price and change just
     * the labels. With isFirstEntry the price resets to primaryPrice. Otherwise 2 with packing 12
     * gives 24, and an empty field falls back to retailPrice.
     */
    private void switchToPrimaryUnit(boolean isFirstEntry) {
        if (isOutMode || isOfflineMode
                || isPresellMode
                || entryFlag == 1057) {
            if (isFirstEntry) {
                priceEt.setText(NumberFormatUtil.formatPrice(primaryPrice));
            } else {
                if (!TextUtils.isEmpty(priceEt.getText())) {
                    priceEt.setText(NumberFormatUtil.formatPrice(new BigDecimal(priceEt.getText().toString())
                            .multiply(packingQuantity).toString()));
                } else {
                    priceEt.setText(NumberFormatUtil.formatPrice(retailPrice));
                }
            }
        }
        quantityEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        updateUnitLabel(primaryUnit, colorPrimaryUnit);
    }

    /**
     * In sale flows it sets the stored bulk price rather than converting the typed one. It then
     * reformats the quantity through formatQuantity and restricts input to integers.
     */
    private void switchToBulkUnit() {
        boolean shouldCalcPrice = isOutMode || isOfflineMode
                || isPresellMode
                || entryFlag == 1057;
        if (shouldCalcPrice) {
            priceEt.setText(NumberFormatUtil.formatPrice(bulkPrice));
        }

        String quantityString = quantityEt.getText().toString();
        if (!TextUtils.isEmpty(quantityString)) {
            quantityEt.setText(NumberFormatUtil.formatQuantity(quantityString));
        }

        quantityEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        updateUnitLabel(bulkUnit, colorBulkUnit);
    }

    /**
     * Goods-in flows always use the normal color. Without packing data there is no unit text, so
     * only the plain currency label is shown. Otherwise the colored unit appears after the
     * currency label and again beside the quantity.
     */
    private void updateUnitLabel(String unit, int color) {
        if (isFromGoodsIn || isFromGoodsInReturn) {
            color = colorNormal;
        }
        if (GoodsItemHelper.isEitherEmpty(packingQuantityText, accessoryUnit)) {
            outUnitAndYuanTv.setText("元");
            outUnitTv.setText("");
        } else {
            SpannableString sp = NumberFormatUtil.buildColoredText(unit,
                    true,
                    color,
                    android.R.color.transparent, 0);
            outUnitAndYuanTv.setText("元/");
            outUnitAndYuanTv.append(sp);
            outUnitTv.setText(sp);
        }
    }

    /**
     * Each alert resumes the chain at the step after it. Both price alerts submit, and the
     * quantity hint goes on to the price check. The owner's quantity alert clears
     * DaggerApplication.activities and opens goods selection with the goods-in flag and this item
     * id. A non-OK result leaves the dialog open for more edits.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_GOODS_IN_PRICE_ALERT:
                if (resultCode == RESULT_OK) {
                    submitGoodsItem();
                }
                break;
            case REQUEST_GOODS_OUT_PRICE_ALERT:
                if (resultCode == RESULT_OK) {
                    submitGoodsItem();
                }
                break;
            case REQUEST_GOODS_QUANTITY_ALERT:
                if (resultCode == RESULT_OK) {
                    DaggerApplication.activities.clear();
                    Intent intent = new Intent(context, GoodsitemSelectActivity.class);
                    intent.putExtra("flag", Constants.TBMES_NUMBER_INORDER);
                    intent.putExtra("selectedItemId", selectedItem.getItemId());
                    startActivity(intent);
                }
                break;
            case REQUEST_GOODS_QUANTITY_HINT:
                if (resultCode == RESULT_OK) {
                    checkPriceThenSubmit();
                }
                break;
        }
    }


    @Override
    protected void initStatusBar() {
    }

    /**
     * Clears the listener before unregistering, the reverse of the registration in initComponent.
     */
    @Override
    protected void onDestroy() {
        scannerReceiver.setScanListener(null);
        unregisterReceiver(scannerReceiver);
        super.onDestroy();
    }

    /**
     * Returns true when there is no last price, or when the current price is within 20% of it. For
     * a last price of 10 the range is 8 to 12, so 12.5 fails and the alert opens.
     */
    private boolean isPriceWithinRange(String lastPriceStr, String currentPriceStr) {
        if (TextUtils.isEmpty(lastPriceStr)) {
            return true;
        }
        double lastPrice = NumberFormatUtil.toDouble(lastPriceStr);
        double currentPrice = NumberFormatUtil.toDouble(currentPriceStr);
        return Math.abs(currentPrice - lastPrice) <= 0.2 * lastPrice;
    }

    /**
     * When isIn is not 1, the price is blanked and the hint hidden. The bulk multiplication
     * applies only when a bulk unit exists and the toggle is unchecked, which matches the goods-in
     * meaning of the toggle.
     */
    private void loadLastGoodsInPrice() {
        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("itemId", selectedItem.getItemId());
        NetRequest.requestCommon("goodsinorder", "get-item-las-in-price", paramMap,
                new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String responseMessage) {
                        try {
                            ServerException.checkResponse(responseMessage, context);
                            JSONObject jsonObject = new JSONObject(responseMessage);
                            int isIn = jsonObject.optInt("isIn");
                            lastGoodsInPrice = jsonObject.optString("price");
                            if (isIn != 1) {
                                lastGoodsInPrice = "";
                            }
                            double lastInPrice = NumberFormatUtil.toDouble(lastGoodsInPrice);
                            if (!TextUtils.isEmpty(bulkUnit)) {
                                if (!bagSaleTg.isChecked()) {
                                    lastInPrice = lastInPrice * NumberFormatUtil.toDouble(bulkQuantity);
                                }
                            }

                            if (!TextUtils.isEmpty(lastGoodsInPrice)) {
                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append(NumberFormatUtil.formatPrice(lastInPrice)).append(" 元");

                                if (!GoodsItemHelper.isEitherEmpty(packingQuantityText, accessoryUnit)) {
                                    if (!bagSaleTg.isChecked() && !TextUtils.isEmpty(bulkUnit)) {
                                        stringBuilder.append("/").append(bulkUnit);
                                    } else {
                                        stringBuilder.append("/").append(primaryUnit);
                                    }
                                }
                                SpannableString unitSpan = NumberFormatUtil.buildColoredText(stringBuilder.toString(),
                                        true,
                                        R.color.common_red_color, android.R.color.transparent, 0);
                                builder.append("上次进货价：").append(unitSpan);
                                priceHintTv.setText(builder);
                                priceHintTv.setVisibility(View.VISIBLE);
                            } else {
                                priceHintTv.setText("");
                                priceHintTv.setVisibility(View.INVISIBLE);
                            }
                        } catch (ServerException e) {
                            // Server errors show their own message, while JSON failures go through
                            // onError and its fixed toast.
                            ErrorMessages.showToastOnContext(context, e.getMessage());
                        } catch (JSONException e) {
                            onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(String message) {
                        ErrorMessages.showToastOnContext(context, "获取上次进货价失败");
                    }
                });
    }

    /**
     * A non-empty stock reply replaces stockQuantity and shows it, in red when negative. An empty
     * reply leaves the 0 set in loadPricesAndStock and keeps the line hidden.
     */
    private void loadStockQuantity() {
        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("groupId", AppState.groupId);
        paramMap.put("itemId", selectedItem.getItemId());
        NetRequest.requestCommon("goodsstocktake", "get-item-repertory", paramMap,
                new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String responseMessage) {
                        try {
                            ServerException.checkResponse(responseMessage, context);
                            JSONObject jsonObject = new JSONObject(responseMessage);
                            String repertory = jsonObject.optString("itemIdRepertory");
                            String batchNumber = jsonObject.optString("batchNumber");
                            if (!TextUtils.isEmpty(repertory)) {
                                stockQuantity = new BigDecimal(repertory);
                                int repertoryColor = stockQuantity.doubleValue() < 0 ?
                                        getResources().getColor(R.color.common_red_color) :
                                        getResources().getColor(R.color.textcolor_333);

                                StringBuilder repertoryStringBuilder = new StringBuilder();
                                repertoryStringBuilder.append("当前库存: ");
                                if (TextUtils.isEmpty(bulkUnit)) {
                                    if (GoodsItemHelper.isEitherEmpty(packingQuantityText, accessoryUnit)) {
                                        repertoryStringBuilder.append(NumberFormatUtil.formatQuantity(repertory));
                                    } else {
                                        repertoryStringBuilder.append(NumberFormatUtil.formatQuantity(repertory)).append(" ").append(primaryUnit);
                                    }
                                } else {
                                    // Split the stock into whole bulk packages and the remaining primary units
                                    long bulkQuantityN = (long) NumberFormatUtil.toDouble(selectedItem.getBulkQuantity());
                                    double allQuantity = NumberFormatUtil.toDouble(repertory);
                                    // For example, 25 with a bulk of 10 gives 2 bulk and 5
                                    // primary. A stock of -25 gives " - 2 bulk 5 primary", because
                                    // both parts are shown as absolute values. A stock of 7 has no
                                    // whole package and falls back to the plain primary form.
                                    long bulkCount = (long) (allQuantity / bulkQuantityN);
                                    String operator = allQuantity < 0 ? " - " : "";
                                    if (Math.abs(bulkCount) > 0l) {
                                        double singleCount = allQuantity % bulkQuantityN;
                                        repertoryStringBuilder.append(operator)
                                                .append(Math.abs(bulkCount)).append(" ").append(bulkUnit);
                                        if (Math.abs(singleCount) > 0) {
                                            repertoryStringBuilder.append(" ").append(NumberFormatUtil.formatQuantity(Math.abs(singleCount))).append(" ").append(primaryUnit);
                                        }
                                    }else{
                                        repertoryStringBuilder.append(NumberFormatUtil.formatQuantity(repertory)).append(" ").append(primaryUnit);
                                    }
                                }
                                stockTv.setVisibility(View.VISIBLE);
                                stockTv.setTextColor(repertoryColor);
                                stockTv.setText(repertoryStringBuilder);
                            }

                            // For pesticide items, the server's batch number fills the field. When
                            // there is none and isShanghaiOrGuangdong() holds, the date 90 days
                            // before now, formatted by DateFormats.dateFormat, is filled in. This
                            // runs on every resume and replaces the field's current text.
                            if (isMedicineItem) {
                                if (!TextUtils.isEmpty(batchNumber)) {
                                    batchNumberTv.setText(batchNumber);
                                    showBatchInput();
                                } else {
                                    if (StoreManager.isShanghaiOrGuangdong()) {
                                        String defaultBatchNumber = DateFormats.dateFormat.format(System.currentTimeMillis() - 90L * 24 * 60 * 60 * 1000);
                                        batchNumberTv.setText(defaultBatchNumber);
                                        showBatchInput();
                                    }
                                }
                            }
                        } catch (ServerException e) {
                            ErrorMessages.showToastOnContext(context, e.getMessage());
                        } catch (JSONException e) {
                            onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(String message) {
                        ErrorMessages.showToastOnContext(context, "获取当前库存失败");
                    }
                });
    }

    /**
     * Stops the button animation before hiding the button, then shows the batch row. Calling it
     * again leaves the same state.
     */
    private void showBatchInput() {
        showBatchBtn.clearAnimation();
        showBatchBtn.setVisibility(View.GONE);
        batchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only a reply with isSale true and a non-empty price changes the screen. The price field is
     * replaced and relabelled, and the hint watcher is attached after that fill.
     */
    private void loadLastOutPrice() {
        if (customer == null) {
            return;
        }
        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("groupId", AppState.groupId);
        paramMap.put("itemId", selectedItem.getItemId());
        paramMap.put("customerId", customer.getCustomerId());
        NetRequest.requestCommonWithContext("goodsout", "get-last-out-price", paramMap,
                new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String responseMessage) {
                        try {
                            ServerException.checkResponse(responseMessage, context);
                            JSONObject object = new JSONObject(responseMessage);
                            boolean isSale = object.optBoolean("isSale");
                            if (isSale) {
                                String lastOutPrice = object.optString("lastOutPrice");
                                if (!TextUtils.isEmpty(lastOutPrice)) {
                                    priceHintTv.setVisibility(View.VISIBLE);
                                    priceHintTv.setTextColor(getResources().getColor(R.color.textcolor));
                                    // The server price is used per primary unit. In mode 1 it is
                                    // divided by packingQuantity. In mode 2 it is multiplied by
                                    // bulkQuantity, so 12 with bulk 10 gives 120.
                                    if (saleMode != 0) {
                                        if (!GoodsItemHelper.isEitherEmpty(packingQuantityText, accessoryUnit)) {
                                            BigDecimal lastPrice = new BigDecimal(lastOutPrice);
                                            if (saleMode == 1) {
                                                lastOutPrice = lastPrice.divide(packingQuantity, 4, BigDecimal.ROUND_HALF_EVEN).toString();
                                            } else if (saleMode == 2) {
                                                lastOutPrice = lastPrice.multiply(new BigDecimal(bulkQuantity)).toString();
                                            }
                                        }
                                    }
                                    priceTv.setText("客户售价");
                                    priceEt.setText(NumberFormatUtil.formatAmount(lastOutPrice));
                                    priceEt.addTextChangedListener(priceHintHideWatcher);
                                }
                            }
                        } catch (ServerException e) {
                            ErrorMessages.showToastOnContext(context, e.getMessage());
                        } catch (JSONException e) {
                            onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(String message) {
                        ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessageOrDefault(message, context, ErrorMessages.defaultMessage));
                    }
                }, false);
    }

    /**
     * Each code matching this line adds one to the quantity. A code with a trace code matches on
     * an exact QR code match, or when the first 11 characters of the extracted trace code, or
     * their first 8, equal the item's trace code. Other codes need an exact barcode match, and
     * codes that do not match are ignored.
     */
    @Override
    public void onClipChanged(String clip) {
        if (TextUtils.isEmpty(clip)) {
            return;
        }
        String code;
        if (GoodsCategoryCache.hasTraceCode(clip)) {
            if (clip.equals(selectedItem.getQrCode())) {
                increaseQuantityByScan();
                return;
            }

            String traceCode = GoodsCategoryCache.extractTraceCode(clip);
            if (!TextUtils.isEmpty(traceCode)) {
                code = traceCode.substring(0, 11);
                if (code.substring(0, 8).equals(selectedItem.getTraceCode())
                        || code.equals(selectedItem.getTraceCode())) {
                    increaseQuantityByScan();
                }
            }

        } else {
            if (clip.equals(selectedItem.getBarCode())) {
                increaseQuantityByScan();
            }
        }
    }

    /**
     * "3" becomes 4, and empty or non-numeric text becomes 1. The setText also refreshes the total
     * through priceQuantityWatcher.
     */
    private void increaseQuantityByScan() {
        String quantity = quantityEt.getText().toString();
        BigDecimal quantityB = NumberFormatUtil.isNumeric(quantity) ?
                new BigDecimal(quantity) : new BigDecimal(0);
        quantityB = quantityB.add(new BigDecimal(1));
        quantityEt.setText(NumberFormatUtil.formatQuantity(quantityB.toString()));
    }

    /**
     * Puts the last price into the current unit before comparing. It stays per primary unit when
     * there is no bulk unit or the toggle is checked; otherwise it is multiplied by bulkQuantity,
     * so 5 × 10 gives 50. An empty last price passes the check, and a price outside the range
     * opens GoodsInPriceAlertDialog with both prices.
     */
    private void onConfirmGoodsIn() {
        String currentPrice = NumberFormatUtil.formatAmount(priceEt.getText().toString());
        String lastPrice;

        if (TextUtils.isEmpty(lastGoodsInPrice)) {
            lastPrice = lastGoodsInPrice;
        } else if (TextUtils.isEmpty(bulkUnit) || bagSaleTg.isChecked()) {
            lastPrice = NumberFormatUtil.formatAmount(lastGoodsInPrice);
        } else {
            lastPrice = NumberFormatUtil.formatPrice(NumberFormatUtil.toDouble(lastGoodsInPrice) * NumberFormatUtil.toDouble(bulkQuantity));
        }

        if (isPriceWithinRange(lastPrice, currentPrice)) {
            submitGoodsItem();
        } else {
            Intent intent = new Intent(context, GoodsInPriceAlertDialog.class);
            intent.putExtra("lastGoodsInPrice", lastPrice);
            intent.putExtra("currentGoodsInPrice", currentPrice);
            startActivityForResult(intent, REQUEST_GOODS_IN_PRICE_ALERT);
        }
    }

    /**
     * Converts the entered quantity to primary units before comparing it with stock. Mode 1
     * divides by packing, so 6 with packing 12 gives 0.5. Mode 2 multiplies by bulkQuantity,
     * treating 0 as 1, so 3 with a bulk of 10 gives 30.
     */
    private void onConfirmGoodsOut() {
        double goodsOutQuantity = Double.parseDouble(quantityEt.getText().toString());
        double totalStockQuantity = stockQuantity.doubleValue();
        switch (saleMode) {
            case 0:
                break;
            case 1:
                goodsOutQuantity = goodsOutQuantity / packingQuantity.doubleValue();
                break;
            case 2:
                BigDecimal bulkQ = new BigDecimal(bulkQuantity);
                if (bulkQ.doubleValue() == 0D) {
                    bulkQ = new BigDecimal(1);
                }
                goodsOutQuantity = goodsOutQuantity * bulkQ.doubleValue();
                break;
        }

        // Over stock with AppState.negativeStockAllowed set: the hint dialog shows only while
        // storeOwner is true and its checkbox preference is unset, and otherwise it goes
        // on to the price check. Without negativeStockAllowed the quantity alert is shown instead, and
        // submission stops there.
        if (goodsOutQuantity > totalStockQuantity) {
            boolean negativeStockAllowed = AppState.negativeStockAllowed;
            if (negativeStockAllowed) {
                // The hint is skipped once its checkbox preference is set, and the chain then goes
                // straight to the price check.
                boolean showHint = !preferenceUtil.getBoolean("GoodsOutQuantityHintDialogCheckBox", false) && AppState.storeOwner;
                if (showHint) {
                    showQuantityHint();
                } else {
                    checkPriceThenSubmit();
                }
            } else {
                showQuantityAlert();
            }
        } else {
            checkPriceThenSubmit();
        }
    }

    /**
     * Works out the retail price in the current unit: the primary price, the primary price divided
     * by packing (10/12 = 0.8333), or the bulk price. A price below half or above double the
     * retail price opens the alert; with retail 10, 4 or 21 alerts while 15 submits. With a retail
     * price of 0, any positive price opens the alert.
     */
    private void checkPriceThenSubmit() {
        double goodsOutPrice = Double.parseDouble(priceEt.getText().toString());
        double retailPrice = 0D;
        switch (saleMode) {
            case 0:
                retailPrice = primaryPriceValue.doubleValue();
                break;
            case 1:
                retailPrice = primaryPriceValue.divide(packingQuantity, 4, BigDecimal.ROUND_HALF_EVEN).doubleValue();
                break;
            case 2:
                retailPrice = bulkPriceValue.doubleValue();
                break;
        }
        if (goodsOutPrice < retailPrice) {
            if (goodsOutPrice < retailPrice * 0.5) {
                openPriceAlert(NumberFormatUtil.formatPrice(goodsOutPrice), NumberFormatUtil.formatPrice(retailPrice));
            } else {
                submitGoodsItem();
            }
        } else {
            if (goodsOutPrice > retailPrice * 2) {
                openPriceAlert(NumberFormatUtil.formatPrice(goodsOutPrice), NumberFormatUtil.formatPrice(retailPrice));
            } else {
                submitGoodsItem();
            }
        }
    }

    /**
     * With storeOwner set, a result-returning alert activity opens. Otherwise a confirm-only
     * dialog opens; it is built once and reused.
     */
    private void showQuantityAlert() {
        boolean isStoreOwner = AppState.storeOwner;
        if (isStoreOwner) {
            Intent intent = new Intent(context, GoodsOutQuantityAlertDialog.class);
            startActivityForResult(intent, REQUEST_GOODS_QUANTITY_ALERT);
        } else {
            if (quantityHintDialog == null) {
                quantityHintDialog = new CommonDialog();
                quantityHintDialog.setContent((CharSequence) getResources().getString(R.string.goods_quantity_insufficient_hint_dianyuan));
                quantityHintDialog.setOkBtnText("我知道了");
                quantityHintDialog.hideCancelButton();
            }
            DialogUtil.showDialogFragment(getSupportFragmentManager(), quantityHintDialog, CommonDialog.TAG2);
        }
    }

    /**
     * Passes the entered and retail prices as formatted text. RESULT_OK submits through
     * onActivityResult.
     */
    private void openPriceAlert(String goodsOutPrice, String retailPrice) {
        Intent intent = new Intent(context, GoodsOutPriceAlertDialog.class);
        intent.putExtra("inputGoodsPrice", goodsOutPrice);
        intent.putExtra("originGoodsPrice", retailPrice);
        startActivityForResult(intent, REQUEST_GOODS_OUT_PRICE_ALERT);
    }

    /**
     * RESULT_OK continues to checkPriceThenSubmit, while any other result leaves the dialog open.
     */
    private void showQuantityHint() {
        Intent intent = new Intent(context, GoodsOutQuantityHintDialog.class);
        startActivityForResult(intent, REQUEST_GOODS_QUANTITY_HINT);
    }
}
