/*
 * Drives the app through a store owner's jobs by tapping and typing through the inherited phone
 * and then reading the views back. The jobs covered are profile and store details, the store list
 * and its head-office links, staff, store VIP, the receipt printer, settings and wiping business
 * data. Every test first registers an account, and most then move through the side drawer that
 * drawer opens. view, text, inRow and rowText read whatever the open dialog or the current
 * activity shows. Two tests steer the server through JVM-wide system properties, which
 * clearSettings removes after each test.
 */
package com.example.kingnew.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;

/** J98–J104: profile and store, stores, staff, store VIP, printer, settings, wiping the business data. */
public class StoreJobsTest extends AppTestBase {

    /**
     * Runs after every test, pass or fail, so a chain-company list or a shortened wipe delay set
     * by one test cannot leak into the next one through the shared system properties.
     */
    @After
    public void clearSettings() {
        System.clearProperty("kingnew.server.clearDelay");
        System.clearProperty("kingnew.server.chainCompany");
    }

    /**
     * Taps the portrait to open the side drawer and then taps the named item, with a half-second
     * wait between the two taps so the drawer is open before the item is looked for.
     */
    private void drawer(String item) {
        phone.tap("user_portrait_iv");
        phone.waitFor(500);
        phone.tap(item);
    }

    private View view(String id) {
        // Searches the open dialog when there is one and the current activity otherwise, so ids
        // that live on a dialog, such as common_dialog_content, are found while that dialog covers
        // the screen.
        View root = phone.dialog() != null ? phone.dialog().getWindow().getDecorView() : phone.activity().getWindow().getDecorView();
        // Resolves the id name to its numeric id through the app's resources under the package
        // me.kingnew.zz, then looks that id up in the chosen root.
        return root.findViewById(root.getResources().getIdentifier(id, "id", "me.kingnew.zz"));
    }

    private String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** A view of the n-th row of a list. */
    private View inRow(String list, int n, String target) {
        android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView) view(list);
        // Measures the list and lays it out by hand at 1080×1920 so that its view holders exist;
        // findViewHolderForAdapterPosition only returns rows that have been laid out.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Searches inside the n-th row's item view for target, which callers pass either as an id
        // such as edit_tv or as a button's visible text such as 停用.
        return phone.find(rows.findViewHolderForAdapterPosition(n).itemView, target);
    }

    private void tapInRow(String list, int n, String target) {
        // Clicks the view directly instead of tapping the screen, then lets the phone settle so
        // the row's reaction finishes before the next step runs.
        inRow(list, n, target).performClick();
        phone.settle();
    }

    private String rowText(String list, int n, String id) {
        return ((TextView) inRow(list, n, id)).getText().toString();
    }

    private void assertToast(String toast) {
        // Matches anywhere in the whole toast history, not only the latest toast, and the failure
        // message prints that history so it shows what appeared instead.
        assertTrue(phone.allToasts().toString(), phone.allToasts().contains(toast));
    }

    private void assertShows(String text) {
        // Checks the phone's text description of the screen, which is also printed when the check
        // fails.
        assertTrue(phone.describe(), phone.describe().contains(text));
    }

    private void logout() {
        // Leaves through settings and the confirm dialog, then checks that the login screen
        // appears; inviteChangeAndRemoveStaff relies on this to switch between the owner and the
        // staff account.
        drawer("shezhill");
        phone.tap("login_out_btn");
        phone.tap("退出");
        assertScreen("UserLoginActivity");
    }

    private void login(String number, String password) {
        // Taps title_left_radio before typing the number and password, then waits three seconds
        // for the login to finish before the caller goes on.
        phone.tap("title_left_radio");
        phone.type("user_name_et", number);
        phone.type("password_et", password);
        phone.tap("login_btn");
        phone.waitFor(3000);
    }

    @Test
    public void editMyProfileAndStore() {
        register("13800000098", "abc12345");
        drawer("usermesll");
        phone.tap("touxiangll");
        phone.row("photo_grid", 0);
        assertToast("更新头像成功");
        phone.tap("namell");
        phone.type("dianpuname", "王老板");
        phone.tap("savenongziname");
        phone.tap("dianpunamell");
        // An empty store name is refused with a toast and the edit form stays open, so the valid
        // name can be typed straight into the same field next.
        phone.type("dianpuname", "");
        phone.tap("savenongziname");
        assertToast("店铺名称不能为空");
        phone.type("dianpuname", "丰收农资店");
        phone.tap("savenongziname");
        phone.tap("dianpuplacell");
        // Confirms whatever region the picker starts on, which is why the check below uses
        // endsWith and ignores the region text in front of the street.
        phone.tap("region_tv");
        phone.tap("btn_confirm");
        phone.type("street_et", "汇泉路100号");
        phone.tap("save_btn");
        phone.tap("conactinfo_ll");
        // The contact edit screen reuses the dianpuname input id and the savenongziname button of
        // the name screens.
        phone.type("dianpuname", "0531-88886666");
        phone.tap("savenongziname");

        assertEquals("王老板", text("mynongziname"));
        assertEquals("丰收农资店", text("dianpuname"));
        assertTrue(text("dianpuplace"), text("dianpuplace").endsWith("汇泉路100号"));
        assertEquals("0531-88886666", text("conactinfo_tv"));
        // After leaving the profile, the store list must show the new store name with the owner
        // mark and the new contact line.
        phone.back();
        drawer("mynongzill");
        assertShows("丰收农资店(店主)");
        assertShows("联系方式: 0531-88886666");
    }

    @Test
    public void manageMyStores() {
        register("13800000099", "abc12345");
        drawer("mynongzill");
        // A new account's only store is named after its number and marked as the owner's store.
        assertShows("13800000099的店铺(店主)");
        phone.tap("编辑");
        phone.type("store_name_et", "丰收农资二店");
        phone.tap("region_tv");
        phone.tap("btn_confirm");
        phone.tap("save_btn");
        assertShows("丰收农资二店(店主)");
        // The store in use cannot be disabled, so tapping 停用 only shows a toast and the store
        // stays enabled.
        phone.tap("停用");
        assertToast("当前正在使用的店铺不可以停用，请切换其他店铺");
        // isShown is true only when the view and every one of its ancestors are visible, so this
        // holds whether the button is gone or merely hidden.
        assertFalse("a store that is not a chain has no HQ links", view("hq_setting_btn").isShown());
        // Without VIP, adding a store opens the VIP-only dialog instead of the store form.
        phone.tap("add_btn");
        assertEquals("该功能仅限VIP使用，请前往申请VIP资质", text("common_dialog_content"));
    }

    /** A store the server setting links to head offices (the first since unbound by it, the second still bound) shows 总部设置. */
    @Test
    public void listAndRemoveTheHeadOfficeLinksOfAChainStore() {
        // Must be set before the head-office screen loads; the order of the two comma-separated
        // names is the order of the rows checked below.
        System.setProperty("kingnew.server.chainCompany", "丰收农资总部,金土地连锁总部");
        register("13800000109", "abc12345");
        drawer("mynongzill");
        phone.tap("总部设置");
        assertScreen("HQStoreSettingActivity");
        assertEquals("丰收农资总部", rowText("recycler_my_shop", 0, "title_tv"));
        // Only the first row offers 删除; tapping the second row's button below opens a dialog that
        // sends the owner to head office instead of removing the link.
        assertEquals("删除", rowText("recycler_my_shop", 0, "edit_tv"));
        assertEquals("金土地连锁总部", rowText("recycler_my_shop", 1, "title_tv"));
        tapInRow("recycler_my_shop", 1, "edit_tv");
        assertEquals("解除绑定需经总部同意后，总部在连锁版系统中进行解绑，请联系总部", text("common_dialog_content"));
        phone.tap("common_dialog_ok");
        // Deletes row 0 once the dialog is closed; reopening the screen then shows the remaining
        // link moved up to row 0, so the removal outlasts the list it was made on.
        tapInRow("recycler_my_shop", 0, "edit_tv");
        assertToast("删除成功");
        phone.back();
        phone.tap("总部设置");
        assertEquals("金土地连锁总部", rowText("recycler_my_shop", 0, "title_tv"));
    }

    /** With VIP opened by this test's code: a second store is added, disabled and enabled again, then chosen. */
    @Test
    public void addDisableEnableAndSwitchToASecondStore() {
        register("13800000102", "abc12345");
        // openVip lifts the VIP limit that manageMyStores runs into on add_btn, so a second store
        // can be added here.
        openVip();
        drawer("mynongzill");
        phone.tap("add_btn");
        phone.type("store_name_et", "城东分店");
        phone.tap("region_tv");
        phone.tap("btn_confirm");
        phone.tap("save_btn");
        assertShows("城东分店(店主)");
        // The new store is row 1, behind the store in use; disabling it asks for confirmation,
        // after which its enable_btn reads 启用, and enabling flips it back with no dialog.
        tapInRow("recycler_my_shop", 1, "停用");
        phone.tap("common_dialog_ok");
        assertEquals("启用", rowText("recycler_my_shop", 1, "enable_btn"));
        tapInRow("recycler_my_shop", 1, "启用");
        assertEquals("停用", rowText("recycler_my_shop", 1, "enable_btn"));
        // Choosing row 1 switches to that store, which the home screen's title shows after going
        // back.
        phone.row("recycler_my_shop", 1);
        phone.back();
        assertEquals("城东分店", text("actionbar_title"));
    }

    @Test
    public void manageStaff() {
        register("13800000100", "abc12345");
        drawer("managerinsiders");
        assertScreen("InsiderManager");
        // Row 0 of a new store's staff list is the owner, whose type reads 店主.
        phone.row("recycler_insiders", 0);
        assertEquals("店主", text("type_tv"));
        phone.tap("btn_edit");
        phone.type("name_et", "王店主");
        phone.type("note_et", "开店人");
        phone.tap("btn_save");
        // The edited name and note show on the detail screen right after saving, without reopening
        // it.
        assertEquals("王店主", text("name_tv"));
        assertEquals("开店人", text("note_tv"));
        phone.tap("btn_permission_detail");
        assertScreen("PermissionDetailActivity");
        // Two backs: the first leaves the permission detail and the second leaves the owner's
        // detail, returning to the staff list where new_btn lives.
        phone.back();
        phone.back();
        phone.tap("new_btn");
        // Without VIP, adding staff shows the same VIP-only dialog as adding a store.
        assertEquals("该功能仅限VIP使用，请前往申请VIP资质", text("common_dialog_content"));
    }

    /** With VIP opened by this test's code: a staff member is invited, given stock adjustment, sees the store as staff, and is removed. */
    @Test
    public void inviteChangeAndRemoveStaff() {
        register("13800000106", "abc12345");
        // The first account becomes the staff member and the second the VIP owner who invites it;
        // the logout in between returns to the login screen so the second account can register.
        logout();
        register("13800000107", "abc12345");
        openVip();
        drawer("managerinsiders");
        phone.tap("new_btn");
        phone.type("insider_name", "小李");
        phone.type("insider_phone", "13800000106");
        phone.tap("button_sure_code");
        // Requests a code and then types whatever the server last sent by SMS to the invited
        // number, so the test needs no fixed verification code.
        phone.type("verification_code", phone.server().lastSms("13800000106"));
        phone.tap("serviceAgreement_checked2");
        phone.tap("button_submit");
        assertToast("邀请成功");
        // The invited member is row 1 behind the owner, and by default may only view the bills
        // they made themselves.
        phone.row("recycler_insiders", 1);
        assertEquals("只可查看本人开的单据", text("other_tv"));
        phone.tap("btn_edit");
        phone.tap("allow_adjust_stock_cb");
        phone.tap("btn_save");
        // After saving, the detail screen shows allow_adjust_stock_rl, which the test takes as the
        // stock permission being granted.
        assertTrue("the staff member may now adjust stock", view("allow_adjust_stock_rl").isShown());
        phone.back();
        phone.back();
        logout();
        // Logged in as the staff member, the drawer has no staff management, and the profile shows
        // the staff role together with the owner's store.
        login("13800000106", "abc12345");
        phone.tap("user_portrait_iv");
        phone.waitFor(500);
        assertFalse("staff see no staff management", view("managerinsiders").isShown());
        phone.tap("usermesll");
        assertEquals("店员", text("usermember"));
        assertEquals("13800000107的店铺", text("dianpuname"));
        phone.back();
        logout();
        // Back as the owner, the member in row 1 is deleted after confirmation and the staff list
        // comes back without their name.
        login("13800000107", "abc12345");
        drawer("managerinsiders");
        phone.row("recycler_insiders", 1);
        phone.tap("btn_delete");
        phone.tap("common_dialog_ok");
        assertScreen("InsiderManager");
        assertFalse("the removed staff member is gone", phone.describe().contains("小李"));
    }

    @Test
    public void applyForStoreVip() {
        register("13800000101", "abc12345");
        drawer("myshopvip");
        // A new store starts with no VIP, and applying for it is refused until a licence photo is
        // picked.
        assertEquals("当前未开通", text("vip_state_tv"));
        phone.tap("gonewvipbtn");
        phone.tap("newvipbtn");
        assertToast("请先上传营业执照");
        phone.tap("license");
        phone.row("photo_grid", 0);
        phone.tap("newvipbtn");
        assertToast("申请成功");
        // Back from the form lands on MyStoreVipActivity, whose button now shows the pending
        // review state.
        phone.back();
        assertScreen("MyStoreVipActivity");
        assertEquals("审核中", text("gonewvipbtn"));
    }

    @Test
    public void setUpTheReceiptPrinter() {
        register("13800000102", "abc12345");
        drawer("printll");
        phone.tap("print_connection");
        // Picks the first unbonded device to connect, then turns printing on and picks the first
        // entry of the print list.
        phone.row("unbondDevices", 0);
        assertToast("已连接");
        phone.tap("printtogglebtn");
        phone.row("print_list", 0);
        phone.back();
        // Reopening the connection screen shows the bonded device's name and the toggle still on,
        // so both settings were kept.
        phone.tap("print_connection");
        assertEquals("BlueTooth Printer", text("bond_device"));
        assertTrue(((Checkable) view("printtogglebtn")).isChecked());
    }

    @Test
    public void changeAppSettings() {
        register("13800000103", "abc12345");
        drawer("shezhill");
        // negative_sale_tb starts off and assistant_only_tb starts on, so a single tap on each
        // leaves them on and off, as checked below.
        phone.tap("negative_sale_tb");
        phone.tap("assistant_only_tb");
        phone.tap("accounting_remind_tv");
        phone.tap("reminders_tb");
        phone.back();
        phone.tap("integral_set_tv");
        // A spend of 0 is refused with a toast; after that, 10 in input_consume_et and 1 in
        // input_integral_et are accepted and saved.
        phone.type("input_consume_et", "0");
        phone.tap("determine_btn");
        assertToast("请输入合理的数值");
        phone.type("input_consume_et", "10");
        phone.type("input_integral_et", "1");
        phone.tap("determine_btn");
        phone.tap("message_remind_tv");
        assertScreen("MessageRemindSetActivity");
        phone.back();
        phone.back();

        // Reopens settings from the drawer so each value checked below is read fresh, not from the
        // screens that set it.
        drawer("shezhill");
        assertTrue("negative-stock selling stays on", ((Checkable) view("negative_sale_tb")).isChecked());
        assertFalse("all stores show when switching", ((Checkable) view("assistant_only_tb")).isChecked());
        phone.tap("accounting_remind_tv");
        assertFalse("the accounting reminder (on at first) stays off", ((Checkable) view("reminders_tb")).isChecked());
        phone.back();
        phone.tap("integral_set_tv");
        assertEquals("10", text("input_consume_et"));
        assertEquals("1", text("input_integral_et"));
    }

    @Test
    public void wipeTheBusinessData() {
        register("13800000104", "abc12345");
        drawer("shezhill");
        phone.tap("clean_data_tv");
        // The wipe is refused until the disclaimer box is ticked, and after that it asks for an
        // SMS code.
        phone.tap("cleandata");
        assertToast("请勾选免责声明");
        phone.tap("checkbox");
        phone.tap("cleandata");
        phone.tap("btnyanzhengma");
        phone.waitFor(500);
        // 12345 is expected not to match the code that was sent, so it is refused; the code that
        // actually arrived is read next.
        phone.type("yanzhengma", "12345");
        phone.tap("savedata");
        phone.waitFor(500);
        assertToast("请输入正确的验证码");
        phone.type("yanzhengma", phone.server().lastSms("13800000104"));
        phone.tap("savedata");
        phone.waitFor(500);
        assertScreen("CleanDataWaitActivity");
        // On the waiting screen cleandata now cancels the pending wipe, after a confirmation
        // dialog.
        phone.tap("cleandata");
        phone.tap("common_dialog_ok");
        assertToast("数据清空请求已撤销");
    }



    /** A wipe waits for its time, then empties the store's records by itself. */
    @Test
    public void aWipeEmptiesTheStoresRecords() throws InterruptedException {
        // A delay of 1 that the 1.5-second sleep below outlasts; clearSettings removes it again
        // after the test.
        System.setProperty("kingnew.server.clearDelay", "1");
        register("13800000108", "abc12345");
        phone.tap("客户管理");
        phone.tap("id_addcustomer");
        phone.type("user_name_tv", "张三");
        phone.type("telphone_tv", "13700001111");
        phone.tap("customersave");
        // One customer is added first so the wipe has a record to remove; the count reads 1 before
        // the wipe and 0 after it.
        assertEquals("客户数量：1 个", text("khaccount"));
        phone.back();
        drawer("shezhill");
        phone.tap("clean_data_tv");
        phone.tap("checkbox");
        phone.tap("cleandata");
        phone.tap("btnyanzhengma");
        phone.waitFor(500);
        phone.type("yanzhengma", phone.server().lastSms("13800000108"));
        phone.tap("savedata");
        phone.waitFor(500);
        assertScreen("CleanDataWaitActivity");
        // Two backs leave the waiting screen and settings, returning to the home screen where 客户管理
        // is tapped after the sleep.
        phone.back();
        phone.back();
        // The phone lies idle past the delay, asking nothing about the wipe.
        Thread.sleep(1500);
        phone.tap("客户管理");
        assertEquals("客户数量：0 个", text("khaccount"));
    }
}
