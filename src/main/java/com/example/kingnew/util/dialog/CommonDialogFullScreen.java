/*
 * After CommonDialog's onStart runs, stretches the dialog window to fill the screen in both
 * directions, and skips this when no dialog exists.
 */
package com.example.kingnew.util.dialog;

import android.view.ViewGroup;

/**
 * 全屏通用弹窗：窗口铺满屏幕，由布局自身的半透明底色遮罩页面
 */
public class CommonDialogFullScreen extends CommonDialog {

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
