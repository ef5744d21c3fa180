// Stand-in for the JPush SDK (not served by any registry): no push server is reached; tags are accepted and reported back with code 0.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        callback.gotResult(0, null, tags);
    }
}
