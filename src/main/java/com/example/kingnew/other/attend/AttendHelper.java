/*
 * Builds the attendance share link from a domain, the current group and user ids held in AppState,
 * and a stream id, and supplies a fixed default image address.
 */
package com.example.kingnew.other.attend;

import android.util.Log;

import com.example.kingnew.util.AppState;

public class AttendHelper {

    private static final String TAG = "AttendHelper";

    public static String getShareUrl(String domain, long streamId) {
        // AppState is read at call time, and nothing is URL-encoded, so the domain must already
        // carry its scheme.
        String url = domain + "/form/configs/regist/registActivity.html?sharegroupId=" + AppState.groupId + "&shareuserId=" + AppState.userId + "&attendStreamId=" + streamId + "&referralCode=71656";
        Log.i(TAG, "getShareUrl:  = " + url);
        return url;
    }

    public static String getDefaultImageUrl() {
       return "http://app.shop.example/image/item?img_id=1448268&t=1473149654583";
    }
}
