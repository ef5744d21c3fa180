/*
 * Requests per-user sales and profit figures from the goodsstocktake module and shows them, with
 * formatted overall totals, on a BisnessReportView. After setView, requestBisinessReport shows the
 * loading indicator and sends params. The success listener reads the top-level allsale and
 * allprofit amounts and the userInfo array, binds the array to UserSalesInfoBean objects with
 * Gson, and calls showBisnessReport once. Errors from the server check, from JSON parsing or from
 * the transport reach the view as messages. The lifecycle hooks are empty.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.UserSalesInfoBean;
import com.example.kingnew.network.MessageView;
import com.example.kingnew.network.UrlProvider;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.present.PresenterBisnessReport;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.PreferenceUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.view.BisnessReportView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class BisnessReportPresenter implements PresenterBisnessReport {
    private final UrlProvider urlProvider;
    /**
     * Set via setView or setBisnessReportView. requestBisinessReport and its callbacks call it
     * without a null check.
     */
    private BisnessReportView view;
    private final PreferenceUtil preferenceUtil;
    private Context context;

    @Override
    public void setView(BisnessReportView view) {
        setBisnessReportView(view);
    }

    @Inject
    public BisnessReportPresenter(UrlProvider urlProvider, PreferenceUtil preferenceUtil, Context context) {
        this.urlProvider = urlProvider;
        this.preferenceUtil = preferenceUtil;
        this.context = context;
    }

    @Override
    public void requestBisinessReport(Map<String, Object> params) {
        view.showLoading();
        NetRequest.requestCommonWithContext("goodsstocktake", "get-user-sale-and-profit",
                params, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String json) {
                        view.hideLoading();
                        try {
                            // There is no empty-reply check here, so an empty reply is left to
                            // checkResponse and the JSONObject constructor. A JSONException from
                            // the constructor lands in the generic catch.
                            ServerException.checkResponse(json, context);
                            JSONObject jsonObj = new JSONObject(json);
                            // Both totals start at 0.00 and are replaced only when their key
                            // exists. A reply without allsale therefore still shows a sale total
                            // of 0.00.
                            String allsale = "0.00";
                            String allprofit = "0.00";
                            if (jsonObj.has("allsale")) {
                                allsale = NumberFormatUtil.formatAmount(jsonObj.getString("allsale"));
                            }
                            if (jsonObj.has("allprofit")) {
                                allprofit = NumberFormatUtil.formatAmount(jsonObj.getString("allprofit"));
                            }
                            // Unlike the totals, userInfo is required. getJSONArray throws if it
                            // is missing, and the whole report is replaced by the fallback
                            // message.
                            JSONArray array = jsonObj.getJSONArray("userInfo");
                            Gson gson = new Gson();
                            // The array is turned back into text so Gson can bind it to the
                            // generic list type. For example, {"allsale":"10","userInfo":[]}
                            // yields an empty list, a formatted sale total, and an allprofit still
                            // at 0.00.
                            List<UserSalesInfoBean> listData = gson.fromJson(array.toString(),
                                    new TypeToken<List<UserSalesInfoBean>>() {
                                    }.getType());

                            // A null or empty list is swapped for a new ArrayList, so the view
                            // receives a list object together with both totals.
                            if (!CollectionUtil.isEmpty(listData)) {
                                view.showBisnessReport(listData, allsale, allprofit);
                            } else {
                                view.showBisnessReport(new ArrayList<UserSalesInfoBean>(), allsale, allprofit);
                            }
                        } catch (ServerException se) {
                            view.showMessage(se.getMessage());
                        } catch (Exception e) {
                            view.showMessage(ErrorMessages.getErrorMessageOrDefault(e.getMessage(),
                                    context, "获取销售数据失败"));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        view.hideLoading();
                        view.showMessage(ErrorMessages.getErrorMessageOrDefault(error, context, "获取销售数据失败"));
                    }
                }, false);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    public void setBisnessReportView(BisnessReportView view) {
        this.view = view;
    }
}
