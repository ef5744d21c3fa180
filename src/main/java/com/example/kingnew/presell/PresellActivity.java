/*
 * Creates or edits a presell order on screen: a customer, a goods list, a discount and a deposit,
 * from which it derives the payable and final amounts and sends them to the server, with an
 * optional Bluetooth receipt. onCreate reads the starting order from intent extras. bindCustomer
 * parses the copyOrder JSON, and loadGoods turns its goods array into list rows, the trimmed
 * goodsArray used for validation, and totalPrice. Results from the customer, date and goods
 * pickers come back through onActivityResult, which rebinds the matching state. Edits to the
 * discount and deposit fields rerun recalculateAmounts. submitOrder sends the figures, then saves
 * the description setting and either finishes or runs the permission, connection and print chain.
 */
package com.example.kingnew.presell;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.basis.customer.CustomerSelectActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.goodsout.order.GoodsitemSelectActivity;
import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.javabean.PreSellOrderDetailBean;
import com.example.kingnew.model.Constants;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.service.PrintIntentService;
import com.example.kingnew.user.about.IntegralHelper;
import com.example.kingnew.user.bluetooth.BluetoothHelper;
import com.example.kingnew.user.bluetooth.BluetoothPrinterStateSubscribeActivity;
import com.example.kingnew.user.print.PrintConnectionActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.ViewUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.pinyin.PinyinUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.timearea.DataTimeSelect;
import com.example.kingnew.util.timearea.DateFormats;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.dian.GoodsItemBean;
import me.kingnew.zz.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytenor.watcher.SimpleTextWatcher;

public class PresellActivity extends BluetoothPrinterStateSubscribeActivity {

    /**
     * onActivityResult uses these codes to tell the results of the customer, date, goods and
     * printer-connection screens apart.
     */
    private final static int REQUEST_CUSTOMER = 1;
    private final static int REQUEST_DATE = 2;
    private final static int REQUEST_GOODS = 3;
    private final static int REQUEST_PRINTER = 6;

    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.customeruser_ll)
    LinearLayout customeruserLl;
    @Bind(R.id.customeruser)
    TextView customeruser;
    @Bind(R.id.accountbalance)
    TextView accountbalance;
    @Bind(R.id.customeruserview)
    ImageView customeruserview;
    @Bind(R.id.goodsitemselect_ll)
    LinearLayout goodsitemselectLl;
    @Bind(R.id.goodsitemselect)
    TextView goodsitemselect;
    @Bind(R.id.goodsitemselectview)
    ImageView goodsitemselectview;
    @Bind(R.id.goodsitemlistview)
    ListView goodsitemlistview;
    @Bind(R.id.goodsitemll)
    LinearLayout goodsitemll;
    @Bind(R.id.totalAmount)
    TextView totalAmount;
    @Bind(R.id.action_bar)
    RelativeLayout actionBar;
    @Bind(R.id.add_goods_by_scan)
    ImageView addGoodsByScan;
    @Bind(R.id.add_goods)
    TextView addGoods;
    @Bind(R.id.discountAmount)
    ClearableEditText discountAmount;
    @Bind(R.id.billAmount)
    TextView billAmount;//合计金额
    @Bind(R.id.amount_payable_tv)
    TextView amountPayableTv;//应付金额
    @Bind(R.id.down_payment_tv)
    ClearableEditText downPaymentTv;//定金
    @Bind(R.id.final_payment_tv)
    TextView finalPaymentTv;//尾款
    @Bind(R.id.description_tv)
    TextView descriptionTv;
    @Bind(R.id.description_tv2)
    TextView descriptionTv2;
    @Bind(R.id.description_toogle_btn)
    ToggleButton descriptionToogleBtn;
    /**
     * Follows the toggle state. It is written to AppState.orderDescriptionEnabled only after a
     * successful submit.
     */
    private boolean descriptionChecked = false;//说明是否显示
    @Bind(R.id.description)
    ClearableEditText description;
    @Bind(R.id.printtogglebtn)
    ToggleButton printtogglebtn;
    /**
     * Built anew in each printReceipt call and handed to PrintIntentService.startPrint.
     */
    private PrintIntentService.PrintCommander printParams;
    @Bind(R.id.printer_connect_warning_rl)
    RelativeLayout printerConnectWarningRl;
    @Bind(R.id.outorderpeople)
    TextView outorderpeople;//经办人
    /**
     * Held in milliseconds. It is shown through DateFormats and divided by 1000 when submitted.
     */
    private long billDate;// 单据日期
    @Bind(R.id.outorderbilldate)
    TextView outorderbilldate;//单据日期控件
    @Bind(R.id.outorderbilldate_iv)
    ImageView outorderbilldateIv;

    @Bind(R.id.close_btn)
    Button closeBtn;
    /**
     * Read only by printReceipt. printReceipt parses its toString as a JSON object and reads
     * customerName, screenName and address from it.
     */
    private Object customerInfo;//客户信息
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * The goods JSON as received from copyOrder or from the goods picker, with all of its fields.
     * It is sent to the server, passed back to the picker and printed. goodsArray keeps only six
     * fields per item.
     */
    private String goodsJson;
    /**
     * Set from copyOrder or from the customer picker. In bindCustomer a non-empty value triggers
     * the balance refresh. submitOrder takes the customer id from the customer bean instead.
     */
    private String customerId;
    private String screenName;
    //客户信息
    private CustomerListBean customer;
    /**
     * 应收欠款金额
     */
    private String accountValue = "0";
    /**
     * 总金额
     */
    private BigDecimal totalPrice = new BigDecimal("0");
    /**
     * 优惠金额
     */
    private BigDecimal discount = new BigDecimal("0");
    /**
     * 应付金额
     */
    private BigDecimal payable = new BigDecimal("0");
    /**
     * 定金
     */
    private BigDecimal deposit = new BigDecimal("0");
    /**
     * 尾款
     */
    private BigDecimal finalAmount = new BigDecimal("0");
    /**
     * 商品名称
     */
    private ArrayList<String> goodsNames = new ArrayList<String>();
    /**
     * 商品清单
     */
    private List<Map<String, String>> displayItems = new ArrayList<Map<String, String>>();
    /**
     * 商品清单json
     */
    private JSONArray goodsArray = new JSONArray();
    /**
     * 存储原来选中商品列表
     */
    private List<GoodsItemBean> selectedGoods;
    /**
     * Replaced by a new adapter on every refreshGoodsList call, over the current displayItems
     * list.
     */
    private SimpleAdapter goodsAdapter;
    @Bind(R.id.link_to_receipt_btn)
    Button linkToReceiptBtn;
    @Bind(R.id.goodsitemsave)
    Button goodsitemsave;
    @Bind(R.id.goodsitemsaveandadd)
    Button goodsitemsaveandadd;
    private int themeColor;
    private int grayColor;

    /**
     * 预售单id
     */
    private String presellId;
    /**
     * Set only when isEdit is true. It supplies the operator name, the saved description and the
     * saved discount and deposit amounts.
     */
    private PreSellOrderDetailBean.DataBean presellData;
    /**
     * Selects the update endpoint, which also needs presellId, instead of the add endpoint in
     * submitOrder. It also makes loadGoods restore the saved amounts.
     */
    private boolean isEdit;
    private String copyOrder;


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_presell);
        ButterKnife.bind(this);

        // Every starting value comes from the launching intent. A missing copyOrder leaves
        // bindCustomer with nothing to parse.
        Intent intent = getIntent();
        isEdit = intent.getBooleanExtra("isEdit", false);
        if (isEdit) {
            presellData = (PreSellOrderDetailBean.DataBean) intent.getSerializableExtra("PreSellOrderDetailBeanData");
        }
        presellId = intent.getStringExtra("presellId");
        copyOrder = intent.getStringExtra("copyOrder");
        if (intent.hasExtra("selectedList")) {
            selectedGoods = (List<GoodsItemBean>) intent.getSerializableExtra("selectedList");
        }
        //客户信息
        customer = (CustomerListBean) intent.getSerializableExtra("customerListBean");
        // Without the extra, the bill date defaults to the current time.
        billDate = intent.getLongExtra("outorderbilldatelong", System.currentTimeMillis());

        // The activity itself handles these clicks, and onClick dispatches them by view id. Views
        // not registered here get no click handling from this screen.
        idBtnback.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        actionBar.setOnClickListener(this);
        goodsitemselectLl.setOnClickListener(this);
        addGoods.setOnClickListener(this);
        customeruserLl.setOnClickListener(this);
        addGoodsByScan.setOnClickListener(this);
        printerConnectWarningRl.setOnClickListener(this);
        outorderbilldateIv.setOnClickListener(this);
        outorderbilldate.setOnClickListener(this);
        goodsitemsave.setOnClickListener(this);

        // One watcher is shared by both amount fields. Any change reruns recalculateAmounts,
        // including the setText calls in loadGoods and the clearing done by the touch listener.
        SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                recalculateAmounts();
            }
        };

        discountAmount.addTextChangedListener(textWatcher);
        downPaymentTv.addTextChangedListener(textWatcher);

        // 触摸时清空输入框
        View.OnTouchListener listener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v instanceof TextView) {
                    ((TextView) v).setText(null);
                }
                // Returning false lets the field still take the touch for focus and cursor. The
                // cleared text fires the watcher, so the amounts are recalculated with zero for
                // that field.
                return false;
            }
        };
        discountAmount.setOnTouchListener(listener);
        downPaymentTv.setOnTouchListener(listener);

        // setFilters replaces the whole filter array, so only AMOUNT_FILTER limits what can be
        // typed into these fields.
        discountAmount.setFilters(new InputFilter[]{NumberFormatUtil.AMOUNT_FILTER});
        downPaymentTv.setFilters(new InputFilter[]{NumberFormatUtil.AMOUNT_FILTER});

        descriptionToogleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                descriptionChecked = isChecked;
                int descriptionColor;
                if (isChecked) {
                    descriptionColor = context.getResources().getColor(R.color.textcolor);
                } else {
                    descriptionColor = context.getResources().getColor(R.color.common_hint_color);
                }
                descriptionTv.setTextColor(descriptionColor);
                descriptionTv2.setTextColor(descriptionColor);
                // When the description is switched on, the saved text in AppState.orderDescription
                // replaces whatever description holds. That includes a description restored from
                // presellData in bindCustomer.
                if (descriptionChecked) {
                    description.setText(AppState.orderDescription);
                }
            }
        });

        printtogglebtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && !BluetoothHelper.isSavedDeviceBonded()) {
                    printerConnectWarningRl.setVisibility(View.VISIBLE);
                } else {
                    printerConnectWarningRl.setVisibility(View.GONE);
                }
            }
        });

        // Both colors must be resolved before bindCustomer, because refreshAccountBalance applies
        // them. Before this point they are still 0.
        themeColor = getResources().getColor(R.color.the_theme_color);
        grayColor = getResources().getColor(R.color.textcolor_gray_normal);

        //initData
        bindCustomer(copyOrder);
        outorderbilldate.setText(DateFormats.dateTimeFormat.format(billDate));
        // When editing, the operator name comes from the saved order. Otherwise it is the current
        // user's name.
        outorderpeople.setText(isEdit && presellData != null ? presellData.getOperatorUserName() : AppState.userName);
        // setChecked notifies the listener only when the state changes. With AppState.orderDescriptionEnabled
        // false the listener does not run, so the colors stay as in the layout.
        descriptionToogleBtn.setChecked(AppState.orderDescriptionEnabled);
        printtogglebtn.setChecked(AppState.receiptPrintEnabled);
        // Repeats the listener's rule, because setChecked does not call the listener when the
        // toggle already has that state.
        if (AppState.receiptPrintEnabled && !BluetoothHelper.isSavedDeviceBonded()) {
            printerConnectWarningRl.setVisibility(View.VISIBLE);
        } else {
            printerConnectWarningRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.outorderbilldate:
            case R.id.outorderbilldate_iv:

                // The extras limit the picker to past dates and keep the time of day. The chosen
                // time comes back as "timelong" under REQUEST_DATE.
                Intent i_date = new Intent(context, DataTimeSelect.class);
                i_date.putExtra("dateTime", billDate);
                i_date.putExtra("beforeTodayLimit", true);//禁用未来日期
                i_date.putExtra("keepCurrentTime", true);
                startActivityForResult(i_date, REQUEST_DATE);
                break;
            case R.id.id_btnback:
            case R.id.close_btn:
                // Both back and close go through onBackPressed, so the discard prompt applies to
                // them too.
                onBackPressed();
                break;

            //商品选择
            case R.id.goodsitemselect_ll:
            case R.id.add_goods:
                // The row tap, the header and the add text open the plain picker. The scan icon
                // asks for the scan area instead.
                openGoodsSelect(false, false);
                break;
            case R.id.add_goods_by_scan:
                openGoodsSelect(true, false);
                break;
            //客户选择
            case R.id.customeruser_ll:
                // The picked customer is applied by handleCustomerResult. It needs all five
                // customer extras in the result.
                Intent i_cu = new Intent(context, CustomerSelectActivity.class);
                i_cu.putExtra("isFromOrder", "true");
                i_cu.putExtra("flag", Constants.TBMES_NUMBER_OUTORDER_PRESELL);
                i_cu.putExtra("finishAfterChoose", true);
                startActivityForResult(i_cu, REQUEST_CUSTOMER);
                break;
            case R.id.printer_connect_warning_rl:
                Intent intent = new Intent(context, PrintConnectionActivity.class);
                // A successful return hides the printer warning in onActivityResult.
                startActivityForResult(intent, REQUEST_PRINTER);
                break;
            case R.id.goodsitemsave:
                // submitOrder validates first and does nothing beyond a toast when validation
                // fails.
                submitOrder();
                break;
            case R.id.action_bar:
                // Tapping the action bar scrolls the form back to the top.
                scrollView.smoothScrollTo(0, 0);
                break;
            default:
                break;
        }
    }

    // 绑定客户信息
    private void bindCustomer(String copyOrder) {
        // If copyOrder is not valid JSON, the exception is caught and logged, and the customer,
        // goods and description bindings below are all skipped.
        try {
            JSONObject jo = new JSONObject(copyOrder);
            String user = jo.optString("customerName");
            // On the first call from onCreate, displayItems is still empty, so the button stays
            // disabled here. loadGoods further down sets its final state from the goods rows.
            goodsitemsave.setEnabled(false);
            if (!CollectionUtil.isEmpty(displayItems) && !TextUtils.isEmpty(user)) {
                goodsitemsave.setEnabled(true);
            }
            customeruser.setText(user);
            customerId = jo.optString("customerId");
            screenName = jo.optString("screenName");
            accountValue = jo.optString("goodsOutAccount");
            accountbalance.setVisibility(View.VISIBLE);
            // The balance text is refreshed only for a known customer id. The label is made
            // visible either way.
            if (!TextUtils.isEmpty(customerId)) {
                refreshAccountBalance();
            }
            // Built in the shape printReceipt reads; customerName, screenName and address are
            // required there.
            JSONObject customerJson = new JSONObject();
            customerJson.put("account", jo.optString("goodsOutAccount"));
            customerJson.put("address", jo.optString("address"));
            customerJson.put("customerId", jo.optString("customerId"));
            customerJson.put("customerName", jo.optString("customerName"));
            customerJson.put("firstLatter", PinyinUtil.getFirstLetter(jo.optString("customerName")));
            customerJson.put("screenName", jo.optString("screenName"));
            customerJson.put("status", 1);
            customerJson.put("idCardNo", jo.optString("idCardNo"));
            customerInfo = customerJson;

            totalPrice = new BigDecimal("0");
            // If "goods" is missing, optString returns an empty string. Parsing it throws, and the
            // description below is not restored.
            goodsJson = jo.optString("goods");
            loadGoods(new JSONArray(goodsJson));
            // bind description
            if (isEdit && presellData != null && !TextUtils.isEmpty(presellData.getDescription())) {
                description.setText(presellData.getDescription());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("RtlHardcoded")
    private void loadGoods(JSONArray goodsArray) throws JSONException {
        displayItems = new ArrayList<Map<String, String>>();
        this.goodsArray = new JSONArray();
        totalPrice = new BigDecimal("0");
        goodsNames = new ArrayList<String>();
        for (int k = 0; k < goodsArray.length(); k++) {
            // Each entry is parsed again from its toString. Elements may therefore be JSON objects
            // or strings that hold object text.
            JSONObject oldItem = new JSONObject(goodsArray.get(k).toString());
            JSONObject newItem = new JSONObject();
            // The copy keeps only the six fields the list and validation need, with price as a
            // BigDecimal. validateOrder checks this array's length, and delete filters it by
            // itemId.
            newItem.put("bagSale", oldItem.opt("bagSale").toString());
            newItem.put("itemId", oldItem.opt("itemId").toString());
            newItem.put("outUnit", oldItem.opt("outUnit").toString());
            newItem.put("price", new BigDecimal(oldItem.opt("price").toString()));
            newItem.put("quantity", oldItem.opt("quantity").toString());
            newItem.put("type", oldItem.opt("type").toString());

            // 商品摘要信息
            String goodsName = oldItem.optString("goodsName", "");
            goodsNames.add(goodsName);
            String packingQuantity = oldItem.optString("packingQuantity");
            String primaryUnit = oldItem.optString("primaryUnit");//对应基本单位，165包
            String accessoryUnit = oldItem.optString("accessoryUnit");//对应辅助单位：5箱
            String bulkUnit = oldItem.optString("bulkUnit");
            String bulkQuantity = oldItem.optString("bulkQuantity");

            this.goodsArray.put(newItem);
            Map<String, String> item = new HashMap<String, String>();
            // The row keeps its itemId so the delete button can find the same goods in
            // selectedGoods, goodsArray and goodsJson.
            item.put("itemId", oldItem.optString("itemId", "0"));
            // These formatted strings feed both the row text and the subtotal product below.
            String goodsQuantity = NumberFormatUtil.formatQuantity(oldItem.optString("quantity", "0"));//数量
            String goodsPrice = NumberFormatUtil.formatPrice(oldItem.optString("price", "0"));//单价
            StringBuilder itemSb = new StringBuilder();
            itemSb.append(goodsName);
            // Unit-aware text is used only when packingQuantity and accessoryUnit are both set.
            // For example, name A with packing 10, accessory bag, primary box, bulk 5 per crate
            // gives "A(10 bag/box × 5 box/crate)".
            if (!TextUtils.isEmpty(packingQuantity) && !TextUtils.isEmpty(accessoryUnit)) {
                item.put("outUnit", goodsPrice + " 元" + "/" + oldItem.get("outUnit").toString() + " × " + goodsQuantity + " " + oldItem.get("outUnit").toString());


                // The subtotal is the formatted price times the formatted quantity, so a price of
                // 12.5 and a quantity of 4 show a subtotal of 50.
                item.put("price", "小计: " + NumberFormatUtil.formatAmount(new BigDecimal(goodsPrice).multiply(new BigDecimal(goodsQuantity)).toString()) + " 元");
                itemSb.append("(");
                itemSb.append(NumberFormatUtil.formatQuantity(packingQuantity));
                itemSb.append(" ");
                itemSb.append(accessoryUnit);
                itemSb.append("/");
                itemSb.append(primaryUnit);
                if (!TextUtils.isEmpty(bulkUnit)) {
                    itemSb.append(" × ");
                    itemSb.append(bulkQuantity);
                    itemSb.append(" ");
                    itemSb.append(primaryUnit);
                    itemSb.append("/");
                    itemSb.append(bulkUnit);
                }
                itemSb.append(")");
                item.put("name", itemSb.toString());

            } else {
                // Without packing data, the row shows only price × quantity, and the name gets the
                // primary unit in parentheses when one is set.
                item.put("outUnit", goodsPrice + " 元" + " × " + goodsQuantity);


                item.put("price", "小计: " + NumberFormatUtil.formatAmount(new BigDecimal(goodsPrice).multiply(new BigDecimal(goodsQuantity)).toString()) + " 元");
                if (!TextUtils.isEmpty(primaryUnit)) {
                    itemSb.append("(");
                    itemSb.append(primaryUnit);
                    itemSb.append(")");
                }
                item.put("name", itemSb.toString());
            }

            // The running total multiplies the formatted price by the raw quantity from the item.
            // Price 12.5 with quantity 4 adds 50 to totalPrice.
            totalPrice = totalPrice.add(new BigDecimal(goodsPrice).multiply(new BigDecimal(oldItem.get("quantity").toString())));
            displayItems.add(item);
        }

        // Save is enabled whenever at least one row exists, whether or not a customer is set.
        // validateOrder rejects a missing customer at submit.
        goodsitemsave.setEnabled(false);
        if (!com.example.kingnew.util.CollectionUtil.isEmpty(displayItems)) {
            goodsitemsave.setEnabled(true);
        }

        refreshGoodsList();
        totalAmount.setText(NumberFormatUtil.formatAmount(totalPrice.toString()) + " 元");

        // These seed values do not last. The setText calls below fire the text watcher, and
        // recalculateAmounts replaces payable and finalAmount with values computed from
        // totalPrice.
        payable = new BigDecimal(totalPrice.doubleValue());//auto calculate
        finalAmount = new BigDecimal(payable.doubleValue());//auto calculate
        billAmount.setText(NumberFormatUtil.formatAmount(totalPrice.toString()) + " 元");

        // Every reload runs this step, whether from the picker or from a delete. A new order's
        // discount and deposit are reset to 0.00, and an edited order gets its saved amounts back.
        if (isEdit && presellData != null) {
            discountAmount.setText(NumberFormatUtil.formatAmount(presellData.getDiscountAmount()));
            downPaymentTv.setText(NumberFormatUtil.formatAmount(presellData.getDepositAmount()));
        } else {
            discountAmount.setText("0.00");//auto calculate
            downPaymentTv.setText("0.00");
        }

    }

    private void refreshGoodsList() {
        if (displayItems.size() > 0) {
            goodsitemll.setVisibility(View.VISIBLE);
            // The rows never contain "batchNumber". SimpleAdapter binds missing keys as empty
            // text, so the batch view stays blank.
            goodsAdapter = new SimpleAdapter(context, displayItems, R.layout.activity_goodsoutaddliststyle, new String[]{"name", "outUnit", "price", "batchNumber"},
                    new int[]{R.id.goodsoutname, R.id.goodsoutUnit, R.id.goodsoutPrice, R.id.batch_number_tv}) {
                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);

                    // Tapping a row reopens the goods picker straight in its list view, with the
                    // current goodsJson.
                    view.findViewById(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openGoodsSelect(false, true);
                        }
                    });

                    // The delete button is optional in the row layout. Rows without one simply get
                    // no delete action.
                    View deleteButton = view.findViewById(R.id.btn_delete);
                    if (deleteButton != null) {
                        deleteButton.setVisibility(View.VISIBLE);
                        deleteButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // position is the index captured when this row view was built. It
                                // must still match displayItems when the button is tapped.
                                Map<String, String> item = displayItems.get(position);
                                if (item.containsKey("itemId")) {
                                    String itemIdToDel = item.get("itemId");
                                    if (!TextUtils.isEmpty(itemIdToDel)) {
                                        // 更新selectedList
                                        if (selectedGoods != null) {//selectedGoods可能为null
                                            // Every selected entry with this itemId is removed,
                                            // not only the first, so duplicate ids all go.
                                            for (Iterator<GoodsItemBean> iterator = selectedGoods.iterator(); iterator.hasNext(); ) {
                                                GoodsItemBean goodsItem = iterator.next();
                                                if (goodsItem != null && itemIdToDel.equals(goodsItem.getItemId()))
                                                    iterator.remove();
                                            }
                                        }
                                        // 更新goodsArray
                                        JSONArray newGoodsArray = new JSONArray();
                                        // goodsArray is filtered here, but loadGoods below
                                        // rebuilds it from newGoodsJson. The filtered goodsJson is
                                        // what finally counts.
                                        if (goodsArray != null) {
                                            for (int index = 0; index < goodsArray.length(); index++) {
                                                try {
                                                    JSONObject itemJson = goodsArray.getJSONObject(index);
                                                    if (itemJson != null) {
                                                        boolean excludeItem = false;
                                                        if (itemJson.has("itemId")) {
                                                            excludeItem = itemIdToDel.equals(itemJson.getString("itemId"));
                                                        }
                                                        if (!excludeItem) {
                                                            newGoodsArray.put(itemJson);
                                                        }
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            goodsArray = newGoodsArray;
                                        }
                                        // 更新goodsJson
                                        JSONArray newGoodsJson = new JSONArray();
                                        // If goodsJson cannot be parsed, newGoodsJson stays empty.
                                        // goodsJson itself is kept, and the loadGoods call below
                                        // empties the list.
                                        try {
                                            JSONArray tempGoodsJson = new JSONArray(goodsJson);
                                            for (int index = 0; index < tempGoodsJson.length(); index++) {
                                                try {
                                                    JSONObject itemJson = tempGoodsJson.getJSONObject(index);
                                                    if (itemJson != null) {
                                                        boolean excludeItem = false;
                                                        if (itemJson.has("itemId")) {
                                                            excludeItem = itemIdToDel.equals(itemJson.getString("itemId"));
                                                        }
                                                        if (!excludeItem) {
                                                            newGoodsJson.put(itemJson);
                                                        }
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            goodsJson = newGoodsJson.toString();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // loadGoods then replaces displayItems with a new list
                                        // anyway, redraws the list and recomputes the totals. It
                                        // also resets or restores discount and deposit as it does
                                        // on any reload.
                                        displayItems.remove(position);
                                        try {
                                            loadGoods(newGoodsJson);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
                    }
                    return view;
                }

            };
            goodsitemlistview.setAdapter(goodsAdapter);
            // The header count reflects the rows, so three goods show "(3)". An empty list clears
            // the count and hides the section.
            ViewUtil.setListViewHeight(goodsitemlistview);
            goodsitemselect.setText("(" + displayItems.size() + ")");
        } else {
            goodsitemselect.setText("");
            goodsitemll.setVisibility(View.GONE);
        }
    }

    /**
     * 打开商品选择界面
     *
     * @param showScanArea 显示扫码区
     * @param openList     打开商品列表视图
     */
    private void openGoodsSelect(boolean showScanArea, boolean openList) {
        Intent i_out = new Intent(context, GoodsitemSelectActivity.class);
        // Before any goods have been bound, goodsJson is null and the extra is left out, so the
        // picker starts empty.
        if (goodsJson != null) {
            i_out.putExtra("goods", goodsJson);
        }
        i_out.putExtra("flag", Constants.TBMES_NUMBER_OUTORDER_PRESELL);
        i_out.putExtra("finishAfterChoose", true);
        i_out.putExtra("showScanArea", showScanArea);//是否需要打开扫码界面
        i_out.putExtra("openList", openList);//是否直接打开列表
        // The current customer bean goes along, and the picker may return customer extras that
        // handleCustomerResult then applies.
        i_out.putExtra("customerListBean", customer);
        startActivityForResult(i_out, REQUEST_GOODS);
    }

    /**
     * accountValue is signed. "30" is shown as debt with theme colors, "-30" as a balance of 30 in
     * gray, and "0" as a zero balance with billAmount in the theme color. A null value hides the
     * label.
     */
    private void refreshAccountBalance() {
        if (accountValue != null) {
            if (NumberFormatUtil.toDouble(accountValue) > 0) {
                accountbalance.setText(  "欠款 " +NumberFormatUtil.formatAmount(accountValue)+" 元");
                billAmount.setTextColor(themeColor);
                accountbalance.setTextColor(themeColor);
            } else {
                accountbalance.setTextColor(grayColor);

                if (NumberFormatUtil.toDouble(accountValue) != 0) {
                    // The value is negated so that a stored -30 is shown as a positive balance of
                    // 30.
                    accountbalance.setText( "余额 " +NumberFormatUtil.formatAmount("" + (-NumberFormatUtil.toDouble(accountValue)))+" 元");
                    billAmount.setTextColor(grayColor);
                } else {
                    billAmount.setTextColor(themeColor);
                    accountbalance.setText( "余额 " + NumberFormatUtil.formatAmount(accountValue)+" 元");
                }
            }
        } else {
            accountbalance.setTextColor(grayColor);
            accountbalance.setText( "余额 0.00 元");
            billAmount.setTextColor(themeColor);

            accountbalance.setVisibility(View.GONE);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled screen or a missing result intent changes nothing, so the printer warning
        // also stays visible then.
        if ((data == null) || (resultCode != RESULT_OK)) {
            return;
        }
        switch (requestCode) {
            // 蓝牙连接活动完成后执行
            case REQUEST_PRINTER:
                printerConnectWarningRl.setVisibility(View.GONE);
                break;
            // 客户选择后执行
            case REQUEST_CUSTOMER:
                handleCustomerResult(data);
                break;
            // 日期选择后执行
            case REQUEST_DATE:
                // The current bill date is kept if the picker returns no "timelong".
                billDate = data.getLongExtra("timelong", billDate);
                outorderbilldate.setText(DateFormats.dateTimeFormat.format(billDate));
                break;
            // 商品选择后执行
            case REQUEST_GOODS:
                // The goods picker can also return a customer. It is applied only when all five
                // customer extras are present.
                handleCustomerResult(data);
                // selectedGoods is replaced by the returned list, or by null if the extra is
                // absent. onBackPressed checks this list.
                selectedGoods = (List<GoodsItemBean>) data.getSerializableExtra("selectedList");
                try {
                    totalPrice = new BigDecimal("0");
                    goodsJson = data.getExtras().getString("goods");
                    loadGoods(new JSONArray(goodsJson));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies a customer choice only when all five extras are present; otherwise nothing changes.
     * Here customerInfo becomes the raw message string, while bindCustomer stores a JSONObject.
     * printReceipt parses its toString, so both forms work.
     */
    private void handleCustomerResult(Intent data) {
        if (data.hasExtra("storeUserName") && data.hasExtra("customerId") && data.hasExtra("screenName") && data.hasExtra("accountval") && data.hasExtra("customermessage")) {
            String user = data.getStringExtra("storeUserName");
            goodsitemsave.setEnabled(false);
            if (!CollectionUtil.isEmpty(displayItems) && !TextUtils.isEmpty(user)) {
                goodsitemsave.setEnabled(true);
            }
            customeruser.setText(user);
            customerId = data.getStringExtra("customerId");
            screenName = data.getStringExtra("screenName");
            accountValue = data.getStringExtra("accountval");//用于欠款金额显示
            customer = (CustomerListBean) data.getSerializableExtra("customerListBean");

            refreshAccountBalance();
            customerInfo = data.getStringExtra("customermessage");
        }
    }

    /**
     * Recomputes the two derived amounts from the field texts. With total 100, discount 10 and
     * deposit 30, payable is 90 and the final amount is 60. Empty or non-numeric text counts as
     * zero. Negative results are not clamped; validateOrder rejects them.
     */
    private void recalculateAmounts() {
        String str = discountAmount.getText().toString();
        if (NumberFormatUtil.isNumeric(str)) {
            discount = new BigDecimal(str);
        } else {
            discount = new BigDecimal(0);
        }

        String str2 = downPaymentTv.getText().toString();
        if (NumberFormatUtil.isNumeric(str2)) {
            deposit = new BigDecimal(str2);
        } else {
            deposit = new BigDecimal(0);
        }

        payable = totalPrice.subtract(discount);
        amountPayableTv.setText(NumberFormatUtil.formatAmount(payable.toString()) + " 元");

        finalAmount = payable.subtract(deposit);
        finalPaymentTv.setText(NumberFormatUtil.formatAmount(finalAmount.toString()) + " 元");
    }

    @Override
    public void onBackPressed() {
        // 判断是否提示用户
        if (TextUtils.isEmpty(customeruser.getText()) &&
                CollectionUtil.isEmpty(selectedGoods)) {
            super.onBackPressed();
        } else {
            // 提示用户
            final CommonDialog outDialog = new CommonDialog();
            outDialog.setContent(getString(R.string.order_cancel_tip));
            outDialog.setCancelBtnText("取消");
            outDialog.setOkBtnText("确定");
            outDialog.setCallback(new CommonDialog.CommonDialogCallback() {
                @Override
                public void commonDialogBtnOkListener(int index, int code) {
                    PresellActivity.this.finish();
                }

                @Override
                public void commonDialogBtnCancelListener(int index, int code) {

                }
            });
            DialogUtil.showDialogFragment(getSupportFragmentManager(), outDialog, CommonDialog.TAG);
        }
    }

    private void saveDescriptionSettings() {
        // Runs only after a successful submit. The trimmed description becomes the text the toggle
        // listener restores on the next order.
        AppState.orderDescription = description.getText().toString().trim();
        AppState.orderDescriptionEnabled = descriptionChecked;
        IntegralHelper.saveIntegral(context);
    }

    @Override
    protected void saveDevice() {
        // After the parent's saveDevice, the printer warning is shown again.
        super.saveDevice();
        printerConnectWarningRl.setVisibility(View.VISIBLE);
    }

    private void finishOrPrint() {
        // The print toggle is read at submit-success time, not when the screen opens.
        if (printtogglebtn.isChecked()) {//选中打印
            requestBluetoothPermission();
        } else {
            finish();
        }
    }


    private void requestBluetoothPermission() {
        // Coarse location is requested before printing. A denial shows a toast and finishes
        // without printing.
        requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, new PermissionCallback() {
            @Override
            public void onGranted() {
                printIfConnected();
            }

            @Override
            public void onDenied(List<String> deniedPermissionList) {
                ErrorMessages.showToastOnContext(context, "权限被拒绝");
                finish();
            }
        });
    }

    private void printIfConnected() {
        // Without a bonded saved printer, a toast is shown and the activity finishes 1000 ms later
        // without printing.
        if (!BluetoothHelper.isSavedDeviceBonded()) {
            ErrorMessages.showToastOnContext(context, "未连接蓝牙打印机");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        } else {
            printReceipt();
        }
    }

    /**
     * Builds the whole receipt, starts the print service, then finishes the activity. Any
     * exception, such as a missing customer key, is caught and logged before finish runs, so
     * nothing is printed and the screen stays open.
     */
    public void printReceipt() {
        try {
            printParams = new PrintIntentService.PrintCommander();
            // The title layout depends on AppState.printPaperSize; the format codes go to PrintCommander
            // unchanged.
            if (AppState.printPaperSize != 1) {
                printParams.addCommand(4).appendSectionTitle(AppState.currentStoreName + "预售单据", false).newLine().addCommand(0);
            } else {
                printParams.addCommand(14).addCommand(15).appendLargeTitle(AppState.currentStoreName + "预售单据", false).newLine().addCommand(0);
            }
            printParams.appendBlankLines(1);
            // 单据抬头结束
            // 基本信息
            printParams.appendLine("开单时间:" + DateFormats.dateTimeFormat.format(billDate)).appendLine("开单人:" + AppState.userName);
            JSONObject customer = new JSONObject(customerInfo.toString());

            // 客户信息
            printParams.appendSectionTitle("客户信息", true);
            // A screenName containing "ls" prints a single fixed line in place of name, phone and
            // address.
            if (!TextUtils.isEmpty(customer.getString("screenName")) && customer.getString("screenName").contains("ls")) {
                printParams.appendLine("零散客户");
            } else {
                // When hasAm holds for screenName, only the customer name is printed. Otherwise
                // name and phone share a two-column line.
                if (ViewUtil.hasAm(customer.getString("screenName"))) {
                    printParams.appendLine("客户名:" + customer.getString("customerName"));
                } else {
                    printParams.appendTwoColumns("客户名:" + customer.getString("customerName"), "手机号:" + customer.getString("screenName"));
                }
                printParams.appendLine("地址:" + customer.getString("address"));

            }

            // Goods lines are printed from the full goodsJson, and the total comes from
            // totalPrice.
            printParams.appendSectionTitle("商品信息", true).appendGoodsHeader(false).appendDivider(true).appendGoodsList(goodsJson, true).appendDivider(true).appendTotal("合计金额:" + NumberFormatUtil.formatAmount(totalPrice.toString()) + " 元");
            printParams.appendSectionTitle("结账信息", true);

            // Each amount line is printed only when positive. A zero discount, or a deposit equal
            // to the payable amount, leaves out that line.
            if (discount.doubleValue() > 0) {
                printParams.appendLine("优惠金额:" + NumberFormatUtil.formatAmount(discount.toString()) + " 元");
            }
            if (payable.doubleValue() > 0) {
                printParams.appendLine("应付金额:" + NumberFormatUtil.formatAmount(payable.toString()) + " 元");
            }
            if (deposit.doubleValue() > 0) {
                printParams.appendLine("定金:" + NumberFormatUtil.formatAmount(deposit.toString()) + " 元");
            }
            if (finalAmount.doubleValue() > 0) {
                printParams.appendLine("待收尾款:" + NumberFormatUtil.formatAmount(finalAmount.toString()) + " 元");
            }
            // The remark is printed as typed, untrimmed, and only when the field is not empty.
            if (!TextUtils.isEmpty(description.getText())) {
                printParams.appendSectionTitle("备注", true).appendLine(description.getText().toString());
            }
            printParams.appendSectionTitle("", false);
            printParams.appendSectionTitle(getString(R.string.pesticide_attention), false);
            printParams.appendSectionTitle("店铺信息", true).appendLine("店名:" + AppState.currentStoreName)
                    .appendLine("联系方式:" + AppState.storeContact)
                    .appendLine("地址:" + AppState.storeShortAddress)
                    .appendSectionTitle("谢谢惠顾！", false)
                    .appendFeedLines(4).newLine();
            PrintIntentService.startPrint(context, printParams);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查单子是否有效
     */
    private boolean validateOrder() {
        // The checks run in this order, and the first failure shows its toast. Total 100 with
        // discount 120 gives payable -20 and fails the third check.
        if (TextUtils.isEmpty(customeruser.getText())) {
            ErrorMessages.showToastOnContext(context, "请先选择客户");
            return false;
        }
        if (goodsArray.length() == 0) {
            ErrorMessages.showToastOnContext(context, "请先选择商品");
            return false;
        }
        if (payable.doubleValue() < 0) {
            ErrorMessages.showToast("优惠金额不能大于合计金额");
            return false;
        }
        if (finalAmount.doubleValue() < 0) {
            ErrorMessages.showToast("定金不能大于应付金额");
            return false;
        }
        return true;
    }

    /**
     * 保存预售单
     */
    private void submitOrder() {
        if (!validateOrder()) {
            return;
        }
        showLoading();
        // Both save buttons are disabled while the request runs. Each callback enables them again.
        goodsitemsave.setEnabled(false);
        goodsitemsaveandadd.setEnabled(false);
        String url;
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        // Editing sends presellId to the update endpoint. A new order goes to the add endpoint
        // without it.
        if (isEdit) {
            map.put("presellId", presellId);
            url = "update-pre-sell-order";
        } else {
            url = "add-pre-sell-order";
        }
        map.put("groupId", AppState.groupId);
        map.put("storeId", AppState.storeId);
        // The customer id and name come from the customer bean, not from the customerId field.
        map.put("customerId", customer.getCustomerId());
        map.put("customerName", customer.getCustomerName());
        map.put("totalAmount", totalPrice.toString());
        map.put("finalAmount", finalAmount.toString());
        // Milliseconds become whole seconds, with the remainder dropped: 123456789 ms is sent as
        // 123456.
        map.put("presellDate", billDate / 1000);
        map.put("discountAmount", discount.toString());
        map.put("depositAmount", deposit.toString());
        map.put("orderStatus", "1");
        map.put("description", description.getText().toString());
        map.put("goods", goodsJson);

        NetRequest.requestCommon("goodsoutorder", url, map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String data) {
                hideLoading();
                goodsitemsave.setEnabled(true);
                goodsitemsaveandadd.setEnabled(true);
                try {
                    // A ServerException from checkResponse is shown as a toast. Otherwise the
                    // server message is shown for any code, and only code 200 goes on.
                    ServerException.checkResponse(data);
                    JSONObject json = new JSONObject(data);
                    int code = json.optInt("code");
                    ErrorMessages.showToast(json.optString("message"));
                    if (code == 200) {
                        // PRE_SELL_UPDATE is posted before the description settings are saved and
                        // the screen finishes or prints.
                        EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.PRE_SELL_UPDATE));
                        saveDescriptionSettings();
                        finishOrPrint();
                    }
                } catch (ServerException e) {
                    ErrorMessages.showToast(e.getMessage());
                } catch (JSONException e) {
                    // A malformed response goes through onError, which enables the buttons again
                    // and shows an error toast.
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
                goodsitemsave.setEnabled(true);
                goodsitemsaveandadd.setEnabled(true);
                ErrorMessages.showErrorToast(message);
            }
        });
    }
}
