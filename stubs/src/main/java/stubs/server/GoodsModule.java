// Stand-in for the app's backend (not available): goods items, goods categories, goods packages (combos) and the look-ups by barcode and trace code.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class GoodsModule extends TradeModule {

    /** The fields of an item the app sends and reads back under the same names. */
    private static final String[] ITEM_KEYS = {"categoryId", "categoryName", "categoryDescription", "name", "description", "manufacturer", "brand",
            "packingQuantity", "primaryUnit", "accessoryUnit", "bulkUnit", "bulkQuantity", "bulkPrice", "salesGuidancePrice", "barCode", "inputCode",
            "qrCode", "traceCode", "registerCode", "stockWarning", "licence"};
    private static final String[] IMAGES = {"one", "two", "three"};
    /** The platform's first and second category levels (name, description), as in the app's asset category_product.txt. */
    private static final String[][] PLATFORM_CATEGORIES = {{"nongzi", "农资"}, {"nongyao", "农药"}, {"feiliao", "肥料"}, {"zhongzi", "种子"}, {"qita", "其他"}};

    @Override
    void register(Map<String, Handler> routes) {
        routes.put("goodsitem/add-item-with-app-v440", r -> map("itemId", saveItem(r, null).get("itemId").getAsLong()));
        routes.put("goodsitem/add-item-with-app-v380", r -> saveItem(r, null));
        routes.put("goodsitem/update-item-with-app-v440", r -> map("itemId", saveItem(r, item(r, r.lng("itemId"))).get("itemId").getAsLong()));
        routes.put("goodsitem/update-status", this::updateStatus);
        routes.put("goodsitem/delete-item-with-app", this::deleteItem);
        routes.put("goodsitem/get-all-items-with-page", this::items);
        routes.put("goodsitem/get-items-by-group-category", this::items);
        routes.put("goodsitem/get-goods-items-by-group-supplier-distinct", this::items);
        routes.put("goodsitem/get-goods-items-by-group-supplier-distinct-py", this::items);
        routes.put("goodsitem/copy-store-items", this::copyItems);
        routes.put("goodsitem/check-goods-info-by-code", this::byCode);
        routes.put("goodsitem/get-register-info", this::byTraceCode);
        routes.put("goodsitem/get-chain-company-goods", this::chainGoods);
        routes.put("goodsitem/import-chain-company-goods", r -> {
            copy(r, r.lng("chainCompanyId"), group(r), r.str("chainGoodsIds"));
            return map("code", "200", "message", "");
        });
        routes.put("goodscategory/get-categories-with-app", r -> map("categorys", tree(r)));
        routes.put("goodscategory/get-all-categories-with-app", r -> map("categorys", tree(r)));
        routes.put("goodscategory/add-category", this::addCategory);
        routes.put("goodscategory/delete-category-with-app", this::deleteCategory);
        routes.put("goodspackage/add-goods-package", r -> savePackage(r, new JsonObject()));
        routes.put("goodspackage/update-goods-package", r -> savePackage(r, pack(r)));
        routes.put("goodspackage/update-goods-package-status", this::packageStatus);
        routes.put("goodspackage/get-goods-package-detail", r -> code200(packageJson(r, pack(r), true)));
        routes.put("goodspackage/get-goods-package-list", this::packages);
        routes.put("goodspackage/get-package-item-stock", this::packageStock);
    }

    /** Adds (item null) or updates an item; refuses a second item of the same name and spec (13) or barcode (35). */
    private JsonObject saveItem(Req r, JsonObject item) {
        long g = item == null ? group(r) : lng(item, "groupId");
        String spec = r.str("packingQuantity") + "|" + r.str("accessoryUnit") + "|" + r.str("primaryUnit");
        for (JsonObject o : t(r).rows("items", g)) {
            if (o == item) continue;
            if (str(o, "name").equals(r.str("name")) && spec.equals(str(o, "packingQuantity") + "|" + str(o, "accessoryUnit") + "|" + str(o, "primaryUnit"))) {
                throw new ApiError(13, "新增商品失败,商品名称、包装规格不能重复");
            }
            if (!r.str("inputCode").isEmpty() && r.str("inputCode").equals(str(o, "inputCode"))) throw new ApiError(35, "条码已存在");
        }
        if (item == null) {
            item = new JsonObject();
            item.addProperty("itemId", r.db.nextId());
            item.addProperty("groupId", g);
            item.addProperty("createDate", System.currentTimeMillis());
            t(r).table("items").add(item);
        }
        for (String key : ITEM_KEYS) item.addProperty(key, r.str(key));
        item.addProperty("goodsName", r.str("name"));
        item.addProperty("price", r.str("salesGuidancePrice"));
        item.addProperty("status", r.str("status").isEmpty() ? "1" : r.str("status"));
        for (String n : IMAGES) {
            long id = r.lng(n + "ImageId");
            item.addProperty(n + "ImageId", id);
            item.addProperty(n + "ImageUrl", id == 0 ? "" : ImageModule.url(r, id));
        }
        return item;
    }

    /** status 1 enables, 0 disables. */
    private Object updateStatus(Req r) {
        item(r, r.lng("itemId")).addProperty("status", r.str("status"));
        return success();
    }

    /** An item that has been in any bill cannot be deleted. */
    private Object deleteItem(Req r) {
        JsonObject item = item(r, r.lng("itemId"));
        for (TradeStore.Move m : t(r).moves) {
            if (m.itemId == lng(item, "itemId")) throw new ApiError(20, "me.kingnew.portlet.bussines.GoodsItemDeleteException");
        }
        t(r).table("items").remove(item);
        return success();
    }

    /** The group's items, oldest first: status 1 enabled only, 0 disabled only, else all; by categoryId, supplierId or keyword when sent. */
    private Object items(Req r) {
        List<JsonObject> list = new ArrayList<>();
        String status = r.str("status"), category = r.str("categoryId");
        long supplier = r.lng("supplierId");
        for (JsonObject o : t(r).rows("items", group(r))) {
            if ((status.equals("1") || status.equals("0")) && !status.equals(str(o, "status"))) continue;
            if (!category.isEmpty() && !category.equals("0") && !inCategory(r, o, category)) continue;
            if (supplier != 0 && !boughtFrom(r, lng(o, "itemId"), supplier)) continue;
            if (!has(str(o, "name") + "|" + str(o, "inputCode") + "|" + spell(str(o, "name")), r.str("keyword"))) continue;
            list.add(0, o);
        }
        return page(list, r.integer("start"), r.params.containsKey("pageSize") ? r.integer("pageSize") : 0);
    }

    /** Whether the item's category is the given one or lies under it. */
    static boolean inCategory(Req r, JsonObject item, String categoryId) {
        for (JsonObject c = t(r).row("categories", "categoryId", lng(item, "categoryId")); c != null; c = t(r).row("categories", "categoryId", lng(c, "parentCategoryId"))) {
            if (str(c, "categoryId").equals(categoryId)) return true;
        }
        return str(item, "categoryId").equals(categoryId);
    }

    static boolean boughtFrom(Req r, long itemId, long supplierId) {
        for (JsonObject o : t(r).table("purchases")) {
            if (!active(o) || lng(o, "supplierId") != supplierId) continue;
            for (JsonElement l : o.getAsJsonArray("goods")) if (lng(l.getAsJsonObject(), "itemId") == itemId) return true;
        }
        return false;
    }

    /** Copies the items (itemIds) of another of the user's stores (fromGroupId) into this one (toGroupId). */
    private Object copyItems(Req r) {
        copy(r, r.lng("fromGroupId"), r.lng("toGroupId"), r.str("itemIds"));
        return success();
    }

    /** Whether the group has an item of the same name and spec. */
    private static boolean known(Req r, long groupId, JsonObject from) {
        boolean known = false;
        for (JsonObject o : t(r).rows("items", groupId)) {
            known |= (str(o, "name") + "|" + str(o, "packingQuantity") + "|" + str(o, "accessoryUnit") + "|" + str(o, "primaryUnit"))
                    .equals(str(from, "name") + "|" + str(from, "packingQuantity") + "|" + str(from, "accessoryUnit") + "|" + str(from, "primaryUnit"));
        }
        return known;
    }

    /** Copies the items named in ids ("[1, 2]") from one group into another, skipping those it has by name and spec. */
    private static void copy(Req r, long fromGroupId, long to, String ids) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+").matcher(ids);
        while (m.find()) {
            JsonObject from = t(r).row("items", "itemId", Long.parseLong(m.group()));
            if (from == null || lng(from, "groupId") != fromGroupId || known(r, to, from)) continue;
            JsonObject o = from.deepCopy();
            o.addProperty("itemId", r.db.nextId());
            o.addProperty("groupId", to);
            o.addProperty("createDate", System.currentTimeMillis());
            o.addProperty("categoryId", "");
            t(r).table("items").add(o);
        }
    }

    /** The head office's goods (the items of the store chainCompanyId names), page by page; exist 1 where the asking group has the item. */
    private Object chainGoods(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject o : t(r).rows("items", r.lng("chainCompanyId"))) {
            if (!has(str(o, "name") + "|" + str(o, "barCode"), r.str("keywords"))) continue;
            String spec = str(o, "packingQuantity").isEmpty() || str(o, "accessoryUnit").isEmpty() ? "" : str(o, "packingQuantity") + str(o, "accessoryUnit") + "/" + str(o, "primaryUnit");
            list.add(map("chainGoodsId", lng(o, "itemId"), "goodsName", str(o, "name"), "spec", spec, "barcode", str(o, "barCode"),
                    "bigPrice", str(o, "bulkUnit").isEmpty() ? "" : str(o, "bulkPrice"), "smallPrice", str(o, "price"), "exist", known(r, group(r), o) ? 1 : 0));
        }
        int size = r.integer("pageSize");
        return map("code", 200, "message", "", "data", map("chainGoodsList", page(list, (r.integer("page") - 1) * size, size), "categorys", new ArrayList<>()));
    }

    /** Goods data by barcode: what any store keeps under that code. */
    private Object byCode(Req r) {
        String code = r.str("inputCode");
        for (JsonObject o : t(r).table("items")) {
            if (code.isEmpty() || !code.equals(str(o, "inputCode")) && !code.equals(str(o, "barCode"))) continue;
            String spec = str(o, "packingQuantity").isEmpty() || str(o, "accessoryUnit").isEmpty() ? "" : str(o, "packingQuantity") + str(o, "accessoryUnit") + "/" + str(o, "primaryUnit");
            return map("flag", true, "goodsInfo", map("name", str(o, "name"), "manufacturer", str(o, "manufacturer"), "spec", spec),
                    "packingQuantity", str(o, "packingQuantity"), "accessoryUnit", str(o, "accessoryUnit"), "primaryUnit", str(o, "primaryUnit"));
        }
        return map("flag", false);
    }

    /** Registration data by trace code or by the registration code itself (the app sends a typed one as traceCode): what any store keeps under that code. */
    private Object byTraceCode(Req r) {
        String code = r.str("traceCode");
        for (JsonObject o : t(r).table("items")) {
            if (code.isEmpty() || !code.equals(str(o, "traceCode")) && !code.equals(str(o, "registerCode")) || str(o, "registerCode").isEmpty()) continue;
            return map("result", true, "data", map("registry", str(o, "registerCode"), "company_name", str(o, "manufacturer"), "name", str(o, "name"),
                    "pesticide_type", str(o, "categoryDescription"), "total_content", "", "packingQuantity", str(o, "packingQuantity"),
                    "accessoryUnit", str(o, "accessoryUnit"), "primaryUnit", str(o, "primaryUnit"), "bulkQuantity", str(o, "bulkQuantity"), "bulkUnit", str(o, "bulkUnit")));
        }
        return map("result", false);
    }

    /** The group's categories; a new group starts with the platform's first and second levels. */
    private static List<JsonObject> categories(Req r, long g) {
        List<JsonObject> rows = t(r).rows("categories", g);
        if (rows.isEmpty()) {
            long first = 0;
            for (String[] c : PLATFORM_CATEGORIES) {
                JsonObject o = category(r, g, first, c[0], c[1]);
                if (first == 0) first = lng(o, "categoryId");
            }
            rows = t(r).rows("categories", g);
        }
        return rows;
    }

    private static JsonObject category(Req r, long g, long parent, String name, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("categoryId", String.valueOf(r.db.nextId()));
        o.addProperty("groupId", g);
        o.addProperty("parentCategoryId", parent);
        o.addProperty("name", name);
        o.addProperty("description", description);
        t(r).table("categories").add(o);
        return o;
    }

    /** First → second → third levels, each under subCategorys. */
    private static JsonArray tree(Req r) {
        return children(categories(r, group(r)), 0);
    }

    private static JsonArray children(List<JsonObject> rows, long parent) {
        JsonArray list = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject c = rows.get(i);
            if (lng(c, "parentCategoryId") != parent) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"categoryId", "name", "description"}) o.add(k, c.get(k));
            JsonArray sub = children(rows, lng(c, "categoryId"));
            o.add("subCategorys", sub);
            list.add(o);
        }
        return list;
    }

    private Object addCategory(Req r) {
        long g = group(r), parent = r.lng("parentCategoryId");
        boolean found = false;
        for (JsonObject c : categories(r, g)) {
            found |= lng(c, "categoryId") == parent;
            if (lng(c, "parentCategoryId") == parent && str(c, "name").equals(r.str("name")) && str(c, "description").equals(r.str("description"))) {
                throw new ApiError(41, "类别已存在");
            }
        }
        if (!found) throw new ApiError(-1, "上级分类不存在");
        JsonObject c = category(r, g, parent, r.str("name"), r.str("description"));
        return map("categoryId", str(c, "categoryId"), "name", str(c, "name"), "description", str(c, "description"));
    }

    /** Success is an answer with neither result nor error; a category in use stays. */
    private Object deleteCategory(Req r) {
        JsonObject c = t(r).row("categories", "categoryId", r.lng("categoryId"));
        if (c == null) throw new ApiError(-1, "分类不存在");
        for (JsonObject o : t(r).table("items")) {
            if (inCategory(r, o, str(c, "categoryId"))) throw new ApiError(25, "me.kingnew.portlet.bussines.DeleteCategoryException");
        }
        for (JsonObject o : t(r).table("categories")) {
            if (lng(o, "parentCategoryId") == lng(c, "categoryId")) throw new ApiError(25, "me.kingnew.portlet.bussines.DeleteCategoryException");
        }
        t(r).table("categories").remove(c);
        return null;
    }

    private static JsonObject pack(Req r) {
        JsonObject p = t(r).row("packages", "packageId", r.lng("packageId"));
        if (p == null) throw new ApiError(-1, "套餐不存在");
        return p;
    }

    /** goodsItems: [{itemId, bagSale, price, quantity}], quantity per package in the line's unit. */
    private Object savePackage(Req r, JsonObject p) {
        if (!p.has("packageId")) {
            p.addProperty("packageId", r.db.nextId());
            p.addProperty("groupId", group(r));
            p.addProperty("status", 1);
            t(r).table("packages").add(p);
        } else {
            p.addProperty("status", r.integer("status") == 2 ? 2 : 1);
        }
        JsonArray goods = array(r.str("goodsItems"));
        for (JsonElement e : goods) item(r, lng(e.getAsJsonObject(), "itemId"));
        p.addProperty("packageName", r.str("packageName"));
        p.addProperty("note", r.str("note"));
        p.add("goodsItems", goods);
        for (String k : new String[]{"totalPrice", "packagePrice", "discountAmount"}) p.add(k, money(dec(r, k)));
        return code200(map("packageId", lng(p, "packageId")));
    }

    /** status 1 on sale, 2 off sale, 0 deletes. */
    private Object packageStatus(Req r) {
        JsonObject p = pack(r);
        if (r.integer("status") == 0) t(r).table("packages").remove(p);
        else p.addProperty("status", r.integer("status") == 2 ? 2 : 1);
        return code200(map("packageId", lng(p, "packageId")));
    }

    /** A package as the app reads it; its status is 3 (on) or 4 (off) while one of its goods is disabled or deleted. */
    static JsonObject packageJson(Req r, JsonObject p, boolean withGoods) {
        JsonArray goods = new JsonArray();
        StringBuilder names = new StringBuilder();
        boolean broken = false;
        for (JsonElement e : p.getAsJsonArray("goodsItems")) {
            JsonObject in = e.getAsJsonObject(), item = t(r).row("items", "itemId", lng(in, "itemId"));
            JsonObject o = new JsonObject();
            for (String k : new String[]{"itemId", "bagSale", "price", "quantity"}) o.add(k, in.get(k));
            o.add("subtotal", money(dec(in, "price").multiply(dec(in, "quantity"))));
            if (item != null) {
                for (String k : new String[]{"categoryName", "categoryDescription", "packingQuantity", "primaryUnit", "accessoryUnit", "bulkUnit", "bulkQuantity", "status"}) o.add(k, item.get(k));
                o.add("goodsName", item.get("name"));
                o.addProperty("batchNumber", StockModule.batch(r, lng(in, "itemId")));
            } else {
                o.addProperty("status", "0");
            }
            broken |= !"1".equals(str(o, "status"));
            names.append(names.length() == 0 ? "" : "、").append(str(o, "goodsName"));
            goods.add(o);
        }
        JsonObject out = new JsonObject();
        for (String k : new String[]{"packageId", "packageName", "packagePrice", "totalPrice", "discountAmount", "note"}) out.add(k, p.get(k));
        out.addProperty("status", lng(p, "status") + (broken ? 2 : 0));
        out.addProperty("packageItems", names.toString());
        BigDecimal sold = BigDecimal.ZERO;
        for (JsonObject o : t(r).table("sales")) {
            if (!active(o)) continue;
            for (JsonElement e : o.getAsJsonArray("packages")) {
                if (lng(e.getAsJsonObject(), "packageId") == lng(p, "packageId")) sold = sold.add(dec(e.getAsJsonObject(), "packageQuantity"));
            }
        }
        out.addProperty("count", sold.intValue());
        if (withGoods) out.add("goodsItems", goods);
        return out;
    }

    /** keyword in the name or goods; status "1" only those on sale; page from 1. */
    private Object packages(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : t(r).rows("packages", group(r))) {
            JsonObject o = packageJson(r, p, false);
            if (r.str("status").equals("1") && lng(o, "status") != 1) continue;
            if (has(str(o, "packageName") + "|" + str(o, "packageItems"), r.str("keyword"))) list.add(o);
        }
        int size = r.integer("pageSize");
        return code200(page(list, (Math.max(1, r.integer("page")) - 1) * size, size));
    }

    private Object packageStock(Req r) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : pack(r).getAsJsonArray("goodsItems")) {
            long itemId = lng(e.getAsJsonObject(), "itemId");
            list.add(map("itemId", itemId, "itemIdRepertory", num(t(r).stock(itemId)), "batchNumber", StockModule.batch(r, itemId)));
        }
        return list;
    }
}
