/*
 * Loads the store's goods list from the local database and fills it from the server only when an
 * unfiltered query finds nothing. It can also re-sync all goods on demand and fetch the store's
 * chain-company info. Background work runs in async tasks, and their completion callbacks pass the
 * results to the bound view. fetchGoodsItems records any failure in the shared pendingMessage
 * field instead of throwing; each task's completion callback checks that field, shows it in place
 * of normal output and then clears it. A view must be bound through setView or bindView before any
 * request, since every callback calls it without a null check.
 */
package com.example.kingnew.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.ChainCompanyBean;
import com.example.kingnew.network.MessageView;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.present.PresenterGoodsList;
import com.example.kingnew.util.ActivityAsyncTask;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.view.GoodsListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.dian.GoodsItemBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsListPresenter implements PresenterGoodsList {

    private Context context;
    private GoodsListView view;
    /**
     * Error text left by fetchGoodsItems for the next completion callback to show; null or empty
     * means no unconsumed failure. A successful fetch never clears it, so only the callbacks that
     * show it reset it to null.
     */
    private String pendingMessage;


    @Override
    public void setView(GoodsListView v) {
        bindView(v);
    }

    public GoodsListPresenter(Context context) {
        this.context = context;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onGetGoodsList(final String keyword, final String categoryId, final boolean showDisabled, final boolean showLoading) {

        // Raw AsyncTask: doInBackground returns the sorted list as a plain Object, and
        // onPostExecute casts it back. The loading indicator is shown on the UI thread before the
        // background query starts.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                return loadGoods(objects);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (showLoading) {
                    view.showLoading();
                }

            }

            protected List<GoodsItemBean> loadGoods(Object... params) {
                // Local query with all three filters. The same call is repeated after a download,
                // so the new rows pass through the same filtering.
                List<GoodsItemBean> listGoods = AreaRepository.getInstance(context).queryGoods(showDisabled, keyword, categoryId);
                // The server is asked only when the local result is empty and keyword is empty. A
                // filtered query that finds nothing never triggers a full download.
                if (CollectionUtil.isEmpty(listGoods) && TextUtils.isEmpty(keyword)) { //没有的话去拉取全部数据并更新
                    //先去拉取全部商品
                    List<GoodsItemBean> items = fetchGoodsItems();
                    // A failed fetch leaves items empty, so nothing is saved and the second query
                    // returns the same empty result while pendingMessage carries the error.
                    if (!CollectionUtil.isEmpty(items)) {
                        AreaRepository.getInstance(context).saveGoodsItems(items, AppState.storeId, AppState.userId);
                    }
                    //重新查找计算
                    listGoods = AreaRepository.getInstance(context).queryGoods(showDisabled, keyword, categoryId);
                }
                // Relies on the natural order of GoodsItemBean and runs on the background thread,
                // so the view receives a list that is already ordered.
                Collections.sort(listGoods);//通过重写compareTo实现排序
                return listGoods;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                view.hideLoading();
                // Any pending error takes precedence over the list: the list is not shown at all,
                // and the message is cleared so the next load starts without it.
                if (!TextUtils.isEmpty(pendingMessage)) {
                    view.showErrorMessage(pendingMessage);
                    pendingMessage = null;
                } else {
                    List<GoodsItemBean> goodsItemBeans = (List<GoodsItemBean>) o;
                    view.showGoodsList(goodsItemBeans);
                }
            }
        }.execute();
    }

    @Override
    public void onSyncGoodsItemList() {
        new ActivityAsyncTask(context) {
            // Set in the background step and read in onPostExecute to choose between the success
            // message with onSyncSuccess and the empty-store message.
            int itemCount = 0;

            @Override
            protected Object doInBackground(Object[] params) {
                return syncGoodsItems(params);
            }

            protected String syncGoodsItems(Object... params) {
                //先尝试去拉取全部商品
                List<GoodsItemBean> items = fetchGoodsItems();
                // Unlike onGetGoodsList, the save here still runs when a successful fetch returned
                // nothing, with an empty list. A failed fetch saves nothing.
                if (CollectionUtil.isEmpty(items)) {
                    items = new ArrayList<>();
                } else {
                    itemCount = items.size();
                }
                //更新商品数据
                if (TextUtils.isEmpty(pendingMessage)) {
                    AreaRepository.getInstance(context).saveGoodsItems(items, AppState.storeId, AppState.userId);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // Three outcomes: with an error pending, show it and clear it; when the fetch
                // returned items, show the success text and call onSyncSuccess; when it returned
                // none, show only the prompt text, without onSyncSuccess.
                if (TextUtils.isEmpty(pendingMessage)) {
                    if (itemCount > 0) {
                        view.showMessage("\u5df2\u540c\u6b65\u5168\u90e8\u5546\u54c1");
                        view.onSyncSuccess();
                    } else {
                        view.showMessage("\u8fd8\u6ca1\u6709\u5546\u54c1\uff0c\u8bf7\u5148\u65b0\u589e\u5546\u54c1");
                    }
                } else {
                    view.showMessage(pendingMessage);
                    pendingMessage = null;
                }
            }
        }.execute();
    }

    /**
     * Downloads every goods item of the current group in one request and parses the JSON array
     * into beans. On any failure it returns the initial empty list and sets pendingMessage instead
     * of throwing.
     */
    private List<GoodsItemBean> fetchGoodsItems() {
        List<GoodsItemBean> itemBeans = new ArrayList<GoodsItemBean>();
        try {
            JSONObject params_sale = new JSONObject();
            params_sale.put("groupId", AppState.groupId);
            params_sale.put("start", 0);
            params_sale.put("status", 2);
            // Start 0 with Integer.MAX_VALUE as the page size asks for every item in a single
            // page.
            params_sale.put("pageSize", Integer.MAX_VALUE);
            Object strjo = AppState.apiClient.invoke("goodsitem", "get-all-items-with-page", params_sale);
            // The response is stringified, parsed as a JSONArray and re-serialised before Gson
            // reads it, so a response that is not an array throws here and lands in the catch.
            itemBeans = new Gson().fromJson(new JSONArray(strjo.toString()).toString(), new TypeToken<List<GoodsItemBean>>() {
            }.getType());
        } catch (Exception e) {
            pendingMessage = ErrorMessages.getErrorMessage(e.getMessage(), context);
            // When the mapped text is only the shared default, the goods-specific fallback below
            // replaces it.
            if (pendingMessage.equals(ErrorMessages.defaultMessage)) {
                pendingMessage = "\u83b7\u53d6\u5546\u54c1\u6570\u636e\u5931\u8d25";
            }
        }
        return itemBeans;
    }

    /**
     * showError is passed through to showChainCompanies and gates every failure message, so a call
     * with false shows nothing when the request fails.
     */
    @Override
    public void onGetStoreHQInfo(final boolean showError) {
        Map<String, Object> params_insider = new HashMap<>();
        params_insider.put("groupId", AppState.groupId);
        params_insider.put("storeId", AppState.storeId);

        NetRequest.requestCommon("user", "get-store-chain-company", params_insider, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String str) {
                try {
                    // Server-reported errors surface as ServerException before the code field is
                    // examined.
                    ServerException.checkResponse(str, context);
                    JSONObject goodsJson = new JSONObject(str);
                    // Only code "200" counts as success. Any other code shows the server's
                    // message, or ErrorMessages.defaultMessage when that message is empty.
                    if (goodsJson.optString("code").equals("200")) {
                        List<ChainCompanyBean> chainCompanyBeans = JsonUtil.fromJson2(goodsJson.optString("data"), new TypeToken<List<ChainCompanyBean>>() {
                        }.getType());
                        view.showChainCompanies(chainCompanyBeans, showError);
                    } else {
                        if (!TextUtils.isEmpty(goodsJson.optString("message"))) {
                            if (showError) {
                                view.showMessage(goodsJson.optString("message"));
                            }
                        } else {
                            if (showError) {
                                view.showMessage(ErrorMessages.defaultMessage);
                            }
                        }
                    }
                } catch (ServerException e) {
                    if (showError) {
                        view.showMessage(e.getMessage());
                    }

                } catch (Exception e) {
                    if (showError) {
                        view.showMessage(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "\u8bf7\u6c42\u5931\u8d25"));
                    }

                    // Only the generic-exception branch prints a stack trace; the ServerException
                    // branch logs nothing.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String str) {
                if (showError) {
                    view.showMessage(ErrorMessages.getErrorMessageOrDefault(str, context, "\u8bf7\u6c42\u5931\u8d25"));
                }
            }
        });
    }

    /**
     * The lifecycle hooks do nothing; the bound view is kept until bindView replaces it.
     */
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

    /**
     * Replaces the view used by every later callback, including callbacks of requests already in
     * flight.
     */
    public void bindView(GoodsListView pr) {
        this.view = pr;
    }
}
