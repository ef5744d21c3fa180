/*
 * Supplies and registers the push identifier used with JPush. getPushId reuses AppState.pushId
 * unless it is empty or "0"; otherwise it builds a new id and saves it to the company
 * SharedPreferences. bindPushTags resumes the push service and sets AppState.pushId as the
 * device's single tag.
 */
package com.example.kingnew.util;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.example.kingnew.model.Constants;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PushUtil {

    /**
     * 获取pushId，没有则生成并保存
     */
    public static String getPushId(Context ctx) {
        String pushId;
        if (!TextUtils.isEmpty(AppState.pushId) && !AppState.pushId.equals("0")) {
            pushId = AppState.pushId;
        } else {
            long nowMillis = System.currentTimeMillis();
            String uuid = UUID.randomUUID().toString();
            String sub = uuid.substring(20);
            // A UUID string has the form 8-4-4-4-12. Cutting at index 20 keeps the last three
            // characters of the fourth group, a dash and the twelve-character last group, so 15
            // hex characters remain once the dash is removed. A 13-digit millisecond time
            // therefore gives a 28-character id.
            pushId = nowMillis + sub.replace("-", "");
            //保存本地
            ctx.getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE).edit()
                            .putString(Constants.SP_KEY_JPUSHID, pushId).apply();

        }
        return pushId;
    }

    /**
     * 绑定pushId
     */
    public static void bindPushTags(final Context context) {
        //相当于重新开启push服务
        JPushInterface.resumePush(context);
        Set<String> set = new HashSet<> ();
        // The tag set always holds exactly one value, the current AppState.pushId, which may
        // differ from an id getPushId has just saved to preferences.
        set.add(AppState.pushId);
        JPushInterface.setTags(context, set, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
            }
        });
    }


}
