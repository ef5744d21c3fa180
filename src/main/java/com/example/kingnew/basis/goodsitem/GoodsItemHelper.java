/*
 * Helpers for goods items. They sync items and categories from the server into local storage and
 * preferences, reset choice counts when they go stale, and build display text for goods names,
 * specs, prices and subtotals. syncGoodsIfNeeded is the gate: it skips the sync once an item sync
 * has completed for the same day and owner/store/group combination, and otherwise starts category
 * and item sync side by side. Item sync ends in saveGoodsItemsInBackground, which writes to
 * AreaRepository off the main thread and only then reports completion. The text builders share one
 * rule: unit detail is shown only when both packing quantity and accessory unit are present,
 * otherwise they fall back to the plain name or price. loadGoodsItems searches locally by keyword
 * and falls back to a trace-code prefix lookup through GoodsCategoryCache.
 */
package com.example.kingnew.basis.goodsitem;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.example.kingnew.DaggerApplication;
import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.FirstCategories;
import com.example.kingnew.model.Constants;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.BigDecimalUtil;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.PreferenceUtil;
import com.example.kingnew.util.StoreManager;
import com.example.kingnew.util.ViewUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.timearea.DateFormats;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.dian.GoodsItemBean;

import org.json.JSONObject;

public class GoodsItemHelper {

    /**
     * Indexed by status code. Indexes 1 and 3 share the same text, and so do 2 and 4.
     */
    public static String[] statusNames = new String[]{"删除", "已启用", "已停用", "已启用", "已停用"};

    public static void syncGoodsItems(@NonNull final Context context, String storeId, String groupId, String ownerId, final SyncCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("groupId", groupId);
        data.put("start", 0);
        data.put("status", 2);
        // Start 0 with a page size of Integer.MAX_VALUE asks for every matching item in a single
        // page.
        data.put("pageSize", Integer.MAX_VALUE);
        NetRequest.requestCommon("goodsitem", "get-all-items-with-page", data,
                new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // Checks the response before parsing. A ServerException here reaches
                            // onFailure with the server's message, and any other exception gets a
                            // default "同步失败" text.
                            ServerException.checkResponse(result, context);
                            List<GoodsItemBean> goodsItemBeans = JsonUtil.fromJson2(result,
                                    new TypeToken<List<GoodsItemBean>>() {
                                    }.getType());
                            if (goodsItemBeans != null) {
                                // onComplete is not called here. It runs only after the background
                                // save finishes, so completion means the items are stored locally.
                                saveGoodsItemsInBackground(context, goodsItemBeans, storeId, ownerId, callback);
                            } else {
                                callback.onFailure("同步失败");
                            }
                        } catch (ServerException e) {
                            callback.onFailure(e.getMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure(ErrorMessages.getErrorMessageOrDefault(e.toString(), context, "同步失败"));
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFailure(ErrorMessages.getErrorMessageOrDefault(errorMsg, context, "同步失败"));
                    }
                });
    }

    public interface SyncCallback {
        void onComplete();

        void onFailure(String result);
    }

    public static void syncCategories(final Context context, String groupId, final PreferenceUtil sp) {
        Map<String, Object> data = new HashMap<>();
        data.put("groupId", groupId);
        NetRequest.requestCommon("goodscategory", "get-categories-with-app", data, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String result) {
                String categoryJson;
                JSONObject jsonObject;
                Gson gson;
                try {
                    ServerException.checkResponse(result, context);
                    // A response without "categorys" is skipped silently: nothing is stored and no
                    // error is shown.
                    if (result != null && result.contains("categorys")) {
                        jsonObject = new JSONObject(result);
                        gson = new Gson();
                        List<FirstCategories> categories = gson.fromJson(jsonObject.getJSONArray("categorys").toString(), new TypeToken<List<FirstCategories>>() {
                        }.getType());
                        if (categories != null && categories.size() > 0) {
                            // Only the first top-level category is stored, as JSON under the
                            // "firstCategories" preference key, replacing any earlier value.
                            FirstCategories firstCategories = categories.get(0);
                            if (firstCategories != null) {
                                categoryJson = JsonUtil.toJson2(firstCategories);
                                sp.putString("firstCategories", categoryJson);
                            }
                        }
                    }
                } catch (ServerException e) {
                    ErrorMessages.showToastOnContext(context, e.getMessage());
                } catch (Exception e) {
                    // Non-server failures such as JSON errors reuse onError, so they show the same
                    // toast with the "商品分类同步失败" default.
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String errorMsg) {
                ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessageOrDefault(errorMsg, context, "商品分类同步失败"));
            }
        });
    }

    public static void saveGoodsItemsInBackground(final Context context, final List<GoodsItemBean> goodsItems, final String storeId, final String ownerId, final SyncCallback callback) {

        // doInBackground runs on a worker thread, and onPostExecute runs on the main thread once
        // it returns. callback must be non-null, and as an AsyncTask this must be started from the
        // main thread.
        AsyncTask<Object, Object, Object> task = new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                AreaRepository.getInstance(context).saveGoodsItems(goodsItems, storeId, ownerId);
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                callback.onComplete();
            }
        };
        task.execute();
    }

    /**
     * 超过15天时重置商品选择次数
     */
    public static void resetStaleChoiceCounts(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE);
        long currentTime = System.currentTimeMillis();
        // 15 days in milliseconds: 15 × 24 × 60 × 60 × 1000 = 1,296,000,000.
        long twoWeeks = 15 * 24 * 60 * 60 * 1000L;
        // With no stored time the default is 0, so the first call on a device always resets the
        // counts and records the current time.
        if (currentTime - sp.getLong("lastResortGoodsChoiceNumTime", 0L) > twoWeeks) {
            AreaRepository.getInstance(context).resetGoodsChoiceNum();
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("lastResortGoodsChoiceNumTime", currentTime);
            editor.apply();
        }
    }

    /**
     * 同步商品数据，每个组织每天合并调用一次同步接口
     */
    public static void syncGoodsIfNeeded(final Context context, final String storeId, final String groupId, final String ownerId, final PreferenceUtil sp) {
        // Does nothing unless the VIP flag is set, the account is not an experience account and a
        // group id is present.
        if (!AppState.vipFlag || ViewUtil.isExperienceAccount() || TextUtils.isEmpty(groupId)) {
            return;
        }

        final SharedPreferences spcompany = DaggerApplication.getInstance().getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE);
        String lastSyncInfo = spcompany.getString("lastSynInfo", "");
        // The marker is the formatted date joined with owner, store and group ids. Any change in
        // the date or ids gives a new marker, which triggers a sync.
        final String syncInfo = DateFormats.dateFormat.format(System.currentTimeMillis()) + ownerId + storeId + groupId;
        // The marker is written only after a successful item save. Calls made before that, or
        // after a failure, pass this check again and start another sync.
        if (!syncInfo.equals(lastSyncInfo)) {
            try {
                syncCategories(context, groupId, sp);
                // Category sync runs independently and does not affect the marker, so a failed
                // category sync is not retried the same day once items have synced.
                syncGoodsItems(context, storeId, groupId, ownerId, new SyncCallback() {
                    @Override
                    public void onComplete() {
                        SharedPreferences.Editor editor = spcompany.edit();
                        editor.putString("lastSynInfo", syncInfo);
                        editor.apply();
                    }

                    @Override
                    public void onFailure(String result) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    public static SpannableStringBuilder buildSpannableGoodsInfo(String packingQuantity, String accessoryUnit, String goodsName, String saleUnit, String salePackingUnit, String baseAccessoryUnitRatio) {
        SpannableStringBuilder goodsInfo = new SpannableStringBuilder();
        // Example: name "X", quantity "500", accessory "ml", sale unit "bottle" gives "X(500
        // ml/bottle)". A non-empty salePackingUnit "box" with ratio "12" appends " <separator> 12
        // bottle/box" before the closing bracket. Here packingQuantity is shown as passed,
        // unformatted.
        if (!isEitherEmpty(packingQuantity, accessoryUnit)) {
            goodsInfo.append(goodsName)
                    .append("(")
                    .append(packingQuantity)
                    .append(" ")
                    .append(accessoryUnit)
                    .append("/")
                    .append(saleUnit);
            if (!TextUtils.isEmpty(salePackingUnit)) {
                goodsInfo.append(" ")
                        .append(NumberFormatUtil.getSeparator())
                        .append(" ")
                        .append(baseAccessoryUnitRatio)
                        .append(" ")
                        .append(saleUnit)
                        .append("/")
                        .append(salePackingUnit);
            }
            goodsInfo.append(")");
        } else {
            goodsInfo.append(goodsName);
            if (!TextUtils.isEmpty(saleUnit)) {
                // Reached when quantity or accessory unit is empty. The quantity still goes
                // through formatQuantity and is placed directly before the sale unit with no
                // space.
                String str = "(" + NumberFormatUtil.formatQuantity(packingQuantity) + saleUnit + ")";
                goodsInfo.append(str);
            }
        }
        return goodsInfo;
    }

    public static boolean isPackingUnitMissing(GoodsItemBean item) {
        return isEitherEmpty(item.getPackingQuantity(), item.getAccessoryUnit());
    }

    public static boolean isPesticide(String category) {
        return !TextUtils.isEmpty(category) && (category.contains("nongyao") || category.contains("农药"));
    }

    public static boolean isPesticideItem(String thirdCategoryName, String secondCategoryName) {
        return isPesticide(thirdCategoryName) || isPesticide(secondCategoryName);
    }

    public static boolean isEitherEmpty(String packingQuantity, String accessoryUnit) {
        return TextUtils.isEmpty(packingQuantity) || TextUtils.isEmpty(accessoryUnit);
    }

    public static boolean isRestrictedPesticide(String thirdCategoryName, String secondCategoryName) {
        return StoreManager.isShanghaiOrGuangdong() && isPesticideItem(thirdCategoryName, secondCategoryName);
    }

    public static CharSequence buildGoodsSpec(String packingQuantity, String accessoryUnit, String goodsName, String saleUnit, String accessoryUnitSpec, String baseAccessoryUnitRatio) {
        StringBuffer spec = new StringBuffer();
        // Same layout as buildSpannableGoodsInfo, but the quantity is formatted, the separator is
        // a fixed " × ", the extra part depends on accessoryUnitSpec, and the fallback shows only
        // "(saleUnit)" with no quantity.
        if (!isEitherEmpty(packingQuantity, accessoryUnit)) {
            spec.append(goodsName)
                    .append("(")
                    .append(NumberFormatUtil.formatQuantity(packingQuantity))
                    .append(" ")
                    .append(accessoryUnit)
                    .append("/")
                    .append(saleUnit);
            if (!TextUtils.isEmpty(accessoryUnitSpec)) {
                spec.append(" × ")
                        .append(baseAccessoryUnitRatio)
                        .append(" ")
                        .append(saleUnit)
                        .append("/")
                        .append(accessoryUnitSpec);
            }
            spec.append(")");
        } else {
            spec.append(goodsName);
            if (!TextUtils.isEmpty(saleUnit)) {
                spec.append("(").append(saleUnit).append(")");
            }
        }
        return spec;
    }

    public static CharSequence buildPriceText(String packingQuantity, String accessoryUnit, String price, String totalNum, String primaryUnit, String bulkUnit, int saleUnitType) {

        StringBuffer priceBuffer = new StringBuffer();
        // With unit detail, the chosen sale unit is shown after both price and quantity, e.g.
        // "10.00 元/bottle × 2 bottle". The exact digits depend on NumberFormatUtil.
        if (!isEitherEmpty(packingQuantity, accessoryUnit)) {
            String saleUnit = getSaleUnit(saleUnitType, primaryUnit, accessoryUnit, bulkUnit);
            priceBuffer.append(NumberFormatUtil.formatPrice(price))
                    .append(" 元")
                    .append("/")
                    .append(saleUnit)
                    .append(" × ")
                    .append(NumberFormatUtil.formatQuantity(totalNum))
                    .append(" ")
                    .append(saleUnit);
        } else {
            // Without unit detail, totalNum is appended as passed, with no formatting and no unit.
            priceBuffer.append(NumberFormatUtil.formatPrice(price))
                    .append(" 元")
                    .append(" × ")
                    .append(totalNum);
        }
        return priceBuffer;
    }

    /**
     * 按所选单位换算单价和数量后生成价格文本
     */
    public static CharSequence buildPriceWithConversion(String packingQuantity, String accessoryUnit, String price, String totalNum, String primaryUnit, String bulkUnit, String rate, int saleUnitType) {
        StringBuffer priceBuffer = new StringBuffer();
        if (!isEitherEmpty(packingQuantity, accessoryUnit)) {
            String saleUnit = getSaleUnit(saleUnitType, primaryUnit, accessoryUnit, bulkUnit);
            String showTotalNum = NumberFormatUtil.formatQuantity(totalNum);
            String showPrice = price;
            try {
                // Mode 1 sells by accessory unit: price is divided by packingQuantity and quantity
                // is multiplied by it. Example: price 10 and packing 500 give 0.02 per unit, and
                // quantity 2 becomes 1000.
                if (saleUnitType == 1) {
                    showPrice = NumberFormatUtil.formatPrice(BigDecimalUtil.divide3(price, packingQuantity));
                    showTotalNum = NumberFormatUtil.formatQuantity(BigDecimalUtil.multiply3(showTotalNum, packingQuantity));
                } else if (saleUnitType == 2) {
                    showPrice = NumberFormatUtil.formatPrice(BigDecimalUtil.multiply3(price, rate));
                    showTotalNum = NumberFormatUtil.formatQuantity(BigDecimalUtil.divide3(showTotalNum, rate));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            priceBuffer.append(NumberFormatUtil.formatPrice(showPrice))
                    .append(" 元")
                    .append("/")
                    .append(saleUnit)
                    .append(" × ")
                    .append(showTotalNum)
                    .append(" ")
                    .append(saleUnit);
        } else {
            priceBuffer.append(NumberFormatUtil.formatPrice(price))
                    .append(" 元")
                    .append(" × ")
                    .append(totalNum);
        }
        return priceBuffer;
    }

    public static String getSaleUnit(int saleUnitType, String primaryUnit, String accessoryUnit, String bulkUnit) {
        // Mode 0 and any unknown mode use primaryUnit. Mode 2 returns the text passed as
        // bulkUnit.
        switch (saleUnitType) {
            case 0:
                return primaryUnit;
            case 1:
                return accessoryUnit;
            case 2:
                return bulkUnit;
        }
        return primaryUnit;
    }

    public static CharSequence buildSubtotal(String price, String saleCount) {
        // BigDecimal keeps exact decimal digits, e.g. "2.50" × "3" gives 7.50. A null or
        // non-numeric argument throws instead of producing text.
        BigDecimal subtotal = new BigDecimal(price).multiply(new BigDecimal(saleCount));
        StringBuffer priceBuffer = new StringBuffer();
        priceBuffer.append("小计: ")
                .append(NumberFormatUtil.formatPrice(subtotal.toString()))
                .append(" 元");
        return priceBuffer;
    }

    /**
     * 加载商品列表，先按关键字搜索，无结果时尝试按追溯码前缀搜索
     *
     * @param context 上下文
     * @param keyword 搜索关键字（或包含追溯码的文本）
     * @return 匹配的商品列表
     */
    public static List<GoodsItemBean> loadGoodsItems(Context context, String keyword) {
        List<GoodsItemBean> goodsItems = AreaRepository.getInstance(context).searchGoodsItems(keyword);
        // The trace-code fallback runs only when the keyword search finds nothing, and then
        // keyword must not be null because Pattern.matcher rejects null.
        if (CollectionUtil.isEmpty(goodsItems)) {
            String traceCode = GoodsCategoryCache.extractTraceCode(keyword);
            if (!TextUtils.isEmpty(traceCode) && traceCode.length() == 32) {
                // Only the first 11 characters of the trace code are used for the lookup.
                String traceCodePrefix = traceCode.substring(0, 11);
                goodsItems = AreaRepository.getInstance(context).findGoodsItemsByCodePrefix(traceCodePrefix);
                if (CollectionUtil.isEmpty(goodsItems)) {
                    // The second prefix lookup runs only when the first returns nothing. If
                    // neither finds a match, the empty result is returned as is.
                    goodsItems = AreaRepository.getInstance(context).findGoodsItemsByCodePrefixFallback(traceCodePrefix);
                }
            }
        }
        return goodsItems;
    }
}
