/*
 * Lists offline customers from the local database so that one can be picked to start a goods-out
 * order. onCreate binds the views, wires the listeners and the pull-to-refresh frame, then runs
 * loadCustomers. The same load runs again on every change to the search text and on each pull, and
 * each run cancels the one before it, so only the newest result reaches the screen. Each load
 * fills two lists in the same order: the adapter gets CustomerListBean rows, and the customers
 * field gets the OffLineCustomer entries, which the item click listener reads by position. A click
 * either returns the chosen customer as the result or opens the order screen and closes the other
 * tracked activities.
 */
package com.example.kingnew.basis.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.DaggerApplication;
import com.example.kingnew.OffLineActivity;
import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.goodsout.order.GoodsoutorderActivity;
import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.myadapter.CustomerSelectAdapter;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.myview.QuickIndexBar;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.NetworkUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.refresh.FooterView;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.kingnew.dian.OffLineCustomer;
import me.kingnew.zz.R;

import org.json.JSONException;
import org.json.JSONObject;

import widget.refresh.RefreshHeader;
import widget.refresh.RefreshHeaderView;

/**
 * context, showLoading and hideLoading are not declared here; they come from the inherited
 * OffLineActivity chain.
 */
public class OffLineCustomerSelectActivity extends OffLineActivity implements View.OnClickListener {

    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.id_addcustomer)
    Button idAddcustomer;
    @Bind(R.id.search_bar_ll)
    CustomSearchEditTextNew searchBarLl;
    @Bind(R.id.select_all_cb)
    CheckBox selectAllCb;
    @Bind(R.id.select_all_ll)
    RelativeLayout selectAllLl;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.scattered_account_tv)
    TextView scatteredAccountTv;
    @Bind(R.id.scattered_ll)
    LinearLayout scatteredLl;
    @Bind(R.id.customer_rv)
    RecyclerView customerRv;
    @Bind(R.id.quick_index_bar)
    QuickIndexBar quickIndexBar;
    @Bind(R.id.frame_content_ll)
    FrameLayout frameContentLl;
    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.customerlist_layout)
    LinearLayout customerlistLayout;
    @Bind(R.id.action_bar)
    View actionbar;

    //是否选择之后就结束
    private boolean finishAfterChoose;
    private CustomerSelectAdapter customerAdapter;
    /**
     * Customers behind the rows now in the adapter, in the same order. It is replaced only in
     * onNext and starts as an empty list in initViews.
     */
    private List<OffLineCustomer> customers;
    /**
     * Subscription of the newest load. onSubscribe disposes the one before it and onDestroy
     * disposes the last, so a slower earlier query cannot overwrite a newer result or reach the
     * views after destruction.
     */
    private Disposable loadDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_select);
        // Binding must come first, because bindListeners and initViews dereference the bound
        // fields.
        ButterKnife.bind(this);
        bindListeners();
        initViews();
        // The first load runs after initViews because it needs customerAdapter, ptrFrameLayout and
        // the customers list. It is the only load that asks for the loading dialog.
        loadCustomers(searchBarLl.getText().toString(), true);
    }

    private void bindListeners() {
        idBtnback.setOnClickListener(this);
        searchBarLl.setOnEditorActionListener(editorActionListener);
        searchBarLl.addTextChangedWatcher(searchWatcher);
    }

    private void initViews() {
        // Defaults to false when the caller sets no extra, so a click then opens the order screen
        // instead of returning a result.
        finishAfterChoose = getIntent().getBooleanExtra("finishAfterChoose",false);
        searchBarLl.setTextHint("输入客户姓名、拼音、电话");
        customers = new LinkedList<>();
        actionbar.setBackgroundResource(R.color.color_yellow_deep);
        idAddcustomer.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        customerRv.setLayoutManager(layoutManager);
        customerRv.setItemAnimator(new DefaultItemAnimator());
        // Item clicks go to itemClickListener, which maps the clicked position back into
        // customers.
        customerAdapter = new CustomerSelectAdapter(context, false, true);
        customerAdapter.setOnItemClickListener(itemClickListener);
        customerRv.setAdapter(customerAdapter);
        RefreshHeaderView header = new RefreshHeaderView(this);
        ptrFrameLayout.setHeaderView(header);
        // RefreshHeaderView is set as the header and RefreshHeader is added as a UI handler.
        // ptrHandler decides when a pull may start and what it reloads.
        ptrFrameLayout.addPtrUIHandler(new RefreshHeader(this,ptrFrameLayout));
        ptrFrameLayout.setPtrHandler(ptrHandler);
    }

    /**
     * Loads customers matching the keyword off the main thread and shows them. The local database
     * is queried first; only when it returns nothing and the network is up are the store's
     * customers fetched, kept and queried again with the keyword. isLoadingDialog only decides
     * whether a loading dialog is shown; refreshes and search edits pass false.
     */
    private void loadCustomers(final String keyword,boolean isLoadingDialog) {
        // Filled on the io thread and handed to the customers field in onNext on the main thread.
        // Each call gets its own list, so a disposed earlier load cannot change what the screen
        // shows.
        final List<OffLineCustomer> loaded = new LinkedList<>();
        // The emitted empty string only starts the chain. Both map steps run on the io scheduler,
        // and the observer receives the result on the main thread.
        Observable.just("").subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io())
                .map(new Function<String, List<OffLineCustomer>>() {

                    @Override
                    public List<OffLineCustomer> apply(@NonNull String s) throws Exception {
                        //在这个地方进行了判断，从本地数据库获取客户数据，但是本地数据库为空的时候就联网获取一次
                        List<OffLineCustomer> customers = AreaRepository.getInstance(context).queryCustomers(keyword);
                        // Any empty result starts the fetch, whether the table is empty or the
                        // keyword matches nothing, but only when the network is reachable.
                        // Offline, the empty list goes on through the sort and ends with the
                        // no-data image shown.
                        if (CollectionUtil.isEmpty(customers)) {
                            if (NetworkUtil.isNetworkAvailable(context)) {
                                Map<String, Object> requestData = new ArrayMap<>();
                                requestData.put("companyId", AppState.companyId);
                                requestData.put("groupId", AppState.groupId);
                                requestData.put("storeId", AppState.storeId);
                                // A synchronous call is usable here because this step runs on the
                                // io thread. If it or the JSON parse throws, the chain ends in
                                // onError.
                                String customerData = NetRequest.executeCommonSync("user", "get-store-customers-with-app-new", requestData, true);
                                List<CustomerListBean> customerBeans = JsonUtil.fromJson2(customerData, new TypeToken<List<CustomerListBean>>() {
                                }.getType());
                                AreaRepository.getInstance(context).toOffLineCustomers(customerBeans);
                                // The fetched customers are kept, then searched like the local ones.
                                customers = AreaRepository.getInstance(context).queryCustomers(keyword);
                            }
                        }
                        // Collections.sort is stable, so only the entry named 零散客户 moves to the
                        // front and the rest keep the order the query returned. For [A, 零散客户, B],
                        // compare(A, 零散客户) returns 1 and places A after it, which gives [零散客户, A,
                        // B].
                        Collections.sort(customers, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                return compareCustomers((OffLineCustomer) o1, (OffLineCustomer) o2);
                            }

                            public int compareCustomers(OffLineCustomer a, OffLineCustomer b) {
                                if ("零散客户".equals(a.getCustomerName()))
                                    return -1;
                                if ("零散客户".equals(b.getCustomerName()))
                                    return 1;
                                return 0;
                            }
                        });
                        loaded.addAll(customers);
                        return customers;
                    }
                })
                .map(new Function<List<OffLineCustomer>, List<CustomerListBean>>() {
                    @Override
                    public List<CustomerListBean> apply(@NonNull List<OffLineCustomer> offLineCustomers) throws Exception {
                        // This reads the parameter, which holds the same sorted list as this
                        // load's copy, so adapter positions match positions in customers. An empty
                        // or missing list yields an empty bean list.
                        List<CustomerListBean> customersBean = new LinkedList<>();
                        if (!CollectionUtil.isEmpty(offLineCustomers)) {
                            for (OffLineCustomer customer : offLineCustomers) {
                                CustomerListBean customerBean = new CustomerListBean();
                                customerBean.setCustomerName(customer.getCustomerName());
                                customerBean.setCustomerId(customer.getCustomerId());
                                // Integer.parseInt throws NumberFormatException for a null or
                                // non-numeric value in any of these four fields. That aborts the
                                // whole load into onError rather than skipping the one customer.
                                customerBean.setIsAccountCSQK(Integer.parseInt(customer.getIsAccountCSQK()));
                                customerBean.setAddress(customer.getAddress());
                                customerBean.setStatus(Integer.parseInt(customer.getStatus()));
                                customerBean.setUserId(Integer.parseInt(customer.getUserId()));
                                customerBean.setFirstLatter(customer.getFirstLatter());
                                customerBean.setIsAccountCSYE(Integer.parseInt(customer.getIsAccountCSYE()));
                                customerBean.setScreenName(customer.getScreenName());
                                customerBean.setUserName(customer.getUserName());
                                // The account is blank in every row; the order intent reads
                                // getAccount from the OffLineCustomer instead.
                                customerBean.setAccount("");
                                customerBean.setStoreUserName(customer.getStoreUserName());
                                customerBean.setCustomerNameSpell(customer.getCustomerNameSpell());
                                customerBean.setIdCardNo(customer.getIdCardNo());
                                customersBean.add(customerBean);
                            }
                        }
                        return customersBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CustomerListBean>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Because the previous load is disposed here, fast typing leaves only the
                        // newest query able to reach onNext.
                        if (loadDisposable != null) {
                            loadDisposable.dispose();
                        }
                        loadDisposable = d;
                        // Only the first load asks for the dialog, but onComplete and onError both
                        // call hideLoading either way.
                        if (isLoadingDialog) {
                            showLoading();
                        }
                    }

                    @Override
                    public void onNext(@NonNull List<CustomerListBean> customerListBeen) {
                        // The field swap and replaceAll happen in the same main-thread callback,
                        // so a click cannot see one list updated while the other is not.
                        customers = loaded;
                        customerAdapter.replaceAll(customerListBeen);
                        // Every match is loaded at once, so the footer goes straight to its end
                        // state.
                        customerAdapter.setFooterState(context, FooterView.FooterState.TheEnd);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The list is hidden, so rows from an earlier load, which are still in
                        // customers and in the adapter, are not shown.
                        hideLoading();
                        // refreshComplete ends a pull that started this load. It is called on both
                        // outcomes, so the header closes however the load ends.
                        ptrFrameLayout.refreshComplete();
                        noDataIv.setVisibility(View.VISIBLE);
                        customerRv.setVisibility(View.GONE);
                        ErrorMessages.showToastOnContext(context, "获取客户列表失败");
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                        ptrFrameLayout.refreshComplete();
                        // Observable.just emits one item, so by the time this check runs, onNext
                        // has already set customers to this load's list.
                        if (CollectionUtil.isEmpty(customers)) {
                            noDataIv.setVisibility(View.VISIBLE);
                            customerRv.setVisibility(View.GONE);
                        } else {
                            noDataIv.setVisibility(View.GONE);
                            customerRv.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // The check uses customerRv, not the content view passed in, so a pull starts only
            // when the list itself cannot scroll further up.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, customerRv, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Reloads with the current search text and no dialog; onComplete or onError closes the
            // pull header.
            loadCustomers(searchBarLl.getText().toString(), false);
        }
    };

    private BaseRecyclerAdapter.OnItemPositionClickListener itemClickListener = new BaseRecyclerAdapter.OnItemPositionClickListener() {
        @Override
        public void onItemPositionClick(int position, Object data) {
            OffLineCustomer customer = customers.get(position);
            //启动订货界面
            Intent i = new Intent(context, GoodsoutorderActivity.class);
            //将客户的信息构建成json字符串传到下一个界面
            JSONObject orderJsonBean = new JSONObject();
            try {
                // storeUserName is filled from the customer name, here and in the extra below.
                // JSONObject.put drops a key whose value is null, so absent values, such as a
                // missing goods extra, are left out of the JSON.
                orderJsonBean.put("storeUserName", customer.getCustomerName());
                orderJsonBean.put("customerName", customer.getCustomerName());
                orderJsonBean.put("customerId", customer.getCustomerId());
                orderJsonBean.put("screenName", customer.getScreenName());
                orderJsonBean.put("accountval", customer.getAccount());
                orderJsonBean.put("goodsOutAccount", customer.getAccount());
                orderJsonBean.put("address", customer.getAddress());
                orderJsonBean.put("customermessage", JsonUtil.toJson2(customer));
                orderJsonBean.put("idCardNo", customer.getIdCardNo());
                orderJsonBean.put("goods",getIntent().getStringExtra("goods"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (getIntent().hasExtra("selectedList")) {
                i.putExtra("selectedList", getIntent().getSerializableExtra("selectedList"));
            }
            // The customer goes out twice, once packed in the copyOrder JSON and once as separate
            // extras. Every order started here has isCopy false and isOffLine true.
            i.putExtra("copyOrder", orderJsonBean.toString());
            i.putExtra("isCopy", false);
            i.putExtra("isOffLine", true);
            i.putExtra("storeUserName", customer.getCustomerName());
            i.putExtra("customerId", customer.getCustomerId());
            i.putExtra("screenName", customer.getScreenName());
            i.putExtra("accountval", customer.getAccount());
            i.putExtra("customermessage", JsonUtil.toJson2(customer));
            // In result mode the same intent goes back to the caller with RESULT_OK, and no order
            // screen is started.
            if(finishAfterChoose){
                setResult(RESULT_OK,i);
                finish();
            }else{
                // The order screen is started before every activity in DaggerApplication.activities is finished.
                // The set is then replaced with an empty one, and this screen closes last.
                startActivity(i);
                // The null and size checks skip the loop when nothing is tracked, and isFinishing
                // skips activities that are already closing.
                if (DaggerApplication.activities != null && DaggerApplication.activities.size() > 0) {
                    for (Activity activity : DaggerApplication.activities) {
                        if (activity != null && !activity.isFinishing()) {
                            activity.finish();
                        }
                    }
                    DaggerApplication.activities = new HashSet<Activity>();
                }
                finish();
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_btnback) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a pending load from calling back into the views after the activity is
        // destroyed.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden after the default back handling, which finishes the activity.
        super.onBackPressed();
        searchBarLl.hideKeyboard();
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Every edit, including clearing the text, starts a new load without the dialog, and
        // onSubscribe disposes the load before it.
        @Override
        public void afterTextChanged(Editable s) {
            //当输入文本发生变化，就从数据库根据筛选条件刷新一次界面
            loadCustomers(s.toString(), false);
        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The search key only hides the keyboard, because the results already follow each
            // change to the text.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchBarLl.hideKeyboard();
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        }
    };
}
