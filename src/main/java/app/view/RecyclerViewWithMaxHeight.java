/*
 * A RecyclerView whose measured height is capped at a pixel limit, read once from the maxHeight
 * styleable attribute in the styled constructor or changed later through setMaxHeight. The shorter
 * constructors chain to that one, and onMeasure replaces the parent's height spec with an AT_MOST
 * spec of the limit whenever it is nonzero.
 */
package app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;

import me.kingnew.zz.R;

public class RecyclerViewWithMaxHeight extends RecyclerView {
	private int maxHeight = 0;
	private Context context;

	public RecyclerViewWithMaxHeight(Context context) {
		this(context, null);
	}

	public RecyclerViewWithMaxHeight(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RecyclerViewWithMaxHeight(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initContext(context);
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RecyclerViewWithMaxHeight, defStyle, 0);
		// Zero dip converts to 0 px on any display, so a layout without the attribute leaves the
		// height uncapped.
		final int DEFAULT_MAX_HEIGHT = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
		maxHeight = typedArray.getDimensionPixelSize(R.styleable.RecyclerViewWithMaxHeight_maxHeight, DEFAULT_MAX_HEIGHT);
	}

	private void initContext(Context context) {
        this.context = context;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// A max height of 0 means no limit
		if (maxHeight != 0) {
			// The parent's spec is discarded here, so even an EXACTLY 600 px height with maxHeight
			// 400 measures to at most 400 px.
			heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthSpec, heightSpec);
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
		// requestLayout makes onMeasure run again so the new cap applies; passing 0 removes the
		// cap.
		requestLayout();
		invalidate();
	}
}
