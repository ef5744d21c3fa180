/*
 * Shows the store's SMS history in a pull-to-refresh list that loads 15 rows per page, and
 * switches to a single unpaged search whenever the search box has text. Pull-to-refresh, typing
 * and the keyboard search key all lead into loadHistory or searchHistory, while scrolling to the
 * bottom only ever calls loadHistory. Two pieces of state are shared by these paths. currentPage
 * is reset to 1 for a fresh list and raised only after a full page arrives, and the adapter's
 * footer state (Normal, Loading, TheEnd) decides whether load-more may fire. Both request
 * callbacks dismiss the loading dialog, end the refresh animation and switch between the list and
 * the empty-state image. Tapping a row opens MessageDetailActivity with that row's bean.
 */
package com.example.kingnew.other.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.SMSHistoryBean;
import com.example.kingnew.myadapter.SMSHistoryAdapter;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.refresh.FooterView;
import com.example.kingnew.util.refresh.OnLoadMoreScrollListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONException;

import widget.refresh.RefreshHeader;
import widget.refresh.RefreshHeaderView;

public class MessageHistoryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent as the page limit. A reply holding fewer rows than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 15;
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.search_et)
    CustomSearchEditTextNew searchEt;
    @Bind(R.id.msg_his_rv)
    RecyclerView msgHisRv;
    @Bind(R.id.activity_ll)
    LinearLayout activityLl;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;
    private SMSHistoryAdapter adapter;
    /**
     * The 1-based page that loadHistory asks for next. A value of 1 makes the reply replace the
     * list instead of appending to it.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_history);
        // Fields must be bound here, before bindListeners and initComponent touch them.
        ButterKnife.bind(this);

        searchEt.setTextHint("输入收信人姓名、短信内容");
        bindListeners();
        initComponent();
        // The first request shows the loading dialog, and because currentPage is 1 its reply fills
        // the list from scratch.
        loadHistory(true);
    }

    @Override
    protected void onPause() {
        searchEt.hideKeyboard();
        super.onPause();
    }

    private void bindListeners() {
        idBtnback.setOnClickListener(this);

        refreshLayout.setHeaderView(new RefreshHeaderView(this));
        refreshLayout.addPtrUIHandler(new RefreshHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when msgHisRv itself is scrolled to the top; the passed
                // content view is not checked.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, msgHisRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts at page 1, and it reruns the search instead of the paged load
                // when the box holds text.
                currentPage = 1;
                String content = searchEt.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    loadHistory(false);
                } else {
                    searchHistory(content, false);
                }
            }
        });


        // 点击虚拟键盘搜索按钮
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action runs a search, and returning false leaves the
                // editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchHistory(searchEt.getText().toString(), true);
                }
                return false;
            }
        });

        // recycler view 的滚动监听
        msgHisRv.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                searchEt.hideKeyboard();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);
                // TheEnd means there are no more pages, and Loading means a request is already in
                // flight, so neither sends another one. After any successful search the footer is
                // TheEnd, so search results never page.
                FooterView.FooterState state = adapter.getFooterState(context);
                if (state == FooterView.FooterState.TheEnd) {
                    return;
                }
                if (state == FooterView.FooterState.Loading) {
                    return;
                }
                // Marking the footer Loading before the request blocks repeat load-more calls
                // until the reply resets it.
                adapter.setFooterState(context, FooterView.FooterState.Loading);

                // currentPage was already raised after the last full page, so this fetches the
                // following one.
                loadHistory(false);// 加载服务端数据
            }
        });
        // 搜索框输入内容监听
        searchEt.addTextChangedWatcher(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit restarts at page 1 and sends a request. An emptied box reloads the
                // paged history, and any other text runs a search; neither shows the dialog.
                currentPage = 1;
                if (TextUtils.isEmpty(s)) {
                    loadHistory(false);
                } else {
                    searchHistory(s.toString(), false);
                }
            }
        });
        activityLl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                searchEt.hideKeyboard();
                // Returning false lets the touch carry on to its normal handling after the
                // keyboard is hidden.
                return false;
            }
        });
    }

    private void initComponent() {
        adapter = new SMSHistoryAdapter(context);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        msgHisRv.setLayoutManager(manager);
        msgHisRv.setAdapter(adapter);

        msgHisRv.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemPositionClickListener() {
            @Override
            public void onItemPositionClick(int position, Object obj) {
                // Null or non-bean items are ignored, so only SMSHistoryBean rows open the detail
                // screen.
                if (obj == null || !(obj instanceof SMSHistoryBean)) {
                    return;
                }

                Intent intent = new Intent(context, MessageDetailActivity.class);
                // The bean travels as a Serializable extra under "smsHistoryBean".
                intent.putExtra("smsHistoryBean", (Serializable) obj);
                startActivity(intent);
            }
        });

        // The footer starts as Loading, which blocks load-more until the first reply sets it to
        // Normal or TheEnd.
        adapter.setFooterState(context, FooterView.FooterState.Loading);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_btnback) {
            onBackPressed();
        }
    }

    /**
     * Requests page currentPage of the store's history. Page 1 replaces the adapter's rows and
     * later pages append to them.
     */
    private void loadHistory(boolean isShowLoading) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", AppState.storeId);
        params.put("page", currentPage);
        params.put("limit", PAGE_SIZE);

        // On later pages the footer shows the loading state while the request runs.
        if (currentPage != 1) {
            adapter.setFooterState(context, FooterView.FooterState.Loading);
        }

        if (isShowLoading) {
            showLoading();
        }

        NetRequest.requestCommon("sms", "get-sms-by-store-id", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A server-reported error surfaces as ServerException, and a reply that cannot
                    // be read as JSON as JSONException.
                    ServerException.checkResponse(result, context);
                } catch (ServerException e) {
                    ErrorMessages.showToastOnContext(context, e.getMessage());
                    hideLoading();
                    refreshLayout.refreshComplete();
                    // Setting the footer back to Normal lets another scroll to the bottom retry
                    // the same page.
                    if (currentPage != 1) {
                        adapter.setFooterState(context, FooterView.FooterState.Normal);
                    }
                    return;
                } catch (JSONException e) {
                    // Sent through onError with the default message, which also dismisses the
                    // dialog and ends the refresh.
                    onError(ErrorMessages.defaultMessage);
                    return;
                }
                // Cleared on every success reply that passed checkResponse.
                hideLoading();
                refreshLayout.refreshComplete();
                ArrayList<SMSHistoryBean> histories = new Gson().fromJson(result, new TypeToken<List<SMSHistoryBean>>() {
                }.getType());
                if (!CollectionUtil.isEmpty(histories)) {
                    if (currentPage == 1) {
                        adapter.replaceAll(histories);
                    } else {
                        adapter.addAll(histories);
                    }
                    noDataIv.setVisibility(View.INVISIBLE);
                    msgHisRv.setVisibility(View.VISIBLE);
                    // For example, a 15-row reply on page 1 sets Normal and moves currentPage to
                    // 2. A 7-row reply sets TheEnd and leaves the page unchanged.
                    if (histories.size() < PAGE_SIZE) {
                        adapter.setFooterState(context, FooterView.FooterState.TheEnd);
                    } else {
                        adapter.setFooterState(context, FooterView.FooterState.Normal);
                        currentPage++;
                    }
                } else {
                    // An empty first page swaps in the no-data image. An empty later page only
                    // marks the end.
                    if (currentPage == 1) {
                        noDataIv.setVisibility(View.VISIBLE);
                        msgHisRv.setVisibility(View.INVISIBLE);
                    } else {
                        adapter.setFooterState(context, FooterView.FooterState.TheEnd);
                    }
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                refreshLayout.refreshComplete();
                if (currentPage != 1) {
                    adapter.setFooterState(context, FooterView.FooterState.Normal);
                }
                // The raw error is mapped through getErrorMessage before it is shown.
                ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(error, context));
            }
        });
    }

    /**
     * Sends page and limit as -1, and the single reply always replaces the list.
     */
    private void searchHistory(String content, boolean isShowLoading) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", AppState.storeId);
        params.put("content", content);
        params.put("page", -1);
        params.put("limit", -1);

        if (isShowLoading) {
            showLoading();
        }

        NetRequest.requestCommon("sms", "search-sms", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    ServerException.checkResponse(result, context);
                } catch (ServerException e) {
                    ErrorMessages.showToastOnContext(context, e.getMessage());
                    hideLoading();
                    refreshLayout.refreshComplete();
                    return;
                } catch (JSONException e) {
                    onError(ErrorMessages.defaultMessage);
                    return;
                }
                hideLoading();
                refreshLayout.refreshComplete();
                ArrayList<SMSHistoryBean> histories = new Gson().fromJson(result, new TypeToken<List<SMSHistoryBean>>() {
                }.getType());
                if (!CollectionUtil.isEmpty(histories)) {
                    // 按创建时间倒序排列
                    Collections.sort(histories, new Comparator<SMSHistoryBean>() {
                        @Override
                        public int compare(SMSHistoryBean lhs, SMSHistoryBean rhs) {
                            if (lhs.getCreateDate() > rhs.getCreateDate()) {
                                return -1;
                            }
                            if (lhs.getCreateDate() < rhs.getCreateDate()) {
                                return 1;
                            }
                            return 0;
                        }
                    });
                    adapter.replaceAll(histories);
                    msgHisRv.setVisibility(View.VISIBLE);
                    noDataIv.setVisibility(View.INVISIBLE);
                } else {
                    noDataIv.setVisibility(View.VISIBLE);
                    msgHisRv.setVisibility(View.INVISIBLE);
                }
                // Set after every successful search, which stops load-more from appending paged
                // history under the search results.
                adapter.setFooterState(context, FooterView.FooterState.TheEnd);
            }

            @Override
            public void onError(String error) {
                hideLoading();
                refreshLayout.refreshComplete();
                // Unlike loadHistory, the error text is shown as received without mapping.
                ErrorMessages.showToastOnContext(context, error);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only delegates, so back behaves exactly as in BaseActivity.
        super.onBackPressed();
    }
}
