/*
 * Shows two attendance leaderboards for the current group and user: a speed ranking with the
 * user's own place, and a paged overall ranking whose sort order and period the user can switch.
 * onCreate binds the views, wires the listeners and starts both network requests. Each response
 * fills its own RecyclerView and header views, then sets its own loaded flag. finishLoadingIfDone
 * waits until both flags are true before showing the scroll view, ending pull-to-refresh and
 * hiding the loading indicator. The sort and period buttons reload the overall list from its first
 * row using the shared rankOrder and showHistory fields. After each touch release, a delayed
 * Handler message checks the scroll position and fetches the next page when the view is near the
 * bottom.
 */
package com.example.kingnew.other.attend;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.SpeedRankInfoBean;
import com.example.kingnew.javabean.TotalAttendRankBean;
import com.example.kingnew.myview.CustomYellowButton;
import com.example.kingnew.myview.ScrollViewWithRecycler;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.picture.PictureCache;
import com.example.kingnew.util.refresh.FooterView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import sytenor.watcher.ImageLoader;
import widget.refresh.RefreshHeader;
import widget.refresh.RefreshHeaderView;
import app.view.DrawableTextView;

public class AttendRankingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Rows requested per overall-ranking page. A response with fewer rows than this marks the list
     * as ended, and the next page starts at the row count already shown.
     */
    private static final int PAGE_SIZE = 100;

    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.actionbar_ll)
    RelativeLayout actionbarLl;
    @Bind(R.id.speed_rank_rv)
    RecyclerView speedRankRv;
    @Bind(R.id.see_more_tv)
    DrawableTextView seeMoreTv;
    @Bind(R.id.rank_no_tv)
    TextView rankNoTv;
    @Bind(R.id.portrait_iv)
    ImageView portraitIv;
    @Bind(R.id.user_name_tv)
    TextView userNameTv;
    @Bind(R.id.continous_attend_tv)
    TextView continousAttendTv;
    @Bind(R.id.total_attend_tv)
    TextView totalAttendTv;
    @Bind(R.id.rank_no_iv)
    ImageView rankNoIv;
    @Bind(R.id.total_rank_rv)
    RecyclerView totalRankRv;
    @Bind(R.id.self_portrait_iv)
    ImageView selfPortraitIv;
    @Bind(R.id.speed_rank_empty_tv)
    TextView speedRankEmptyTv;
    @Bind(R.id.total_rank_empty_tv)
    TextView totalRankEmptyTv;
    @Bind(R.id.scroll_view_with_recyler)
    ScrollViewWithRecycler scrollViewWithRecyler;
    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.rank_by_continous_tv)
    TextView rankByContinousTv;
    @Bind(R.id.rank_by_total_tv)
    ImageView rankByTotalTv;
    @Bind(R.id.rank_by_continous_iv)
    ImageView rankByContinousIv;
    @Bind(R.id.rank_by_total_iv)
    ImageView rankByTotalIv;
    @Bind(R.id.self_attend_rank_tv)
    TextView selfAttendRankTv;
    @Bind(R.id.self_attend_time_tv)
    TextView selfAttendTimeTv;
    @Bind(R.id.rank_no_attend_tv)
    TextView rankNoAttendTv;
    @Bind(R.id.history_list_btn)
    CustomYellowButton historyListBtn;
    @Bind(R.id.month_list_btn)
    CustomYellowButton monthListBtn;

    private SpeedAttendAdapter speedRankAdapter;
    private TotalAttendRankAdapter totalRankAdapter;
    /**
     * When true and more than three speed rows arrive, only the first three are shown and the
     * see-more text appears.
     */
    private boolean speedRankCollapsed = true;
    /**
     * The full speed list from the last successful response, kept so see-more can show every row
     * without a new request.
     */
    private List<SpeedRankInfoBean.SpeedRankBean.RankListBean> rankList;
    /**
     * Each speed or total response sets its flag, whether it succeeded or failed;
     * finishLoadingIfDone needs both flags true. Pull-to-refresh resets both to false before it
     * reloads.
     */
    private boolean speedRankLoaded = false;
    private boolean totalRankLoaded = false;
    private int themeColor;
    private int textColorBlack;
    private int[] rankIcons = new int[]{R.drawable.ic_report_rank1, R.drawable.ic_report_rank2, R.drawable.ic_report_rank3};
    /**
     * true selects the attend-days-rank endpoint and false the attend-month-rank endpoint for the
     * overall list.
     */
    private boolean showHistory = true;
    /**
     * Sent as the order parameter; selectRankBy switches it among continuousAttend, totalAttend
     * and totalAttendBouns.
     */
    private String rankOrder = "continuousAttend";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attend_rankings);
        // The views must be bound before initComponent and initRecyclers touch them, and
        // loadRankColors must run before selectRankBy can use the colors.
        ButterKnife.bind(this);
        initComponent();
        loadRankColors();
        initRecyclers();
        // Both requests start together, and the loading indicator stays until both have answered.
        loadSpeedRank(true, true);
        loadTotalRank(true, true);
    }

    private void loadRankColors() {
        themeColor = getResources().getColor(R.color.the_theme_color);
        textColorBlack = getResources().getColor(R.color.color_text_black);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Expands the speed list from the first three rows to the full cached list. With
            // nothing cached, the click does nothing.
            case R.id.see_more_tv:
                if (!CollectionUtil.isEmpty(rankList)) {
                    seeMoreTv.setVisibility(View.GONE);
                    speedRankAdapter.replaceAll(rankList);
                }
                break;
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.rank_by_continous_tv:
                selectRankBy(false);
                break;
            case R.id.rank_by_total_tv:
                selectRankBy(true);
                break;
            case R.id.history_list_btn:
                // The history and month buttons work as a two-way toggle: the flag picks the
                // endpoint, the checked states mirror it, and the list reloads from row 0.
                showHistory = true;
                historyListBtn.setChecked(true);
                monthListBtn.setChecked(false);
                loadTotalRank(true, true);
                break;
            case R.id.month_list_btn:
                showHistory = false;
                historyListBtn.setChecked(false);
                monthListBtn.setChecked(true);
                loadTotalRank(true, true);
                break;
        }
    }

    /**
     * 初始化组件
     */
    private void initComponent() {
        // Every clickable view shares onClick, which dispatches by view id.
        backBtn.setOnClickListener(this);
        seeMoreTv.setOnClickListener(this);
        rankByContinousTv.setOnClickListener(this);
        rankByTotalTv.setOnClickListener(this);
        historyListBtn.setOnClickListener(this);
        monthListBtn.setOnClickListener(this);
        // After a finger lifts, one scroll check is scheduled 500 ms later. Removing any pending
        // message first keeps only a single check queued. Returning false lets the scroll view
        // handle the touch normally.
        scrollViewWithRecyler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollHandler.removeMessages(1);
                    scrollHandler.sendEmptyMessageDelayed(1, 500);
                }
                return false;
            }
        });
        RefreshHeaderView header = new RefreshHeaderView(AttendRankingsActivity.this);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(new RefreshHeader(AttendRankingsActivity.this,ptrFrameLayout));
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the scroll view itself can scroll no further up. The
                // content view the frame passes in is not used.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollViewWithRecyler, header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing both flags makes finishLoadingIfDone wait for both fresh responses
                // before it ends the refresh animation.
                speedRankLoaded = false;
                totalRankLoaded = false;
                loadSpeedRank(true, true);
                loadTotalRank(true, true);
            }
        });
    }

    private void initRecyclers() {
        speedRankRv.setLayoutManager(new LinearLayoutManager(context));
        speedRankAdapter = new SpeedAttendAdapter(context);
        speedRankRv.setAdapter(speedRankAdapter);
        totalRankRv.setLayoutManager(new LinearLayoutManager(context));
        totalRankAdapter = new TotalAttendRankAdapter(context);
        totalRankRv.setAdapter(totalRankAdapter);
    }

    /**
     * With toTotalRank true from the continuous order, the tag on rankByTotalTv picks days or
     * amount. When a total order is already active, each tap toggles between totalAttend and
     * totalAttendBouns and rewrites the tag, so later reads of the tag follow it. With false, the
     * method returns early if the order is already continuous; otherwise it restores the
     * unselected icon matching the previous total order. Any change reloads the list from row 0.
     */
    private void selectRankBy(boolean toTotalRank) {
        if (toTotalRank) {
            if ("continuousAttend".equals(rankOrder)) {
                // Example: the tag '累计天数' gives totalAttend with the days icon. Any other tag,
                // including no tag at all, gives totalAttendBouns.
                if ("累计天数".equals(rankByTotalTv.getTag())) {
                    rankOrder = "totalAttend";
                    rankByTotalTv.setImageResource(R.drawable.ic_signed_days_sel);
                } else {
                    rankOrder = "totalAttendBouns";
                    rankByTotalTv.setImageResource(R.drawable.ic_signed_money_sel);
                }
                rankByContinousTv.setTextColor(textColorBlack);
                rankByContinousIv.setVisibility(View.GONE);
                rankByTotalIv.setVisibility(View.VISIBLE);
            } else {
                if ("totalAttend".equals(rankOrder)) {
                    rankOrder = "totalAttendBouns";
                    rankByTotalTv.setImageResource(R.drawable.ic_signed_money_sel);
                    rankByTotalTv.setTag("累计金额");
                } else {
                    rankOrder = "totalAttend";
                    rankByTotalTv.setImageResource(R.drawable.ic_signed_days_sel);
                    rankByTotalTv.setTag("累计天数");
                }
            }
        } else {
            // Tapping continuous while it is already selected makes no request.
            if ("continuousAttend".equals(rankOrder)) return;
            if ("totalAttend".equals(rankOrder)) {
                rankByTotalTv.setImageResource(R.drawable.ic_signed_days_nor);
            } else {
                rankByTotalTv.setImageResource(R.drawable.ic_signed_money_nor);
            }
            rankOrder = "continuousAttend";
            rankByContinousTv.setTextColor(themeColor);
            rankByContinousIv.setVisibility(View.VISIBLE);
            rankByTotalIv.setVisibility(View.GONE);
        }
        loadTotalRank(true, true);
    }

    /**
     * 获取闪签排行数据
     */
    private void loadSpeedRank(boolean showLoading, final boolean refresh) {
        // The request carries only the group and user ids; the response holds both the user's own
        // entry and the ranking list.
        if (showLoading) showLoading();
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("groupId", AppState.groupId);
        parameters.put("userId", AppState.userId);
        NetRequest.requestCommon("attend", "attend-time-rank",
                parameters, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // A ServerException from checkResponse is caught below and its message
                            // is shown as-is. Any other exception goes through onError.
                            ServerException.checkResponse(response, context);
                            SpeedRankInfoBean rankInfoBean = JsonUtil.
                                    fromJson3(response, SpeedRankInfoBean.class);
                            // Only errorCode 200 together with a speedRank object counts as data.
                            // Anything else is reported through onError with the default message.
                            if (rankInfoBean != null && rankInfoBean.getErrorCode() == 200 && rankInfoBean.getSpeedRank() != null) {
                                //显示用户自己数据
                                if (rankInfoBean.getSpeedRank().getSelfRank() != null) {
                                    SpeedRankInfoBean.SpeedRankBean.SelfRankBean selfRank = rankInfoBean.getSpeedRank().getSelfRank();
                                    // A rank of "0" shows the not-attended text and leaves the
                                    // time view as it was.
                                    if (selfRank.getRank().equals("0")) {
                                        selfAttendRankTv.setText("我的排名：未签到");
                                    } else {
                                        selfAttendRankTv.setText("我的排名：" + selfRank.getRank());
                                        selfAttendTimeTv.setText(selfRank.getAttendTime());
                                    }
                                    ImageLoader.loadImageWithTransform(context, PictureCache.getImageUrl(selfRank.getPicUrl()), R.drawable.touxiang_default, selfPortraitIv);
                                }
                                //显示排行榜列表
                                rankList = rankInfoBean.getSpeedRank().getRankList();
                                if (!CollectionUtil.isEmpty(rankList)) {
                                    // Example: 8 rows while collapsed show rows 0 to 2 plus
                                    // see-more, while 3 rows show all three and hide see-more.
                                    // Every successful load applies this trim again, so a reload
                                    // after see-more shows three rows.
                                    if (speedRankCollapsed && rankList.size() > 3) {
                                        speedRankAdapter.replaceAll(rankList.subList(0, 3));
                                        seeMoreTv.setVisibility(View.VISIBLE);
                                    } else {
                                        seeMoreTv.setVisibility(View.GONE);
                                        speedRankAdapter.replaceAll(rankList);
                                    }
                                    speedRankRv.setVisibility(View.VISIBLE);
                                    speedRankEmptyTv.setVisibility(View.GONE);
                                } else {
                                    speedRankRv.setVisibility(View.GONE);
                                    speedRankEmptyTv.setVisibility(View.VISIBLE);
                                }
                            } else {
                                onError(ErrorMessages.defaultMessage);
                            }
                        } catch (ServerException e) {
                            ErrorMessages.showToastOnContext(context, e.getMessage());
                        } catch (Exception e) {
                            onError(e.getMessage());
                        } finally {
                            // The finally block marks the speed request done on every path through
                            // onSuccess, so loading can end even after a parse error.
                            speedRankLoaded = true;
                            finishLoadingIfDone();
                        }
                    }

                    @Override
                    public void onError(String e) {
                        speedRankLoaded = true;
                        finishLoadingIfDone();
                        ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(e, context));
                    }
                });
    }

    /**
     * 获取总排行榜数据
     */
    private void loadTotalRank(boolean showLoading, final boolean showSelf) {
        // showSelf true is a fresh load: it starts at row 0 and replaces the list. false is a
        // scroll load: it starts at the adapter's current count and appends.
        if (showLoading) showLoading();
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("groupId", AppState.groupId);
        parmas.put("userId", AppState.userId);
        parmas.put("order", rankOrder);
        parmas.put("pageSize", PAGE_SIZE);
        // A scroll load asks for the rows after the ones already shown.
        parmas.put("start", showSelf ? 0 : totalRankAdapter.getDataCount());
        // showHistory picks between the two endpoints; rankOrder and PAGE_SIZE are sent to either
        // one.
        NetRequest.requestCommon("attend", showHistory ? "attend-days-rank" : "attend-month-rank", parmas, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ServerException.checkResponse(response, context);
                    TotalAttendRankBean totalRankBean = JsonUtil.fromJson3(response, TotalAttendRankBean.class);
                    if (totalRankBean != null && totalRankBean.getErrorCode() == 200 && totalRankBean.getTotalRank() != null) {
                        TotalAttendRankBean.TotalRankBean.SelfRankBean selfData = totalRankBean.getTotalRank().getSelfRank();
                        // The self row is refreshed on every successful response, including scroll
                        // loads.
                        showSelfRank(selfData);
                        if (!CollectionUtil.isEmpty(totalRankBean.getTotalRank().getRankList())) {
                            totalRankRv.setVisibility(View.VISIBLE);
                            totalRankEmptyTv.setVisibility(View.GONE);
                            // The adapter's column mode follows the tag and is set before the rows
                            // are handed over.
                            totalRankAdapter.setShowTotalAttend("累计天数".equals(rankByTotalTv.getTag()));
                            if (showSelf) totalRankAdapter.replaceAll(totalRankBean.getTotalRank().getRankList());
                            else totalRankAdapter.addAll(totalRankBean.getTotalRank().getRankList());
                            // Example: 100 rows returned leave the footer Normal, so scrolling can
                            // fetch rows from 100 on. 37 rows set TheEnd, which makes the scroll
                            // handler stop requesting.
                            if (totalRankBean.getTotalRank().getRankList().size() < PAGE_SIZE) {
                                totalRankAdapter.setFooterState(context, FooterView.FooterState.TheEnd);
                            } else {
                                totalRankAdapter.setFooterState(context, FooterView.FooterState.Normal);
                            }
                        } else {
                            // An empty first page shows the empty text. An empty later page only
                            // marks the end and keeps the earlier rows.
                            if (showSelf) {
                                totalRankRv.setVisibility(View.GONE);
                                totalRankEmptyTv.setVisibility(View.VISIBLE);
                            } else {
                                totalRankAdapter.setFooterState(context, FooterView.FooterState.TheEnd);
                            }
                        }
                    } else {
                        onError(ErrorMessages.defaultMessage);
                    }
                } catch (ServerException e) {
                    ErrorMessages.showToastOnContext(context, e.getMessage());
                    // A failed scroll load resets the footer from Loading to Normal, so a later
                    // scroll can try again.
                    if (!showSelf) totalRankAdapter.setFooterState(context, FooterView.FooterState.Normal);
                } catch (Exception e) {
                    onError(e.getMessage());
                } finally {
                    totalRankLoaded = true;
                    finishLoadingIfDone();
                }
            }

            @Override
            public void onError(String e) {
                if (!showSelf) totalRankAdapter.setFooterState(context, FooterView.FooterState.Normal);
                totalRankLoaded = true;
                finishLoadingIfDone();
                ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(e, context));
            }
        });
    }

    /**
     * Does nothing when selfData is null, leaving the previous values. Rank 0 shows the unlisted
     * text at 8dip, 1 to 999 show the number at 11dip, and 1000 or more shows "999+" at 9dip. For
     * example, "1523" parses to 1523 and displays "999+".
     */
    private void showSelfRank(TotalAttendRankBean.TotalRankBean.SelfRankBean selfData) {
        if (selfData != null) {
            int rank = NumberFormatUtil.toInt(selfData.getRank());
            if (rank == 0) {
                rankNoTv.setText("未上榜");
                rankNoTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
            } else if (rank < 1000) {
                rankNoTv.setText(selfData.getRank());
                rankNoTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            } else {
                rankNoTv.setText("999+");
                rankNoTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            }
            ImageLoader.loadImageWithTransform(context, PictureCache.getImageUrl(selfData.getPicUrl()), R.drawable.touxiang_default, portraitIv);
            userNameTv.setText(selfData.getName());
            continousAttendTv.setText(selfData.getContinuousAttend() + "");
            // The second number shows days when the tag is '累计天数', and otherwise the bonus amount
            // with a currency suffix.
            if ("累计天数".equals(rankByTotalTv.getTag())) {
                totalAttendTv.setText(selfData.getTotalAttend() + "");
            } else {
                totalAttendTv.setText(selfData.getTotalAttendBouns() + "元");
            }
        }
    }

    private void finishLoadingIfDone() {
        // The scroll view is made visible only here. Sort and period reloads leave speedRankLoaded
        // true, so for them the total response alone ends loading.
        if (speedRankLoaded && totalRankLoaded) {
            scrollViewWithRecyler.setVisibility(View.VISIBLE);
            ptrFrameLayout.refreshComplete();
            hideLoading();
        }
    }

    /**
     * Message 1 checks whether the scroll view is near the bottom. It returns early when
     * AppState.vipFlag is false or the footer is already Loading or TheEnd, so at most one page
     * request runs at a time.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!AppState.vipFlag || totalRankAdapter.getFooterState(context) == FooterView.FooterState.Loading || totalRankAdapter.getFooterState(context) == FooterView.FooterState.TheEnd) {
                return;
            }
            if (msg.what == 1) {
                int scrollY = scrollViewWithRecyler.getScrollY();
                int height = scrollViewWithRecyler.getHeight();
                int scrollViewMeasuredHeight = scrollViewWithRecyler.getChildAt(0).getMeasuredHeight();
                // At the very top no check is re-posted, so polling stops until the next touch
                // release.
                if (scrollY == 0) {
                    return;
                }
                // Example: a scrollY of 1200 plus a height of 800 is 2000, which meets 2030 - 40 =
                // 1990, so the next page loads. Short of that, the check repeats every 500 ms.
                if (scrollY + height >= scrollViewMeasuredHeight - 40) {
                    // Setting Loading first makes later messages return early until the response
                    // resets the footer.
                    totalRankAdapter.setFooterState(context, FooterView.FooterState.Loading);
                    loadTotalRank(false, false);
                } else {
                    scrollHandler.sendEmptyMessageDelayed(1, 500);
                }
            }
        }
    };
}
