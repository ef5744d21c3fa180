// Stand-in for header-decor (not served by any registry): the adapter side of the sticky-header decoration.
package ca.barrenechea.widget.recyclerview.decoration;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyHeaderAdapter<VH extends RecyclerView.ViewHolder> {

    /** Items with the same id share one header; a header is drawn where the id changes. */
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);
}
