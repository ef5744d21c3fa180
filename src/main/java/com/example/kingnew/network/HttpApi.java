/*
 * Retrofit interface whose methods each return an unexecuted Call for a raw ResponseBody,
 * addressed by path placeholders under the base URL that HttpClientHelper sets. Two-placeholder
 * methods fill a module segment and an action segment, each escaped. Single-placeholder methods
 * take the whole path with encoded = true, so slashes pass through unchanged. Methods differ in
 * their auth header (Authorization or token) and in where parameters go: query string, form
 * fields, a raw body or multipart parts.
 */
package com.example.kingnew.network;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface HttpApi {
    /**
     * HttpClientHelper.requestForm uses this for query-string calls. Retrofit rejects a null value
     * in a QueryMap, which is why requestForm strips nulls first.
     */
    @GET("{url}/{suburl}")
    Call<ResponseBody> getWithQuery(@Path(value = "url") String url,
                                    @Path(value = "suburl") String suburl,
                                    @Header("Authorization") String encodeToString,
                                    @QueryMap Map<String, Object> params);

    /**
     * Same request as getWithQuery, but without an Authorization header.
     */
    @GET("{url}/{suburl}")
    Call<ResponseBody> formGet(@Path(value = "url") String urlParam,
                               @Path(value = "suburl") String suburl,
                               @QueryMap Map<String, Object> map);

    /**
     * getQuery and formGetByUrl are declared identically and produce the same request.
     */
    @GET("{url}")
    Call<ResponseBody> getQuery(@Path(value = "url", encoded = true) String urlParam,
                                @QueryMap Map<String, Object> map);

    @GET("{url}")
    Call<ResponseBody> formGetByUrl(@Path(value = "url", encoded = true) String urlParam,
                                    @QueryMap Map<String, Object> map);

    /**
     * Form POST: map entries become url-encoded body fields, and, like query maps, they may not
     * hold null values.
     */
    @FormUrlEncoded
    @POST("{url}/{suburl}")
    Call<ResponseBody> formPost(@Path(value = "url") String url,
                                @Path(value = "suburl") String suburl,
                                @Header("Authorization") String encodeToString,
                                @FieldMap Map<String, Object> map);

    /**
     * POST that carries its parameters in the query string instead of a body.
     */
    @POST("{url}")
    Call<ResponseBody> postQuery(@Path(value = "url", encoded = true) String urlParam,
                                 @QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("{url}")
    Call<ResponseBody> formPostByUrl(@Path(value = "url", encoded = true) String urlParam,
                                     @FieldMap Map<String, Object> map);

    /**
     * Sends no Authorization header, unlike formPost on the same two-segment path.
     */
    @POST("{url}/{suburl}")
    Call<ResponseBody> postWithQuery(@Path(value = "url") String url,
                                     @Path(value = "suburl") String suburl,
                                     @QueryMap Map<String, Object> params);

    /**
     * requestJson uses this for GET; only the path and the token header are sent.
     */
    @GET("{url}")
    Call<ResponseBody> getWithToken(@Header("token") String token,
                                    @Path(value = "url", encoded = true) String urlParam);

    /**
     * The body is sent as given; HttpClientHelper passes JSON text with an application/json media
     * type.
     */
    @POST("{url}")
    Call<ResponseBody> postWithBody(@Path(value = "url", encoded = true) String urlParam,
                                    @Header("token") String token,
                                    @Body RequestBody body);

    /**
     * A single multipart file part with no auth header.
     */
    @Multipart
    @POST("{url}")
    Call<ResponseBody> uploadPart(@Path(value = "url", encoded = true) String urlParam,
                                  @Part MultipartBody.Part file);

    @Multipart
    @POST("{url}")
    Call<ResponseBody> uploadMultipart(@Header("token") String token,
                                       @Path(value = "url", encoded = true) String urlParam,
                                       @Part MultipartBody.Part file);

    /**
     * Adds named text parts from partMap beside the file part, with each key becoming a part name.
     */
    @Multipart
    @POST("{url}")
    Call<ResponseBody> uploadMultipartWithParts(@Header("token") String token,
                                                @Path(value = "url", encoded = true) String urlParam,
                                                @Part MultipartBody.Part file,
                                                @PartMap Map<String, RequestBody> partMap);

}
