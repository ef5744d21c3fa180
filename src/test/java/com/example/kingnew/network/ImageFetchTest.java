/*
 * Fetches the verification-code picture from the server that StandInServer.start brings up,
 * through the Glide loader built on OkHttp, and checks that the stream starts with a PNG
 * signature.
 */
package com.example.kingnew.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.network.https.OkHttpUrlLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

import okhttp3.OkHttpClient;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ImageFetchTest {

    @Test
    public void theGlideFetcherStreamsThePictureOverOkHttp() throws Exception {
        StandInServer.start();
        GlideUrl url = new GlideUrl(NetRequest.getVerifyCodeUrl());
        DataFetcher<InputStream> fetcher = new OkHttpUrlLoader(new OkHttpClient()).getResourceFetcher(url, 100, 40);
        InputStream in = fetcher.loadData(Priority.NORMAL);
        byte[] head = new byte[4];
        assertEquals(4, in.read(head));
        // cleanup runs before the assert, so the response is released even when the check fails.
        // Bytes 1 to 3 of a PNG file are the ASCII letters P, N, G.
        fetcher.cleanup();
        assertTrue((head[1] & 0xff) == 'P' && head[2] == 'N' && head[3] == 'G');
    }
}
