/*
 * Returns a view to an untransformed state: full opacity, unit scale, zero translation and
 * rotation, and a centered pivot.
 */
package app.view;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.Interpolator;

public final class ViewResetUtil {
    // Restores the view's transform properties and clears its running animator settings
    public static void resetView(View v) {
        ViewCompat.setAlpha(v, 1.0f);
        ViewCompat.setScaleY(v, 1.0f);
        ViewCompat.setScaleX(v, 1.0f);
        ViewCompat.setTranslationY(v, 0.0f);
        ViewCompat.setTranslationX(v, 0.0f);
        ViewCompat.setRotation(v, 0.0f);
        ViewCompat.setRotationY(v, 0.0f);
        ViewCompat.setRotationX(v, 0.0f);
        // Pivots use integer division of the measured size, so a height of 101 px gives a pivot of
        // 50.
        ViewCompat.setPivotY(v, (float) (v.getMeasuredHeight() / 2));
        ViewCompat.setPivotX(v, (float) (v.getMeasuredWidth() / 2));
        // Only the interpolator and start delay are reset here; no running animation is cancelled.
        ViewCompat.animate(v).setInterpolator((Interpolator) null).setStartDelay(0L);
    }
}
