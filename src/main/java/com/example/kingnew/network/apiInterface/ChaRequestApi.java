/*
 * Posts the caller's map as form-encoded fields to the product search path and returns the raw
 * response body.
 */
package com.example.kingnew.network.apiInterface;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 查产品
 */
public interface ChaRequestApi {
    @FormUrlEncoded
    @POST("search/searchForJia")
    Call<ResponseBody> get(@FieldMap Map<String, Object> map);
}
