/*
 * Keeps process-wide static copies of the goods category tree: one parsed from a bundled asset
 * file and one fetched from the server, plus helpers that read them. Each load method fills its
 * static lists and holds its volatile flag true only while it runs. findThirdCategoryName reads
 * only the asset copy, so it returns "" until loadAssetCategories has succeeded. A shared regex
 * finds 32-digit trace codes in text; it is used to extract them, test for them and fill them in
 * on goods items. addAllOptions builds a display tree with synthetic "all" entries and rewrites
 * the third-level lists of the category it is given.
 */
package com.example.kingnew.basis.goodsitem;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.example.kingnew.DaggerApplication;
import com.example.kingnew.javabean.FirstCategories;
import com.example.kingnew.javabean.SecondCategories;
import com.example.kingnew.javabean.ThridCategories;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.kingnew.dian.GoodsItemBean;

import org.json.JSONObject;

/**
 * @描述 商品分类数据的内存缓存
 */
public class GoodsCategoryCache {

    /** 一级分类（含子分类） */
    public static List<FirstCategories> remoteCategories;
    /** 资产一级分类 */
    public static List<FirstCategories> assetCategories;
    /** 远程二级分类 */
    public static List<SecondCategories> remoteSubCategories;
    /** 资产二级分类 */
    public static List<SecondCategories> assetSubCategories;

    /**
     * Set true on entry and reset in a finally block, so they only show that a load is in
     * progress. They do not lock anything: two threads can still run the same load at once.
     */
    public static volatile boolean remoteLoading = false;
    public static volatile boolean assetLoading = false;

    /** 农品追溯码格式: 1/2/3开头 + 31位数字 */
    public static Pattern traceCodePattern = Pattern.compile("[123][0-9]{31}");

    private GoodsCategoryCache() {
    }

    /**
     * 同时加载两套分类（远程 + 资产）
     *
     * @throws Exception 加载过程可能抛出的异常
     */
    public static void loadCategories() throws Exception {
        // Assets load first, so if reading or parsing the asset file throws, the remote request is
        // never made and the exception reaches the caller.
        loadAssetCategories();
        loadRemoteCategories();
    }

    /**
     * 从 assets 目录读取资产分类 JSON
     *
     * @return 资产一级分类列表
     * @throws Exception 读取文件可能抛出的异常
     */
    public static List<FirstCategories> loadAssetCategories() throws Exception {
        assetLoading = true;
        try {
            // The asset file is read only while the cached list is empty. A later call returns the
            // same list without touching the file, so the file is read at most once per process
            // unless the list is cleared.
            if (CollectionUtil.isEmpty(assetCategories)) {
                BufferedReader bufferedReader = null;
                StringBuilder stringBuilder = new StringBuilder();
                String fileName;
                if ("release".equals("release") &&
                        "https://app.storefront.example:443".equals("https://app.storefront.example:443")) {
                    fileName = "category_product.txt";
                } else {
                    fileName = "category_ali.txt";
                }
                try {
                    //打开资源assets
                    InputStream inputStream = DaggerApplication.appContext.getResources().getAssets().open(fileName);
                    bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    // readLine drops line breaks, so the lines are joined with nothing between
                    // them. This is harmless for JSON but would join tokens split across lines.
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                } catch (IOException e) {
                    // A read failure is only printed. The builder is then empty or partial, and
                    // the JSONObject constructor below throws instead, so the caller still sees an
                    // exception.
                    e.printStackTrace();
                } finally {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                }
                String json = stringBuilder.toString();
                JSONObject jsonObject = new JSONObject(json);
                Gson gson = new Gson();
                assetCategories = gson.fromJson(jsonObject.getJSONArray("categorys").toString(), new TypeToken<List<FirstCategories>>() {
                }.getType());
                if (!CollectionUtil.isEmpty(assetCategories)) {
                    // Only the first top-level category's subcategories are kept as the asset
                    // second-level list; any further top-level categories are ignored for lookups.
                    assetSubCategories = assetCategories.get(0).getSubCategorys();
                }
            }
        } finally {
            assetLoading = false;
        }
        return assetCategories;
    }

    /**
     * 从远程 API 加载分类数据
     *
     * @return 远程一级分类列表
     * @throws Exception 网络请求可能抛出的异常
     */
    public static List<FirstCategories> loadRemoteCategories() throws Exception {
        remoteLoading = true;
        try {
            JSONObject postData = new JSONObject();
            postData.put("groupId", AppState.groupId);
            //通过服务端接口获取分类集合 get-all-categories-with-app
            Object response = AppState.apiClient.invoke("goodscategory", "get-all-categories-with-app", postData);
            String serialize = response.toString();
            JSONObject jsonObject = new JSONObject(serialize);
            Gson gson = new Gson();
            remoteCategories = gson.fromJson(jsonObject.getJSONArray("categorys").toString(), new TypeToken<List<FirstCategories>>() {
            }.getType());
            // Starts as an empty list so it is non-null even when the server returns no
            // categories. It is then replaced by the first top-level category's children.
            remoteSubCategories = new ArrayList<>();
            if (!CollectionUtil.isEmpty(remoteCategories)) {
                remoteSubCategories = remoteCategories.get(0).getSubCategorys();
            }
        } finally {
            remoteLoading = false;
        }
        return remoteCategories;
    }

    /**
     * 根据二级品类名称查找三级品类名称
     *
     * @param secondCategoryName 二级品类名称
     * @param thirdCategoryName  三级品类名称
     * @return 找到的三级品类名称，未找到返回空字符串
     */
    public static String findThirdCategoryName(@NonNull String secondCategoryName, @NonNull String thirdCategoryName) {
        // Both parameters are matched against descriptions, and the third category's name is
        // returned. The first matching pair wins. If a second-level description repeats, the loop
        // goes on to the next match when the first has no matching child.
        if (!CollectionUtil.isEmpty(assetSubCategories)) {
            for (SecondCategories categories : assetSubCategories) {
                if (categories.getDescription().equals(secondCategoryName)) {
                    List<ThridCategories> subCategorys = categories.getSubCategorys();
                    if (!CollectionUtil.isEmpty(subCategorys)) {
                        for (ThridCategories thridCategories : subCategorys) {
                            if (thridCategories.getDescription().equals(thirdCategoryName)) {
                                return thridCategories.getName();
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * 从追溯码文本中提取追溯码
     *
     * @param text 包含追溯码的文本
     * @return 追溯码，未找到返回空字符串
     */
    public static String extractTraceCode(String text) {
        // Pattern.matcher throws NullPointerException on null text, so callers must pass a
        // non-null string. In a longer digit run the first position that starts with 1, 2 or 3 and
        // has 31 digits after it is returned.
        Matcher matcher = traceCodePattern.matcher(text);
        // Only the first match is returned. A match is always 32 characters long.
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * 检查文本中是否包含农品追溯码
     *
     * @param text 待检查的文本
     * @return true 表示包含追溯码
     */
    public static boolean hasTraceCode(String text) {
        Matcher matcher = traceCodePattern.matcher(text);
        return matcher.find();
    }

    /**
     * 填充 GoodsItemBean 的追溯码字段
     * 遍历商品列表，从 qrCode 中提取追溯码并设置到 traceCode 字段
     *
     * @param goodsItemBeans 商品列表
     */
    public static void fillTraceCodes(List<GoodsItemBean> goodsItemBeans) {
        if (!CollectionUtil.isEmpty(goodsItemBeans)) {
            for (GoodsItemBean itemBean : goodsItemBeans) {
                // Only items that have a QR code but no trace code yet are touched. If the QR code
                // holds no match, the trace code is set to "" and the item is checked again on the
                // next call.
                if (!TextUtils.isEmpty(itemBean.getQrCode()) && TextUtils.isEmpty(itemBean.getTraceCode())) {
                    itemBean.setTraceCode(extractTraceCode(itemBean.getQrCode()));
                }
            }
        }
    }

    /**
     * 在分类列表前添加"全部"选项
     * 为每个子分类添加"全部xxx"条目，并在顶层添加"全部分类"选项
     *
     * @param originalCategory 原始一级分类
     * @return 添加了"全部"选项后的分类
     */
    public static FirstCategories addAllOptions(FirstCategories originalCategory) {
        if (originalCategory == null) {
            return null;
        }
        List<SecondCategories> secondCategories = originalCategory.getSubCategorys();
        List<ThridCategories> allThirdCategories = new ArrayList<>();

        // Each second-level category gets its own list: a leading "all" entry with id "1" that
        // copies the subcategory's name, then its existing children. Example: "A" with [x, y]
        // becomes ["全部A", x, y].
        if (!CollectionUtil.isEmpty(secondCategories)) {
            for (SecondCategories subCategory : secondCategories) {
                ThridCategories thridCategories = new ThridCategories();
                thridCategories.setCategoryId("1");
                thridCategories.setDescription("全部" + subCategory.getDescription());
                thridCategories.setName(subCategory.getName());
                List<ThridCategories> subCategoryThirds = new ArrayList<>();
                // A subcategory described as "其他" gets no leading "all" entry.
                if (!"其他".equals(subCategory.getDescription())) {
                    subCategoryThirds.add(thridCategories);
                }
                if (!CollectionUtil.isEmpty(subCategory.getSubCategorys())) {
                    Iterator<ThridCategories> iterator = subCategory.getSubCategorys().iterator();
                    while (iterator.hasNext()) {
                        // Every child whose id is "1" is removed, including entries added by an
                        // earlier call, so repeated calls do not stack "all" entries. This edits
                        // the original child list in place.
                        if (iterator.next().getCategoryId().equals("1")) {
                            iterator.remove();
                        }
                    }
                    subCategoryThirds.addAll(subCategory.getSubCategorys());
                }
                // Replaces the subcategory's list on the original object, so the input category is
                // changed as well as used for the result.
                subCategory.setSubCategorys(subCategoryThirds);
            }
        }
        ThridCategories thridCatetories = new ThridCategories();
        thridCatetories.setCategoryId("0");
        thridCatetories.setName("all");
        thridCatetories.setDescription("全部分类");

        allThirdCategories.add(thridCatetories);
        // Builds the flattened list for the top-level "全部" tab: the "全部分类" entry with id "0", then
        // every child of every subcategory, including the per-subcategory "all" entries added
        // above.
        if (secondCategories != null && secondCategories.size() > 0) {
            for (SecondCategories secondCategories1 : secondCategories) {
                List<ThridCategories> thridCategories = secondCategories1.getSubCategorys();
                if (thridCategories != null && thridCategories.size() > 0) {
                    allThirdCategories.addAll(thridCategories);
                }
            }
        }
        SecondCategories secondCategory = new SecondCategories();
        secondCategory.setCategoryId("0");
        secondCategory.setName("");
        secondCategory.setDescription("全部");
        secondCategory.setSubCategorys(allThirdCategories);

        List<SecondCategories> secondCategoriesWithAll = new ArrayList<>();
        secondCategoriesWithAll.add(secondCategory);
        // The result lists the synthetic "全部" second-level category first, followed by the same
        // SecondCategories objects as the input. No copies are made.
        if (secondCategories != null) {
            secondCategoriesWithAll.addAll(secondCategories);
        }

        // A new top-level object carries over id, name and description but no other fields of the
        // original.
        FirstCategories categoryWithAll = new FirstCategories();
        categoryWithAll.setCategoryId(originalCategory.getCategoryId());
        categoryWithAll.setName(originalCategory.getName());
        categoryWithAll.setDescription(originalCategory.getDescription());

        categoryWithAll.setSubCategorys(secondCategoriesWithAll);

        return categoryWithAll;
    }
}
