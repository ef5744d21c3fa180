/*
 * Queues removals and additions from RecyclerView and starts them in runPendingAnimations by
 * passing each holder to the subclass's animateRemoveImpl or animateAddImpl. Moves and changes are
 * reported finished at once and are not animated. A holder sits in pendingRemovals or
 * pendingAdditions until it is run. It then sits in running until a listener's onAnimationEnd
 * removes it and dispatches its finish. dispatchFinishedWhenDone sends the all-done callback once
 * all three lists are empty.
 */
package app.view;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator base: subclasses animate removals and additions; moves and changes are not
 * animated. Items animate one after another by position (a quarter of the duration apart).
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

    protected Interpolator interpolator;
    private final List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    /**
     * Holders whose animation has started but whose end has not yet been handled by a listener.
     */
    private final List<RecyclerView.ViewHolder> running = new ArrayList<>();

    protected abstract void animateRemoveImpl(RecyclerView.ViewHolder holder);

    protected abstract void preAnimateAddImpl(RecyclerView.ViewHolder holder);

    protected abstract void animateAddImpl(RecyclerView.ViewHolder holder);

    /**
     * Staggers removals by old position, at a quarter of the remove duration per row. For example,
     * position 3 with a 120 ms duration gives 3 * 120 / 4 = 90 ms. Math.abs turns the -1 of a
     * holder with no old position into a small positive delay: 30 ms for 120 ms.
     */
    protected long getRemoveDelay(RecyclerView.ViewHolder holder) {
        return Math.abs(holder.getOldPosition() * getRemoveDuration() / 4);
    }

    /**
     * Uses the same stagger for additions, keyed on the current adapter position.
     */
    protected long getAddDelay(RecyclerView.ViewHolder holder) {
        return Math.abs(holder.getAdapterPosition() * getAddDuration() / 4);
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Ends any earlier animation or pending entry for this holder first, so it is never
        // tracked twice. Returning true asks RecyclerView to call runPendingAnimations.
        endAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        // The subclass prepares the view's starting state now, before runPendingAnimations starts
        // the actual animation.
        preAnimateAddImpl(holder);
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        // The view is left at its new place and RecyclerView is told the move is over. Returning
        // false means no pending work was queued.
        dispatchMoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        dispatchChangeFinished(oldHolder, true);
        // When the same holder is reused for the change, it was already reported once as the old
        // item, so it must not be reported again as the new one.
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        // Removals start before additions in each pass. Each holder enters running before its Impl
        // call, so a listener that ends at once still finds it there. The Impl methods must not
        // queue holders during these loops, or the for-each iterators throw
        // ConcurrentModificationException.
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            running.add(holder);
            animateRemoveImpl(holder);
        }
        pendingRemovals.clear();
        for (RecyclerView.ViewHolder holder : pendingAdditions) {
            running.add(holder);
            animateAddImpl(holder);
        }
        pendingAdditions.clear();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        // Cancelling fires onAnimationCancel/End of a running animation, which dispatches its end.
        ViewCompat.animate(item.itemView).cancel();
        // A holder that is still pending never started, so its view is reset and its finish is
        // dispatched here directly.
        if (pendingRemovals.remove(item)) {
            ViewResetUtil.resetView(item.itemView);
            dispatchRemoveFinished(item);
        }
        if (pendingAdditions.remove(item)) {
            ViewResetUtil.resetView(item.itemView);
            dispatchAddFinished(item);
        }
        // Runs even when this holder was not tracked, so an animator that is now empty still
        // reports that everything is done.
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        // The loops iterate over copies because cancelling and endAnimation remove holders from
        // the lists being walked.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(running)) {
            ViewCompat.animate(holder.itemView).cancel();
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemovals)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdditions)) {
            endAnimation(holder);
        }
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        return !pendingRemovals.isEmpty() || !pendingAdditions.isEmpty() || !running.isEmpty();
    }

    private void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    protected class DefaultAddVpaListener implements ViewPropertyAnimatorListener {
        private final RecyclerView.ViewHolder holder;

        public DefaultAddVpaListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchAddStarting(holder);
        }

        @Override
        public void onAnimationEnd(View view) {
            ViewResetUtil.resetView(view);
            // The dispatch only happens when remove returns true, so a holder already taken out of
            // running is never reported finished a second time.
            if (running.remove(holder)) {
                dispatchAddFinished(holder);
                dispatchFinishedWhenDone();
            }
        }

        @Override
        public void onAnimationCancel(View view) {
            // Cancel only resets the view; removing the holder from running and dispatching its
            // finish are left to onAnimationEnd.
            ViewResetUtil.resetView(view);
        }
    }

    protected class DefaultRemoveVpaListener implements ViewPropertyAnimatorListener {
        private final RecyclerView.ViewHolder holder;

        public DefaultRemoveVpaListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchRemoveStarting(holder);
        }

        @Override
        public void onAnimationEnd(View view) {
            // The view's animator is shared and keeps its listener, so the listener is detached
            // before the recycled view animates again.
            ViewCompat.animate(view).setListener(null);
            ViewResetUtil.resetView(view);
            if (running.remove(holder)) {
                dispatchRemoveFinished(holder);
                dispatchFinishedWhenDone();
            }
        }

        @Override
        public void onAnimationCancel(View view) {
            ViewResetUtil.resetView(view);
        }
    }
}
