/*
 * Declares three form-encoded POST calls that each send the caller's field map and return the raw
 * response body. Their paths start with "/", so Retrofit resolves them from the host root rather
 * than beneath any path in the base URL.
 */
package com.example.kingnew.network.apiInterface;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AuthenticationRequestApi {

    /**
     * 运营商认证下发(一)
     */
    @FormUrlEncoded
    @POST("/open/flashsdk/mobile-query-m")
    Call<ResponseBody> getMobile01(@FieldMap Map<String, String> map);

    /**
     * 运营商认证下发(二)
     */
    @FormUrlEncoded
    @POST("/open/flashsdk/mobile-query-u")
    Call<ResponseBody> getMobile02(@FieldMap Map<String, String> map);

    /**
     * 运营商认证下发(三)
     */
    @FormUrlEncoded
    @POST("/open/flashsdk/mobile-query-t")
    Call<ResponseBody> getMobile03(@FieldMap Map<String, String> map);


}
