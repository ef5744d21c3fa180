// Stand-in for the app's backend (not available): stock levels and movements, stock adjustments, stocktakes, loss write-offs and stock transfers between stores.
package stubs.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class StockModule extends TradeModule {

    private static final String[] UNIT_KEYS = {"itemId", "categoryName", "packingQuantity", "primaryUnit", "accessoryUnit", "bulkUnit", "bulkQuantity"};

    @Override
    void register(Map<String, Handler> routes) {
        routes.put("goodsstocktake/search-repertory-new-v360", this::search);
        routes.put("goodsstocktake/get-item-repertory", r -> map("itemIdRepertory", t(r).stock(r.lng("itemId")).stripTrailingZeros().toPlainString(), "batchNumber", batch(r, r.lng("itemId"))));
        routes.put("goodsstocktake/get-single-goods-stocktake-detail-v380", this::movements);
        routes.put("goodsstocktake/adjust-repertory-v380", this::adjust);
        routes.put("goodsstocktake/get-adjust-repertory-detail", r -> bill(r, "adjusts", "adjustId", "relationId"));
        routes.put("goodsstocktake/revoke-adjust-repertory", r -> undoBill(r, bill(r, "adjusts", "adjustId", "relationId"), 26, "该商品已有其它操作，不能撤销"));
        routes.put("goodsstocktake/add-goods-stocktake", this::stocktake);
        routes.put("goodsstocktake/get-goods-stocktake-detail", this::stocktakes);
        routes.put("goodsstocktake/get-goods-stocktake-detail-by-id", r -> bill(r, "stocktakes", "stocktakeId", "stocktakeId"));
        routes.put("goodsstocktake/delete-goods-stocktake", this::voidStocktake);
        routes.put("goodsstocktake/allocate-item", this::transfer);
        routes.put("goodsstocktake/get-store-allocate-v400", this::transfers);
        routes.put("goodsstocktake/get-goods-allocate-detail", r -> map("code", "200", "data", transferJson(r, bill(r, "transfers", "allocateId", "allocateId")), "msg", ""));
        routes.put("goodsstocktake/allocate-item-revoker", this::revokeTransfer);
        routes.put("goodsfrmloss/add-goods-frm-loss-with-app", this::loss);
        routes.put("goodsfrmloss/get-goods-frm-loss-detail-by-frmloss-id", r -> bill(r, "losses", "frmLossId", "frmLossId"));
        routes.put("goodsfrmloss/goods-frm-loss-revoke", r -> undoBill(r, bill(r, "losses", "frmLossId", "frmLossId"), 27, "该报损商品已有其它操作，不能撤销"));
        routes.put("goodsfrmloss/get-goods-frm-loss-by-group-company-new", this::losses);
    }

    /** The batch number of the item's latest purchase still standing. */
    static String batch(Req r, long itemId) {
        String batch = "";
        for (TradeStore.Move m : t(r).moves) if (m.itemId == itemId && m.type == 2 && m.status == 0 && !m.batchNumber.isEmpty()) batch = m.batchNumber;
        return batch;
    }

    /** A bill by its id, sent under the key param (or idKey). */
    private static JsonObject bill(Req r, String table, String idKey, String param) {
        JsonObject o = t(r).row(table, idKey, r.lng(r.params.containsKey(param) ? param : idKey));
        if (o == null) throw new ApiError(-1, "单据不存在");
        return o;
    }

    /** A new bill of one item with its units, by the caller. */
    private static JsonObject newBill(Req r, String table, String idKey, JsonObject item) {
        JsonObject o = new JsonObject();
        o.addProperty(idKey, r.db.nextId());
        o.addProperty("groupId", lng(item, "groupId"));
        for (String k : UNIT_KEYS) o.add(k, item.get(k));
        o.add("goodsName", item.get("name"));
        o.addProperty("orderStatus", 1);
        o.addProperty("userName", who(r)[1]);
        o.addProperty("createDate", System.currentTimeMillis());
        t(r).table(table).add(o);
        return o;
    }

    /** Revokes a bill of stock movements unless one of its goods has moved since. */
    private static Object undoBill(Req r, JsonObject bill, int code, String message) {
        long id = bill.get(bill.has("adjustId") ? "adjustId" : bill.has("stocktakeId") ? "stocktakeId" : "frmLossId").getAsLong();
        if (movedSince(r, id)) throw new ApiError(code, message);
        revoke(r, bill);
        bill.addProperty("isRevoked", true);
        undo(r, id);
        return success();
    }

    /** Whether a good of the bill has moved by another bill after it. */
    static boolean movedSince(Req r, long billId) {
        List<TradeStore.Move> moves = t(r).moves;
        for (int i = 0; i < moves.size(); i++) {
            if (moves.get(i).billId != billId) continue;
            for (int j = i + 1; j < moves.size(); j++) {
                TradeStore.Move n = moves.get(j);
                if (n.itemId == moves.get(i).itemId && n.status == 0 && n.billId != billId) return true;
            }
        }
        return false;
    }

    /** An item's stock as the stock screens read it (AllStockBean). */
    static JsonObject stockJson(Req r, JsonObject item) {
        long itemId = lng(item, "itemId");
        BigDecimal stock = t(r).stock(itemId), cost = lastInPrice(r, itemId);
        BigDecimal in = BigDecimal.ZERO, out = BigDecimal.ZERO;
        boolean bought = false;
        for (TradeStore.Move m : t(r).moves) {
            if (m.itemId != itemId || m.status != 0) continue;
            bought |= m.type == 2;
            if (m.type == 2) in = in.add(m.quantity);
            if (m.type == 1) out = out.add(m.quantity);
        }
        JsonObject o = new JsonObject();
        for (String k : new String[]{"itemId", "name", "categoryName", "packingQuantity", "primaryUnit", "accessoryUnit", "bulkUnit", "bulkQuantity", "stockWarning",
                "salesGuidancePrice", "oneImageId", "oneImageUrl", "twoImageId", "twoImageUrl", "threeImageId", "threeImageUrl"}) {
            o.add(k, item.get(k));
        }
        String[] parts = split(stock, item);
        o.addProperty("status", "1".equals(str(item, "status")) ? 1 : 2);
        o.addProperty("repertoryQuantity", stock.stripTrailingZeros().toPlainString());
        o.addProperty("bulkRepertory", parts[0]);
        o.addProperty("primaryRepertory", parts[1]);
        o.addProperty("repertoryPrice", cost.stripTrailingZeros().toPlainString());
        o.addProperty("repertoryCost", money(stock.max(BigDecimal.ZERO).multiply(cost)).getAsString());
        o.addProperty("hasGoodsIn", bought);
        o.addProperty("inquantity", in.stripTrailingZeros().toPlainString());
        o.addProperty("outquantity", out.stripTrailingZeros().toPlainString());
        return o;
    }

    /** Whether an item's stock is at or under its warning level. */
    static boolean warned(Req r, long itemId) {
        JsonObject item = t(r).row("items", "itemId", itemId);
        return item != null && warned(stockJson(r, item));
    }

    /** At or under the warning level (counted in bulk units when the item has one), as the stock list marks it. */
    private static boolean warned(JsonObject stock) {
        BigDecimal warning = dec(stock, "stockWarning"), q = dec(stock, "repertoryQuantity"), bulk = dec(stock, "bulkQuantity");
        if (!str(stock, "bulkUnit").isEmpty() && bulk.signum() > 0) q = q.divide(bulk, 4, RoundingMode.UP);
        return warning.signum() > 0 && warning.compareTo(q) >= 0;
    }

    /** status 1 enabled, 2 disabled; module 0 all, 1 negative stock, 2 at the warning level; orderBy namePY or repertoryQuantity. */
    private Object search(Req r) {
        List<JsonObject> list = new ArrayList<>();
        int negative = 0, warning = 0;
        BigDecimal cost = BigDecimal.ZERO;
        long supplier = r.lng("supplierId");
        String category = r.str("categoryId");
        for (JsonObject item : t(r).rows("items", group(r))) {
            JsonObject s = stockJson(r, item);
            if ((r.integer("status") == 2) != (lng(s, "status") == 2)) continue;
            if (!has(str(item, "name") + "|" + str(item, "inputCode") + "|" + str(item, "manufacturer"), r.str("keywords"))) continue;
            if (!category.isEmpty() && !category.equals("0") && !GoodsModule.inCategory(r, item, category)) continue;
            if (supplier != 0 && !GoodsModule.boughtFrom(r, lng(item, "itemId"), supplier)) continue;
            boolean isNegative = dec(s, "repertoryQuantity").signum() < 0, isWarned = warned(s);
            negative += isNegative ? 1 : 0;
            warning += isWarned ? 1 : 0;
            if (r.integer("module") == 1 && !isNegative || r.integer("module") == 2 && !isWarned) continue;
            cost = cost.add(dec(s, "repertoryCost"));
            list.add(s);
        }
        Comparator<JsonObject> order = r.str("orderBy").equals("repertoryQuantity")
                ? Comparator.comparing(o -> dec(o, "repertoryQuantity")) : Comparator.comparing(o -> spell(str(o, "name")));
        list.sort(r.str("sort").equals("desc") ? order.reversed() : order);
        return map("totalInventoryCost", money(cost).getAsString(), "itemList", page(list, r.integer("start"), r.integer("pageSize")),
                "negativeStockNum", String.valueOf(negative), "stockWarningNum", String.valueOf(warning));
    }

    /** An item's movements, newest first, with its stock. */
    private Object movements(Req r) {
        List<TradeStore.Move> list = new ArrayList<>();
        for (TradeStore.Move m : t(r).moves) if (m.itemId == r.lng("itemId")) list.add(0, m);
        return map("repertoryQuantity", num(t(r).stock(r.lng("itemId"))), "detailList", page(list, r.integer("start"), r.integer("pageSize")));
    }

    /** Sets the stock to adjustQuantity: an adjustment up (21) or down (22) by the difference. */
    private Object adjust(Req r) {
        JsonObject item = item(r, r.lng("itemId"));
        BigDecimal before = t(r).stock(lng(item, "itemId")), after = dec(r, "adjustQuantity");
        if (before.compareTo(after) == 0) throw new ApiError(-1, "实际库存数量等于账面库存数量");
        JsonObject o = newBill(r, "adjusts", "adjustId", item);
        int type = after.compareTo(before) > 0 ? 21 : 22;
        o.addProperty("type", type);
        o.add("beforeQuantity", num(before));
        o.add("afterQuantity", num(after));
        o.addProperty("remarks", r.str("remarks"));
        o.addProperty("createUser", who(r)[1]);
        o.addProperty("isRevoked", false);
        move(r, lng(item, "itemId"), type, lng(o, "adjustId"), after.subtract(before).abs(), BigDecimal.ZERO, lng(o, "createDate"));
        return success();
    }

    /** A counted quantity (checkQuantity, else quantity) of an item: a gain (8), loss (7) or even count (10) against the book stock. */
    private Object stocktake(Req r) {
        JsonObject item = item(r, r.lng("itemId"));
        BigDecimal book = t(r).stock(lng(item, "itemId")), counted = dec(r, r.params.containsKey("checkQuantity") ? "checkQuantity" : "quantity");
        JsonObject o = newBill(r, "stocktakes", "stocktakeId", item);
        int type = counted.compareTo(book) > 0 ? 8 : counted.compareTo(book) < 0 ? 7 : 10;
        o.addProperty("billDate", ms(r, "billDate"));
        o.add("bookQuantity", num(book));
        o.add("checkQuantity", num(counted));
        o.add("differQuantity", num(counted.subtract(book)));
        o.addProperty("stocktakeType", type);
        o.addProperty("type", "0");
        o.addProperty("description", r.str("description"));
        move(r, lng(item, "itemId"), type, lng(o, "stocktakeId"), counted.subtract(book).abs(), BigDecimal.ZERO, lng(o, "billDate"));
        return map("result", "SUCCESS", "stocktakeId", lng(o, "stocktakeId"));
    }

    /** The group's stocktakes, newest first; type "1" = voided. */
    private Object stocktakes(Req r) {
        List<JsonObject> list = t(r).rows("stocktakes", group(r));
        list.sort(Comparator.comparing((JsonObject o) -> lng(o, "billDate")).reversed());
        return list;
    }

    private Object voidStocktake(Req r) {
        JsonObject o = bill(r, "stocktakes", "stocktakeId", "stocktakeId");
        undoBill(r, o, 26, "该盘点商品已有其它操作，不能撤销");
        o.addProperty("type", "1");
        return success();
    }

    /** Loss write-off of quantity (primary units) of an item. */
    private Object loss(Req r) {
        JsonObject item = item(r, r.lng("itemId"));
        BigDecimal quantity = dec(r, "quantity");
        if (quantity.signum() <= 0) throw new ApiError(-1, "报损数量应大于0");
        JsonObject o = newBill(r, "losses", "frmLossId", item);
        String[] parts = split(quantity, item);
        o.add("quantity", num(quantity));
        o.addProperty("frmLossDate", ms(r, "frmLossDate"));
        o.addProperty("createTime", lng(o, "createDate"));
        o.addProperty("lossAmount", dec(r, "lossAmount").longValue());
        o.addProperty("description", r.str("description"));
        o.addProperty("bulkRepertory", parts[0]);
        o.addProperty("primaryRepertory", parts[1]);
        o.addProperty("type", 0);
        move(r, lng(item, "itemId"), 9, lng(o, "frmLossId"), quantity, lastInPrice(r, lng(item, "itemId")), lng(o, "frmLossDate"));
        return success();
    }

    /** The group's loss write-offs, newest first: status 0 with revoked ones, keywords in the goods name, startDate/endDate (s), start/pageSize. */
    private Object losses(Req r) {
        List<JsonObject> list = new ArrayList<>();
        long from = r.lng("startDate") * 1000, to = r.lng("endDate") * 1000;
        for (JsonObject o : t(r).rows("losses", group(r))) {
            if (r.str("status").equals("1") && !active(o) || !has(str(o, "goodsName"), r.str("keywords"))) continue;
            if (from > 0 && lng(o, "frmLossDate") < from || to > 0 && lng(o, "frmLossDate") > to) continue;
            list.add(o);
        }
        list.sort(Comparator.comparing((JsonObject o) -> lng(o, "frmLossDate")).reversed());
        return page(list, r.integer("start"), r.integer("pageSize"));
    }

    /** Moves quantity (primary units) from an item of this store to the matching item of another of the user's stores. */
    private Object transfer(Req r) {
        JsonObject from = item(r, r.lng("fromItemId")), to = item(r, r.lng("toItemId"));
        Store.Shop fromShop = r.db.shop(r.lng("fromStoreId")), toShop = r.db.shop(r.lng("toStoreId"));
        if (fromShop == null || toShop == null || fromShop == toShop) return map("code", "201", "msg", "调入店铺错误");
        BigDecimal quantity = dec(r, "quantity");
        if (quantity.signum() <= 0) return map("code", "201", "msg", "调拨数量应大于0");
        JsonObject o = newBill(r, "transfers", "allocateId", from);
        o.addProperty("fromStoreId", fromShop.storeId);
        o.addProperty("fromStoreName", fromShop.name);
        o.addProperty("toStoreId", toShop.storeId);
        o.addProperty("toStoreName", toShop.name);
        o.add("fromItemId", from.get("itemId"));
        o.add("toItemId", to.get("itemId"));
        o.add("itemName", from.get("name"));
        o.add("toItemName", to.get("name"));
        o.add("quantity", num(quantity));
        o.addProperty("bagSale", r.integer("bagSale"));
        o.addProperty("allocateDate", ms(r, "allocateDate"));
        o.addProperty("status", 0);
        o.addProperty("operator", who(r)[1]);
        o.addProperty("remarks", r.str("remarks"));
        long id = lng(o, "allocateId");
        move(r, lng(from, "itemId"), 30, id, quantity, BigDecimal.ZERO, lng(o, "allocateDate"));
        move(r, lng(to, "itemId"), 31, id, quantity, BigDecimal.ZERO, lng(o, "allocateDate"));
        return map("code", "200", "msg", "");
    }

    private static JsonObject transferJson(Req r, JsonObject o) {
        JsonObject out = o.deepCopy();
        out.add("fromItemRepertory", num(t(r).stock(lng(o, "fromItemId"))));
        out.add("toItemRepertory", num(t(r).stock(lng(o, "toItemId"))));
        out.addProperty("isRevoked", lng(o, "status") == 1);
        return out;
    }

    /** Transfers out of or into the store, newest first: status 0 without revoked ones; itemName; startDate/endDate (s, 0 = open). */
    private Object transfers(Req r) {
        long storeId = r.db.shop(r).storeId, from = r.lng("startDate") * 1000, to = r.lng("endDate") * 1000;
        List<JsonObject> list = new ArrayList<>();
        for (int i = t(r).table("transfers").size() - 1; i >= 0; i--) {
            JsonObject o = t(r).table("transfers").get(i);
            if (lng(o, "fromStoreId") != storeId && lng(o, "toStoreId") != storeId) continue;
            if (r.integer("status") == 0 && lng(o, "status") == 1 || !has(str(o, "itemName") + "|" + str(o, "toItemName"), r.str("itemName"))) continue;
            if (from > 0 && lng(o, "allocateDate") < from || to > 0 && lng(o, "allocateDate") > to) continue;
            list.add(o);
        }
        list.sort(Comparator.comparing((JsonObject o) -> lng(o, "allocateDate")).reversed());
        return map("code", "200", "data", page(list, r.integer("start"), r.integer("pageSize")), "msg", "");
    }

    private Object revokeTransfer(Req r) {
        JsonObject o = bill(r, "transfers", "allocateId", "allocateId");
        if (lng(o, "status") == 1) return map("code", "201", "msg", "该调拨单已撤销");
        revoke(r, o);
        o.addProperty("status", 1);
        undo(r, lng(o, "allocateId"));
        return map("code", "200", "msg", "");
    }
}
