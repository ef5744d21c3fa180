/*
 * Shows one offline goods-out order that arrives as a serialized intent extra, and offers two
 * actions on it: delete it from the local repository, or print a receipt on a Bluetooth printer.
 * onCreate binds the views and wires the click listeners, then showOrderDetail stores the order in
 * offLineOrder and renders it. The goods JSON is turned into row maps in goodsItems, which back a
 * SimpleAdapter. Printing runs from a permission request to a bonded-printer check and then to
 * printReceipt, which builds a PrintCommander and hands it to PrintIntentService. printReceipt
 * reads the settlement label that showOrderDetail put into spinnerbillType, so it depends on the
 * display having run.
 */
package com.example.kingnew.goodsout.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.OffLineActivity;
import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.service.PrintIntentService;
import com.example.kingnew.user.bluetooth.BluetoothHelper;
import com.example.kingnew.user.print.PrintConnectionActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.ViewUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.timearea.DateFormats;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.kingnew.dian.OffLineCustomer;
import me.kingnew.dian.OffLineGoodsOutOrder;
import me.kingnew.zz.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The lint check is turned off for the whole class because many setText calls build their text by
 * concatenating amounts and unit labels.
 */
@SuppressLint("SetTextI18n")
public class OffLineGoodsOutMessageActivity extends OffLineActivity implements View.OnClickListener {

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
    @Bind(R.id.billAmount)
    TextView billAmount;
    @Bind(R.id.topayAmount)
    TextView topayAmount;
    @Bind(R.id.spinnerbillType)
    TextView spinnerbillType;
    @Bind(R.id.billTypell)
    LinearLayout billTypell;
    @Bind(R.id.actualAmount)
    TextView actualAmount;
    @Bind(R.id.actualAmountll)
    LinearLayout actualAmountll;
    @Bind(R.id.giveChangeAmount)
    TextView giveChangeAmount;
    @Bind(R.id.giveChangeAmountll)
    LinearLayout giveChangeAmountll;
    @Bind(R.id.description)
    TextView description;
    @Bind(R.id.outorderpeople)
    TextView outorderpeople;
    @Bind(R.id.outorderbilldate)
    TextView outorderbilldate;
    @Bind(R.id.testchexiaoimg)
    ImageView testchexiaoimg;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.goodsitemchexiao)
    Button goodsitemchexiao;//撤销按钮
    @Bind(R.id.customer_integral_tv)
    TextView customerIntegralTv;
    @Bind(R.id.customer_integral_ll)
    LinearLayout customerIntegralLl;
    @Bind(R.id.description_ll)
    LinearLayout descriptionLl;

    /**
     * Set once in showOrderDetail and reused by both the delete and the print paths. It stays null
     * when the extra is absent, and printReceipt then ends in its catch block with the failure
     * toast.
     */
    private OffLineGoodsOutOrder offLineOrder;
    private SimpleAdapter goodsAdapter;

    /**
     * The SimpleAdapter is built over this same list, and getView reads batchNumber back from it
     * by position, so both must refer to one list. Each row uses the keys name, outUnit, price
     * and, optionally, batchNumber.
     */
    private List<Map<String, String>> goodsItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_goodsoutmessage);

        // Must follow setContentView, because the lookups search the content view. setListeners
        // must follow bind, because the buttons are null until it runs.
        ButterKnife.bind(this);
        setListeners();
        //展示订单信息
        showOrderDetail();

    }

    private void setListeners() {
        idBtnback.setOnClickListener(this);

        printgoodsoutbtn.setOnClickListener(this);

        goodsitemchexiao.setOnClickListener(this);
    }

    private void showOrderDetail() {
        // The finally block pairs this with hideLoading, so the indicator is removed even when
        // parsing fails.
        showLoading();
        try {
            // A missing extra leaves the screen blank without a toast. An extra of another type
            // throws ClassCastException, which the catch turns into the failure toast.
            offLineOrder = (OffLineGoodsOutOrder) getIntent().getSerializableExtra("offLineGoodsOutOrder");

            if(offLineOrder != null){

                customeruser.setText(offLineOrder.getCustomerName());
                //展示商品
                String goods = offLineOrder.getGoods();
                if(!TextUtils.isEmpty(goods)){
                    //商品列表
                    JSONArray ja = new JSONArray(goods);
                    for(int i=0; i<ja.length(); i++){
                        JSONObject jsonObj = ja.getJSONObject(i);
                        String name = jsonObj.optString("goodsName");
                        String price = jsonObj.optString("price");
                        String quantity = jsonObj.optString("quantity");
                        String accessoryQuantity = jsonObj.optString("packingQuantity");
                        String primUnit = jsonObj.optString("primaryUnit");
                        String assUnit = jsonObj.optString("accessoryUnit");
                        String bulkUnit = jsonObj.optString("bulkUnit");
                        String bulkQuantity = jsonObj.optString("bulkQuantity");
                        String batchNumber = jsonObj.optString("batchNumber");
                        // bagSale selects the unit the goods were sold in: 1 picks the accessory
                        // unit, 2 picks the bulk unit, and 0, a missing key or any other value
                        // keeps the primary unit.
                        int bagSale = jsonObj.optInt("bagSale", 0);

                        String outUnit = primUnit;
                        switch (bagSale) {
                            case 1:
                                outUnit = assUnit;
                                break;
                            case 2:
                                outUnit = bulkUnit;
                                break;
                        }

                        Map<String, String> goodsItem = new ArrayMap<>();
                        StringBuilder goodsTitle = new StringBuilder();
                        goodsTitle.append(name);
                        // Used when both a packing quantity and an accessory unit are present. The
                        // price line then carries the sale unit, and the title shows the packing
                        // ratio. For example, bulkUnit "box" with bulkQuantity "5" adds " × 5
                        // bag/box" when primUnit is "bag". bulkQuantity is appended unformatted.
                        if(!TextUtils.isEmpty(accessoryQuantity) && !TextUtils.isEmpty(assUnit)){
                            quantity = NumberFormatUtil.formatQuantity(quantity);
                            goodsItem.put("outUnit", price + " 元/" + outUnit + " × " + quantity + " " + outUnit);
                            // The subtotal multiplies the price by the formatted quantity string.
                            // new BigDecimal throws on an empty or non-numeric price (optString
                            // gives "" for a missing key), and that aborts the rest of the
                            // display.
                            goodsItem.put("price", "小计: " + NumberFormatUtil.formatAmount(new BigDecimal(price).multiply(new BigDecimal(quantity)).toString()) + " 元");

                            goodsTitle.append("(");
                            goodsTitle.append(NumberFormatUtil.formatQuantity(accessoryQuantity)).append(" ").append(assUnit).append("/").append(primUnit);

                            if(!TextUtils.isEmpty(bulkUnit)){
                                goodsTitle.append(" × ").append(bulkQuantity).append(" ").append(primUnit).append("/").append(bulkUnit);
                            }

                            goodsTitle.append(")");
                            goodsItem.put("name", goodsTitle.toString());
                        }
                        else{
                            // Without packing data, the price line has no unit, and the primary
                            // unit appears in the title only when it is non-empty.
                            quantity = NumberFormatUtil.formatQuantity(quantity);
                            goodsItem.put("outUnit", price + " 元 × " + quantity);
                            goodsItem.put("price", "小计: " + NumberFormatUtil.formatAmount(new BigDecimal(price).multiply(new BigDecimal(quantity)).toString()) + " 元");
                            if(!TextUtils.isEmpty(primUnit)){
                                goodsTitle.append("(").append(primUnit).append(")");
                            }
                            goodsItem.put("name", goodsTitle.toString());
                        }

                        // The key is added only for a non-empty batch, and getView relies on that
                        // absence to hide the batch row.
                        if(!TextUtils.isEmpty(batchNumber)){
                            goodsItem.put("batchNumber", "生产日期/生产批号：" + batchNumber);
                        }

                        goodsItems.add(goodsItem);
                    }
                }

                // The count is shown in parentheses, and an empty list clears the label.
                if (!CollectionUtil.isEmpty(goodsItems))
                    goodsitemselect.setText("(" + goodsItems.size() + ")");
                else
                    goodsitemselect.setText("");

                // The from and to arrays pair by index: name goes to goodsoutname, outUnit to
                // goodsoutUnit, price to goodsoutPrice and batchNumber to batch_number_tv.
                goodsAdapter = new SimpleAdapter(context,
                        goodsItems,
                        R.layout.activity_goodsoutaddliststyle,
                        new String[]{"name","outUnit","price", "batchNumber"},
                        new int[]{R.id.goodsoutname,R.id.goodsoutUnit, R.id.goodsoutPrice, R.id.batch_number_tv}){
                    @Override
                    public View getView(final int position, View convertView, ViewGroup parent) {
                        // super.getView binds all four texts. A row without batchNumber gets empty
                        // text from SimpleAdapter, and the code below then hides that view.
                        View v = super.getView(position, convertView, parent);

                        String batchNumber = goodsItems.get(position).get("batchNumber");
                        TextView txtBatchNumber = (TextView) v.findViewById(R.id.batch_number_tv);
                        // Visibility is set in both branches because convertView may be a recycled
                        // row whose batch view was hidden or shown for another item.
                        if(TextUtils.isEmpty(batchNumber)){
                            txtBatchNumber.setVisibility(View.GONE);
                        }else{
                            txtBatchNumber.setVisibility(View.VISIBLE);
                        }
                        return v;
                    }
                };
                goodsitemlistview.setAdapter(goodsAdapter);
                ViewUtil.setListViewHeight(goodsitemlistview);


                totalAmount.setText(NumberFormatUtil.formatAmount(offLineOrder.getTotalAmount()) + " 元");
                discountAmount.setText(NumberFormatUtil.formatAmount(offLineOrder.getDiscountAmount()) + " 元");
                topayAmount.setText(NumberFormatUtil.formatAmount(offLineOrder.getBillAmount()) + " 元");

                //结算方式
                String billType = offLineOrder.getBillType();
                // Codes "1", "2" and "3" are replaced by their settlement labels. Any other code,
                // including "4", is shown as stored. Only "3" (full credit) hides the
                // cash-received and change rows.
                if(!TextUtils.isEmpty(billType))
                {
                    switch (billType)
                    {
                        case "1":
                            billType = "现金结算";
                            break;
                        case "2":
                            billType = "部分赊账";
                            break;
                        case "3":
                            billType = "全部赊账";
                            actualAmountll.setVisibility(View.GONE);
                            giveChangeAmountll.setVisibility(View.GONE);
                            break;
                    }
                }
                spinnerbillType.setText(billType);
                actualAmount.setText(NumberFormatUtil.formatAmount( offLineOrder.getActualAmount()) + " 元");
                giveChangeAmount.setText(NumberFormatUtil.formatAmount(offLineOrder.getGiveChangeAmount()) + " 元");
                description.setText(offLineOrder.getDescription());

                outorderpeople.setText(offLineOrder.getOrderCreater());
                String billDate = offLineOrder.getBillDate();
                String showBillDate = billDate;
                if(!TextUtils.isEmpty(billDate))
                {
                    //秒级时间戳转为毫秒后格式化
                    if(billDate.length() == 10){
                        showBillDate = DateFormats.dateFormat.format(Double.parseDouble(billDate + "000"));
                    }
                }
                outorderbilldate.setText(showBillDate);
                // Resets the scroll position to the top after the list height and the visibility
                // of rows have changed.
                scrollView.smoothScrollTo(0, 0);
                // The points row appears only for a strictly positive point amount, so zero or
                // negative values hide it.
                if (0 < offLineOrder.getPointAmount()) {
                    customerIntegralLl.setVisibility(View.VISIBLE);
                    customerIntegralTv.setText(offLineOrder.getPointAmount() + " 积分");
                } else {
                    customerIntegralLl.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(offLineOrder.getDescription()))
                    descriptionLl.setVisibility(View.GONE);
                else
                    descriptionLl.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Fields set before the failure keep their values, and the rest of the screen stays at
            // its layout defaults.
            ErrorMessages.showToastOnContext(context, "获取离线开单详情失败");
        }
        finally {
            hideLoading();
        }
    }

    @Override
    public void onClick(View view) {
        // All three buttons share this listener and are told apart by view id.
        switch (view.getId()){

            case R.id.id_btnback:
                onBackPressed();
                break;
            case R.id.printgoodsoutbtn:
                requestPrintPermission();
                break;
            case R.id.goodsitemchexiao:{
                // Deletion happens only after the user confirms. Cancelling just dismisses the
                // dialog.
                final CommonDialog dialog = new CommonDialog();
                dialog.setTitle("提示");
                dialog.setContent("确定删除该单据？");
                dialog.setCallback(new CommonDialog.CommonDialogCallback() {
                    @Override
                    public void commonDialogBtnOkListener(int index, int code) {
                        // The delete runs synchronously between these two calls. The caller then
                        // receives RESULT_OK and the screen closes, which also takes the dialog
                        // away.
                        goodsitemchexiao.setEnabled(false);
                        AreaRepository.getInstance(context).deleteGoodsOutOrder(offLineOrder);
                        goodsitemchexiao.setEnabled(true);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void commonDialogBtnCancelListener(int index, int code) {
                        dialog.dismiss();
                    }
                });
                DialogUtil.showDialogFragment(getSupportFragmentManager(), dialog, CommonDialog.TAG2);
                break;
            }
        }
    }

    /**
     * The print path continues only after ACCESS_COARSE_LOCATION is granted. A denial shows a
     * toast and stops there.
     */
    private void requestPrintPermission() {
        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        checkPrinterAndPrint();
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ErrorMessages.showToastOnContext(context, "权限被拒绝");
                    }
                });
    }

    private void checkPrinterAndPrint() {
        // Without a bonded saved printer, the user is sent to the connection screen. Nothing
        // resumes afterwards, so printing needs another tap.
        if (BluetoothHelper.isSavedDeviceBonded()) {
            printReceipt();
        } else {
            ErrorMessages.showToastOnContext(context, "未连接蓝牙打印机");
            startActivity(new Intent(context, PrintConnectionActivity.class));
        }
    }

    /**
     * Builds the receipt and hands it to the print service; it does nothing
     * else.
     */
    public void printReceipt(){
        try {
            PrintIntentService.PrintCommander printCommander = new PrintIntentService.PrintCommander();
            // A null customer throws at the screen-name check, and the whole print is abandoned
            // with a failure message.
            OffLineCustomer offLineCustomerBeanList = AreaRepository.getInstance(context).findCustomerById(offLineOrder.getCustomerId());

            // The header command sequence depends on AppState.printPaperSize being 1 or not.
            if (AppState.printPaperSize != 1) {
                printCommander
                        .addCommand(4)
                        .appendSectionTitle(AppState.currentStoreName + "销售单据", false)
                        .newLine()
                        .addCommand(0);
            }
            else {
                printCommander
                        .addCommand(14)
                        .addCommand(15)
                        .appendLargeTitle(AppState.currentStoreName + "销售单据", false)
                        .newLine()
                        .addCommand(0);
            }
            printCommander.appendBlankLines(1);

            // billDate is assumed to be whole seconds with no length check. Long.parseLong throws
            // on a null, empty or decimal value, and that abandons the print.
            Date date = new Date(Long.parseLong(offLineOrder.getBillDate()) * 1000);
            printCommander
                    .appendLine("开单日期:" + DateFormats.dateFormat.format(date))
                    .appendLine("开单人:" + AppState.userName);

            printCommander.appendSectionTitle("客户信息", true);

            // A screen name containing "ls" prints only the walk-in customer line. Otherwise the
            // name is printed, together with the screen name as the phone number unless
            // ViewUtil.hasAm is true for it, followed by the ID and address lines.
            if(!TextUtils.isEmpty(offLineCustomerBeanList.getScreenName()) && offLineCustomerBeanList.getScreenName().contains("ls")){
                printCommander.appendLine("零散客户");
            }
            else{
                if (ViewUtil.hasAm(offLineCustomerBeanList.getScreenName())) {
                    printCommander
                            .appendLine("客户名:" + offLineCustomerBeanList.getCustomerName());
                }
                else {
                    printCommander
                            .appendTwoColumns("客户名:" + offLineCustomerBeanList.getCustomerName(),
                                    "手机号:" + offLineCustomerBeanList.getScreenName());
                }

                printCommander
                        .appendLine("身份证号:" + offLineCustomerBeanList.getIdCardNo())
                        .appendLine("地址:" + offLineCustomerBeanList.getAddress());
            }

            printCommander
                    .appendSectionTitle("商品信息", true)
                    .appendGoodsHeader(false)
                    .appendDivider(true)
                    .appendGoodsList(offLineOrder.getGoods(), true)
                    .appendDivider(true)
                    .appendTotal("合计金额:" + NumberFormatUtil.formatAmount( offLineOrder.getTotalAmount()) + " 元");

            printCommander
                    .appendSectionTitle("结账信息", true);

            // The discount line is printed only when the parsed discount is positive.
            if(NumberFormatUtil.toDouble(offLineOrder.getDiscountAmount()) > 0){
                printCommander
                        .appendLine("优惠金额:" + NumberFormatUtil.formatAmount( offLineOrder.getDiscountAmount()) + " 元");
            }

            // Parsed with the same lenient conversion as the other amounts.
            if(NumberFormatUtil.toDouble(offLineOrder.getOffsetAmount()) != 0){
                printCommander.appendLine("用余额冲抵:" + NumberFormatUtil.formatAmount(offLineOrder.getOffsetAmount()) + " 元");
            }
            // The amount still to pay is the bill amount minus the offset. For example, a bill of
            // 100 with an offset of 30 prints 70. It appears only when there was a discount or a
            // non-zero offset.
            if(NumberFormatUtil.toDouble(offLineOrder.getDiscountAmount()) > 0 || NumberFormatUtil.toDouble(offLineOrder.getOffsetAmount()) != 0){
                printCommander
                        .appendLine("待付金额:" + NumberFormatUtil.formatAmount((NumberFormatUtil.toDouble(offLineOrder.getBillAmount()) - NumberFormatUtil.toDouble(offLineOrder.getOffsetAmount())) + "") + " 元"
                        );
            }
            if(offLineOrder.getPointAmount() > 0){
                printCommander
                        .appendLine("客户积分:" + offLineOrder.getPointAmount() + " 积分");
            }
            // The settlement label reused here is the text that showOrderDetail displayed. When
            // the offset covers the whole bill, for example bill 50 and offset 50, this line and
            // the payment details below are both skipped.
            if((NumberFormatUtil.toDouble(offLineOrder.getBillAmount()) - NumberFormatUtil.toDouble(offLineOrder.getOffsetAmount())) > 0){
                printCommander.appendLine("结算方式:" + spinnerbillType.getText());
            }


            String billType = offLineOrder.getBillType();


            if((NumberFormatUtil.toDouble(offLineOrder.getBillAmount()) - NumberFormatUtil.toDouble(offLineOrder.getOffsetAmount())) > 0){
                // A null billType throws here when the remaining amount is positive, and the print
                // is abandoned.
                switch (billType)
                {
                    case "1":
                        printCommander
                                .appendTwoColumns("实收现金:" + NumberFormatUtil.formatAmount(offLineOrder.getActualAmount()) + " 元", "找零:" + NumberFormatUtil.formatAmount(offLineOrder.getGiveChangeAmount()) + " 元");
                        break;
                    // For partial credit, the credit amount is appended as returned, without
                    // formatAmount.
                    case "2":
                        printCommander
                                .appendTwoColumns("实收现金:" + NumberFormatUtil.formatAmount(offLineOrder.getActualAmount()) + " 元", "赊账:" + offLineOrder.getCreditAmount() + " 元");
                        break;
                    // Full credit prints no payment line. Code "4" prints the amount received,
                    // followed by a note that the scanned payment record is authoritative.
                    case "3":
                        break;
                    case "4":
                        printCommander
                                .appendLine("实收:" + NumberFormatUtil.formatAmount(offLineOrder.getActualAmount()) + " 元");
                        printCommander
                                .appendSectionTitle("(" + "实收金额供参考，实际以扫码收款的支付信息为准" + ")", false);
                        break;
                }
            }

            // The divider and pickup acknowledgement are printed for every order.
            printCommander
                    .appendDivider(true)
                    .appendLine("上述商品清单所涉及的商品及数量，本人已提货签收");

            // The signature line appears for every bill type except "1", including null; printPaperSize
            // 0 splits it into two lines.
            if(!"1".equals(billType)){
                if (AppState.printPaperSize != 0) {
                    printCommander.appendLine("本人确认以上交易  客户签名:");
                } else {
                    printCommander.appendLine("本人确认以上交易")
                            .appendLine("客户签名:");
                }

            }

            // The remarks section is added only for a non-empty description.
            if(!TextUtils.isEmpty(offLineOrder.getDescription()))
            {
                printCommander.appendSectionTitle("备注", true)
                        .appendLine(offLineOrder.getDescription());
            }

            // The store block ends the receipt, and the feed lines advance the paper past the tear
            // point.
            printCommander
                    .appendSectionTitle("店铺信息", true)
                    .appendLine("店名:" + AppState.currentStoreName)
                    .appendLine("联系方式:" + AppState.storeContact)
                    .appendLine("地址:" + AppState.storeShortAddress)
                    .appendSectionTitle("谢谢惠顾！", false)
                    .appendFeedLines(4)
                    .newLine();
            // Only a receipt built without an exception reaches the print service.
            PrintIntentService.startPrint(context, printCommander);

        } catch (Exception e) {
            // Failures are logged and the user is told that nothing was printed.
            e.printStackTrace();
            ErrorMessages.showToastOnContext(context, "打印失败");
        }
    }


}
