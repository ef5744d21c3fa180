package com.example.kingnew.network.https;

import com.bumptech.glide.load.c.d_2;
import com.bumptech.glide.p;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.ab;
import okhttp3.ad;
import okhttp3.ae;
import okhttp3.y;

/*
  使用OkHttp获取图片数据流
 */
public class OkHttpStreamFetcher implements com.bumptech.glide.load.a.c_2<InputStream> {

    private final y client;
    private final d_2 glideUrl;
    private InputStream stream;
    /**
     * stream and response are set by fetchStream and released by a(). Each fetcher holds one
     * request's state, so it must not be reused across requests.
     */
    private ae response;

    public OkHttpStreamFetcher(y client, d_2 glideUrl) {
        this.client = client;
        this.glideUrl = glideUrl;
    }

    @Override
    public InputStream a(p priority) throws Exception {
        return fetchStream(priority);
    }

    /**
     * This blocks until the response headers arrive. The priority argument does not change the
     * request.
     */
    public InputStream fetchStream(p priority) throws Exception {
        ab.a_2 requestBuilder = new ab.a_2().a(glideUrl.b());

        // Every key and value in the glideUrl.c() map is passed to the builder. An empty map adds
        // nothing.
        for (Map.Entry<String, String> headerEntry : glideUrl.c().entrySet()) {
            requestBuilder.b(headerEntry.getKey(), headerEntry.getValue());
        }

        ab request = requestBuilder.d();

        ad r = client.a(request).b();
        // response is stored before the status check, so that when the check throws, a() still has
        // it to close.
        response = r.h();

        if (!r.d()) {
            // The message carries the status code, for example "Request failed with code: 404".
            throw new IOException("Request failed with code: " + r.c());
        }

        long contentLength = response.contentLength();
        stream = com.bumptech.glide.h.b_2.a(response.byteStream(), contentLength);
        return stream;
    }

    @Override
    public void a() {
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
    public void c() {
        // Do nothing.
    }

    @Override
    public String b() {
        return glideUrl.d();
    }
}
