/*
 * Lists goods for picking. Local lookups run on an AsyncTask: doInBackground calls queryGoods,
 * which asks the AreaRepository copy with false, a keyword and an optional category id and sorts
 * the result, and onPostExecute hands the list to the view. Server lookups (the category tree, a
 * page of goods, a supplier's goods) go through NetRequest.requestCommon, are checked with
 * ServerException.checkResponse, and report either a parsed list or an error message. Local
 * results and paged server results share view.onGetAllItemSuccess. The sync delegates to
 * GoodsItemHelper, then reads the local copy again.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.os.AsyncTask;

import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.SecondCategories;
import com.example.kingnew.javabean.ThridCategories;
import com.example.kingnew.network.UrlProvider;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.present.PresenterGoodsItemSelect;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.view.GoodsItemSelectView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.kingnew.dian.GoodsItemBean;

/**
 * Goods to pick for an order: the enabled goods of the local copy (by keyword and category), a
 * server page of all goods, a supplier's goods, the category tree, and a sync of the local copy.
 */
public class PresenterGoodsItemSelectImpl implements PresenterGoodsItemSelect {
    private Context context;
    private GoodsItemSelectView view;

    @Inject
    public PresenterGoodsItemSelectImpl(UrlProvider urlProvider, Context context) {
        this.context = context;
    }

    @Override
    public void setView(GoodsItemSelectView view) {
        this.view = view;
    }

    @Override
    public void onGetAllCategory() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        NetRequest.requestCommon("goodscategory", "get-categories-with-app", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ServerException.checkResponse(json, context);
                    // The whole body is passed on unparsed, and the view decodes the category
                    // tree.
                    view.onGetAllCategorySuccess(json);
                } catch (ServerException e) {
                    view.onGetAllCategoryFailed(e.getMessage());
                } catch (Exception e) {
                    view.onGetAllCategoryFailed(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "获取商品分类失败"));
                }
            }

            @Override
            public void onError(String error) {
                view.onGetAllCategoryFailed(ErrorMessages.getErrorMessageOrDefault(error, context, "获取商品分类失败"));
            }
        });
    }

    /**
     * cid is the search text typed by the user.
     */
    @Override
    public void onGetAllItem(final String cid) {
        // The database query runs in doInBackground off the main thread. onPostExecute runs on the
        // main thread, where the view may be touched.
        new AsyncTask<Object, Object, List<GoodsItemBean>>() {
            @Override
            protected List<GoodsItemBean> doInBackground(Object... params) {
                // This is the same query as onGetItemsByGroupCategory, but with a null category
                // id.
                return queryGoods(cid, null);
            }

            @Override
            protected void onPostExecute(List<GoodsItemBean> goods) {
                view.onGetAllItemSuccess(goods);
            }
        }.execute();
    }

    /**
     * Both callers pass the category id first, then the search text.
     */
    @Override
    public void onGetItemsByGroupCategory(final String categoryId, final String keyword) {
        new AsyncTask<Object, Object, List<GoodsItemBean>>() {
            @Override
            protected List<GoodsItemBean> doInBackground(Object... params) {
                // The arguments are swapped into queryGoods' order: keyword first, then category
                // id.
                return queryGoods(keyword, categoryId);
            }

            @Override
            protected void onPostExecute(List<GoodsItemBean> goods) {
                view.onGetItemsByGroupCategorySuccess(goods);
            }
        }.execute();
    }

    /**
     * Both callers pass the search text first; the goods of every third-level category under data
     * are listed.
     */
    @Override
    public void onLoadDataBySecondCategories(final String keyword, final SecondCategories data) {
        new AsyncTask<Object, Object, List<GoodsItemBean>>() {
            @Override
            protected List<GoodsItemBean> doInBackground(Object... params) {
                List<GoodsItemBean> goods = new ArrayList<>();
                // A second-level category with no sub-categories returns an empty list without
                // querying.
                if (!CollectionUtil.isEmpty(data.getSubCategorys())) {
                    for (ThridCategories category : data.getSubCategorys()) {
                        // Each third-level category gets its own query, sorted on its own. The
                        // combined list is therefore ordered within each category, not overall:
                        // for categories A then B, all of A's goods come first in sorted order,
                        // then B's.
                        goods.addAll(queryGoods(keyword, category.getCategoryId()));
                    }
                }
                return goods;
            }

            @Override
            protected void onPostExecute(List<GoodsItemBean> goods) {
                view.onLoadDataBySecondCategoriesSuccess(goods);
            }
        }.execute();
    }

    /**
     * Shared by the three local lookups. Collections.sort orders the returned list in place by the
     * natural ordering of GoodsItemBean.
     */
    private List<GoodsItemBean> queryGoods(String keyword, String categoryId) {
        List<GoodsItemBean> goods = AreaRepository.getInstance(context).queryGoods(false, keyword, categoryId);
        // Sorting here means every local caller gets the same order without sorting again.
        Collections.sort(goods);
        return goods;
    }

    @Override
    public void onGetAllItemByPage(int page, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        // start is an item offset, not a page number. Pages count from 0: page 2 with pageSize 20
        // gives start 40.
        params.put("start", page * pageSize);
        params.put("status", 2);
        params.put("pageSize", pageSize);
        NetRequest.requestCommon("goodsitem", "get-all-items-with-page", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ServerException.checkResponse(json, context);
                    // The whole checked body is parsed into a list of goods, using the generic
                    // type captured by the TypeToken.
                    List<GoodsItemBean> goods = JsonUtil.fromJson2(json, new TypeToken<List<GoodsItemBean>>() {
                    }.getType());
                    // Reuses the callback of the local onGetAllItem, so the view takes paged
                    // server results the same way as local ones.
                    view.onGetAllItemSuccess(goods);
                } catch (ServerException e) {
                    view.onGetAllItemFailed(e.getMessage());
                } catch (Exception e) {
                    view.onGetAllItemFailed(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "获取商品列表失败"));
                }
            }

            @Override
            public void onError(String error) {
                view.onGetAllItemFailed(ErrorMessages.getErrorMessageOrDefault(error, context, "获取商品列表失败"));
            }
        });
    }

    /**
     * Both callers pass the supplier id first, then the search text.
     */
    @Override
    public void onGetAllItemBySupplierId(String supplierId, String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("supplierId", supplierId);
        params.put("keyword", keyword);
        NetRequest.requestCommon("goodsitem", "get-goods-items-by-group-supplier-distinct", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ServerException.checkResponse(json, context);
                    List<GoodsItemBean> goods = JsonUtil.fromJson2(json, new TypeToken<List<GoodsItemBean>>() {
                    }.getType());
                    // Reported through the search callbacks, unlike the paged list.
                    view.onSearchItemsSuccess(goods);
                } catch (ServerException e) {
                    view.onSearchItemsFailed(e.getMessage());
                } catch (Exception e) {
                    view.onSearchItemsFailed(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "获取商品列表失败"));
                }
            }

            @Override
            public void onError(String error) {
                view.onSearchItemsFailed(ErrorMessages.getErrorMessageOrDefault(error, context, "获取商品列表失败"));
            }
        });
    }

    /**
     * Replaces the local copy with the store's goods from the server, then hands the listener the
     * enabled goods. A failed sync is shown and the listener gets an empty list.
     */
    @Override
    public void onSynchronizeAllGoods(final OnSynchronizeListener listener) {
        GoodsItemHelper.syncGoodsItems(context, AppState.storeId, AppState.groupId, AppState.userId, new GoodsItemHelper.SyncCallback() {
            @Override
            public void onComplete() {
                // After the sync the whole local copy is read again with no keyword or category.
                // Unlike queryGoods, this result is not sorted.
                listener.onSynchronized(AreaRepository.getInstance(context).queryGoods(false, null, null));
            }

            @Override
            public void onFailure(String result) {
                view.showMessage(result);
                // The listener is also answered on failure, with an empty list, so a caller
                // waiting on it is not left hanging.
                listener.onSynchronized(new ArrayList<GoodsItemBean>());
            }
        });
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
}
