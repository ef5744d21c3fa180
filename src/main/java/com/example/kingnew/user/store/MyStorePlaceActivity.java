/*
 * Fills a name, region and street form from the store being edited, lets the user pick a region in
 * CitySelect, and on save sends either update-store to the organization service or create-store to
 * the user service. The region is held as four name/code pairs. onActivityResult replaces
 * province, city and county, and it drops the town when the city or county changed. After a
 * successful edit the bean is rebuilt from the sent address map. When that bean is the current
 * store, it is copied into AppState and saved through StoreManager before the activity finishes.
 */
package com.example.kingnew.user.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.StoreManager;
import com.example.kingnew.util.timearea.CitySelect;

import java.util.HashMap;
import java.util.Map;

import me.kingnew.zz.R;

/**
 * 新增店铺（isEdit 为 false）或修改店铺的名称和地址。要改的店铺由 selectBean 给出，没有时为当前店铺。
 * 改的是当前店铺时 AppState 一并更新；以 RESULT_OK 返回
 */
public class MyStorePlaceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code of the CitySelect launch; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int REQUEST_CITY = 1;
    private EditText nameEt;
    private TextView regionTv;
    private EditText streetEt;
    private boolean isEdit;
    /**
     * Store being edited: the selectBean extra, else AppState.currentStore; it can be null only
     * when isEdit is false.
     */
    private UserLoginBean.StoresBean store;
    private String province = "", city = "", county = "", town = "";
    /**
     * A code of 0 means not chosen: provinceCode 0 makes save refuse, and it keeps CitySelect from
     * being pre-filled.
     */
    private int provinceCode, cityCode, countyCode, townCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_store_place);
        nameEt = (EditText) findViewById(R.id.store_name_et);
        regionTv = (TextView) findViewById(R.id.region_tv);
        streetEt = (EditText) findViewById(R.id.street_et);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
        regionTv.setOnClickListener(this);

        store = (UserLoginBean.StoresBean) getIntent().getSerializableExtra("selectBean");
        if (store == null) {
            store = AppState.currentStore;
        }
        // The isEdit extra defaults to true, but with no store at all the form switches to
        // creation; for example, no selectBean and no current store gives the title 新增店铺 and an
        // empty form.
        isEdit = getIntent().getBooleanExtra("isEdit", true) && store != null;
        ((TextView) findViewById(R.id.actionbar_title)).setText(isEdit ? "店铺信息" : "新增店铺");
        if (isEdit) {
            nameEt.setText(store.getName());
            // nonNull keeps a missing name out of the region text, which would otherwise read
            // "null".
            province = nonNull(store.getProvince());
            provinceCode = store.getProvinceCode();
            city = nonNull(store.getCity());
            cityCode = store.getCityCode();
            county = nonNull(store.getCounty());
            countyCode = store.getCountyCode();
            town = nonNull(store.getTown());
            townCode = store.getTownCode();
            // The town is kept and sent with the request but is not shown.
            regionTv.setText(province + city + county);
            streetEt.setText(store.getStreet1());
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.region_tv:
                Intent intent = new Intent(context, CitySelect.class);
                // Only a chosen region is handed to the picker as its starting selection; the town
                // is never passed.
                if (provinceCode != 0) {
                    intent.putExtra("CurrentProviceName", province);
                    intent.putExtra("CurrentProviceNameId", provinceCode);
                    intent.putExtra("CurrentCityName", city);
                    intent.putExtra("CurrentCityNameId", cityCode);
                    intent.putExtra("CurrentDistrictName", county);
                    intent.putExtra("CurrentDistrictId", countyCode);
                }
                startActivityForResult(intent, REQUEST_CITY);
                break;
            case R.id.save_btn:
                save();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker gives null data, so the previous region stays.
        if (requestCode != REQUEST_CITY || data == null) {
            return;
        }
        // The town belongs to the old county, so it is dropped when the region changes.
        if (data.getIntExtra("CurrentDistrictId", 0) != countyCode || data.getIntExtra("CurrentCityNameId", 0) != cityCode) {
            town = "";
            townCode = 0;
        }
        // These assignments must come after the town check, because that check compares the
        // picker's codes with the old ones.
        province = data.getStringExtra("CurrentProviceName");
        provinceCode = data.getIntExtra("CurrentProviceNameId", 0);
        city = data.getStringExtra("CurrentCityName");
        cityCode = data.getIntExtra("CurrentCityNameId", 0);
        county = data.getStringExtra("CurrentDistrictName");
        countyCode = data.getIntExtra("CurrentDistrictId", 0);
        // The label shows the picker's own result text rather than the joined names.
        regionTv.setText(data.getStringExtra("result"));
    }

    private void save() {
        // Trimming makes a name of only spaces count as empty.
        final String name = nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ErrorMessages.showToastOnContext(context, "店铺名称不能为空");
            return;
        }
        if (provinceCode == 0) {
            ErrorMessages.showToastOnContext(context, "请选择所在地区");
            return;
        }
        // Keys are the StoresBean field names, so the same map updates the bean after saving.
        final Map<String, Object> address = new HashMap<>();
        address.put("province", province);
        address.put("provinceCode", provinceCode);
        address.put("city", city);
        address.put("cityCode", cityCode);
        address.put("county", county);
        address.put("countyCode", countyCode);
        address.put("town", town);
        address.put("townCode", townCode);
        address.put("street1", streetEt.getText().toString().trim());
        // params is a copy, so storeName, storeId, companyId and userId stay out of address, which
        // is later merged into the store bean.
        Map<String, Object> params = new HashMap<>(address);
        params.put("storeName", name);
        String method;
        if (isEdit) {
            // Editing identifies the store by its id; creating ties the new store to
            // AppState.companyId and userId instead.
            params.put("storeId", store.getStoreId());
            method = "update-store";
        } else {
            params.put("companyId", AppState.companyId);
            params.put("userId", AppState.userId);
            method = "create-store";
        }
        // Both callbacks hide the loading view before anything else.
        showLoading();
        NetRequest.requestCommon(isEdit ? "organization" : "user", method, params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    // Anything thrown in this block, including by checkResponse, ends in a toast
                    // from the catch, and the activity then stays open for another try.
                    ServerException.checkResponse(response, context);
                    if (isEdit) {
                        // The name goes in under the bean's key name, not the request's key
                        // storeName.
                        address.put("name", name);
                        updateStore(JsonUtil.mergeJson(address, store, UserLoginBean.StoresBean.class));
                    }
                    ErrorMessages.showToastOnContext(context, "保存成功");
                    // RESULT_OK tells the caller to reload its list; a newly created store is not
                    // added to AppState here.
                    setResult(RESULT_OK, new Intent());
                    finish();
                } catch (Exception e) {
                    ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(e.getMessage(), context));
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                ErrorMessages.showToastOnContext(context, error);
            }
        });
    }

    /**
     * The store list of the caller is reloaded by the caller; only the current store lives on in
     * AppState and the saved login.
     */
    private void updateStore(UserLoginBean.StoresBean edited) {
        if (!edited.getStoreId().equals(AppState.storeId)) {
            return;
        }
        if (AppState.stores != null) {
            // Every entry with the same id is replaced, so the stores list agrees with
            // currentStore.
            for (int i = 0; i < AppState.stores.size(); i++) {
                if (edited.getStoreId().equals(AppState.stores.get(i).getStoreId())) {
                    AppState.stores.set(i, edited);
                }
            }
        }
        AppState.currentStore = edited;
        AppState.currentStoreName = edited.getName();
        // Both address strings are derived again from the edited bean, and saveStoreToPrefs runs
        // only after all AppState fields hold the new values.
        AppState.storeFullAddress = StoreManager.getFullAddress(edited);
        AppState.storeShortAddress = StoreManager.getShortAddress(edited);
        StoreManager.saveStoreToPrefs(context);
    }
}
