/*
 * Keeps the goods-out order's chosen items in static lists that every class in this package
 * shares. There are single goods beans, package JSON objects, and a mixed list that holds both
 * kinds in the order they were added. Each kind exists twice: a selected set and a snapshot set.
 * addItem, findPackageJson, startGoodsEdit and removeSnapshotItem work on the snapshot, while
 * toGoodsItemsJson and toPackagesJson read only the selected set. Snapshot changes therefore reach
 * the request JSON only after restoreSnapshot copies them over, and saveSnapshot copies the
 * selected set back onto the snapshot.
 */
package com.example.kingnew.goodsout.order;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.javabean.SelectedGoodsItemBean;
import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.model.Constants;
import com.example.kingnew.util.StoreManager;
import com.example.kingnew.util.dialog.GoodsOutItemEditActivity;
import com.example.kingnew.util.timearea.DateFormats;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsOutOrderCache {
    /**
     * Each Objects list mirrors its two typed lists in insertion order. addItem, removeItem and
     * removeSnapshotItem keep them paired by updating a typed list and its Objects list together.
     */
    static List<SelectedGoodsItemBean> selectedGoods = new ArrayList<>();
    static List<JSONObject> selectedPackages = new ArrayList<>();
    static List<Object> selectedObjects = new ArrayList<>();

    static List<SelectedGoodsItemBean> snapshotGoods = new ArrayList<>();
    static List<JSONObject> snapshotPackages = new ArrayList<>();
    static List<Object> snapshotObjects = new ArrayList<>();

    public static void clearAll() {
        selectedGoods.clear();
        selectedPackages.clear();
        selectedObjects.clear();

        snapshotGoods.clear();
        snapshotPackages.clear();
        snapshotObjects.clear();
    }

    //保存快照
    static void saveSnapshot() {
        snapshotGoods.clear();
        snapshotPackages.clear();
        snapshotObjects.clear();

        // Only list contents are copied, not the elements, so both sets then point at the same
        // bean and JSONObject instances. A change made to one element, as startPackageEdit does to
        // a package's goods array, shows in both sets.
        snapshotGoods.addAll(selectedGoods);
        snapshotPackages.addAll(selectedPackages);
        snapshotObjects.addAll(selectedObjects);
    }

    //恢复快照
    static void restoreSnapshot() {
        selectedGoods.clear();
        selectedPackages.clear();
        selectedObjects.clear();

        // Anything added through addItem or removed through removeSnapshotItem since the last
        // saveSnapshot now reaches toGoodsItemsJson and toPackagesJson.
        selectedGoods.addAll(snapshotGoods);
        selectedPackages.addAll(snapshotPackages);
        selectedObjects.addAll(snapshotObjects);
    }

    /**
     * Adds to the snapshot set only. A null or other-typed object goes into snapshotObjects
     * without a typed-list entry.
     */
    static void addItem(final Object object) {
        if (object instanceof SelectedGoodsItemBean) {
            snapshotGoods.add((SelectedGoodsItemBean) object);
        } else if (object instanceof JSONObject) {
            snapshotPackages.add((JSONObject) object);
        }
        snapshotObjects.add(object);
    }

    static JSONObject findPackageJson(long packageId) {
        for (JSONObject pkg : snapshotPackages) {
            // optLong yields 0 when packageId is absent, so a lookup for id 0 would match such an
            // entry. If an id appears twice, the first match wins.
            if (packageId == pkg.optLong("packageId")) {
                return pkg;
            }
        }
        return null;
    }

    static void startGoodsEdit(Activity from, CustomerListBean customer, SelectedGoodsItemBean selectedGoodsItemBean) {
        Intent intent = new Intent(from, GoodsOutItemEditActivity.class);
        intent.putExtra("selectedGoodsItemBean", selectedGoodsItemBean);
        intent.putExtra("comefromgoodsin", false);
        intent.putExtra("comefromgoodsinReturn", false);
        intent.putExtra("customerListBean", customer);
        // Tells the edit screen whether this bean is already in the snapshot, as decided by
        // List.contains and thus the bean's equals.
        intent.putExtra("goodsEdited", snapshotGoods.contains(selectedGoodsItemBean));
        intent.putExtra("flag", Constants.TBMES_NUMBER_OUTORDER);
        from.startActivityForResult(intent, 3);
    }

    static void startPackageEdit(Activity from, JSONObject packageJson) {
        String key = packageJson.has("goodsItems") ? "goodsItems" : "goods";

        try {
            JSONArray goods = packageJson.getJSONArray(key);
            JSONArray newGoods = new JSONArray();
            for (int i = 0; i < goods.length(); i++) {
                JSONObject gData = goods.getJSONObject(i);
                // A blank batch number is filled in only when StoreManager.isShanghaiOrGuangdong
                // is true and GoodsItemHelper classes the item as a pesticide.
                boolean isPesticide = StoreManager.isShanghaiOrGuangdong() && GoodsItemHelper.isPesticideItem(gData.optString("categoryName"), gData.optString("categoryDescription"));
                String batchNumber = gData.optString("batchNumber");
                if (isPesticide && TextUtils.isEmpty(batchNumber)) {
                    // 未填批号时默认取90天前的日期
                    long time = System.currentTimeMillis() - 90 * 24 * 3600 * 1000L;
                    gData.put("batchNumber", DateFormats.dateFormat.format(time));
                }

                newGoods.put(gData);
            }
            // The gData objects were changed in place, so the caller's packageJson now carries the
            // filled batch numbers. That is often the snapshot's own instance from
            // findPackageJson.
            packageJson.put(key, newGoods);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        GoodsOutPackageEditActivity.startForResult(from, 1011, 6, packageJson.toString(), GoodsOutPackageEditActivity.class);
    }

    public static void removeItem(Object item) {
        if (item instanceof SelectedGoodsItemBean) {
            SelectedGoodsItemBean select = (SelectedGoodsItemBean) item;
            selectedGoods.remove(select);
        } else if (item instanceof JSONObject) {
            JSONObject data = (JSONObject) item;
            selectedPackages.remove(data);
        }
        selectedObjects.remove(item);
    }

    public static void removeSnapshotItem(Object item) {
        if (item instanceof SelectedGoodsItemBean) {
            SelectedGoodsItemBean select = (SelectedGoodsItemBean) item;
            snapshotGoods.remove(select);
        } else if (item instanceof JSONObject) {
            JSONObject data = (JSONObject) item;
            snapshotPackages.remove(data);
        }
        snapshotObjects.remove(item);
    }

    /**
     * Serializes the selected goods, not the snapshot. batchNumber is omitted rather than sent as
     * "" when it is empty. A JSONException stops the loop, and the items built so far are
     * returned.
     */
    static JSONArray toGoodsItemsJson() {
        JSONArray goods = new JSONArray();
        try {
            for (SelectedGoodsItemBean goodsItemBean : selectedGoods) {
                JSONObject object = new JSONObject();
                object.put("bagSale", goodsItemBean.getBagSale());
                object.put("itemId", goodsItemBean.getItemId());
                object.put("outUnit", goodsItemBean.getOutUnit());
                object.put("price", goodsItemBean.getPrice());
                object.put("quantity", goodsItemBean.getQuantity());
                object.put("type", goodsItemBean.getType());

                if (!TextUtils.isEmpty(goodsItemBean.getBatchNumber())) {
                    object.put("batchNumber", goodsItemBean.getBatchNumber());
                }

                goods.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return goods;
    }

    static JSONArray toPackagesJson() {
        JSONArray packages = new JSONArray();

        try {
            for (JSONObject packageJson : selectedPackages) {
                JSONObject item = new JSONObject();
                // get throws when packageId or packageQuantity is missing; that ends the loop and
                // returns the packages already built. The package quantity is sent under the key
                // quantity.
                item.put("packageId", packageJson.get("packageId"));
                item.put("quantity", packageJson.get("packageQuantity"));

                JSONArray packageGoods = new JSONArray();
                JSONArray goods = packageJson.getJSONArray(packageJson.has("goodsItems") ? "goodsItems" : "goods");
                for (int j = 0; j < goods.length(); j++) {
                    JSONObject goodsItem = goods.getJSONObject(j);
                    JSONObject packageGoodsItem = new JSONObject();
                    packageGoodsItem.put("itemId", goodsItem.get("itemId"));
                    // Every package item is sent with type "1" and an outUnit that
                    // GoodsItemHelper.getSaleUnit derives from bagSale and the three unit names.
                    // No per-item price or quantity is included.
                    packageGoodsItem.put("type", "1");
                    packageGoodsItem.put("outUnit", GoodsItemHelper.getSaleUnit(goodsItem.optInt("bagSale"),
                            goodsItem.optString("primaryUnit"), goodsItem.optString("accessoryUnit"), goodsItem.optString("bulkUnit")));

                    if (!TextUtils.isEmpty(goodsItem.optString("batchNumber"))) {
                        packageGoodsItem.put("batchNumber", goodsItem.get("batchNumber"));
                    }

                    packageGoods.put(packageGoodsItem);
                }
                item.put("goods", packageGoods);

                packages.put(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packages;
    }
}
