/*
 * Runs sales, sales returns, presells and offline sales through the app's screens, then checks the
 * resulting toasts, amounts, customer debt, stock and printed receipts. Most tests start from
 * sell, which registers a shop, creates 尿素, buys 50 bags at 60 when the picker finds no stock, and
 * sells 3 at 100 to 张三. That sale has 20 off and 200 paid, so 3 × 100 − 20 = 280 is due and 80
 * stays owed. Later helpers build on that state: returnOneBag and sellOffline act on the first
 * goods and customer, customerRow reads 张三's debt, and network switches the shadowed connectivity
 * between Wi-Fi and none. Receipts are read by capturing System.out while an action runs.
 */
package com.example.kingnew.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** J29–J41: sales orders, sales returns, presell orders and offline sales. */
public class SalesJobsTest extends AppTestBase {

    /**
     * Set once the subcategory exists, so a second addGoods in the same test only selects it.
     * JUnit 4 makes a new instance for each test, so every test starts with false.
     */
    private boolean categoryAdded;

    private String screen() {
        return phone.describe();
    }

    private String text(String id) {
        // Unlike the other test classes' text helpers, this searches only the activity's window,
        // never a dialog's.
        return ((TextView) phone.find(phone.activity().getWindow().getDecorView(), id)).getText().toString();
    }

    private String lastToast() {
        // Throws when no toast has been shown yet.
        return phone.allToasts().get(phone.allToasts().size() - 1);
    }

    /** On the goods picker of a sale: adds a goods item (肥料-氮肥, bags of 40 kg) through 新增商品. */
    private void addGoods(String name, String price) {
        phone.tap("新增商品");
        phone.tap("categoryidll");
        // First call only: creates the subcategory under row 1 of first_rv through manage_btn.
        if (!categoryAdded) {
            phone.tap("manage_btn");
            phone.row("first_rv", 1);
            phone.tap("添加");
            phone.tap("manage_btn");
            categoryAdded = true;
        }
        phone.row("first_rv", 1);
        phone.row("second_rv", 0);
        phone.type("goodsname", name);
        phone.tap("primary_unit_rb");
        phone.type("packingQuantity", "40");
        phone.type("salesGuidancePrice", price);
        phone.tap("goodsitemsave");
        // The save must succeed before the helper returns to the picker.
        assertEquals("保存成功", lastToast());
    }

    /** On the goods picker: picks row n at its price; with no stock the sale offers 去进货, where bought bags come in at 60 from a new supplier. */
    private void pick(int row, String quantity, String bought) {
        // With bought null, the goods must already have stock; otherwise the stock alert must
        // appear and a purchase runs inside the sale.
        phone.row("goodsitem_list_recyclerview", row);
        phone.type("quantity_et", quantity);
        phone.tap("confirm_btn");
        if (bought != null) {
            assertScreen("GoodsOutQuantityAlertDialog");
            // btn_cancel on the alert leads into a purchase; the price and quantity typed next
            // belong to it, at 60 a bag.
            phone.tap("btn_cancel");
            phone.type("price_et", "60");
            phone.type("quantity_et", bought);
            phone.tap("confirm_btn");
            phone.tap("addgoodsarrbtn");
            // A new supplier is made during the purchase. save_btn twice saves it and then the
            // purchase, which must succeed before confirm_btn returns to the sale.
            phone.tap("add_btn");
            phone.type("name_tv", "化肥厂");
            phone.type("contact_name", "王厂长");
            phone.type("telphone_tv", "13900000001");
            phone.tap("save_btn");
            phone.tap("save_btn");
            assertEquals("开单成功", lastToast());
            phone.tap("confirm_btn");
        }
        // Either way, the helper ends back on the sale's goods picker.
        assertScreen("GoodsOutOrderItemSelectActivity");
    }

    /** From the goods picker to the order screen with a new customer 张三. */
    private void newCustomer() {
        phone.tap("addgoodsarrbtn");
        phone.tap("id_addcustomer");
        phone.type("user_name_tv", "张三");
        phone.type("telphone_tv", "13700000001");
        phone.tap("customersave");
        // Ends on the sale order screen with 张三 chosen.
        assertScreen("GoodsOutOrderActivity440");
    }

    /** Registers and sells 3 bags of 尿素 (100 each, 50 bought first) to 张三: 20 off, 200 paid, 80 on credit. */
    private void sell(String number) {
        sell(number, false);
    }

    /** As sell(number); with print, the receipt goes to the phone's printer (connected first), and its text is returned. */
    private String sell(String number, boolean print) {
        register(number, "abc12345");
        phone.tap("销售开单");
        addGoods("尿素", "100");
        pick(0, "3", "50");
        newCustomer();
        // 3 × 100 = 300, minus 20 off, leaves 280 due. billType row 2 is partial credit, so 280 −
        // 200 = 80 shows as credit.
        phone.type("discountAmount", "20");
        phone.row("billType_list", 2);
        phone.type("actualAmount", "200");
        assertEquals("80.00 元", text("creditAmount"));
        if (print) {
            phone.tap("printtogglebtn");
            // With printing on and no printer, the warning appears; tapping it opens the printer
            // screen, so connectPrinter runs before the save.
            phone.tap("printer_connect_warning_rl");
            connectPrinter();
        }
        // Capture covers only the save tap; sell(number) ignores the returned text.
        String receipt = printed(() -> phone.tap("goodsitemsave"));
        assertEquals("开单成功", lastToast());
        assertScreen("MainActivity");
        return receipt;
    }

    /** On the printer screen: picks the printer the search found and goes back. */
    private void connectPrinter() {
        assertScreen("PrintConnectionActivity");
        // Row 0 of unbondDevices is the device the search found; tapping it connects, per the 已连接
        // toast.
        phone.row("unbondDevices", 0);
        assertEquals("已连接", lastToast());
        phone.tap("btn_ok");
    }

    /** Taps a print button twice: the first time the app asks for a printer, which is then connected. */
    private String printWith(String button) {
        // The first tap finds no printer and opens the printer screen; only the second tap's
        // output is captured.
        phone.tap(button);
        connectPrinter();
        return printed(() -> phone.tap(button));
    }

    /** Turns on the home-grid icons with these labels (添加更多功能). */
    private void addIcons(String... labels) {
        phone.tap("添加更多功能");
        for (String label : labels) phone.tap(label);
        phone.back();
    }

    /** From the home screen: returns 1 of the 3 bags of the sale, its refund set against the 80 owed, the rest (20) paid back in cash. */
    private void returnOneBag() {
        phone.tap("销售退货开单");
        // Row 0 of goods_out_rv is the sale to return from; edit_btn lets the quantity drop from 3
        // to 1.
        phone.row("goods_out_rv", 0);
        phone.tap("edit_btn");
        phone.type("quantity", "1");
        phone.tap("goodsoutreturnbtn");
        // One bag at 100 gives 100.
        assertEquals("100.00 元", text("totalAmount"));
        phone.tap("offset_tb");
        phone.row("billType_list", 0);
        // With the refund offset against the 80 owed and billType row 0, 100 − 80 = 20 remains to
        // pay back.
        assertEquals("20.00 元", text("topay_amount_tv"));
        phone.tap("goodsoutorderreturnbtn");
        assertEquals("开单成功", lastToast());
    }

    /** The customer list's row of 张三 (name, phone, debt). */
    private String customerRow() {
        phone.tap("客户管理");
        String rows = screen();
        phone.back();
        // Cuts from "row 0:" to the next line break. If either indexOf gives −1, substring throws,
        // so the list must show a row 0 followed by a line break, and 张三 must be that first row.
        return rows.substring(rows.indexOf("row 0:"), rows.indexOf('\n', rows.indexOf("row 0:")));
    }

    /** Text the app sent to the printer while the action ran. */
    private String printed(Runnable action) {
        // The original stream is restored in finally, so an exception in the action does not leave
        // System.out redirected.
        PrintStream out = System.out;
        ByteArrayOutputStream paper = new ByteArrayOutputStream();
        // autoflush is on, so each println reaches the buffer at once.
        System.setOut(new PrintStream(paper, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        // Decoded with the platform's default charset.
        return paper.toString();
    }

    /** Registers, adds 尿素 and makes a presell of 10 bags for a new customer 张三 with 300 paid down. */
    private void presell(String number) {
        register(number, "abc12345");
        phone.tap("销售开单");
        addGoods("尿素", "100");
        phone.back();
        phone.tap("预售");
        phone.tap("add_presell_btn");
        phone.tap("customer_select_ll");
        phone.tap("id_addcustomer");
        phone.type("user_name_tv", "张三");
        phone.type("telphone_tv", "13700000001");
        phone.tap("customersave");
        assertEquals("张三", text("customer_name_tv"));
        phone.row("goodsitem_list_recyclerview", 0);
        phone.type("quantity_et", "10");
        phone.tap("confirm_btn");
        phone.tap("addgoodsarrbtn");
        assertScreen("PresellActivity");
        phone.type("down_payment_tv", "300");
        // 10 × 100 = 1000, minus 300 down, leaves 700 as the final payment.
        assertEquals("700.00 元", text("final_payment_tv"));
        phone.tap("goodsitemsave");
        assertEquals("保存成功", lastToast());
        assertScreen("PresellListActivity");
    }

    private void network(boolean on) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A CONNECTED Wi-Fi NetworkInfo switches the network on; null leaves no active network,
        // which the offline screens report as unavailable.
        org.robolectric.Shadows.shadowOf(manager).setActiveNetworkInfo(on ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED) : null);
    }

    /** After sell(): with no network, sells 2 bags to 张三 all on credit from 离线销售. */
    private void sellOffline() {
        addIcons("离线 销售");
        // The network goes off before 离线销售 and stays off until a test calls network(true).
        network(false);
        phone.tap("离线销售");
        phone.tap("add_btn");
        phone.row("goodsitem_list_recyclerview", 0);
        phone.type("quantity_et", "2");
        phone.tap("confirm_btn");
        phone.tap("addgoodsarrbtn");
        // Row 0 is 张三 from sell, and billType row 0 puts the whole 2 × 100 = 200 on credit.
        phone.row("customer_rv", 0);
        phone.row("billType_list", 0);
        phone.tap("goodsitemsave");
        assertScreen("OffLineGoodsoutOrderListActivity");
    }

    @Test
    public void createSalesOrder() {
        String receipt = sell("13800001701", true);
        // The receipt must name the goods with its packing and show the 280 due.
        assertTrue(receipt, receipt.contains("printer: 尿素(40 kg/袋)") && receipt.contains("printer: 待付金额:280.00 元"));
        phone.tap("销售明细");
        // 销售明细 lists the sale at 280, after the discount.
        assertTrue(screen().contains("row 0: 张三 | 280.00 元"));
    }

    @Test
    public void browseSalesRecords() {
        sell("13800001702");
        phone.tap("销售开单");
        pick(0, "1", null);
        // Second sale: 1 bag to the same customer, with billType row 1 (cash).
        phone.tap("addgoodsarrbtn");
        phone.row("customer_rv", 0);
        phone.row("billType_list", 1);
        phone.tap("goodsitemsave");
        phone.tap("销售明细");
        String list = screen();
        assertTrue(list, list.contains("row 0: 张三 | 100.00 元") && list.contains("row 1: 张三 | 280.00 元"));
        phone.tap("eye_iv");
        // eye_iv shows the total: 280 + 100 = 380.
        assertEquals("380.00 元", text("account_num_tv"));
        phone.tap("select_text_tv");
        // Filtering by cash leaves only the 100 cash sale.
        phone.tap("cash_type_tv");
        phone.tap("confirm_btn");
        list = screen();
        assertTrue(list, list.contains("row 0: 张三 | 100.00 元") && !list.contains("280.00 元"));
    }

    @Test
    public void viewSalesOrderPrintAndRemind() {
        sell("13800001703");
        phone.tap("销售明细");
        phone.row("goods_out_rv", 0);
        assertScreen("GoodsoutmessageActivity");
        assertEquals("280.00 元", text("billAmount"));
        // Row 2 shows as 部分赊账, with the 80 on credit.
        assertEquals("部分赊账", text("spinnerbillType"));
        assertEquals("80.00 元", text("creditAmount"));
        phone.tap("collection_remind_tb");
        assertEquals("设置成功", lastToast());
        String receipt = printWith("print_ll");
        assertTrue(receipt, receipt.contains("printer: 客户名:张三") && receipt.contains("赊账:80.00 元"));
    }

    @Test
    public void revokeSalesOrder() {
        sell("13800001704");
        String row = customerRow();
        // Before revoking, 张三 owes the 80 credit; afterwards the balance is back to 0.
        assertTrue(row, row.contains("欠款: 80.00 元"));
        phone.tap("销售明细");
        phone.row("goods_out_rv", 0);
        phone.tap("revoke_btn");
        phone.tap("common_dialog_ok");
        assertEquals("撤销成功", lastToast());
        phone.back();
        assertTrue(screen().contains("goodsoutwushuju"));
        phone.back();
        String after = customerRow();
        assertTrue(after, after.contains("张三 | 13700000001 | 余额: 0.00 元"));
    }

    @Test
    public void copySalesOrder() {
        sell("13800001705");
        phone.tap("销售明细");
        phone.row("goods_out_rv", 0);
        phone.tap("revoke_btn");
        phone.tap("common_dialog_ok");
        // copy_order_tv on the revoked order opens a new sale with the same customer and goods.
        phone.tap("copy_order_tv");
        assertScreen("GoodsOutOrderActivity440");
        assertEquals("张三", text("customeruser"));
        assertEquals("余额 0.00 元", text("accountbalance"));
        // The copy shows 300, the 3 × 100 before the 20 discount, and 张三's balance is 0 after the
        // revoke.
        assertEquals("300.00 元", text("totalAmount"));
        phone.row("billType_list", 1);
        phone.tap("goodsitemsave");
        assertEquals("开单成功", lastToast());
    }

    /** From the goods picker: picks the customer 张三, takes the line off the order and opens the item again. */
    private void reopenForTheCustomer() {
        phone.tap("addgoodsarrbtn");
        phone.row("customer_rv", 0);
        // Deleting the picked line and reopening the goods makes the picker show the price
        // remembered for this customer.
        phone.tap("btn_delete");
        phone.tap("goodsitemselect_ll");
        phone.row("goodsitem_list_recyclerview", 0);
    }

    @Test
    public void customerPriceDoesNotOverwriteATypedPrice() {
        sell("13800001725");
        phone.tap("销售开单");
        pick(0, "1", null);
        reopenForTheCustomer();
        // 100 is the price 张三 paid in sell.
        assertEquals("100.00", text("price_et"));
        phone.type("price_et", "500");
        phone.type("quantity_et", "1");
        phone.tap("confirm_btn");
        // 500 brings up the price alert; going back must keep 500 rather than reset it to 100.
        assertScreen("GoodsOutPriceAlertDialog");
        phone.back();
        assertEquals("500", text("price_et"));
    }

    @Test
    public void customerPriceFollowsTheRememberedSaleUnit() {
        sell("13800001726");
        phone.tap("销售开单");
        phone.row("goodsitem_list_recyclerview", 0);
        // bag_sale_tg switches to selling by weight, 40 kg here, and that unit is remembered for
        // the customer.
        phone.tap("bag_sale_tg");
        phone.type("quantity_et", "40");
        phone.tap("confirm_btn");
        reopenForTheCustomer();
        assertEquals("元/kg", text("out_unit_and_yuan_tv"));
        // The remembered 100 per 40 kg bag becomes 100 / 40 = 2.50 per kg.
        assertEquals("2.50", text("price_et"));
    }

    @Test
    public void createSalesReturn() {
        sell("13800001706");
        addIcons("销售 退货开单");
        returnOneBag();
        String after = customerRow();
        // The 100 refund cleared the 80 owed, so the balance is 0.
        assertTrue(after, after.contains("张三 | 13700000001 | 余额: 0.00 元"));
    }

    @Test
    public void browseViewAndRevokeSalesReturn() {
        sell("13800001707");
        addIcons("销售 退货开单", "销售 退货明细");
        returnOneBag();
        phone.tap("销售退货明细");
        assertTrue(screen().contains("row 0: 张三 | 100.00 元"));
        phone.row("goods_out_order_return_rv", 0);
        // Of the 100 refund, 80 went against the debt and 20 was paid in cash.
        assertEquals("80.00 元", text("offsetArrears"));
        assertEquals("20.00 元", text("actualAmount"));
        String receipt = printWith("print_btn");
        // The receipt title carries the shop's name, formed from the registered number.
        assertTrue(receipt, receipt.contains("printer: 13800001707的店铺销售退货单据"));
        phone.tap("revoke_btn");
        phone.tap("common_dialog_ok");
        // After the revoke, the dump contains revoke_iv.
        assertTrue(screen().contains("revoke_iv"));
        phone.back();
        phone.back();
        String after = customerRow();
        // Revoking the return brings the 80 debt back.
        assertTrue(after, after.contains("欠款: 80.00 元"));
    }

    @Test
    public void createAndEditPresell() {
        presell("13800001708");
        // The list row shows 300 down and 700 final payment due.
        assertTrue(screen().contains("定金: 300.00 元 | 尾款 | 待收尾款: 700.00 元"));
        phone.row("presell_list_rv", 0);
        phone.tap("edit_btn");
        phone.type("discountAmount", "50");
        phone.tap("goodsitemsave");
        assertEquals("保存成功", lastToast());
        // A 50 discount gives 1000 − 300 − 50 = 650.
        assertEquals("650.00 元", text("final_payment_tv"));
    }

    @Test
    public void browseViewAndRevokePresell() {
        presell("13800001709");
        phone.row("presell_list_rv", 0);
        assertScreen("PresellDetailActivity");
        assertEquals("300.00 元", text("down_payment_tv"));
        String receipt = printWith("printgoodsoutbtn");
        assertTrue(receipt, receipt.contains("printer: 定金:300.00 元"));
        phone.tap("revoke_btn");
        phone.tap("common_dialog_ok");
        assertTrue(screen().contains("testchexiaoimg"));
        phone.back();
        assertTrue(screen().contains("goodsoutwushuju"));
    }

    @Test
    public void deliverPresell() {
        presell("13800001710");
        phone.row("presell_list_rv", 0);
        // sale_btn turns the presell into a sale for the 700 still due.
        phone.tap("sale_btn");
        assertScreen("GoodsoutorderActivity");
        assertEquals("700.00 元", text("topayAmount"));
        phone.row("billType_list", 1);
        phone.tap("goodsitemsave");
        assertEquals("开单成功", lastToast());
        assertTrue(screen().contains("testchexiaoimg"));
        phone.back();
        phone.back();
        phone.tap("销售明细");
        // The sale is listed at the full 1000, down payment included.
        assertTrue(screen().contains("row 0: 张三 | 1000.00 元"));
    }

    @Test
    public void recordSaleOffline() {
        sell("13800001711");
        sellOffline();
        // 2 bags at 100 = 200 waits in the offline queue.
        assertTrue(screen().contains("row 0: 张三 | 200.00 元 | 尿素"));
    }

    @Test
    public void uploadOfflineSales() {
        sell("13800001712");
        sellOffline();
        network(true);
        phone.tap("progress_btn");
        phone.waitFor(1000);
        assertEquals("上传完成", lastToast());
        // After the upload, the queue is empty and the sale appears among online sales.
        assertTrue(screen().contains("no_data_iv"));
        phone.back();
        phone.tap("销售明细");
        assertTrue(screen().contains("row 0: 张三 | 200.00 元"));
    }

    @Test
    public void viewPrintAndDeleteOfflineSale() {
        sell("13800001713");
        sellOffline();
        phone.row("order_rv", 0);
        assertScreen("OffLineGoodsOutMessageActivity");
        assertEquals("全部赊账", text("spinnerbillType"));
        assertEquals("200.00 元", text("topayAmount"));
        String receipt = printWith("printgoodsoutbtn");
        // The receipt's goods line is fixed-width: quantity, unit price 100.00 and amount 200.00,
        // with the exact spacing part of the match.
        assertTrue(receipt, receipt.contains("printer: 2袋                     100.00    200.00"));
        // goodsitemchexiao deletes the offline sale, leaving the list empty.
        phone.tap("goodsitemchexiao");
        phone.tap("common_dialog_ok");
        assertTrue(screen().contains("no_data_iv"));
    }

    @Test
    public void orderTotalsWithDiscountCreditAndPaymentTypes() {
        register("13800001721", "abc12345");
        phone.tap("销售开单");
        addGoods("尿素", "100");
        pick(0, "3", "50");
        newCustomer();
        // Save without a bill type is refused.
        phone.tap("goodsitemsave");
        assertEquals("请选择结算方式", lastToast());
        // A lone "." as the discount still gets the bill type toast first.
        phone.type("discountAmount", ".");
        phone.tap("goodsitemsave");
        assertEquals("请选择结算方式", lastToast());
        // A 400 discount exceeds the 300 total.
        phone.type("discountAmount", "400");
        phone.tap("goodsitemsave");
        assertEquals("优惠金额应小于等于总金额", lastToast());
        phone.type("discountAmount", "20");
        // 300 − 20 = 280 due.
        assertEquals("280.00", text("bill_amount_tv"));
        assertEquals("280.00 元", text("topayAmount"));
        phone.row("billType_list", 1);
        phone.type("actualAmount", ".");
        // Cash: "." counts as no amount, 250 is below 280, and 300 gives 300 − 280 = 20 in change.
        phone.tap("goodsitemsave");
        assertEquals("请输入实收金额", lastToast());
        phone.type("actualAmount", "250");
        phone.tap("goodsitemsave");
        assertEquals("现金结算时实收金额应大于待付金额", lastToast());
        phone.type("actualAmount", "300");
        assertEquals("20.00 元", text("giveChangeAmount"));
        phone.row("billType_list", 2);
        // Partial credit: 0 is refused, and 280, equal to the amount due, is refused too, since
        // the payment must be below it.
        phone.type("actualAmount", "0");
        phone.tap("goodsitemsave");
        assertEquals("部分赊账时实收应大于零", lastToast());
        phone.type("actualAmount", "280");
        phone.tap("goodsitemsave");
        assertEquals("部分赊账时实收金额应小于待付金额", lastToast());
        phone.row("billType_list", 0);
        // All on credit needs no payment, so 张三 owes the full 280.
        phone.tap("goodsitemsave");
        assertEquals("开单成功", lastToast());
        String row = customerRow();
        assertTrue(row, row.contains("欠款: 280.00 元"));
    }

    /** Opens the package 肥料套餐 from the package tab (its list laid out first, as on the screen). */
    private void tapPackage() {
        screen();
        phone.tap("名称: 肥料套餐");
        assertScreen("GoodsOutPackageEditActivity");
    }

    @Test
    public void stockChecksOfGoodsAndPackages() {
        register("13800001722", "abc12345");
        phone.tap("销售开单");
        addGoods("尿素", "100");
        // Of the two goods, only the one at row 0 gets stock: 50 bought, 1 picked.
        addGoods("磷肥", "80");
        pick(0, "1", "50");
        phone.tap("package_rb");
        phone.tap("新增套餐");
        phone.type("package_name_et", "肥料套餐");
        phone.tap("add_goods");
        // The package holds 2 of row 0 and row 1 at the picker's default quantity, with 30 off.
        phone.row("goodsitem_list_recyclerview", 0);
        phone.type("quantity_et", "2");
        phone.tap("confirm_btn");
        phone.row("goodsitem_list_recyclerview", 1);
        phone.tap("confirm_btn");
        phone.tap("addgoodsarrbtn");
        phone.type("discount_amount_et", "30");
        phone.tap("save_btn");
        assertEquals("已保存", lastToast());
        tapPackage();
        // Before negative_sale_tb is toggled, confirming the package shows the warning and adds
        // nothing; cancelling keeps the one line picked earlier.
        phone.tap("confirm_btn");
        String warning = screen();
        assertTrue(warning, warning.contains("当前为负库存销售状态，无法销售开单，请先进货"));
        phone.tap("common_dialog_cancel");
        phone.tap("cancel_btn");
        assertEquals("1", text("selected_item_count"));
        phone.back();
        phone.tap("user_portrait_iv");
        phone.tap("shezhill");
        // After negative_sale_tb is toggled in settings, picks beyond stock ask to continue
        // instead of being refused.
        phone.tap("negative_sale_tb");
        phone.back();
        phone.tap("销售开单");
        phone.type("goositem_list_search", "磷肥");
        phone.row("goodsitem_list_recyclerview", 0);
        assertEquals("磷肥", text("title_tv"));
        phone.tap("confirm_btn");
        assertEquals("销售数量超过库存数量，确定继续吗？", text("common_dialog_content"));
        phone.tap("继续开单");
        phone.tap("package_rb");
        tapPackage();
        phone.tap("confirm_btn");
        assertTrue(screen().contains("库存不足，确定继续吗？"));
        phone.tap("继续开单");
        // addgoodslist shows the order total once both 磷肥 and the package are accepted.
        assertEquals("310.00", text("addgoodslist"));
        newCustomer();
        phone.row("billType_list", 1);
        phone.tap("goodsitemsave");
        assertEquals("开单成功", lastToast());
    }

    @Test
    public void revokeRules() {
        sell("13800001723");
        addIcons("销售 退货开单", "销售 退货明细");
        returnOneBag();
        phone.tap("销售明细");
        phone.row("goods_out_rv", 0);
        // While a return exists against the sale, the revoke is refused; once the return is
        // revoked, it succeeds.
        phone.tap("revoke_btn");
        phone.tap("common_dialog_ok");
        assertEquals("该商品已发生交易，无法撤销", lastToast());
        phone.back();
        phone.back();
        phone.tap("销售退货明细");
        phone.row("goods_out_order_return_rv", 0);
        phone.tap("revoke_btn");
        phone.tap("common_dialog_ok");
        phone.back();
        phone.back();
        phone.tap("销售明细");
        phone.row("goods_out_rv", 0);
        phone.tap("revoke_btn");
        phone.tap("common_dialog_ok");
        assertEquals("撤销成功", lastToast());
        phone.back();
        phone.back();
        phone.tap("销售开单");
        phone.row("goodsitem_list_recyclerview", 0);
        // Revoking the return and then the sale leaves the 50 bought bags in stock.
        assertEquals("当前库存: 50 袋", text("stock_tv"));
    }

    @Test
    public void offlineCustomerSearchKeepsToItsKeywordWithTheNetworkOn() {
        sell("13800001727");
        addIcons("离线 销售");
        phone.tap("离线销售");
        phone.tap("add_btn");
        phone.row("goodsitem_list_recyclerview", 0);
        phone.tap("confirm_btn");
        phone.tap("addgoodsarrbtn");
        // 张三 is listed at first; typing 李四, a name no customer has, must hide him even with the
        // network on.
        assertTrue(screen().contains("row 0: 张三"));
        phone.type("search_bar_ll", "李四");
        assertFalse(screen(), screen().contains("张三"));
    }

    @Test
    public void offlineQueueAndUpload() {
        sell("13800001724");
        sellOffline();
        phone.tap("add_btn");
        phone.row("goodsitem_list_recyclerview", 0);
        phone.tap("confirm_btn");
        phone.tap("addgoodsarrbtn");
        phone.row("customer_rv", 0);
        phone.row("billType_list", 1);
        // A second offline sale, 1 bag for cash, is queued behind the first.
        phone.tap("goodsitemsave");
        phone.tap("progress_btn");
        // Upload is refused while the network is off, and both sales stay queued.
        assertEquals("网络不可用，请在有网时上传", lastToast());
        assertTrue(screen().contains("row 1: 张三 | 100.00 元"));
        network(true);
        phone.tap("progress_btn");
        phone.waitFor(1000);
        assertEquals("上传完成", lastToast());
        phone.back();
        String row = customerRow();
        // 80 from sell plus 200 from the offline credit sale gives 280; the cash sale adds
        // nothing.
        assertTrue(row, row.contains("欠款: 280.00 元"));
        phone.tap("销售开单");
        phone.row("goodsitem_list_recyclerview", 0);
        // 50 bought − 3 − 2 − 1 sold = 44 bags.
        assertEquals("当前库存: 44 袋", text("stock_tv"));
    }
}
