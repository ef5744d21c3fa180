/*
 * Makes blocking JSON-RPC 2.0 calls. invoke and invokeWithApi turn a method name and arguments
 * into a request object with toRpcRequest. They post it to the given service through NetRequest's
 * JsonRPCApi with a basic auth header, wait for the reply, and return its "result" member or
 * throw. The two differ only in that invokeWithApi builds its service with createLongTimeout.
 */
package com.example.kingnew.network;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Base64;

import com.example.kingnew.network.apiInterface.JsonRPCApi;
import com.example.kingnew.network.http.NetConfig;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.UUID;
import java.util.logging.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class JsonRpcClient {
    public static final Logger LOGGER = Logger.getLogger(JsonRpcClient.class.getName());

    public static int connectTimeout = 60000;
    public static int readTimeout = 60000;

    static String URL_FORMAT = "http://%s:%d/api/jsonws/%s";

    private String host;
    private int port;
    public String username;
    public String password;
    private String authorization;
    private String baseUrl;

    /**
     * Builds baseUrl directly from host and port over plain http.
     */
    public JsonRpcClient(String host, int port) {
        this.host = host;
        this.port = port;

        this.baseUrl = "http://" + host + ":" + port + "/api/jsonws/";
    }

    /**
     * Takes the base from NetConfig's server URL instead; host and port stay unset.
     */
    public JsonRpcClient(){
        this.baseUrl = NetConfig.getServerUrl()  + "/api/jsonws/";
    }

    /**
     * authorization becomes the Base64 of "username:password".
     */
    public void setCredentials(String username, String password) {
        this.username = username;
        this.password = password;
        this.authorization = Base64.encodeToString((username + ":" + password).getBytes(), 0);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public Object invoke(String service, String method, Object... args) throws Exception {
        authorization = Base64.encodeToString((AppState.deviceId + ":" + AppState.loginPassword).getBytes(), 0);
        String json = toRpcRequest(method, args).toString();
        Call<ResponseBody> call = NetRequest.create(JsonRPCApi.class).get(service, NetRequest.basicAuthHeader(), RequestBody.create(MediaType.parse("application/json"), json));
        Response<ResponseBody> response = call.execute();
        ResponseBody responseBody = response.body();
        // Retrofit gives a null body for non-2xx replies, so a 500, for example, becomes "http
        // error 500".
        if (responseBody == null) {
            throw new Exception("http error " + response.code());
        }
        String responseText = responseBody.string();
        JSONObject rpcResponse;
        try {
            rpcResponse = new JSONObject(responseText);
        } catch (Exception e) {
            throw new Exception("return string is not json rpc!");
        }
        // An "error" member wins even when "result" is also present; a reply with neither throws
        // "empty".
        if (rpcResponse.has("error")) {
            throw new Exception(rpcResponse.optString("error"));
        } else if (rpcResponse.has("result")) {
            // The result can be a JSONObject, a JSONArray, a primitive, or JSONObject.NULL for a
            // JSON null.
            return rpcResponse.opt("result");
        }
        throw new Exception("empty");
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public Object invokeWithApi(String service, String method, Object... args) throws Exception {
        authorization = Base64.encodeToString((AppState.deviceId + ":" + AppState.loginPassword).getBytes(), 0);
        String json = toRpcRequest(method, args).toString();
        // Same flow as invoke; only the service is built with the longer timeout.
        Call<ResponseBody> call =  NetRequest.createLongTimeout(JsonRPCApi.class).get(service, NetRequest.basicAuthHeader(), RequestBody.create(MediaType.parse("application/json"), json));
        Response<ResponseBody> response = call.execute();
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            throw new Exception("http error " + response.code());
        }
        String responseText = responseBody.string();
        JSONObject rpcResponse;
        try {
            rpcResponse = new JSONObject(responseText);
        } catch (Exception e) {
            throw new Exception("return string is not json rpc!");
        }
        if (rpcResponse.has("error")) {
            throw new Exception(rpcResponse.optString("error"));
        } else if (rpcResponse.has("result")) {
            return rpcResponse.opt("result");
        }
        throw new Exception("empty");
    }

    /**
     * Method "m" with args 1 and new String[]{"a","b"} gives params [1,["a","b"]]. A null argument
     * throws NullPointerException at getClass, and a primitive array such as int[] fails the
     * Object[] cast.
     */
    public static  JSONObject toRpcRequest(String method, Object[] args) throws JSONException {
        JSONArray params = new JSONArray();
        for(int i = 0; i < args.length; i++) {
            if(args[i].getClass().isArray()) {
                params.put(toJsonArray((Object[])args[i]));
            } else {
                params.put(args[i]);
            }
        }
        JSONObject json = new JSONObject();
        // The id is the hash of a random UUID, so it can be any int, including a negative one.
        json.put("id", UUID.randomUUID().hashCode());
        json.put("method", method);
        json.put("params", params);
        json.put("jsonrpc", "2.0");

        // a single JSONObject argument is sent as the params object itself
        if( args.length == 1 && args[0] instanceof JSONObject) {
            // Putting the same key again replaces the JSONArray set above, so the server receives
            // the object as named parameters instead of a positional list.
            json.put("params", args[0]);
        }
        return json;
    }

    /**
     * Recurses into nested arrays to any depth, with the same Object[] cast limit as toRpcRequest.
     */
    private static  JSONArray toJsonArray(Object[] v) {
        JSONArray as = new JSONArray();
        for( Object i : v ) {
            if(i.getClass().isArray()) {
                as.put(toJsonArray((Object[])i));
            } else {
                as.put(i);
            }
        }
        return as;
    }

    /**
     * Reads in 4096-byte chunks until read signals end of stream. The stream is left open for the
     * caller to close.
     */
    byte[] readStream(InputStream inputStream) throws Exception {
        byte[] buf = new byte[4096];
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        int r = 0;
        while((r = inputStream.read(buf)) > 0 ) {
            bout.write(buf, 0, r);
        }
        return bout.toByteArray();
    }
}
