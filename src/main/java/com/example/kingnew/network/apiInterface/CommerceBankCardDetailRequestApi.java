/*
 * Sends the caller's map as query parameters in a GET to the bank card path, returning the raw
 * body.
 */
package com.example.kingnew.network.apiInterface;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 金融详情
 */

public interface CommerceBankCardDetailRequestApi {



    @GET("jisuapi/bankcard")
    Call<ResponseBody> get(@QueryMap Map<String, Object> map);
}
