// Stand-in for the phone's native GIF decoder: android-gif-drawable's .so cannot load on the JVM, so pictures show as still images.
package stubs.start;

import android.net.Uri;
import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {

    /** Not decoded as a GIF: GifImageView then shows the resource as an ordinary drawable. */
    @Implementation
    protected static boolean setResource(ImageView view, boolean isSource, int resId) {
        return false;
    }

    @Implementation
    protected static boolean setGifImageUri(ImageView view, Uri uri) {
        return false;
    }
}
