/*
 * Fixed explanation text for offline sales, shown in a padded vertical layout. Callers choose
 * footer or empty-list placement, which changes only the text's horizontal alignment.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.kingnew.zz.R;

/**
 * 离线销售说明：作为列表底部或空列表时的说明文字
 */
public class OffLineExplanView extends LinearLayout {

    private final TextView explainTv;

    public OffLineExplanView(Context context) {
        this(context, null);
    }

    public OffLineExplanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 15dp of padding in pixels, for example 45px at density 3.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        explainTv = new TextView(context);
        // The text is set only here; no method changes it later.
        explainTv.setText("离线销售说明：\n1，无网络时开的销售单保存在本机；\n2，联网后点击“上传”，单据同步到店铺；\n3，上传前请勿卸载应用或清除数据，以免单据丢失。");
        explainTv.setTextColor(getResources().getColor(R.color.sub_textcolor));
        addView(explainTv);
    }

    /**
     * 作为列表底部：文字靠左
     */
    public void showAsFooter() {
        explainTv.setGravity(Gravity.LEFT);
    }

    /**
     * 作为空列表提示：文字居中
     */
    public void showAsEmptyView() {
        explainTv.setGravity(Gravity.CENTER_HORIZONTAL);
    }
}
