/*
 * Loading dialog built in code with the CustomDialog style. It shows a centred vertical column
 * with an indeterminate spinner above the given message, in white on a translucent dark panel.
 */
package com.example.kingnew.myview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.kingnew.zz.R;

/**
 * 加载中对话框：转圈进度 + 提示文字
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        super(context, R.style.CustomDialog);
        // 20dp of padding converted to pixels with the screen density, for example 40px at density
        // 2.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundResource(R.color.black_70_tranparent);
        layout.addView(new ProgressBar(context));
        TextView messageTv = new TextView(context);
        messageTv.setText(message);
        messageTv.setTextColor(0xFFFFFFFF);
        layout.addView(messageTv);
        setContentView(layout);
    }
}
