/*
 * Lets the user build a purchase return bill against one supplier. The user picks a supplier,
 * picks goods, sets the bill date, chooses whether to offset the return against the amount payable
 * to that supplier, and chooses how to settle the rest; the bill is then submitted to the server
 * and can be printed as a receipt on a Bluetooth printer. Supplier, goods, date and printer
 * choices come from other activities started for a result, and onActivityResult routes each
 * request code to update the shared fields. refreshOffsetAndPayment is the only method that
 * derives offsetAmount and paymentAmount from payableAccount and totalMoney, so every change to
 * either input calls it. submitOrder reads the derived values, fills billJson for the receipt and
 * posts the request; on success it starts printing from billJson, posts a list refresh event and
 * finishes.
 */
package com.example.kingnew.goodsin.orderreturn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.basis.supplier.SupplierListActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.goodsout.order.GoodsitemSelectActivity;
import com.example.kingnew.javabean.BillTypeBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.Constants;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.BillTypeAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.user.bluetooth.BluetoothHelper;
import com.example.kingnew.user.bluetooth.BluetoothPrinter;
import com.example.kingnew.user.bluetooth.BluetoothPrinterStateSubscribeActivity;
import com.example.kingnew.user.bluetooth.ReceiptPrinter;
import com.example.kingnew.user.print.PrintConnectionActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.ViewUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.timearea.DataTimeSelect;
import com.example.kingnew.util.timearea.DateFormats;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 货品入库-进货退货单
 */
public class GoodsInOrderReturnActivity extends BluetoothPrinterStateSubscribeActivity implements
        View.OnClickListener, BillTypeAdapter.BillTypeSelectListener {

    //请求码
    private static final int REQUEST_SUPPLIER = 1;
    /**
     * These request codes are matched, together with REQUEST_SUPPLIER, in onActivityResult. They
     * only need to be distinct from one another.
     */
    private static final int REQUEST_DATE = 2;
    private static final int REQUEST_GOODS = 4;
    private static final int REQUEST_PRINTER = 6;

    //打印用的单据数据
    private JSONObject billJson;
    //供应商id
    private String supplierId;
    /**
     * Shows billDateMillis formatted with DateFormats.dateFormat. It is set in initViews and again
     * each time the date picker returns a value.
     */
    @Bind(R.id.billDate)
    TextView billDate;
    /**
     * Reads 商品 (goods) when the list is empty and 商品(n) when it has n lines, for example 商品(3)
     * with three goods selected.
     */
    @Bind(R.id.goods_item_count)
    TextView goodsItemCount;

    /**
     * Its checked state starts from AppState.receiptPrintEnabled. After a successful save, a
     * receipt is printed only when this toggle is visible and checked.
     */
    @Bind(R.id.printtogglebtn)
    ToggleButton printtogglebtn;
    /**
     * Its text also serves as the "supplier chosen" flag. Empty text blocks goods picking and
     * saving, and any text makes the back press ask for confirmation.
     */
    @Bind(R.id.goodsinordername)
    TextView supplierNameTv;
    @Bind(R.id.totalAmount)
    TextView totalAmount;
    /**
     * Non-empty text adds a remark section to the receipt and also makes the back press ask for
     * confirmation.
     */
    @Bind(R.id.description)
    EditText description;
    @Bind(R.id.outorderbilldate_iv)
    ImageView outorderbilldateIv;
    @Bind(R.id.goodsoutorderll)
    LinearLayout goodsoutorderll;
    /**
     * After each adapter swap its height is fixed by ViewUtil.setListViewHeight. onBackPressed
     * reads its child count as one sign that goods were entered.
     */
    @Bind(R.id.goodsitemlistview)
    ListView goodsitemlistview;
    @Bind(R.id.save_btn)
    Button saveBtn;
    @Bind(R.id.goodsitemll)
    LinearLayout goodsitemll;
    @Bind(R.id.select_goodsitem)
    LinearLayout selectGoodsitemll;
    @Bind(R.id.add_goods)
    LinearLayout addGoods;
    @Bind(R.id.btn_close)
    TextView btnClose;
    //资金账户
    @Bind(R.id.fund_ll)
    LinearLayout fundLl;
    /**
     * Shows the supplier's advance account balance, written by refreshAccountLabels and
     * highlighted in the theme colour when it is above zero.
     */
    @Bind(R.id.imprest_tv)
    TextView imprestTv;
    /**
     * Shows the amount payable to the supplier. It uses the same colouring rule as imprestTv.
     */
    @Bind(R.id.due_tv)
    TextView dueTv;
    /**
     * This spacer, offsetLl and offsetHintTv are shown together only when both payableAccount and
     * totalMoney are above zero.
     */
    @Bind(R.id.offset_space)
    Space offsetSpace;
    @Bind(R.id.offset_ll)
    LinearLayout offsetLl;
    @Bind(R.id.offset_tv)
    TextView offsetTv;
    @Bind(R.id.offset_value_tv)
    TextView offsetValueTv;
    /**
     * The offset is applied only when this toggle is checked and offsetLl is visible. Both
     * submitOrder and refreshOffsetAndPayment test this same pair of conditions.
     */
    @Bind(R.id.offset_tb)
    ToggleButton offsetTb;
    @Bind(R.id.offset_hint_tv)
    TextView offsetHintTv;
    /**
     * Follows the visibility of offsetLl and shows paymentAmount.
     */
    @Bind(R.id.payment_ll)
    LinearLayout paymentLl;
    @Bind(R.id.payment_tv)
    TextView paymentTv;
    /**
     * Hidden whenever paymentAmount is zero or less, because then there is nothing left to settle.
     */
    @Bind(R.id.billType_ll)
    LinearLayout billTypeLl;
    /**
     * Laid out as a two-column grid holding the two settlement options from initViews.
     */
    @Bind(R.id.billType_list)
    RecyclerView billTypeList;
    //蓝牙打印
    @Bind(R.id.printer_connect_warning_rl)
    RelativeLayout printerConnectWarningRl;

    /**
     * Remains null until goods are first loaded. After that it is replaced by a new instance on
     * every list refresh and on every delete.
     */
    private GoodsItemAdapter2 goodsAdapter;
    private BillTypeAdapter billTypeAdapter;

    /**
     * Holds the sum of price × quantity over the selected goods; it is reset to zero whenever the
     * goods are reloaded or the supplier changes.
     */
    private BigDecimal totalMoney = new BigDecimal(0);

    /**
     * Read from the supplier picker result and only used for display in refreshAccountLabels.
     */
    private BigDecimal advanceAccount = new BigDecimal(0);//预付账户
    /**
     * Read from the supplier picker result. It turns on the offset rows when above zero and caps
     * offsetAmount.
     */
    private BigDecimal payableAccount = new BigDecimal(0);//应付账户
    /**
     * Set to the smaller of payableAccount and totalMoney. For example, payable 30 and total 100
     * give 30, while payable 150 and total 100 give 100.
     */
    private BigDecimal offsetAmount = new BigDecimal(0);//应冲销金额
    /**
     * Equals totalMoney minus offsetAmount when the offset is applied, and totalMoney otherwise.
     * For example, with total 100 and offset 30 it is 70 with the offset on and 100 with it off.
     */
    private BigDecimal paymentAmount = new BigDecimal(0);//应退金额

    /**
     * Holds the two settlement options in order: 现金结算 (cash), selected first, and 转为预付 (convert to
     * advance payment).
     */
    private List<BillTypeBean> billTypes = new ArrayList<>();

    /**
     * Kept in milliseconds. The request and billJson receive seconds (divided by 1000), and the
     * receipt multiplies that value back by 1000.
     */
    private long billDateMillis;//单据日期
    //商品数组
    private String goodsJson;
    /**
     * Parsed from goodsJson on each load. Delete filters it by itemId and recomputes totalMoney
     * from what remains.
     */
    private JSONArray goodsArray;
    /**
     * Holds one display map per goods line, with the keys name, outUnit, price, goodsmes and
     * itemId. An empty list blocks saving.
     */
    private List<Map<String, String>> goodsMapList = new ArrayList<>(); // 入库商品信息列表


    //蓝牙打印参数
    private JSONArray printGoodsJson = new JSONArray();//选中的商品数组
    /**
     * Created in connectAndPrint and used by printReturnReceipt; it stays null until a print is
     * attempted with a bonded device.
     */
    private BluetoothPrinter printerHelper = null;
    /**
     * Accumulates receipt text. It is replaced by a new buffer after the title is sent, so the
     * title is not printed twice.
     */
    private StringBuffer printBuffer = null;

    /**
     * Turning the offset on or off recolours its labels and recomputes paymentAmount, so the
     * payment row and the settlement options follow the toggle immediately.
     */
    private CompoundButton.OnCheckedChangeListener offsetCheckedListener = new CompoundButton
            .OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // The normal text colour is used when checked and the hint colour when unchecked, so
            // the offset figures look inactive while the offset is off.
            int color = context.getResources().getColor(isChecked ? R.color.textcolor : R.color
                    .common_hint_color);

            offsetTv.setTextColor(color);
            offsetValueTv.setTextColor(color);

            refreshOffsetAndPayment();
        }
    };
    /**
     * Shows the printer warning only when printing is switched on and the saved device is not
     * bonded; in every other case the warning is hidden.
     */
    private CompoundButton.OnCheckedChangeListener printerCheckedListener = new CompoundButton
            .OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            if (isChecked && !BluetoothHelper.isSavedDeviceBonded()) {
                printerConnectWarningRl.setVisibility(View.VISIBLE);
            } else {
                printerConnectWarningRl.setVisibility(View.GONE);
            }
        }
    };

    /**
     * ButterKnife.bind must come after setContentView and before the other two calls, because both
     * of them use the bound fields. Listeners are set before initViews so that its setChecked call
     * reaches printerCheckedListener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_in_orderreturn);
        ButterKnife.bind(this);

        setClickListeners();

        initViews();
    }

    /**
     * Dispatches clicks for the views registered in setClickListeners. printtogglebtn also arrives
     * here and falls through to default, since its checked listener does the real work.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                //返回上一个activity
                onBackPressed();
                break;
            //选择商品-新增商品
            case R.id.select_goodsitem:
            // Both the select row and the add button open the goods picker, but only after a
            // supplier is chosen, because the picker is scoped by supplierId.
            case R.id.add_goods:
                if (supplierNameTv.getText().toString().equals("")) {
                    ErrorMessages.showToastOnContext(context, "请先选择供应商");
                } else {
                    // Passes the current goodsJson so the picker reopens with the previous
                    // selection. The picker's result replaces the whole list in
                    // loadGoodsFromIntent instead of appending to it.
                    Intent intentgoods = new Intent(context, GoodsitemSelectActivity.class);
                    //添加后再次加载选中的商品
                    if (goodsJson != null) {
                        intentgoods.putExtra("goods", goodsJson);
                    }
                    intentgoods.putExtra("comefromgoodsinReturn", true);
                    intentgoods.putExtra("finishAfterChoose", true);
                    intentgoods.putExtra("supplierId", supplierId);
                    intentgoods.putExtra("flag", Constants.TBMES_NUMBER_INORDER_RETURN);
                    startActivityForResult(intentgoods, REQUEST_GOODS);
                }
                break;
            case R.id.save_btn:
                onSaveClick();
                break;
            case R.id.goodsoutorderll:
                openSupplierList();
                break;
            case R.id.outorderbilldate_iv:
                openDatePicker();
                break;
            case R.id.printer_connect_warning_rl:
                // Opens the printer connection screen. Any result that comes back with data hides
                // the warning again.
                startActivityForResult(new Intent(context, PrintConnectionActivity.class), REQUEST_PRINTER);
                break;
            default:
                break;
        }
    }

    /**
     * Acts only when data is non-null, so a picker closed without returning data leaves every
     * field unchanged.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            //进货退货-选择供应商
            if (requestCode == REQUEST_SUPPLIER) {
                // Assumes the supplier result always carries extras, because getExtras() is
                // dereferenced without a check.
                supplierNameTv.setText(data.getExtras().getString("storeUserName"));
                advanceAccount = new BigDecimal(data.getDoubleExtra("advanceAccount", 0));
                payableAccount = new BigDecimal(data.getDoubleExtra("payableAccount", 0));

                // Updates the account labels before deciding on a goods reset, so the balances
                // show even when supplierId is absent.
                refreshAccountLabels();

                // This local variable shadows the field of the same name. The comparison below is
                // between the returned id and the field, that is, the previously chosen supplier.
                String supplierId = data.getExtras().getString("supplierId");
                if (supplierId != null) {
                    fundLl.setVisibility(View.VISIBLE);
                    //如果修改了供应商和点了返回按钮都需要判断

                    //空指针异常如果取消那么supplierId为null则无法修改供应商
                    if (!supplierId.equals(this.supplierId)) {
                        // Only a different supplier clears the goods. Choosing the same supplier
                        // again keeps the list. goodsJson becomes an empty string rather than
                        // null, so the picker still receives a goods extra.
                        this.supplierId = data.getExtras().getString("supplierId");
                        goodsMapList = new ArrayList<>();
                        goodsJson = "";
                        totalMoney = new BigDecimal(0);
                        totalAmount.setText(NumberFormatUtil.formatAmount(totalMoney.toString()) + " 元");
                        // The adapter is null when no goods were ever loaded, so there is no list
                        // to refresh or hide.
                        if (goodsAdapter != null) {
                            goodsAdapter.notifyDataSetChanged();
                            goodsitemlistview.setVisibility(View.GONE);
                        }
                        goodsItemCount.setText("商品");
                    }
                }
                // Runs for every supplier result, because a new payableAccount can turn the offset
                // rows on or off even when the goods list stays the same.
                refreshOffsetAndPayment();

                //进货退货-添加商品
            } else if (requestCode == REQUEST_GOODS) {
                loadGoodsFromIntent(data);

                //进货退货-开单日期
            } else if (requestCode == REQUEST_DATE) {
                // Falls back to the current value when the picker returns no timelong extra, so
                // the date is never reset to zero.
                billDateMillis = data.getLongExtra("timelong", billDateMillis);
                billDate.setText(DateFormats.dateFormat.format(billDateMillis));

            } else if (requestCode == REQUEST_PRINTER) {

                // Any return from the printer connection screen that carries data hides the
                // warning, whatever happened there.
                printerConnectWarningRl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Counts the bill as started when a supplier name, any goods row or a description is
        // present. If none of these exists, the back press just closes the screen.
        boolean hasOrder = !TextUtils.isEmpty(supplierNameTv.getText())
                || goodsitemlistview.getChildCount() > 0
                || !TextUtils.isEmpty(description.getText());

        if (hasOrder) {
            CommonDialog dialog = new CommonDialog();
            dialog.setContent((CharSequence) getString(R.string.order_cancel_tip));
            dialog.setCancelBtnText("取消");
            dialog.setOkBtnText("确定");
            dialog.setCallback(new CommonDialog.CommonDialogCallback() {
                @Override
                public void commonDialogBtnOkListener(int btnId, int position) {
                    // Confirming discards the bill and finishes without saving anything.
                    GoodsInOrderReturnActivity.this.finish();
                }

                @Override
                public void commonDialogBtnCancelListener(int btnId, int position) {

                }
            });
            // Shown through the fragment manager under CommonDialog.TAG2; cancelling does nothing
            // and leaves the screen open.
            DialogUtil.showDialogFragment(getSupportFragmentManager(), dialog, CommonDialog.TAG2);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 注册点击事件
     */
    private void setClickListeners() {

        btnClose.setOnClickListener(this);
        goodsoutorderll.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        selectGoodsitemll.setOnClickListener(this);
        addGoods.setOnClickListener(this);
        // This click registration leads to the default branch of onClick. The toggle's behaviour
        // comes from the checked listener set below.
        printtogglebtn.setOnClickListener(this);
        printerConnectWarningRl.setOnClickListener(this);
        outorderbilldateIv.setOnClickListener(this);
        offsetTb.setOnCheckedChangeListener(offsetCheckedListener);
        printtogglebtn.setOnCheckedChangeListener(printerCheckedListener);
    }

    /**
     * 数据初始化
     */
    private void initViews() {
        //初始化结算方式
        billTypeAdapter = new BillTypeAdapter(context);
        // Cash settlement is the option selected at the start; submitOrder reads whichever option
        // is selected when save is pressed.
        BillTypeBean billType1 = new BillTypeBean("现金结算", true);
        BillTypeBean billType2 = new BillTypeBean("转为预付", false);
        billTypes.add(billType1);
        billTypes.add(billType2);
        billTypeAdapter.replaceAll(billTypes);
        // The two-column grid places the two settlement options side by side in a single row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        billTypeList.setLayoutManager(layoutManager);
        billTypeList.setAdapter(billTypeAdapter);

        //设置开单时间为当前时间
        billDateMillis = System.currentTimeMillis();
        // The bill date defaults to the moment the screen opens.
        billDate.setText(DateFormats.dateFormat.format(billDateMillis));

        //初始化打印机是否开启
        if (AppState.receiptPrintEnabled && !BluetoothHelper.isSavedDeviceBonded()) {
            printerConnectWarningRl.setVisibility(View.VISIBLE);
        } else {
            printerConnectWarningRl.setVisibility(View.GONE);
        }
        // setChecked fires printerCheckedListener only when the state actually changes. That
        // listener then recomputes the same warning visibility set just above.
        printtogglebtn.setChecked(AppState.receiptPrintEnabled);

        // Shows zero balances before any supplier is chosen, because both account fields start at
        // zero.
        refreshAccountLabels();
    }

    /**
     * 选择供应商跳转
     */
    private void openSupplierList() {
        // The supplier picker's result is handled under REQUEST_SUPPLIER, which reads
        // storeUserName, supplierId, advanceAccount and payableAccount from it.
        Intent i = new Intent(context, SupplierListActivity.class);
        //显示跟着返回的supplierId，显示预付款应付款
        i.putExtra("comefromgoodsinreturn", true);
        i.putExtra("showImportBtn", false);
        startActivityForResult(i, REQUEST_SUPPLIER);
    }

    /**
     * 选择开单时间跳转
     */
    private void openDatePicker() {
        Intent intent = new Intent(context, DataTimeSelect.class);
        intent.putExtra("beforeTodayLimit", true);
        intent.putExtra("keepCurrentTime", true);
        // Passes the current bill date as the picker's starting value; the chosen value comes back
        // as timelong.
        intent.putExtra("dateTime", billDateMillis);
        startActivityForResult(intent, REQUEST_DATE);
    }

    /**
     * 确定按钮点击，发起提交
     */
    private void onSaveClick() {
        // 埋点
        MobclickAgent.onEvent(context, "050502");
        // Records the analytics event first, then runs the validations and the request.
        submitOrder();
    }

    /**
     * 提交数据并处理结果
     */
    private void submitOrder() {
        // Both checks only show a toast and return, so nothing is sent and the save button stays
        // enabled.
        if (supplierNameTv.getText().toString().equals("")) {
            ErrorMessages.showToastOnContext(context, "请选择供应商");
            return;
        }
        if (goodsMapList.size() == 0) {
            ErrorMessages.showToastOnContext(context, "请先选择商品");
            return;
        }

        // The settlement label is read from the adapter's current selection, not from the
        // billTypes list.
        String billType = billTypeAdapter.getSelectedBillType().getType();
        // Same test as in refreshOffsetAndPayment. A checked toggle counts only while the offset
        // rows are visible.
        boolean useOffset = offsetTb.isChecked() && offsetLl.getVisibility() == View.VISIBLE;
        // The code is 1 only for cash without an offset. For example, cash with an offset gives 2,
        // and 转为预付 gives 2 whether or not the offset is on.
        final int billTypeValue = "现金结算".equals(billType) && !useOffset ? 1 : 2;

        try {
            // billJson is built only for the receipt and is separate from the request parameters
            // below.
            billJson = new JSONObject();
            billJson.put("supplierName", supplierNameTv.getText().toString());
            billJson.put("totalAmount", totalMoney);
            billJson.put("billType", billTypeValue);
            // Stored in seconds, for example 1,000,000,000,000 ms becomes 1,000,000,000.
            billJson.put("billDate", billDateMillis / 1000);
            billJson.put("description", description.getText().toString());
            billJson.put("printgoods", printGoodsJson.toString());

            // The offset and payment keys are added only when both totalMoney and offsetAmount are
            // above zero. printReturnReceipt prints its settlement section only when both keys
            // exist, so this condition also controls that section.
            if (totalMoney.doubleValue() > 0 && offsetAmount.doubleValue() > 0) {
                if (useOffset) {
                    billJson.put("dueOffset", offsetAmount);
                } else {
                    billJson.put("dueOffset", 0);
                }
                billJson.put("payment", paymentAmount);
            }
        } catch (Exception e) {
            ErrorMessages.showToastOnContext(context, "打印内容错误");
        }

        showLoading();
        // The button is disabled until the response arrives, so a second tap cannot submit the
        // same bill twice.
        saveBtn.setEnabled(false);
        //请求参数
        final Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);//店铺id
        params.put("supplierId", supplierId);
        params.put("supplierName", supplierNameTv.getText().toString());
        params.put("totalAmount", totalMoney);
        params.put("billType", billTypeValue);
        params.put("billDate", billDateMillis / 1000);
        // billAmount is the amount left after any offset, that is, paymentAmount.
        params.put("billAmount", paymentAmount);
        // The payable offset is sent only when it applies; otherwise zero is sent.
        params.put("payableAmount", useOffset ? offsetAmount : new BigDecimal(0));
        // The remaining amount goes to the advance account only when 转为预付 is selected. For
        // example, total 100 with offset 30 sends 70 here, while cash sends 0.
        params.put("advanceAmount", "转为预付".equals(billTypeAdapter.getSelectedBillType().getType()) ? paymentAmount : new BigDecimal(0));
        params.put("description", description.getText().toString());
        // The goods are sent as the raw JSON string last returned by the picker, or as filtered by
        // delete.
        params.put("goods", goodsJson);
        params.put("serviceContext", "{}");

        // Calls the goodsinorderreturn service method that adds a return bill together with its
        // account changes.
        NetRequest.requestCommon("goodsinorderreturn", "add-goods-in-order-return-with-account", params,
                new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String response) {

                        // Re-enables the button before the response is checked, so after a server
                        // error the user can retry.
                        hideLoading();
                        saveBtn.setEnabled(true);
                        try {
                            // Throws ServerException for an error reported in the response, whose
                            // message is shown as a toast. A JSON parse failure is sent to this
                            // listener's own onError.
                            ServerException.checkResponse(response, context);
                        } catch (ServerException e) {
                            ErrorMessages.showToastOnContext(context, e.getMessage());
                            return;
                        } catch (JSONException e) {
                            onError(e.getMessage());
                            return;
                        }
                        //提示单据保存成功
                        ErrorMessages.showToastOnContext(context, "开单成功");
                        //打印
                        if (printtogglebtn.getVisibility() == View.VISIBLE && printtogglebtn.isChecked()) {
                            // Printing starts here, but finish() follows immediately, so the
                            // permission prompt and printing work from the fields already set in
                            // billJson.
                            checkPermissionAndPrint();
                        }
                        // Tells any subscriber showing the return list that a new bill exists.
                        EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_GOODSIN_RETURN_LIST));
                        finish();

                    }

                    @Override
                    public void onError(String error) {

                        // The busy state is cleared and the button re-enabled, so the bill can be
                        // submitted again unchanged.
                        hideLoading();
                        saveBtn.setEnabled(true);
                        ErrorMessages.showToastOnContext(context, ErrorMessages
                                .getErrorMessageOrDefault(error, context, "操作失败"));
                    }
                });
    }

    /**
     * 从intent中加载商品信息
     *
     * @param intent 包含商品信息的intent
     */
    @SuppressLint("SetTextI18n")
    private void loadGoodsFromIntent(Intent intent) {
        // Rebuilds goodsMapList, printGoodsJson and totalMoney from scratch using the picker's
        // goods extra. An exception at any step shows a toast and skips the list and amount
        // refresh at the end.
        try {
            goodsMapList = new ArrayList<>(); // 重新加载商品列表
            // 读取json
            goodsJson = intent.getExtras().getString("goods");
            // An invalid or missing goods string throws here and lands in the catch below.
            goodsArray = new JSONArray(goodsJson);

            printGoodsJson = new JSONArray();

            totalMoney = new BigDecimal(0);
            // json商品数组装填到listviewmap中
            for (int i = 0; i < goodsArray.length(); i++) {
                JSONObject jsonObject = goodsArray.getJSONObject(i);
                // Each raw goods object also goes into the array printed on the receipt.
                printGoodsJson.put(jsonObject);
                Map<String, String> map = new HashMap<>();
                // Holds the sale unit mode. The value 2 switches the unit shown in the price line
                // to bulkUnit.
                int bagSale = jsonObject.optInt("bagSale", 0);
                // 取得商品信息
                String price = NumberFormatUtil.formatPrice(jsonObject.optString("price"));
                String quantity = NumberFormatUtil.formatQuantity(jsonObject.optString("quantity"));
                String goodsName = jsonObject.optString("goodsName");
                String packingUnit = jsonObject.optString("accessoryUnit");
                String primaryUnit = jsonObject.optString("primaryUnit");
                String bulkUnit = jsonObject.optString("bulkUnit");
                String packingNum = jsonObject.optString("packingQuantity");
                String bulkNum = jsonObject.optString("bulkQuantity");

                StringBuilder name = new StringBuilder();
                StringBuilder info = new StringBuilder();
                StringBuilder cost = new StringBuilder(); // 小计

                // 格式化商品信息
                if (!TextUtils.isEmpty(packingNum) && !TextUtils.isEmpty(packingUnit)) {
                    // Builds the goods name with its packing. For example, packingNum 20,
                    // accessoryUnit kg and primaryUnit bag give Feed(20 kg/bag); with bulkNum 10
                    // and bulkUnit box this becomes Feed(20 kg/bag × 10 bag/box).
                    name.append(goodsName).append("(")
                            .append(packingNum).append(" ")
                            .append(packingUnit).append("/")
                            .append(primaryUnit);
                    // 如果有大单位则要加载包装数
                    if (!TextUtils.isEmpty(bulkUnit)) {
                        name.append(" × ")
                                .append(bulkNum).append(" ")
                                .append(primaryUnit).append("/")
                                .append(bulkUnit);
                    }
                    name.append(")");
                    // 拼装商品信息
                    if (bagSale == 2) {
                        // When bagSale is 2 the price line uses the bulk unit. For example, 12.00
                        // 元/box × 3 box instead of the primary unit.
                        primaryUnit = bulkUnit;
                    }
                    info.append(price).append(" 元/").append(primaryUnit)
                            .append(" × ").append(quantity).append(" ").append(primaryUnit);
                } else {
                    // Goods without packing data show their primary unit in brackets, when one
                    // exists, and a plain price × quantity line.
                    name.append(goodsName);
                    if (!TextUtils.isEmpty(primaryUnit)) {
                        name.append("(").append(primaryUnit).append(")");
                    }
                    info.append(price).append(" 元").append(" × ").append(quantity);
                }
                // 拼装小计
                cost.append("小计: ").append(NumberFormatUtil.formatAmount(new BigDecimal(price).multiply(new BigDecimal(quantity)).toString())).append(" 元");
                // 装填到列表
                map.put("name", name.toString());
                // getView reads these keys. outUnit holds the price line and price holds the
                // subtotal. For example, price 12.50 and quantity 4 give 小计: 50.00 元.
                map.put("outUnit", info.toString());
                map.put("price", cost.toString());
                //求总价
                totalMoney = totalMoney.add(new BigDecimal(price).multiply(new BigDecimal(quantity)));
                // totalMoney has just added the same price × quantity used for the subtotal, so
                // the total equals the sum of the subtotals. itemId is the key the delete button
                // filters on.
                map.put("goodsmes", jsonObject.toString()); // 将json对象放到goodsmes值中
                map.put("itemId", jsonObject.optString("itemId"));
                goodsMapList.add(map);
            }

            // Refreshes the list first and then the offset and payment figures, since the latter
            // depend on the new totalMoney.
            refreshGoodsList();

            refreshOffsetAndPayment();

        } catch (Exception e) {
            ErrorMessages.showToastOnContext(context, "数据加载失败");
        }
    }

    /**
     * 刷新商品列表
     */
    @SuppressLint("SetTextI18n")
    private void refreshGoodsList() {
        // A new adapter is set on every call, and the list height is then fixed so the list grows
        // with its rows.
        if (goodsMapList != null && goodsMapList.size() > 0) {
            goodsitemll.setVisibility(View.VISIBLE);
            goodsAdapter = new GoodsItemAdapter2(context);
            goodsitemlistview.setAdapter(goodsAdapter);
            // 设置listview的高度
            ViewUtil.setListViewHeight(goodsitemlistview);
            goodsItemCount.setText("商品(" + goodsMapList.size() + ")");
            goodsitemlistview.setVisibility(View.VISIBLE);
        } else {
            goodsitemll.setVisibility(View.GONE);
            goodsitemlistview.setVisibility(View.GONE);
            goodsItemCount.setText("商品");
        }
        // The total is written in both branches, so an empty list shows 0.
        totalAmount.setText(NumberFormatUtil.formatAmount(totalMoney.toString()) + " 元");
    }

    /**
     * 检查定位权限并打印
     */
    private void checkPermissionAndPrint() {
        // Asks for coarse location before any Bluetooth printing is tried. Denial shows a toast
        // and nothing is printed.
        requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, new PermissionCallback() {
            @Override
            public void onGranted() {
                connectAndPrint();
            }

            @Override
            public void onDenied(List<String> list) {
                ErrorMessages.showToastOnContext(context, "权限被拒绝");
            }
        });
    }

    /**
     * 连接蓝牙打印机
     */
    private void connectAndPrint() {
        // 打印埋点
        MobclickAgent.onEvent(context, "050501");
        // Prints only to the saved device and only when it is bonded; otherwise it only shows a
        // toast.
        if (BluetoothHelper.isSavedDeviceBonded()) {
            // 已配对则连接打印机
            printerHelper = new BluetoothPrinter(this, AppState.printerAddress);
            if (!printerHelper.connect()) {
                ErrorMessages.showToastOnContext(context, "蓝牙打印机连接失败");
                // A failed connection is recorded as disconnected and nothing is printed.
                BluetoothPrinter.setConnectionState(this, false);
            } else {
                printReturnReceipt();
            }
        } else {
            ErrorMessages.showToastOnContext(context, "未连接蓝牙打印机");
        }
    }

    //打印进货退货单的方法
    public String printReturnReceipt() {
        //根据纸张宽度格式化参数
        try {
            // The title is sent in its own printText call, between alignment commands, and the
            // buffer is then emptied. The rest of the receipt is built in a fresh buffer and sent
            // in one final call.
            printBuffer = new StringBuffer();
            ReceiptPrinter receiptPrinterutil = new ReceiptPrinter();
            //标题居中
            if (AppState.printPaperSize != 1) {
                // Paper size 1 takes the enlarged title path, and any other size gets the normal
                // centred section title.
                receiptPrinterutil.appendSectionTitle(AppState.currentStoreName + "进货退货单据", false, printBuffer);
                printerHelper.sendCommand(4);//标题居中
                printerHelper.printText(printBuffer.toString());
                printerHelper.sendCommand(0); //恢复默认居左
                //必须清空原来的数据
                printBuffer = new StringBuffer();
            } else {
                //标题居中(放大)
                receiptPrinterutil.appendLargeTitle(AppState.currentStoreName + "进货退货单据", false, printBuffer);
                printerHelper.sendCommand(14);
                printerHelper.sendCommand(15);
                printerHelper.printText(printBuffer.toString());
                //必须清空原来的数据
                printBuffer = new StringBuffer();
                printerHelper.sendCommand(0); //恢复默认居左
            }

            //空一行
            receiptPrinterutil.appendBlankLines(1, printBuffer);
            //开单时间
            Date curDate = new Date(billJson.getLong("billDate") * 1000);
            // billDate is stored in seconds, so it is multiplied by 1000 back to milliseconds
            // before formatting.
            receiptPrinterutil.appendLine("开单日期:" + DateFormats.dateFormat.format(curDate), printBuffer);
            receiptPrinterutil.appendLine("开单人:" + AppState.userName, printBuffer);

            receiptPrinterutil.appendSectionTitle("供应商信息", true, printBuffer);
            receiptPrinterutil.appendLine("供应商名称:" + billJson.getString("supplierName"), printBuffer);
            receiptPrinterutil.appendSectionTitle("商品信息", true, printBuffer);
            //商品头部（名称数量单价）
            receiptPrinterutil.appendGoodsHeader(true, printBuffer);
            receiptPrinterutil.appendDivider(true, printBuffer);
            //将退货商品的数量打印出来
            receiptPrinterutil.appendGoodsList(printBuffer, billJson.get("printgoods").toString(), false);
            receiptPrinterutil.appendDivider(true, printBuffer);

            //退货总金额
            receiptPrinterutil.appendTotal("退货总金额:" + NumberFormatUtil.formatAmount(billJson.getString("totalAmount")) + " 元", printBuffer);
            // These lines appear only when submitOrder added both keys, that is, when the total
            // and the offset were both above zero.
            if (billJson.has("dueOffset") && billJson.has("payment")) {
                receiptPrinterutil.appendSectionTitle("结账信息", true, printBuffer);
                receiptPrinterutil.appendLine("冲抵应付款:" + NumberFormatUtil.formatAmount(billJson.get("dueOffset").toString()) + " 元", printBuffer);
                receiptPrinterutil.appendLine("待退金额:" + NumberFormatUtil.formatAmount(billJson.get("payment").toString()) + " 元", printBuffer);
                // The settlement label comes from the adapter's current selection, not from
                // billJson.
                receiptPrinterutil.appendLine("结算方式:" + billTypeAdapter.getSelectedBillType().getType(), printBuffer);
            }

            //有备注时才打印备注
            if (!billJson.getString("description").equals("")) {
                // The remark section is skipped when the description is empty.
                receiptPrinterutil.appendSectionTitle("备注", true, printBuffer);
                receiptPrinterutil.appendLine(billJson.getString("description"), printBuffer);
            }

            receiptPrinterutil.appendSectionTitle("店铺信息", true, printBuffer);
            receiptPrinterutil.appendLine("店名:" + AppState.currentStoreName, printBuffer);
            receiptPrinterutil.appendLine("联系方式:" + AppState.storeContact, printBuffer);
            receiptPrinterutil.appendLine("地址:" + AppState.storeShortAddress, printBuffer);
            //末尾空行
            receiptPrinterutil.appendFeedLines(4, printBuffer);
            // Sends everything after the title in one call, ending with the feed lines.
            printerHelper.printText(printBuffer.toString());

        } catch (Exception e) {
            // Any failure while building or sending stops the receipt where it is, with no message
            // to the user.
            e.printStackTrace();
        }
        // Returns what printBuffer holds, which is the body text after the title was flushed, or a
        // partial body if an exception occurred.
        return printBuffer.toString();
    }

    /**
     * Selection changes need no handling here, because submitOrder and printReturnReceipt read the
     * adapter's selection when they run.
     */
    @Override
    public void onBillTypeSelected(int position, BillTypeBean billTypeBean) {/*can be ignore*/}

    /**
     * Renders goodsMapList from the activity directly, so every change to that list is followed by
     * a new adapter instance. getItem returns null and getItemId returns 0, so row lookups go
     * through position only.
     */
    private class GoodsItemAdapter2 extends BaseAdapter {

        private LayoutInflater inflater;

        GoodsItemAdapter2(Context context) {
            inflater = LayoutInflater.from(context);
        }

        //每一个map装载着goodsid，name，price总的价钱数量的参数
        @Override
        public int getCount() {
            // Counts the activity's current list, which may have been replaced since this adapter
            // was created.
            return goodsMapList.size();
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        /**
         * Uses the view holder pattern. A new row is inflated only when convertView is null, and
         * otherwise the holder stored in its tag is reused.
         */
        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            GoodsItemViewHolder holder;
            if (convertView == null) {
                holder = new GoodsItemViewHolder();
                convertView = inflater.inflate(R.layout.activity_goodsinorderreturnstyle, null);
                holder.goodsName = (TextView) convertView.findViewById(R.id.goodsoutname); //商品名称
                holder.goodsUnit = (TextView) convertView.findViewById(R.id.goodsoutUnit); //个数，单位
                holder.goodsPrice = (TextView) convertView.findViewById(R.id.goodsoutPrice);
                holder.goodsButton = (Button) convertView.findViewById(R.id.goodsoutbtn);
                holder.outOrderLayout = (LinearLayout) convertView.findViewById(R.id.outorderll);
                holder.outOrderQuantity = (TextView) convertView.findViewById(R.id.outorderquantity);
                holder.outOrderQuantityHint = (TextView) convertView.findViewById(R.id.outorderquantity_hint);
                holder.outOrderPrice = (TextView) convertView.findViewById(R.id.outorderprice);
                holder.deleteButton = (TextView) convertView.findViewById(R.id.btn_delete);
                holder.itemView = (LinearLayout) convertView.findViewById(R.id.item_view);
                convertView.setTag(holder);
            } else {
                holder = (GoodsItemViewHolder) convertView.getTag();
            }
            // The quantity entry area is always hidden on this screen.
            holder.outOrderLayout.setVisibility(View.GONE);

            Map<String, String> map = goodsMapList.get(position);

            holder.goodsName.setText(map.get("name"));
            holder.goodsUnit.setText(map.get("outUnit"));
            holder.goodsUnit.setVisibility(View.VISIBLE);
            holder.goodsPrice.setVisibility(View.VISIBLE);
            holder.goodsPrice.setText(map.get("price"));
            if (goodsMapList.get(position).containsKey("outorderquantity")) {
                holder.outOrderQuantity.setText(map.get("outorderquantity"));
                holder.outOrderPrice.setText(map.get("outorderprice"));
            }
            // Tapping a row reopens the picker with the current goods and openList set. Its result
            // goes through loadGoodsFromIntent like a new selection.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentgoods = new Intent(context, GoodsitemSelectActivity.class);
                    //添加后再次加载选中的商品
                    if (goodsJson != null) {
                        intentgoods.putExtra("goods", goodsJson);
                    }
                    intentgoods.putExtra("comefromgoodsinReturn", true);
                    intentgoods.putExtra("supplierId", supplierId);
                    intentgoods.putExtra("flag", Constants.TBMES_NUMBER_INORDER_RETURN);
                    intentgoods.putExtra("openList", true);
                    startActivityForResult(intentgoods, REQUEST_GOODS);
                }
            });
            // The delete button is shown on every row, and its click captures this row's position.
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(View v) {

                    // position is the final value captured when this row was bound. Because the
                    // adapter is rebuilt after every delete, the positions shown always match the
                    // list.
                    Map<String, String> map = goodsMapList.get(position);
                    String deleteItemId;
                    if (map.containsKey("itemId")) {
                        deleteItemId = map.get("itemId");
                        if (!TextUtils.isEmpty(deleteItemId)) {
                            // Removes every object whose itemId equals the deleted one, so
                            // duplicates sharing an itemId all go together. Objects without an
                            // itemId are kept.
                            JSONArray caches = new JSONArray();
                            if (goodsArray != null) {
                                for (int i = 0; i < goodsArray.length(); i++) {
                                    try {
                                        JSONObject object = goodsArray.getJSONObject(i);
                                        if (object != null) {
                                            boolean isSame = object.has("itemId") && deleteItemId.equals(object.getString("itemId"));
                                            if (!isSame) {
                                                caches.put(object);
                                            }
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                goodsArray = caches;
                            }
                            // Filters the receipt goods with the same rule, so the printout
                            // matches the remaining list.
                            JSONArray caches2 = new JSONArray();
                            if (printGoodsJson != null) {
                                for (int i = 0; i < printGoodsJson.length(); i++) {
                                    try {
                                        JSONObject object = printGoodsJson.getJSONObject(i);
                                        if (object != null) {
                                            boolean isSame = object.has("itemId") && deleteItemId.equals(object.getString("itemId"));
                                            if (!isSame) {
                                                caches2.put(object);
                                            }
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                printGoodsJson = caches2;
                            }

                            // Removes only the row at this position from the display list, even if
                            // other rows share its itemId.
                            goodsMapList.remove(position);

                            try {
                                // Filters goodsJson the same way, so the request and the next
                                // picker launch both leave out the deleted goods. A parse error
                                // leaves goodsJson unchanged.
                                JSONArray oriArray = new JSONArray(goodsJson);
                                JSONArray caches3 = new JSONArray();
                                if (oriArray.length() > 0) {

                                    for (int i = 0; i < oriArray.length(); i++) {
                                        JSONObject object = oriArray.getJSONObject(i);
                                        if (object != null) {
                                            boolean isSame = object.has("itemId") && deleteItemId.equals(object.getString("itemId"));
                                            if (!isSame) {
                                                caches3.put(object);
                                            }
                                        }
                                    }
                                }

                                goodsJson = caches3.toString();

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                        }

                    }

                    // Same display refresh as refreshGoodsList, but the total is written further
                    // down, after it has been recomputed.
                    if (goodsMapList != null && goodsMapList.size() > 0) {
                        goodsitemll.setVisibility(View.VISIBLE);
                        goodsAdapter = new GoodsItemAdapter2(context);
                        goodsitemlistview.setAdapter(goodsAdapter);
                        goodsItemCount.setText("商品(" + goodsMapList.size() + ")");
                        //设置listview的高度
                        ViewUtil.setListViewHeight(goodsitemlistview);
                        goodsitemlistview.setVisibility(View.VISIBLE);
                    } else {
                        goodsitemll.setVisibility(View.GONE);
                        goodsitemlistview.setVisibility(View.GONE);
                        goodsItemCount.setText("商品");
                    }

                    //重新计算总价格
                    totalMoney = new BigDecimal(0);
                    // The total is rebuilt from the filtered goodsArray. A JSON error leaves that
                    // line's price and quantity at 0, so it adds nothing. refreshOffsetAndPayment
                    // is then called with the new total.
                    for (int j = 0; j < goodsArray.length(); j++) {
                        JSONObject object = null;
                        String price = "0";
                        String quantity = "0";
                        try {
                            object = goodsArray.getJSONObject(j);
                            price = NumberFormatUtil.formatPrice((object.get("price")+""));
                            quantity = NumberFormatUtil.formatPrice((object.get("quantity")+""));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        totalMoney = totalMoney.add(new BigDecimal(price).multiply(new BigDecimal(quantity)));
                    }

                    //重新计算预付和应付
                    refreshOffsetAndPayment();

                    totalAmount.setText(NumberFormatUtil.formatAmount(totalMoney.toString()) + " 元");
                }
            });

            // Tags the unused row button with its position. No click listener is attached to it
            // here.
            holder.goodsButton.setTag(position);

            return convertView;
        }

    }

    /**
     * Derives the offset and payment figures and sets the visibility of their rows. Callers must
     * update payableAccount or totalMoney before calling it.
     */
    @SuppressLint("SetTextI18n")
    private void refreshOffsetAndPayment() {
        // Offset rows need both a positive payable and a positive total. For example, payable 0
        // with total 100 hides them, and the payment then equals the full total.
        if (payableAccount.doubleValue() > 0 && totalMoney.doubleValue() > 0) {
            offsetSpace.setVisibility(View.VISIBLE);
            offsetLl.setVisibility(View.VISIBLE);
            offsetHintTv.setVisibility(View.VISIBLE);
        } else {
            offsetSpace.setVisibility(View.GONE);
            offsetLl.setVisibility(View.GONE);
            offsetHintTv.setVisibility(View.GONE);
        }

        // 取商品总额和应付账款中较小的值
        offsetAmount = BigDecimal.valueOf(Math.min(payableAccount.doubleValue(), totalMoney.doubleValue()));
        // The smaller value is taken in double and converted through BigDecimal.valueOf. For
        // example, payable 30 and total 100 give 30.0, and payable 150 and total 100 give 100.0.
        // The figure is shown even while the rows are hidden.
        String offsetAmountText = NumberFormatUtil.formatAmount(offsetAmount.toString()) + " 元";
        offsetValueTv.setText(offsetAmountText);

        // The payment row follows the offset row, so it is only shown when an offset is possible.
        if (offsetLl.getVisibility() == View.VISIBLE) {
            paymentLl.setVisibility(View.VISIBLE);
        } else {
            paymentLl.setVisibility(View.GONE);
        }

        // For example, with total 100 and offset 30, a checked toggle gives a payment of 70 and an
        // unchecked one gives 100. While the rows are hidden the payment is always the full total.
        boolean offsetable = offsetTb.isChecked() && offsetLl.getVisibility() == View.VISIBLE;
        if (offsetable) {
            paymentAmount = totalMoney.subtract(offsetAmount);
        } else {
            paymentAmount = totalMoney;
        }
        String paymentText = NumberFormatUtil.formatAmount(paymentAmount.toString()) + " 元";
        paymentTv.setText(paymentText);

        // A payment of zero, for example when the offset covers the whole total, hides the
        // settlement choice.
        if (paymentAmount.doubleValue() > 0) {
            billTypeLl.setVisibility(View.VISIBLE);
        } else {
            billTypeLl.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights each balance in the theme colour when it is above zero and uses the normal text
     * colour otherwise, then writes the amount.
     */
    private void refreshAccountLabels() {

        if (advanceAccount.doubleValue() > 0) {
            imprestTv.setTextColor(getResources().getColor(R.color.the_theme_color));
        } else {
            imprestTv.setTextColor(getResources().getColor(R.color.textcolor_333));
        }
        imprestTv.setText("预付款 " + NumberFormatUtil.formatAmount(advanceAccount.toString()) + " 元");

        if (payableAccount.doubleValue() > 0) {
            dueTv.setTextColor(getResources().getColor(R.color.the_theme_color));
        } else {
            dueTv.setTextColor(getResources().getColor(R.color.textcolor_333));
        }
        dueTv.setText("应付款 " + NumberFormatUtil.formatAmount(payableAccount.toString()) + " 元");
    }

    /**
     * Runs the base behaviour first and then shows the printer connect warning.
     */
    @Override
    protected void saveDevice() {
        super.saveDevice();
        printerConnectWarningRl.setVisibility(View.VISIBLE);
    }

    /**
     * Caches the row's child views, so getView can skip the findViewById lookups when a row view
     * is reused.
     */
    public final class GoodsItemViewHolder {
        TextView goodsName;
        TextView goodsUnit;
        TextView goodsPrice;
        Button goodsButton;
        LinearLayout outOrderLayout;
        TextView outOrderQuantity;
        TextView outOrderQuantityHint;
        TextView outOrderPrice;
        TextView deleteButton;
        LinearLayout itemView;
    }

}
