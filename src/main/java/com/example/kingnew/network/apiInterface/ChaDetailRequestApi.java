/*
 * Fetches a product detail by GET, placing productId, ct and sign as path segments and returning
 * the raw body.
 */
package com.example.kingnew.network.apiInterface;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * 查产品详情
 */
public interface ChaDetailRequestApi {
    @GET("product/detailForJia/productId/{productId}/ct/{ct}/sign/{sign}")
    Call<ResponseBody> get(@Path("productId") String productId, @Path("ct") long ct, @Path("sign") String sign);
}
