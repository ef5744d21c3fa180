/*
 * Drives a shop's supplier jobs: adding and validating suppliers, browsing, editing and deleting
 * them, the supplier ledger, paying and revoking payments, imports and prepayments. Setup and
 * shared steps come from PurchaseJobsTest's static helpers, so these tests depend on the state
 * those helpers leave behind. shopWithPurchase leaves a shop with one stock-in bill of 800.00, of
 * which 300.00 is still owed, as supplierLedger checks. account and repayFirstBill start from the
 * supplier list, and repayFirstBill ends on the supplier's ledger, where the payable and prepaid
 * amounts are read.
 */
package com.example.kingnew.jobs;

import static com.example.kingnew.jobs.PurchaseJobsTest.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J65–J71: suppliers, their ledger and payments, against the stand-in server. */
public class SupplierJobsTest extends AppTestBase {

    private String text(String id) {
        // Delegates to PurchaseJobsTest.text with this test's phone, so both classes read views
        // the same way.
        return PurchaseJobsTest.text(phone, id);
    }

    private void newShop() {
        // Registers a shop and runs PurchaseJobsTest.showPurchaseIcons, which these tests need
        // before any tap on the home screen.
        register("13800000021", "abc12345");
        PurchaseJobsTest.showPurchaseIcons(phone);
    }

    /** From the supplier list: 结账 of the first supplier, the given way of paying. */
    private void account(String way) {
        phone.tap("accounting_tv");
        // way is matched as visible text, such as 支付应付款, 预付供应商款 or 退回预付款.
        phone.tap(way);
    }

    /** Repays the supplier's first bill (chosen in 欠款单据) with amount, ending on the supplier's ledger. */
    private void repayFirstBill(String amount) {
        // With the 300.00 payable left by shopWithPurchase, repaying 100 here leaves 200.00, as
        // payableAfterRepaymentAndPrepayment checks.
        account("支付应付款");
        phone.tap("select_arrears_bills_ll");
        phone.tap("all_ll");
        phone.tap("confirm_btn");
        phone.type("account_amount2_tv", amount);
        phone.tap("save_btn");
    }

    @Test
    public void addSupplier() {
        newShop();
        PurchaseJobsTest.addSupplier(phone, "绿丰农资", "王五", "13900000001");
        assertEquals("添加成功", lastToast(phone));
        phone.tap("供应商管理");
        // There is only one supplier, so the first user_name_tv on the list is it; the contact
        // shows as name and phone joined by ': '.
        assertEquals("绿丰农资", text("user_name_tv"));
        assertEquals("王五: 13900000001", text("contact_info_tv"));
    }

    @Test
    public void supplierFormChecks() {
        newShop();
        PurchaseJobsTest.addSupplier(phone, "绿丰农资", "王五", "13900000001");
        phone.tap("新增供应商");
        // Save reports the missing fields one at a time, in the order name, contact and phone.
        phone.tap("save_btn");
        assertEquals("请输入供应商名称", lastToast(phone));
        phone.type("name_tv", "绿丰农资");
        phone.tap("save_btn");
        assertEquals("请填写或选择联系人", lastToast(phone));
        phone.type("contact_name", "李四");
        phone.tap("save_btn");
        assertEquals("请输入手机号", lastToast(phone));
        phone.type("telphone_tv", "13900000002");
        phone.tap("save_btn");
        // Once all fields are filled, a name already used by a supplier is refused even with a
        // different contact and phone, and the form stays open.
        assertEquals("该客户已存在", lastToast(phone));
        assertScreen("SupplierAddActivity");
    }

    @Test
    public void browseSuppliers() {
        newShop();
        PurchaseJobsTest.addSupplier(phone, "绿丰农资", "王五", "13900000001");
        PurchaseJobsTest.addSupplier(phone, "丰收种业", "赵六", "13900000002");
        phone.tap("供应商管理");
        // "row 1: " in the description means a second row is listed; searching by a contact's name
        // narrows the list to that one supplier.
        assertTrue(phone.describe().contains("row 1: "));
        phone.type("search_et", "赵六");
        assertEquals("丰收种业", text("user_name_tv"));
        assertTrue(!phone.describe().contains("row 1: "));
        // Disabling needs no confirmation here, and the button flips to 启用.
        phone.tap("enable_btn");
        assertEquals("已停用", lastToast(phone));
        assertEquals("启用", text("enable_btn"));
    }

    @Test
    public void viewEditAndDeleteSupplier() {
        newShop();
        PurchaseJobsTest.addSupplier(phone, "绿丰农资", "王五", "13900000001");
        phone.tap("供应商管理");
        phone.tap("whole_ll");
        assertScreen("SupplierMessageActivity");
        assertEquals("13900000001", text("tel_num_tv"));
        phone.tap("edit_btn");
        phone.type("comments_tv", "老客户");
        phone.tap("save_btn");
        assertEquals("保存成功", lastToast(phone));
        // Reopening the detail shows the saved comment, so the edit was stored and not only shown
        // on the form.
        phone.tap("whole_ll");
        assertEquals("老客户", text("comments_tv"));
        phone.tap("edit_btn");
        // Delete is reached from the edit screen and asks for confirmation, then returns to the
        // supplier list.
        phone.tap("delete_btn");
        phone.tap("common_dialog_ok");
        assertEquals("供应商已删除", lastToast(phone));
        assertScreen("SupplierListActivity");
        assertTrue(!phone.describe().contains("绿丰农资"));
    }

    @Test
    public void supplierLedger() {
        PurchaseJobsTest.shopWithPurchase(this, phone);
        phone.tap("供应商管理");
        phone.tap("contacts_tv");
        // The bill of 800.00 leaves 300.00 payable, and tapping the first ledger row opens that
        // stock-in bill.
        assertEquals("应付款 300.00 元", text("accounts_payment_tv"));
        assertTrue(phone.describe().contains("row 0: 入库单  800.00 元"));
        phone.row("list_rv", 0);
        assertScreen("GoodsInmessageActivity");
    }

    @Test
    public void paySupplier() {
        PurchaseJobsTest.shopWithPurchase(this, phone);
        phone.tap("供应商管理");
        account("支付应付款");
        phone.tap("select_arrears_bills_ll");
        phone.tap("all_ll");
        phone.tap("confirm_btn");
        // Paying the 300.00 bill with a discount of 20 leaves 280.00 to pay, yet the payable falls
        // to 0.00, because the discount clears the rest of the debt.
        phone.type("discount_amount_et", "20");
        assertEquals("280.00 元", text("realpay_amount_tv"));
        phone.tap("save_btn");
        assertScreen("SupplierContactsActivity");
        assertEquals("应付款 0.00 元", text("accounts_payment_tv"));
        assertTrue(phone.describe().contains("row 0: 支付应付款  280.00 元"));
    }

    @Test
    public void viewAndRevokeSupplierPayment() {
        PurchaseJobsTest.shopWithPurchase(this, phone);
        phone.tap("供应商管理");
        repayFirstBill("100");
        // Opens the repayment from ledger row 0; revoking it puts the payable back from 200.00 to
        // 300.00 and marks the row as revoked.
        phone.row("list_rv", 0);
        assertEquals("支付应付款详情", text("title_tv"));
        assertEquals("100.00 元", text("account_amount_tv"));
        phone.tap("revocation_btn");
        phone.tap("common_dialog_ok");
        assertEquals("撤销成功", lastToast(phone));
        phone.back();
        assertEquals("应付款 300.00 元", text("accounts_payment_tv"));
        assertTrue(phone.describe().contains("row 0: 支付应付款（已撤销）  100.00 元"));
    }

    @Test
    public void importSuppliersNeedsVip() {
        newShop();
        phone.tap("供应商管理");
        // Without VIP, importing suppliers shows the VIP-only dialog.
        phone.tap("import_btn");
        assertEquals("该功能仅限VIP使用，请前往申请VIP资质", text("common_dialog_content"));
    }

    @Test
    public void importSuppliersFromAnotherOfMyStores() {
        newShop();
        PurchaseJobsTest.addSupplier(phone, "绿丰农资", "王五", "13900000001");
        // The supplier is added before switching, so it exists only in the first store and can
        // reach the new store only through the import.
        switchToNewVipStore("城东分店");
        phone.tap("供应商管理");
        phone.tap("import_btn");
        phone.row("recycler_my_shop", 0);
        phone.tap("next_step_btn");
        phone.tap("select_all_tv");
        phone.tap("import_btn");
        assertTrue(phone.allToasts().contains("导入成功"));
        assertScreen("SupplierListActivity");
        assertTrue(phone.describe().contains("绿丰农资"));
    }

    @Test
    public void payableAfterRepaymentAndPrepayment() {
        PurchaseJobsTest.shopWithPurchase(this, phone);
        phone.tap("供应商管理");
        repayFirstBill("100");
        assertEquals("应付款 200.00 元", text("accounts_payment_tv"));
        phone.back();
        account("预付供应商款");
        phone.type("discount_amount_et", "0");
        phone.tap("save_btn");
        // An advance of 0 is refused; the 50 entered next then shows on the ledger as the prepaid
        // amount.
        assertEquals("金额应大于0", lastToast(phone));
        phone.type("discount_amount_et", "50");
        phone.tap("save_btn");
        assertEquals("预付款 50.00 元", text("advance_payment_tv"));
        phone.back();
        account("退回预付款");
        phone.type("discount_amount_et", "80");
        phone.tap("save_btn");
        // A refund of 80 is more than the 50 advance and is refused.
        assertEquals("退款金额应小于等于预付款", lastToast(phone));
        phone.back();
        // the advance offsets the next purchase
        phone.back();
        phone.tap("进货开单");
        // The pick of 80 and 5 makes a 400.00 bill; offset_cb spends the 50 advance and 0 is paid,
        // so 200.00 + 400.00 − 50.00 gives 550.00 payable and 0.00 prepaid.
        PurchaseJobsTest.pick(phone, "80", "5");
        phone.tap("whole_ll");
        phone.tap("offset_cb");
        phone.type("paid_et", "0");
        phone.tap("save_btn");
        phone.tap("供应商管理");
        assertEquals("预付款: 0.00 元", text("prepay_num_tv"));
        assertEquals("应付款: 550.00 元", text("payable_num_tv"));
    }

    @Test
    public void billSelectionTotals() {
        PurchaseJobsTest.shopWithPurchase(this, phone);
        // A second purchase of 400.00 with 200 paid adds a 200.00 bill, so the first bill alone is
        // 300.00 and both bills together are 500.00.
        PurchaseJobsTest.buy(phone, "80", "5", "200");
        phone.tap("供应商管理");
        account("支付应付款");
        phone.tap("select_arrears_bills_ll");
        phone.tap("all_ll");
        assertEquals("已选1单，共计 300.00 元", text("selected_tv"));
        clickSecondBill();
        assertEquals("已选2单，共计 500.00 元", text("selected_tv"));
        phone.tap("confirm_btn");
        // 600 exceeds the 500.00 selected and is refused; with 500 written off, a discount of 501
        // and also one of exactly 500 are refused, so the discount must be below the amount.
        phone.type("account_amount2_tv", "600");
        phone.tap("save_btn");
        assertEquals("销账金额应小于等于选择欠款单金额", lastToast(phone));
        phone.type("account_amount2_tv", "500");
        phone.type("discount_amount_et", "501");
        phone.tap("save_btn");
        assertEquals("优惠金额应小于销账金额", lastToast(phone));
        phone.type("discount_amount_et", "500");
        phone.tap("save_btn");
        assertEquals("优惠金额应小于销账金额", lastToast(phone));
        assertScreen("SupplierAccountingActivity");
    }

    /** Taps the second bill of the arrears list (its row's own all_ll). */
    private void clickSecondBill() {
        // phone.tap("all_ll") is what selected the first bill, so the second bill is reached
        // through its own row; the list is laid out by hand at 1080×1920 so row 1's holder exists.
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) phone.find(phone.activity().getWindow().getDecorView(), "arrears_rv");
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(me.kingnew.zz.R.id.all_ll).performClick();
        phone.settle();
    }

    @Test
    public void revokeOfSpentPrepaymentRefused() {
        newShop();
        PurchaseJobsTest.addSupplier(phone, "绿丰农资", "王五", "13900000001");
        phone.tap("供应商管理");
        account("预付供应商款");
        // An advance of 100 is paid first and then spent on a purchase of 80 times 10 through
        // offset_cb.
        phone.type("discount_amount_et", "100");
        phone.tap("save_btn");
        phone.back();
        phone.back();
        phone.tap("进货开单");
        PurchaseJobsTest.addGoods(phone);
        PurchaseJobsTest.pick(phone, "80", "10");
        phone.tap("whole_ll");
        phone.tap("offset_cb");
        phone.tap("save_btn");
        phone.tap("供应商管理");
        phone.tap("contacts_tv");
        // Revoking ledger row 1 would need more prepaid money than remains after the purchase, so
        // a dialog refuses it.
        phone.row("list_rv", 1);
        phone.tap("revocation_btn");
        phone.tap("common_dialog_ok");
        assertEquals("当前供应商预付款金额不足以抵消要撤单据中的预付款金额，无法撤销，请确保预付款金额充足!", text("common_dialog_content"));
    }
}
