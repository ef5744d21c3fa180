/*
 * Issues a GET to the search path with headers and query parameters taken from two caller-supplied
 * maps, returning the raw body.
 */
package com.example.kingnew.network.apiInterface;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;

public interface CommerceVagueDetailRequestApi {



    @GET("ECIV4/Search")
    Call<ResponseBody> get(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, Object> map);
}
