/*
 * Drives the app's purchase-order and purchase-return screens by tapping, typing and choosing list
 * rows on a Phone, then checks the toasts, screen names and amounts shown. Static helpers build a
 * shop in steps: showPurchaseIcons adds the icons, addSupplier and addGoods create the supplier
 * and the goods, and buy makes a purchase. shopWithPurchase runs them in that order because a
 * purchase needs the icons, a supplier and goods to exist first. ReportJobsTest reuses addGoods
 * and pick, while text and lastToast read back what the screen shows. Every test registers the
 * same shop number and then traces one purchase or return through totals, payables and revocation.
 */
package com.example.kingnew.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.util.List;

import org.junit.Test;

import stubs.start.Phone;

/** J42–J47: purchase orders and purchase returns, against the stand-in server. */
public class PurchaseJobsTest extends AppTestBase {

    /** Puts the purchase and supplier icons on the home grid (添加更多功能). */
    static void showPurchaseIcons(Phone phone) {
        phone.tap("添加更多功能");
        // The picker entries are tapped with a space between the two words, while the home grid is
        // tapped later with the joined label, such as 进货开单.
        for (String icon : new String[]{"进货 开单", "进货 退货开单", "进货 明细", "进货 退货明细", "新增 供应商", "供应商 管理"}) {
            phone.tap(icon);
        }
        // back_btn closes the picker, so the helper ends on the home grid, where addSupplier and
        // buy begin.
        phone.tap("back_btn");
    }

    /** Adds a supplier from the home grid and returns home. */
    static void addSupplier(Phone phone, String name, String contact, String tel) {
        phone.tap("新增供应商");
        phone.type("name_tv", name);
        phone.type("contact_name", contact);
        phone.type("telphone_tv", tel);
        // Saving and then back_btn returns to the home grid, so the next helper can tap a
        // home-grid label straight away.
        phone.tap("save_btn");
        phone.tap("back_btn");
    }

    /** From the goods picker: adds 复合肥 (40 kg/袋) in a new category 肥料-氮肥. */
    static void addGoods(Phone phone) {
        phone.tap("新增商品");
        phone.tap("categoryidll");
        // manage_btn is opened twice. The first pass adds a subcategory under row 1 of first_rv.
        // The second pass picks row 1 again, then the new subcategory at row 0 of second_rv, as
        // the goods category.
        phone.tap("manage_btn");
        phone.row("first_rv", 1);
        phone.tap("添加");
        phone.tap("manage_btn");
        phone.row("first_rv", 1);
        phone.row("second_rv", 0);
        phone.type("goodsname", "复合肥");
        phone.type("packingQuantity", "40");
        phone.type("salesGuidancePrice", "120");
        phone.tap("goodsitemsave");
    }

    /** In the goods picker: the first goods at price × quantity, then 选好了. */
    static void pick(Phone phone, String price, String quantity) {
        // Always row 0, so when several goods exist the one chosen depends on the list order.
        phone.row("goodsitem_list_recyclerview", 0);
        phone.type("price_et", price);
        phone.type("quantity_et", quantity);
        phone.tap("confirm_btn");
        phone.tap("addgoodsarrbtn");
    }

    /** A purchase from the home grid of the first goods from the first supplier, paying paid now. */
    static void buy(Phone phone, String price, String quantity, String paid) {
        phone.tap("进货开单");
        pick(phone, price, quantity);
        // After whole_ll, paid_et already holds the full total (purchaseTotalsAndPayable reads
        // 800.00 there). Typing paid replaces it, and the unpaid rest becomes payable to the
        // supplier.
        phone.tap("whole_ll");
        phone.type("paid_et", paid);
        phone.tap("save_btn");
    }

    /** A new shop with supplier 绿丰农资 and goods 复合肥, which bought 10 bags at 80 and paid 500 (payable 300). */
    static void shopWithPurchase(AppTestBase test, Phone phone) {
        test.register("13800000018", "abc12345");
        showPurchaseIcons(phone);
        addSupplier(phone, "绿丰农资", "王五", "13900000001");
        phone.tap("进货开单");
        addGoods(phone);
        // back leaves the goods picker that addGoods ended in, so buy can start its own purchase
        // from the home grid.
        phone.back();
        // Ten bags at 80 make 800; with 500 paid, 800 − 500 = 300 stays payable, the balance the
        // tests below start from.
        buy(phone, "80", "10", "500");
    }

    /** Text of a view of the open dialog, else of the screen. */
    static String text(Phone phone, String id) {
        // When a dialog is showing, its window is searched instead of the activity's, so IDs
        // inside dialogs such as common_dialog_content resolve.
        android.view.View root = phone.dialog() != null ? phone.dialog().getWindow().getDecorView() : phone.activity().getWindow().getDecorView();
        // The cast needs a TextView or a subclass. EditText qualifies, which lets paid_et and
        // other inputs be read too.
        return ((TextView) phone.find(root, id)).getText().toString();
    }

    /**
     * Returns an empty string when no toast was shown, so assertEquals reports a missing toast as
     * a plain mismatch instead of an index error.
     */
    static String lastToast(Phone phone) {
        List<String> toasts = phone.allToasts();
        return toasts.isEmpty() ? "" : toasts.get(toasts.size() - 1);
    }

    /** Returns a purchase from the home grid: the first supplier, the first goods, with or without the offset. */
    private void returnGoods(String quantity, boolean offset) {
        phone.tap("进货退货开单");
        // Supplier first, then goods: returnChecksAndOffsetLimit shows save refusing with 请选择供应商
        // and 请先选择商品 when either is missing.
        phone.tap("goodsoutorderll");
        phone.tap("whole_ll");
        phone.tap("select_goodsitem");
        // Returned bags are priced at 80, the purchase price, so the refund is 80 times the
        // quantity; 2 bags give 160.
        pick(phone, "80", quantity);
        if (offset) {
            // offset_tb sets the refund against what is still owed to the supplier.
            phone.tap("offset_tb");
        }
        phone.tap("save_btn");
    }

    @Test
    public void createPurchaseOrder() {
        shopWithPurchase(this, phone);
        assertEquals("开单成功", lastToast(phone));
        assertScreen("MainActivity");
        phone.tap("供应商管理");
        // Payable after the single purchase is 800 − 500 = 300.
        assertEquals("应付款: 300.00 元", text(phone, "payable_num_tv"));
    }

    @Test
    public void purchaseTotalsAndPayable() {
        register("13800000018", "abc12345");
        showPurchaseIcons(phone);
        addSupplier(phone, "绿丰农资", "王五", "13900000001");
        phone.tap("进货开单");
        addGoods(phone);
        pick(phone, "80", "10");
        phone.tap("whole_ll");
        // Ten bags at 80 give the 800 total, and paid_et starts at that full amount.
        assertEquals("合计：800.00 元", text(phone, "total_tv"));
        assertEquals("800.00", text(phone, "paid_et"));
        // 900 exceeds the 800 due, so save is refused with a toast and the order stays open for
        // the next entry.
        phone.type("paid_et", "900");
        phone.tap("save_btn");
        assertEquals("本次付款不能大于待付金额", lastToast(phone));
        phone.type("paid_et", "500");
        // 800 − 500 leaves 300, shown as turned into payable before saving.
        assertEquals("转为应付款：300.00 元", text(phone, "payable_tv"));
        phone.tap("save_btn");
        phone.tap("进货明细");
        phone.row("goods_in_rv", 0);
        // The detail screen shows total 800, payable 300 and 500 in credit_amount_tv, plus 0 paid,
        // since no repayment was made against this order.
        assertEquals("800.00 元", text(phone, "totalAmount"));
        assertEquals("300.00 元", text(phone, "payable_amount_tv"));
        assertEquals("500.00 元", text(phone, "credit_amount_tv"));
        assertEquals("0.00 元", text(phone, "this_order_paid_tv"));
    }

    @Test
    public void browsePurchaseOrders() {
        shopWithPurchase(this, phone);
        phone.tap("进货明细");
        // account_num_tv sums the listed orders; with one order it is 800.
        assertEquals("800.00 元", text(phone, "account_num_tv"));
        assertTrue(phone.describe().contains("row 0: 绿丰农资 | 800.00 元"));
    }

    @Test
    public void viewPurchaseOrder() {
        shopWithPurchase(this, phone);
        phone.tap("进货明细");
        phone.row("goods_in_rv", 0);
        assertScreen("GoodsInmessageActivity");
        assertEquals("绿丰农资", text(phone, "customeruser"));
        // Each action stays on or returns to the order detail. The remind toggle saves at once,
        // the fund detail is empty because nothing was repaid, and printing with no printer
        // connected opens the printer screen.
        phone.tap("refund_remind_tb");
        assertEquals("设置成功", lastToast(phone));
        phone.tap("this_order_paid_ll");
        assertScreen("FundDetailActivity");
        assertEquals("暂无付款记录", text(phone, "no_data_tv"));
        phone.back();
        phone.tap("print_btn");
        assertEquals("未连接蓝牙打印机", lastToast(phone));
        assertScreen("PrintConnectionActivity");
    }

    @Test
    public void revokePurchaseOrderAndCopyIt() {
        shopWithPurchase(this, phone);
        // A second identical purchase raises the payable to 600, so revoking one of them leaves
        // 300.
        buy(phone, "80", "10", "500");
        phone.tap("进货明细");
        phone.row("goods_in_rv", 0);
        phone.tap("revert_btn");
        phone.tap("common_dialog_ok");
        assertEquals("撤销成功", lastToast(phone));
        // Once the order is revoked, the same button offers to copy it into a new purchase.
        assertEquals("复制并进货开单", text(phone, "revert_btn"));
        phone.tap("revert_btn");
        assertScreen("GoodsInorderActivity");
        assertEquals("绿丰农资", text(phone, "supplier_tv"));
        // The copy keeps supplier and total, and the balance line shows the 300 still owed from
        // the other purchase.
        assertEquals("预付款 0.00 元    应付款 300.00 元", text(phone, "balance_tv"));
        assertEquals("合计：800.00 元", text(phone, "total_tv"));
    }

    @Test
    public void revokeRefusedOncePartlyRepaid() {
        shopWithPurchase(this, phone);
        phone.tap("供应商管理");
        // Pays 100 of the payable from the supplier account, with all arrears bills selected.
        phone.tap("accounting_tv");
        phone.tap("支付应付款");
        phone.tap("select_arrears_bills_ll");
        phone.tap("all_ll");
        phone.tap("confirm_btn");
        phone.type("account_amount2_tv", "100");
        phone.tap("save_btn");
        // Row 1 of list_rv is the purchase order the 100 was applied to, as the this_order_paid_tv
        // check shows.
        phone.row("list_rv", 1);
        assertEquals("100.00 元", text(phone, "this_order_paid_tv"));
        phone.tap("revert_btn");
        // Revoking is refused with this dialog while a repayment is recorded on the order; OK only
        // closes it.
        assertEquals("本单已进行了还款操作，撤销还款单后才可撤销进货单", text(phone, "common_dialog_content"));
        phone.tap("common_dialog_ok");
        phone.tap("this_order_paid_ll");
        // The 100 repayment is still listed after the refusal.
        assertTrue(phone.describe().contains("100.00"));
    }

    @Test
    public void createPurchaseReturn() {
        shopWithPurchase(this, phone);
        // Two bags at 80 give a 160 refund, set against the 300 owed.
        returnGoods("2", true);
        assertEquals("开单成功", lastToast(phone));
        phone.tap("供应商管理");
        // 300 − 160 = 140 still payable.
        assertEquals("应付款: 140.00 元", text(phone, "payable_num_tv"));
    }

    @Test
    public void browseViewAndRevokePurchaseReturn() {
        shopWithPurchase(this, phone);
        returnGoods("2", true);
        phone.tap("进货退货明细");
        // The return list totals its single 160 return.
        assertEquals("160.00 元", text(phone, "account_num_tv"));
        phone.row("mRecyclerView", 0);
        assertEquals("160.00 元", text(phone, "offset_tv"));
        // offset_ll lists the 160 as a repayment record.
        phone.tap("offset_ll");
        assertTrue(phone.describe().contains("本次还款 | 160.00 元"));
        phone.back();
        // Revoking the return records the registered number as the revoker.
        phone.tap("cancel_btn");
        phone.tap("common_dialog_ok");
        assertEquals("13800000018", text(phone, "order_revoker_tv"));
        phone.back();
        phone.back();
        phone.tap("供应商管理");
        // With the return revoked, the full 300 is owed again.
        assertEquals("应付款: 300.00 元", text(phone, "payable_num_tv"));
    }

    @Test
    public void returnChecksAndOffsetLimit() {
        shopWithPurchase(this, phone);
        phone.tap("进货退货开单");
        // Save with nothing chosen fails on the supplier first; then, with a supplier but no
        // goods, it fails on the goods.
        phone.tap("save_btn");
        assertEquals("请选择供应商", lastToast(phone));
        phone.tap("goodsoutorderll");
        phone.tap("whole_ll");
        phone.tap("save_btn");
        assertEquals("请先选择商品", lastToast(phone));
        phone.tap("select_goodsitem");
        pick(phone, "80", "5");
        phone.tap("offset_tb");
        // the offset is capped by what is owed: 400 returned, 300 owed
        assertEquals("300.00 元", text(phone, "offset_value_tv"));
        assertEquals("100.00 元", text(phone, "payment_tv"));
        phone.tap("save_btn");
        phone.tap("供应商管理");
        // After saving, the offset has cleared the whole 300, so payable reads 0.
        assertEquals("应付款: 0.00 元", text(phone, "payable_num_tv"));
    }
}
