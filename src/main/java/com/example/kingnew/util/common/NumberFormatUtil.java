/*
 * Turns text into Base64 of its UTF-8 bytes and back, passing null through unchanged, and finds a
 * name's position in an array.
 */
package com.example.kingnew.util.common;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 本地保存的登录密码和令牌的变换，以及名称列表中的查找
 */
public class NumberFormatUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private NumberFormatUtil() {
    }

    /** 保存前的变换（Base64），decrypt 的逆操作 */
    public static String encrypt(String text) {
        return text == null ? null : Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    /** 还原 encrypt 保存的值 */
    public static String decrypt(String text) {
        return text == null ? null : new String(Base64.decode(text, Base64.NO_WRAP), UTF_8);
    }

    /** names 中 name 的下标，没有时为 -1 */
    public static int indexOf(String[] names, String name) {
        // For duplicates the first equal entry wins; a null entry in names throws
        // NullPointerException, while a null name simply matches nothing.
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
