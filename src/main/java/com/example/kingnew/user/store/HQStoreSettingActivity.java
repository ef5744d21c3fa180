/*
 * Shows the chain companies linked to one store and lets the user remove them. onCreate binds the
 * views, wires the back button and runs initData, which reads storeId and groupId from the
 * launching Intent, builds the adapter and starts loadChainCompanies. That load's response feeds
 * showChainCompanies, which switches between the list and the empty-state image. Row taps arrive
 * in onEditClick, which either shows an explanatory dialog or calls deleteChainCompany; a
 * successful delete removes the row locally instead of reloading. Leaving always returns
 * RESULT_OK, which MyStoreActivity answers by reloading its store list.
 */
package com.example.kingnew.user.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.ChainCompanyBean;
import com.example.kingnew.myadapter.MyHQStoreAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.present.PresenterMyStore;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONObject;

public class HQStoreSettingActivity extends BaseActivity implements View.OnClickListener, MyHQStoreAdapter.OnStoreEditListener {


    @Bind(R.id.recycler_my_shop)
    RecyclerView mMyShopList;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.back_btn)
    Button backBtn;
    private PresenterMyStore presenter;
    private String storeId;
    /**
     * Filled with getLongExtra's default of 0 when the Intent has no groupId extra, and sent
     * unchanged as a request parameter.
     */
    private Long groupId;
    private MyHQStoreAdapter adapter;
    private boolean loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hq_store_setting);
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
        }
    }

    /**
     * Both the hardware back key and backBtn (through onClick) end in finishWithResult, so the
     * caller gets RESULT_OK even when nothing was deleted.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    private void setupListeners() {
        backBtn.setOnClickListener(this);
    }

    private void initData() {
        // getStringExtra gives null when the extra is absent, and that null goes into the request
        // map as is.
        storeId = getIntent().getStringExtra("storeId");
        groupId = getIntent().getLongExtra("groupId", 0);

        // The adapter has to exist before loadChainCompanies starts, because the load callback
        // writes into it.
        setupRecyclerView();
        showLoading();
        loadChainCompanies();
    }

    private void setupRecyclerView() {
        mMyShopList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyHQStoreAdapter(this);
        mMyShopList.setAdapter(adapter);
        adapter.setOnStoreEditListener(this);
    }

    public void showChainCompanies(List<ChainCompanyBean> datas) {
        hideLoading();
        // A null or empty list shows the empty-state image and hides the list; replaceAll is
        // skipped, so the adapter keeps whatever rows it already had.
        if (!CollectionUtil.isEmpty(datas)) {
            noDataIv.setVisibility(View.GONE);
            mMyShopList.setVisibility(View.VISIBLE);
            adapter.replaceAll(datas);
        } else {
            noDataIv.setVisibility(View.VISIBLE);
            mMyShopList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEditClick(ChainCompanyBean bean, int position) {
        // Rows with chainStatus 1 are never deleted from here and only open the dialog. Any other
        // status sends the delete at once, with no confirmation, passing the adapter position so
        // the row can be removed on success.
        if(bean.getChainStatus() == 1){
            showUnbindDialog();
        }else{
            deleteChainCompany(bean.getChainStoreId(), position);
        }
    }

    private CommonDialog dialog;
    private void showUnbindDialog() {
        // The dialog is built on first use and reused after that, so its title, text and callback
        // are set only once.
        if(dialog == null){
            dialog = new CommonDialog();
            dialog.setTitle("解除绑定");
            dialog.setContent("解除绑定需经总部同意后，总部在连锁版系统中进行解绑，请联系总部");
            // Only the OK button remains and both callbacks do nothing, so the dialog only informs
            // the user.
            dialog.hideCancelButton();
            dialog.setCallback(new CommonDialog.CommonDialogCallback() {
                @Override
                public void commonDialogBtnCancelListener(int which, int flag) {

                }

                @Override
                public void commonDialogBtnOkListener(int which, int flag) {

                }
            });
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), dialog, CommonDialog.TAG2);
    }

    private void loadChainCompanies() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("storeId", storeId);
        // The loading indicator started in initData is hidden on every path: in the finally block
        // after a success, and directly in onError.
        NetRequest.requestCommon("user","get-store-chain-company", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.i("wyy", "onSuccess: response = " + response);
                    // checkResponse can throw ServerException, which is caught below and shown as
                    // a toast. Only a code of "200" is parsed into the list.
                    ServerException.checkResponse(response, context);

                    JSONObject obj = new JSONObject(response);
                    String code = obj.optString("code");
                    if (code.equals("200")) {

                        // The anonymous TypeToken keeps the generic element type, so fromJson2
                        // builds ChainCompanyBean items; the cast to List is unchecked.
                        List<ChainCompanyBean> datas = (List<ChainCompanyBean>) JsonUtil.fromJson2(obj.optString("data"),
                                new TypeToken<List<ChainCompanyBean>>() {
                                }.getType());
                        showChainCompanies(datas);

                    } else {
                        // A non-empty server message is shown if present; otherwise the shared
                        // default message is shown.
                        if (!TextUtils.isEmpty(obj.optString("message"))) {
                            showToast(obj.optString("message"));
                        } else {
                            showToast(ErrorMessages.defaultMessage);
                        }
                    }
                } catch (ServerException se) {
                    ErrorMessages.showToastOnContext(context, se.getMessage());
                } catch (Exception e) {
                    // Parse and other failures go to this listener's own onError, so the user sees
                    // the same toast as for network errors.
                    onError(e.getMessage());
                } finally {
                    hideLoading();
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(error, context));
            }
        });
    }

    /**
     * position is the row's adapter index at tap time and is captured for the callback. The row is
     * removed by that index only after code 200, so the list stays as it was on any failure.
     */
    private void deleteChainCompany(long chainStoreId, final int position) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("chainStoreId", chainStoreId);
        NetRequest.requestCommon("user","del-chain-company", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ServerException.checkResponse(response, context);

                    JSONObject obj = new JSONObject(response);
                    String code = obj.optString("code");
                    if (code.equals("200")) {

                        showToast("删除成功");
                        adapter.remove(position);
                        // Deleting the last row switches to the empty-state view, the same view
                        // showChainCompanies shows after an empty load.
                        if(adapter.getDataCount() == 0){
                            noDataIv.setVisibility(View.VISIBLE);
                            mMyShopList.setVisibility(View.GONE);
                        }

                    } else {
                        if (!TextUtils.isEmpty(obj.optString("message"))) {
                            showToast(obj.optString("message"));
                        } else {
                            showToast(ErrorMessages.defaultMessage);
                        }
                    }
                } catch (ServerException se) {
                    ErrorMessages.showToastOnContext(context, se.getMessage());
                } catch (Exception e) {
                    onError(e.getMessage());
                } finally {
                    hideLoading();
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(error, context));
            }
        });
    }

    private void finishWithResult() {
        // The result Intent has no extras; only the result code is meant to be read.
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
    }
}
