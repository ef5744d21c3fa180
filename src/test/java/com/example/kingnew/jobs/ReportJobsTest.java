/*
 * Checks the report screens against sales and purchases made earlier in the same test. These are
 * business overview, staff performance with its drill-down, the operating statement, daily income
 * and expense, and the pesticide ledger uploaded to a national and a Guangdong platform. sell
 * registers a shop, buys 10 bags at 20 when the picker finds no stock, and sells 2 at 30, so
 * reports after it see 60 in sales and 2 × (30 − 20) = 20 in profit. checkOut finishes a sale and
 * is reused for a second customer, while setUpNationalPlatform and pickToday bring the ledger
 * screens to a list of rows. view and text search the open dialog when there is one.
 */
package com.example.kingnew.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.example.kingnew.myview.DateSelecter;

import java.util.Calendar;

import org.junit.Test;

/** J78–J84: business overview, staff sales, operating statement, income and expense, and pesticide-ledger reporting. */
public class ReportJobsTest extends AppTestBase {

    /**
     * describe returns the text dump the assertions search, with list rows written as "row n: a |
     * b".
     */
    private String screen() {
        return phone.describe();
    }

    private View view(String id) {
        // Looks in the showing dialog first, so IDs inside dialogs such as date_selecter resolve.
        View root = phone.dialog() != null ? phone.dialog().getWindow().getDecorView() : phone.activity().getWindow().getDecorView();
        return phone.find(root, id);
    }

    private String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * get(size − 1) throws when no toast has been shown, so every call site expects a toast at
     * that point; the same helper in PurchaseJobsTest returns an empty string instead.
     */
    private String lastToast() {
        return phone.allToasts().get(phone.allToasts().size() - 1);
    }

    /** Turns on the home-grid icons with these labels (添加更多功能). */
    private void addIcons(String... labels) {
        phone.tap("添加更多功能");
        for (String label : labels) phone.tap(label);
        // Unlike PurchaseJobsTest.showPurchaseIcons, this leaves the picker with the system back
        // rather than back_btn.
        phone.back();
    }

    /**
     * Registers and sells 2 bags of 吡虫啉 (农药-杀虫剂, bags of 40 kg) at 30 to a new customer 李四 (bill type row: 0 all on credit, 1 cash),
     * the 10 bags the sale needs bought first at 20 from 丰收农资 through 去进货.
     */
    private void sell(String number, int billType) {
        register(number, "abc12345");
        phone.tap("销售开单");
        phone.tap("新增商品");
        phone.tap("categoryidll");
        phone.tap("manage_btn");
        // Same two passes through manage_btn as PurchaseJobsTest.addGoods, but on row 0 of
        // first_rv, so this goods and 复合肥 land in different categories.
        phone.row("first_rv", 0);
        phone.tap("添加");
        phone.tap("manage_btn");
        phone.row("first_rv", 0);
        phone.row("second_rv", 0);
        phone.type("goodsname", "吡虫啉");
        // Only this goods gets a registration code and a manufacturer. The ledger test later finds
        // it listed, while 复合肥, which has neither, is not.
        phone.type("register_code_et", "PD20040001");
        phone.type("manufacturer_et", "红太阳");
        phone.type("packingQuantity", "40");
        phone.type("salesGuidancePrice", "30");
        phone.tap("goodsitemsave");
        phone.row("goodsitem_list_recyclerview", 0);
        phone.type("quantity_et", "2");
        phone.tap("confirm_btn");
        // With no stock, the confirm brings up an alert. btn_cancel on it goes on to buy the goods
        // instead, and the price and quantity typed next belong to that purchase.
        phone.tap("btn_cancel");
        phone.type("price_et", "20");
        phone.type("quantity_et", "10");
        phone.tap("confirm_btn");
        phone.tap("addgoodsarrbtn");
        // add_btn creates the supplier during the purchase. save_btn is tapped twice: once for the
        // supplier form, once for the purchase.
        phone.tap("add_btn");
        phone.type("name_tv", "丰收农资");
        phone.type("contact_name", "王五");
        phone.type("telphone_tv", "13900000001");
        phone.tap("save_btn");
        phone.tap("save_btn");
        // confirm_btn returns to the sale's picker with the 2 bags, where checkOut continues.
        phone.tap("confirm_btn");
        checkOut("李四", "13900000002", billType);
    }

    /** From the sale's goods picker: 选好了, a new customer, the bill type row, 保存; ends on the home screen. */
    private void checkOut(String customer, String telephone, int billType) {
        phone.tap("addgoodsarrbtn");
        phone.tap("id_addcustomer");
        phone.type("user_name_tv", customer);
        phone.type("telphone_tv", telephone);
        phone.tap("customersave");
        // The row chooses payment. staffSalesWithDrillDown uses 1 and sees 60 in cash_amount_tv;
        // the credit test uses 0 and sees 60 in sxe_tv.
        phone.row("billType_list", billType);
        phone.tap("goodsitemsave");
        // Ends asserting the home screen, so callers can tap home-grid labels next.
        assertEquals("开单成功", lastToast());
        assertScreen("MainActivity");
    }

    /** From the home screen: buys 5 bags of 复合肥 (肥料-氮肥, a new goods item) at 120 from the first supplier, through 进货开单. */
    private void buyFertiliser() {
        // Only the 进货开单 icon is added; the supplier must already exist, which sell arranges.
        addIcons("进货 开单");
        phone.tap("进货开单");
        PurchaseJobsTest.addGoods(phone);
        // The search narrows the picker to 复合肥, so pick's row 0 is the new goods and not 吡虫啉.
        phone.type("goositem_list_search", "复合肥");
        PurchaseJobsTest.pick(phone, "120", "5");
        // The first supplier row is chosen after the goods; here that is 丰收农资 from sell.
        phone.row("supplier_rv", 0);
        phone.tap("save_btn");
        assertEquals("开单成功", lastToast());
    }

    /** From the home screen: 店铺会员 in the drawer, then one of its feature tiles. */
    private void openVipTile(String tile) {
        phone.tap("user_portrait_iv");
        phone.waitFor(1000);
        phone.tap("myshopvip");
        phone.tap(tile);
    }

    @Test
    public void businessOverview() {
        sell("13800230078", 1);
        addIcons("经营 概况");
        phone.tap("经营概况");
        assertScreen("ProfileAndProfitActivity");
        // 2 bags × 30 = 60 in sales; the cost is 2 × 20 = 40, so profit is 20, from one order.
        assertEquals("60.00 元", text("sale_amount_tv"));
        assertEquals("20.00 元", text("profit_tv"));
        assertEquals("1 单", text("counts_tv"));
        // The 今日 tab still shows 60, since the sale was made today.
        phone.tap("今日");
        assertEquals("60.00 元", text("sale_amount_tv"));
    }

    @Test
    public void staffSalesWithDrillDown() {
        sell("13800230079", 1);
        addIcons("业绩 报表");
        phone.tap("业绩报表");
        assertScreen("BusinessReportActivity");
        assertEquals("60.00", text("sales_tv"));
        assertEquals("20.00", text("profit_tv"));
        // Row columns: the assistant (the registered number), sales 60, credit 0.00 for a cash
        // sale, and profit 20.
        assertTrue(screen().contains("row 0: 13800230079 | 60.00 | 0.00 | 20.00"));
        phone.row("assistant_recycler_view", 0);
        assertScreen("AssistantSalesTotalActivity");
        assertEquals("60.00 元", text("sale_amount_tv"));
        assertEquals("20.00 元", text("profit_tv"));
        assertEquals("1 单", text("counts_tv"));
        // The whole 60 was paid in cash.
        assertEquals("60.00 元", text("cash_amount_tv"));
    }

    @Test
    public void creditSalesAndCollectionsPerAssistant() {
        sell("13800230085", 0);
        addIcons("业绩 报表");
        phone.tap("业绩报表");
        phone.tap("近7天");
        // With billType 0 the third column now holds 60.00, because the whole sale is owed.
        assertTrue(screen().contains("row 0: 13800230085 | 60.00 | 60.00 | 20.00"));
        phone.row("assistant_recycler_view", 0);
        // Drill-down: 60 on credit, nothing collected, nothing in cash.
        assertEquals("60.00 元", text("sxe_tv"));
        assertEquals("0.00 元", text("total_collection_tv"));
        assertEquals("0.00 元", text("cash_amount_tv"));
    }

    /** On the open date panel: turns the wheels to the day, then confirms. */
    private void pickDate(Calendar day) {
        // The wheels are set directly on the DateSelecter rather than scrolled.
        DateSelecter wheels = (DateSelecter) view("date_selecter");
        wheels.setYear(day.get(Calendar.YEAR));
        // Calendar months count from 0 and the wheel from 1, hence + 1.
        wheels.setMonth(day.get(Calendar.MONTH) + 1);
        wheels.setDay(day.get(Calendar.DAY_OF_MONTH));
        phone.tap("btn_confirm");
    }

    @Test
    public void customDateRangeIsChecked() {
        register("13800230086", "abc12345");
        addIcons("业绩 报表");
        phone.tap("业绩报表");
        phone.tap("自定义");
        // Asking for rows with no dates chosen gives the first toast.
        phone.tap("btn_select");
        assertEquals("请选择开始时间和结束时间", lastToast());
        Calendar today = Calendar.getInstance();
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DATE, -1);
        Calendar tomorrow = (Calendar) today.clone();
        tomorrow.add(Calendar.DATE, 1);
        phone.tap("btn_start_date");
        // After btn_start_date, the first pickDate sets the start to today and the second sets the
        // end to yesterday, so the start falls after the end.
        pickDate(today);
        pickDate(yesterday);
        phone.tap("btn_select");
        assertEquals("开始时间不能晚于结束时间", lastToast());
        phone.tap("btn_finish_date");
        // Only the end date is reset, to tomorrow, which is refused as later than today.
        pickDate(tomorrow);
        phone.tap("btn_select");
        assertEquals("结束时间不能晚于今天", lastToast());
    }

    @Test
    public void operatingStatementByCustomerWithGoodsBehindVip() {
        sell("13800230080", 1);
        // 张三 buys less (50.00) at a higher profit (30.00) than 李四 (60.00, 20.00).
        phone.tap("销售开单");
        // The goods has 8 bags left from sell (10 bought, 2 sold), so no purchase is needed, and
        // 50 is typed over the suggested 30.
        phone.row("goodsitem_list_recyclerview", 0);
        phone.type("price_et", "50");
        phone.type("quantity_et", "1");
        phone.tap("confirm_btn");
        // checkOut adds 张三 as a second new customer.
        checkOut("张三", "13900000003", 1);
        openVipTile("经营报表");
        assertScreen("OperationStatementActivity");
        // (?s) lets .* cross line breaks, so the regex only checks that 李四 comes before 张三 in the
        // dump: 60 ahead of 50 by sales.
        assertTrue("by sales", screen().matches("(?s).*\"李四\".*\"张三\".*"));
        // Row 1 of category_rv orders by profit. 张三's 50 − 20 = 30 now comes ahead of 李四's 20.
        phone.row("category_rv", 1);
        assertTrue("by profit", screen().matches("(?s).*\"张三\".*\"李四\".*"));
        phone.tap("title_right_radio");
        // Without VIP, title_right_radio shows the VIP-only notice.
        assertTrue(screen().contains("该功能仅限VIP使用，请前往申请VIP资质"));
    }

    @Test
    public void operatingStatementByGoods() {
        sell("13800230082", 1);
        // openVip from AppTestBase switches VIP on first. The page is then reached by row 3 of
        // type_rv rather than by tile label.
        openVip();
        phone.tap("user_portrait_iv");
        phone.waitFor(1000);
        phone.tap("myshopvip");
        phone.row("type_rv", 3);
        assertScreen("OperationStatementActivity");
        phone.tap("title_right_radio");
        assertFalse("no VIP dialog once VIP is open", screen().contains("该功能仅限VIP"));
        // The goods row repeats sell's figures: 2 bags, 60 in sales, 20 in profit.
        assertTrue(screen().contains("row 0: 吡虫啉(40 kg/袋) | 销量 | 销量：2 袋 | 人气 | 人气：1 次 | 销售额：60.00 元 | 利润：20.00 元"));
    }

    @Test
    public void dailyIncomeAndExpense() {
        register("13800230081", "abc12345");
        openVipTile("日常收支管理");
        assertScreen("BalanceOfPaymentsActivity");
        // 150 is saved as an expense, then 80.5 as income; the totals show two decimals.
        phone.type("amount_et", "150");
        phone.type("note_et", "房租");
        phone.tap("expense_rb");
        phone.tap("save_btn");
        assertEquals("记账成功", lastToast());
        phone.type("amount_et", "80.5");
        phone.type("note_et", "废品");
        phone.tap("income_rb");
        phone.tap("save_btn");
        assertEquals("收入合计：80.50 元", text("income_tv"));
        assertEquals("支出合计：150.00 元", text("expense_tv"));
        // The newest record comes first, so the earlier 150 expense is row 1.
        assertTrue(screen().contains("row 1: 支出 150.00 元"));
    }

    @Test
    public void incomeExpenseTotalsFollowRecords() {
        register("13800230087", "abc12345");
        openVipTile("日常收支管理");
        // Save with no amount typed is refused.
        phone.tap("save_btn");
        assertEquals("请输入金额", lastToast());
        phone.type("amount_et", "40");
        phone.tap("expense_rb");
        phone.tap("save_btn");
        // expense_rb stays selected, so 60 is a second expense: 40 + 60 = 100.
        phone.type("amount_et", "60");
        phone.tap("save_btn");
        assertEquals("支出合计：100.00 元", text("expense_tv"));
        android.widget.ListView records = (android.widget.ListView) view("record_lv");
        // The long click goes straight to the list's listener, at position 0 with a null view, so
        // a listener must be set. Row 0 is the newest record, the 60, so deleting it leaves 40.
        records.getOnItemLongClickListener().onItemLongClick(records, null, 0, 0);
        phone.settle();
        phone.tap("删除");
        assertEquals("支出合计：40.00 元", text("expense_tv"));
        // Income stays 0, since none was recorded.
        assertEquals("收入合计：0.00 元", text("income_tv"));
    }

    /** From the home screen: the national platform's form, filled in (key as given) and saved. */
    private void setUpNationalPlatform(String key) {
        addIcons("农药台 账上报");
        phone.tap("农药台账上报");
        // Row 0 of platform_list_rv leads to the national form, row 1 to the Guangdong protocol,
        // as the asserted screens show.
        phone.row("platform_list_rv", 0);
        assertScreen("DataReportActivity");
        phone.tap("mask_rl");
        phone.type("unit_name_et", "丰收农资经营部");
        phone.type("social_idno_et", "91440101MA5CXXXX1X");
        phone.type("business_license_et", "农药经许(粤)44010120001");
        // The key is passed through unchanged; reportingCompanyNeedsItsKey passes an empty one to
        // see save refused.
        phone.type("secret_key_et", key);
        phone.tap("save_btn");
    }

    /** On a preview: picks today for both dates and asks for the rows. */
    private void pickToday() {
        phone.tap("btn_start_date");
        // Two confirms, one for each date, without turning the wheels.
        phone.tap("btn_confirm");
        phone.tap("btn_confirm");
        phone.tap("btn_select");
    }

    @Test
    public void pickPlatformAndFillInReportingCompany() {
        register("13800230082", "abc12345");
        setUpNationalPlatform("abcdef123456");
        // A saved form goes straight on to the preview.
        assertScreen("ReportPreview1Activity");
        phone.back();
        // Two backs return to the home grid.
        phone.back();
        phone.tap("农药台账上报");
        phone.row("platform_list_rv", 1);
        assertScreen("ReportProtocolOfGuangDongActivity");
        phone.tap("btn_agree");
        phone.type("unit_name_et", "丰收农资经营部");
        // Choosing row 0 of chooseType_list fills social_idno_et with the code saved on the
        // national form, as the next assertion shows.
        phone.row("chooseType_list", 0);
        assertEquals("91440101MA5CXXXX1X", text("social_idno_et"));
        phone.tap("save_btn");
        // Save is refused while the legal representative's name is empty.
        assertEquals("请填写法定代表人姓名", lastToast());
    }

    @Test
    public void reportingCompanyNeedsItsKey() {
        register("13800230088", "abc12345");
        setUpNationalPlatform("");
        // With an empty key, save is refused and the form stays open.
        assertEquals("请输入签名秘钥", lastToast());
        assertScreen("DataReportActivity");
    }

    @Test
    public void reviewAndSubmitLedgerData() {
        sell("13800230083", 1);
        setUpNationalPlatform("abcdef123456");
        pickToday();
        // The row shows the 10-bag purchase dated today, formatted yyyy-MM-dd in the default
        // locale and time zone.
        assertTrue(screen().contains("row 0: 吡虫啉 | " + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + " | 10袋"));
        phone.row("list_rv", 0);
        assertScreen("ReportDataDetailsDialog");
        assertTrue(text("content_tv").contains("商品规格：40kg/袋"));
        phone.back();
        // Quick report asks for the account password; a wrong one is refused with a toast and the
        // dialog stays for the right one.
        phone.tap("quick_report_btn");
        phone.type("password_et", "abc99999");
        phone.tap("yesbtn");
        assertEquals("密码不正确，请重新输入", lastToast());
        phone.type("password_et", "abc12345");
        phone.tap("yesbtn");
        assertEquals("上报成功", lastToast());
        assertScreen("ReportResultsActivity");
    }

    @Test
    public void ledgerRowsAreChosenOnlyWithVip() {
        sell("13800230089", 1);
        setUpNationalPlatform("abcdef123456");
        pickToday();
        // Touching the row's operation_ll without VIP brings up the VIP-only notice.
        touchRowSelection();
        assertTrue(screen().contains("该功能仅限VIP使用，请前往申请VIP资质"));
    }

    private void touchRowSelection() {
        android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView) view("list_rv");
        // findViewHolderForAdapterPosition returns null if row 0 is not laid out. The click goes
        // to operation_ll inside the row, not to the row itself.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(me.kingnew.zz.R.id.operation_ll).performClick();
        phone.settle();
    }

    @Test
    public void reportingHistoryOfNationalAndGuangdongPlatforms() {
        sell("13800230084", 1);
        // Buys a fertiliser, so the ledger has a non-pesticide purchase that the Guangdong list
        // below must leave out.
        buyFertiliser();
        setUpNationalPlatform("abcdef123456");
        pickToday();
        phone.tap("quick_report_btn");
        phone.type("password_et", "abc12345");
        phone.tap("yesbtn");
        phone.tap("goto_history_btn");
        assertScreen("ReportHistoryActivity");
        assertTrue(screen().contains("上报内容 | 入库数据：1条"));
        phone.back();
        phone.tap("goto_home_btn");
        assertScreen("MainActivity");
        phone.tap("农药台账上报");
        phone.row("platform_list_rv", 1);
        phone.tap("btn_agree");
        phone.type("unit_name_et", "丰收农资经营部");
        phone.row("chooseType_list", 0);
        phone.type("legal_representative_name_et", "王五");
        phone.type("registered_fund_et", "50");
        phone.type("bussiness_scope_et", "农药零售");
        phone.type("orientation_code_et", "MA5CXXXX1");
        phone.type("linkman_et", "王五");
        phone.type("phone_et", "13900000001");
        phone.tap("licence_ll");
        phone.tap("btn_confirm");
        phone.tap("save_btn");
        assertScreen("AutoReportPreviewGuangDong");
        // Automatic reporting starts off; report_btn then leads through the same date and row
        // steps as the national preview.
        assertEquals("自动上报已关闭", text("report_discribe_tv"));
        phone.tap("report_btn");
        pickToday();
        // The purchase row reported to the national platform is still unreported here.
        assertTrue(screen().contains("row 0: 采购入库 | 吡虫啉 | +10袋"));
        // Sales go out as negative quantities: −2 bags sold against +10 bought.
        assertTrue(screen().contains("row 1: 销售出库 | 吡虫啉 | -2袋"));
        assertFalse("a fertiliser is no pesticide", screen().contains("复合肥"));
        phone.tap("quick_report_btn");
        phone.type("password_et", "abc12345");
        phone.tap("yesbtn");
        phone.tap("goto_history_btn");
        assertScreen("ReportHistoryGuangDongActivity");
        phone.tap("手动上报");
        // The 手动上报 tab of the Guangdong history counts both rows.
        assertTrue(screen().contains("上报数据: 2 条"));
    }
}
