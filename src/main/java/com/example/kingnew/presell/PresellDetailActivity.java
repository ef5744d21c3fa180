/*
 * Shows one presale order fetched from the server by the presellId extra, and lets the user print,
 * revoke or edit it, or turn it into a sale. onCreate binds views, registers with EventBus and
 * starts loadPresellOrder, whose success callback stores the response in orderBean and passes it
 * to showOrderDetail. updateOrderStatus then decides which status seal, revoke rows and action
 * buttons are visible. Print, edit, sell and revoke all read orderBean, so they assume a load has
 * succeeded. A successful revoke sets dataChanged, onBackPressed reports it as RESULT_OK, and a
 * PRE_SELL_UPDATE event triggers a fresh load.
 */
package com.example.kingnew.presell;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.goodsout.order.GoodsoutorderActivity;
import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.javabean.PreSellOrderDetailBean;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.GoodsOutPackageAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.service.PrintIntentService;
import com.example.kingnew.user.bluetooth.BluetoothHelper;
import com.example.kingnew.user.print.PrintConnectionActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.StoreManager;
import com.example.kingnew.util.ViewUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.timearea.DateFormats;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.dian.GoodsItemBean;
import me.kingnew.zz.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks: bindClickListeners registers this as the listener for the five buttons,
 * and onClick dispatches on the view id.
 */
public class PresellDetailActivity extends BaseActivity {
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.printgoodsoutbtn)
    Button printgoodsoutbtn;
    @Bind(R.id.customeruser)
    TextView customeruser;
    @Bind(R.id.goodsitemselect)
    TextView goodsitemselect;
    @Bind(R.id.goodsitemlistview)
    ListView goodsitemlistview;
    @Bind(R.id.totalAmount)
    TextView totalAmount;
    @Bind(R.id.discountAmount)
    TextView discountAmount;
    @Bind(R.id.amount_payable_tv)
    TextView amountPayableTv;
    @Bind(R.id.topay_amount_tv)
    TextView topayAmountTv;
    @Bind(R.id.AmountBalance_Layout)
    LinearLayout AmountBalanceLayout;
    @Bind(R.id.down_payment_tv)
    TextView downPaymentTv;
    @Bind(R.id.final_payment_tv)
    TextView finalPaymentTv;
    @Bind(R.id.description_tv2)
    TextView descriptionTv2;
    @Bind(R.id.description)
    TextView description;
    @Bind(R.id.description_ll)
    LinearLayout descriptionLl;
    @Bind(R.id.outorderpeople)
    TextView outorderpeople;
    @Bind(R.id.outorderbilldate)
    TextView outorderbilldate;
    @Bind(R.id.revoke_user)
    TextView revokeUser;
    @Bind(R.id.revoke_user_ll)
    LinearLayout revokeUserLl;
    @Bind(R.id.revoke_date)
    TextView revokeDate;
    @Bind(R.id.revoke_date_ll)
    LinearLayout revokeDateLl;
    @Bind(R.id.revoke_space)
    Space revokeSpace;
    @Bind(R.id.testchexiaoimg)
    ImageView testchexiaoimg;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.operate_ll)
    LinearLayout operateLl;
    @Bind(R.id.revoke_btn)
    TextView revokeBtn;
    @Bind(R.id.edit_btn)
    TextView editBtn;
    @Bind(R.id.sale_btn)
    TextView saleBtn;

    /**
     * Read once from the launching intent. It is the key of both the load request and the revoke
     * request, and it is forwarded to PresellActivity when editing.
     */
    private String presellId;
    /**
     * Set only after a successful revoke, and never cleared afterwards. onBackPressed turns it
     * into RESULT_OK so the caller can refresh.
     */
    private boolean dataChanged;
    /**
     * The last parsed server response, replaced on every reload. It is null until a response has
     * been parsed, and updateOrderStatus writes the current status back into its data.
     */
    private PreSellOrderDetailBean orderBean;
    /**
     * Created on the first revoke confirmation and reused afterwards, so its content and callback
     * are set only once.
     */
    private CommonDialog revokeDialog;

    /**
     * Launches with startActivityForResult under the caller's request code. The result is
     * RESULT_OK only when a revoke succeeded before leaving.
     */
    public static void start(Activity mContext, int code, String presellId) {
        Intent intent = new Intent(mContext, PresellDetailActivity.class);
        intent.putExtra("presellId", presellId);
        mContext.startActivityForResult(intent, code);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_presell_detail);
        ButterKnife.bind(this);
        // Registered before loadOrderFromIntent, so a PRE_SELL_UPDATE posted while the first load runs
        // still triggers a reload. Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Needs the fields that ButterKnife.bind has just filled; called any earlier, it would
        // dereference null buttons.
        bindClickListeners();
        loadOrderFromIntent();
    }

    // This method is called when a MessageEvent is posted
    @Subscribe
    public void onEventMainThread(MessageEvent messageEvent){
        // Any other message is ignored. A match re-runs the full load, which overwrites orderBean
        // and rebuilds the list adapter and every text field.
        if(messageEvent.getMsg().equals(MessageCollectUtil.PRE_SELL_UPDATE)){
            loadPresellOrder();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadOrderFromIntent() {
        Intent intent = getIntent();
        presellId = intent.getStringExtra("presellId");

        loadPresellOrder();
    }

    private void bindClickListeners() {
        idBtnback.setOnClickListener(this);
        printgoodsoutbtn.setOnClickListener(this);
        revokeBtn.setOnClickListener(this);
        editBtn.setOnClickListener(this);
        saleBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                onBackPressed();
                break;
            case R.id.printgoodsoutbtn:
               requestPrintPermission();
                break;
            case R.id.revoke_btn:
                confirmRevoke();
                break;
            case R.id.edit_btn:
                editPresellOrder();
                break;
            case R.id.sale_btn:
                //开单
                sellPresellOrder();
                break;
        }
    }

    /**
     * Printing is gated on ACCESS_COARSE_LOCATION. Only onGranted continues to the Bluetooth
     * check; a denial ends with a toast and prints nothing.
     */
    private void requestPrintPermission() {
        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionCallback() {
            @Override
            public void onGranted() {
                printIfBluetoothConnected();
            }

            @Override
            public void onDenied(List<String> q) {
                ErrorMessages.showToastOnContext(context, "权限被拒绝");
            }
        });
    }

    private void printIfBluetoothConnected() {
        // If the saved printer is not bonded, the user is sent to PrintConnectionActivity instead.
        // Nothing is queued, so after connecting the user has to tap print again.
        if (!BluetoothHelper.isSavedDeviceBonded()){
            ErrorMessages.showToastOnContext(context, "未连接蓝牙打印机");
            Intent intent = new Intent(context, PrintConnectionActivity.class);
            startActivity(intent);
        }else{
            printOrder();
        }
    }

    /**
     * Builds the receipt as a chain of commands on one PrintCommander and hands it to
     * PrintIntentService. The order fields come from orderBean, but the amounts and the remark are
     * copied from the TextViews, so the receipt matches what showOrderDetail rendered.
     */
    public void printOrder() {
        try {
            //打印
            PrintIntentService.PrintCommander pc = new PrintIntentService.PrintCommander();
            PreSellOrderDetailBean.DataBean dataBean = orderBean.getData();

            // The header uses different printer commands when AppState.printPaperSize is 1.
            if (AppState.printPaperSize != 1) {
                pc.addCommand(4)
                        .appendSectionTitle(AppState.currentStoreName + "预售单据", false)
                        .newLine()
                        .addCommand(0);
            } else {
                pc.addCommand(14);
                pc.addCommand(15);
                pc.appendLargeTitle(AppState.currentStoreName + "预售单据", false)
                        .newLine()
                        .addCommand(0);
            }

            pc.appendBlankLines(1);
            //打印单据的开单人 开单日期 信息
            pc.appendLine("开单时间:" + DateFormats.dateTimeFormat.format(dataBean.getPresellDate() * 1000L))//开单时间
                    .appendLine("开单人:" + dataBean.getOperatorUserName());//开单人

            //打印客户信息
            pc.appendSectionTitle("客户信息", true);
            // When ViewUtil.hasAm is true for the screen name, only the customer name is printed.
            // Otherwise the name and the screen name share one line in two columns.
            if (ViewUtil.hasAm(dataBean.getScreenName())) {
                pc.appendLine("客户名:" + dataBean.getCustomerName());//客户名
            } else {
                pc.appendTwoColumns("客户名:" + dataBean.getCustomerName(), "手机号:" + dataBean.getScreenName()); //客户名;手机号
            }

            pc.appendLine("地址:" + dataBean.getAddress());//地址
            //打印商品信息
            pc.appendSectionTitle("商品信息", true)
                    .appendGoodsHeader(false)
                    .appendDivider(true)
                    .appendGoodsList(JsonUtil.toJson2(dataBean.getGoodsItems()), true)
                    .appendDivider(true)
                    //合计金额：
                    .appendTotal("合计金额:" + totalAmount.getText());

            //结账信息
            pc.appendSectionTitle("结账信息", true);
            pc.appendLine("优惠金额:" + discountAmount.getText());
            pc.appendLine("应付金额:" + amountPayableTv.getText());
            pc.appendLine("定金:" + downPaymentTv.getText());
            pc.appendLine("待收尾款:" + finalPaymentTv.getText());
            if (!TextUtils.isEmpty(description.getText())) {
                pc.appendSectionTitle("备注", true)
                        .appendLine(description.getText().toString());
            }
            pc.appendSectionTitle("", false);
            pc.appendSectionTitle(getString(R.string.pesticide_attention), false);
            //商铺信息
            pc.appendSectionTitle("店铺信息", true)
                    .appendLine("店名:" + AppState.currentStoreName)
                    .appendLine("联系方式:" + AppState.storeContact)
                    .appendLine("地址:" + AppState.storeShortAddress);
            pc.appendSectionTitle("谢谢惠顾！", false)
                    .appendFeedLines(4)
                    .newLine();

            PrintIntentService.startPrint(context, pc);
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
        }
    }

    /**
     * Sends the revoke request with presellOrderStatus 0. The revoke button stays disabled until
     * either callback re-enables it, which keeps a second tap from sending a duplicate request.
     */
    private void revokePresellOrder() {
        showLoading();
        revokeBtn.setEnabled(false);
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("presellId", presellId);
        params.put("presellOrderStatus", 0);
        NetRequest.requestCommon("goodsoutorder", "revoke-presell", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String re) {
                hideLoading();
                revokeBtn.setEnabled(true);
                try {
                    // checkResponse runs before parsing, and its ServerException message is shown
                    // as a toast. A JSONException is routed to this listener's own onError
                    // instead.
                    ServerException.checkResponse(re);
                    JSONObject json = new JSONObject(re);
                    int code = json.optInt("code");
                    String message = json.optString("message");
                    if (code == 200) {
                        ErrorMessages.showToast("撤销成功");
                        //修改单据状态
                        int orderStatus = json.optInt("orderStatus");
                        updateOrderStatus(orderStatus);
                        dataChanged = true;
                    } else {
                        ErrorMessages.showToast(message);
                    }
                } catch (ServerException e) {
                    ErrorMessages.showToastOnContext(context, e.getMessage());
                } catch (JSONException e) {
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String errorString) {
                hideLoading();
                revokeBtn.setEnabled(true);
                ErrorMessages.showErrorToast(errorString);
            }
        });
    }

    /**
     * Opens PresellActivity in edit mode. Besides presellId and the bill date in milliseconds, it
     * passes the order data itself, a CustomerListBean, the goods as GoodsItemBean objects, and a
     * copyOrder JSON string that repeats the customer fields and the goods.
     */
    private void editPresellOrder() {
//员工是否能够修改他人单
        String operatorUserId = String.valueOf(orderBean.getData().getOperatorUserId());
        // With storeOwner off, only the operator who created the order may edit it. Ids
        // are compared as strings.
        if (!AppState.storeOwner && !operatorUserId.equals(AppState.userId)) {
            ErrorMessages.showToast("店员只能编辑自己开的单据");
            return;
        }

        Intent intent = new Intent(this.context, PresellActivity.class);
        intent.putExtra("presellId", presellId);
        intent.putExtra("isEdit", true);
        intent.putExtra("outorderbilldatelong", orderBean.getData().getPresellDate() * 1000L);//开单日期；
        PreSellOrderDetailBean.DataBean data = orderBean.getData();
        intent.putExtra("PreSellOrderDetailBeanData", data);

        //处理预售单赋值
        JSONObject copyObject = new JSONObject();
        try {
            CustomerListBean customerListBean = toCustomerListBean(data);
            List<GoodsItemBean> itemsList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray();
            // A JSONException while converting items stops the loop but not the method. The goods
            // converted up to that point are still sent, both in selectedList and in the goods
            // array.
            try {
                //商品信息
                for (PreSellOrderDetailBean.DataBean.GoodsItemsBean goodsItemsBean : orderBean.getData().getGoodsItems()) {
                    String json = JsonUtil.toJson2(goodsItemsBean);
                    GoodsItemBean goodsItemBean = JsonUtil.fromJson3(json, GoodsItemBean.class);

                    itemsList.add(goodsItemBean);
                    JSONObject gio = new JSONObject(JsonUtil.toJson2(goodsItemsBean));
                    // Every copied goods entry is tagged with type "1", the same value
                    // showOrderDetail sets on the beans.
                    gio.put("type", "1");
                    jsonArray.put(gio);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //客户信息
            copyObject.put("storeUserName", customerListBean.getCustomerName());
            copyObject.put("customerName", customerListBean.getCustomerName());
            copyObject.put("customerId", customerListBean.getCustomerId());
            copyObject.put("screenName", customerListBean.getScreenName());
            copyObject.put("accountval", customerListBean.getAccount());
            copyObject.put("goodsOutAccount", customerListBean.getAccount());
            copyObject.put("address", customerListBean.getAddress());
            copyObject.put("customermessage", JsonUtil.toJson2(customerListBean));
            copyObject.put("idCardNo", customerListBean.getIdCardNo());
            copyObject.put("goods", jsonArray);

            intent.putExtra("customerListBean", customerListBean);
            intent.putExtra("selectedList", (Serializable) itemsList);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        intent.putExtra("copyOrder", copyObject.toString());
        startActivity(intent);
    }

    /**
     * Opens GoodsoutorderActivity with pageFlag 2, the customer and the order data, so the presale
     * can be turned into a sale.
     */
    private void sellPresellOrder() {
        //跳转到开单页面
        Intent intent = new Intent(context, GoodsoutorderActivity.class);
        intent.putExtra("pageFlag", 2);
        //顾客信息
        intent.putExtra("customerListBean", toCustomerListBean(orderBean.getData()));
        intent.putExtra("PreSellOrderDetailBean", orderBean.getData());

       // Runs after the order data is attached but before startActivity, and rewrites each goods
       // item's batch number on the beans inside orderBean. Each item is looked up in
       // AreaRepository by itemId to get the category name and description for the pesticide
       // check. The change stays in orderBean, so a later print or edit from this page sees the
       // rewritten batch numbers until the next load.
       for(PreSellOrderDetailBean.DataBean.GoodsItemsBean goodsItemsBean : orderBean.getData().getGoodsItems()){
           GoodsItemBean goodsItemBeanForCategory = AreaRepository.getInstance(context).findGoodsItemById
                   (goodsItemsBean.getItemId());
           boolean isStorePesticide = GoodsItemHelper.isPesticideItem(
                   goodsItemBeanForCategory.getCategoryName(),
                   goodsItemBeanForCategory.getCategoryDescription());
           // the batch number is kept only when both checks pass
           goodsItemsBean.setBatchNumber((isStorePesticide &&StoreManager.isShanghaiOrGuangdong() ? goodsItemsBean.getBatchNumber() : ""));
       }
        startActivity(intent);
    }

    /**
     * Fetches the order by presellId and keeps the loading state shown until either callback runs.
     */
    private void loadPresellOrder() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("presellId", presellId);
        showLoading();
        NetRequest.requestCommon("goodsoutorder", "get-presell-order-by-order-id", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String re) {
                hideLoading();
                try {
                    ServerException.checkResponse(re);
                    // orderBean is assigned before the code is checked, so a non-200 response
                    // still replaces the previous order.
                    orderBean = JsonUtil.fromJson3(re, PreSellOrderDetailBean.class);
                    if (orderBean != null) {
                        if (orderBean.getCode() == 200) {
                            showOrderDetail(orderBean);
                        } else if (!TextUtils.isEmpty(orderBean.getMessage())) {
                            ErrorMessages.showToast(orderBean.getMessage());
                        } else {
                            // These calls reach this listener's own onError, which hides loading
                            // again and shows an error toast with an empty or exception message.
                            onError("");
                        }
                    } else {
                        onError("");
                    }
                } catch (ServerException e) {
                    // A ServerException from checkResponse leaves orderBean unchanged, because the
                    // assignment comes after the check.
                    ErrorMessages.showToast(e.getMessage());
                } catch (JSONException e) {
                    onError(e.getMessage());
                } catch (Exception e) {
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String errorString) {
                hideLoading();
                ErrorMessages.showErrorToast(errorString);
            }
        });
    }

    /**
     * Fills the screen from one response. Each goods item becomes a map of three display strings
     * (name, outUnit, price) for GoodsOutPackageAdapter, and the item beans themselves receive
     * outUnit and type. Any exception stops the fill and only shows an error toast, so the views
     * after the failing step keep their previous text.
     */
    @SuppressLint("SetTextI18n")
    private void showOrderDetail(PreSellOrderDetailBean orderBean) {
        try {
            PreSellOrderDetailBean.DataBean data = orderBean.getData();
            //根据单据状态进行设置页面
            updateOrderStatus(data.getOrderStatus());

            List<Map<String, String>> arrayList = new ArrayList<>();
            //商品信息
            Map<String, String> map;
            for (PreSellOrderDetailBean.DataBean.GoodsItemsBean goodsItemsBean : data.getGoodsItems()) {
                map = new HashMap<>();
                // The formatted price string is used both for display and as a BigDecimal factor,
                // so each subtotal is computed from the price as shown.
                String sellPrice = NumberFormatUtil.formatPrice(String.valueOf(goodsItemsBean.getPrice()));
                StringBuilder nameBuilder = new StringBuilder();
                StringBuilder outUnitBuilder = new StringBuilder();
                StringBuilder priceBuilder = new StringBuilder();
                String unitName = "";

                // When the packing quantity or the accessory unit is empty, there is no package to
                // describe. The unit price gets no unit suffix, and unitName stays empty.
                if (GoodsItemHelper.isEitherEmpty(goodsItemsBean.getPackingQuantity(),
                        goodsItemsBean.getAccessoryUnit())){
                    //自定义包装
                    String quantity = NumberFormatUtil.formatQuantity(goodsItemsBean.getQuantity());
                    nameBuilder.append(goodsItemsBean.getGoodsName());
                    if (!TextUtils.isEmpty(goodsItemsBean.getPrimaryUnit())) {
                        nameBuilder.append("(");
                        nameBuilder.append(goodsItemsBean.getPrimaryUnit());
                        nameBuilder.append(")");
                    }
                    outUnitBuilder.append(sellPrice);
                    outUnitBuilder.append(" 元");
                    outUnitBuilder.append(" × ");
                    outUnitBuilder.append(quantity);
                    priceBuilder.append("小计: ");
                    // The subtotal is price times quantity in BigDecimal. For example, a shown
                    // price of 12.50 and a quantity of 3 give 37.50, which formatAmount then
                    // formats.
                    priceBuilder.append(NumberFormatUtil.formatAmount(new BigDecimal(sellPrice).multiply(new BigDecimal(quantity)).toString()));
                    priceBuilder.append(" 元");
                }else{
                    String quantity = NumberFormatUtil.formatQuantity(goodsItemsBean.getQuantity());

                    // bagSale chooses which unit the price and quantity refer to: 0 is primary, 1
                    // is accessory and 2 is bulk. Any other value falls back to primary.
                    switch (goodsItemsBean.getBagSale()) {
                        case 0:
                            unitName = goodsItemsBean.getPrimaryUnit();
                            break;
                        case 1:
                            unitName = goodsItemsBean.getAccessoryUnit();
                            break;
                        case 2:
                            unitName = goodsItemsBean.getBulkUnit();
                            break;
                        default:
                            //默认显示主单位
                            unitName = goodsItemsBean.getPrimaryUnit();
                            break;
                    }

                    //商品名称及包装
                    nameBuilder.append(goodsItemsBean.getGoodsName());
                    nameBuilder.append("(");
                    nameBuilder.append(NumberFormatUtil.formatQuantity(goodsItemsBean.getPackingQuantity()));
                    nameBuilder.append(" ");
                    nameBuilder.append(goodsItemsBean.getAccessoryUnit());
                    nameBuilder.append("/");
                    nameBuilder.append(goodsItemsBean.getPrimaryUnit());
                    if (!TextUtils.isEmpty(goodsItemsBean.getBulkUnit())) {
                        nameBuilder.append(" × ");
                        nameBuilder.append(goodsItemsBean.getBulkQuantity());
                        nameBuilder.append(" ");
                        nameBuilder.append(goodsItemsBean.getPrimaryUnit());
                        nameBuilder.append("/");
                        nameBuilder.append(goodsItemsBean.getBulkUnit());
                    }
                    nameBuilder.append(")");

                    //单价
                    outUnitBuilder.append(sellPrice);
                    outUnitBuilder.append(" 元");
                    outUnitBuilder.append("/");
                    outUnitBuilder.append(unitName);
                    outUnitBuilder.append(" × ");
                    outUnitBuilder.append(quantity);
                    outUnitBuilder.append(" ");
                    outUnitBuilder.append(unitName);

                    //小计
                    priceBuilder.append("小计: ");
                    priceBuilder.append(NumberFormatUtil.formatAmount(new
                            BigDecimal(sellPrice).multiply(new BigDecimal
                            (quantity)).toString()));
                    priceBuilder.append(" 元");
                }

                // A unit getter may return null, so the value is turned into an empty string
                // before it is stored as the item's outUnit.
                if (TextUtils.isEmpty(unitName)) {
                    unitName = "";
                }
                // These writes change the beans inside orderBean. printOrder and editPresellOrder
                // serialize those same goods items, so they see this outUnit and type "1".
                goodsItemsBean.setOutUnit(unitName);
                goodsItemsBean.setType("1");
                map.put("name", nameBuilder.toString());
                map.put("outUnit", outUnitBuilder.toString());
                map.put("price", priceBuilder.toString());
                arrayList.add(map);
            }

            GoodsOutPackageAdapter adapter = new GoodsOutPackageAdapter(context, arrayList);
            goodsitemlistview.setAdapter(adapter);
            ViewUtil.setListViewHeight(goodsitemlistview);
            //总计
            goodsitemselect.setText("(" + arrayList.size() + " )");
            customeruser.setText(data.getCustomerName());
            //合计金额  优惠金额 应付金额 到期总额
            totalAmount.setText(NumberFormatUtil.formatAmount(data.getTotalAmount()) + " 元");
            discountAmount.setText(NumberFormatUtil.formatAmount(data.getDiscountAmount()) + " 元");
            // Payable is recomputed here as total minus discount rather than read from the
            // response; for example, 100 and 15 show 85. payableAmount from the response goes to
            // topayAmountTv instead.
            amountPayableTv.setText(NumberFormatUtil.formatAmount(data.getTotalAmount() - data.getDiscountAmount()) + " 元");

            // The deposit is drawn in the theme color when it is above zero, and in the regular
            // text color otherwise.
            int amountColor = data.getDepositAmount() > 0 ? (getResources().getColor(R.color.the_theme_color)) : (getResources().getColor(R.color.textcolor_333));
            topayAmountTv.setText(NumberFormatUtil.formatAmount(data.getPayableAmount()) + " 元");
            downPaymentTv.setTextColor(amountColor);
            downPaymentTv.setText(NumberFormatUtil.formatAmount(data.getDepositAmount()) + " 元");
            finalPaymentTv.setText(NumberFormatUtil.formatAmount(data.getFinalAmount()) + " 元");
            description.setText(data.getDescription());
            outorderpeople.setText(data.getOperatorUserName());
            outorderbilldate.setText(DateFormats.dateTimeFormat.format(data.getPresellDate() * 1000L));
            //撤销人 撤销时间
            revokeUser.setText(data.getRevokeUserName());
            // The revoke date is formatted for every order, but updateOrderStatus makes its row
            // visible only for status 0.
            revokeDate.setText(DateFormats.dateTimeFormat.format(data.getRevokeDate() * 1000L));
        } catch (Exception e) {
            ErrorMessages.showErrorToast(e.getMessage());
        }

    }

    /**
     * 根据订单状态处理页面
     */
    private void updateOrderStatus(int orderStatus) {
        // Requires a loaded orderBean. The write keeps the stored status in step with what the
        // page shows after a revoke.
        orderBean.getData().setOrderStatus(orderStatus);

        int revokeVisible = View.GONE;
        int orderImgVisible = View.VISIBLE;
        int orderStatusVisible = View.GONE;
        int imgRes = R.drawable.yichexiao;
        // Status 0 keeps the default seal, shows the revoke user, date and spacer, and hides the
        // action bar and print button. Status 2 shows the sold seal and hides the revoke rows,
        // action bar and print button. Any other status hides the seal and the revoke rows and
        // shows the action bar and print button.
        switch (orderStatus) {
            case 0:
                //已撤销
                orderStatusVisible = View.GONE;
                revokeVisible = View.VISIBLE;
                break;
            case 2:
                //已开单
                imgRes = R.drawable.ic_seal_sold;
                break;
            default:
                orderImgVisible = View.GONE;
                orderStatusVisible = View.VISIBLE;
                break;
        }
        testchexiaoimg.setImageResource(imgRes);
        testchexiaoimg.setVisibility(orderImgVisible);

        revokeSpace.setVisibility(revokeVisible);
        revokeDateLl.setVisibility(revokeVisible);
        revokeUserLl.setVisibility(revokeVisible);

        operateLl.setVisibility(orderStatusVisible);
        printgoodsoutbtn.setVisibility(orderStatusVisible);
    }

    /**
     * The layout's back button also routes here, so both ways out return RESULT_OK after a
     * successful revoke. Otherwise no result is set here.
     */
    @Override
    public void onBackPressed() {
        if (dataChanged) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    private void confirmRevoke() {
        //店员只能操作自己开的单据
        String operatorUserId = String.valueOf(orderBean.getData().getOperatorUserId());

        // Same ownership rule as editing: with storeOwner off, only the creator may
        // revoke.
        if (!AppState.storeOwner && !operatorUserId.equals(AppState.userId)) {
            ErrorMessages.showToast("店员只能撤销自己开的单据");
            return;
        }

        // The dialog only asks for confirmation. The request is sent from its OK callback, and
        // cancel does nothing.
        if (revokeDialog == null) {
            revokeDialog = new CommonDialog();
            revokeDialog.setContent((CharSequence) "确定撤销该销售单？");
            revokeDialog.setCallback(new CommonDialog.CommonDialogCallback() {
                @Override
                public void commonDialogBtnOkListener(int index, int code) {
                    revokePresellOrder();
                }

                @Override
                public void commonDialogBtnCancelListener(int index, int code) {

                }
            });
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), revokeDialog, CommonDialog.TAG2);
    }

    /**
     * Copies the customer fields that the sale and edit screens need out of the order data,
     * converting customerId to a String.
     */
    private CustomerListBean toCustomerListBean(PreSellOrderDetailBean.DataBean dataBean) {
        CustomerListBean customerListBean = new CustomerListBean();
        customerListBean.setCustomerId(String.valueOf(dataBean.getCustomerId()));
        customerListBean.setCustomerName(dataBean.getCustomerName());
        customerListBean.setScreenName(dataBean.getScreenName());
        customerListBean.setAccount(dataBean.getAccount());
        customerListBean.setAddress(dataBean.getAddress());
        customerListBean.setIdCardNo(dataBean.getIdCardNo());
        return customerListBean;
    }
}
