/*
 * Sends the caller's map as query parameters in a GET for company detail and returns the raw body.
 */
package com.example.kingnew.network.apiInterface;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface JingdongCompanyInfoRequestApi {



    @GET("jindidata/detail_info")
    Call<ResponseBody> get(@QueryMap Map<String, Object> map);
}
