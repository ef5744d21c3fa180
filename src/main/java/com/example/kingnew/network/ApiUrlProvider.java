/*
 * Injected singleton that, at construction, joins the server URL from NetConfig with
 * "/api/jsonws/" into jsonWsUrl.
 */
package com.example.kingnew.network;

import android.content.Context;

import com.example.kingnew.network.http.NetConfig;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ApiUrlProvider implements UrlProvider {

    /**
     * Static, so the server URL is read once when the class loads and is reused by every later
     * instance.
     */
    private static final String baseUrl = NetConfig.getServerUrl();
    private String jsonWsUrl = "";
    private Context context;

    @Inject
    public ApiUrlProvider(Context context) {
        this.context = context;
        jsonWsUrl = baseUrl + "/api/jsonws/";
    }
}
