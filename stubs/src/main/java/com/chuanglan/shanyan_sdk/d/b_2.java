// Stand-in for the Chuanglan Shanyan one-key login SDK (not served by any registry; its own names are not known, so the code's names are kept): listener for the login page's result (1000 = logged in, 1011 = cancelled).
package com.chuanglan.shanyan_sdk.d;

public interface b_2 {

    void a(int code, String result);
}
