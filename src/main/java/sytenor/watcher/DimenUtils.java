package sytenor.watcher;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class DimenUtils {
    private static TypedValue sTypedValue = new TypedValue();

    private DimenUtils() {
    }

    public static int readDimensionPx(Context context, int dimenResId) {
        // One shared TypedValue is reused, so the lock keeps concurrent callers from overwriting
        // it.
        synchronized (sTypedValue) {
            TypedValue value = sTypedValue;
            Resources resources = context.getResources();
            resources.getValue(dimenResId, value, true);
            // The dimension is converted to pixels for the current display metrics and then
            // truncated.
            return (int) TypedValue.complexToDimension(value.data, resources.getDisplayMetrics());
        }
    }
}
