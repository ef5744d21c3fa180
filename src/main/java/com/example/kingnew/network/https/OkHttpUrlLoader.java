package com.example.kingnew.network.https;

import android.content.Context;

import com.bumptech.glide.load.c.d_2;
import com.bumptech.glide.load.c.l;
import com.bumptech.glide.load.c.m;

import java.io.InputStream;

import okhttp3.y;

/*
  Glide通过OkHttp加载网络图片
 */
public class OkHttpUrlLoader implements l<d_2, InputStream> {

    private final y client;

    public OkHttpUrlLoader(y client) {
        this.client = client;
    }

    @Override
    public com.bumptech.glide.load.a.c_2<InputStream> a(d_2 model, int width, int height) {
        // A new fetcher is made per model because the fetcher keeps per-request stream and
        // response fields.
        return new OkHttpStreamFetcher(client, model);
    }

    public static class OkHttpUrlLoaderFactory implements m<d_2, InputStream> {

        private y client;

        /**
         * volatile is needed for the double-checked lock, so that another thread sees either null
         * or a fully built client.
         */
        private static volatile y sharedClient;

        /**
         * The client is created at most once, and only when the no-argument constructor is used.
         */
        private static y getSharedClient() {
            if (sharedClient == null) {
                synchronized (OkHttpUrlLoaderFactory.class) {
                    if (sharedClient == null) {
                        sharedClient = new y();
                    }
                }
            }
            return sharedClient;
        }

        public OkHttpUrlLoaderFactory() {
            this(getSharedClient());
        }

        public OkHttpUrlLoaderFactory(y client) {
            this.client = client;
        }

        @Override
        public l<d_2, InputStream> a(Context context, com.bumptech.glide.load.c.c_2 multiFactory) {
            // Every loader from this factory shares the same client.
            return new OkHttpUrlLoader(client);
        }

        @Override
        public void a() {
            // Do nothing.
        }
    }
}
