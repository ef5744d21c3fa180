// Stand-in for uuzuche lib_zxing (not served by any registry): the camera scanner screen; the camera is a device, so this shows the given layout and never sees a code.
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CaptureFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getArguments().getInt(CodeUtils.LAYOUT_ID), container, false);
    }

    /** Where scan results would go; with no camera none arrive. */
    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
    }

    /** Sets how often and how long the scanner retries; with no camera it never scans. */
    public void setRetry(int retryCount, int timeoutSeconds) {
    }

    /** Starts scanning again after a result; with no camera there is nothing to restart. */
    public void restartScan() {
    }
}
