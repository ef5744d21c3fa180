/*
 * Posts form fields to url/suburl with an Authorization header; the path values are
 * percent-encoded, so a slash inside url stays within one segment.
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

public interface CommonRequestApi {
    @FormUrlEncoded
    @POST("{url}/{suburl}")
    Call<ResponseBody> get(@Path("url") String url, @Path("suburl") String suburl, @Header("Authorization") String auth, @FieldMap Map<String, Object> map);
}
