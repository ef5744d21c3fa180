/*
 * Sends HTTP requests through one shared OkHttpClient and one Retrofit instance, both created when
 * the class loads, and reports each outcome to a CommonOkhttpReqListener. requestForm and
 * requestJson build an HttpApi service, pick the call by requestType, attach the current auth
 * token and enqueue the call asynchronously. postJson and getJson are fixed-mode shortcuts to
 * requestJson. Replies go through handleResponse and transport errors through handleFailure, so
 * the listener sees either onSuccess with the body text or onError with a message.
 */
package com.example.kingnew.network;

import android.text.TextUtils;
import android.util.Log;

import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.JsonConverterFactory;
import com.example.kingnew.network.http.NetConfig;
import com.example.kingnew.util.AppState;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class HttpClientHelper {

    private static final String logTag = "OkHttpClient";

    private static final int REQUEST_TYPE_GET = 1;
    private static final int REQUEST_TYPE_POST = 2;

    private static final int PARAM_MODE_GET = 1;
    private static final int PARAM_MODE_POST = 2;
    /**
     * Field initializers run in textual order, so the client must be built before retrofit below,
     * which captures it.
     */
    private static OkHttpClient httpClient = buildClient(30);
    /**
     * Retrofit requires a base URL ending in "/". A relative path such as "handle/addHandle" then
     * resolves to the server URL + "/dian/handle/addHandle".
     */
    private static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(NetConfig.getServerUrl() + "/dian/")
            .addConverterFactory(new JsonConverterFactory())
            .client(httpClient)
            .build();

    private HttpClientHelper() {
    }

    /**
     * Returns a new Retrofit proxy each time, but every proxy shares the one client and converter.
     */
    public static <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }

    /**
     * Removes null entries from map in place, so the map must be non-null and modifiable, and the
     * caller sees it without those entries afterwards.
     */
    public static void requestForm(int methodType,
                                   final int requestType,
                                   String url,
                                   String subUrl,
                                   Map<String, Object> map,
                                   final CommonOkhttpReqListener listener) {
        removeNullValues(map);
        HttpApi api;
        Call<ResponseBody> call;
        if (methodType != REQUEST_TYPE_GET) {
            api = createService(HttpApi.class);
        } else {
            api = createService(HttpApi.class);
        }
        // Only requestType picks the endpoint. PARAM_MODE_GET (1) sends the map as a query string
        // and PARAM_MODE_POST (2) sends it as form fields. Any other value falls back to the
        // query-string GET. Every branch carries the Authorization header.
        switch (requestType) {
            case PARAM_MODE_GET:
                call = api.getWithQuery(url, subUrl, getAuthToken(), map);
                break;
            case PARAM_MODE_POST:
                call = api.formPost(url, subUrl, getAuthToken(), map);
                break;
            default:
                call = api.getWithQuery(url, subUrl, getAuthToken(), map);
                break;
        }
        // enqueue returns at once; Retrofit on Android delivers these callbacks on the main
        // thread.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                handleResponse(call, response, listener);
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                handleFailure(call, t, listener);
            }
        });
    }

    /**
     * The value sent is AppState.authToken. An empty value becomes "", so this never returns
     * null.
     */
    public static String getAuthToken() {
        // the token itself is kept out of the log
        Log.i(logTag, "getBaseHeaders: token is empty = " + TextUtils.isEmpty(AppState.authToken));

        // isEmpty is also true for null, so a null token gives "" as well.
        if (!TextUtils.isEmpty(AppState.authToken))
            return AppState.authToken;
        else
            return "";
    }

    public static void requestJson(int methodType,
                                   final int requestType,
                                   String url,
                                   JSONObject jsonObject,
                                   final CommonOkhttpReqListener listener) {
        HttpApi api;
        Call<ResponseBody> call;
        if (methodType != REQUEST_TYPE_GET) {
            api = createService(HttpApi.class);
        } else {
            api = createService(HttpApi.class);
        }
        // REQUEST_TYPE_GET (1) sends a token-header GET to url and ignores jsonObject. A value of
        // 2, or any other value, POSTs jsonObject's text, so jsonObject must then be non-null.
        switch (requestType) {
            case REQUEST_TYPE_GET:
                call = api.getWithToken(getAuthToken(), url);
                break;
            case REQUEST_TYPE_POST:
                call = api.postWithBody(url, getAuthToken(),
                        RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));
                break;
            default:
                call = api.postWithBody(url, getAuthToken(),
                        RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));
                break;
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                handleResponse(call, response, listener);
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                handleFailure(call, t, listener);
            }
        });
    }

    /**
     * Calls requestJson with requestType 2, so the JSON is sent as a POST body with the token
     * header.
     */
    public static void postJson(String url,
                                JSONObject jsonObject,
                                final CommonOkhttpReqListener listener) {
        requestJson(REQUEST_TYPE_GET, REQUEST_TYPE_POST, url, jsonObject, listener);
    }

    /**
     * With requestType 1 only the url is used; jsonObject is never read and may be null.
     */
    public static void getJson(String url,
                               JSONObject jsonObject,
                               final CommonOkhttpReqListener listener) {
        requestJson(REQUEST_TYPE_GET, REQUEST_TYPE_GET, url, jsonObject, listener);
    }

    private static void removeNullValues(Map<String, Object> map) {
        // Removing through the iterator deletes entries during traversal without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            if (entry.getValue() == null) {
                it.remove();
            }
        }
    }

    /**
     * A non-2xx status reaches onError. On a 2xx status a null body reaches onSuccess as "". An
     * exception thrown inside onSuccess is also caught and
     * reported through onError.
     */
    private static void handleResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response, CommonOkhttpReqListener listener) {
        // Without a listener the outcome is ignored.
        if (listener == null) {
            return;
        }
        // For example, status 404 with the message "Not Found" reaches onError as "404 Not Found".
        if (!response.isSuccessful()) {
            listener.onError(response.code() + " " + response.message());
            return;
        }
        try {
            // string() reads the whole body into memory and closes it.
            listener.onSuccess(
                    response.body() == null
                            ? ""
                            : response.body().string());
        } catch (IOException e) {
            e.printStackTrace();
            listener.onError(e.getMessage());
        } catch (Exception e) {
            listener.onError(e.getMessage());
        }
    }

    /**
     * The throwable's message can be null, in which case onError receives null.
     */
    private static void handleFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t, CommonOkhttpReqListener listener) {
        t.printStackTrace();
        if (listener != null) {
            listener.onError(t.getMessage());
        }
    }

    /**
     * The same number of seconds applies separately to connect, write and read; this class passes
     * 30.
     */
    private static OkHttpClient
    buildClient(final int timeOut) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(timeOut, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(timeOut, TimeUnit.SECONDS);
        clientBuilder.readTimeout(timeOut, TimeUnit.SECONDS);

        return clientBuilder.build();
    }
}
