/*
 * Retrofit converter factory that turns a @Body argument into an application/json UTF-8 request
 * body by serializing it with the shared Gson instance from JsonResponse. It accepts every type
 * and annotation, so no factory added after it is consulted for request bodies.
 */
package com.example.kingnew.network.http;

import com.example.kingnew.network.JsonResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Sends @Body objects (such as a Map) as JSON. Responses are read as ResponseBody by Retrofit
 * itself.
 */
public class JsonConverterFactory extends Converter.Factory {

    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // A Map holding "a" → 1 becomes the body {"a":1}.
                return RequestBody.create(JSON, JsonResponse.gson.toJson(value));
            }
        };
    }
}
