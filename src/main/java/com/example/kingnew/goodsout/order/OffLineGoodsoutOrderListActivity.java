/*
 * Shows the goods-out orders kept on the device and lets the user open one, add one, or upload all
 * of them. onResume, and every RESULT_OK from the add or edit screens, calls loadOrders, which
 * rereads the orders from AreaRepository into the orders field and turns each one into a map row
 * for DetailAdapter, so row positions match indexes in orders. uploadOrders hands that same list
 * to OfflineOrderUploader and counts results in its Observer, deleting each order that succeeds.
 * Once every order of the batch is counted, it shows a toast or a failure dialog and calls
 * loadOrders again. Progress-button updates are posted with delays through handler.
 */
package com.example.kingnew.goodsout.order;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.OffLineActivity;
import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myadapter.DetailAdapter;
import com.example.kingnew.myview.OffLineExplanView;
import com.example.kingnew.myview.ProgressButton;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.NetworkUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.timearea.DateFormats;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.kingnew.dian.OffLineGoodsOutOrder;
import me.kingnew.zz.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OffLineGoodsoutOrderListActivity extends OffLineActivity implements View.OnClickListener {

    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.add_btn)
    TextView addBtn;
    @Bind(R.id.order_rv)
    RecyclerView orderRv;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.explain_space_up)
    Space explainSpaceUp;
    @Bind(R.id.explan_view)
    OffLineExplanView explanView;
    @Bind(R.id.explain_space_down)
    Space explainSpaceDown;
    @Bind(R.id.progress_btn)
    ProgressButton progressBtn;
    /**
     * Request codes for the add and edit screens; onActivityResult ignores them and reloads on any
     * RESULT_OK.
     */
    private final static int REQUEST_ADD_GOODS = 1, REQUEST_EDIT_ORDER = 2;
    /**
     * Adapter rows are built in this list's order, so the item click position indexes straight
     * into it; loadOrders replaces it on every call.
     */
    private List<OffLineGoodsOutOrder> orders;
    /**
     * Both counters are reset at the start of each upload. uploadedCount counts every finished
     * attempt, successful or failed, so a batch ends when it equals the batch size at its start.
     */
    private volatile int uploadedCount = 0;
    private volatile int failedCount = 0;
    /**
     * Created in initComponent on the UI thread; every delayed progress step and end-of-batch
     * action is posted through it.
     */
    private Handler handler;
    private DetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_goods_our_order_list);
        // Views must be bound before initListeners and initComponent touch them.
        ButterKnife.bind(this);
        initListeners();
        initComponent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadOrders();
    }

    private void initListeners() {
        idBtnback.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        progressBtn.setOnClickListener(this);
    }

    private void initComponent() {
        handler = new Handler();
        adapter = new DetailAdapter(context);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        orderRv.setLayoutManager(manager);
        orderRv.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemPositionClickListener() {
            @Override
            public void onItemPositionClick(int position, Object item) {
                Intent intent = new Intent(context, OffLineGoodsOutMessageActivity.class);
                // The stored order, not its display map, goes to the message screen; a RESULT_OK
                // back from it triggers loadOrders.
                intent.putExtra("offLineGoodsOutOrder", (Serializable) orders.get(position));
                startActivityForResult(intent, REQUEST_EDIT_ORDER);
            }
        });
        // This footer is a separate OffLineExplanView from the explanView in the layout, which is
        // shown only when the list is empty.
        OffLineExplanView view = new OffLineExplanView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.showAsFooter();
        adapter.addFooterView(view);
        orderRv.setAdapter(adapter);

        // The decoration takes the adapter itself, so the adapter supplies the sticky headers.
        StickyHeaderDecoration stickyHeaderDecoration = new StickyHeaderDecoration(adapter);
        orderRv.addItemDecoration(stickyHeaderDecoration);
    }

    //重读数据库数据，刷新界面
    private void loadOrders() {
        AreaRepository repository = AreaRepository.getInstance(context);
        // A null or empty result takes the empty-state branch below; uploadOrders also checks
        // orders for this before starting.
        orders = repository.getOffLineOrders();
        List<Map<String, Object>> listData = new LinkedList<>();
        if (!CollectionUtil.isEmpty(orders)) {
            for (OffLineGoodsOutOrder order : orders) {
                Map<String, Object> orderMap = new ArrayMap<>();
                orderMap.put("totalAmount", NumberFormatUtil.formatAmount(order.getTotalAmount()) + " 元");
                orderMap.put("Name", order.getCustomerName());
                String billDateStr = order.getBillDate();
                //10位秒级时间戳，补成毫秒后格式化
                if (!TextUtils.isEmpty(billDateStr) && billDateStr.length() == 10) {
                    // For example "1500000000" becomes 1500000000000 milliseconds before
                    // formatting; a value of any other length, such as one already in
                    // milliseconds, is shown unchanged.
                    billDateStr = DateFormats.dateFormat.format(Double.parseDouble(billDateStr + "000"));
                }
                orderMap.put("date", billDateStr);
                //组装商品简介
                String goods = order.getGoods();
                JSONArray jsonArray;
                try {
                    // If goods is not a JSON array, the exception skips the goodsInfo key, but the
                    // row is still added without a goods summary.
                    jsonArray = new JSONArray(goods);
                    StringBuilder builder = new StringBuilder();
                    if (0 < jsonArray.length()) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itemObj = jsonArray.getJSONObject(i);
                            if (itemObj != null) {
                                String name = itemObj.optString("goodsName");
                                if (!TextUtils.isEmpty(name)) {
                                    builder.append(name);
                                    // The separator follows each named item except the one at the
                                    // last index, so names A, B and C give A、B、C.
                                    if (i != jsonArray.length() - 1) {
                                        builder.append("、");
                                    }
                                }
                            }
                        }
                    }
                    orderMap.put("goodsInfo", builder.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listData.add(orderMap);
            }
        }
        // The adapter is refilled even when the list is empty, so removed rows disappear before
        // the empty state is shown.
        adapter.replaceAll(listData);
        // Upload stays disabled whenever there is nothing to upload; when rows are present, the
        // empty-state views are hidden.
        if (!CollectionUtil.isEmpty(listData)) {
            progressBtn.setEnabled(true);
            orderRv.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
            explainSpaceUp.setVisibility(View.GONE);
            explanView.setVisibility(View.GONE);
            explainSpaceDown.setVisibility(View.GONE);
        } else {
            progressBtn.setEnabled(false);
            orderRv.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
            explainSpaceUp.setVisibility(View.VISIBLE);
            explanView.setVisibility(View.VISIBLE);
            explainSpaceDown.setVisibility(View.VISIBLE);
            explanView.showAsEmptyView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                onBackPressed();
                break;
            case R.id.add_btn://添加新的单据，跳转到商品列表
                Intent intent = new Intent(context, GoodsitemSelectActivity.class);
                // The flag tells the item select screen that the choice is for an offline
                // goods-out order; a RESULT_OK return reloads the list.
                intent.putExtra("flag", Constants.TBMES_NUMBER_OUTORDER_OFFLINE);
                startActivityForResult(intent, REQUEST_ADD_GOODS);
                break;
            case R.id.progress_btn://上传离线销售单
                uploadOrders();
                break;
        }
    }

    private void uploadOrders() {
        // Stops a tap when there are no orders, since batchSize below comes from orders.size().
        if (CollectionUtil.isEmpty(orders)) {
            return;
        }
        boolean haveNetWork = NetworkUtil.isNetworkAvailable(context);
        if (!haveNetWork) {
            ErrorMessages.showToastOnContext(context, "网络不可用，请在有网时上传");
            return;
        }
        // Progress goes to 25 on start, at least 50 on subscribe, at least 75 after each result,
        // and 100 when the batch ends; each later step keeps a higher value already shown.
        progressBtn.setMaxProgress(100);
        progressBtn.setProgress(25);
        failedCount = 0;
        uploadedCount = 0;
        // Captured at the start so the end-of-batch checks compare against this batch, not against
        // whatever orders holds later.
        final int batchSize = orders.size();
        // Disabled so a second tap cannot start an overlapping batch while the counters are in
        // use; onError and onComplete enable it again.
        progressBtn.setEnabled(false);
        OfflineOrderUploader.uploadOrders(context, orders, new Observer() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Never moves the bar backwards: with 25 showing this posts 50, and with 60
                // showing it posts 60.
                final int minProgress = progressBtn.getProgress() >= 50 ? progressBtn.getProgress() : 50;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBtn.setProgress(minProgress);
                    }
                }, 200);
            }

            @Override
            public void onNext(@NonNull Object object) {
                // Each emitted item counts as one order that finished uploading; the cast expects
                // the uploader to emit OffLineGoodsOutOrder objects.
                onOrderUploaded((OffLineGoodsOutOrder) object);
            }

            public void onOrderUploaded(@NonNull OffLineGoodsOutOrder order) {
                // Read now, before the delayed post: at 50 it posts 75, and at 80 it keeps 80.
                int myProgress = progressBtn.getProgress() >= 75 ? progressBtn.getProgress() : 75;
                uploadedCount += 1;
                // Runs for each successful order before the end-of-batch check: the uploaded order leaves the device.
                AreaRepository.getInstance(context).deleteGoodsOutOrder(order);
                final int finalMyProgress = myProgress;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBtn.setProgress(finalMyProgress);
                    }
                }, 400);
                // Completion is measured against the size of orders when the batch started.
                if (uploadedCount == batchSize) {
                    // A failure counted earlier in the batch turns a final success into the
                    // failure dialog instead of the completion toast.
                    if (failedCount > 0) {
                        showFailureDialog();
                    } else {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // After 600 ms the bar reaches 100, the list is reread so the
                                // deleted orders vanish, and the button returns to its initial
                                // state.
                                progressBtn.setProgress(100);
                                ErrorMessages.showToastOnContext(context, "上传完成");
                                loadOrders();
                                progressBtn.reset();
                            }
                        }, 600);

                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Unlike onOrderUploaded, a failure deletes nothing, so the order stays on the
                // device and reappears after loadOrders.
                progressBtn.setEnabled(true);
                int myProgress = progressBtn.getProgress() >= 75 ? progressBtn.getProgress() : 75;
                uploadedCount += 1;
                failedCount += 1;
                final int finalMyProgress = myProgress;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBtn.setProgress(finalMyProgress);
                    }
                }, 400);
                // Same end-of-batch test as on success; when the last result is a failure, the
                // dialog is shown directly.
                if (uploadedCount == batchSize) {
                    showFailureDialog();
                }
            }

            @Override
            public void onComplete() {
                // Enables upload again once the uploader reports that the stream has finished.
                progressBtn.setEnabled(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so either screen returning RESULT_OK rereads the
        // orders.
        if (resultCode == RESULT_OK) {
            loadOrders();
        }
    }

    private void showFailureDialog() {
        // Posted after 600 ms, so failedCount is read when the runnable runs, not when the dialog
        // was requested.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBtn.setProgress(100);
                CommonDialog dialog = new CommonDialog();
                // Only the confirm button is left; the message starts with the number of failed
                // orders and then lists possible reasons.
                dialog.hideCancelButton();
                dialog.setContent((CharSequence) ("共 " + failedCount + " 条离线单据因以下原因无法上传\n" +
                        "1，商品被删除或修改\n" +
                        "2，客户被删除或修改\n" +
                        "3，商品设置了不允许负库存销售，存在负库存销售的商品"));
                DialogUtil.showDialogFragment(getSupportFragmentManager(), dialog, CommonDialog.TAG2);
                // Reloads after showing the dialog so the list holds only the orders that stayed
                // on the device.
                loadOrders();
                progressBtn.reset();
            }
        }, 600);
    }
}
