/*
 * Looks up base info by name with a GET that carries the fixed Authorization header declared in
 * the annotation on every call.
 */
package com.example.kingnew.network.apiInterface;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface TianYanChaBaseInfoApi {
    @GET("baseinfo")
    @Headers("Authorization:YOUR_API_TOKEN")
    Call<ResponseBody> get(@Query("name") String name);
}
