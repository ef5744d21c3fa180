/*
 * Holds raw JSON text and turns it into an object. fromJson first lets
 * ServerException.checkResponse inspect the text, which can throw ServerException. It then parses
 * the text with Gson and keeps the result in parsedResult. Null or empty json returns null and
 * leaves parsedResult unchanged.
 */
package com.example.kingnew.network;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.error.ServerException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;

public class JsonResponse {
    public String json;
    public Object parsedResult;

    /**
     * One Gson instance is shared by all JsonResponse objects; Gson instances can be used from
     * several threads at once.
     */
    public static Gson gson = new GsonBuilder().create();

    public <T> T fromJson(Class<T> classOfT, Context context) throws ServerException {
        try {
            if (!TextUtils.isEmpty(json)) {
                ServerException.checkResponse(json, context);
                T t = gson.fromJson(json, classOfT);
                parsedResult = t;
                return t;
            } else {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public <T> T fromJsonWithFlag(Class<T> classOfT, Context context, boolean silent) throws ServerException {
        try {
            if (!TextUtils.isEmpty(json)) {
                // Same as fromJson, but silent is passed through to checkResponse.
                ServerException.checkResponse(json, context,silent);
                T t = gson.fromJson(json, classOfT);
                parsedResult = t;
                return t;
            } else {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
