/*
 * Lists the store's goods packages for a goods-out order, searchable by text, and lets the user
 * pick a package and set its quantity. Each search reloads the matching list from the server, then
 * syncs every row's count with the packages in GoodsOutOrderCache's snapshot. Tapping a package
 * opens the package edit screen. It uses the snapshot's JSON when the package is already chosen
 * and freshly fetched details otherwise. The edited package returns in onActivityResult, which
 * replaces or adds it in the snapshot and asks the host to recompute the total. A footer view
 * serves as an empty-state panel or as a collapsible hint below the list.
 */
package com.example.kingnew.goodsout.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.javabean.GoodsPackageListBean;
import com.example.kingnew.myadapter.GoodsPackageAdapter;
import com.example.kingnew.network.ConverterHolder;
import com.example.kingnew.network.apiInterface.RequestListenerWithCheck;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.kingnew.zz.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytenor.watcher.SimpleTextWatcher;

public class PackageSelectFragment extends BaseSelectFragment implements View.OnClickListener {
    /**
     * Holds the last search result, which onActivityResult and onSelectedGoodsChanged walk to
     * update row counts.
     */
    private List<GoodsPackageListBean.DataBean> packages;
    private GoodsPackageAdapter packageAdapter;
    LinearLayout noDataLayout;
    ImageView noDataImage;
    TextView noDataEnterText;
    TextView noPackageExplainText;
    TextView addPackageHintText;
    TextView collapseText;

    @Override
    protected void initView() {
        super.initView();
        goositemListSearch.setHint("输入套餐名称、商品名、条码");
        categorySelectBtn.setVisibility(View.GONE);

        packageAdapter = new GoodsPackageAdapter(false);
        sytenor.watcher.RecyclerViewHelper.setLinearLayout(goodsitemListRecyclerview, packageAdapter);
        // The footer sits below the list rather than replacing it. showEmptyState and onClick
        // toggle its parts so it acts as an empty-state panel or an expandable hint.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.item_package_select_footer, goodsitemListRecyclerview, false);
        noDataEnterText = (TextView) emptyView.findViewById(R.id.no_data_ll_enter);
        noDataImage = (ImageView) emptyView.findViewById(R.id.no_data_iv);
        noDataLayout = (LinearLayout) emptyView.findViewById(R.id.no_data_ll);
        noPackageExplainText = (TextView) emptyView.findViewById(R.id.no_package_explain_tv);
        addPackageHintText = (TextView) emptyView.findViewById(R.id.add_package_hint_tv);
        collapseText = (TextView) emptyView.findViewById(R.id.collapse_tv);

        CharSequence addPackageTips = TextUtils.concat(
                "创建套餐可以将多个商品打包售卖\n",
                "您可通过\"", NumberFormatUtil.buildColoredText("商品套餐管理", true, R.color.the_theme_color, android.R.color.transparent, 1), "\"模块或右上角的\"",
                NumberFormatUtil.buildColoredText("新增套餐", true, R.color.the_theme_color, android.R.color.transparent, 1), "\"添加套餐"
        );
        addPackageHintText.setText(addPackageTips);
        packageAdapter.addFooterView(emptyView);
    }

    @Override
    protected void initListener() {
        super.initListener();
        goositemListSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every text change fires a new server search, including the changes made by
                // setSearchKey and clearSearch.
                searchPackages(s.toString());
            }
        });

        collapseText.setOnClickListener(this);
        noDataEnterText.setOnClickListener(this);

        packageAdapter.setOnItemViewClickListener(new BaseRecyclerAdapter.OnItemViewClickListener<GoodsPackageListBean.DataBean>() {
            @Override
            public void onItemViewClick(View view, int position, final GoodsPackageListBean.DataBean packageBean) {
                hideKeyboard(view);
                // A package already in the snapshot is edited from its stored JSON. Its earlier
                // quantity and batch numbers carry into the edit screen without a request.
                JSONObject jsonObject = GoodsOutOrderCache.findPackageJson(packageBean.getPackageId());
                if (jsonObject != null) {
                    GoodsOutOrderCache.startPackageEdit(hostActivity, jsonObject);
                } else {
                    hostActivity.showLoading();
                    ConverterHolder.stringTypeAdapter.getGoodsPackageDetail(packageBean.getPackageId(), new RequestListenerWithCheck(context) {
                        @Override
                        public void onCheckedSuccess(String result) {
                            try {
                                JSONObject data = new JSONObject(result).getJSONObject("data");
                                JSONArray goodsItems = data.optJSONArray("goodsItems");
                                JSONArray goods = new JSONArray();
                                for (int i = 0; i < goodsItems.length(); i++) {
                                    JSONObject goodsItem = goodsItems.getJSONObject(i);
                                    // Batch numbers from the detail response are kept only for
                                    // items GoodsItemHelper marks as restricted pesticides; all
                                    // others are blanked. startPackageEdit may then fill pesticide
                                    // items with its 90-days-ago date.
                                    if (!GoodsItemHelper.isRestrictedPesticide(goodsItem.optString("categoryName"), goodsItem.optString("categoryDescription"))) {
                                        goodsItem.put("batchNumber", "");
                                    }
                                    goods.put(goodsItem);
                                }
                                // Stored under goodsItems, the key that startPackageEdit and
                                // toPackagesJson check first.
                                data.put("goodsItems", goods);
                                GoodsOutOrderCache.startPackageEdit(hostActivity, data);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                onError(e.getMessage());
                            }
                        }
                    });
                }
            }
        });
    }

    private void searchPackages(final String key) {
        // Page 1 with Integer.MAX_VALUE as the page size returns every matching package in one
        // response, so there is no paging.
        ConverterHolder.stringTypeAdapter.getGoodsPackageList(AppState.groupId, key, "1", 1, Integer.MAX_VALUE, new RequestListenerWithCheck(context) {
            @Override
            public void onCheckedSuccess(String result) {
                GoodsPackageListBean bean = JsonUtil.fromJson3(result, GoodsPackageListBean.class);
                packages = bean.getData();
                // showEmptyState resets the adapter to an empty list, so it must run before
                // replaceAll; called after, it would wipe the results just loaded.
                showEmptyState(packages.size() == 0);

                packageAdapter.replaceAll(packages);
                packageAdapter.setKeyword(key);
                // Runs after the list is replaced, so each fresh row shows the quantity already
                // chosen for that package, or 0.
                onSelectedGoodsChanged();
            }
        });
    }

    private void showEmptyState(boolean isEmpty) {
        packageAdapter.replaceAll(new ArrayList<GoodsPackageListBean.DataBean>());
        // For an empty result, the panel shows the image and the add-package hint on a transparent
        // background. Otherwise it shows the enter text and explanation on white, and the panel
        // opens through onClick.
        noDataEnterText.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        noDataImage.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        noDataLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        noPackageExplainText.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        addPackageHintText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        collapseText.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        noDataLayout.setBackgroundColor(isEmpty ? Color.TRANSPARENT : Color.WHITE);
    }

    @Override
    protected void setSearchKey(String key, boolean result) {
        // Setting the text fires the search watcher, so this also reloads the list. The boolean
        // argument is not used.
        goositemListSearch.setText(key);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Searches with the text already in the box, so a reload keeps the current filter.
        searchPackages(goositemListSearch.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data_ll_enter:
                noDataEnterText.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                collapseText.setVisibility(View.VISIBLE);
                // Posted so the scroll runs after the newly shown panel is laid out. It scrolls by
                // the list's full measured height to bring the footer into view.
                goodsitemListRecyclerview.post(new Runnable() {
                    @Override
                    public void run() {
                        goodsitemListRecyclerview.smoothScrollBy(0, goodsitemListRecyclerview.getMeasuredHeight());
                    }
                });
                break;
            case R.id.collapse_tv:
                noDataEnterText.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                collapseText.setVisibility(View.GONE);
                break;
        }
    }

    public void clearSearch() {
        // null leaves an empty box, and the watcher then searches with an empty key.
        goositemListSearch.setText(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Request code 6 returns the edited package as a JSON string under "data".
            case 6:
                String pkgString = data.getStringExtra("data");
                try {
                    JSONObject pkg = new JSONObject(pkgString);
                    long packageId = pkg.getLong("packageId");
                    for (GoodsPackageListBean.DataBean packageItem : packages) {
                        if (packageId == packageItem.getPackageId()) {
                            packageItem.setCount(pkg.getInt("packageQuantity"));
                            packageAdapter.notifyDataSetChanged();
                            break;
                        }
                    }

                    boolean add = true;
                    // Every snapshot package with the same packageId is replaced by the returned
                    // object, at the same index in snapshotObjects, so the mixed order holds. For
                    // example, package 42 chosen with quantity 2 and returned with 3 keeps its
                    // place with quantity 3 and is not added a second time.
                    for (int i = 0; i < GoodsOutOrderCache.snapshotPackages.size(); i++) {
                        JSONObject snapshotPackage = GoodsOutOrderCache.snapshotPackages.get(i);
                        if (pkg.getLong("packageId") == snapshotPackage.getLong("packageId")) {
                            GoodsOutOrderCache.snapshotPackages.set(i, pkg);
                            // indexOf compares JSONObjects by identity, so it finds the very
                            // instance that sat in snapshotPackages.
                            int index = GoodsOutOrderCache.snapshotObjects.indexOf(snapshotPackage);
                            GoodsOutOrderCache.snapshotObjects.set(index, pkg);
                            add = false;
                        }
                    }
                    // A package not yet in the snapshot is appended through addItem, which puts it
                    // in both snapshot lists.
                    if (add) {
                        GoodsOutOrderCache.addItem(pkg);
                    }
                    // The total is recomputed on the host after either path.
                    hostActivity.refreshTotal(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onSelectedGoodsChanged() {
        for (GoodsPackageListBean.DataBean pData : packages) {
            JSONObject pkg = GoodsOutOrderCache.findPackageJson(pData.getPackageId());
            // A package missing from the snapshot, for example one just removed, shows 0.
            // Otherwise the row shows its packageQuantity, and optInt gives 0 when that key is
            // absent.
            pData.setCount(pkg != null ? pkg.optInt("packageQuantity") : 0);
        }
        packageAdapter.notifyDataSetChanged();
    }
}
