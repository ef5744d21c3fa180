/*
 * Declares callbacks for item add and remove events on a RecyclerView holder; the Animator
 * variants also receive the ViewPropertyAnimatorCompat in use.
 */
package app.view;

import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.widget.RecyclerView;

public interface AnimationStateListener {
    void onAddStartingAnimator(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat vpa);
    void onAddStarting(RecyclerView.ViewHolder holder);
    void onRemoveStartingAnimator(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat vpa);
    void onRemoveStarting(RecyclerView.ViewHolder holder);
}
