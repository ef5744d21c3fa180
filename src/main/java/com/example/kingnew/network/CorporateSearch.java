/*
 * Company lookups: each method wraps its argument in a one-key JSON object and posts it through
 * HttpClientHelper.postJson to a corporate path. The reply reaches the listener asynchronously.
 */
package com.example.kingnew.network;

import android.support.annotation.Nullable;

import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.util.ErrorMessages;

import io.reactivex.annotations.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class CorporateSearch {

    /**
     * The listener may be null; the request is still sent, and its outcome is dropped.
     */
    public void searchByName(@NonNull Object name, @Nullable CommonOkhttpReqListener listener) {
        JSONObject json = new JSONObject();

        try {
            json.put("keyword", name);

            HttpClientHelper.postJson(ApiPaths.CORPORATE_SEARCH_NAME_PATH, json, listener);
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(ErrorMessages.defaultMessage);
            }
        }
    }

    public void searchByPid(@NonNull Object pid, @Nullable CommonOkhttpReqListener listener) {
        JSONObject json = new JSONObject();

        try {
            json.put("pid", pid);
            HttpClientHelper.postJson(ApiPaths.CORPORATE_SEARCH_PID_PATH, json, listener);
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(ErrorMessages.defaultMessage);
            }
        }
    }
}
