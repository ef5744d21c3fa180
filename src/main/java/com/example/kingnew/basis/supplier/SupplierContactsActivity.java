/*
 * Shows one supplier's account history: a summary of name, prepaid and payable amounts above a
 * paged list of payments, goods-in orders and return orders. onCreate reads the supplier id, binds
 * the views, sets up the list and requests the first page. loadOrders sends a paged request, and
 * handleOrdersResponse fills or appends the list; restorePageOffset steps the shared pageOffset
 * back after a failed next-page load. Pull-down refresh, scrolling to the end and a child screen
 * returning RESULT_OK all go through loadOrders. If a child reported a change, going back hands
 * RESULT_OK to the caller.
 */
package com.example.kingnew.basis.supplier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.goodsin.order.GoodsInmessageActivity;
import com.example.kingnew.goodsin.orderreturn.GoodsInOrderReturnMesActivity;
import com.example.kingnew.javabean.SupplierContactsBean;
import com.example.kingnew.myadapter.SupplierContactsAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.refresh.FooterView;
import com.example.kingnew.util.refresh.OnLoadMoreScrollListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONException;

import widget.refresh.RefreshHeader;
import widget.refresh.RefreshHeaderView;

public class SupplierContactsActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Request codes passed to startActivityForResult when an order row is opened, and matched
     * again in onActivityResult.
     */
    private static final int requestAccounting =1 ;// 对账单
    private static final int requestGoodsIn =2 ;// 入库单
    private static final int requestReturn =3 ;// 退货单

    /**
     * Rows asked for per request. Each next page moves the offset by this amount, and a reply with
     * fewer rows marks the end of the list.
     */
    private static final int pageSize =20 ;

    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.add_supplier_btn)
    Button addSupplierBtn;
    @Bind(R.id.supplier_name_tv)
    TextView supplierNameTv;
    @Bind(R.id.supplier_name_ll)
    LinearLayout supplierNameLl;
    @Bind(R.id.advance_payment_tv)
    TextView advancePaymentTv;
    @Bind(R.id.accounts_payment_tv)
    TextView accountsPaymentTv;
    @Bind(R.id.supplier_ll)
    LinearLayout supplierLl;
    @Bind(R.id.prepay_and_payable_distance)
    View prepayAndPayableDistance;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.list_rv)
    RecyclerView listRv;
    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.supplier_list_area)
    FrameLayout supplierListArea;
    @Bind(R.id.supplier_list_layout)
    LinearLayout supplierListLayout;

    /**
     * Starts from the intent extra and is replaced by the id in each first-page reply.
     */
    private long supplierId=0;// 供应商id
    private String supplierName="";// 供应商名称
    private double advanceAmount=0d;// 预付款
    private double payableAmount=0d;// 应付款

    /**
     * Start index of the newest page requested: 0 for the first page, then 20, 40 and so on.
     * onSuccess compares it with the offset a reply was sent for.
     */
    private int pageOffset=0;// 偏移的条数
    private SupplierContactsAdapter supplierAdapter;// 供应商适配器
    /**
     * Set once any child screen returns RESULT_OK; read by onBackPressed.
     */
    private boolean resultChanged=false ;// 数据是否发生改变

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must come before
        // bindListeners and initList because both use the bound fields. The id is read before
        // loadOrders because it goes into the request.
        setContentView(R.layout.activity_suppliercontacts);

        ButterKnife.bind(this);

        readSupplierId();

        bindListeners();

        initList();

        loadOrders(true,true);
    }

    @Override
    public void onClick(View view) {
        // Only the back button is given this listener, so other ids fall through with no action.
        switch (view.getId()){
            case R.id.back_btn:
                onBackPressed();
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled child screens change nothing. An OK result for any of the three request codes
        // reloads the first page with the indicator and flags the change for the caller.
        if(resultCode== Activity.RESULT_OK){
            switch (requestCode){
                case requestAccounting:// 付款
                    loadOrders(true,true);
                    resultChanged=true;
                break;
                case requestGoodsIn:// 入库单
                case requestReturn:// 退货单
                    loadOrders(true,true);
                    resultChanged=true;
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only when a child screen reported a change during this visit.
        if(resultChanged){
            setResult(Activity.RESULT_OK,new Intent());
        }
        finish();
    }

    // 读取传入的供应商id
    private void readSupplierId() {
        Intent intent = getIntent();
        // A missing extra yields 0, which is still sent in the first request; the reply's supplier
        // id then replaces it.
        supplierId = intent.getLongExtra("supplierId", 0);
    }

    /**
     * Uses the values stored from the latest first-page reply. Each amount is shown in the theme
     * color when it is non-zero and in the normal list text color when it is zero.
     */
    private void showSupplierSummary(){
        supplierNameTv.setText(supplierName);
        advancePaymentTv.setText("预付款 "+NumberFormatUtil.formatAmount(advanceAmount)+" 元");
        accountsPaymentTv.setText("应付款 "+NumberFormatUtil.formatAmount(payableAmount)+" 元");
        // 调整预付款的显示
        if(advanceAmount==0) {
            advancePaymentTv.setTextColor(getResources().getColor(R.color.list_text_normal_color));
        }else{
            advancePaymentTv.setTextColor(getResources().getColor(R.color.the_theme_color));
        }
        // 调整应付款的显示
        if(payableAmount==0) {
            accountsPaymentTv.setTextColor(getResources().getColor(R.color.list_text_normal_color));
        }else{
            accountsPaymentTv.setTextColor(getResources().getColor(R.color.the_theme_color));
        }
    }

    // 绑定事件
    private void bindListeners(){
        backBtn.setOnClickListener(this);
    }

    // 初始化列表
    private void initList(){
        // The adapter holds the footer state that both the scroll listener and
        // handleOrdersResponse read and set.
        supplierAdapter =new SupplierContactsAdapter(context);
        supplierAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemPositionClickListener() {
            @Override
            public void onItemPositionClick(int position, Object item) {
                Intent intent;
                SupplierContactsBean.OrdersBean ordersBean = (SupplierContactsBean.OrdersBean) item;
                // 根据类型，跳转到不同的页面
                switch (ordersBean.getOrderType()){
                    case 0:// 付款
                        intent =new Intent(context,SupplierAccountingMsgActivity.class);
                        intent.putExtra("accountType", ordersBean.getAccountType());
                        intent.putExtra("accountId", ordersBean.getAccountId());
                        intent.putExtra("supplierId", ordersBean.getSupplierId());
                        intent.putExtra("status", ordersBean.getStatus());
                        startActivityForResult(intent, requestAccounting);
                    break;
                    case 1:// 入库单
                        intent = new Intent(context, GoodsInmessageActivity.class);
                        intent.putExtra("goodsInOrderId", ordersBean.getOrderId());
                        startActivityForResult(intent, requestGoodsIn);
                    break;
                    case 2:// 退货单
                        intent = new Intent(context, GoodsInOrderReturnMesActivity.class);
                        // The return screen gets the order id as a string, unlike the goods-in
                        // screen.
                        intent.putExtra("goodsInOrderReturnId", ordersBean.getOrderId()+"");
                        startActivityForResult(intent, requestReturn);
                    break;
                }
            }
        });
        listRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        listRv.setItemAnimator(new DefaultItemAnimator());// item增加、删除动画
        listRv.setAdapter(supplierAdapter);
        // 下拉刷新
        ptrFrameLayout.setHeaderView(new RefreshHeaderView(this));// 设置刷新头部view
        ptrFrameLayout.addPtrUIHandler(new RefreshHeader(this, ptrFrameLayout));// 刷新动画
        ptrFrameLayout.setPtrHandler(new PtrHandler() {// 设置实现下拉刷新的接口
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down only starts when the list itself can't scroll further up, so a
                // downward drag in a scrolled list just scrolls it.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh restarts at offset 0 without the loading indicator, because the
                // pull-down header shows progress; finishLoading ends the header.
                loadOrders(true, false);
            }
        });
        // 加载下一页
        listRv.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);
                FooterView.FooterState state = supplierAdapter.getFooterState(context);
                // These checks stop scrolling from firing another next-page request while one is
                // pending or after the last page.
                if (state == FooterView.FooterState.TheEnd) return;
                if (state == FooterView.FooterState.Loading) return;
                // Marking Loading before the request is what the check above sees on the next
                // scroll event.
                supplierAdapter.setFooterState(context, FooterView.FooterState.Loading);
                loadOrders(false,false);
            }
        });
    }

    /**
     * 访问服务器，获取对账列表信息
     * @param isRefresh 是否刷新
     * @param isShowLoading 是否显示旋转菊花
     */
    private void loadOrders(boolean isRefresh, boolean isShowLoading) {
        try {
            // Example: after the first page, pageOffset is 0. The first load-more sets it to 20
            // and sends start=20; the next sets it to 40.
            if (isRefresh) {pageOffset = 0;} else {pageOffset += pageSize;}
            // Keeps the offset this request was made for. If a load at 20 is pending and a refresh
            // resets pageOffset to 0, that load's reply compares 20 with 0 and is ignored.
            final int requestOffset = pageOffset;

            if (isShowLoading) {showLoading();}

            Map<String, Object> params = new HashMap<>();
            params.put("groupId", AppState.groupId);
            params.put("userId", AppState.userId);
            params.put("supplierId", this.supplierId);
            params.put("start", pageOffset);
            params.put("pageSize", pageSize);

            params.put("serviceContext", "{}");

            NetRequest.requestCommon("goodsinaccount", "get-supplier-order-account", params, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String response) {
                    // An answer to a request that a newer one has replaced is dropped.
                    if (requestOffset != pageOffset) {return;}
                    try {
                        // checkResponse throws ServerException when the reply fails its check, so
                        // handleOrdersResponse only sees replies that passed.
                        ServerException.checkResponse(response, context);
                        handleOrdersResponse(response);
                    } catch (ServerException e) {
                        // A server error ends the indicator, steps a failed next page back so it
                        // is asked for again, and shows the server's message.
                        finishLoading();
                        restorePageOffset(requestOffset);
                        ErrorMessages.showToastOnContext(context, e.getMessage());
                    } catch (JSONException e) {
                        // Routed to onError with the default message, which runs the same offset
                        // restore as a network error.
                        finishLoading();
                        onError(ErrorMessages.defaultMessage);
                    }
                }

                @Override
                public void onError(String error) {
                    // Ends both loading indicators. The offset is restored only if this request is
                    // still the newest next-page load.
                    finishLoading();
                    restorePageOffset(requestOffset);
                    ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(error, context));
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are only printed; pageOffset
            // has already moved by then.
            e.printStackTrace();
        }
    }

    private void handleOrdersResponse(String response) {
        try {
            SupplierContactsBean supplierContactsBean = JsonUtil.fromJson3(response, SupplierContactsBean.class);

            // A null parse result steps a next-page offset back; on the first page the offset
            // stays 0.
            if (supplierContactsBean == null) {
                // 解析结果为空
                restorePageOffset(pageOffset);
                supplierAdapter.setFooterState(context,FooterView.FooterState.Normal);
            }else {
                List<SupplierContactsBean.OrdersBean> orders = supplierContactsBean.getOrders();
                // An empty first page swaps the list for the no-data image, while an empty later
                // page only marks the end.
                if (CollectionUtil.isEmpty(orders)) {// 如果订单数据为空，没有更多数据
                    if (pageOffset == 0) {
                        noDataIv.setVisibility(View.VISIBLE);
                        listRv.setVisibility(View.GONE);
                    } else {
                        supplierAdapter.setFooterState(context, FooterView.FooterState.TheEnd);
                    }
                } else {
                    // Only the first page replaces the rows and refreshes the supplier summary;
                    // later pages append rows and leave the summary as it is.
                    if (pageOffset == 0) {// 初始化列表
                        noDataIv.setVisibility(View.GONE);
                        listRv.setVisibility(View.VISIBLE);

                        supplierAdapter.replaceAll(orders);

                        this.supplierId=supplierContactsBean.getSupplierId();
                        this.supplierName=supplierContactsBean.getSupplierName();
                        // If either amount string fails to parse, the exception reaches the catch
                        // below and the summary keeps its earlier values.
                        this.advanceAmount=Double.parseDouble(supplierContactsBean.getAdvanceAmount());
                        this.payableAmount=Double.parseDouble(supplierContactsBean.getPayableAmount());
                        showSupplierSummary();
                    } else {
                        supplierAdapter.addAll(orders);
                    }

                    // Example: with 35 orders, the first page returns 20 and the footer stays
                    // Normal. The page at offset 20 returns 15, fewer than 20, so the footer shows
                    // TheEnd and further scrolling loads nothing.
                    if (orders.size() < pageSize) {
                        supplierAdapter.setFooterState(context, FooterView.FooterState.TheEnd);// 没有更多数据
                    } else {
                        supplierAdapter.setFooterState(context, FooterView.FooterState.Normal);// 有更多的数据
                    }
                }
            }
        } catch (Exception e) {
            // Any other failure while handling the reply steps a next-page offset back, frees the
            // footer and shows the default message.
            e.printStackTrace();
            restorePageOffset(pageOffset);
            supplierAdapter.setFooterState(context, FooterView.FooterState.Normal);
            ErrorMessages.showToastOnContext(context, ErrorMessages.defaultMessage);
        } finally {
            // Ends the indicator and the refresh header on every path, including a null parse
            // result.
            finishLoading();
        }
    }

    /**
     * After a failed next-page request, steps the offset back and frees the footer, so the next
     * scroll asks for the same page again.
     */
    private void restorePageOffset(int requestOffset) {
        // Steps back only when the failed request is still the newest later page. For example, a
        // failed load at 20 with pageOffset 20 returns it to 0, but once a refresh has reset the
        // offset to 0, nothing changes.
        if (requestOffset != 0 && requestOffset == pageOffset) {
            pageOffset -= pageSize;
            supplierAdapter.setFooterState(context, FooterView.FooterState.Normal);
        }
    }

    private void finishLoading() {
        hideLoading();
        // Runs after every load, including ones started from onCreate or a child result, not only
        // after a pull.
        ptrFrameLayout.refreshComplete();
    }
}
