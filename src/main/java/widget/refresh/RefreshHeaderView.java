/*
 * LinearLayout that fills itself with the pull-to-refresh layout, the same one RefreshHeader
 * inflates, from whichever constructor is used.
 */
package widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class RefreshHeaderView  extends LinearLayout {

    public RefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root adds the layout's views as children of this LinearLayout.
        LayoutInflater.from(context).inflate(me.kingnew.zz.R.layout.view_ptrrefresher, this);
    }
    public RefreshHeaderView(Context context) {
        super(context, null);
        LayoutInflater.from(context).inflate(me.kingnew.zz.R.layout.view_ptrrefresher, this);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(me.kingnew.zz.R.layout.view_ptrrefresher, this);
    }
}
