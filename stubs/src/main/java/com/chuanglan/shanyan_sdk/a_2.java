// Stand-in for the Chuanglan Shanyan one-key login SDK (not served by any registry; its own names are not known, so the code's names are kept): one-key login is unavailable here, and every request is answered so.
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.d.b_2;
import com.chuanglan.shanyan_sdk.d.d_2;
import com.chuanglan.shanyan_sdk.d.e_2;

public class a_2 {

    /** Answer to every request: not 1022 (ready) or 1000 (logged in), so the app falls back to its other logins. */
    private static final int UNAVAILABLE = 1023;
    private static final String UNAVAILABLE_TEXT = "一键登录不可用";

    private static final a_2 INSTANCE = new a_2();

    private b_2 loginListener;

    /** The manager. */
    public static a_2 a() {
        return INSTANCE;
    }

    /** Start-up with the app's id and key. */
    public void a(Context context, String appId, String appKey) {
    }

    /** Reports the start-up result. */
    public void a(d_2 listener) {
        listener.a(UNAVAILABLE, UNAVAILABLE_TEXT);
    }

    /** Fetches the phone number ahead of login. */
    public void a(e_2 listener) {
        listener.a(UNAVAILABLE, UNAVAILABLE_TEXT);
    }

    /** Registers the listener for the login page's result. */
    public void a(int timeout, b_2 listener) {
        loginListener = listener;
    }

    /** Styles the login page. */
    public void a(com.chuanglan.shanyan_sdk.e.a_2 config) {
    }

    /** Opens the login page; none can open, so the login listener hears so. */
    public void a(boolean finish) {
        loginListener.a(UNAVAILABLE, UNAVAILABLE_TEXT);
    }

    public void c() {
    }

    public void d() {
    }

    /** Closes the login page; none is open. */
    public void e() {
    }
}
