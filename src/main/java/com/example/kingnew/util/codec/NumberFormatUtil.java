/*
 * Encodes bytes as Base64 on a single line, since NO_WRAP leaves out line breaks.
 */
package com.example.kingnew.util.codec;

import android.util.Base64;

/**
 * 上传图片等二进制内容的 Base64 编码
 */
public class NumberFormatUtil {

    private NumberFormatUtil() {
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
