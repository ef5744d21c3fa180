// Stand-in for the Chuanglan Shanyan one-key login SDK (not served by any registry; its own names are not known, so the code's names are kept): screen measures.
package com.chuanglan.shanyan_sdk.f;

import android.content.Context;
import android.util.DisplayMetrics;

public class c_2 {

    /** dp to px. */
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Screen height (true) or width (false) in px. */
    public static int a(Context context, boolean height) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return height ? metrics.heightPixels : metrics.widthPixels;
    }
}
