/*
 * Small static helpers for TextViews: null-safe text setting and keyword highlighting written into
 * a StringBuffer the caller supplies.
 */
package com.example.kingnew.util.text;

import android.widget.TextView;

/**
 * 文本显示的小工具
 */
public class TextViewHelper {

    private TextViewHelper() {
    }

    /** null 显示为空 */
    public static void setText(TextView textView, String text) {
        textView.setText(text == null ? "" : text);
    }

    /** 把 text 写入 html（关键字用主题色 font 标签包住），返回 html，供 Html.fromHtml 显示 */
    public static StringBuffer highlightKeywordHtml(String text, String keyword, StringBuffer html) {
        if (text == null) {
            return html;
        }
        if (keyword == null || keyword.length() == 0) {
            return html.append(text);
        }
        int start = 0;
        // Finds non-overlapping, case-sensitive occurrences from left to right; "abab" with "ab"
        // appends two wrapped keywords and then an empty tail.
        for (int index = text.indexOf(keyword); index >= 0; index = text.indexOf(keyword, start)) {
            html.append(text, start, index).append("<font color=\"#E52A33\">").append(keyword).append("</font>");
            start = index + keyword.length();
        }
        return html.append(text.substring(start));
    }
}
