/*
 * Fetches three kinds of activity data from the server (the banner list, the start-page activity
 * and the attend info) and stores each parsed result in static fields of AppState. Each method
 * sends a body-less request to the "activity" module with the fixed region code and the "Android"
 * platform, passes the response through ServerException.checkResponse, then parses it. The
 * caller's callback runs only after AppState has been updated, so it can read the new value
 * directly. A failed check or parse reports the same "请求失败" message as a network error.
 */
package com.example.kingnew.util;

import android.content.Context;
import android.util.Log;

import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.ActivityBean;
import com.example.kingnew.javabean.AttendInfoBean;
import com.example.kingnew.javabean.BannerBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 活动相关：banner、启动页、签到
 */
public class ActivityApi {

    /**
     * Sent as the region argument of every request in this class, so changing it affects all three
     * loaders at once.
     */
    public static final String regionCode = "ZZ";

    /**
     * 活动banner
     */
    public static void loadBanner(final Context context, final BannerCallback callback) {
        // The request carries no parameters, so an empty map is passed.
        HashMap<String, Object> map = new HashMap<>();
        NetRequest.requestNoBody("activity", "banner", regionCode, "Android", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ServerException.checkResponse(response, context);
                    // The whole response is parsed as a JSON array of BannerBean, and the previous
                    // list is replaced rather than merged.
                    AppState.bannerList = new Gson().fromJson(response, new TypeToken<List<BannerBean>>() {
                    }.getType());
                    // Gson yields null for an empty or "null" body, so the list is reset to empty
                    // and readers never see null from this path.
                    if (AppState.bannerList == null)
                        AppState.bannerList = new ArrayList<>();
                    if (callback != null) {
                        callback.onLoaded();
                    }
                } catch (Exception e) {
                    // Reached when checkResponse throws or the body is not a banner array;
                    // bannerList then keeps its previous value.
                    Log.d("cj", "onloadBanner  Exception " + e.getMessage());
                    if (callback != null) {
                        callback.onFailed("请求失败");
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                Log.d("cj", "onloadBanner onError " + response);
                if (callback != null) {
                    callback.onFailed("请求失败");
                }
            }
        });
    }

    public interface BannerCallback {
        void onLoaded();
        void onFailed(String msg);
    }

    /**
     * 启动页活动信息
     */
    public static void loadStartPage(final Context context, final StartPageCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        NetRequest.requestNoBody("activity", "startPage", regionCode, "Android", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ServerException.checkResponse(response, context);
                    JSONObject dataObj = new JSONObject(response);
                    // All seven keys must be present, because getLong and getString throw on a
                    // missing key; the catch then reports failure and the previous startPageInfo
                    // stays. ReportStepManager.isActivityActive multiplies startTime and endTime
                    // by 1000, treating them as seconds.
                    AppState.startPageInfo = new ActivityBean(dataObj.getLong("startTime"), dataObj.getLong("endTime"), dataObj.getString("imageUrl"),
                            dataObj.getString("webUrl"), dataObj.getString("shareUrl"), dataObj.getString("shareTitle"), dataObj.getString("shareContent"));
                    if (callback != null) {
                        callback.onLoaded();
                    }
                } catch (Exception e) {
                    Log.d("cj", "onloadData Exception " + e.getMessage());
                    if (callback != null) {
                        callback.onFailed("请求失败");
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                Log.d("cj", "onloadData onError " + response);
                if (callback != null) {
                    callback.onFailed("请求失败");
                }
            }
        });
    }

    public interface StartPageCallback {
        void onLoaded();
        void onFailed(String msg);
    }

    /**
     * 签到活动信息
     */
    public static void loadAttendInfo(final Context ctx, final CommonOkhttpReqListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        NetRequest.requestNoBody("activity", "attendInfo", regionCode, "Android", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ServerException.checkResponse(response, ctx);
                    // Unlike the two loaders above, this one forwards the raw response to the
                    // caller's listener, after AppState.attendInfo has been set, so the caller can
                    // read extra fields itself.
                    AppState.attendInfo = JsonUtil.fromJson3(response,AttendInfoBean.class);
                    if (listener != null) {
                        listener.onSuccess(response);
                    }
                } catch (Exception e) {
                    Log.d("cj", " onloadAttendData Exception " + e.getMessage());
                    if (listener != null) {
                        // Failures reach the caller through the same listener type used for the
                        // request, with a fixed message instead of the server text.
                        listener.onError("请求失败");
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                Log.d("cj", "onloadAttendData onError " + response);
                if (listener != null) {
                    listener.onError("请求失败");
                }
            }
        });
    }
}
