/*
 * Waiting screen shown while a data-clear request is pending. On creation it asks the server for
 * the group's clear status and stores the status and request id in AppState. The cancel button
 * logs an analytics event and shows a confirmation dialog; confirming sends a cancel request that
 * uses the stored id. A successful cancel sets the stored status to 1, shows a toast and closes
 * the screen. Server and other errors are reported as toasts and leave the screen open.
 */
package com.example.kingnew.user.clean;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.dialog.CommonDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONObject;

public class CleanDataWaitActivity extends BaseActivity implements View.OnClickListener{

    private Button cleanButton, backButton;

    /**
     * Built on first use in showCancelDialog and reused for later taps, so its callback is
     * attached only once.
     */
    private CommonDialog confirmDialog=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleandatawait);
        findViews();
        setListeners();
        // Runs after the listeners are set, so the cancel button is already live before the status
        // reply arrives.
        loadClearStatus();
    }

    private void findViews(){
        cleanButton = (Button) findViewById(R.id.cleandata);
        backButton=(Button)findViewById(R.id.id_btnback);
    }

    private void setListeners(){
        cleanButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cleandata:
                MobclickAgent.onEvent(context, "100102");
                showCancelDialog();
                break;
            case R.id.id_btnback:
                finish();
                break;
        }
    }

    private void showCancelDialog(){
        if (confirmDialog == null) {
            confirmDialog = new CommonDialog();
            confirmDialog.setContent("是否取消清空数据操作？");
            confirmDialog.setCallback(new CommonDialog.CommonDialogCallback() {
                // Dismissing the dialog with its cancel button does nothing, so the pending
                // request stays as it is.
                @Override
                public void commonDialogBtnCancelListener(int requestCode, int paramFlag) {
                }

                @Override
                public void commonDialogBtnOkListener(int requestCode, int paramFlag) {
                    cancelClearRequest();
                }
            });
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), confirmDialog, CommonDialog.TAG2);
    }

    private void cancelClearRequest(){
        Map<String, Object> paramsMap = new HashMap<>();
        // Relies on loadClearStatus having stored the request id in AppState.clearDataRequestId. Until that
        // response arrives, the field holds its earlier value.
        paramsMap.put("clearBussinesDataId", AppState.clearDataRequestId);
        paramsMap.put("serviceContext", "{}");
        // Sent to the same service as loadClearStatus, but to its cancel operation. Only onSuccess
        // followed by a passing checkResponse counts as a cancel.
        NetRequest.requestCommon("clearbussinesdata", "cancel-clear-bussines-data-status", paramsMap, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A ServerException from this check skips the toast, the status update and
                    // finish; its message is shown instead.
                    ServerException.checkResponse(result,context);
                    ErrorMessages.showToastOnContext(context, "数据清空请求已撤销");
                    // Overwrites the status that loadClearStatus stored in AppState.clearDataStatus
                    // before closing.
                    AppState.clearDataStatus = 1;
                    finish();
                } catch (ServerException e) {
                    ErrorMessages.showToastOnContext(context, e.getMessage());
                } catch (Exception e) {
                    Log.i("cj","commitData: e = "+e.toString());
                    ErrorMessages.showToastOnContext(context,ErrorMessages.getErrorMessageOrDefault(e.getMessage(),context,"请求失败"));
                }
            }
            @Override
            public void onError(String errorMsg) {
                Log.i("cj","commitData: e = "+errorMsg);
                ErrorMessages.showToastOnContext(context,ErrorMessages.getErrorMessageOrDefault(errorMsg,context,"请求失败"));
            }
        });
    }

    private void loadClearStatus(){
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("groupId", AppState.groupId);
        paramsMap.put("serviceContext", "{}");
        NetRequest.requestCommon("clearbussinesdata", "get-group-clear-bussines-data-status", paramsMap, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    ServerException.checkResponse(result, context);
                    JSONObject resultObj = new JSONObject(result);
                    // The status is written before the id is read. A reply lacking
                    // clearBussinesDataId therefore throws a JSONException after the status is
                    // already updated, leaving the old id in AppState, and that exception lands in
                    // the generic catch below.
                    AppState.clearDataStatus = resultObj.getInt("status");
                    AppState.clearDataRequestId = resultObj.getString("clearBussinesDataId");
                } catch (ServerException e) {
                    ErrorMessages.showToastOnContext(CleanDataWaitActivity.this, e.getMessage());
                } catch (Exception e) {
                    Log.i("cj","commitData: e = "+e.getMessage());
                    ErrorMessages.showToastOnContext(context,ErrorMessages.getErrorMessageOrDefault(e.getMessage(),context,"请求错误"));
                }
            }

            @Override
            public void onError(String errorMsg) {
                Log.i("cj","commitData: e = "+errorMsg);
                ErrorMessages.showToastOnContext(context,ErrorMessages.getErrorMessageOrDefault(errorMsg,context,"请求失败"));
            }
        });
    }
}
