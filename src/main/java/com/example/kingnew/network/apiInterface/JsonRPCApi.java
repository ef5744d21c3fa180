/*
 * Posts a prebuilt RequestBody to a single caller-given path segment with an Authorization header,
 * returning the raw response body.
 */
package com.example.kingnew.network.apiInterface;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface JsonRPCApi {
    @POST("{url}")
    Call<ResponseBody> get(@Path("url") String url, @Header("Authorization") String auth, @Body RequestBody body);
}
