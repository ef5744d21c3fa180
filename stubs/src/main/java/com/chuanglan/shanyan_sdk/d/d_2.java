// Stand-in for the Chuanglan Shanyan one-key login SDK (not served by any registry; its own names are not known, so the code's names are kept): listener for the start-up result (1022 = ready).
package com.chuanglan.shanyan_sdk.d;

public interface d_2 {

    void a(int code, String result);
}
