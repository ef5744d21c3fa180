/*
 * Drives the header of a PtrFrameLayout pull-to-refresh view. The frame's UI callbacks record a
 * state and show, spin or hide the icon, and position changes pick the tip text from that state.
 * The spinner is created on the first refresh and then reused.
 */
package widget.refresh;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * PtrFrameLayout 刷新头部
 */

public class RefreshHeader implements PtrUIHandler {
    /**
     * 准备
     */
    public static final int STATE_PREPARE = 0;
    /**
     * 请求中
     */
    public static final int STATE_BEGIN = 1;
    /**
     * 完成
     */
    public static final int STATE_COMPLETE = 2;
    /**
     * 重置 复位
     */
    public static final int STATE_RESET = -1;

    private ObjectAnimator rotateAnimator;
    private ImageView imageView;
    private TextView tipView;
    private Context context;

    /**
     * Starts at 0, i.e. STATE_PREPARE, until a callback sets it; only onUIPositionChange reads it.
     */
    private int state;

    public RefreshHeader(Context context, ViewGroup parent) {
        this.context = context;
        // Passing parent attaches the layout to it and returns parent, so the two lookups search
        // the whole parent.
        View header = LayoutInflater.from(context).inflate(me.kingnew.zz.R.layout.view_ptrrefresher, parent);
        imageView = (ImageView) header.findViewById(me.kingnew.zz.R.id.id_header_iv_img);
        tipView = (TextView) header.findViewById(me.kingnew.zz.R.id.id_header_tv_tip);
    }

    @Override
    public void onUIReset(PtrFrameLayout ptrFrameLayout) {
        imageView.setVisibility(View.GONE);
        state = STATE_RESET;
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {
        imageView.setVisibility(View.GONE);
        state = STATE_PREPARE;
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        state = STATE_BEGIN;
        imageView.setVisibility(View.VISIBLE);
        if (rotateAnimator == null) {
            // One full turn every 500 ms, repeated until onUIRefreshComplete cancels it.
            rotateAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f);
            rotateAnimator.setDuration(500);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        // Guards against restarting, and jumping back to 0 degrees, if begin is called while the
        // icon is already spinning.
        if (!rotateAnimator.isRunning())
            rotateAnimator.start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {
        imageView.setVisibility(View.GONE);
        state = STATE_COMPLETE;
        if (rotateAnimator != null && rotateAnimator.isRunning())
            rotateAnimator.cancel();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        switch (state) {
            case STATE_PREPARE:
                double percentage = ptrIndicator.getCurrentPercent();
                // E.g. 1.0 keeps the pull prompt, while 1.3 switches to the release prompt.
                if (percentage < 1.2)
                    tipView.setText("下拉可刷新");
                else
                    tipView.setText("松开立即刷新");
                break;
            case STATE_BEGIN:
                tipView.setText("数据加载中...");
                break;
            case STATE_COMPLETE:
                tipView.setText("请求到数据");
                break;
            // STATE_RESET leaves the last text in place.
            default:
        }
    }

}
