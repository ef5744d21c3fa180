// Stand-in for the app's backend (not available): sales orders, sales returns, presell orders, customer receipts and the customer ledger.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class SalesModule extends TradeModule {

    private static final String[] SALE_AMOUNTS = {"totalAmount", "billAmount", "discountAmount", "offsetAmount", "creditAmount", "actualAmount", "giveChangeAmount"};

    @Override
    void register(Map<String, Handler> routes) {
        routes.put("goodsoutorder/add-goods-out-order-v440", this::addSale);
        routes.put("goodsoutorder/add-goods-out-order-v400", this::addSale);
        routes.put("goodsoutorder/change-to-goods-out-order", this::addSale);
        routes.put("goodsoutaccount/change-to-goods-out-order", this::addSale);
        routes.put("goodsoutorder/get-out-orders-with-filter-search-by-page-v440", this::sales);
        routes.put("goodsoutorder/get-out-orders-by-order-id-v430", r -> withAccount(r, bill(r, "sales", "orderId", "orderId")));
        routes.put("goodsoutorder/revoke-out-order-new-with-app", this::revokeSale);
        routes.put("goodsoutorder/update-clear-flag", r -> clearFlag(r, bill(r, "sales", "orderId", "orderId")));
        routes.put("goodsout/get-last-out-price", this::lastOutPrice);
        routes.put("goodsoutorder/add-pre-sell-order", r -> savePresell(r, null));
        routes.put("goodsoutorder/update-pre-sell-order", r -> savePresell(r, presell(r)));
        routes.put("goodsoutorder/get-presell-list", this::presells);
        routes.put("goodsoutorder/get-presell-order-by-order-id", r -> code200(presellJson(r, presell(r))));
        routes.put("goodsoutorder/revoke-presell", this::revokePresell);
        routes.put("goodsoutorderreturn/add-goods-out-order-return-new-with-app-v440", this::addReturn);
        routes.put("goodsoutorderreturn/get-goods-out-order-return-with-filter-search-by-page-v440", this::returns);
        routes.put("goodsoutorderreturn/get-out-order-return-by-order-id-v440", r -> withAccount(r, bill(r, "salereturns", "goodsOutOrderReturnId", "orderId")));
        routes.put("goodsoutorderreturn/revoke-out-order-return-with-app", this::revokeReturn);
        routes.put("goodsoutorderreturn/get-goods-out-order-return-by-user-id", this::returnsOfUser);
        routes.put("goodsoutaccount/add-goods-out-account-with-discount", this::addReceipt);
        routes.put("goodsoutaccount/add-goods-out-account-v400", this::addReceipt);
        routes.put("goodsoutaccount/get-group-account-with-discount", r -> bill(r, "receipts", "accountId", "accountId"));
        routes.put("goodsoutaccount/update-goods-out-account-status", this::revokeReceipt);
        routes.put("goodsoutaccount/update-clear-flag", r -> clearFlag(r, bill(r, "receipts", "accountId", "accountId")));
        routes.put("goodsoutaccount/get-order-account-by-customer", this::ledger);
        routes.put("goodsoutaccount/get-collec-account-page-by-user-id", this::receiptsOfUser);
        routes.put("goodsstocktake/get-user-sale-and-profit", this::staffSales);
        routes.put("goodsstocktake/get-goods-out-info-by-user-id", this::userSales);
    }

    static JsonObject bill(Req r, String table, String idKey, String param) {
        JsonObject o = t(r).row(table, idKey, r.lng(param));
        if (o == null) throw new ApiError(-1, "单据不存在");
        return o;
    }

    /** A customer's account: debt above 0, balance below. Credit sales and used balance raise it; returns, receipts and opening balances lower it. */
    static BigDecimal account(Req r, long customerId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject o : t(r).table("sales")) {
            if (active(o) && lng(o, "customerId") == customerId) sum = sum.add(dec(o, "creditAmount")).add(dec(o, "offsetAmount"));
        }
        for (JsonObject o : t(r).table("salereturns")) {
            if (active(o) && lng(o, "customerId") == customerId) sum = sum.subtract(dec(o, "offsetArrears")).subtract(lng(o, "billType") == 2 ? dec(o, "stayBack") : BigDecimal.ZERO);
        }
        for (JsonObject o : t(r).table("receipts")) {
            if (lng(o, "status") == 1 && lng(o, "customerId") == customerId) sum = sum.add(receiptEffect(o));
        }
        return sum;
    }

    /** 2 receipt (accountAmount is the sum written off, its discount included) and 7 opening balance lower the account; 3 opening debt and 8 refund raise it. */
    private static BigDecimal receiptEffect(JsonObject o) {
        BigDecimal amount = dec(o, "accountAmount");
        switch ((int) lng(o, "accountType")) {
            case 2:
            case 7: return amount.negate();
            default: return amount;
        }
    }

    /** Points a customer holds: earned by sales, given back by returns, plus the point records. */
    static long points(Req r, long customerId) {
        long sum = 0;
        for (JsonObject o : t(r).table("sales")) if (active(o) && lng(o, "customerId") == customerId) sum += lng(o, "pointAmount");
        for (JsonObject o : t(r).table("salereturns")) if (active(o) && lng(o, "customerId") == customerId) sum -= lng(o, "pointAmount");
        for (JsonObject o : t(r).table("points")) if (lng(o, "status") == 1 && lng(o, "customerId") == customerId) sum += lng(o, "pointAmount");
        return sum;
    }

    private static JsonObject withAccount(Req r, JsonObject o) {
        JsonObject out = withReminder(r, o, o.has("goodsOutOrderReturnId") ? "goodsOutOrderReturnId" : "orderId");
        out.addProperty("goodsOutAccount", account(r, lng(o, "customerId")).stripTrailingZeros().toPlainString());
        return out;
    }

    /** The customer's name, phone, address and id card on a bill. */
    private static void customerOn(Req r, JsonObject o) {
        JsonObject c = t(r).row("customers", "customerId", r.lng("customerId"));
        o.addProperty("customerId", r.str("customerId"));
        o.addProperty("customerName", r.str("customerName").isEmpty() && c != null ? str(c, "customerName") : r.str("customerName"));
        o.addProperty("screenName", c == null ? "" : str(c, "screenName"));
        o.addProperty("address", c == null ? "" : str(c, "address"));
        o.addProperty("idCardNo", c == null ? "" : str(c, "idCardNo"));
    }

    private static JsonObject newBill(Req r, String table, String idKey) {
        JsonObject o = new JsonObject();
        String[] who = who(r);
        o.addProperty(idKey, r.db.nextId());
        o.addProperty("groupId", group(r));
        o.addProperty("userId", who[0]);
        o.addProperty("userName", who[1]);
        o.addProperty("orderStatus", 1);
        o.addProperty("createDate", System.currentTimeMillis());
        t(r).table(table).add(o);
        return o;
    }

    /** The sold goods (lines) and packages of a sale or return, with their stock movements (type) on the bill. */
    private static void goodsOn(Req r, JsonObject o, long id, int type, String packageQuantityKey) {
        JsonArray goods = new JsonArray(), packages = new JsonArray();
        long date = lng(o, "billDate");
        for (JsonElement e : array(r.str("goods"))) {
            JsonObject l = line(r, e.getAsJsonObject());
            l.add("inPrice", l.get("price"));
            l.add("outQuantity", l.get("quantity"));
            goods.add(l);
            move(r, lng(l, "itemId"), type, id, dec(l, "quantity"), dec(l, "price"), date).batchNumber = str(l, "batchNumber");
        }
        for (JsonElement e : array(r.str("packages"))) {
            JsonObject in = e.getAsJsonObject(), def = t(r).row("packages", "packageId", lng(in, "packageId")), p = new JsonObject();
            BigDecimal count = dec(in, packageQuantityKey);
            JsonArray members = new JsonArray();
            JsonArray sent = in.has("goods") && in.get("goods").isJsonArray() ? in.getAsJsonArray("goods") : new JsonArray();
            JsonArray defined = in.has("goodsItems") && in.get("goodsItems").isJsonArray() ? in.getAsJsonArray("goodsItems") : def != null ? def.getAsJsonArray("goodsItems") : null;
            for (int i = 0; i < defined.size(); i++) {
                JsonObject m = defined.get(i).getAsJsonObject().deepCopy();
                for (String k : new String[]{"batchNumber", "outUnit"}) if (i < sent.size() && sent.get(i).getAsJsonObject().has(k)) m.add(k, sent.get(i).getAsJsonObject().get(k));
                JsonObject l = line(r, m);
                members.add(l);
                move(r, lng(l, "itemId"), type, id, dec(l, "quantity").multiply(count), dec(l, "price"), date).batchNumber = str(l, "batchNumber");
            }
            p.add("packageId", in.get("packageId"));
            p.addProperty("packageName", def != null ? str(def, "packageName") : str(in, "packageName"));
            p.add("packagePrice", money(in.has("packagePrice") ? dec(in, "packagePrice") : def != null ? dec(def, "packagePrice") : BigDecimal.ZERO));
            p.addProperty("packageQuantity", count.intValue());
            p.add("goods", members);
            packages.add(p);
        }
        o.add("goods", goods);
        o.add("packages", packages);
    }

    /** A sale (also a presell delivered, with presellId): lowers stock; its credit and the balance it uses raise the customer's account. */
    private Object addSale(Req r) {
        checkGoods(r);
        JsonObject o = newBill(r, "sales", "orderId");
        long id = lng(o, "orderId");
        customerOn(r, o);
        for (String k : SALE_AMOUNTS) o.add(k, money(dec(r, k)));
        o.addProperty("storeId", r.str("storeId"));
        o.addProperty("billType", r.integer("billType"));
        o.addProperty("billDate", ms(r, "billDate"));
        o.addProperty("notifyDate", r.lng("notifyDate") > 0 ? ms(r, "notifyDate") : 0);
        o.addProperty("isNotify", 0);
        o.addProperty("pointAmount", dec(r, "pointAmount").intValue());
        o.addProperty("description", r.str("description"));
        o.addProperty("clearFlag", 0);
        o.add("payList", new JsonArray());
        JsonObject presell = r.lng("presellId") == 0 ? null : t(r).row("presells", "presellId", r.lng("presellId"));
        o.addProperty("orderType", presell == null ? 0 : 1);
        o.addProperty("presellId", presell == null ? 0 : lng(presell, "presellId"));
        o.add("depositAmount", money(presell == null ? BigDecimal.ZERO : dec(presell, "depositAmount")));
        if (presell != null) presell.addProperty("orderStatus", 2);
        goodsOn(r, o, id, 1, "quantity");
        return map("orderId", id, "message", "", "code", 200, "heMaYunResultCode", "SUCCESS", "data", map("payway", ""));
    }

    /** Whether a bill matches the list filters: userId ("0" all), customerId/supplierId ("0" all), startDateTime/endDateTime (s), status 1 without revoked ones, keywords. */
    static boolean listed(Req r, JsonObject o, String dateKey, String partnerKey, String text) {
        long from = r.lng("startDateTime") * 1000, to = r.lng("endDateTime") * 1000;
        if (r.integer("status") == 1 && !active(o)) return false;
        if (r.lng(partnerKey) != 0 && lng(o, partnerKey) != r.lng(partnerKey)) return false;
        if (r.lng("userId") != 0 && lng(o, "userId") != r.lng("userId")) return false;
        if (from > 0 && lng(o, dateKey) < from || to > 0 && lng(o, dateKey) > to) return false;
        return has(text, r.str("keywords"));
    }

    /** Names on a bill: its partner, goods and packages, for keyword search. */
    static String text(JsonObject o, String partnerName) {
        StringBuilder sb = new StringBuilder(str(o, partnerName));
        for (String k : new String[]{"goods", "packages", "goodsItems"}) {
            if (!o.has(k)) continue;
            for (JsonElement e : o.getAsJsonArray(k)) sb.append('|').append(str(e.getAsJsonObject(), "goodsName")).append(str(e.getAsJsonObject(), "packageName"));
        }
        return sb.toString();
    }

    /** The paged list [{totalAmount}, rows] (newest first); totalAmount sums amountKey of the matching bills still standing. */
    static List<Object> paged(Req r, List<JsonObject> rows, String dateKey, String amountKey) {
        rows.sort(Comparator.comparing((JsonObject o) -> lng(o, dateKey)).reversed());
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject o : rows) if (active(o)) total = total.add(dec(o, amountKey));
        List<Object> out = new ArrayList<>();
        out.add(map("totalAmount", money(total).getAsString()));
        out.add(page(rows, r.integer("start"), r.integer("length")));
        return out;
    }

    /** paymentTypes: the bill types to list (1 cash, 2/3 credit, 4 scan); none sent or an empty list = all. */
    private Object sales(Req r) {
        Set<String> types = null;
        if (array(r.str("paymentTypes")).size() > 0) {
            types = new HashSet<>();
            for (JsonElement e : array(r.str("paymentTypes"))) types.add(e.getAsString());
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : t(r).rows("sales", group(r))) {
            if (types != null && !types.contains(str(o, "billType"))) continue;
            if (listed(r, o, "billDate", "customerId", text(o, "customerName"))) rows.add(withAccount(r, o));
        }
        return paged(r, rows, "billDate", "billAmount");
    }

    /** Undoes a sale (stock, account; a delivered presell goes back to waiting); refused while a return of it stands. */
    private Object revokeSale(Req r) {
        JsonObject o = bill(r, "sales", "orderId", "orderId");
        for (JsonObject ret : t(r).table("salereturns")) {
            if (active(ret) && lng(ret, "orderId") == lng(o, "orderId")) throw new ApiError(12, "该商品已发生交易，无法撤销");
        }
        revoke(r, o);
        undo(r, lng(o, "orderId"));
        JsonObject presell = t(r).row("presells", "presellId", lng(o, "presellId"));
        if (presell != null) presell.addProperty("orderStatus", 1);
        return success();
    }

    private static Object clearFlag(Req r, JsonObject o) {
        o.addProperty("clearFlag", r.integer("clearFlag"));
        return code200(map("clearFlag", r.integer("clearFlag")));
    }

    /** The item's price (per primary unit) in the customer's latest sale still standing. */
    private Object lastOutPrice(Req r) {
        BigDecimal price = null;
        for (JsonObject o : t(r).table("sales")) {
            if (!active(o) || lng(o, "customerId") != r.lng("customerId")) continue;
            for (JsonElement e : o.getAsJsonArray("goods")) if (lng(e.getAsJsonObject(), "itemId") == r.lng("itemId")) price = dec(e.getAsJsonObject(), "price");
        }
        return map("isSale", price != null, "lastOutPrice", price == null ? "" : price.stripTrailingZeros().toPlainString());
    }

    private static JsonObject presell(Req r) {
        return bill(r, "presells", "presellId", "presellId");
    }

    /** A presell line as sent (quantity and price in the unit of its bagSale), with the item's names and units. */
    private static JsonObject presellLine(Req r, JsonObject in) {
        JsonObject item = item(r, lng(in, "itemId")), o = in.deepCopy();
        for (String k : new String[]{"packingQuantity", "primaryUnit", "accessoryUnit", "bulkUnit", "bulkQuantity", "categoryName", "categoryDescription"}) o.add(k, item.get(k));
        o.add("goodsName", item.get("name"));
        o.addProperty("choiceNum", 0);
        return o;
    }

    /** A presell order (deposit): reserves nothing and changes no account until delivered as a sale. Dates stay in seconds. */
    private Object savePresell(Req r, JsonObject o) {
        if (o == null) {
            o = new JsonObject();
            o.addProperty("presellId", r.db.nextId());
            o.addProperty("groupId", group(r));
            o.addProperty("operatorUserId", who(r)[0]);
            o.addProperty("operatorUserName", who(r)[1]);
            o.addProperty("orderStatus", 1);
            t(r).table("presells").add(o);
        } else if (lng(o, "orderStatus") != 1) {
            return map("code", 201, "message", "该预售单已开单或已撤销");
        }
        customerOn(r, o);
        o.addProperty("customerPhone", str(o, "screenName"));
        for (String k : new String[]{"totalAmount", "finalAmount", "discountAmount", "depositAmount"}) o.add(k, money(dec(r, k)));
        o.add("payableAmount", money(dec(r, "totalAmount").subtract(dec(r, "discountAmount"))));
        o.addProperty("presellDate", r.lng("presellDate") > 0 ? r.lng("presellDate") : System.currentTimeMillis() / 1000);
        o.addProperty("description", r.str("description"));
        JsonArray goods = new JsonArray();
        StringBuilder names = new StringBuilder();
        for (JsonElement e : array(r.str("goods"))) {
            JsonObject l = presellLine(r, e.getAsJsonObject());
            goods.add(l);
            names.append(names.length() == 0 ? "" : "、").append(str(l, "goodsName"));
        }
        o.add("goodsItems", goods);
        o.addProperty("itemsName", names.toString());
        return map("code", 200, "message", "保存成功", "presellId", lng(o, "presellId"));
    }

    private static JsonObject presellJson(Req r, JsonObject o) {
        JsonObject out = o.deepCopy();
        out.addProperty("account", account(r, lng(o, "customerId")).stripTrailingZeros().toPlainString());
        return out;
    }

    /** orderStatus 1 waiting only, 2 with delivered ones, 0 with revoked ones, 3 all; pageNo from 1; depositAmount sums the waiting ones. */
    private Object presells(Req r) {
        int status = r.integer("orderStatus");
        long from = r.lng("startDateTime"), to = r.lng("endDateTime");
        List<JsonObject> rows = new ArrayList<>();
        BigDecimal deposit = BigDecimal.ZERO;
        for (JsonObject o : t(r).rows("presells", group(r))) {
            long s = lng(o, "orderStatus");
            if (s == 2 && status != 2 && status != 3 || s == 0 && status != 0 && status != 3) continue;
            if (r.lng("customerId") != 0 && lng(o, "customerId") != r.lng("customerId")) continue;
            if (r.lng("userId") != 0 && lng(o, "operatorUserId") != r.lng("userId")) continue;
            if (from > 0 && lng(o, "presellDate") < from || to > 0 && lng(o, "presellDate") > to) continue;
            if (!has(str(o, "customerName") + "|" + str(o, "itemsName"), r.str("keywords"))) continue;
            if (s == 1) deposit = deposit.add(dec(o, "depositAmount"));
            rows.add(presellJson(r, o));
        }
        rows.sort(Comparator.comparing((JsonObject o) -> lng(o, "presellDate")).reversed());
        int size = r.integer("pageSize");
        return map("code", 200, "depositAmount", money(deposit).getAsString(), "data", page(rows, (Math.max(1, r.integer("pageNo")) - 1) * size, size), "msg", "");
    }

    private Object revokePresell(Req r) {
        JsonObject o = presell(r);
        if (lng(o, "orderStatus") != 1) return map("code", 201, "message", "该预售单已开单或已撤销", "orderStatus", lng(o, "orderStatus"));
        o.addProperty("orderStatus", 0);
        o.addProperty("revokeDate", System.currentTimeMillis() / 1000);
        o.addProperty("revokeUserName", who(r)[1]);
        return map("code", 200, "message", "撤销成功", "orderStatus", 0);
    }

    /** A sales return of (part of) a sale: raises stock; offsetArrears and, with billType 2, the refund (stayBack) lower the customer's account. */
    private Object addReturn(Req r) {
        checkGoods(r);
        JsonObject sale = bill(r, "sales", "orderId", "orderId");
        if (!active(sale)) throw new ApiError(-1, "该销售单已撤销");
        JsonObject o = newBill(r, "salereturns", "goodsOutOrderReturnId");
        long id = lng(o, "goodsOutOrderReturnId");
        customerOn(r, o);
        o.add("orderId", sale.get("orderId"));
        o.add("totalAmount", money(dec(r, "totalAmount")));
        o.add("offsetArrears", money(dec(r, "offsetArrears")));
        o.add("stayBack", money(dec(r, "stayBack")));
        o.addProperty("billType", r.integer("billType"));
        o.addProperty("billDate", ms(r, "billDate"));
        o.addProperty("goodsOutOrderreturnDate", lng(o, "billDate"));
        o.addProperty("description", r.str("description"));
        o.addProperty("pointAmount", r.integer("pointAmount"));
        o.add("goodsOutOrdeDate", sale.get("billDate"));
        o.add("goodsOutOrdeUserName", sale.get("userName"));
        o.add("goodsOutOrderreturnUserName", o.get("userName"));
        goodsOn(r, o, id, 5, "packageQuantity");
        return success();
    }

    private Object returns(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : t(r).rows("salereturns", group(r))) if (listed(r, o, "billDate", "customerId", text(o, "customerName"))) rows.add(o);
        return paged(r, rows, "billDate", "totalAmount");
    }

    private Object revokeReturn(Req r) {
        JsonObject o = bill(r, "salereturns", "goodsOutOrderReturnId", "goodsOutOrderReturnId");
        revoke(r, o);
        undo(r, lng(o, "goodsOutOrderReturnId"));
        return map("orderStatus", 2);
    }

    /** A staff member's returns (userId, startTime/endTime in s or ms), newest first. */
    private Object returnsOfUser(Req r) {
        List<Object> list = new ArrayList<>();
        for (JsonObject o : t(r).rows("salereturns", group(r))) {
            if (!mine(r, o, "billDate")) continue;
            list.add(map("billDate", str(o, "billDate"), "customerName", str(o, "customerName"), "orderStatus", str(o, "orderStatus"), "totalAmount", str(o, "totalAmount")));
        }
        return list;
    }

    /** Whether a bill is the userId's (0 = anyone's) and dated within startTime..endTime (0 = open). */
    private static boolean mine(Req r, JsonObject o, String dateKey) {
        long from = time(r, "startTime", false), to = time(r, "endTime", true);
        return (r.lng("userId") == 0 || lng(o, "userId") == r.lng("userId")) && (from <= 0 || lng(o, dateKey) >= from) && (to <= 0 || lng(o, dateKey) <= to);
    }

    /** A receipt (2), refund (8), opening debt (3) or opening balance (7) of a customer. */
    private Object addReceipt(Req r) {
        if (dec(r, "accountAmount").signum() <= 0) throw new ApiError(16, "金额填写错误");
        JsonObject o = newBill(r, "receipts", "accountId");
        customerOn(r, o);
        o.remove("orderStatus");
        o.addProperty("orderId", 0);
        o.add("accountAmount", money(dec(r, "accountAmount")));
        o.add("discountAmount", money(dec(r, "discountAmount")));
        o.addProperty("accountType", r.integer("accountType"));
        o.addProperty("status", 1);
        o.addProperty("accountDate", ms(r, "accountDate"));
        o.addProperty("note", r.str("note"));
        o.addProperty("billType", r.integer("billType"));
        o.addProperty("clearFlag", 0);
        return map("accountId", lng(o, "accountId"), "code", 200, "message", "", "heMaYunResultCode", "SUCCESS", "data", map("payway", ""));
    }

    /** status 0 revokes a receipt. */
    private Object revokeReceipt(Req r) {
        JsonObject o = bill(r, "receipts", "accountId", "accountId");
        if (lng(o, "status") == 0) throw new ApiError(-1, "该单据已撤销");
        o.addProperty("status", r.integer("status"));
        o.addProperty("revokeDate", System.currentTimeMillis());
        o.addProperty("revokeUser", who(r)[1]);
        return success();
    }

    /** A ledger row (CollecDetailBean): orderType 0 sale, 1 return, 2 account entry (type: its accountType); status 1 standing, 0 revoked. */
    private static Map<String, Object> entry(JsonObject o, int orderType, BigDecimal amount, String dateKey) {
        boolean standing = orderType == 2 ? lng(o, "status") == 1 : active(o);
        return map("accountId", orderType == 2 ? lng(o, "accountId") : orderType == 1 ? lng(o, "goodsOutOrderReturnId") : lng(o, "orderId"),
                "orderId", orderType == 1 ? lng(o, "goodsOutOrderReturnId") : lng(o, "orderId"), "orderType", orderType,
                "type", orderType == 2 ? lng(o, "accountType") : lng(o, "billType"), "status", standing ? 1 : 0, "clearFlag", lng(o, "clearFlag"),
                "customerName", str(o, "customerName"), "accountDate", lng(o, dateKey), "accountAmount", amount,
                "discountAmount", dec(o, "discountAmount").toPlainString(), "userId", str(o, "userId"), "userName", str(o, "userName"), "note", str(o, "note"),
                "description", str(o, "description"));
    }

    /** searchType 0 all, 1 credit sales and opening debts, 2 receipts (收款); clearFlag 0 all, 1 settled, 2 open; status 1 without revoked ones; userId ("0" all); startTime/endTime (0 = open). */
    private Object ledger(Req r) {
        long customerId = r.lng("customerId");
        int searchType = r.integer("searchType"), clear = r.integer("clearFlag");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject o : t(r).table("sales")) {
            if (lng(o, "customerId") != customerId || searchType == 2 || searchType == 1 && dec(o, "creditAmount").signum() <= 0) continue;
            rows.add(entry(o, 0, dec(o, "creditAmount").signum() > 0 ? dec(o, "creditAmount") : dec(o, "billAmount"), "billDate"));
        }
        for (JsonObject o : t(r).table("salereturns")) {
            if (lng(o, "customerId") == customerId && searchType == 0) rows.add(entry(o, 1, dec(o, "totalAmount"), "billDate"));
        }
        for (JsonObject o : t(r).table("receipts")) {
            if (lng(o, "customerId") != customerId || searchType == 1 && lng(o, "accountType") != 3 || searchType == 2 && lng(o, "accountType") != 2) continue;
            rows.add(entry(o, 2, dec(o, "accountAmount"), "accountDate"));
        }
        long from = time(r, "startTime", false), to = time(r, "endTime", true);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : rows) {
            long date = (Long) e.get("accountDate");
            if (r.integer("status") == 1 && (Integer) e.get("status") == 0 || from > 0 && date < from || to > 0 && date > to) continue;
            if (r.lng("userId") != 0 && !r.str("userId").equals(e.get("userId"))) continue;
            if (clear == 1 && (Long) e.get("clearFlag") != 1 || clear == 2 && (Long) e.get("clearFlag") == 1) continue;
            list.add(e);
        }
        list.sort(Comparator.comparing((Map<String, Object> e) -> (Long) e.get("accountDate")).reversed());
        JsonObject c = t(r).row("customers", "customerId", customerId);
        return map("totalAccount", account(r, customerId).stripTrailingZeros().toPlainString(), "customerName", c == null ? "" : str(c, "customerName"),
                "orders", page(list, r.integer("start"), r.integer("pageSize")));
    }

    /** A staff member's receipts (index/length), newest first. */
    private Object receiptsOfUser(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject o : t(r).rows("receipts", group(r))) if (mine(r, o, "accountDate")) list.add(entry(o, 2, dec(o, "accountAmount"), "accountDate"));
        list.sort(Comparator.comparing((Map<String, Object> e) -> (Long) e.get("accountDate")).reversed());
        return page(list, r.integer("index"), r.integer("length"));
    }

    /** Cost of the goods a sale moved: their quantity at the latest purchase price. */
    private static BigDecimal cost(Req r, JsonObject sale) {
        BigDecimal sum = BigDecimal.ZERO;
        for (TradeStore.Move m : t(r).movesOf(lng(sale, "orderId"))) sum = sum.add(m.quantity.multiply(lastInPrice(r, m.itemId)));
        return sum;
    }

    /** Sales and profit of the store and of each of its staff between startTime and endTime. */
    private Object staffSales(Req r) {
        BigDecimal all = BigDecimal.ZERO, profit = BigDecimal.ZERO;
        Map<String, Object[]> byUser = new java.util.LinkedHashMap<>();
        for (JsonObject o : t(r).rows("sales", group(r))) {
            if (!active(o) || !mine(r, o, "billDate")) continue;
            BigDecimal amount = dec(o, "billAmount"), p = amount.subtract(cost(r, o));
            all = all.add(amount);
            profit = profit.add(p);
            Object[] u = byUser.computeIfAbsent(str(o, "userId"), k -> new Object[]{str(o, "userName"), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO});
            u[1] = ((BigDecimal) u[1]).add(amount);
            u[2] = ((BigDecimal) u[2]).add(p);
            u[3] = ((BigDecimal) u[3]).add(dec(o, "creditAmount"));
        }
        List<Object> users = new ArrayList<>();
        for (Map.Entry<String, Object[]> e : byUser.entrySet()) {
            BigDecimal amount = (BigDecimal) e.getValue()[1];
            users.add(map("userId", e.getKey(), "userName", e.getValue()[0], "allUsersale", money(amount).getAsString(), "allUserprofit", money((BigDecimal) e.getValue()[2]).getAsString(),
                    "SXE", money((BigDecimal) e.getValue()[3]).getAsString()));
        }
        return map("allsale", money(all).getAsString(), "allprofit", money(profit).getAsString(), "userInfo", users);
    }

    /** One staff member's sales summary (userId, startTime/endTime). */
    private Object userSales(Req r) {
        BigDecimal total = BigDecimal.ZERO, discount = BigDecimal.ZERO, collected = BigDecimal.ZERO, cash = BigDecimal.ZERO, profit = BigDecimal.ZERO, returned = BigDecimal.ZERO, credit = BigDecimal.ZERO;
        int count = 0;
        for (JsonObject o : t(r).rows("sales", group(r))) {
            if (!active(o) || !mine(r, o, "billDate")) continue;
            count++;
            total = total.add(dec(o, "billAmount"));
            discount = discount.add(dec(o, "discountAmount"));
            BigDecimal paid = dec(o, "billAmount").subtract(dec(o, "creditAmount")).subtract(dec(o, "offsetAmount"));
            collected = collected.add(paid);
            if (lng(o, "billType") != 4) cash = cash.add(paid);
            profit = profit.add(dec(o, "billAmount").subtract(cost(r, o)));
            credit = credit.add(dec(o, "creditAmount"));
        }
        for (JsonObject o : t(r).rows("salereturns", group(r))) if (active(o) && mine(r, o, "billDate")) returned = returned.add(dec(o, "totalAmount"));
        return map("profit", money(profit).getAsString(), "saleAmount", money(total).getAsString(), "goodsOutOrderReturnAmount", money(returned).getAsString(),
                "SXE", money(credit).getAsString(),
                "totalAmount", money(total.subtract(returned)).getAsString(), "counts", count, "totalDiscount", money(discount).getAsString(),
                "totalCollection", money(collected).getAsString(), "scanAmount", money(collected.subtract(cash)).getAsString(), "cashAmount", money(cash).getAsString());
    }
}
