/*
 * Shows a ranking as a vertical list of rows separated by a divider, one CustomSalesRankViewItem
 * per entry. populate clears existing rows and builds new ones from maps holding a "value" and a
 * "name". setData and the shorter populate fill in default colours and formatting. The first
 * entry's value serves as the maximum for every row.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

/**
 * 排行控件.
 */

public class CustomSalesRankViewGroup extends LinearLayout {
    public CustomSalesRankViewGroup(Context context) {
        this(context, null);
    }

    public CustomSalesRankViewGroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSalesRankViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //设置方向和分割线
        setOrientation(VERTICAL);
        setDividerDrawable(getResources().getDrawable(R.drawable.divider));
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    /**
     * 简化条件的填充
     */

    public void setData(List<Map<String, Object>> items) {
        // Uses the theme colour as fill, decimal values and no unit.
        populate(items, getResources().getColor(R.color.the_theme_color), true, "");
    }

    /**
     * 填充
     */
    public void populate(List<Map<String, Object>> items, int foregroundColor, boolean decimal, String unit) {
        // Uses a fixed light grey track and white label text.
        populate(items, foregroundColor, 0xffe5e5e5, 0xffffffff, decimal, unit);
    }

    /**
     * 填充
     */
    public void populate(List<Map<String, Object>> items, int foregroundColor, int backgroundColor,
                         int textColor, boolean decimal, String unit) {
        //防止重复填充内容，先清空
        removeAllViews();
        //数据数量小于1返回
        if (items.size() < 1) {
            // items must not be null; an empty list leaves the group with no rows.
            return;
        }
        // 首项的值作为最大进度
        double max = 100;
        Map<String, Object> item = items.get(0);
        if (item.containsKey("value") && item.get("value") != null) {
            // Values are parsed from their toString text, so a non-numeric value throws
            // NumberFormatException; without a first value, the maximum is 100.
            max = Double.parseDouble(item.get("value").toString());
        }

        for (int i = 0; i < items.size(); ++i) {
            item = items.get(i);
            // A row without a value shows 0, and one without a name gets an empty name.
            double value = 0f;
            if (item.containsKey("value") && item.get("value") != null) {
                value = Double.parseDouble(item.get("value").toString());
            }

            String name = "";
            if (item.containsKey("name") && item.get("name") != null) {
                name = item.get("name").toString();
            }

            // 创建并且填充子项目
            CustomSalesRankViewItem viewItem = new CustomSalesRankViewItem(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            viewItem.setLayoutParams(layoutParams);
            viewItem.setForeGroundColor(foregroundColor);
            viewItem.setBackgroundColor(backgroundColor);
            viewItem.setTextColor(textColor);
            viewItem.setDecimal(decimal);
            viewItem.setUnit(unit);
            // Every row gets the first item's value as its maximum, e.g. values 80, 40 and 20 give
            // each row a maximum of 80.
            viewItem.setMaxProgress(max);
            viewItem.setCurrentProgress(value);
            viewItem.setIndex(i);
            viewItem.setName(name);
            addView(viewItem);
        }
    }
}
