/*
 * ExpandableListView with a pull-down refresh header and a pull-up load-more footer, both driven
 * from onTouchEvent. Dragging at the top grows the HeaderView by the finger distance divided by
 * PULL_RESISTANCE, and dragging at the bottom grows the FooterView's bottom margin the same way.
 * On release, a header pulled past its measured height starts a refresh and a footer margin past
 * FOOTER_LOAD_THRESHOLD starts loading; both then spring back through one Scroller stepped in
 * computeScroll, with scrollTarget choosing which view it moves. Callers get onRefresh and
 * onLoadMore through XListViewListener and call stopRefresh and stopLoadMore to clear the
 * refreshing and loadingMore flags.
 */
package com.example.kingnew.util.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.example.kingnew.util.RepeatClickGuard;

import me.kingnew.zz.R;

public class CustomExpandableListView extends ExpandableListView {

    //滑动scroller部署
    private Scroller scroller;
    private static final int SCROLL_HEADER = 0;
    private static final int SCROLL_FOOTER = 1;
    /**
     * Duration in milliseconds of each spring-back animation.
     */
    private static final int SCROLL_DURATION = 400;// 滚动到头或脚时间

    //滚动阻尼
    private static final float PULL_RESISTANCE = 1.8f;

    //是否开启下拉刷新功能
    private boolean pullRefreshEnabled = true;
    private boolean refreshing = false;

    //拉到尾部的高度设置
    private static final int FOOTER_LOAD_THRESHOLD = 50;

    /**
     * 刷新回调
     */
    private XListViewListener listener;
    private boolean footerAdded = false;  //已经添加footer
    /**
     * -1 means no gesture is being tracked; it is set back to -1 on every event other than down
     * and move.
     */
    private float lastY = -1;
    private boolean autoLoadMore;        //是否自动加载更多
    /**
     * 头部
     */
    private HeaderView headerView;
    private RelativeLayout headerContent;
    private TextView headerTime;
    /**
     * Stays 0 until the first global layout, and is both the pull threshold and the height the
     * header rests at while refreshing.
     */
    private int headerHeight;
    /**
     * Holds SCROLL_HEADER or SCROLL_FOOTER, and computeScroll reads it to decide which view gets
     * the animated value.
     */
    private int scrollTarget;            //滚动到头或滚动到尾

    /**
     * 底部
     */
    public FooterView footerView;
    private boolean pullLoadEnabled;
    private boolean loadingMore;         //是否正在加载更多


    private int totalItemCount;

    private OnScrollListener scrollListener;


    /**
     * 滑动回调接口
     */
    public interface OnFooterClickListener extends OnScrollListener {
        public void onFooterClick(View v);
    }

    public CustomExpandableListView(Context context) {
        super(context);
        init(context);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * @param context
     * @describe 初始化
     */
    private void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());

        //实例头部刷新控件
        headerView = new HeaderView(context);
        headerContent = (RelativeLayout) headerView.findViewById(R.id.header_content);
        headerTime = (TextView) headerView.findViewById(R.id.header_time);
        addHeaderView(headerView);

        //实例底部刷新控件
        footerView = new FooterView(context);

        // 监听器，头部刷新控件获取高度
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Measures the header content once and then removes the listener, so later layout
                // passes do not change the threshold.
                headerHeight = headerContent.getHeight();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // footerAdded is still false in each new instance, so each list gets its footer exactly
        // once during construction.
        if (!footerAdded) {
            Log.e("=dev=", "" + footerAdded);
            footerAdded = true;
            //添加底部刷新控件
            addFooterView(footerView);
        }
    }


    /**
     * @describe 是否开启下拉刷新功能
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!pullRefreshEnabled) {     //禁用下拉刷新
            // The header still stretches when pulled, but with refresh disabled it does not change
            // state or start a refresh.
            headerContent.setVisibility(View.INVISIBLE);
        } else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param enabled
     * @describe 是否开启加载更多功能
     */
    public void setPullLoadEnable(boolean enabled) {
        pullLoadEnabled = enabled;
        if (!pullLoadEnabled) {
            // Clearing the click listener stops taps on the footer from loading more.
            footerView.setState(FooterView.FooterState.Normal);
            footerView.setOnClickListener(null);
        } else {
            loadingMore = false;
            footerView.setState(FooterView.FooterState.Normal);
            // A tap on the footer runs the same startLoadMore path as a pull past the threshold.
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    //刷新，加载完成，用于回调
    public void stopRefresh() {
        // With refreshing now false, resetHeaderHeight animates the header all the way back to 0.
        if (refreshing) {
            refreshing = false;
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footerView.setState(FooterView.FooterState.Normal);
        }
    }

    /**
     * @param s 时间
     * @describe 给下拉刷新设置一个刷新时间
     */
    public void setRefreshTime(String s) {
        // The text comes from RepeatClickGuard.formatNow(); the argument is not read.
        headerTime.setText(RepeatClickGuard.formatNow());
    }

    /**
     * @param delta
     * @describe 顶部下拉
     */
    private void updateHeaderHeight(float delta) {
        // delta can be negative when the finger pushes back up, which shrinks the header.
        headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());  //设置当前的高度
        if (pullRefreshEnabled && !refreshing) {
            // While not refreshing, HeaderView state 1 is set past the measured height and state 0
            // below it, so the header shows whether letting go will refresh.
            if (headerView.getVisiableHeight() > headerHeight) {
                headerView.setState(1);
            } else {
                headerView.setState(0);
            }
        }

        // Keeps the list pinned at its first row while the header grows.
        setSelection(0);
    }

    /**
     * @describe header重置
     */
    private void resetHeaderHeight() {
        int height = headerView.getVisiableHeight();
        // Four cases: at height 0 nothing happens; while refreshing at or below headerHeight the
        // header stays; while refreshing above it the header springs to headerHeight; otherwise it
        // springs to 0.
        if (height == 0) // 高度为0
            return;
        if (refreshing && height <= headerHeight) {   //正在刷新
            return;
        }
        int finalHeight = 0; // 初始化弹回本来高度
        // 回弹到正在刷新的正常状态高度
        if (refreshing && height > headerHeight) {
            // Example: headerHeight 60 and a pulled height of 100 while refreshing give a scroll
            // from 100 by -40, ending at 60.
            finalHeight = headerHeight;
        }
        scrollTarget = SCROLL_HEADER;
        // The scroller only computes values; invalidate leads to computeScroll, which applies each
        // value to the header.
        scroller.startScroll(0, height, 0, finalHeight - height,
                SCROLL_DURATION);
        // 一定要用invalidate 这里弹回会调用computeScroll()
        invalidate();
    }


    /**
     * @param delta
     * @describe 尾部上拉
     */
    private void updateFooterHeight(float delta) {
        // delta is positive when the finger moves up, which makes the margin larger.
        int height = footerView.getBottomMargin() + (int) delta;    //设置高度
        if (pullLoadEnabled && !loadingMore) {    //当没正常刷新时，可以上拉加载更多
            // The Loading state here is only a visual hint during the pull; loadingMore stays
            // false until startLoadMore runs on release or tap.
            if (height > FOOTER_LOAD_THRESHOLD && footerView.getState() != FooterView.FooterState.TheEnd) {   //当上滑距离大于设置的加载距离，更改状态
                //更改状态
                footerView.setState(FooterView.FooterState.Loading);
            }
        }
        Log.e("updateFooterHeight==", "" + height);
        footerView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = footerView.getBottomMargin();
        // With no margin there is nothing to animate and scrollTarget is left unchanged.
        if (bottomMargin > 0) {
            scrollTarget = SCROLL_FOOTER;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin,
                    SCROLL_DURATION);
            invalidate();
        }
    }

    /**
     * @describe 开始加载更多：设置底部为加载中并回调
     */
    private void startLoadMore() {
        // Does nothing once the footer shows TheEnd or while a load is already running, so
        // repeated pulls or taps call onLoadMore once per load.
        if (footerView != null && footerView.getState() == FooterView.FooterState.TheEnd)
            return;
        if (loadingMore)
            return;
        loadingMore = true;
        if (footerView != null) {
            footerView.setState(FooterView.FooterState.Loading);
        }
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /**
     * @param state
     * @describe 设置当前刷新状态
     */
    public void setFooterViewStatus(FooterView.FooterState state) {
        if (footerView != null) {
            footerView.setState(state);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The first event seen may not be a down event, so lastY is set from whatever event
        // arrives first.
        if (lastY == -1) {   //没有滚动
            lastY = ev.getRawY();
        }

        // The count comes from the list's adapter and is compared with getLastVisiblePosition to
        // tell whether the last row is showing.
        totalItemCount = getAdapter().getCount();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();      //初始点赋值
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive deltaY means the finger moved down since the previous event.
                final float deltaY = ev.getRawY() - lastY;   //上下滑动的距离
                lastY = ev.getRawY();      //滚动时根据这个判断
                // The header branch is checked first, so when the first and last rows are both
                // visible, a downward drag always goes to the header.
                if (getFirstVisiblePosition() == 0                //判断顶部是否可见
                        && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / PULL_RESISTANCE);           //滚动时的阻尼
                } else if (getLastVisiblePosition() == totalItemCount - 1    //判断尾部
                        && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                    updateFooterHeight(-deltaY / PULL_RESISTANCE);
                }
                break;
            default:
                // Covers up, cancel and any other action, all of which end the drag.
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {   //滚动到顶部
                    // Releasing with the header pulled past its measured height starts a refresh.
                    if (pullRefreshEnabled && headerView.getVisiableHeight() > headerHeight) {
                        refreshing = true;
                        headerView.setState(2);  //变更刷新状态
                        if (listener != null) {
                            setRefreshTime("");
                            // When RepeatClickGuard.isRepeat() is true, onRefresh is skipped and
                            // the header leaves the refreshing state again.
                            if (!RepeatClickGuard.isRepeat()) {  //重复点击
                                // The footer is reset to Normal after onRefresh, so a footer left
                                // at TheEnd allows loading again.
                                listener.onRefresh();
                                setFooterViewStatus(FooterView.FooterState.Normal);
                            } else {
                                refreshing = false;
                                headerView.setState(0);
                            }

                        }
                    }
                    // Runs on every release at the top: the header springs to headerHeight while
                    // refreshing, otherwise to 0.
                    resetHeaderHeight();               //回弹效果
                }

                //滚动到尾部
                if (getLastVisiblePosition() == totalItemCount - 1) {
                    // Releasing with the footer margin past the threshold starts a load before the
                    // margin springs back to 0.
                    if (pullLoadEnabled && footerView.getBottomMargin() > FOOTER_LOAD_THRESHOLD) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }

        // The event always goes on to the normal list handling, so scrolling and item clicks keep
        // working.
        return super.onTouchEvent(ev);

    }

    /**
     * 执行自动刷新
     */
    public void triggerRefresh() {
        // Opens the header to its rest height at once with no animation and does not call
        // onRefresh, so the caller must load the data itself and then call stopRefresh.
        refreshing = true;
        headerView.setVisiableHeight(headerHeight);
        headerView.setState(2);  //变更刷新状态
        if (listener != null) {
            setRefreshTime("");
        }
    }

    //布局滑动
    @Override
    public void computeScroll() {
        // Each step applies the current scroller value to the target view and posts another
        // invalidate until the animation ends.
        if (scroller.computeScrollOffset()) {    //确定是否滚动完成，这个方法执行一次，computeScroll就会渲染刷新一次
            if (scrollTarget == SCROLL_HEADER) {
                headerView.setVisiableHeight(scroller.getCurrY());
            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();    //刷新调用computeScroll，判断是否滑动完成
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The listener is kept in a field as well as passed to the list.
        scrollListener = l;
        super.setOnScrollListener(l);
    }

    /**
     * 设置是否自动加载更多
     *
     * @param auto
     */
    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
    }

    public void setXListViewListener(XListViewListener l) {
        listener = l;
    }

    /**
     * 刷新回调接口
     */
    public interface XListViewListener {
        public void onRefresh();

        public void onLoadMore();
    }
}
