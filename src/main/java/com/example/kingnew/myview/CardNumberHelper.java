/*
 * Shows the digits typed into an input box in a floating popup above that box, grouped with
 * spaces. The constructor builds one TextView and wraps it in a PopupWindow, and both are kept for
 * the helper's lifetime. Each call to format rebuilds the grouped text, but it shows the popup
 * only if it is not already up. An empty value or dismiss hides the popup. The last mode passed to
 * format is kept so callers can read it back.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import me.kingnew.zz.R;

/**
 * 号码放大镜：输入身份证号（6-8-4 分组）或银行卡号（每 4 位一组）时，在输入框上方放大显示分组后的号码。
 */
public class CardNumberHelper {

    private final PopupWindow popup;
    private final TextView numberTv;
    private boolean idcardInput;

    public CardNumberHelper(Context context) {
        numberTv = new TextView(context);
        numberTv.setTextSize(24);
        numberTv.setTextColor(0xFFFFFFFF);
        numberTv.setBackgroundResource(R.color.black_70_tranparent);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        numberTv.setPadding(padding, padding, padding, padding);
        popup = new PopupWindow(numberTv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 显示号码 digits（不含空格）的分组形式；号码为空时关闭
     */
    public void format(EditText anchor, String digits, boolean isIdCard) {
        idcardInput = isIdCard;
        if (TextUtils.isEmpty(digits)) {
            dismiss();
            return;
        }
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // ID numbers get a space before indexes 6 and 14 (6-8-4); other numbers get one every
            // 4 digits, so "12345678" becomes "1234 5678".
            if (isIdCard ? (i == 6 || i == 14) : (i > 0 && i % 4 == 0)) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        numberTv.setText(grouped);
        if (!popup.isShowing()) {
            popup.setWidth(anchor.getWidth());
            // The text is measured before showing because its height is not yet known. The
            // negative y offset lifts the popup by the input's height plus its own, so its bottom
            // meets the input's top.
            numberTv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            popup.showAsDropDown(anchor, 0, -anchor.getHeight() - numberTv.getMeasuredHeight());
        }
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }

    /**
     * 最近一次显示的是否为身份证号
     */
    public boolean isIdcardInput() {
        return idcardInput;
    }
}
