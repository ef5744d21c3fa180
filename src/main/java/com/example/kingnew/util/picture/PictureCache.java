/*
 * Holds one picked picture in static fields between screens and turns server-relative image paths
 * into full URLs.
 */
package com.example.kingnew.util.picture;

import android.graphics.Bitmap;

import com.example.kingnew.network.http.NetConfig;

/**
 * 在页面之间传递选取或预览的图片（不经 Intent），以及把服务器的图片路径补成完整地址
 */
public class PictureCache {

    /** 加载商品图片时的方形目标边长（像素） */
    private static final int IMAGE_SIZE = 480;

    public static Bitmap pictureBitmap;
    public static byte[] pictureBytes;

    private PictureCache() {
    }

    /** 以 http 开头的地址原样返回，其余作为服务器上的路径 */
    public static String getImageUrl(String url) {
        if (url == null || url.startsWith("http")) {
            return url;
        }
        // Adds a slash only when one is missing: "img/a.jpg" and "/img/a.jpg" both become the
        // server URL plus "/img/a.jpg".
        return NetConfig.getServerUrl() + (url.startsWith("/") ? "" : "/") + url;
    }

    public static int getImageSize() {
        return IMAGE_SIZE;
    }

    public static void clearCache() {
        pictureBitmap = null;
        pictureBytes = null;
    }
}
