/*
 * Posts a prebuilt RequestBody unchanged to a two-segment path, so the content type comes from
 * that body.
 */
package com.example.kingnew.network.apiInterface;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface HongBaoApi {
    @POST("{url}/{suburl}")
    Call<ResponseBody> get(@Path("url") String url, @Path("suburl") String suburl, @Body RequestBody body);
}
