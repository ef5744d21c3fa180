/*
 * Shows the user's stores in a list so one can be picked, in one of several modes set by boolean
 * intent extras: login store, source store for a goods, customer or supplier export, transfer
 * destination, or transfer source. initComponent reads the flags, sets the title and next-step
 * button, and asks PresenterMyStore for the stores. showStores filters and orders them into
 * MyStoreAdapter. Taps come back through onStoreSelected, which, depending on the mode, switches
 * the store, records it for nextStepBtn, or returns it at once. The export screens started from
 * nextStepBtn report back through onActivityResult, which closes this screen with RESULT_OK.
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
import com.example.kingnew.basis.customer.CustomerSelectImportActivity;
import com.example.kingnew.basis.supplier.SupplierSelectImportActivity;
import com.example.kingnew.view.MyStoreView;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.myadapter.MyStoreAdapter;
import com.example.kingnew.other.capital.GoodsSelectImportActivity;
import com.example.kingnew.present.PresenterMyStore;
import com.example.kingnew.util.StoreManager;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.AppState;

import java.util.ArrayList;

import me.kingnew.zz.R;

public class MyStoreSelectActivity extends BaseActivity implements View.OnClickListener,
        MyStoreView, MyStoreAdapter.OnStoreSelectListener {

    /**
     * These fields are filled by the generated ViewBinder during ButterKnife.bind, so they are
     * null until onCreate has bound the layout.
     */
    @Bind(R.id.recycler_my_shop)
    RecyclerView mMyShopList;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.actionbar_title)
    TextView titleName;
    @Bind(R.id.add_btn)
    Button addBtn;
    @Bind(R.id.next_step_btn)
    TextView nextStepBtn;
    @Bind(R.id.action_bar_ll)
    RelativeLayout actionBarLl;
    private MyStoreAdapter adapter;

    private PresenterMyStore presenter;

    /**
     * Starts from the "selectBean" extra so that an earlier choice shows highlighted, and is then
     * replaced by taps. It stays null until one of those two sets it, and nextStepBtn does nothing
     * while it is null.
     */
    private UserLoginBean.StoresBean selectedStore;

    /**
     * These three codes tell the export screens apart when they are launched, but onActivityResult
     * handles all three the same way.
     */
    private final int goodsRequestCode = 3;
    private final int customerRequestCode = 4;
    private final int supplierRequestCode = 5;

    /**
     * Mode flags read from intent extras. If several are true, the first one in the order
     * isSelected, goods, customer, supplier, transfer-to, transfer-from decides the title and the
     * tap handling.
     */
    private boolean isSelected = false;
    private boolean isSelectImported = false;
    private boolean isSelectCustomerImported = false;
    private boolean isSelectSupplierImported = false;

    private boolean isSelectTransferTo = false;
    private boolean isSelectTransferFrom = false;

    /**
     * Snapshot of AppState.storeId taken when the screen opens. onBackPressed compares it with the
     * current value to tell whether the store was switched while this screen was open.
     */
    private String initialStoreId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_store);
        // Binding must come before setListeners and initComponent, because both of them touch the
        // bound views.
        ButterKnife.bind(this);
        setListeners();
        initComponent();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.next_step_btn:
                // Goods export passes only the group id, while customer and supplier export also
                // pass the store id. Transfer-to returns the store itself under "selectBean". In
                // login and transfer-from modes no branch matches, because those modes act
                // directly on the tap.
                if (selectedStore != null) {
                    if (isSelectImported) {
                        Intent intent = new Intent(context, GoodsSelectImportActivity.class);
                        intent.putExtra("fromGroupId", selectedStore.getGroupId());
                        startActivityForResult(intent, goodsRequestCode);
                    } else if (isSelectCustomerImported) {
                        Intent intent = new Intent(context, CustomerSelectImportActivity.class);
                        intent.putExtra("fromGroupId", selectedStore.getGroupId());
                        intent.putExtra("fromStoreId", selectedStore.getStoreId());
                        startActivityForResult(intent, customerRequestCode);
                    } else if (isSelectSupplierImported) {
                        Intent intent = new Intent(context, SupplierSelectImportActivity.class);
                        intent.putExtra("fromGroupId", selectedStore.getGroupId());
                        intent.putExtra("fromStoreId", selectedStore.getStoreId());
                        startActivityForResult(intent, supplierRequestCode);
                    } else if (isSelectTransferTo) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("selectBean", selectedStore);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A canceled export screen leaves this list open, so the user can pick another source
        // store.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case goodsRequestCode:
            case customerRequestCode:
            case supplierRequestCode:
                finishWithResult();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In login-store mode back is ignored, so that mode can only close through a store tap.
        // Example: initialStoreId "A" and AppState.storeId now "B" gives RESULT_OK. Equal ids, or
        // an empty id on either side, gives a plain finish, which Android reports as
        // RESULT_CANCELED.
        if(!isSelected){
            // 如果现在的AppState.storeId和原来的不一样，代表切换了门店
            if (!TextUtils.isEmpty(initialStoreId) && !TextUtils.isEmpty(AppState.storeId) && !initialStoreId.equals(AppState.storeId)) {
                finishWithResult();
            } else {
                finish();
            }
        }
    }

    private void setListeners() {
        nextStepBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    /**
     * Left empty. initComponent calls super.initStatusBar() itself except in transfer-from mode,
     * where the action bar and status bar are painted deep yellow instead.
     */
    @Override
    protected void initStatusBar() {
    }

    private void initComponent() {
        // Taken before any selection can change AppState.storeId, so it records the store that was
        // active on entry.
        initialStoreId = AppState.storeId;
        Intent intent = getIntent();
        isSelected = intent.getBooleanExtra("isSelected", false);
        isSelectImported = intent.getBooleanExtra("isSelectImported", false);
        isSelectCustomerImported= intent.getBooleanExtra("isSelectCustomerImported",false);
        isSelectSupplierImported = intent.getBooleanExtra("isSelectSupplierImported", false);
        isSelectTransferTo = intent.getBooleanExtra("isSelectTransferTo", false);
        isSelectTransferFrom = intent.getBooleanExtra("isSelectTransferFrom", false);

        selectedStore = (UserLoginBean.StoresBean) getIntent().getSerializableExtra("selectBean");

        if (isSelectTransferFrom) {
            actionBarLl.setBackgroundResource(R.color.color_yellow_deep);
            setStatusBarColor(R.color.color_yellow_deep);
        } else {
            super.initStatusBar();
        }

        // In login mode the back button is hidden as well. The export and transfer-to modes show
        // nextStepBtn, and transfer-from hides it because a tap returns the store at once.
        if (isSelected) {
            backBtn.setVisibility(View.GONE);
            titleName.setText("选择登录店铺");
        } else if (isSelectImported) {
            titleName.setText("选择需要导出商品的店铺");
            nextStepBtn.setVisibility(View.VISIBLE);
        } else if (isSelectCustomerImported) {
            titleName.setText("选择需要导出客户的店铺");
            nextStepBtn.setVisibility(View.VISIBLE);
        } else if (isSelectSupplierImported) {
            titleName.setText("选择需要导出供应商的店铺");
            nextStepBtn.setVisibility(View.VISIBLE);
        } else if (isSelectTransferTo) {
            titleName.setText("选择商品调入店铺");
            nextStepBtn.setVisibility(View.VISIBLE);
            nextStepBtn.setText("确定");
        } else if (isSelectTransferFrom) {
            titleName.setText("选择商品调出店铺");
            nextStepBtn.setVisibility(View.GONE);
        }

        // The adapter has to exist before the request goes out, because showStores fills it.
        // showLoading is later hidden by either showStores or showError.
        initRecyclerView();
        presenter = activityComponent.getPresenterMyStore();
        presenter.setView(this);
        presenter.onRequestShops(1);
        showLoading();
    }

    private void initRecyclerView() {
        mMyShopList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyStoreAdapter(this, true);
        mMyShopList.setAdapter(adapter);
        adapter.setOnStoreSelectListener(this);
    }


    @Override
    public void showStores(ArrayList<UserLoginBean.StoresBean> stores) {
        hideLoading();
        if (!CollectionUtil.isEmpty(stores)) {
            noDataIv.setVisibility(View.GONE);
            mMyShopList.setVisibility(View.VISIBLE);
            ArrayList<UserLoginBean.StoresBean> items = new ArrayList<>();
            boolean isHadCreatedStore = false; // 是否已经自己创建了店铺
            for (UserLoginBean.StoresBean bean : stores) {
                // Checked for every store before the mode filter, so stores hidden from the list
                // still count toward isHadCreatedStore.
                if (StoreManager.isOrganizationOwner(bean)) {
                    isHadCreatedStore = true;
                }

                if (isSelectImported || isSelectCustomerImported || isSelectSupplierImported || isSelectTransferTo) {
                    // 导入和调货时，当前店铺不显示
                    if (!AppState.storeId.equals(bean.getStoreId()) && StoreManager.isOrganizationOwner(bean)) {
                        items.add(bean);
                    }
                } else {
                    // 当前选中的门店放到列表第一个
                    if (!TextUtils.isEmpty(AppState.storeId) && AppState.storeId.equals(bean.getStoreId())) {
                        items.add(0, bean);
                    } else {
                        items.add(bean);
                    }
                }
            }
            // The highlight id is set before replaceAll, so the first draw of the new items
            // already marks the earlier choice.
            if (selectedStore != null) {
                adapter.setSelectedStoreId(selectedStore.getStoreId());
            }
            adapter.replaceAll(items);

            // If the user owns none of the returned stores, the presenter is asked to create one.
            if(!isHadCreatedStore){
                presenter.onCreateStore();
            }
        }
        else {
            noDataIv.setVisibility(View.VISIBLE);
            mMyShopList.setVisibility(View.GONE);
        }
    }


    @Override
    public void showError(String err) {
        hideLoading();
        showToast(err);
        noDataIv.setVisibility(View.VISIBLE);
        mMyShopList.setVisibility(View.GONE);
    }

    @Override
    public void onStoreSelected(UserLoginBean.StoresBean storesBean) {
        // In login-store mode a tap switches the store and closes at once with OK. In export and
        // transfer-to modes a tap only records the choice, and nextStepBtn acts on it. In
        // transfer-from mode a tap returns the store under "selectBean" at once. Other modes
        // ignore taps.
        if (isSelected) {
            // StoreManager.selectStore switches the active store. The screen then closes with
            // RESULT_OK, without the storeId comparison that onBackPressed makes.
            StoreManager.selectStore(context, storesBean);
            adapter.notifyDataSetChanged();
            finishWithResult();
        } else if (isSelectImported || isSelectCustomerImported || isSelectSupplierImported || isSelectTransferTo) {
            selectedStore = storesBean;
            adapter.setSelectedStoreId(storesBean.getStoreId());
            adapter.notifyDataSetChanged();
            nextStepBtn.setEnabled(true);
        } else if (isSelectTransferFrom) {
            selectedStore = storesBean;
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("selectBean", selectedStore);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Returns an empty Intent, so only the RESULT_OK code carries information back to the caller.
     */
    private void finishWithResult() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onStatusUpdated() {

    }

}
