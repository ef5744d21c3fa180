package com.example.kingnew.jobs;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    protected void assertScreen(String simpleName) {
        assertEquals(simpleName, phone.activity().getClass().getSimpleName());
    }
}
