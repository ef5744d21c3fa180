/*
 * Loads each GlideUrl as an InputStream through OkHttp. The factory keeps one client and gives it
 * to every loader it builds. Each loader passes that client and the requested URL to a new
 * OkHttpStreamFetcher for each load; width and height play no part. A factory built with no
 * arguments uses one plain shared client, while a factory given a client uses exactly that client.
 */
package com.example.kingnew.network.https;

import android.content.Context;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/*
  Glide通过OkHttp加载网络图片
 */
public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    private final OkHttpClient client;

    public OkHttpUrlLoader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public com.bumptech.glide.load.data.DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        // A new fetcher is made for each request because a fetcher keeps that request's stream and
        // response until cleanup.
        return new OkHttpStreamFetcher(client, model);
    }

    public static class OkHttpUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {

        private OkHttpClient client;

        private static volatile OkHttpClient sharedClient;

        /**
         * Creates the shared client on first use. The second null check inside the lock stops two
         * threads that both saw null from each creating a client. Volatile makes the assigned
         * client visible to the other threads.
         */
        private static OkHttpClient getSharedClient() {
            if (sharedClient == null) {
                synchronized (OkHttpUrlLoaderFactory.class) {
                    if (sharedClient == null) {
                        sharedClient = new OkHttpClient();
                    }
                }
            }
            return sharedClient;
        }

        public OkHttpUrlLoaderFactory() {
            this(getSharedClient());
        }

        public OkHttpUrlLoaderFactory(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory multiFactory) {
            return new OkHttpUrlLoader(client);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
