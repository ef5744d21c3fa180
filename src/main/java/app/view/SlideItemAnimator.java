/*
 * An item animator that slides removed items upward while fading them out, and slides added items
 * up from below into their slot. Removal runs for the configurable duration, 1000 ms by default,
 * while addition always runs for 100 ms. Both use the inherited interpolator, a per-holder start
 * delay, and a listener bound to the holder.
 */
package app.view;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.animation.Interpolator;

public class SlideItemAnimator extends BaseItemAnimator {

    private long duration = 1000L;

    public SlideItemAnimator() {

    }

    public SlideItemAnimator(long duration) {
        this.duration = duration;
    }

    public SlideItemAnimator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    protected void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
        // The target lies 1.3 item heights above the slot, so a 100 px item ends at -130 px, fully
        // clear of where it sat.
        ViewCompat.animate(holder.itemView)
                .translationY(-holder.itemView.getHeight() * 1.3f)
                .alpha(0.0f)
                .setDuration(duration)
                .setInterpolator(interpolator)
                .setListener(new DefaultRemoveVpaListener(holder))
                .setStartDelay(getRemoveDelay(holder))
                .start();
    }

    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        // Places the item 1.2 heights below its slot before the add animation; a 100 px item
        // starts at 120 px and animates back to 0.
        ViewCompat.setTranslationY(holder.itemView, holder.itemView.getHeight() * 1.2f);
    }

    @Override
    protected void animateAddImpl(final RecyclerView.ViewHolder holder) {
        // The fixed 100 ms ignores the duration field, so constructor duration only affects
        // removals.
        ViewCompat.animate(holder.itemView)
                .translationY(0.0f)
                .alpha(1.0f)
                .setDuration(100L)
                .setInterpolator(interpolator)
                .setListener(new DefaultAddVpaListener(holder))
                .setStartDelay(getAddDelay(holder))
                .start();
    }
}
