/*
 * Shows the current user's notifications as a paged, pull-to-refresh list and turns row taps into
 * detail screens, deletes and read marks, each backed by a server request. onCreateView binds the
 * views, builds the adapter and listeners in setupViews, then loads the first page. Pulling down
 * reloads from offset 0, and scrolling to the footer asks for the next PAGE_SIZE rows, with
 * handleMessageResponse choosing between empty view, replace, append and footer state. Row
 * callbacks open screens for result and call markAsRead, whose remembered bean is flipped to read
 * in onActivityResult. The host must be a NewMessageActivity, since loading calls are cast to it,
 * and that activity calls getReadIds and deleteAllNotifications.
 */
package com.example.kingnew.other.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.accountreport.base.ReportHistoryActivity;
import com.example.kingnew.basis.customer.CustomerGetGroupaccountListActivity;
import com.example.kingnew.basis.supplier.SupplierContactsActivity;
import com.example.kingnew.db.MiniProgramLauncher;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.goodsin.order.GoodsInmessageActivity;
import com.example.kingnew.goodsin.orderreturn.GoodsInOrderReturnMesActivity;
import com.example.kingnew.goodsout.order.GoodsoutmessageActivity;
import com.example.kingnew.goodsout.orderreturn.GoodsoutorderreturnmesActivity;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.javabean.NewMsgListBean;
import com.example.kingnew.myadapter.NewMessageListAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.other.message.MessageChargeActivity;
import com.example.kingnew.repertory.reportedloss.GoodsfrmlossmesActivity;
import com.example.kingnew.repertory.stocktake.GoodsStockWarningActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.refresh.FooterView;
import com.example.kingnew.util.refresh.OnLoadMoreScrollListener;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import widget.refresh.RefreshHeader;
import widget.refresh.RefreshHeaderView;

public class MessageList extends Fragment implements View.OnClickListener, NewMessageListAdapter.OnMessageActionListener {

    /**
     * Bundle key under which newInstance stores the argument that onAttach reads back into
     * paramValue.
     */
    private static String paramKey = "param_key";
    @Bind(R.id.m_recylerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.swipe_refresh_widget)
    PtrFrameLayout ptrFrameLayout;
    private NewMessageListAdapter adapter;
    private String paramValue;
    /**
     * Rows per page: sent as pageSize, added to or taken from startOffset per page, and a reply
     * shorter than this marks the last page.
     */
    private final static int PAGE_SIZE = 20;
    /**
     * Index of the first row of the latest page request; 0 means a fresh load, and it moves in
     * steps of PAGE_SIZE, e.g. 0, 20, 40 as pages load, stepping back by 20 when a later page
     * fails.
     */
    private int startOffset = 0;
    private Activity activity;
    /**
     * Contact screens use REQUEST_DETAIL and order or report screens use REQUEST_ORDER_DETAIL;
     * onActivityResult handles both the same way.
     */
    private static final int REQUEST_DETAIL = 1;
    private static final int REQUEST_ORDER_DETAIL = 2;
    /**
     * Message most recently opened through markAsRead; onActivityResult sets it to read locally
     * when the launched screen returns.
     */
    private NewMsgListBean currentBean;
    private int currentPosition;

    /**
     * Keeps the host as an Activity for intents and toasts and reads the argument, so the fragment
     * has to be created through newInstance, which sets the arguments bundle.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        paramValue = getArguments().getString(paramKey);
    }

    /**
     * Inflates and binds the layout, registers for EventBus, wires the list, then starts the first
     * page load with the loading indicator shown; onDestroyView undoes the registration and
     * binding.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragement_new_message, container, false);
        ButterKnife.bind(this, root);
        // EventBus rejects registering a class that has no @Subscribe method, so the empty
        // onEventMainThread below is what lets this call succeed.
        EventBus.getDefault().register(this);
        setupViews();
        // byRefresh true resets startOffset to 0, and showLoading true shows the activity's
        // indicator, unlike pull-to-refresh, which shows its own header.
        loadMessages(true, true);
        return root;
    }

    /**
     * onAttach depends on the bundle set here, so other ways of creating the fragment leave it
     * without its argument.
     */
    public static MessageList newInstance(String param) {
        MessageList fragment = new MessageList();
        Bundle bundle = new Bundle();
        bundle.putString(paramKey, param);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // After unbinding, the @Bind fields are null, which is why deleteAllNotifications and
        // finishRefresh check the views before touching them when a reply arrives late.
        ButterKnife.unbind(this);
    }

    /**
     * Whatever the result code, the message remembered by markAsRead gets isRead 1 in memory and
     * the list is rebound, so the row shows as read without reloading the page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_DETAIL:
            case REQUEST_ORDER_DETAIL:
                if (currentBean != null && currentBean.getIsRead() == 0) {
                    currentBean.setIsRead(1);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Deletes every notification for the user and group on the server, then empties the list. It
     * returns without a request when nothing is loaded. The reply must pass checkResponse and
     * carry a result string containing SUCCESS; otherwise a toast is shown and the rows stay.
     */
    public void deleteAllNotifications() {
        try {
            if (adapter == null || adapter.getDataCount() == 0) {
                return;
            }
            showLoading();
            Map<String, Object> params = new HashMap<>();
            params.put("groupId", AppState.groupId);
            params.put("userId", AppState.userId);
            params.put("viewOwn", AppState.viewOwn);
            NetRequest.requestCommon("notification", "delete-user-all", params, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // A ServerException from this check is caught below and its message is
                        // shown as a toast.
                        ServerException.checkResponse(response, activity);
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("result").contains("SUCCESS")) {
                            // The adapter's rows and ids are cleared and the views are switched
                            // to the empty state.
                            adapter.replaceAll(new ArrayList<NewMsgListBean>());
                            if (!CollectionUtil.isEmpty(adapter.getMessageIds())) {
                                adapter.getMessageIds().clear();
                            }
                            // The views may already be unbound if the reply arrives after
                            // onDestroyView.
                            if (noDataIv != null) {
                                noDataIv.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            ErrorMessages.showToastOnContext(activity, ErrorMessages.defaultMessage);
                        }
                    } catch (ServerException e) {
                        ErrorMessages.showToastOnContext(activity, e.getMessage());
                    } catch (JSONException e) {
                        // A body that is not valid JSON goes through onError, so it gets the same
                        // toast and cleanup as a network failure.
                        onError(ErrorMessages.defaultMessage);
                    } finally {
                        // Runs after success, server error and parse error alike, so the loading
                        // indicator and the pull-to-refresh header are released on each of those
                        // outcomes.
                        finishRefresh();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    finishRefresh();
                    ErrorMessages.showToastOnContext(activity, ErrorMessages.getErrorMessage(errorMessage, activity));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the adapter with this fragment as its row-action listener, lays the list out
     * vertically, and attaches the pull-to-refresh and load-more triggers, both of which end in
     * loadMessages.
     */
    private void setupViews() {
        adapter = new NewMessageListAdapter(activity);
        adapter.setOnMessageActionListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
        RefreshHeaderView headerView = new RefreshHeaderView(activity);
        ptrFrameLayout.setHeaderView(headerView);
        ptrFrameLayout.addPtrUIHandler(new RefreshHeader(activity, ptrFrameLayout));
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull counts as a refresh only when the list can't scroll further up, so
                // scrolling back through the list is not taken for a refresh gesture.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads from offset 0 without the loading dialog, because the header
                // already shows progress.
                loadMessages(true, false);
            }
        });
        mRecyclerView.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void onLoadMore(View currentView) {
                super.onLoadMore(currentView);
                // The footer state works as the paging lock: TheEnd means the last page was
                // already seen, and Loading means a page request is still running. Either one
                // stops a second request that would advance startOffset twice.
                FooterView.FooterState state = MessageList.this.adapter.getFooterState(activity);
                if (state == FooterView.FooterState.TheEnd) {
                    return;
                }
                if (state == FooterView.FooterState.Loading) {
                    return;
                }
                // Set before the request so that further scroll events during it return early.
                MessageList.this.adapter.setFooterState(activity, FooterView.FooterState.Loading);
                loadMessages(false, false);
            }
        });
    }

    /**
     * Requests one page of notifications starting at startOffset. A refresh resets the offset to
     * 0, and a load-more adds PAGE_SIZE before the request, e.g. after the first page a load-more
     * sends start 20, pageSize 20. If that request fails, the offset steps back to 0 and the
     * footer returns to Normal so the same page can be retried. Successful replies go to
     * handleMessageResponse.
     */
    private void loadMessages(final boolean byRefresh, boolean showLoading) {
        try {
            if (byRefresh) {
                startOffset = 0;
            } else {
                startOffset += PAGE_SIZE;
            }
            if (showLoading) {
                showLoading();
            }
            Map<String, Object> params = new HashMap<>();
            params.put("groupId", AppState.groupId);
            params.put("userId", AppState.userId);
            params.put("start", startOffset);
            params.put("pageSize", PAGE_SIZE);
            params.put("viewOwn", AppState.viewOwn);
            NetRequest.requestCommon("notification", "get-user-notification-without-vip", params, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        ServerException.checkResponse(response, activity);
                        handleMessageResponse(response);
                    } catch (ServerException e) {
                        finishRefresh();
                        if (!byRefresh) {
                            startOffset -= PAGE_SIZE;
                            adapter.setFooterState(activity, FooterView.FooterState.Normal);
                        }
                        ErrorMessages.showToastOnContext(activity, e.getMessage());
                    } catch (JSONException e) {
                        finishRefresh();
                        // The JSONException path hands off to onError, which for a load-more also
                        // restores the offset and the footer.
                        onError(ErrorMessages.defaultMessage);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    finishRefresh();
                    if (!byRefresh) {
                        startOffset -= PAGE_SIZE;
                        adapter.setFooterState(activity, FooterView.FooterState.Normal);
                    }
                    ErrorMessages.showToastOnContext(activity, ErrorMessages.getErrorMessage(errorMessage, activity));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the supplier screen for orderType 0 or the customer screen for orderType 1, both keyed
     * by the row's orgId (sent as a String for customers), and marks the row read. Any other
     * orderType does nothing and leaves the row unread.
     */
    @Override
    public void onContactsClick(NewMsgListBean bean, int position) {
        switch (bean.getOrderType()) {
            case 0:
                //供应商
                Intent intentSupplier = new Intent(activity, SupplierContactsActivity.class);
                intentSupplier.putExtra("supplierId", bean.getOrgId());
                startActivityForResult(intentSupplier, REQUEST_DETAIL);
                markAsRead(bean, position);
                break;
            case 1:
                //客户
                Intent intentCustomer = new Intent(activity, CustomerGetGroupaccountListActivity.class);
                intentCustomer.putExtra("customerId", bean.getOrgId() + "");
                startActivityForResult(intentCustomer, REQUEST_DETAIL);
                markAsRead(bean, position);
                break;
        }
    }

    /**
     * Maps the row's orderType to a screen: -1 GoodsStockWarningActivity, 0 and 5
     * GoodsInmessageActivity, 1 and 3 GoodsoutmessageActivity, 4 GoodsoutorderreturnmesActivity, 6
     * GoodsInOrderReturnMesActivity, 7 GoodsfrmlossmesActivity, 10 ReportHistoryActivity, 11
     * MessageChargeActivity. Any other type leaves intent null, so nothing opens and the row stays
     * unread.
     */
    @Override
    public void onAccountDetailClick(NewMsgListBean bean, int position) {
        Intent intent = null;
        switch (bean.getOrderType()) {
            case -1:
                intent = new Intent(activity, GoodsStockWarningActivity.class);
                break;
            case 0:
            case 5:
                //进货订单
                intent = new Intent(activity, GoodsInmessageActivity.class);
                // The goods-in and loss ids are passed as getOrderId returns them, while the other
                // order ids are converted to String, so each receiving screen has to read its
                // extra with the matching type.
                intent.putExtra("goodsInOrderId", bean.getOrderId());
                break;
            case 1:
            case 3:
                //销货订单
                intent = new Intent(activity, GoodsoutmessageActivity.class);
                intent.putExtra("orderId", bean.getOrderId() + "");
                break;
            case 4:
                //销退订单
                intent = new Intent(activity, GoodsoutorderreturnmesActivity.class);
                intent.putExtra("goodsOutOrderReturnId", bean.getOrderId() + "");
                break;
            case 6:
                //进退订单
                intent = new Intent(activity, GoodsInOrderReturnMesActivity.class);
                intent.putExtra("goodsInOrderReturnId", bean.getOrderId() + "");
                break;
            case 7:
                intent = new Intent(activity, GoodsfrmlossmesActivity.class);
                intent.putExtra("frmLossId", bean.getOrderId());
                break;
            case 10:
                intent = new Intent(activity, ReportHistoryActivity.class);
                break;
            case 11:
                intent = new Intent(activity, MessageChargeActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            // Each screen opened here receives isFromMessage true, and markAsRead runs only when a
            // screen was actually launched.
            intent.putExtra("isFromMessage", true);
            startActivityForResult(intent, REQUEST_ORDER_DETAIL);
            markAsRead(bean, position);
        }
    }

    /**
     * Deletes one notification on the server. On a SUCCESS result it removes the row at the
     * position captured when the click happened, and if no rows remain the empty image replaces
     * the list.
     */
    @Override
    public void onDeleteClick(NewMsgListBean bean, final int position) {
        try {
            showLoading();
            Map<String, Object> params = new HashMap<>();
            params.put("notificationId", bean.getNotificationId());
            NetRequest.requestCommon("notification", "delete-notification", params, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        Log.i("MessageList", "getData: response = " + response);
                        ServerException.checkResponse(response, activity);
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("result").contains("SUCCESS")) {
                            ErrorMessages.showToastOnContext(activity, "删除成功");
                            adapter.remove(position);
                            if (adapter.getDataCount() == 0) {
                                noDataIv.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            ErrorMessages.showToastOnContext(activity, ErrorMessages.defaultMessage);
                        }
                    } catch (ServerException e) {
                        ErrorMessages.showToastOnContext(activity, e.getMessage());
                    } catch (JSONException e) {
                        onError(ErrorMessages.defaultMessage);
                    } finally {
                        finishRefresh();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    finishRefresh();
                    ErrorMessages.showToastOnContext(activity, ErrorMessages.getErrorMessage(errorMessage, activity));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports an analytics event and opens the mini program named by the row's app content,
     * passing the row's web URL; unlike the other row actions it does not call markAsRead.
     */
    @Override
    public void onStockWarningDetailClick(NewMsgListBean bean, int position) {
        com.umeng.analytics.MobclickAgent.onEvent(activity, "070601");
        //详情
        MiniProgramLauncher.launchMiniProgram(activity, bean.getApp_content(), bean.getWeb_url());
    }

    /**
     * Parses the reply as a list of NewMsgListBean and updates the views according to startOffset.
     * An empty first page shows the empty image, and an empty later page ends paging. A non-empty
     * first page replaces the rows, and a non-empty later page is appended. A page shorter than
     * PAGE_SIZE sets the footer to TheEnd, e.g. 12 rows at start 40 means nothing follows, while a
     * full page of 20 leaves it Normal so scrolling can load more.
     */
    private void handleMessageResponse(String response) {
        try {
            // The anonymous TypeToken subclass keeps the generic List<NewMsgListBean> type for the
            // JSON parser, which a plain List.class would lose.
            Type type = new TypeToken<List<NewMsgListBean>>() {
            }.getType();
            List<NewMsgListBean> messageList = (List<NewMsgListBean>) JsonUtil.fromJson2(response, type);
            if (CollectionUtil.isEmpty(messageList)) {
                //没有查询到数据
                if (startOffset == 0) {
                    noDataIv.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    adapter.setFooterState(activity, FooterView.FooterState.TheEnd);
                }
            } else {
                if (startOffset == 0) {
                    noDataIv.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    adapter.replaceAll(messageList);
                } else {
                    adapter.addAll(messageList);
                }
                if (messageList.size() < PAGE_SIZE) {
                    adapter.setFooterState(activity, FooterView.FooterState.TheEnd);
                } else {
                    adapter.setFooterState(activity, FooterView.FooterState.Normal);
                }
            }
        } catch (Exception e) {
            // After any parse or view failure, a later page's offset steps back so that page can
            // be retried; the first page stays at 0.
            e.printStackTrace();
            if (startOffset != 0) {
                startOffset -= PAGE_SIZE;
            }
            adapter.setFooterState(activity, FooterView.FooterState.Normal);
            ErrorMessages.showToastOnContext(activity, ErrorMessages.defaultMessage);
        } finally {
            finishRefresh();
        }
    }

    /**
     * Hides the host's loading indicator and ends any pull-to-refresh animation. The cast requires
     * the host to be a NewMessageActivity, and ptrFrameLayout is null once the views are unbound.
     */
    private void finishRefresh() {
        ((NewMessageActivity) activity).hideLoading();
        if (ptrFrameLayout != null) {
            ptrFrameLayout.refreshComplete();
        }
    }

    /**
     * Casts the host the same way finishRefresh does, so in any other activity this call throws
     * ClassCastException.
     */
    private void showLoading() {
        ((NewMessageActivity) activity).showLoading();
    }

    /**
     * Remembers the opened row for onActivityResult. For an unread row, it then removes the row's
     * id from the adapter's id set and sends a mark-read request with a one-element id list. The
     * reply is only logged; the local isRead flag changes in onActivityResult, not here.
     */
    private void markAsRead(NewMsgListBean bean, int position) {
        currentBean = bean;
        currentPosition = position;
        if (bean.getIsRead() == 0) {
            adapter.removeMessageId(bean.getNotificationId());
            //标记为已读
            Map<String, Object> params = new HashMap<>();
            List<Long> idList = new ArrayList<>();
            idList.add(bean.getNotificationId());
            params.put("notificationIds", idList);
            NetRequest.requestCommon("notification", "mark-read", params, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        ServerException.checkResponse(response, activity);
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("result").contains("SUCCESS")) {

                        }
                    } catch (ServerException e) {
                        Log.i("MessageList", "onSuccess: " + e.getMessage());
                    } catch (Exception e) {
                        Log.i("MessageList", "onSuccess: " + ErrorMessages.getErrorMessageOrDefault(e.getMessage(), activity, "创建失败"));
                    }
                }

                @Override
                public void onError(String error) {
                    Log.i("MessageList", "onSuccess: " + ErrorMessages.getErrorMessageOrDefault(error, activity, "创建失败"));
                }
            });
        }
    }

    /**
     * Returns a new ArrayList copy of the adapter's message ids, or an empty list before the
     * adapter exists or when it holds none. NewMessageActivity passes this list back as its
     * result, which relies on ArrayList being Serializable.
     */
    public List<Long> getReadIds() {
        List<Long> readIds = new ArrayList<>();
        if (adapter == null || CollectionUtil.isEmpty(adapter.getMessageIds())) {
            return readIds;
        }
        return new ArrayList<>(adapter.getMessageIds());
    }
}
