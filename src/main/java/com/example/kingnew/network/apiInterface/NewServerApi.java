/*
 * The map goes out as the request body, so the Retrofit instance needs a converter that can
 * serialize a Map.
 */
package com.example.kingnew.network.apiInterface;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NewServerApi {
    @POST("verify/sendCode")
    Call<ResponseBody> sendVerifyCode(@Body Map<String, Object> map);
}
