// Stand-in for uuzuche lib_zxing (not served by any registry): scanner settings and the scan result callback.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

public class CodeUtils {

    static final String LAYOUT_ID = "layout_id";

    /** Gives the scanner the layout it shows. */
    public static void setFragmentArgs(CaptureFragment fragment, int layoutId) {
        Bundle args = new Bundle();
        args.putInt(LAYOUT_ID, layoutId);
        fragment.setArguments(args);
    }

    /** Turns the torch on or off; there is no camera here, so there is no torch to switch. */
    public static void isLightEnable(boolean enable) {
    }

    public interface AnalyzeCallback {

        void onAnalyzeSuccess(Bitmap bitmap, String result, int type);

        void onAnalyzeFailed();
    }
}
