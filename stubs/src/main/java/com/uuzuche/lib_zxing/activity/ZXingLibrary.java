// Stand-in for uuzuche lib_zxing (not served by any registry): library set-up; with no camera there is nothing to size to the display.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {

    public static void initDisplayOpinion(Context context) {
    }
}
