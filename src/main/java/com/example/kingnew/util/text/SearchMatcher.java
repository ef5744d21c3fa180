/*
 * Matches list rows by a keyword across three spellings, upper-casing everything with Locale.ROOT
 * so the outcome does not depend on the device locale.
 */
package com.example.kingnew.util.text;

import com.example.kingnew.util.pinyin.PinyinUtil;

import java.util.Locale;

/**
 * 列表搜索：文本、全拼或首字母中包含关键字（不区分大小写）
 */
public class SearchMatcher {

    private SearchMatcher() {
    }

    public static boolean matches(String text, String keyword) {
        if (text == null || keyword == null) {
            return false;
        }
        // Example: "zs" matches "张三" through the initials "ZS"; an empty keyword matches any
        // non-null text, since contains("") is true.
        String key = keyword.toUpperCase(Locale.ROOT);
        return text.toUpperCase(Locale.ROOT).contains(key)
                || PinyinUtil.getFullSpell(text).toUpperCase(Locale.ROOT).contains(key)
                || PinyinUtil.getInitials(text).toUpperCase(Locale.ROOT).contains(key);
    }
}
