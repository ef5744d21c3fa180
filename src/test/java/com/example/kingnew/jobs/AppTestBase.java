package com.example.kingnew.jobs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.start.Phone;

/** A job test starts the app from its launcher against an empty stand-in server and agrees to the user agreement. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Phone phone;

    @Before
    public void startApp() {
        phone = new Phone().start();
        phone.tap("common_dialog_ok");
        phone.waitFor(3000);
    }

    @After
    public void stopApp() {
        phone.stop();
    }

    /** Registers a new account (steps 1 and 2) through the app's screens; ends on the home screen. */
    protected void register(String number, String password) {
        phone.tap("phone_register_btn");
        phone.type("phone_number_et", number);
        phone.type("captcha_et", phone.server().captcha());
        phone.tap("verify_code_btn");
        phone.type("verify_code_et", phone.server().lastSms(number));
        phone.tap("next_step_btn");
        phone.type("psd_et", password);
        phone.tap("complete_btn");
        phone.waitFor(3000);
        assertScreen("MainActivity");
    }

    /** Starts the app again from its launcher, as tapping its icon after leaving it does. */
    protected void relaunch() {
        phone.stop();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RuntimeEnvironment.getApplication().startActivity(launch);
        phone.settle();
        phone.waitFor(3000);
    }

    /**
     * The paid gates, opened by this test code alone: it writes the stand-in server's private state as the
     * service's own office would after a payment (no setting, route or app code does it).
     */
    protected Object serverState(String table) {
        try {
            Object db = field(phone.server(), "db");
            if (!table.startsWith("misc.")) return field(db, table);
            Method of = Class.forName("stubs.server.MiscTables").getDeclaredMethod("of", db.getClass());
            of.setAccessible(true);
            return field(of.invoke(null, db), table.substring(5));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    protected static void setField(Object owner, String name, Object value) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every store on the server has paid for VIP for a year; the app reads it when it starts again. */
    protected void openVip() {
        for (Object shop : (List<?>) serverState("shops")) {
            setField(shop, "vipAuditStatus", 2);
            setField(shop, "vipEndDate", String.valueOf(System.currentTimeMillis() + 365 * 86400000L));
        }
        relaunch();
    }

    /** With VIP opened by this test's code: adds a second store, opens VIP for it too and switches to it; ends on its home screen. */
    protected void switchToNewVipStore(String name) {
        openVip();
        StockJobsTest.addStore(phone, name);
        openVip();
        phone.tap("user_portrait_iv");
        phone.waitFor(1000);
        phone.tap("mynongzill");
        phone.row("recycler_my_shop", 1);
        phone.back();
    }

    /** The funds-account applications sent so far are approved: the accounts are open. */
    protected void openFundsAccount() {
        for (Object apply : (List<?>) serverState("misc.applies")) setField(apply, "applyStatus", 1);
    }

    /** Every store on the server has bought this many SMS credits. */
    protected void giveSmsCredit(long credits) {
        for (Object shop : (List<?>) serverState("shops")) setField(shop, "smsQuantity", credits);
    }

    protected void assertScreen(String simpleName) {
        assertEquals(simpleName, phone.activity().getClass().getSimpleName());
    }
}
