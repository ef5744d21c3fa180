/*
 * Drives the app's account screens end to end through the shared Phone harness. Each test starts
 * on the login screen that AppTestBase reaches after accepting the agreement, registers or logs in
 * with its own phone number, and checks the activity reached, the toasts shown and the text in
 * views. The private helpers at the end repeat the common steps: opening settings from the
 * portrait menu, logging out, password and SMS login, reading a view's text by its resource name,
 * and posting a form directly to the server as another device would.
 */
package com.example.kingnew.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class AccountJobsTest extends AppTestBase {

    @Test
    public void openTheAppAndComeBackLoggedIn() {
        // Before any login, a fresh start shows the login screen.
        assertScreen("UserLoginActivity");
        register("13800000001", "abc12345");
        // relaunch stops the app and starts it from its launcher intent. The saved login then
        // leads straight to the home screen.
        relaunch();
        assertScreen("MainActivity");
        assertEquals("13800000001", text("left_phonenum"));
    }

    @Test
    public void logInWithPhoneAndPassword() {
        register("13800000002", "abc12345");
        logOut();
        passwordLogin("13800000002", "abc12345");
        // allToasts keeps every toast shown so far, so contains still finds the login toast even
        // if a later toast follows it.
        assertTrue(phone.allToasts().contains("登录成功"));
        assertScreen("MainActivity");
    }

    @Test
    public void logInWithAnSmsCodeRegistersANewPhone() {
        // An unregistered number that passes SMS login is sent to the second registration step,
        // where a password must be set.
        smsLogin("13800000003");
        assertScreen("CreateNewUserActivityStep2");
        phone.type("psd_et", "abc12345");
        phone.tap("complete_btn");
        assertScreen("MainActivity");
        logOut();
        // The password chosen at that step must now work for a password login.
        passwordLogin("13800000003", "abc12345");
        assertScreen("MainActivity");
    }

    @Test
    public void tryTheExperienceAccount() {
        phone.tap("experience_account_tv");
        assertScreen("MainActivity");
        // The experience banner is searched by its text anywhere under the decor view, not by a
        // view id.
        assertNotNull(phone.find(phone.activity().getWindow().getDecorView(), "当前为体验账号"));
    }

    @Test
    public void registerANewAccount() {
        // register asserts MainActivity itself, so this call alone is the whole check.
        register("13800000005", "abc12345");
    }

    @Test
    public void resetAForgottenPassword() {
        register("13800000006", "abc12345");
        logOut();
        // This is the same tab tap that passwordLogin makes; the forgotten-password button is
        // reached from it.
        phone.tap("title_left_radio");
        phone.tap("forget_psd_btn");
        phone.type("phone_number_et", "13800000006");
        // The image captcha is read from the server and typed before the SMS code is requested,
        // and lastSms is read only after verify_code_btn sends it.
        phone.type("captcha_et", phone.server().captcha());
        phone.tap("verify_code_btn");
        phone.type("verify_code_et", phone.server().lastSms("13800000006"));
        // reset_btn is tapped twice. The first tap submits the SMS code, and the second submits
        // the new password on the next step.
        phone.tap("reset_btn");
        phone.type("password_et", "new12345");
        phone.tap("reset_btn");
        assertTrue(phone.allToasts().contains("重置成功"));
        assertScreen("MainActivity");
        logOut();
        passwordLogin("13800000006", "new12345");
        assertScreen("MainActivity");
    }

    @Test
    public void unlockWithTheGesturePassword() {
        register("13800000008", "abc12345");
        openSettings();
        phone.tap("gesture_lock_tb");
        // The pattern is the cell sequence 0,1,2,5. Drawing it twice sets and confirms it.
        phone.draw("lock_pattern_view", 0, 1, 2, 5);
        phone.draw("lock_pattern_view", 0, 1, 2, 5);
        assertTrue(phone.allToasts().contains("手势密码设置成功"));
        relaunch();
        // The misspelled activity name is the app's real class name, compared as is.
        assertScreen("SetLockAcitivity");
        phone.draw("lock_pattern_view", 0, 1, 2, 5);
        assertScreen("MainActivity");
    }

    /** A forgotten gesture: logging in again proves the user, who then draws a new one. */
    @Test
    public void aForgottenGestureIsResetAfterLoggingIn() {
        register("13800000018", "abc12345");
        openSettings();
        phone.tap("gesture_lock_tb");
        phone.draw("lock_pattern_view", 0, 1, 2, 5);
        phone.draw("lock_pattern_view", 0, 1, 2, 5);
        relaunch();
        // A pattern different from the saved one gives the error hint checked below. That hint
        // reports the attempts left.
        phone.draw("lock_pattern_view", 6, 7, 8, 5);
        assertEquals("手势密码错误，还可以输入4次", text("lock_hint_tv"));
        phone.tap("forget_lock_tv");
        passwordLogin("13800000018", "abc12345");
        // The reset prompt after login is tapped by its button text. The new pattern 6,7,8,5 is
        // then drawn twice.
        phone.tap("去重置");
        phone.draw("lock_pattern_view", 6, 7, 8, 5);
        phone.draw("lock_pattern_view", 6, 7, 8, 5);
        assertTrue(phone.allToasts().contains("手势密码设置成功"));
        relaunch();
        // Only the new pattern unlocks now, which shows that the reset replaced the old one.
        phone.draw("lock_pattern_view", 6, 7, 8, 5);
        assertScreen("MainActivity");
    }

    @Test
    public void logOutOfTheAccount() {
        register("13800000009", "abc12345");
        logOut();
        assertScreen("UserLoginActivity");
        relaunch();
        // Logging out also clears the saved login, so a relaunch does not sign in again.
        assertScreen("UserLoginActivity");
    }

    @Test
    public void changeThePhoneNumber() {
        register("13800000010", "abc12345");
        openSettings();
        phone.tap("modify_phone_tv");
        // The captcha and SMS code are tied to the new number, 13900000010, not to the registered
        // one.
        phone.type("phone_number_et", "13900000010");
        phone.type("captcha_et", phone.server().captcha());
        phone.tap("verify_code_btn");
        phone.type("verify_code_et", phone.server().lastSms("13900000010"));
        phone.tap("confirm_btn");
        assertTrue(phone.allToasts().contains("更换手机号成功"));
        phone.back();
        logOut();
        // After the change, the new number with the unchanged password logs in.
        passwordLogin("13900000010", "abc12345");
        assertScreen("MainActivity");
    }

    @Test
    public void setTheLoginPassword() {
        register("13800000011", "abc12345");
        openSettings();
        phone.tap("set_password_tv");
        // The set-password screen fills in the account's own number, so only the captcha, code and
        // password are typed.
        assertEquals("13800000011", text("phone_number_tv"));
        phone.type("captcha_et", phone.server().captcha());
        phone.tap("verify_code_btn");
        phone.type("verify_code_et", phone.server().lastSms("13800000011"));
        phone.type("psd_et", "new12345");
        phone.tap("confirm_tv");
        assertTrue(phone.allToasts().contains("设置密码成功"));
        phone.back();
        logOut();
        passwordLogin("13800000011", "new12345");
        assertScreen("MainActivity");
    }

    /** ServerException codes 1 (unknown account) and 2 (wrong password) are shown on the login screen, which stays as typed. */
    @Test
    public void loginRefusesAnUnknownAccountAndAWrongPassword() {
        // This number was never registered.
        passwordLogin("13800000020", "abc12345");
        assertTrue(phone.allToasts().contains("账号不存在"));
        register("13800000021", "abc12345");
        logOut();
        passwordLogin("13800000021", "wrong123");
        assertTrue(phone.allToasts().contains("密码错误"));
        assertScreen("UserLoginActivity");
        // After a failed login the typed number stays in the field.
        assertEquals("13800000021", text("user_name_et"));
    }

    @Test
    public void verifyCodesAreChecked() {
        // The SMS code request is refused twice before it succeeds: once with no captcha and once
        // with the wrong captcha "XXXX".
        phone.type("user_name_right_et", "13800000030");
        phone.tap("get_verify_tv");
        assertTrue(phone.allToasts().contains("请输入图形验证码"));
        phone.type("captcha_et", "XXXX");
        phone.tap("get_verify_tv");
        assertTrue(phone.allToasts().contains("验证码验证错误"));
        phone.type("captcha_et", phone.server().captcha());
        phone.tap("get_verify_tv");
        assertTrue(phone.allToasts().contains("获取验证码成功"));
        String sent = phone.server().lastSms("13800000030");
        // The code typed is never the one sent. If the server sent 000000, the test types 111111;
        // otherwise it types 000000.
        phone.type("verify_code_et", sent.equals("000000") ? "111111" : "000000");
        phone.tap("login_btn");
        assertTrue(phone.allToasts().contains("验证码错误"));
        assertScreen("UserLoginActivity");
    }

    /** The next start logs in again with the saved phone and password; a password changed elsewhere sends the user to the login screen. */
    @Test
    public void autoLoginReplaysTheSavedPassword() {
        register("13800000040", "abc12345");
        // These posts bypass the app. They request a type-101 code for the number and reset the
        // password to other123 with that code, so the server no longer matches the saved abc12345.
        post("dian/verify/sendCode", "phone=13800000040&type=101");
        post("api/jsonws/user/re-set-user-passwd", "screenName=13800000040&password=other123&verifyCode=" + phone.server().lastSms("13800000040"));
        relaunch();
        // Auto-login replays abc12345, gets the wrong-password toast and drops to the login
        // screen.
        assertTrue(phone.allToasts().contains("密码错误"));
        assertScreen("UserLoginActivity");
    }

    /** The experience account is never logged in again by itself, and its store and member screens ask for a real account. */
    @Test
    public void theExperienceAccountIsGated() {
        phone.tap("experience_account_tv");
        phone.tap("user_portrait_iv");
        // The pause lets the portrait menu open before its entry is tapped.
        phone.waitFor(1500);
        phone.tap("mynongzill");
        // describe() dumps the screen's text, so the gate message is matched wherever it appears.
        assertTrue(phone.describe().contains("当前为体验账号，该板块仅限正式账号查看"));
        phone.back();
        relaunch();
        // The experience session is not restored on relaunch.
        assertScreen("UserLoginActivity");
    }

    /**
     * Opens settings from the home screen by the portrait, then the shezhill entry after the menu
     * has had time to open.
     */
    private void openSettings() {
        phone.tap("user_portrait_iv");
        phone.waitFor(1500);
        phone.tap("shezhill");
    }

    private void logOut() {
        // When called from a screen one level above home, the helper goes back once first. From
        // anywhere deeper, openSettings would not find the portrait.
        if (!phone.activity().getClass().getSimpleName().equals("MainActivity")) {
            phone.back();
        }
        openSettings();
        phone.tap("login_out_btn");
        // The logout confirmation button is found by its label.
        phone.tap("退出");
    }

    /**
     * Switches to the password tab, submits, and waits 3 seconds for the login round trip. It
     * checks nothing itself; callers assert the toast or the screen.
     */
    private void passwordLogin(String number, String password) {
        phone.tap("title_left_radio");
        phone.type("user_name_et", number);
        phone.type("password_et", password);
        phone.tap("login_btn");
        phone.waitFor(3000);
    }

    /**
     * The captcha must be entered before get_verify_tv, as verifyCodesAreChecked shows. lastSms
     * then reads the code just sent to this number.
     */
    private void smsLogin(String number) {
        phone.type("user_name_right_et", number);
        phone.type("captcha_et", phone.server().captcha());
        phone.tap("get_verify_tv");
        phone.type("verify_code_et", phone.server().lastSms(number));
        phone.tap("login_btn");
    }

    private String text(String id) {
        // The name is resolved with getIdentifier in the app's package. The view must exist on the
        // current activity and must be a TextView.
        int viewId = phone.activity().getResources().getIdentifier(id, "id", phone.activity().getPackageName());
        return ((TextView) phone.activity().findViewById(viewId)).getText().toString();
    }

    /** A call to the stand-in server from another phone of the same user. */
    private void post(String path, String form) {
        try {
            // The form must already be URL-encoded "key=value&..." text. It is sent as the UTF-8
            // body of a POST to the server's base URL plus the path.
            HttpURLConnection http = (HttpURLConnection) new URL(phone.server().baseUrl() + "/" + path).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 fails the test. An IOException is rethrown unchecked, so
            // the tests need no throws clause.
            assertEquals(200, http.getResponseCode());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
