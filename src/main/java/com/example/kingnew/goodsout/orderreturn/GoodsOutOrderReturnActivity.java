/*
 * Lets the user pick an earlier sales order, mark standalone goods, whole packages or items inside
 * packages for return, and submit a sales-return order, optionally printing a receipt on a saved
 * Bluetooth printer. The order arrives as JSON in an intent extra and fills two adapters, one for
 * standalone goods and one for grouped packages. Each return choice comes back from a child screen
 * through onActivityResult, which updates the item and the running totalAmount. refreshTotals
 * writes that total into a view whose watcher recomputes the debt offset and the refund due.
 * submitReturnOrder fills orderParams, which printReceipt reads after a successful response.
 */
package com.example.kingnew.goodsout.orderreturn;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.error.ServerException;
import com.example.kingnew.goodsout.order.GoodsOutPackageInfoActivity;
import com.example.kingnew.goodsout.order.GoodsOutReturnPackageEditActivity;
import com.example.kingnew.goodsout.order.GoodsoutListActivity;
import com.example.kingnew.javabean.BillTypeBean;
import com.example.kingnew.javabean.GoodsoutListBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.Constants;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.GoodsOutorderReturnGoodAdapter;
import com.example.kingnew.myadapter.BillTypeAdapter;
import com.example.kingnew.myadapter.GoodsoutReturnAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.user.bluetooth.BluetoothHelper;
import com.example.kingnew.user.bluetooth.BluetoothPrinter;
import com.example.kingnew.user.bluetooth.BluetoothPrinterStateSubscribeActivity;
import com.example.kingnew.user.bluetooth.ReceiptPrinter;
import com.example.kingnew.user.print.PrintConnectionActivity;
import com.example.kingnew.util.BigDecimalUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.GoodsoutReturnAddActivity;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.ViewUtil;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.refresh.CustomExpandableListView;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.timearea.DataTimeSelect;
import com.example.kingnew.util.timearea.DateFormats;
import com.example.kingnew.util.ErrorMessages;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytenor.watcher.SimpleTextWatcher;

@SuppressLint("SetTextI18n")
public class GoodsOutOrderReturnActivity extends BluetoothPrinterStateSubscribeActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        GoodsOutorderReturnGoodAdapter.OnReturnGoodClickListener, BillTypeAdapter.BillTypeSelectListener,
        GoodsoutReturnAdapter.OnReturnActionListener {
    /**
     * Colours read once in initState; loadGoodsOutOrder uses the theme colour for an arrears
     * figure and the gray one for a balance.
     */
    private int themeColor;
    private int grayColor;

    @Bind(R.id.printtogglebtn)
    ToggleButton printtogglebtn;
    @Bind(R.id.billType_list)
    RecyclerView billTypeList;
    @Bind(R.id.topay_amount_ll)
    LinearLayout topayAmountLl;
    @Bind(R.id.billType_ll)
    LinearLayout billTypeLl;
    @Bind(R.id.offsetAmount_1tv)
    TextView offsetAmount1Tv;
    @Bind(R.id.billDate)
    TextView billDateTV;
    @Bind(R.id.outorderbilldate_iv)
    ImageView outorderbilldateIv;
    @Bind(R.id.orderpoeple)
    TextView orderpoeple;
    @Bind(R.id.ordertime)
    TextView ordertime;
    @Bind(R.id.goodsoutordername)
    TextView goodsOutOrderNameTV;
    @Bind(R.id.totalAmount)
    TextView totalAmountTV;
    @Bind(R.id.total_point_tv)
    EditText totalPointTv;
    @Bind(R.id.total_point_ll)
    LinearLayout totalPointLl;
    @Bind(R.id.description)
    EditText descriptionTV;
    @Bind(R.id.goodsoutorderll)
    LinearLayout goodsoutorderll;
    @Bind(R.id.goodsoutorderreturnbtn)
    Button goodsOutOrderReturnBtn;
    @Bind(R.id.goodsOutAccount)
    TextView goodsOutAccountTV;
    @Bind(R.id.offsetlayout)
    LinearLayout offsetLayout;
    @Bind(R.id.topay_amount_tv)
    TextView topayAmountTv;
    @Bind(R.id.offsetAmountBalance)
    TextView offsetAmountTV;
    @Bind(R.id.offset_tb)
    ToggleButton offsetToggleBtn;
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.close_btn)
    Button closeBtn;
    @Bind(R.id.offset_space)
    Space offsetSpace;
    @Bind(R.id.discount_tv)
    TextView discountTv;
    @Bind(R.id.printer_connect_warning_rl)
    RelativeLayout printerConnectWarningRl;
    @Bind(R.id.goods_rv)
    RecyclerView goodsRv;
    @Bind(R.id.expand_lv)
    CustomExpandableListView expandableLv;

    /**
     * Request codes passed to startActivityForResult; onActivityResult branches on them to decide
     * how to read the returned intent.
     */
    private static final int REQUEST_CODE_GOODS_LIST = 1;
    private static final int REQUEST_CODE_BILL_DATE = 2;
    private static final int REQUEST_CODE_GOODS_RETURN = 3;
    private static final int REQUEST_CODE_PACKAGE_RETURN = 4;
    /**
     * A successful result for this code only hides the printer warning, and onActivityResult
     * returns before its switch.
     */
    private static final int REQUEST_CODE_PRINTER_CONNECT = 6;

    /**
     * Built only when an order is submitted and then read again by printReceipt for the receipt.
     * It stays null until a submission happens.
     */
    private Map<String, Object> orderParams;

    /**
     * Holds packages as groups with their goods as children; goods picked in here report a
     * groupPosition of 0 or more.
     */
    private GoodsoutReturnAdapter goodsExpandAdapter;
    /**
     * Holds the order's standalone goods; returnGoods and onActivityResult mark these with
     * groupPosition -1.
     */
    private GoodsOutorderReturnGoodAdapter goodsAdapter;
    private BillTypeAdapter billTypeAdapter;
    private List<String> billTypeNames;
    /**
     * Index into billTypes, with -1 meaning nothing picked yet. submitReturnOrder sends it plus
     * one, so 0 becomes billType 1 for cash refund and 1 becomes 2 for deposit to account.
     */
    private int selectedBillType = -1;
    private ArrayList<BillTypeBean> billTypes = new ArrayList<>();

    /**
     * Both ids are copied from the loaded order and sent unchanged when the return is submitted.
     */
    private String customerId;
    private String orderId;


    /**
     * Positive means the customer owes money and negative means the customer holds a balance.
     * Empty account data is treated as zero.
     */
    private BigDecimal goodsOutAccount = new BigDecimal("0");
    /**
     * Running sum of return amounts currently counted. Items inside a package count only while
     * their package is expanded. A whole-package return replaces the items of that package.
     */
    private BigDecimal totalAmount = new BigDecimal("0");
    /**
     * Set only by refreshPayAmounts: the part of totalAmount used to clear arrears, with the rest
     * (payAmount) to be paid back.
     */
    private BigDecimal offsetArrears = new BigDecimal("0");
    private BigDecimal payAmount = new BigDecimal("0");

    /**
     * billDateMillis starts at the current time and can be changed by the date picker.
     * orderTimeMillis is the original order's date and is passed to the picker as a limit.
     */
    private long billDateMillis;
    private long orderTimeMillis;

    /**
     * Group index remembered by onGroupEditClick so the package-edit result can find its package.
     * It is -1 until a package edit is started.
     */
    private int pendingPackagePosition = -1;
    private String customerName = "";
    /**
     * Points recorded on the original order. refreshTotals shows the points row only while this is
     * above zero.
     */
    private int pointAmount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before bindListeners attaches to them, and initState
        // needs both the bound views and the listeners, because its text updates fire
        // amountWatcher.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_outorder_return);
        ButterKnife.bind(this);
        bindListeners();
        initState();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.outorderbilldate_iv:
            case R.id.printer_connect_warning_rl:
            case R.id.back_btn:
            case R.id.close_btn:
            case R.id.goodsoutorderll:
            case R.id.goodsoutorderreturnbtn:
                break;
            default:
                return;
        }
        switch (view.getId()) {
            case R.id.outorderbilldate_iv:
                Intent intent2 = new Intent(context, DataTimeSelect.class);
                // These flags and the two times are passed to the date picker, which returns the
                // chosen time under "timelong".
                intent2.putExtra("beforeTodayLimit", true);
                intent2.putExtra("orderTimeLimit", true);
                intent2.putExtra("keepCurrentTime", true);
                intent2.putExtra("dateTime", billDateMillis);
                intent2.putExtra("orderTime", orderTimeMillis);
                startActivityForResult(intent2, REQUEST_CODE_BILL_DATE);
                break;
            case R.id.printer_connect_warning_rl:
                startActivityForResult(new Intent(context, PrintConnectionActivity.class), REQUEST_CODE_PRINTER_CONNECT);
                break;
            case R.id.back_btn:
            case R.id.close_btn:
                onBackPressed();
                break;
            case R.id.goodsoutorderll:
                Intent intent = new Intent(context, GoodsoutListActivity.class);
                // The list screen is opened in sales-return mode and finishes after one pick; its
                // result is handled under REQUEST_CODE_GOODS_LIST.
                intent.putExtra("flag", Constants.TBMES_NUMBER_OUTORDER_RETURN);
                intent.putExtra("finishAfterChoose", true);
                startActivityForResult(intent, REQUEST_CODE_GOODS_LIST);
                break;
            case R.id.goodsoutorderreturnbtn:
                MobclickAgent.onEvent(context, "041202");
                // Disabled to block a second submit. Every validation failure, both network
                // callbacks and the outer catch in submitReturnOrder turn it back on.
                goodsOutOrderReturnBtn.setEnabled(false);      //禁用按钮
                submitReturnOrder();
                break;
        }
    }

    @Override
    @SuppressLint({"SetTextI18n", "RtlHardcoded"})
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no intent is ignored for every request code, including the printer
        // connection screen.
        if (null == data) {
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_PRINTER_CONNECT) {
            printerConnectWarningRl.setVisibility(View.GONE);
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_GOODS_LIST:
                // A picked order replaces every item and package on screen and resets totalAmount
                // to zero through loadGoodsAndPackages.
                loadGoodsOutOrder(data);
                break;
            case REQUEST_CODE_BILL_DATE:
                // If the picker leaves out "timelong", the current bill date is kept.
                billDateMillis = data.getLongExtra("timelong", billDateMillis);
                billDateTV.setText(DateFormats.dateFormat.format(billDateMillis));
                break;
            case REQUEST_CODE_GOODS_RETURN:
                try {
                    // "backnull" set to true means the child screen returned without a return
                    // choice, so nothing changes.
                    boolean backNull = data.getBooleanExtra("backnull", false);
                    if (!backNull) {
                        JSONObject json = new JSONObject(data.getExtras().getString("goodsoutmes"));
                        int position = data.getIntExtra("position", 0);
                        int bagSale = data.getIntExtra("bagSale", 0);
                        int groupPosition = data.getIntExtra("groupPosition", 0);
                        String price = NumberFormatUtil.formatPrice(json.get("price").toString());
                        String goodsCount = NumberFormatUtil.formatQuantity(json.get("quantity").toString());
                        // Example: price "12.50" and quantity "2" give 25.00, which is stored on
                        // the item and also added to totalAmount below.
                        String selectedAmount = NumberFormatUtil.formatAmount(BigDecimalUtil.multiply3(price, goodsCount));
                        // 位置不在分组用的内容区
                        if (groupPosition == -1) {
                            goodsAdapter.getItem(position).setSelected(true);
                            goodsAdapter.getItem(position).setReturnPrice(price);
                            goodsAdapter.getItem(position).setReturnQuantity(goodsCount);
                            goodsAdapter.getItem(position).setReturnBagSale(bagSale);
                            goodsAdapter.getItem(position).setReturnTotalPrice(NumberFormatUtil.formatAmount(BigDecimalUtil.multiply3(price, goodsCount)));
                            goodsAdapter.notifyDataSetChanged();
                        } else {
                            GoodsoutListBean.GoodsBean goodsBean = (GoodsoutListBean.GoodsBean) goodsExpandAdapter.getChild(groupPosition, position);
                            goodsBean.setSelected(true);
                            goodsBean.setReturnPrice(price);
                            goodsBean.setReturnQuantity(goodsCount);
                            goodsBean.setReturnBagSale(bagSale);
                            goodsBean.setReturnTotalPrice(NumberFormatUtil.formatAmount(BigDecimalUtil.multiply3(price, goodsCount)));
                            goodsExpandAdapter.notifyDataSetChanged();
                            // The expandable list's height is set again after every change, since
                            // its rows can change size.
                            ViewUtil.setListViewHeight(expandableLv);
                        }
                        // selectedAmount is added once and is never netted against any earlier
                        // amount. This relies on returnGoods opening the return screen only for
                        // items that are not already selected.
                        totalAmount = totalAmount.add(new BigDecimal(selectedAmount));
                        refreshTotals();
                    }
                } catch (JSONException e) {
                    ErrorMessages.showToastOnContext(context, "获取列表失败");
                }


                break;
            case REQUEST_CODE_PACKAGE_RETURN:
                try {
                    // Results without "packageQuantity" leave every package and the total
                    // unchanged.
                    if (data.getExtras().containsKey("packageQuantity")) {
                        String price = NumberFormatUtil.formatPrice(data.getDoubleExtra("packagePrice", 0) + "");
                        String goodsCount = NumberFormatUtil.formatQuantity(data.getIntExtra("packageQuantity", 0));
                        String selectedAmount = NumberFormatUtil.formatAmount(BigDecimalUtil.multiply3(price, goodsCount));
                        // The package comes from pendingPackagePosition, which onGroupEditClick
                        // stored when it opened the package screen.
                        GoodsoutListBean.PackagesBean packagesBean = (GoodsoutListBean.PackagesBean) goodsExpandAdapter.getGroup(pendingPackagePosition);
                        packagesBean.setSelected(true);
                        packagesBean.setReturnPackagePrice(price);
                        packagesBean.setReturnPackageQuantity(goodsCount);
                        packagesBean.setReturnTotalPrice(NumberFormatUtil.formatAmount(BigDecimalUtil.multiply3(price, goodsCount)));
                        // While expanded, the package's selected items are counted in totalAmount.
                        // They are deselected and subtracted so the whole-package amount added
                        // below replaces them. When the package is collapsed their amounts are
                        // already out of the total.
                        if (packagesBean.isExpanded()) {
                            for (GoodsoutListBean.GoodsBean goodsBean : packagesBean.getGoods()) {
                                if (goodsBean.isSelected()) {
                                    goodsBean.setSelected(false);
                                    totalAmount = totalAmount.subtract(new BigDecimal(goodsBean.getReturnTotalPrice()));
                                }
                            }
                        }
                        goodsExpandAdapter.notifyDataSetChanged();
                        ViewUtil.setListViewHeight(expandableLv);
                        totalAmount = totalAmount.add(new BigDecimal(selectedAmount));
                        refreshTotals();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving the screen always asks first; finish runs only from the confirm button, and
        // cancel keeps the screen open.
        CommonDialog cancelDialog = new CommonDialog();
        cancelDialog.setContent(getString(R.string.order_cancel_tip));
        cancelDialog.setCancelBtnText("取消");
        cancelDialog.setOkBtnText("确定");
        cancelDialog.setCallback(new CommonDialog.CommonDialogCallback() {
            @Override
            public void commonDialogBtnCancelListener(int index, int code) {

            }

            @Override
            public void commonDialogBtnOkListener(int index, int code) {
                finish();
            }
        });
        DialogUtil.showDialogFragment(getSupportFragmentManager(), cancelDialog, CommonDialog.TAG2);
    }

    @Override
    public void onBillTypeSelected(int position, BillTypeBean bill) {
        // Only the index is stored. submitReturnOrder checks it against -1 and turns it into the
        // billType number.
        selectedBillType = position;
    }

    @Override
    protected void saveDevice() {
        // Shows the printer warning after the parent class's handling of a saved device.
        super.saveDevice();
        printerConnectWarningRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGroupReturnClick(int groupPositon, GoodsoutListBean.PackagesBean group) {
        // Expanding and collapsing is done only here, since the group-click listener set in
        // initGoodsLists swallows header taps. This keeps the list state and the totals in step.
        if (!group.isExpanded()) {
            expandableLv.expandGroup(groupPositon); //展开被选的group
            group.setExpanded(true);
        } else {
            expandableLv.collapseGroup(groupPositon);//收缩被选的group
            group.setExpanded(false);
        }
        // Selected items inside a package count toward totalAmount only while the package is
        // expanded. Example: one selected item worth 20.00 adds 20.00 on expand and removes 20.00
        // on collapse. submitReturnOrder uses the same rule and sends items only from expanded,
        // unselected packages.
        for (GoodsoutListBean.GoodsBean goodsBean : group.getGoods()) {
            if (goodsBean.isSelected()) {
                if (group.isExpanded()) {
                    totalAmount = totalAmount.add(new BigDecimal(goodsBean.getReturnTotalPrice()));
                } else {
                    totalAmount = totalAmount.subtract(new BigDecimal(goodsBean.getReturnTotalPrice()));
                }
            }
        }
        refreshTotals();
        goodsExpandAdapter.notifyDataSetChanged();
        ViewUtil.setListViewHeight(expandableLv);
    }

    @Override
    public void onGroupEditClick(int groupPositon, GoodsoutListBean.PackagesBean group) {
        // An unselected package opens the package return screen. A selected one is deselected and
        // its stored return total is subtracted.
        if (!group.isSelected()) {
            GoodsOutPackageInfoActivity.startForResult((Activity) context, 1015, REQUEST_CODE_PACKAGE_RETURN, JsonUtil.toJson2(group), GoodsOutReturnPackageEditActivity.class);
            // Stored here and read when the result arrives in onActivityResult under
            // REQUEST_CODE_PACKAGE_RETURN.
            pendingPackagePosition = groupPositon;
        } else {
            group.setSelected(false);
            totalAmount = totalAmount.subtract(new BigDecimal(group.getReturnTotalPrice()));
            refreshTotals();
            goodsExpandAdapter.notifyDataSetChanged();
            ViewUtil.setListViewHeight(expandableLv);
        }
    }

    @Override
    public void onChildReturnClick(int groupPosition, int childPosition, GoodsoutListBean.GoodsBean child) {
        // Items inside a package share returnGoods with standalone goods; the real group index
        // tells returnGoods which adapter to refresh.
        returnGoods(groupPosition, childPosition, child);
    }

    @Override
    public void onGoodsClick(int position, GoodsoutListBean.GoodsBean commGoods) {
        // -1 marks a standalone item throughout returnGoods and the REQUEST_CODE_GOODS_RETURN
        // result.
        returnGoods(-1, position, commGoods);
    }

    private void returnGoods(int groupPosition, int position, GoodsoutListBean.GoodsBean child) {
        // Tapping a selected item undoes its return: its stored total is subtracted first, then
        // its return fields are set to zero so a later pick starts clean.
        if (child.isSelected()) {
            child.setSelected(false);
            totalAmount = totalAmount.subtract(new BigDecimal(child.getReturnTotalPrice()));
            refreshTotals();
            child.setReturnTotalPrice("0.00");
            child.setReturnPrice("0.00");
            child.setReturnQuantity("0");
            if (groupPosition == -1) {
                goodsAdapter.notifyDataSetChanged();
            } else {
                goodsExpandAdapter.notifyDataSetChanged();
                ViewUtil.setListViewHeight(expandableLv);
            }
        } else {
            Intent goodsReturnIntent = new Intent(context, GoodsoutReturnAddActivity.class);
            // For an item inside a package, the quantity offered is package count times quantity
            // per package. Example: 3 packages of 4 each offer 12.
            if (groupPosition != -1) {
                GoodsoutListBean.PackagesBean packageBean = (GoodsoutListBean.PackagesBean) goodsExpandAdapter.getGroup(groupPosition);
                goodsReturnIntent.putExtra("quantity", NumberFormatUtil.formatQuantity(BigDecimalUtil.multiply3(packageBean.getPackageQuantity() + "", child.getQuantity())));
            } else {
                goodsReturnIntent.putExtra("quantity", NumberFormatUtil.formatQuantity(child.getQuantity()));
            }

            goodsReturnIntent.putExtra("goodsmes", JsonUtil.toJson2(child));
            goodsReturnIntent.putExtra("position", position);
            // position and groupPosition go out with the request, and onActivityResult reads them
            // back to find the item again.
            goodsReturnIntent.putExtra("groupPosition", groupPosition);
            goodsReturnIntent.putExtra("comeFromGoodsOutOrderReturn", true);
            startActivityForResult(goodsReturnIntent, REQUEST_CODE_GOODS_RETURN);
        }
    }

    private void initState() {
        themeColor = getResources().getColor(R.color.the_theme_color);
        grayColor = getResources().getColor(R.color.textcolor_gray_normal);
        // Bill types and adapters are built before loadGoodsOutOrder, which fills the adapters
        // through loadGoodsAndPackages.
        initBillTypes();    //加载结算项
        initGoodsLists();
        billDateMillis = System.currentTimeMillis();
        billDateTV.setText(DateFormats.dateFormat.format(billDateMillis));
        // The warning shows only when receipt printing is on and the saved printer is not bonded.
        boolean noSavedPrinter = AppState.receiptPrintEnabled && !BluetoothHelper.isSavedDeviceBonded();
        printerConnectWarningRl.setVisibility(noSavedPrinter ? View.VISIBLE : View.GONE);
        printtogglebtn.setChecked(AppState.receiptPrintEnabled);
        // The launching intent may already carry an order under "goodsoutmes"; without it the
        // screen starts empty.
        loadGoodsOutOrder(getIntent());
    }

    private void initGoodsLists() {
        goodsExpandAdapter = new GoodsoutReturnAdapter(context);
        expandableLv.setAdapter(goodsExpandAdapter);
        expandableLv.setPullLoadEnable(false);
        expandableLv.setPullRefreshEnable(false);
        // Returning true consumes header taps so the list never expands or collapses on its own,
        // outside onGroupReturnClick.
        expandableLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
        // This activity implements the listener interfaces of both adapters, and every return and
        // edit tap comes back to its methods.
        goodsExpandAdapter.setListener(this);

        goodsAdapter = new GoodsOutorderReturnGoodAdapter(context);
        goodsRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        goodsRv.setItemAnimator(new DefaultItemAnimator());
        goodsRv.setAdapter(goodsAdapter);
        goodsAdapter.setListener(this);
    }

    private void initBillTypes() {
        // Two settlement types: index 0 is cash refund and index 1 is deposit to account. Their
        // order has to match the billType numbers that printReceipt checks.
        billTypeNames = new ArrayList<>();
        billTypeNames.add("现金退款");
        billTypeNames.add("存入账户");
        BillTypeBean bt = new BillTypeBean(billTypeNames.get(0), false);
        billTypes.add(bt);
        for (int i = 1; i < billTypeNames.size(); i++) {
            BillTypeBean billTypeBean = new BillTypeBean(billTypeNames.get(i), false);
            billTypes.add(billTypeBean);
        }
        // Two columns, so both settlement types sit side by side in one row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        billTypeList.setLayoutManager(layoutManager);
        billTypeAdapter = new BillTypeAdapter(context);
        billTypeAdapter.setBillTypeSelectListener(this);
        billTypeAdapter.replaceAll(billTypes);
        billTypeList.setAdapter(billTypeAdapter);
    }

    private void bindListeners() {
        backBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        goodsoutorderll.setOnClickListener(this);
        goodsOutOrderReturnBtn.setOnClickListener(this);
        offsetToggleBtn.setOnCheckedChangeListener(this);
        billDateTV.setOnClickListener(this);
        outorderbilldateIv.setOnClickListener(this);
        printerConnectWarningRl.setOnClickListener(this);
        // Each change to the total's text runs amountWatcher, so every call to refreshTotals also
        // refreshes the offset and refund figures.
        totalAmountTV.addTextChangedListener(amountWatcher);
        printtogglebtn.setOnCheckedChangeListener(printSwitchListener);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.offset_tb) {
            // Only the colours change here; refreshPayAmounts below recomputes offsetArrears and
            // payAmount from the new toggle state.
            if (isChecked) {
                MobclickAgent.onEvent(context, "041201");
                offsetAmount1Tv.setTextColor(getResources().getColor(R.color.textcolor));
                offsetAmountTV.setTextColor(getResources().getColor(R.color.sub_textcolor));
            } else {
                offsetAmount1Tv.setTextColor(getResources().getColor(R.color.common_hint_color));
                offsetAmountTV.setTextColor(getResources().getColor(R.color.common_hint_color));
            }
            refreshPayAmounts();
        }
    }

    /**
     * 打印开关
     */
    private CompoundButton.OnCheckedChangeListener printSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The warning shows only when printing is switched on and the saved printer is not
            // bonded.
            boolean showWarning = isChecked && !BluetoothHelper.isSavedDeviceBonded();
            printerConnectWarningRl.setVisibility(showWarning ? View.VISIBLE : View.GONE);
        }
    };

    @SuppressLint({"SetTextI18n", "RtlHardcoded"})
    private void loadGoodsOutOrder(Intent data) {
        // Intents without "goodsoutmes" leave the screen unchanged. Any parse or conversion
        // failure below lands in the catch and shows a toast.
        if (data.hasExtra("goodsoutmes")) {
            try {
                GoodsoutListBean goodsoutListBean = JsonUtil.fromJson3(data.getExtras().getString("goodsoutmes"), GoodsoutListBean.class);
                if (null != goodsoutListBean) {
                    orderTimeMillis = goodsoutListBean.getBillDate();
                    ordertime.setText(DateFormats.dateFormat.format(orderTimeMillis));
                    orderpoeple.setText(goodsoutListBean.getUserName());
                    customerName = goodsoutListBean.getCustomerName();
                    goodsOutOrderNameTV.setText(customerName);
                    customerId = goodsoutListBean.getCustomerId();
                    orderId = goodsoutListBean.getOrderId();
                    pointAmount = goodsoutListBean.getPointAmount();
                    String discountAmountStr = goodsoutListBean.getDiscountAmount();
                    // A local that hides the field of the same name; from here to the end of this
                    // block, "pointAmount" means this local.
                    long pointAmount = goodsoutListBean.getPointAmount();
                    // The discount line shows when the order had a discount above 0.01 or any
                    // points; otherwise it is hidden and its text is cleared.
                    if (NumberFormatUtil.toDouble(discountAmountStr) > 0.01 || pointAmount > 0) {
                        BigDecimal discountAmount = new BigDecimal(discountAmountStr);
                        StringBuilder discountBuilder = new StringBuilder();
                        discountBuilder.append("销售开单时本单");
                        if (discountAmount.doubleValue() > 0.01) {
                            discountBuilder.append("优惠 ");
                            discountBuilder.append(NumberFormatUtil.formatAmount(discountAmount.toString()));
                            discountBuilder.append("元");
                            // The comma goes in only when a points part follows the discount part.
                            if (pointAmount > 0) {
                                discountBuilder.append("，");
                            }
                        }
                        if (pointAmount > 0) {
                            discountBuilder.append("积分");
                            discountBuilder.append(pointAmount);
                            discountBuilder.append("分");
                        }
                        discountTv.setVisibility(View.VISIBLE);
                        discountTv.setText(discountBuilder);
                    } else {
                        discountTv.setVisibility(View.GONE);
                        discountTv.setText(null);
                    }
                    if (!TextUtils.isEmpty(goodsoutListBean.getGoodsOutAccount())) {
                        goodsOutAccount = new BigDecimal(goodsoutListBean.getGoodsOutAccount());
                        // Positive means arrears, shown in the theme colour. Zero or less is shown
                        // as a balance in gray. The offset rows show only when the total shown
                        // right now is above zero.
                        if (goodsOutAccount.doubleValue() > 0) {
                            goodsOutAccountTV.setTextColor(themeColor);
                            if (NumberFormatUtil.toDouble(NumberFormatUtil.extractNumber(totalAmountTV.getText().toString())) > 0) {
                                offsetLayout.setVisibility(View.VISIBLE);
                                offsetSpace.setVisibility(View.VISIBLE);
                            } else {
                                offsetLayout.setVisibility(View.GONE);
                                offsetSpace.setVisibility(View.GONE);
                            }
                            goodsOutAccountTV.setVisibility(View.VISIBLE);
                            offsetAmountTV.setText("0.00 元");
                            goodsOutAccountTV.setText("欠款 " + NumberFormatUtil.formatAmount(goodsOutAccount.toString()) + " 元");
                            goodsOutOrderNameTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        } else if (goodsOutAccount.doubleValue() <= 0) {
                            goodsOutAccountTV.setTextColor(grayColor);
                            goodsOutAccountTV.setVisibility(View.VISIBLE);
                            if (NumberFormatUtil.toDouble(NumberFormatUtil.extractNumber(totalAmountTV.getText().toString())) > 0) {
                                offsetLayout.setVisibility(View.VISIBLE);
                                offsetSpace.setVisibility(View.VISIBLE);
                            } else {
                                offsetLayout.setVisibility(View.GONE);
                                offsetSpace.setVisibility(View.GONE);
                            }
                            // The balance is shown as a positive amount. Example: an account value
                            // of -30 is displayed as "余额 30.00 元".
                            goodsOutAccountTV.setText("余额 " + NumberFormatUtil.formatAmount(new BigDecimal(0).subtract(goodsOutAccount).toString()) + " 元");
                            goodsOutOrderNameTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        }
                        topayAmountTv.setText(NumberFormatUtil.formatAmount("0.00 元"));
                    } else {
                        // With no account data the customer is treated as owing nothing, so
                        // computeOffsetAmount and printReceipt work from zero.
                        goodsOutAccount = new BigDecimal("0");
                        goodsOutAccountTV.setText("余额 0.00 元");
                        goodsOutOrderNameTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    }
                    // This runs last because it resets totalAmount to zero, and the watcher then
                    // recomputes the offset rows from that zero total.
                    loadGoodsAndPackages(goodsoutListBean.getPackages(), goodsoutListBean.getGoods());
                }
            } catch (Exception e) {
                ErrorMessages.showToastOnContext(context, "获取列表失败");
            }
        }
    }

    private void loadGoodsAndPackages(ArrayList<GoodsoutListBean.PackagesBean> packages, List<GoodsoutListBean.GoodsBean> goods) {
        if (!CollectionUtil.isEmpty(packages)) {
            // 遍历包装箱取出包装箱中的商品
            for (GoodsoutListBean.PackagesBean packagesBean : packages) {
                // Each package's items are converted first, then the standalone goods, so every
                // price and quantity shown is in the same unit form before the adapters get them.
                resetGoodsPrices(packagesBean.getGoods());
            }
        }
        // 遍历单独商品
        resetGoodsPrices(goods);
        goodsAdapter.replaceAll(goods);
        // The expandable adapter is cleared even when the new order has no packages, so groups
        // from a previous order do not stay on screen.
        goodsExpandAdapter.clear();
        if (!CollectionUtil.isEmpty(packages)) {
            goodsExpandAdapter.setPackages(packages);
        }
        ViewUtil.setListViewHeight(expandableLv);
        // Nothing is selected in a freshly loaded order, so the total starts at zero.
        totalAmount = new BigDecimal("0");
        refreshTotals();
    }

    private void resetGoodsPrices(List<GoodsoutListBean.GoodsBean> goodss) {
        if (!CollectionUtil.isEmpty(goodss)) {
            for (GoodsoutListBean.GoodsBean goodsBean : goodss) {
                try {
                    String price;
                    String quantity;
                    // The conversions keep price times quantity unchanged. Example for bagSale 1:
                    // price 60 with packingQuantity 12 becomes 5.00, and quantity 2 becomes 24.
                    // Example for bagSale 2: price 2 with bulkQuantity 5 becomes 10, and quantity
                    // 15 becomes 3. Any other value is left as it is.
                    if (goodsBean.getBagSale() == 1) {
                        price = NumberFormatUtil.formatAmount(BigDecimalUtil.divide3(goodsBean.getPrice(), goodsBean.getPackingQuantity()));
                        quantity = NumberFormatUtil.formatQuantity(BigDecimalUtil.multiply3(goodsBean.getQuantity(), goodsBean.getPackingQuantity()));
                    } else if (goodsBean.getBagSale() == 2) {
                        price = NumberFormatUtil.formatAmount(BigDecimalUtil.multiply3(goodsBean.getPrice(), goodsBean.getBulkQuantity()));
                        quantity = NumberFormatUtil.formatQuantity(BigDecimalUtil.divide3(goodsBean.getQuantity(), goodsBean.getBulkQuantity()));
                    } else {
                        price = goodsBean.getPrice();
                        quantity = goodsBean.getQuantity();
                    }
                    goodsBean.setPrice(price);
                    goodsBean.setQuantity(quantity);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // The return screens start from the item's own bag sale, and appendGoodsJson sends
                // this value as "bagSale".
                goodsBean.setReturnBagSale(goodsBean.getBagSale());
            }
        }
    }

    /**
     * 提交开单数据
     */
    private void submitReturnOrder() {
        try {
            // An empty customer name means no order has been loaded. Each check below turns the
            // submit button back on before it returns.
            if (goodsOutOrderNameTV.getText().toString().equals("")) {
                goodsOutOrderReturnBtn.setEnabled(true);
                ErrorMessages.showToastOnContext(context, "请选择销售单");
                return;
            }
            JSONArray goods = new JSONArray();
            JSONArray packagesJson = new JSONArray();
            JSONArray goodsPrint = new JSONArray();
            List<JSONObject> packagesPrint = new ArrayList<>();
            List<GoodsoutListBean.GoodsBean> selectedGoodsOut = goodsAdapter.getSelectedGoods();
            if (!CollectionUtil.isEmpty(selectedGoodsOut)) {
                for (GoodsoutListBean.GoodsBean goodsBean : selectedGoodsOut) {
                    appendGoodsJson(goodsBean, goods, goodsPrint);
                }
            }
            // Packages are sent in one of two ways. A selected package goes whole, with its price
            // and count. An unselected but expanded package adds its selected items as separate
            // goods. A package that is collapsed and unselected sends nothing, which matches how
            // totalAmount is kept.
            List<GoodsoutListBean.PackagesBean> selectedPackages = goodsExpandAdapter.getPackages();
            if (!CollectionUtil.isEmpty(selectedPackages)) {
                for (GoodsoutListBean.PackagesBean packagesBean : selectedPackages) {
                    if (packagesBean.isSelected()) {
                        JSONObject packageJson = new JSONObject();
                        packageJson.put("packagePrice", packagesBean.getReturnPackagePrice());
                        packageJson.put("packageQuantity", packagesBean.getReturnPackageQuantity());
                        packageJson.put("packageId", packagesBean.getPackageId());
                        packagesJson.put(packageJson);
                        // packageJson is already in packagesJson, but both hold the same object,
                        // so the name and goods list added here are also in the string sent as
                        // "packages".
                        packageJson.put("packageName", packagesBean.getPackageName());
                        Object goodsItems = new JSONObject(JsonUtil.toJson2(packagesBean)).get("goods");

                        packageJson.put("goodsItems", goodsItems);
                        packagesPrint.add(packageJson);
                    } else if (packagesBean.isExpanded()) {
                        List<GoodsoutListBean.GoodsBean> goodsBeans = packagesBean.getGoods();
                        if (!CollectionUtil.isEmpty(goodsBeans)) {
                            for (GoodsoutListBean.GoodsBean goodsBean : goodsBeans) {
                                appendGoodsJson(goodsBean, goods, goodsPrint);
                            }
                        }
                    }
                }
            }
            // Refuses to submit when no goods and no packages are chosen.
            if (0 >= goods.length() && 0 >= packagesJson.length()) {
                goodsOutOrderReturnBtn.setEnabled(true);
                ErrorMessages.showToastOnContext(context, "请选择要退货物");
                return;
            }
            // A hidden settlement row means nothing is left to refund, since refreshPayAmounts
            // hides it when payAmount is not above zero. Index 0 is then used and sent as billType
            // 1.
            if (billTypeLl.getVisibility() != View.VISIBLE) {
                selectedBillType = 0;
            } else if (selectedBillType == -1) {
                goodsOutOrderReturnBtn.setEnabled(true);
                ErrorMessages.showToastOnContext(context, "请选择结算方式");
                return;   //校验是否选择了结算方式
            }
            String pointAmountStr = totalPointTv.getText().toString();
            int pointAmount = 0;
            // Points are read only from a visible numeric field; otherwise 0 is sent.
            if (NumberFormatUtil.isNumeric(pointAmountStr) && totalPointLl.getVisibility() == View.VISIBLE) {
                pointAmount = Integer.parseInt(pointAmountStr);
            }
            if (pointAmount < 0) {
                goodsOutOrderReturnBtn.setEnabled(true);
                ErrorMessages.showToastOnContext(context, "退积分值不能小于0");
                return;
            }
            // A LinkedHashMap, so the parameters keep the order in which they are added.
            orderParams = new LinkedHashMap<>(16);
            orderParams.put("orderId", orderId);
            orderParams.put("groupId", AppState.groupId);
            orderParams.put("customerId", customerId);
            orderParams.put("customerName", customerName);
            orderParams.put("totalAmount", totalAmount);
            orderParams.put("offsetArrears", offsetArrears);
            orderParams.put("stayBack", payAmount);
            orderParams.put("billType", selectedBillType + 1);
            // Sent in seconds. printReceipt multiplies by 1000 to get milliseconds back.
            orderParams.put("billDate", billDateMillis / 1000);
            orderParams.put("description", descriptionTV.getText().toString());
            orderParams.put("goods", goods.toString());
            orderParams.put("packages", packagesJson.toString());
            orderParams.put("pointAmount", pointAmount);
            orderParams.put("serviceContext", "{}");
            showLoading();
            NetRequest.requestCommon("goodsoutorderreturn", "add-goods-out-order-return-new-with-app-v440", orderParams, new CommonOkhttpReqListener() {

                @Override
                public void onSuccess(String responseData) {
                    try {
                        // checkResponse throws ServerException for an error response. Its message
                        // is shown, the screen stays open, and the finally block turns the button
                        // back on.
                        ServerException.checkResponse(responseData, context);
                        EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_GOODSOUT_RETURN_LIST));
                        ErrorMessages.showToastOnContext(context, "开单成功");
                        // Printing starts only when the print toggle is both visible and checked,
                        // and it runs before finish is called.
                        if (printtogglebtn.getVisibility() == View.VISIBLE && printtogglebtn.isChecked()) {
                            requestPermissionThenConnectPrinter();
                        }
                        finish();
                    } catch (ServerException e) {
                        ErrorMessages.showToastOnContext(context, e.getMessage());
                    } catch (JSONException e) {
                        onError(ErrorMessages.defaultMessage);
                    } finally {
                        hideLoading();
                        goodsOutOrderReturnBtn.setEnabled(true);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    hideLoading();
                    goodsOutOrderReturnBtn.setEnabled(true);
                    ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(errorMessage, context));
                }
            });
            // printgoods and printPackages are the lists that printReceipt prints. They are not
            // part of the goods and packages strings built above.
            orderParams.put("userName", orderpoeple.getText().toString());
            orderParams.put("printgoods", goodsPrint.toString());       //为打印单独添加新的字段
            orderParams.put("printPackages", packagesPrint);
        } catch (Exception e) {
            // Any failure while building the parameters, such as a JSON error, ends the attempt
            // and lets the user try again.
            hideLoading();
            goodsOutOrderReturnBtn.setEnabled(true);
            ErrorMessages.showToastOnContext(context, ErrorMessages.defaultMessage);
        }
    }

    private void appendGoodsJson(GoodsoutListBean.GoodsBean goodsBean, JSONArray goods, JSONArray goodsPrint) throws JSONException {
        // Unselected goods add nothing. goodsJson is put into goods before the print-only fields
        // are added, but both arrays hold the same object, so those later fields also appear when
        // goods is turned into a string in submitReturnOrder.
        if (goodsBean.isSelected()) {
            JSONObject goodsJson = new JSONObject();
            goodsJson.put("itemId", goodsBean.getItemId());
            goodsJson.put("bagSale", goodsBean.getReturnBagSale());
            goodsJson.put("price", goodsBean.getReturnPrice());
            goodsJson.put("quantity", goodsBean.getReturnQuantity());
            goodsJson.put("type", goodsBean.getType());
            goods.put(goodsJson);
            goodsJson.put("outUnit", goodsBean.getOutUnit());
            goodsJson.put("accessoryUnit", goodsBean.getAccessoryUnit());
            goodsJson.put("goodsName", goodsBean.getGoodsName());
            goodsJson.put("packingQuantity", goodsBean.getPackingQuantity());
            goodsJson.put("primaryUnit", goodsBean.getPrimaryUnit());
            goodsJson.put("bulkUnit", goodsBean.getBulkUnit());
            goodsJson.put("bulkQuantity", goodsBean.getBulkQuantity());
            goodsPrint.put(goodsJson);
        }
    }


    /**
     * 刷新需退款
     */
    private void refreshPayAmounts() {
        // The offset applies only when its row is visible and the toggle is on; otherwise the
        // whole total is to be paid back. Example: total 80 with arrears 50 gives an offset of 50
        // and a refund of 30, so the settlement row shows. Total 40 gives an offset of 40 and a
        // refund of 0, so the row hides.
        offsetArrears = new BigDecimal("0.0");
        if (offsetLayout.getVisibility() == View.VISIBLE) {
            if (offsetToggleBtn.isChecked()) {
                offsetArrears = computeOffsetAmount();
            }
        }
        payAmount = totalAmount.subtract(offsetArrears);
        offsetAmountTV.setText(NumberFormatUtil.formatAmount(offsetArrears.toString()) + " 元");
        topayAmountTv.setText(NumberFormatUtil.formatAmount(payAmount.toString()) + " 元");
        // Hiding the row here is what lets submitReturnOrder skip the settlement check and send
        // billType 1.
        if (payAmount.doubleValue() > 0.0) {
            billTypeLl.setVisibility(View.VISIBLE);
        } else {
            billTypeLl.setVisibility(View.GONE);
        }
    }


    private BigDecimal computeOffsetAmount() {
        // Returns the smaller of total and account, compared as doubles; when they are equal,
        // totalAmount is returned.
        if (totalAmount.doubleValue() > goodsOutAccount.doubleValue()) {
            return goodsOutAccount;
        } else {
            return totalAmount;
        }
    }

    private TextWatcher amountWatcher = new SimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable editable) {
            // Reads the figure from the displayed text rather than the totalAmount field, so it
            // sees what refreshTotals has just written.
            if (NumberFormatUtil.toDouble(NumberFormatUtil.extractNumber(totalAmountTV.getText().toString())) > 0) {

                offsetAmountTV.setText(NumberFormatUtil.formatAmount(computeOffsetAmount().toString()) + " 元");
                // The offset and refund rows apply only to customers with arrears; for a balance
                // or zero account they stay hidden.
                if (goodsOutAccount.doubleValue() > 0) {
                    offsetLayout.setVisibility(View.VISIBLE);
                    offsetSpace.setVisibility(View.VISIBLE);
                    topayAmountLl.setVisibility(View.VISIBLE);
                } else {
                    offsetLayout.setVisibility(View.GONE);
                    offsetSpace.setVisibility(View.GONE);
                    topayAmountLl.setVisibility(View.GONE);
                }
                refreshPayAmounts();
            } else {
                offsetLayout.setVisibility(View.GONE);
                offsetSpace.setVisibility(View.GONE);
                topayAmountLl.setVisibility(View.GONE);
                billTypeLl.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 刷新合计金额及对应积分值
     */
    private void refreshTotals() {
        // Setting this text fires amountWatcher, which recomputes the offset and the refund.
        totalAmountTV.setText(NumberFormatUtil.formatAmount(totalAmount.toString()) + " 元");
        // Points are worked out as total × pointsPerSpendUnit ÷ pointsSpendUnit. Example: total
        // 25.00 with 1 point per 10 spent gives 2.5 before formatInteger.
        totalPointTv.setText((NumberFormatUtil.formatInteger(totalAmount.doubleValue() * AppState.pointsPerSpendUnit / AppState.pointsSpendUnit)));
        // The points row shows only when something is selected and the original order carried
        // points.
        if (totalAmount.doubleValue() != 0 && pointAmount > 0) {
            totalPointLl.setVisibility(View.VISIBLE);
        } else {
            totalPointLl.setVisibility(View.GONE);
        }
    }


    /**
     * ==========================打印机相关代码=========================================
     */
    private BluetoothPrinter bluetoothPrinter = null;
    /**
     * Rebuilt on each printReceipt call and flushed to the printer after the title; printReceipt
     * returns what it holds at the end.
     */
    private StringBuffer printBuffer = null;

    private void requestPermissionThenConnectPrinter() {
        // Coarse location is asked for before connecting; if it is denied, a toast is shown and
        // nothing is printed.
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION};
        requestPermissions(permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                connectPrinter();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ErrorMessages.showToastOnContext(context, "权限被拒绝");
            }
        });
    }

    /**
     * 连接打印设备，成功后调用打印
     */
    private void connectPrinter() {
        MobclickAgent.onEvent(context, "041301");
        // Only a saved, bonded device is tried. If connecting fails, a toast is shown and the
        // shared connection state is set to false.
        if (BluetoothHelper.isSavedDeviceBonded()) {
            bluetoothPrinter = new BluetoothPrinter(this, AppState.printerAddress);
            boolean isPrinterConnectSuccess = bluetoothPrinter.connect();
            if (!isPrinterConnectSuccess) {
                ErrorMessages.showToastOnContext(context, "蓝牙打印机连接失败");
                BluetoothPrinter.setConnectionState(this, false);
            } else {
                printReceipt();

            }
        } else {
            ErrorMessages.showToastOnContext(context, "未连接蓝牙打印机");
        }
    }

    /**
     * Reads orderParams filled by submitReturnOrder, so it must run only after a submit. The title
     * is sent on its own with its own commands, then the body is built in a new buffer and sent in
     * one printText call. The returned string therefore leaves out the title.
     */
    public String printReceipt() {
        try {
            printBuffer = new StringBuffer();
            ReceiptPrinter receiptPrinter = new ReceiptPrinter();

            //打印单据抬头
            if (AppState.printPaperSize == 1) {
                receiptPrinter.appendLargeTitle(AppState.currentStoreName + "销售退货单据", false, printBuffer);
                bluetoothPrinter.sendCommand(14);
                bluetoothPrinter.sendCommand(15);
                bluetoothPrinter.printText(printBuffer.toString());
                printBuffer = new StringBuffer();

                bluetoothPrinter.sendCommand(0);
            } else {
                receiptPrinter.appendSectionTitle(AppState.currentStoreName + "销售退货单据", false, printBuffer);
                bluetoothPrinter.sendCommand(4);
                bluetoothPrinter.printText(printBuffer.toString());
                bluetoothPrinter.sendCommand(0);
                printBuffer = new StringBuffer();
            }

            receiptPrinter.appendBlankLines(1, printBuffer);
            // billDate was stored in seconds, so it is multiplied by 1000 to get back milliseconds
            // for formatting.
            Date id = new Date(((long) (orderParams.get("billDate"))) * 1000);
            receiptPrinter.appendLine("开单日期:" + DateFormats.dateFormat.format(id), printBuffer);
            receiptPrinter.appendLine("退货开单人:" + AppState.userName, printBuffer);
            receiptPrinter.appendSectionTitle("客户信息", true, printBuffer);
            receiptPrinter.appendLine("客户名:" + orderParams.get("customerName").toString(), printBuffer);
            receiptPrinter.appendSectionTitle("商品信息", true, printBuffer);
            receiptPrinter.appendGoodsHeader(true, printBuffer);
            receiptPrinter.appendDivider(true, printBuffer);
            receiptPrinter.appendGoodsList(printBuffer, orderParams.get("printgoods").toString(), false);
            receiptPrinter.appendDivider(true, printBuffer);
            receiptPrinter.appendPackages((List<JSONObject>) orderParams.get("printPackages"), printBuffer);
            receiptPrinter.appendTotal("退款总金额:" + NumberFormatUtil.formatAmount(orderParams.get("totalAmount").toString()) + " 元", printBuffer);
            receiptPrinter.appendSectionTitle("结账信息", true, printBuffer);

            // The offset line prints only under the same conditions that made refreshPayAmounts
            // apply an offset. Its figures are read back from the displayed text.
            if (goodsOutAccount.doubleValue() > 0 && offsetLayout.getVisibility() == View.VISIBLE && offsetToggleBtn.isChecked()) {
                receiptPrinter.appendTwoColumns("冲抵欠款:" + NumberFormatUtil.extractNumber(offsetAmountTV.getText().toString()) + " 元", "待退金额:" + NumberFormatUtil.extractNumber(topayAmountTv.getText().toString()) + " 元", printBuffer);
            }
            // The settlement type prints only when a refund remains: "1" is cash refund and "2" is
            // deposit to account.
            if (NumberFormatUtil.toDouble(NumberFormatUtil.extractNumber(topayAmountTv.getText().toString())) > 0) {
                switch (orderParams.get("billType").toString()) {
                    case "1":
                        receiptPrinter.appendLine("结算方式: 现金退款", printBuffer);
                        break;
                    case "2":
                        receiptPrinter.appendLine("结算方式: 存入账户", printBuffer);
                        break;
                }
            }

            // Any billType other than 1 gets a signature line; paper size 0 puts it on two lines
            // and other sizes on one.
            if (!"1".equals(orderParams.get("billType").toString())) {
                if (AppState.printPaperSize == 0) {
                    receiptPrinter.appendLine("本人确认以上交易", printBuffer);
                    receiptPrinter.appendLine("客户签名:", printBuffer);
                } else {
                    receiptPrinter.appendLine("本人确认以上交易  客户签名:", printBuffer);
                }
            }

            String remainAccount;
            // Works out what the customer owes after this return. Example with arrears 50 and an
            // offset applied: total 80 refunded as cash gives "0", and deposited to account gives
            // 50 − 80 = −30. Total 40 leaves a refund of 0.00 and gives 10. With no offset,
            // account deposits subtract the total and cash refunds leave the account unchanged.
            if (goodsOutAccount.doubleValue() > 0 && offsetLayout.getVisibility() == View.VISIBLE && offsetToggleBtn.isChecked()) {
                if (orderParams.get("billType").toString().equals("2") || NumberFormatUtil.extractNumber(topayAmountTv.getText().toString()).equals("0.00")) {
                    remainAccount = NumberFormatUtil.formatAmount(String.valueOf(goodsOutAccount.doubleValue() - Double.parseDouble(orderParams.get("totalAmount").toString())));
                } else {
                    remainAccount = "0";
                }
            } else {
                if (orderParams.get("billType").toString().equals("2")) {
                    remainAccount = NumberFormatUtil.formatAmount(String.valueOf(goodsOutAccount.doubleValue() - Double.parseDouble(orderParams.get("totalAmount").toString())));
                } else {
                    remainAccount = NumberFormatUtil.formatAmount(goodsOutAccount.toString());
                }
            }
            // A positive remainder prints as debt, a negative one prints as a balance with its
            // sign flipped, and zero prints nothing.
            if (Double.parseDouble(remainAccount) > 0) {
                receiptPrinter.appendDivider(true, printBuffer);
                Calendar calendar = Calendar.getInstance(); //得到当前日历
                receiptPrinter.appendLine("截止" + DateFormats.dateFormat.format(calendar.getTime()), printBuffer);
                receiptPrinter.appendLine("您累计欠款总金额为:" + NumberFormatUtil.formatAmount(remainAccount) + " 元", printBuffer);
            } else if (Double.parseDouble(remainAccount) < 0) {
                receiptPrinter.appendDivider(true, printBuffer);
                Calendar calendar = Calendar.getInstance(); //得到当前日历
                receiptPrinter.appendLine("截止" + DateFormats.dateFormat.format(calendar.getTime()), printBuffer);
                receiptPrinter.appendLine("您有余额:" + NumberFormatUtil.formatAmount(String.valueOf(-NumberFormatUtil.toDouble(remainAccount))) + " 元", printBuffer);
            }
            // The remark section appears only when the description was not empty when the order
            // was submitted.
            if (!orderParams.get("description").toString().equals("")) {
                receiptPrinter.appendSectionTitle("备注", true, printBuffer);
                receiptPrinter.appendLine(orderParams.get("description").toString(), printBuffer);
            }
            receiptPrinter.appendSectionTitle("店铺信息", true, printBuffer);
            receiptPrinter.appendLine("店名:" + AppState.currentStoreName, printBuffer);
            receiptPrinter.appendLine("联系方式:" + AppState.storeContact, printBuffer);
            receiptPrinter.appendLine("地址:" + AppState.storeShortAddress, printBuffer);
            receiptPrinter.appendSectionTitle("谢谢惠顾！", false, printBuffer);
            receiptPrinter.appendFeedLines(4, printBuffer);
            bluetoothPrinter.printText(printBuffer.toString());
        } catch (Exception e) {
            // A failure stops printing where it happened; the return below still gives back
            // whatever the buffer holds.
            e.printStackTrace();
        }
        return printBuffer.toString();
    }
}
