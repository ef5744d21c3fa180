/*
 * Exercises the customer screens reached from the home grid's 客户管理 tile. The tests cover adding
 * customers by hand or from contacts, listing, filtering and re-enabling, editing and deleting,
 * the debt and balance ledger, points, import from another store, and debt-reminder SMS.
 * DeviceProvider answers the contacts and media queries with fixed rows from its static ROWS map,
 * which a test fills before opening the picker screens. Each test registers its own number through
 * openCustomers, then builds state with addCustomer and account and reads results through text,
 * screen and lastToast.
 */
package com.example.kingnew.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J56–J64: customers, their ledger, payments, points, import and SMS. */
public class CustomerJobsTest extends AppTestBase {

    /** The phone's contacts and gallery: per authority one row, column name to value. */
    public static class DeviceProvider extends ContentProvider {
        /**
         * Maps a URI authority to its single row (column name to value). The map is static, so
         * every registered provider instance sees it, and nothing in this class clears it between
         * tests.
         */
        static final Map<String, Map<String, String>> ROWS = new HashMap<>();

        @Override
        public boolean onCreate() {
            // Returning true marks the provider ready, so Robolectric can register it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor's columns are exactly the requested projection. An authority with no
            // entry yields an empty cursor, and a column missing from the row yields null.
            MatrixCursor cursor = new MatrixCursor(projection);
            Map<String, String> row = ROWS.get(uri.getAuthority());
            if (row != null) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only query is served; type, insert, delete and update report nothing done.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private String text(String id) {
        // Looks the id up under the decor view through phone.find, unlike the resource lookup in
        // AccountJobsTest.
        return ((TextView) phone.find(phone.activity().getWindow().getDecorView(), id)).getText().toString();
    }

    private String screen() {
        return phone.describe();
    }

    private String lastToast() {
        // Reads only the newest toast. With no toast shown, the list index is -1 and get throws.
        return phone.allToasts().get(phone.allToasts().size() - 1);
    }

    /** Registers and opens the customer list from the home grid. */
    private void openCustomers(String number) {
        register(number, "abc12345");
        phone.tap("客户管理");
        assertScreen("CustomerListActivity");
    }

    private void addCustomer(String name, String number) {
        phone.tap("id_addcustomer");
        phone.type("user_name_tv", name);
        phone.type("telphone_tv", number);
        phone.tap("customersave");
        // Landing back on the list is what proves the save went through.
        assertScreen("CustomerListActivity");
    }

    /** 收款 on the list's first customer: bill type row (as listed), amount, optional discount. */
    private void account(int billType, String amount, String discount) {
        phone.tap("accounting_tv");
        phone.row("billType_list", billType);
        phone.type("accountAmount", amount);
        if (discount != null) phone.type("preferentialAmount", discount);
        phone.tap("customerreturnadd");
    }

    @Test
    public void addCustomerWithContactAndPortrait() throws Exception {
        // Both authorities are served by DeviceProvider, so the contact picker and the photo grid
        // read from ROWS.
        Robolectric.setupContentProvider(DeviceProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(DeviceProvider.class, "media");
        Map<String, String> contact = new HashMap<>();
        contact.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "王五");
        // The spaces are deliberate: the form's assertion expects them stripped, giving
        // 13700005555.
        contact.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "137 0000 5555");
        DeviceProvider.ROWS.put(ContactsContract.AUTHORITY, contact);
        File photo = File.createTempFile("portrait", ".png");
        // A real 60×60 PNG is written to a temp file, and its path is served as the image's DATA
        // column, so the picked photo can be loaded.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DeviceProvider.ROWS.put("media", java.util.Collections.singletonMap(MediaStore.Images.Media.DATA, photo.getPath()));

        openCustomers("13800005601");
        phone.tap("id_addcustomer");
        phone.tap("add_bytongxun1_btn");
        phone.row("contacts_rv", 0);
        assertEquals("王五", text("user_name_tv"));
        assertEquals("13700005555", text("telphone_tv"));
        phone.tap("customer_image_iv");
        phone.row("photo_grid", 1);
        phone.tap("city_select_et");
        // The city picker is confirmed with whatever it preselects.
        phone.tap("btn_confirm");
        phone.type("street1_et", "绣水大街1号");
        phone.tap("customersave");
        // A list row reads name | phone | balance.
        assertTrue(screen().contains("王五 | 13700005555 | 余额: 0.00 元"));

        phone.tap("王五");
        assertScreen("CustomerMessageActivity");
        assertTrue(text("street1").contains("绣水大街1号"));
        phone.tap("customer_image_iv");
        assertScreen("GoodsImageActivity");
    }

    @Test
    public void browseFilterEnableCustomersAndAddWalkIn() {
        openCustomers("13800005701");
        addCustomer("张三", "13700001111");
        phone.tap("scattered_customer");
        phone.tap("common_dialog_ok");
        // The walk-in customer counts too: 张三 plus 零散客户 makes 2.
        assertEquals("客户数量：2 个", text("khaccount"));
        assertTrue(screen().contains("row 0: 零散客户 | 余额: 0.00 元"));

        // enable_btn acts on the first row, the walk-in customer. Stopped customers are hidden, so
        // the count drops to 1.
        phone.tap("enable_btn");
        phone.tap("common_dialog_ok");
        assertEquals("已停用", lastToast());
        assertEquals("客户数量：1 个", text("khaccount"));

        // The filter's showstop option brings stopped customers back into the list, and 启用
        // re-enables one by its label.
        phone.tap("goodsoutlistselect");
        phone.tap("showstop");
        phone.tap("btn_confirm");
        assertEquals("客户数量：2 个", text("khaccount"));
        phone.tap("启用");
        assertEquals("已启用", lastToast());
    }

    @Test
    public void viewCustomerAndCall() {
        openCustomers("13800005801");
        addCustomer("张三", "13700001111");
        phone.tap("张三");
        assertScreen("CustomerMessageActivity");
        assertEquals("13700001111", text("telphone"));
        phone.tap("callone");
        phone.tap("common_dialog_ok");
        // leftApp returns the intent the app launched outside itself: a direct call to the
        // customer's number.
        Intent call = phone.leftApp();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700001111", call.getDataString());
    }

    @Test
    public void editAndDeleteCustomer() {
        openCustomers("13800005901");
        addCustomer("张三", "13700001111");
        phone.tap("张三");
        phone.tap("edit_btn");
        phone.type("user_name_tv", "张三丰");
        phone.tap("customersave");
        assertEquals("保存成功", lastToast());
        // The rename keeps the phone number, as the list row shows.
        assertTrue(screen().contains("张三丰 | 13700001111"));

        phone.tap("张三丰");
        phone.tap("edit_btn");
        phone.tap("delete_btn");
        phone.tap("common_dialog_ok");
        assertEquals("客户已删除", lastToast());
        assertEquals("客户数量：0 个", text("khaccount"));
    }

    @Test
    public void viewLedgerAndMarkDebtSettled() {
        openCustomers("13800006001");
        addCustomer("张三", "13700001111");
        account(1, "200", null);
        assertScreen("CustomerGetGroupaccountListActivity");
        // Bill type 1 on a new customer records an opening debt of 200.
        assertEquals("欠款: 200.00 元", text("countval"));
        assertTrue(screen().contains("row 0: 初始欠款 | 200.00 元"));
        phone.tap("clear_flag_tv");
        // The settle action needs confirmation; afterwards the flag's text reads 已结清.
        phone.tap("确定");
        assertEquals("已结清", text("clear_flag_tv"));
    }

    @Test
    public void recordOpeningDebtAndPayment() {
        openCustomers("13800006101");
        addCustomer("张三", "13700001111");
        account(1, "200", null);
        phone.back();
        assertTrue(screen().contains("张三 | 13700001111 | 欠款: 200.00 元"));
        // A receipt of 80 with a 20 discount: the debt shown drops from 200 to 120, so only the 80
        // is taken off the displayed debt.
        account(0, "80", "20");
        assertEquals("开单成功", lastToast());
        assertEquals("欠款: 120.00 元", text("countval"));
        phone.tap("rb_collection_documents");
        // The documents tab lists only this receipt, then the end row. The opening debt is not
        // listed as a document.
        assertTrue(screen().contains("row 0: 收款单") && screen().contains("row 1: 没有更多了"));
    }

    @Test
    public void managePoints() {
        openCustomers("13800006201");
        addCustomer("张三", "13700001111");
        phone.tap("points_tv");
        assertScreen("PointsManageActivity");
        phone.type("points_et", "50");
        phone.tap("add_btn");
        phone.type("points_et", "20");
        phone.tap("exchange_btn");
        // 50 points added minus 20 redeemed leaves 30.
        assertEquals("当前积分：30 分", text("remain_tv"));
        phone.type("points_et", "100");
        phone.tap("exchange_btn");
        // Redeeming 100 with only 30 left is refused, and the balance stays unchanged.
        assertEquals("剩余积分不足", lastToast());
        assertEquals("当前积分：30 分", text("remain_tv"));
    }

    @Test
    public void importCustomersStopsAtTheVipCheck() {
        openCustomers("13800006301");
        phone.tap("import2_btn");
        // Without VIP, import stops at the gate dialog.
        assertTrue(screen().contains("该功能仅限VIP使用，请前往申请VIP资质"));
    }

    @Test
    public void importCustomersFromAnotherOfMyStores() {
        openCustomers("13800006302");
        addCustomer("张三", "13700001111");
        phone.back();
        // switchToNewVipStore opens VIP through server state and leaves the app on the new store's
        // home. Row 0 of the store list is the first store, which holds 张三.
        switchToNewVipStore("城东分店");
        phone.tap("客户管理");
        phone.tap("import2_btn");
        phone.row("recycler_my_shop", 0);
        phone.tap("next_step_btn");
        phone.tap("select_all_tv");
        phone.tap("import_btn");
        // The expected toast text has a leading space and is matched exactly as is.
        assertTrue(phone.allToasts().contains(" 导入成功"));
        assertScreen("CustomerListActivity");
        assertEquals("客户数量：1 个", text("khaccount"));
    }

    @Test
    public void sendDebtReminder() {
        openCustomers("13800006401");
        // Every store gets 5 SMS credits through server state before the reminder is sent.
        giveSmsCredit(5);
        addCustomer("张三", "13700001111");
        account(1, "150", null);
        phone.back();
        phone.tap("reminders_btn");
        assertScreen("MessageSendActivity");
        // The reminder screen is prefilled with the indebted customer.
        assertEquals("张三", text("receiver_tv"));
        phone.row("template_rv", 1);
        phone.tap("send_btn");
        phone.type("sign_et", "三丰农资");
        // Sending first asks for a signature, which 确定 confirms.
        phone.tap("确定");
        phone.waitFor(1000);
        assertEquals("发送成功", lastToast());
    }

    @Test
    public void duplicateCustomerIsRefused() {
        openCustomers("13800006501");
        addCustomer("张三", "13700001111");
        phone.tap("id_addcustomer");
        phone.tap("customersave");
        // Saving an empty form raises a dialog first; once it is dismissed, the missing-name toast
        // follows.
        phone.tap("common_dialog_ok");
        assertEquals("请输入客户姓名", lastToast());
        phone.type("user_name_tv", "李四");
        // The name is new, but the phone number repeats 张三's. The save is refused and the add
        // screen stays open.
        phone.type("telphone_tv", "13700001111");
        phone.tap("customersave");
        assertEquals("客户已存在，请使用其他手机号", lastToast());
        assertScreen("CustomerAddActivity");
    }

    @Test
    public void debtFollowsPaymentsAndRefunds() {
        openCustomers("13800006601");
        addCustomer("张三", "13700001111");
        phone.tap("accounting_tv");
        phone.tap("customerreturnadd");
        // Submitting with no amount is refused.
        assertEquals("请输入金额", lastToast());
        phone.back();
        account(0, "100", null);
        // A receipt of 100 on a customer with no debt leaves a balance of 100.
        assertEquals("余额: 100.00 元", text("countval"));
        phone.back();
        account(1, "150", null);
        // A refund of 150 exceeds the balance of 100 and is refused; a refund of 30 then leaves
        // 70.
        assertEquals("退款金额应小于等于账户余额", lastToast());
        phone.type("accountAmount", "30");
        phone.tap("customerreturnadd");
        assertEquals("余额: 70.00 元", text("countval"));
        phone.tap("rb_collection_documents");
        // Only the receipts appear as documents; the failed refund adds no row.
        assertTrue("receipts only", screen().contains("row 0: 收款单") && screen().contains("row 1: 没有更多了"));
    }

    /** A point for every 10 yuan: a credit sale of 200 gives 20 points and 200 debt; revoking it from the ledger takes both back. */
    @Test
    public void pointsAndDebtFollowASaleAndItsRevoke() {
        openCustomers("13800006801");
        addCustomer("张三", "13700001111");
        phone.tap("points_tv");
        // The points rule is set to 10 yuan per point.
        phone.tap("rule_btn");
        phone.type("input_consume_et", "10");
        phone.tap("determine_btn");
        phone.back();
        phone.back();
        phone.tap("销售开单");
        phone.tap("新增商品");
        phone.tap("categoryidll");
        phone.tap("manage_btn");
        // A category is added on the fly so the new goods can be filed under it.
        phone.row("first_rv", 1);
        phone.tap("添加");
        phone.tap("manage_btn");
        phone.row("first_rv", 1);
        phone.row("second_rv", 0);
        phone.type("goodsname", "尿素");
        phone.tap("primary_unit_rb");
        phone.type("packingQuantity", "40");
        phone.type("salesGuidancePrice", "100");
        phone.tap("goodsitemsave");
        phone.waitFor(2000);
        phone.row("goodsitem_list_recyclerview", 0);
        // Two bags at 100 make a sale of 200.
        phone.type("quantity_et", "2");
        phone.tap("confirm_btn");
        // With no stock, the sale offers 去进货. Ten bags are bought at 60 from a newly added
        // supplier before the sale continues.
        phone.tap("去进货");
        phone.type("price_et", "60");
        phone.type("quantity_et", "10");
        phone.tap("confirm_btn");
        phone.tap("addgoodsarrbtn");
        phone.tap("add_btn");
        phone.type("name_tv", "农资公司");
        phone.type("contact_name", "王经理");
        phone.type("telphone_tv", "13600001111");
        phone.tap("save_btn");
        phone.tap("save_btn");
        phone.tap("confirm_btn");
        phone.tap("addgoodsarrbtn");
        phone.tap("张三");
        // Points are switched on for this sale, and billType row 0 is picked, which leaves the 200
        // as debt.
        phone.tap("integral_toogle_btn");
        phone.row("billType_list", 0);
        phone.tap("goodsitemsave");
        assertScreen("MainActivity");

        phone.tap("客户管理");
        assertTrue(screen().contains("张三 | 13700001111 | 欠款: 200.00 元"));
        phone.tap("points_tv");
        // 200 ÷ 10 gives 20 points.
        assertEquals("当前积分：20 分", text("remain_tv"));
        phone.back();
        phone.tap("contacts_tv");
        phone.row("list_rv", 0);
        assertScreen("GoodsoutmessageActivity");
        // The sale is revoked from the customer's ledger entry, which resets both the debt and the
        // points to 0.
        phone.tap("revoke_btn");
        phone.tap("common_dialog_ok");
        assertEquals("撤销成功", lastToast());
        phone.back();
        assertEquals("余额: 0.00 元", text("countval"));
        phone.back();
        phone.tap("points_tv");
        assertEquals("当前积分：0 分", text("remain_tv"));
    }

    @Test
    public void searchByPinyin() {
        openCustomers("13800006701");
        addCustomer("张三", "13700001111");
        addCustomer("李四", "13700002222");
        // The keywords are the initials, the full pinyin, one Chinese character and a number
        // prefix. 1370000111 matches 13700001111 but not 13700002222, so each keyword should leave
        // exactly one row.
        for (String keyword : new String[]{"zs", "zhangsan", "张", "1370000111"}) {
            phone.type("search_et", keyword);
            phone.enter("search_et");
            assertEquals(keyword, "客户数量：1 个", text("khaccount"));
            assertTrue(keyword, screen().contains("row 0: 张三"));
        }
    }
}
