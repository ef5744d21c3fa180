// Stand-in for the phone's on-screen keyboard: while shown it covers the lower half of the screen, which the app sees in its window's visible frame.
package stubs.start;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDisplay;

@Implements(Display.class)
public class Keyboard extends ShadowDisplay {

    /** The window (its root view) the keyboard is shown over; null while it is hidden. */
    static android.view.View over;
    /** The window in front: only it has the keyboard over it. */
    static java.util.function.Supplier<android.view.View> front;

    @RealObject
    private Display display;

    /** The part of the screen the window in front is seen in (its visible frame): above the keyboard while it is shown over it. */
    @Implementation
    protected void getRectSize(Rect outSize) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        outSize.set(0, 0, metrics.widthPixels, over == null || over != front.get() ? metrics.heightPixels : metrics.heightPixels / 2);
    }
}
