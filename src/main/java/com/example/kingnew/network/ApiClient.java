package com.example.kingnew.network;

import com.example.kingnew.network.apiInterface.AuthenticationRequestApi;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Asks the one-key login service for the phone number behind a token; the operator (telecom)
 * picks the query: CUCC unicom, CTCC telecom, otherwise mobile.
 */
public class ApiClient {

    public Call<ResponseBody> verifyShanyanToken(String appId, String accessToken, String telecom, String timestamp, String randoms, String sign, String version, String device) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("accessToken", accessToken);
        params.put("telecom", telecom);
        params.put("timestamp", timestamp);
        params.put("randoms", randoms);
        params.put("sign", sign);
        params.put("version", version);
        params.put("device", device);
        AuthenticationRequestApi api = HttpClientHelper.createService(AuthenticationRequestApi.class);
        if ("CUCC".equals(telecom)) {
            return api.getMobile02(params);
        } else if ("CTCC".equals(telecom)) {
            return api.getMobile03(params);
        }
        return api.getMobile01(params);
    }
}
