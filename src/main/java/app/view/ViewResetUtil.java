package app.view;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.Interpolator;

public final class ViewResetUtil {
    // Restores the view's transform properties and clears its running animator settings
    public static void resetView(View v) {
        ViewCompat.c(v, 1.0f);
        ViewCompat.j(v, 1.0f);
        ViewCompat.i(v, 1.0f);
        ViewCompat.b(v, 0.0f);
        ViewCompat.a(v, 0.0f);
        ViewCompat.f(v, 0.0f);
        ViewCompat.h(v, 0.0f);
        ViewCompat.g(v, 0.0f);
        // Integer division runs before the cast, so odd sizes round down: 101 becomes 50.0f.
        ViewCompat.l(v, (float) (v.getMeasuredHeight() / 2));
        ViewCompat.k(v, (float) (v.getMeasuredWidth() / 2));
        // The cast picks the Interpolator overload for the null argument.
        ViewCompat.C(v).a((Interpolator) null).b(0L);
    }
}
