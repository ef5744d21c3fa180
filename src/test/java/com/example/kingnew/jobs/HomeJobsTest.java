/*
 * Drives the home screen through a simulated phone under Robolectric. Each test registers or logs
 * in, taps grid icons, drawer items and dialogs, then asserts which activity or dialog is on top
 * and what text it shows. Other owners never use the app: post sends form requests with basic
 * authentication straight to the server's JSON web-service paths, so stores, staff and
 * notifications exist before the app reads them. Startup dialogs depend on system properties and
 * on the static boolean flags of ReportStepManager, which freshStartupQueue resets. startWith sets
 * a property and restarts the app, and each finally block clears its properties so later tests in
 * the same JVM start without them.
 */
package com.example.kingnew.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.TextView;

import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ReportStepManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.start.Phone;

/** J13–J28: the home screen. Other shop owners (VIP on their own phones) act through the stand-in server directly. */
public class HomeJobsTest extends AppTestBase {

    /**
     * The account registered through the app on this phone; BOSS is a second owner whose account
     * exists only through post calls.
     */
    private static final String ME = "13900000016";
    private static final String BOSS = "13900000099";

    @Test
    public void openAFeatureFromTheGrid() {
        register(ME, "abc12345");
        phone.tap("客户管理");
        assertScreen("CustomerListActivity");
    }

    @Test
    public void chooseTheGridFeatures() {
        register(ME, "abc12345");
        // Labels with a space belong to the feature chooser and labels without one to the grid, so
        // the icon appears on the grid only after it is picked in the chooser.
        assertNull(onScreen("进货开单"));
        phone.tap("添加更多功能");
        phone.tap("进货 开单");
        phone.back();
        phone.tap("进货开单");
        assertScreen("GoodsitemSelectActivity");
    }

    @Test
    public void quickMenu() {
        register(ME, "abc12345");
        phone.tap("more_btn_id");
        phone.tap("report_platform_tv");
        assertScreen("SelectReportPlatFormActivity");
        phone.back();
        phone.tap("more_btn_id");
        phone.tap("stock_transfer_tv");
        assertScreen("MainActivity");
        // Stock transfer leaves MainActivity on top and shows the dialog saying the feature is VIP
        // only, because this account has no VIP status.
        assertEquals("该功能仅限VIP使用，请前往申请VIP资质", text("common_dialog_content"));
    }

    @Test
    public void switchTheStore() throws Exception {
        register(ME, "abc12345");
        // The boss's store is renamed and this account is added as its staff, so after the next
        // login the account belongs to two stores.
        long bossStore = registerElsewhere(BOSS);
        post(BOSS, "organization/update-store-name", "storeId=" + bossStore + "&storeName=老王农资");
        invite(bossStore, ME, "小李");
        openDrawerItem("shezhill");
        phone.tap("login_out_btn");
        // button1 is the platform dialog's positive button, confirming the logout.
        phone.tap("button1");
        // The left radio picks password login; smsLogin uses the right one.
        phone.tap("title_left_radio");
        phone.type("user_name_et", ME);
        phone.type("password_et", "abc12345");
        phone.tap("login_btn");
        // The account's own store is active first, its title showing the number cut to five digits
        // and an ellipsis.
        assertEquals("13900...", text("actionbar_title"));
        phone.tap("store_change_iv");
        phone.describe();
        // Row 1 of the store list is expected to be the boss's store, since the title then reads
        // the name set through post.
        phone.row("m_recycler_view", 1);
        assertScreen("MainActivity");
        assertEquals("老王农资", text("actionbar_title"));
    }

    @Test
    public void createTheFirstStore() throws Exception {
        long bossStore = registerElsewhere(BOSS);
        invite(bossStore, "13900000077", "小张");
        // Unlinking the staff member leaves that number with no store, so the SMS login ends on
        // the create-store prompt tested below.
        post(BOSS, "user/unset-store-user", "storeId=" + bossStore + "&userId=" + staffId(bossStore, "13900000077"));
        smsLogin("13900000077");
        // Called before the tap so that the following call reports only the toast caused by the
        // empty store name.
        phone.newToasts();
        phone.tap("positiveButton");
        assertEquals("[请输入店铺名称]", phone.newToasts().toString());
        phone.type("content_text", "张记农资");
        phone.tap("positiveButton");
        assertTrue(phone.newToasts().contains("创建店铺成功"));
        assertEquals("张记农资", text("actionbar_title"));
    }

    @Test
    public void readANotification() throws Exception {
        register(ME, "abc12345");
        creditSale();
        phone.tap("销售明细");
        phone.row("goods_out_rv", 0);
        // The sale detail screen carries the order id in its intent extras; it is read as a string
        // so the notification points at this sale.
        String orderId = String.valueOf(phone.activity().getIntent().getExtras().get("orderId"));
        phone.back();
        phone.back();
        // The app lets a reminder be set for a later day only; this one was set a month ago and is due now.
        dueNotification(1, orderId);
        phone.tap("msg_iv");
        phone.describe();
        // The notification's button for its order.
        phone.tap("本单详情");
        assertScreen("GoodsoutmessageActivity");
        // The customer added in creditSale appears, showing the notification carried the right
        // order id.
        assertEquals("王大伯", text("customeruser"));
    }

    @Test
    public void updateTheApp() throws Exception {
        // Clears the once-only flags so the update dialog can show even if an earlier test in this
        // JVM already showed it.
        freshStartupQueue();
        startWith("kingnew.server.latestVersion", "9.9.9");
        try {
            signUp(ME);
            assertScreen("UpdateVersionDialog");
            assertEquals("新版本 9.9.9", text("content_text"));
            phone.tap("update_btn");
            // 100% means the download finished before the file check below.
            assertEquals("100%", text("progress_percent"));
            // The download stays in the app's own folder, where no other app can swap it before the install.
            assertTrue(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Kingnew.apk").length() > 0);
        } finally {
            // Runs even when an assertion fails, so no later test sees a newer version.
            System.clearProperty("kingnew.server.latestVersion");
        }
    }

    @Test
    public void promotionPopUp() {
        startWith("kingnew.server.promotion", "春季促销");
        try {
            signUp(ME);
            assertScreen("HuoDongDialog");
            phone.tap("id_huodong");
            assertScreen("WebViewActivity");
            // The web page opened from the promotion takes the promotion's name as its title.
            assertEquals("春季促销", text("actionbar_title"));
        } finally {
            System.clearProperty("kingnew.server.promotion");
        }
    }

    @Test
    public void shareTheApp() {
        register(ME, "abc12345");
        openDrawerItem("sharedemo");
        assertScreen("ShareActivity");
        phone.tap("share_weixin");
        assertScreen("MainActivity");
    }

    @Test
    public void partnerMiniProgram() {
        register(ME, "abc12345");
        phone.tap("添加更多功能");
        phone.tap("一键订货");
        phone.back();
        phone.tap("一键订货");
        // The Robolectric environment has no messaging app installed, so the icon ends in this
        // toast instead of leaving the app.
        assertTrue(phone.newToasts().contains("未安装微信app，无法跳转到微信小程序"));
    }

    @Test
    public void videoTutorials() {
        register(ME, "abc12345");
        openDrawerItem("shuoming");
        assertScreen("UserShuoming");
        assertEquals("新手视频教程", text("actionbar_title"));
        // loadedUrl reads the WebView shadow's last requested URL, so no page has to load.
        assertEquals("https://app.example/help/video_tutorial.html", loadedUrl("web_view"));
    }

    @Test
    public void feedbackPage() {
        register(ME, "abc12345");
        openDrawerItem("feedback");
        assertScreen("UserFeedbackActivity");
        assertEquals("用户反馈", text("title_name"));
        assertEquals("https://app.example/help/user_feedback.html", loadedUrl("user_feedback_view"));
    }

    @Test
    public void openFromAPush() {
        register(ME, "abc12345");
        // A push whose classNameId is 4 is routed straight to the stock warning list.
        phone.push("{\"classNameId\":\"4\",\"classPk\":\"0\"}");
        assertScreen("GoodsStockWarningActivity");
    }

    // ---------- rules ----------

    /** Staff never see the owner's icons (purchasing, one-click ordering) even when chosen; offline only offline sale opens. */
    @Test
    public void gridGates() throws Exception {
        // The boss owns the store; the number invited here logs in by SMS as staff.
        long bossStore = registerElsewhere(BOSS);
        invite(bossStore, "13900000077", "小张");
        smsLogin("13900000077");
        phone.tap("添加更多功能");
        phone.tap("进货 开单");
        phone.tap("一键订货");
        phone.tap("离线 销售");
        phone.back();
        // Both owner-only icons were picked above, yet neither reaches the grid, while the sale
        // icon stays.
        assertNull(onScreen("进货开单"));
        assertNull(onScreen("一键订货"));
        assertNotNull(onScreen("销售开单"));
        // A null active network makes the app see no connection; from here the sale icon only
        // toasts and offline sale still opens.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        phone.tap("销售开单");
        assertTrue(phone.newToasts().contains("当前无网络，只能使用离线销售功能"));
        assertScreen("MainActivity");
        phone.tap("离线销售");
        assertScreen("OffLineGoodsoutOrderListActivity");
    }

    /** What TianjiaActivity stores is what it and the grid read back, also after logging in again. */
    @Test
    public void featureChoiceStoredAndReadBack() {
        register(ME, "abc12345");
        phone.tap("添加更多功能");
        phone.tap("预售");
        phone.tap("报损 开单");
        phone.back();
        phone.tap("添加更多功能");
        // Each chooser tap flips a checkable item, and reopening the chooser shows the stored
        // state.
        assertEquals(false, ((Checkable) onScreen("预售")).isChecked());
        assertEquals(true, ((Checkable) onScreen("报损 开单")).isChecked());
        phone.back();
        openDrawerItem("shezhill");
        phone.tap("login_out_btn");
        phone.tap("button1");
        phone.tap("title_left_radio");
        phone.type("user_name_et", ME);
        phone.type("password_et", "abc12345");
        // Logging out and in again proves the choice outlives the session, not just the screen.
        phone.tap("login_btn");
        assertScreen("MainActivity");
        assertNull(onScreen("预售"));
        assertNotNull(onScreen("报损开单"));
    }

    /** The promotion comes first, the update dialog on the next return to the home screen, and each only once. */
    @Test
    public void startupDialogQueue() throws Exception {
        freshStartupQueue();
        // Set without a restart; startWith then sets the version and restarts, so the one startup
        // sees both settings.
        System.setProperty("kingnew.server.promotion", "春季促销");
        startWith("kingnew.server.latestVersion", "9.9.9");
        try {
            signUp(ME);
            assertScreen("HuoDongDialog");
            phone.tap("id_go_btn");
            assertScreen("UpdateVersionDialog");
            // Cancelling the update dialog must leave the home screen, not show another dialog.
            phone.tap("cancel_btn");
            assertScreen("MainActivity");
            phone.tap("客户管理");
            // Coming back from another screen shows neither dialog again, which is the once-only
            // rule.
            phone.back();
            assertScreen("MainActivity");
        } finally {
            System.clearProperty("kingnew.server.promotion");
            System.clearProperty("kingnew.server.latestVersion");
        }
    }

    /** A stock warning, a report-history notice and an SMS top-up notice each open their own screen. */
    @Test
    public void notificationRoutingByType() throws Exception {
        register(ME, "abc12345");
        // A loss report that brings the goods below their warning level of 5 makes the server post the stock warning.
        StockJobsTest.addGoods(phone, "复合肥", "40", "120", "5");
        StockJobsTest.addIcons(phone, "进货 开单", "报损 开单");
        StockJobsTest.buy(phone, "复合肥", "80", "10");
        phone.tap("报损开单");
        phone.row("goodsitem_list_recyclerview", 0);
        // The purchase of 10 minus this loss of 6 leaves 4, one below the level of 5, matching the
        // 4 bags in the notice.
        phone.type("quantity", "6");
        // Loss amount 6 × 80 = 480, using the purchase price of 80 passed to buy.
        phone.type("lossAmount", "480");
        phone.tap("save_btn");
        // Types 10 and 11 carry no order, hence order id 0; together with the server's stock
        // warning they give the three notices checked below.
        dueNotification(10, "0");
        dueNotification(11, "0");
        phone.tap("msg_iv");
        // The screen dump is the failure message, so a miss shows what was listed.
        assertTrue(phone.describe(), phone.describe().contains("库存预警"));
        assertTrue(phone.describe().contains("商品 复合肥 库存为 4袋，已到库存预警数量，请及时补货"));
        phone.tap("查看库存预警商品");
        assertScreen("GoodsStockWarningActivity");
        assertEquals("库存 4 袋", StockJobsTest.rowText(phone, "myrecylerview", 0, "repertory_quantity_tv"));
        phone.back();
        // The list is dumped again after each return because the remaining notices must still be
        // there to tap.
        phone.describe();
        phone.tap("查看详情");
        assertScreen("ReportHistoryActivity");
        phone.back();
        phone.describe();
        phone.tap("短信充值");
        assertScreen("MessageChargeActivity");
    }

    // ---------- helpers ----------

    /** New goods (in a category of its own), a new customer, negative stock allowed, and one bag sold on credit. */
    private void creditSale() {
        phone.tap("商品管理");
        phone.tap("add_goods_btn");
        // The category 肥料 is first added through the manage screen, then chosen, and its first row
        // becomes the goods' category.
        phone.tap("categoryidll");
        phone.tap("manage_btn");
        phone.tap("肥料");
        phone.tap("添加");
        phone.tap("manage_btn");
        phone.tap("肥料");
        phone.row("second_rv", 0);
        phone.type("goodsname", "尿素");
        phone.type("packingQuantity", "50");
        phone.type("salesGuidancePrice", "100");
        phone.tap("goodsitemsave");
        phone.back();
        phone.tap("客户管理");
        phone.tap("id_addcustomer");
        phone.type("user_name_tv", "王大伯");
        phone.type("telphone_tv", "13700000001");
        phone.tap("customersave");
        phone.back();
        openDrawerItem("shezhill");
        // Allowing negative stock lets one bag be sold although none was bought.
        phone.tap("negative_sale_tb");
        phone.back();
        phone.tap("销售开单");
        phone.row("goodsitem_list_recyclerview", 0);
        phone.tap("confirm_btn");
        phone.tap("common_dialog_cancel");
        phone.tap("addgoodsarrbtn");
        phone.row("customer_rv", 0);
        phone.row("billType_list", 0);
        phone.tap("goodsitemsave");
        // The saved sale returns to the home screen, which readANotification continues from.
        assertScreen("MainActivity");
    }

    /** A notification of the current store that is due now, as the backend keeps them. */
    private void dueNotification(int orderType, String orderId) throws Exception {
        // orderDate and notifyDate are both now, so the notice is due at once; it belongs to
        // whichever store AppState.groupId holds.
        long now = System.currentTimeMillis();
        post(ME, "notification/create-notification", "groupId=" + AppState.groupId + "&orderType=" + orderType + "&orderId=" + orderId
                + "&amount=100.00&orderDate=" + now + "&notifyDate=" + now);
    }

    private View onScreen(String target) {
        // Searches only the current activity's view tree; callers treat a null result as the
        // target being absent.
        return phone.find(phone.activity().getWindow().getDecorView(), target);
    }

    private String text(String id) {
        // An open dialog's tree is searched instead of the activity's, so dialog texts are found
        // while the dialog covers the screen.
        View root = phone.dialog() != null ? phone.dialog().getWindow().getDecorView() : phone.activity().getWindow().getDecorView();
        return ((TextView) phone.find(root, id)).getText().toString();
    }

    private String loadedUrl(String id) {
        return shadowOf((WebView) onScreen(id)).getLastLoadedUrl();
    }

    private void openDrawerItem(String id) {
        phone.tap("user_portrait_iv");
        // Gives the drawer time to open before its item is tapped.
        phone.waitFor(1000);
        phone.tap(id);
    }

    private void smsLogin(String number) {
        phone.tap("title_right_radio");
        phone.type("user_name_right_et", number);
        // The captcha and the SMS code are read back from the server, so no real message is
        // needed.
        phone.type("captcha_et", phone.server().captcha());
        phone.tap("get_verify_tv");
        phone.type("verify_code_et", phone.server().lastSms(number));
        phone.tap("login_btn");
        // Gives the login and the home screen time to load.
        phone.waitFor(3000);
    }

    /** register() up to the first screen after it, which here is a pop-up in front of the home screen. */
    private void signUp(String number) {
        phone.tap("phone_register_btn");
        phone.type("phone_number_et", number);
        phone.type("captcha_et", phone.server().captcha());
        phone.tap("verify_code_btn");
        phone.type("verify_code_et", phone.server().lastSms(number));
        phone.tap("next_step_btn");
        phone.type("psd_et", "abc12345");
        phone.tap("complete_btn");
        phone.waitFor(3000);
    }

    /** The stand-in server gets a setting (a promotion running, a newer version), then the app is opened again. */
    private void startWith(String setting, String value) {
        System.setProperty(setting, value);
        stopApp();
        // The field is replaced, so every later step acts on the restarted app.
        phone = new Phone().start();
        phone.waitFor(3000);
    }

    /** A new process: each startup step may show once again. */
    private static void freshStartupQueue() throws Exception {
        // Sets every static boolean of ReportStepManager to false; setAccessible reaches private
        // fields, and the null target works because the fields are static.
        for (Field field : ReportStepManager.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == boolean.class) {
                field.setAccessible(true);
                field.setBoolean(null, false);
            }
        }
    }

    // Another owner's phone: its calls go straight to the stand-in server.

    private long registerElsewhere(String number) throws Exception {
        // The code must be sent before the account is created, since user/add-user-with-app takes
        // it from the server's last SMS.
        post(number, "dian/verify/sendCode", "phone=" + number);
        JsonElement user = post(number, "user/add-user-with-app", "screenName=" + number + "&password=xyz12345&verifyCode=" + phone.server().lastSms(number));
        // The JSON reply of the account creation carries the id of the owner's new store.
        return user.getAsJsonObject().get("storeId").getAsLong();
    }

    private void invite(long storeId, String number, String name) throws Exception {
        post(BOSS, "verifysmscode/add-verify-sms-code", "number=" + number);
        // The name is URL-encoded because it holds Chinese characters; store id and number are
        // digits and go as they are.
        post(BOSS, "user/add-assistant-with-app-v360", "storeId=" + storeId + "&screenName=" + number + "&verifyCode="
                + phone.server().lastSms(number) + "&name=" + URLEncoder.encode(name, "UTF-8"));
    }

    private String staffId(long storeId, String number) throws Exception {
        // Finds the member by screenName and returns its userId; an unknown number fails the test
        // with an AssertionError.
        for (JsonElement member : post(BOSS, "user/get-store-assistents-with-app", "storeId=" + storeId).getAsJsonArray()) {
            if (member.getAsJsonObject().get("screenName").getAsString().equals(number)) {
                return member.getAsJsonObject().get("userId").getAsString();
            }
        }
        throw new AssertionError("no staff " + number);
    }

    private JsonElement post(String number, String path, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(phone.server().baseUrl() + "/api/jsonws/" + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        // Basic credentials are the given number with the password registerElsewhere sets.
        http.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((number + ":xyz12345").getBytes(StandardCharsets.UTF_8)));
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter reads the whole body as one token; an empty body parses as JSON null,
        // and a status of 400 or above makes getInputStream throw and fail the test.
        try (InputStream in = http.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(scanner.hasNext() ? scanner.next() : "null");
        }
    }
}
