package com.example.kingnew.network.https;

import android.content.Context;

import com.bumptech.glide.l;
import com.bumptech.glide.load.c.d_2;
import com.bumptech.glide.m;

import java.io.InputStream;

import okhttp3.y;

/*
  Glide配置okhttp
 */
public class OkHttpGlideModule implements com.bumptech.glide.d.a_2 {

    @Override
    public void a(Context context, m builder) {
        // Do nothing.
    }

    @Override
    public void a(Context context, l glide) {
        // The client made here carries the SSL socket factory and hostname verifier from
        // HttpsUtils, so the factory's lazily made shared client is not used.
        y client = new y().y().a(HttpsUtils.getSslSocketFactory()).a(HttpsUtils.getHostnameVerifier()).c();
        // Images requested as d_2 models and read as InputStream go through OkHttpUrlLoader with
        // this client.
        glide.a(d_2.class, InputStream.class,
                new OkHttpUrlLoader.OkHttpUrlLoaderFactory(client));
    }
}
