/*
 * Builds the Retrofit clients for the main server and turns each kind of request into a Retrofit
 * call that is run synchronously or queued. Three Retrofit instances are created once at class
 * load: two for the jsonws API with short and long timeouts, and one at the server root for the
 * other services. Main-server calls go through commonCall, which strips null params and adds Basic
 * credentials from AppState. Every queued call ends in enqueue, which maps the HTTP status and
 * body reading onto the listener's onSuccess or onError.
 */
package com.example.kingnew.network.http;

import android.util.Base64;

import com.example.kingnew.model.ServiceInterface;
import com.example.kingnew.network.HttpClientHelper;
import com.example.kingnew.network.JsonRpcClient;
import com.example.kingnew.network.apiInterface.ChaDetailRequestApi;
import com.example.kingnew.network.apiInterface.ChaRequestApi;
import com.example.kingnew.network.apiInterface.CommerceBankCardDetailRequestApi;
import com.example.kingnew.network.apiInterface.CommerceVagueDetailRequestApi;
import com.example.kingnew.network.apiInterface.CommonNoBodyRequestApi;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.apiInterface.CommonRequestApi;
import com.example.kingnew.network.apiInterface.HongBaoApi;
import com.example.kingnew.network.apiInterface.JingdongCompanyInfoRequestApi;
import com.example.kingnew.network.apiInterface.NewServerApi;
import com.example.kingnew.network.https.HttpsUtils;
import com.example.kingnew.util.AppState;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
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

/**
 * Requests to the main server ({server}/api/jsonws/{module}/{method}), the red-packet and the
 * look-up services. Asynchronous results reach the listener on the UI thread: on Android Retrofit
 * runs its callbacks on the main looper.
 */
public class NetRequest {

    /**
     * Built when the class loads from NetConfig.getServerUrl, so the kingnew.server setting must
     * be in place before NetRequest is first used; later changes are not picked up. Timeouts are
     * in milliseconds, 30 s here.
     */
    private static final Retrofit api = build(NetConfig.getServerUrl() + "/api/jsonws/", 30000, 30000);
    /**
     * Same base as api, with the connect and read timeouts taken from JsonRpcClient.
     */
    private static final Retrofit apiLongTimeout = build(NetConfig.getServerUrl() + "/api/jsonws/", JsonRpcClient.connectTimeout, JsonRpcClient.readTimeout);
    /**
     * Server root, for services whose paths lie outside /api/jsonws/.
     */
    private static final Retrofit root = build(NetConfig.getServerUrl() + "/", 30000, 30000);

    /**
     * Every client gets its TLS socket factory, trust manager and hostname verifier from
     * HttpsUtils; the write timeout reuses readTimeout.
     */
    private static Retrofit build(String baseUrl, int connectTimeout, int readTimeout) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .sslSocketFactory(HttpsUtils.getSslSocketFactory(), HttpsUtils.getTrustManager())
                .hostnameVerifier(HttpsUtils.getHostnameVerifier())
                .build();
        // Each base URL ends with "/", as Retrofit requires, and relative paths in the service
        // interfaces resolve beneath it.
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(new JsonConverterFactory()).client(client).build();
    }

    public static <T> T create(Class<T> service) {
        return api.create(service);
    }

    public static <T> T createLongTimeout(Class<T> service) {
        return apiLongTimeout.create(service);
    }

    /**
     * Basic credentials of the signed-in user: AppState.deviceId and AppState.loginPassword.
     */
    public static String basicAuthHeader() {
        // deviceId "d1" and password "p" give "Basic ZDE6cA==". NO_WRAP keeps a newline out of the
        // header value. A null field becomes the text "null" through concatenation.
        return "Basic " + Base64.encodeToString((AppState.deviceId + ":" + AppState.loginPassword).getBytes(), Base64.NO_WRAP);
    }

    public static void requestCommon(String module, String method, Map<String, Object> params, CommonOkhttpReqListener listener) {
        enqueue(commonCall(module, method, params, false), listener);
    }

    /**
     * longTimeout sends the request through the long-timeout client.
     */
    public static void requestCommonWithContext(String module, String method, Map<String, Object> params, CommonOkhttpReqListener listener, boolean longTimeout) {
        // Takes no Context; the flag alone picks the client.
        enqueue(commonCall(module, method, params, longTimeout), listener);
    }

    public static void requestCommonLongTimeout(String module, String method, Map<String, Object> params, CommonOkhttpReqListener listener) {
        enqueue(commonCall(module, method, params, true), listener);
    }

    /**
     * Blocks until the reply arrives, so it must run off the main thread. Returns the body text.
     */
    public static String executeCommonSync(String module, String method, Map<String, Object> params, boolean longTimeout) throws IOException {
        // execute blocks the calling thread until the reply or a timeout.
        Response<ResponseBody> response = commonCall(module, method, params, longTimeout).execute();
        if (!response.isSuccessful()) {
            // For example, status 404 with message Not Found throws IOException("404 Not Found").
            throw new IOException(response.code() + " " + response.message());
        }
        ResponseBody body = response.body();
        // string() reads the whole body into memory and closes it; an absent body gives "".
        return body == null ? "" : body.string();
    }

    /**
     * Form POST of params to {module}/{method}; null values are left out.
     */
    private static Call<ResponseBody> commonCall(String module, String method, Map<String, Object> params, boolean longTimeout) {
        // Copying into a LinkedHashMap keeps the caller's iteration order and leaves the caller's
        // map unchanged.
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // {storeId=5, note=null} sends only storeId.
            if (entry.getValue() != null) {
                fields.put(entry.getKey(), entry.getValue());
            }
        }
        CommonRequestApi service = longTimeout ? createLongTimeout(CommonRequestApi.class) : create(CommonRequestApi.class);
        // module and method fill the path, and the header is built per call, so it always uses the
        // current AppState credentials.
        return service.get(module, method, basicAuthHeader(), fields);
    }

    /**
     * POST to {module}/{method}?appName=..&type=.. with the map as form fields.
     */
    public static void requestNoBody(String module, String method, String appName, String type, HashMap<String, Object> params, CommonOkhttpReqListener listener) {
        // Unlike commonCall, the map is passed as it is, null values included.
        enqueue(create(CommonNoBodyRequestApi.class).get(module, method, appName, type, basicAuthHeader(), params), listener);
    }

    /**
     * JSON POST to {server}/{url}/{suburl}, without credentials.
     */
    public static void postHongbao(String url, String suburl, JSONObject json, CommonOkhttpReqListener listener) {
        // The body is the JSON text of json with the same media type that JsonConverterFactory
        // uses.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), json.toString());
        // The root instance is used, so url and suburl resolve from the server root rather than
        // /api/jsonws/.
        enqueue(root.create(HongBaoApi.class).get(url, suburl, body), listener);
    }

    /**
     * Asks the "dian" server to send an SMS verification code.
     */
    public static void requestVerifyCode(Map<String, Object> params, CommonOkhttpReqListener listener) {
        // The call comes from HttpClientHelper's service, so its base URL and timeouts are not
        // those of the three instances here.
        enqueue(HttpClientHelper.createService(NewServerApi.class).sendVerifyCode(params), listener);
    }

    /**
     * Address of the captcha picture; each load gives a new picture.
     */
    public static String getVerifyCodeUrl() {
        // getServerUrl has no trailing slash, so the constant supplies the leading "/".
        return NetConfig.getServerUrl() + ServiceInterface.GET_CAPTCHA_IMAGE_URL;
    }

    public static void vagueSearchCommerce(String keyword, CommonOkhttpReqListener listener) {
        Map<String, Object> query = new HashMap<>();
        query.put("keyword", keyword);
        enqueue(root.create(CommerceVagueDetailRequestApi.class).get(new HashMap<String, String>(), query), listener);
    }

    public static void getJingdongCompanyInfo(String keyword, CommonOkhttpReqListener listener) {
        Map<String, Object> query = new HashMap<>();
        query.put("keyword", keyword);
        enqueue(root.create(JingdongCompanyInfoRequestApi.class).get(query), listener);
    }

    public static void queryBankCardInfo(String bankcard, CommonOkhttpReqListener listener) {
        Map<String, Object> query = new HashMap<>();
        query.put("bankcard", bankcard);
        enqueue(root.create(CommerceBankCardDetailRequestApi.class).get(query), listener);
    }

    /**
     * Product search by name or registration number (查农资).
     */
    public static void searchProduct(Map<String, Object> params, CommonOkhttpReqListener listener) {
        enqueue(root.create(ChaRequestApi.class).get(params), listener);
    }

    /**
     * Product details; sign is the MD5 of the product id followed by the time ct.
     */
    public static void getCompanyDetail(String productId, CommonOkhttpReqListener listener) {
        // ct is milliseconds since the epoch and is sent with the request, so the server can
        // recompute the sign.
        long ct = System.currentTimeMillis();
        String sign;
        try {
            // Product id "42" and ct 1000 are hashed as the UTF-8 text "421000".
            byte[] digest = MessageDigest.getInstance("MD5").digest((productId + ct).getBytes("UTF-8"));
            // BigInteger(1, …) reads the digest as positive, and %032x pads with zeros, so a
            // digest starting with byte 0x0a still gives 32 hex digits beginning "0a".
            sign = String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // On failure onError runs at once on the caller's thread and no request is sent.
            listener.onError(e.getMessage());
            return;
        }
        enqueue(root.create(ChaDetailRequestApi.class).get(productId, ct, sign), listener);
    }

    /**
     * A 2xx reply gives its body text ("" when empty) to onSuccess; any other status or a failed
     * connection goes to onError.
     */
    private static void enqueue(Call<ResponseBody> call, final CommonOkhttpReqListener listener) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any non-2xx status passes only the status message to onError; the body is not
                // read.
                if (!response.isSuccessful()) {
                    listener.onError(response.message());
                    return;
                }
                String body;
                try {
                    // The body is read here on the callback thread; a read failure goes to onError
                    // instead of onSuccess.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    listener.onError(e.getMessage());
                    return;
                }
                listener.onSuccess(body);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The message can be null for a Throwable created without one, so listeners may
                // receive null.
                listener.onError(t.getMessage());
            }
        });
    }
}
