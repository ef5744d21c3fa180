/*
 * Posts form fields to a path built from two caller-given segments, with appName and type added as
 * query parameters and auth sent as the Authorization header.
 */
package com.example.kingnew.network.apiInterface;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CommonNoBodyRequestApi {
    @FormUrlEncoded
    @POST("{url}/{suburl}")
    Call<ResponseBody> get(@Path("url") String url, @Path("suburl") String suburl, @Query("appName") String appName, @Query("type") String type, @Header("Authorization") String auth, @FieldMap Map<String, Object> map);
}
