// Stand-in for header-decor (not served by any registry): draws a header above each group and pins the first one at the top.
package ca.barrenechea.widget.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Both overrides size headers through header(), which binds and measures the header for a
 * position, and a group starts wherever hasHeader sees the id change.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderAdapter adapter;
    // A single holder is made on first use and rebound for every header drawn, whereas the library
    // keeps one holder per header id.
    private RecyclerView.ViewHolder holder;

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, position != RecyclerView.NO_POSITION && hasHeader(position) ? header(parent, position).getHeight() : 0, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || (i > 0 && !hasHeader(position))) {
                continue;
            }
            int limit = Integer.MAX_VALUE;
            if (i == 0) {
                // The first visible group's header stays at the top until the next group's header pushes it up.
                for (int j = 1; j < count && limit == Integer.MAX_VALUE; j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && hasHeader(nextPosition)) {
                        limit = next.getTop() - header(parent, nextPosition).getHeight();
                    }
                }
            }
            View header = header(parent, position);
            int top = child.getTop() - header.getHeight();
            if (i == 0) {
                top = Math.min(Math.max(parent.getPaddingTop(), top), limit - header.getHeight());
            }
            c.save();
            c.translate(parent.getPaddingLeft(), top);
            header.draw(c);
            c.restore();
        }
    }

    private boolean hasHeader(int position) {
        return position == 0 || adapter.getHeaderId(position - 1) != adapter.getHeaderId(position);
    }

    /** Binds the header of the given position and lays it out at the list's width. */
    private View header(RecyclerView parent, int position) {
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
        }
        adapter.onBindHeaderViewHolder(holder, position);
        View view = holder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }
}
