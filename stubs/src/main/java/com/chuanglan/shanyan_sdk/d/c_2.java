// Stand-in for the Chuanglan Shanyan one-key login SDK (not served by any registry; its own names are not known, so the code's names are kept): click listener of a view added to the login page.
package com.chuanglan.shanyan_sdk.d;

import android.content.Context;
import android.view.View;

public interface c_2 {

    void a(Context context, View view);
}
