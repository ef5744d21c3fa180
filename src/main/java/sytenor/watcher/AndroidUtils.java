/*
 * Answers Android version questions: whether the device runs API 24 or later, and whether an
 * Activity passed as a Context is still usable.
 */
package sytenor.watcher;

import android.app.Activity;
import android.content.Context;

public class AndroidUtils {

    /**
     * @return true if the SDK version is 7.0 (API 24) or later
     */
    public static boolean isNougatOrLater() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N;
    }

    public static boolean isActivityAlive(Context context) {
        // Callers must pass an Activity here, since any other Context throws ClassCastException at
        // this cast.
        Activity activity = (Activity) context;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isDestroyed() && !activity.isFinishing();
        } else {
            return !activity.isFinishing();
        }
    }
}
