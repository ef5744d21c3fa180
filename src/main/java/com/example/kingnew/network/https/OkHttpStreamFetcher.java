package com.example.kingnew.network.https;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/*
  使用OkHttp获取图片数据流
 */
public class OkHttpStreamFetcher implements com.bumptech.glide.load.data.DataFetcher<InputStream> {

    private final OkHttpClient client;
    private final GlideUrl glideUrl;
    private InputStream stream;
    /**
     * stream and response are set by fetchStream and released by cleanup(). Each fetcher holds one
     * request's state, so it must not be reused across requests.
     */
    private ResponseBody response;

    public OkHttpStreamFetcher(OkHttpClient client, GlideUrl glideUrl) {
        this.client = client;
        this.glideUrl = glideUrl;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        return fetchStream(priority);
    }

    /**
     * This blocks until the response headers arrive. The priority argument does not change the
     * request.
     */
    public InputStream fetchStream(Priority priority) throws Exception {
        Request.Builder requestBuilder = new Request.Builder().url(glideUrl.toStringUrl());

        // Every key and value in the glideUrl.getHeaders() map is passed to the builder. An empty map adds
        // nothing.
        for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
            requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }

        Request request = requestBuilder.build();

        Response r = client.newCall(request).execute();
        // response is stored before the status check, so that when the check throws, cleanup() still has
        // it to close.
        response = r.body();

        if (!r.isSuccessful()) {
            // The message carries the status code, for example "Request failed with code: 404".
            throw new IOException("Request failed with code: " + r.code());
        }

        long contentLength = response.contentLength();
        stream = com.bumptech.glide.util.ContentLengthInputStream.obtain(response.byteStream(), contentLength);
        return stream;
    }

    @Override
    public void cleanup() {
        // The stream is closed before the response it was built from. A close failure is ignored,
        // so the response is still closed.
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // Ignored
        }
        // Either field is still null if fetchStream threw before setting it.
        if (response != null) {
            response.close();
        }
    }

    @Override
    public void cancel() {
        // Do nothing.
    }

    @Override
    public String getId() {
        return glideUrl.getCacheKey();
    }
}
