package com.example.kingnew.util.refresh;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import me.kingnew.zz.R;

/**
 * Pull-to-refresh header of CustomExpandableListView. Its visible height follows the pull; the state is
 * 0 (pulling), 1 (release to refresh) or 2 (refreshing).
 */
public class HeaderView extends LinearLayout {

    private final View container;
    private int state;

    public HeaderView(Context context) {
        super(context);
        inflate(context, R.layout.list_header, this);
        container = getChildAt(0);
        setVisiableHeight(0);
    }

    public void setVisiableHeight(int height) {
        LayoutParams params = (LayoutParams) container.getLayoutParams();
        params.height = Math.max(height, 0);
        container.setLayoutParams(params);
    }

    public int getVisiableHeight() {
        return container.getLayoutParams().height;
    }

    public void setState(int state) {
        this.state = state;
    }
}
