/*
 * Lists the user's stores and lets them switch the active store, add, edit or stop stores, and
 * open a store's chain-company screen. A MyStorePresenter loads the stores and reports back
 * through showStores, showError and onStatusUpdated; list taps arrive through the adapter listener
 * methods. The static AppState fields hold the shared state: storeId names the active store and
 * stores holds the last list fetched. Child screens are started for a result, and a RESULT_OK
 * reply either reloads the list or closes this screen with RESULT_OK as well.
 */
package com.example.kingnew.user.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.view.MyStoreView;
import com.example.kingnew.enums.VipHelper;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.myadapter.MyStoreListAdapter;
import com.example.kingnew.presenter.MyStorePresenter;
import com.example.kingnew.present.PresenterMyStore;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.PreferenceUtil;
import com.example.kingnew.util.StoreManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import me.kingnew.zz.R;

/**
 * 我的店铺
 */
public class MyStoreActivity extends BaseActivity implements View.OnClickListener, MyStoreView, MyStoreListAdapter.OnStoreActionListener {

    @Bind(R.id.actionbar_title)
    TextView titleName;
    @Bind(R.id.recycler_my_shop)
    RecyclerView mMyShopList;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.add_btn)
    Button addBtn;
    @Bind(R.id.next_step_btn)
    TextView nextStepBtn;
    @Bind(R.id.action_bar_ll)
    RelativeLayout actionBarLl;
    private PresenterMyStore presenter;
    private MyStoreListAdapter storeListAdapter;
    /**
     * Copy of AppState.storeId taken at startup. onBackPressed compares it with the current value
     * to tell whether the user switched stores here.
     */
    private String currentStoreId;
    /**
     * In onActivityResult, codes 1, 2 and 6 lead to a reload, and codes 3, 4 and 5 lead to
     * finishWithResult.
     */
    private final int requestEditStore = 1;
    private final int requestAddStore = 2;
    private final int requestCode3 = 3;
    private final int requestCode4 = 4;
    private final int requestCode5 = 5;
    private final int requestHqSetting = 6;
    private UserLoginBean.StoresBean selectedStore;
    /**
     * Set only after a successful edit. It tells showStores to also write the fresh list into the
     * saved login info, and is reset once that is done.
     */
    private boolean storesChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_store);
        ButterKnife.bind(this);

        setupListeners();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.add_btn:
                // Adding a store requires the VIP level to be OPEN; at any other level the VIP
                // status dialog is shown instead.
                if (AppState.vipLevel == VipHelper.OPEN) {
                    Intent intent2 = new Intent(context, MyStorePlaceActivity.class);
                    intent2.putExtra("isEdit", false);
                    startActivityForResult(intent2, requestAddStore);
                } else {
                    new VipHelper(context).showVipStatusDialog();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child screen that returns any code other than RESULT_OK changes nothing here.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // There is no break here: an edit falls through to the reload, after first marking the
            // stores as changed so the saved login copy is refreshed. Adding a store or returning
            // from the chain-company screen reloads without touching saved data.
            case requestEditStore:
                storesChanged = true;
            case requestAddStore:
            case requestHqSetting:
                showLoading();
                presenter.onRequestShops(0);
                break;
            case requestCode3:
            case requestCode4:
            case requestCode5:
                finishWithResult();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is returned only when both ids are non-empty and differ. For example, starting
        // on store A and switching to B returns RESULT_OK; if no switch happened, finish() leaves
        // the default cancelled result.
        if (!TextUtils.isEmpty(currentStoreId) && !TextUtils.isEmpty(AppState.storeId) && !currentStoreId.equals(AppState.storeId)) {
            finishWithResult();
        } else {
            finish();
        }
    }

    private void setupListeners() {
        addBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    private void reloadStoreSelection() {
    }

    private void initData() {
        currentStoreId = AppState.storeId;
        reloadStoreSelection();

        // The adapter has to exist before the first showStores callback fills it.
        setupRecyclerView();

        presenter = new MyStorePresenter(this);
        presenter.setView(this);

        showLoading();
        presenter.onRequestShops(0);
    }

    private void setupRecyclerView() {
        mMyShopList.setLayoutManager(new LinearLayoutManager(getContext()));
        storeListAdapter = new MyStoreListAdapter(this);
        mMyShopList.setAdapter(storeListAdapter);
        storeListAdapter.setOnStoreActionListener(this);
    }

    @Override
    public void showStores(ArrayList<UserLoginBean.StoresBean> stores) {
        hideLoading();
        // The fetched list always replaces AppState.stores, even when it is null.
        AppState.stores = stores;
        if (storesChanged) {
            AppState.userLogin.setStores(AppState.stores);
            new PreferenceUtil(context).putString("loginInfo", JsonUtil.toJson2(AppState.userLogin));
            storesChanged = false;
        }
        if (AppState.stores == null || AppState.stores.size() <= 0) {
            noDataIv.setVisibility(View.VISIBLE);
            mMyShopList.setVisibility(View.GONE);
        } else {
            noDataIv.setVisibility(View.GONE);
            mMyShopList.setVisibility(View.VISIBLE);

            ArrayList<UserLoginBean.StoresBean> datas = new ArrayList<>();
            boolean hasOwnerStore = false;
            // The active store is inserted at index 0 before sorting. Collections.sort is stable,
            // so it stays first only among stores with the same statusId. For example, with
            // statusIds active 1, X 2 and Y 1, the order becomes X, active, Y.
            for (UserLoginBean.StoresBean store : AppState.stores) {
                if(StoreManager.isOrganizationOwner(store)){
                    hasOwnerStore = true;
                }
                if (!TextUtils.isEmpty(AppState.storeId) && AppState.storeId.equals(store.getStoreId())) {
                    datas.add(0, store);
                }else{
                    datas.add(store);
                }
            }

            Collections.sort(datas, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareStatus((UserLoginBean.StoresBean)o1, (UserLoginBean.StoresBean)o2) ;
                }

                public int compareStatus(UserLoginBean.StoresBean p1, UserLoginBean.StoresBean p2) {
                    return p2.getStatusId() - p1.getStatusId() ;     // higher status id first
                }
            });

            storeListAdapter.replaceAll(datas);

            // When no listed store passes StoreManager.isOrganizationOwner, the presenter's
            // onCreateStore is called after the list has been shown.
            if(!hasOwnerStore){
                presenter.onCreateStore();
            }
        }
    }

    @Override
    public void showError(String message) {
        // A failed load hides the list entirely instead of leaving the earlier rows visible.
        hideLoading();
        showToast(message);
        noDataIv.setVisibility(View.VISIBLE);
        mMyShopList.setVisibility(View.GONE);
    }

    /**
     * This only redraws the existing rows; the status sort is not applied again until the next
     * reload.
     */
    @Override
    public void onStatusUpdated() {
        storeListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStoreSelected(UserLoginBean.StoresBean store) {
        // Tapping the store that is already active does nothing. A store with an empty id always
        // counts as a switch.
        if (TextUtils.isEmpty(store.getStoreId()) || !store.getStoreId().equals(AppState.storeId)) {
            ErrorMessages.showToastOnContext(context, "正在切换店铺");
            StoreManager.selectStore(context, store);
            // The rows are redrawn, but their order, with the old active store first, stays until
            // the next showStores.
            storeListAdapter.notifyDataSetChanged();

            reloadStoreSelection();
        }
    }

    @Override
    public void onEditClick(UserLoginBean.StoresBean store) {
        Intent intent = new Intent(context, MyStorePlaceActivity.class);
        Bundle bundle = new Bundle();
        // The whole store bean travels as a Serializable extra under selectBean, with isEdit set
        // to true; the add button passes false instead.
        bundle.putSerializable("selectBean", store);
        intent.putExtras(bundle);
        intent.putExtra("isEdit", true);
        startActivityForResult(intent, requestEditStore);
    }

    @Override
    public void onHqSettingClick(UserLoginBean.StoresBean store) {
        Intent intent = new Intent(context, HQStoreSettingActivity.class);
        // HQStoreSettingActivity reads these two extras in initData; groupId falls back to 0 there
        // if it is missing.
        intent.putExtra("storeId", store.getStoreId());
        intent.putExtra("groupId", store.getGroupId());
        startActivityForResult(intent, requestHqSetting);
    }

    @Override
    public void onEnableClick(UserLoginBean.StoresBean store) {
        // The active store cannot be stopped; getStoreId must not be null here, or the equals call
        // throws.
        if (store.getStoreId().equals(AppState.storeId)) {
            showToast("当前正在使用的店铺不可以停用，请切换其他店铺");
        } else {
            presenter.updateTheStoreStatus(store);
        }
    }

    private void finishWithResult() {
        // The result carries no extras; RESULT_OK alone tells the opener that the store setup may
        // have changed.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

}
