package com.example.kingnew.network.https;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/*
  Glide配置okhttp
 */
public class OkHttpGlideModule implements com.bumptech.glide.module.GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Do nothing.
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // The client made here carries the SSL socket factory and hostname verifier from
        // HttpsUtils, so the factory's lazily made shared client is not used.
        OkHttpClient client = new OkHttpClient().newBuilder().sslSocketFactory(HttpsUtils.getSslSocketFactory()).hostnameVerifier(HttpsUtils.getHostnameVerifier()).build();
        // Images requested as GlideUrl models and read as InputStream go through OkHttpUrlLoader with
        // this client.
        glide.register(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.OkHttpUrlLoaderFactory(client));
    }
}
