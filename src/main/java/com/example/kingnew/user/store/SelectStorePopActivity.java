/*
 * Lists the user's stores, lets them pick one and then closes. onCreate binds the views, builds
 * the adapter and asks the presenter for stores; the presenter answers through showStores or
 * showError. showStores puts the current store first and, for an assistant in assistant-only mode,
 * leaves out stores that StoreManager.isOrganizationOwner accepts. Picking a row records the store
 * through StoreManager and returns RESULT_OK. Tapping the background area or pressing Back closes
 * the screen with no exit animation.
 */
package com.example.kingnew.user.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.view.MyStoreView;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.myadapter.MyStoreAdapter;
import com.example.kingnew.present.PresenterMyStore;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.StoreManager;

import java.util.ArrayList;

import me.kingnew.zz.R;

public class SelectStorePopActivity extends BaseActivity implements View.OnClickListener, MyStoreView, MyStoreAdapter.OnStoreSelectListener {
    public String selectedStoreId;
    @Bind(R.id.m_recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.main_content_bg)
    LinearLayout mainContentBg;
    private MyStoreAdapter storeAdapter;
    private PresenterMyStore presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_store_pop);
        // Binding must come before loadStores, since initComponent reads mRecyclerView.
        ButterKnife.bind(this);
        loadStores();
        setListeners();
    }

    @Override
    protected void initStatusBar() {
        setTransparentStatusBar();
    }

    private void loadStores() {
        // The adapter is built before the request, so showStores always has an adapter to fill.
        initComponent();
        presenter = activityComponent.getPresenterMyStore();
        presenter.setView(this);
        presenter.onRequestShops(1);
        showLoading();
    }

    private void initComponent() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        storeAdapter = new MyStoreAdapter(this, true);
        mRecyclerView.setAdapter(storeAdapter);
        storeAdapter.setOnStoreSelectListener(this);  // 设置点击事件
        storeAdapter.setSelectedStoreId(AppState.storeId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_content_bg:   // 点击背景关闭当前页面
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {  // 隐藏掉该 dialog
        finish();
        // Passing zero for both animations right after finish makes the screen vanish at once
        // instead of animating out.
        overridePendingTransition(0, 0);
    }

    private void setListeners() {
        mainContentBg.setOnClickListener(this);
    }

    @Override
    public void showStores(ArrayList<UserLoginBean.StoresBean> storesBeen) {
        hideLoading();
        // An empty result, as CollectionUtil judges it, shows the no-data image instead of the
        // list.
        if (!CollectionUtil.isEmpty(storesBeen)) {
            noDataIv.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);

            ArrayList<UserLoginBean.StoresBean> visibleStores = new ArrayList<>();   // 需要显示的店铺
            for (UserLoginBean.StoresBean bean : storesBeen) {
                // Example: current store B and stores [A, B, C] give [B, A, C]. The current store
                // is inserted at index 0 even when the owner filter below would have dropped it.
                if (!TextUtils.isEmpty(AppState.storeId) && AppState.storeId.equals(bean.getStoreId())) {   // 将当前所选中的店铺，始终放在第一项显示
                    visibleStores.add(0, bean);
                } else {
                    // Applies only when showAssistantStoresOnly is set and the user is not a store
                    // owner. Example: stores [A(owner), B, C] with current store C give [C, B].
                    if (AppState.showAssistantStoresOnly && !AppState.storeOwner) { // 此时不显示店主的店铺
                        if (!StoreManager.isOrganizationOwner(bean)) {
                            visibleStores.add(bean);
                        }
                    } else {
                        visibleStores.add(bean);
                    }
                }
            }
            storeAdapter.replaceAll(visibleStores); //更新数据
            storeAdapter.notifyDataSetChanged();
        } else {
            noDataIv.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);  // 隐藏列表
        }
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        showToast(msg);
        noDataIv.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);  // 隐藏列表
    }

    @Override
    public void onStoreSelected(UserLoginBean.StoresBean store) {
        // The store is recorded through StoreManager before the result is set. The returned intent
        // carries no extras, so the caller learns only that RESULT_OK happened.
        StoreManager.selectStore(context, store);
        storeAdapter.notifyDataSetChanged();

        Intent intent = new Intent();
        setResult(android.app.Activity.RESULT_OK, intent);
        onBackPressed();
    }

    @Override
    public void onStatusUpdated() {

    }
}
