/*
 * Lists, creates and switches the status of the user's stores, showing the results through a
 * MyStoreView. onRequestShops records the requested status in shopsStatus and loads the stores
 * with that status. onCreateStore adds a store and then reloads with the last recorded status.
 * updateTheStoreStatus sends a store whose statusId is 0 to updateStatus with 1 at once, but sends
 * any other store with 0 only after the user confirms in a CommonDialog. updateStatus then writes
 * the new status into the bean in place. checkStores runs a blocking store query on an IO thread
 * and reloads with status 2 however it ends.
 */
package com.example.kingnew.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.example.kingnew.view.MyStoreView;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.CreateNewStoreBean;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.network.JsonResponse;
import com.example.kingnew.network.MessageView;
import com.example.kingnew.network.UrlProvider;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.PreferenceUtil;
import com.example.kingnew.util.StoreManager;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.present.PresenterMyStore;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.kingnew.zz.R;

import org.json.JSONObject;

public class MyStorePresenter implements PresenterMyStore {
    private static final String TAG = "PresenterMyStoreImpl";

    private Context context;
    private MyStoreView myStoreView;
    /**
     * The status last passed to onRequestShops, which onCreateStore reuses to refresh the list; it
     * is 0 before any request.
     */
    private int shopsStatus;

    @Inject
    public MyStorePresenter(UrlProvider urlProvider, PreferenceUtil preferenceUtil, Context context) {
        this.context = context;
    }

    @Override
    public void setView(MyStoreView view) {
        setMyStoreView(view);
    }


    @Override
    public void onCreate() {

    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {

    }

    @Override
    public void onDestroy() {

    }

    public MyStorePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onRequestShops(int statusCode) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("status", statusCode);
        // The status is stored before the request, so onCreateStore can repeat the same query
        // after adding a store.
        shopsStatus = statusCode;
        NetRequest.requestCommon("user", "get-user-stores-by-status", bodyParams, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String responseMessage) {
                try {
                    ServerException.checkResponse(responseMessage, context);
                    JSONObject jsonObject = new JSONObject(responseMessage);
                    String code = jsonObject.optString("code");
                    // Passing checkResponse is not enough here: code must also equal the string
                    // "200" before the data is parsed. Otherwise the server's message is shown, or
                    // ErrorMessages.defaultMessage when that message is empty.
                    if ("200".equals(code)) {
                        Type type = new TypeToken<List<UserLoginBean.StoresBean>>() {
                        }.getType();
                        // The store list is read as a string under the data key and mapped with a
                        // TypeToken for List<UserLoginBean.StoresBean>.
                        ArrayList<UserLoginBean.StoresBean> storesBeanArrayList = JsonUtil.fromJson2(jsonObject.optString("data"), type);
                        myStoreView.showStores(storesBeanArrayList);
                    } else {
                        if (!TextUtils.isEmpty(jsonObject.optString("message"))) {
                            myStoreView.showError(jsonObject.optString("message"));
                        } else {
                            myStoreView.showError(ErrorMessages.defaultMessage);
                        }
                    }
                } catch (ServerException e) {
                    myStoreView.showError(e.getMessage());
                } catch (Exception e) {
                    myStoreView.showError(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "请求失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMessage) {
                myStoreView.showError(ErrorMessages.getErrorMessageOrDefault(errorMessage, context, "请求失败"));
            }
        });
    }

    @Override
    public void onCreateStore() {
        Map<String, Object> bodyParams = new HashMap<>();
        // companyId comes from AppState.companyId, and the store name is the device id plus a fixed
        // suffix.
        bodyParams.put("companyId", AppState.companyId);
        bodyParams.put("userId", AppState.userId);
        bodyParams.put("storeName", AppState.deviceId + "的店铺");
        NetRequest.requestCommon("user", "create-store", bodyParams, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String responseMessage) {
                try {
                    JsonResponse response = new JsonResponse();
                    response.json = responseMessage;
                    // JsonResponse.fromJson parses the body into CreateNewStoreBean using the
                    // context; if it throws, the reload is skipped and an error message is shown
                    // instead.
                    CreateNewStoreBean newStore = response.fromJson(CreateNewStoreBean.class, context);
                    // Reloads with shopsStatus, so the list shown matches the filter of the last
                    // onRequestShops call.
                    onRequestShops(shopsStatus);
                } catch (Exception jsonE) {
                    myStoreView.showMessage(ErrorMessages.getErrorMessageOrDefault(jsonE.getMessage(), context, "请求失败"));
                    jsonE.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMessage) {
                myStoreView.showMessage(ErrorMessages.getErrorMessageOrDefault(errorMessage, context, "请求失败"));
            }
        });
    }

    @Override
    public void updateTheStoreStatus(final UserLoginBean.StoresBean store) {
        // statusId 0 is updated at once; every other value waits for the user's confirmation.
        if (store.getStatusId() == 0) {
            updateStatus(store, 1); // 启用直接启用
        } else { // 停用得有提示
            final CommonDialog dialog = new CommonDialog();
            dialog.setContent((CharSequence) context.getResources().getString(R.string.disable_store_alert));
            dialog.setCancelBtnText("取消");
            dialog.setOkBtnText("停用");
            dialog.setCancelableOnBack(false);
            dialog.setCallback(new CommonDialog.CommonDialogCallback() {
                // Cancel leaves the store unchanged.
                @Override
                public void commonDialogBtnCancelListener(int requestCode, int position) {
                }

                @Override
                public void commonDialogBtnOkListener(int requestCode, int position) {
                    updateStatus(store, 0);
                }
            });
            // context is cast to FragmentActivity to reach its fragment manager, so this branch
            // needs the presenter to hold an activity context; any other Context throws
            // ClassCastException.
            DialogUtil.showDialogFragment(((FragmentActivity) context).getSupportFragmentManager(), dialog, CommonDialog.TAG2);
        }
    }

    private void updateStatus(final UserLoginBean.StoresBean store, final int status) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("status", status);
        bodyParams.put("storeId", store.getStoreId());
        // showLoading is paired with hideLoading in both callbacks.
        myStoreView.showLoading();
        NetRequest.requestCommon("organization", "update-status", bodyParams, new CommonOkhttpReqListener() {

            @Override
            public void onSuccess(String responseMessage) {
                try {
                    // Hiding the loader before checkResponse means it is cleared even when the
                    // check throws.
                    myStoreView.hideLoading();
                    ServerException.checkResponse(responseMessage, context);
                    // The status is written into the caller's bean only after the server accepts
                    // the change; onStatusUpdated then lets the view redraw from it.
                    store.setStatusId(status);
                    myStoreView.onStatusUpdated();
                } catch (ServerException e) {
                    myStoreView.showMessage(e.getMessage());
                } catch (Exception e) {
                    myStoreView.showMessage(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "请求失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMessage) {
                myStoreView.hideLoading();
                myStoreView.showMessage(ErrorMessages.getErrorMessageOrDefault(errorMessage, context, "请求失败"));
            }
        });
    }

    @SuppressLint("CheckResult")
    private void checkStores() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                try {
                    // executeCommonSync blocks, which is why the Observable subscribes on
                    // Schedulers.io; an empty parameter map is sent, so no status key goes with
                    // this query.
                    String result = NetRequest.executeCommonSync("user", "get-user-stores-by-status", new HashMap<String, Object>(), true);
                    ServerException.checkResponse(result, context);
                    e.onNext(111);
                } catch (ServerException serverException) {
                    // The error consumer below ignores its argument, so both failure kinds lead to
                    // the same reload.
                    e.onError(null);
                } catch (Exception excep1) {
                    e.onError(null);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer consumer) throws Exception {
                        // On success, StoreManager.timestamp receives the emitted 111. Success
                        // and failure both then reload the stores with status 2.
                        StoreManager.timestamp = consumer;
                        onRequestShops(2);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable integer) throws Exception {
                        onRequestShops(2);
                    }
                });

    }

    public void setMyStoreView(MyStoreView myStoreView) {
        this.myStoreView = myStoreView;
    }
}
