/*
 * Configures a RecyclerView in one call. The shorter overloads fill in vertical orientation and a
 * non-reversed layout. The fullest overload then sets a linear or grid layout manager, a
 * DefaultItemAnimator and the adapter, replacing whatever the view had.
 */
package sytenor.watcher;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public final class RecyclerViewHelper {
    private RecyclerViewHelper() {}

    public static void setLinearLayout(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        setLinearLayout(recyclerView, LinearLayoutManager.VERTICAL, adapter);
    }

    public static void setLinearLayout(RecyclerView recyclerView, int orientation,
                                       RecyclerView.Adapter adapter) {
        setLinearLayout(recyclerView, orientation, false, adapter);
    }

    /**
     * The layout manager takes the RecyclerView's own Context, so callers need not pass one.
     */
    public static void setLinearLayout(RecyclerView recyclerView, int orientation,
                                       boolean reverseLayout, RecyclerView.Adapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), orientation,
                reverseLayout);
        recyclerView.setLayoutManager(layoutManager);
        // A new animator instance is created for every setup call.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * GridLayoutManager shares LinearLayoutManager's orientation constants, so VERTICAL here is
     * valid for the grid.
     */
    public static void setVerticalGridLayout(RecyclerView recyclerView, int spanCount, RecyclerView.Adapter adapter) {
        setGridLayout(recyclerView, spanCount, LinearLayoutManager.VERTICAL, adapter);
    }

    public static void setGridLayout(RecyclerView recyclerView, int spanCount,
                                     int orientation, RecyclerView.Adapter adapter) {
        setGridLayout(recyclerView, spanCount, orientation, false, adapter);
    }

    /**
     * spanCount is the number of columns for a vertical grid or rows for a horizontal one;
     * GridLayoutManager rejects values below 1.
     */
    public static void setGridLayout(RecyclerView recyclerView, int spanCount,
                                     int orientation, boolean reverseLayout,
                                     RecyclerView.Adapter adapter) {
        GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), spanCount, orientation,
                reverseLayout);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }
}
