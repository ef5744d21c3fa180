/*
 * Converts text to pinyin one char at a time with pinyin4j, using one shared output format set up
 * in the static block; full spelling, per-char initials and the first initial all go through
 * spell.
 */
package com.example.kingnew.util.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（大写，无声调），非汉字原样保留
 */
public class PinyinUtil {

    /**
     * Upper case, no tone marks, and ü written as V, so "绿" spells "LV".
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private PinyinUtil() {
    }

    /** 全拼，如 "张三" 得 "ZHANGSAN" */
    public static String getFullSpell(String text) {
        return spell(text, false);
    }

    /** 每个字的首字母，如 "张三" 得 "ZS" */
    public static String getInitials(String text) {
        return spell(text, true);
    }

    /** 第一个字的首字母，如 "张三" 得 "Z"；空文本为 "" */
    public static String getFirstLetter(String text) {
        String initials = getInitials(text);
        return initials.length() == 0 ? "" : initials.substring(0, 1);
    }

    private static String spell(String text, boolean initialsOnly) {
        StringBuilder result = new StringBuilder();
        // Null text gives "", so getFirstLetter(null) also returns "".
        if (text == null) {
            return "";
        }
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                // For a character with several readings only the first array entry is used.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // Chars without a reading, such as digits, Latin letters and punctuation, are kept:
            // upper-cased for initials, unchanged for full spelling, so "a张" gives "AZ" and
            // "aZHANG".
            if (pinyins == null || pinyins.length == 0) {
                result.append(initialsOnly ? Character.toUpperCase(c) : c);
            } else {
                result.append(initialsOnly ? pinyins[0].substring(0, 1) : pinyins[0]);
            }
        }
        return result.toString();
    }
}
