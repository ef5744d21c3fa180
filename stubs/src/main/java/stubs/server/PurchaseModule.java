// Stand-in for the app's backend (not available): purchase orders, purchase returns, supplier payments and the supplier ledger.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class PurchaseModule extends TradeModule {

    @Override
    void register(Map<String, Handler> routes) {
        routes.put("goodsinorder/add-goods-in-order-with-account", this::addPurchase);
        routes.put("goodsinorder/add-goods-in-order-with-app", this::addPurchase);
        routes.put("goodsinorder/get-in-order-with-filter-search-by-page", this::purchases);
        routes.put("goodsinorder/get-in-order-details-by-order-id", r -> purchaseJson(r, SalesModule.bill(r, "purchases", "orderId", "orderId")));
        routes.put("goodsinorder/revoke-in-order", this::revokePurchase);
        routes.put("goodsinorder/get-item-las-in-price", this::lastInPrice);
        routes.put("goodsinorder/get-supplier-arrears-list", this::arrears);
        routes.put("goodsinorder/get-goods-in-return-arrears-list", this::arrears);
        routes.put("goodsinorder/get-goods-in-repay-list", this::repayments);
        routes.put("goodsinorderreturn/add-goods-in-order-return-with-account", this::addReturn);
        routes.put("goodsinorderreturn/get-in-order-return-with-filter-search-by-page", this::returns);
        routes.put("goodsinorderreturn/get-goods-in-order-return-detail-by-order-id-v350", r -> SalesModule.bill(r, "purchasereturns", "goodsInOrderReturnId", "goodsInOrderReturnId"));
        routes.put("goodsinorderreturn/revoke-goods-in-order-return", this::revokeReturn);
        routes.put("goodsinaccount/get-supplier-order-account", this::ledger);
        routes.put("goodsinaccount/add-supplier-in-account", this::addPayment);
        routes.put("goodsinaccount/add-store-repayment", this::addRepayment);
        routes.put("goodsinaccount/get-supplier-accounting-detail", r -> SalesModule.bill(r, "payments", "accountId", "accountId"));
        routes.put("goodsinaccount/revoke-account", this::revokePayment);
    }

    /** A bill that can owe the supplier: a purchase still standing or an opening payable (payment type 1) not revoked. */
    private static boolean owing(JsonObject o) {
        return o.has("orderId") ? active(o) : lng(o, "status") == 1 && lng(o, "accountType") == 1;
    }

    /** What is still owed on a bill: its payable less what standing repayments and purchase returns put on it. */
    static BigDecimal balance(Req r, JsonObject bill) {
        long id = lng(bill, bill.has("orderId") ? "orderId" : "accountId");
        BigDecimal left = dec(bill, bill.has("orderId") ? "payableAmount" : "accountAmount");
        for (JsonObject o : settlements(r)) {
            for (JsonElement e : o.getAsJsonArray("allocations")) {
                if (lng(e.getAsJsonObject(), "accountId") == id) left = left.subtract(dec(e.getAsJsonObject(), "amount"));
            }
        }
        return left;
    }

    /** Standing repayments and purchase returns, each with its allocations [{accountId, amount}]. */
    private static List<JsonObject> settlements(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : t(r).table("payments")) if (lng(o, "status") == 1 && o.has("allocations")) list.add(o);
        for (JsonObject o : t(r).table("purchasereturns")) if (active(o)) list.add(o);
        return list;
    }

    /** The supplier's bills that can owe, oldest first. */
    private static List<JsonObject> bills(Req r, long supplierId) {
        List<JsonObject> list = new ArrayList<>();
        for (String table : new String[]{"purchases", "payments"}) {
            for (JsonObject o : t(r).table(table)) if (lng(o, "supplierId") == supplierId && owing(o)) list.add(o);
        }
        list.sort(Comparator.comparing((JsonObject o) -> lng(o, o.has("orderId") ? "orderDate" : "accountDate")));
        return list;
    }

    private static JsonObject bill(Req r, long id) {
        JsonObject o = t(r).row("purchases", "orderId", id);
        return o != null ? o : t(r).row("payments", "accountId", id);
    }

    /** {payable, advance} of a supplier: what the store owes, and what it has paid in advance. */
    static BigDecimal[] balances(Req r, long supplierId) {
        BigDecimal payable = BigDecimal.ZERO, advance = BigDecimal.ZERO;
        for (JsonObject o : bills(r, supplierId)) payable = payable.add(balance(r, o));
        for (JsonObject o : t(r).table("payments")) {
            if (lng(o, "supplierId") != supplierId || lng(o, "status") != 1) continue;
            if (lng(o, "accountType") == 5) advance = advance.add(dec(o, "accountAmount"));
            if (lng(o, "accountType") == 6) advance = advance.subtract(dec(o, "accountAmount"));
        }
        for (JsonObject o : t(r).table("purchases")) if (active(o) && lng(o, "supplierId") == supplierId) advance = advance.subtract(dec(o, "offsetAmount"));
        for (JsonObject o : t(r).table("purchasereturns")) if (active(o) && lng(o, "supplierId") == supplierId) advance = advance.add(dec(o, "toAdvanceAmount"));
        return new BigDecimal[]{payable, advance};
    }

    /** Puts amount on the given bills (all of the supplier's when none), oldest first, each up to what it still owes. */
    private static JsonArray allocate(Req r, long supplierId, List<Long> ids, BigDecimal amount) {
        JsonArray list = new JsonArray();
        for (JsonObject b : bills(r, supplierId)) {
            long id = lng(b, b.has("orderId") ? "orderId" : "accountId");
            if (amount.signum() <= 0 || !ids.isEmpty() && !ids.contains(id)) continue;
            BigDecimal part = balance(r, b).min(amount);
            if (part.signum() <= 0) continue;
            amount = amount.subtract(part);
            JsonObject a = new JsonObject();
            a.addProperty("accountId", id);
            a.add("amount", money(part));
            list.add(a);
        }
        return list;
    }

    private static JsonObject newBill(Req r, String table, String idKey) {
        JsonObject o = new JsonObject();
        String[] who = who(r);
        o.addProperty(idKey, r.db.nextId());
        o.addProperty("groupId", group(r));
        o.addProperty("supplierId", r.lng("supplierId"));
        JsonObject s = t(r).row("suppliers", "supplierId", r.lng("supplierId"));
        o.addProperty("supplierName", !r.str("supplierName").isEmpty() || s == null ? r.str("supplierName") : str(s, "supplierName"));
        o.addProperty("userId", who[0]);
        o.addProperty("userName", who[1]);
        o.addProperty("createDate", System.currentTimeMillis());
        t(r).table(table).add(o);
        return o;
    }

    /** Lines of a purchase or return in primary units, with their stock movements (type) on the bill. */
    private static JsonArray lines(Req r, long id, int type, long date) {
        JsonArray goods = new JsonArray();
        for (JsonElement e : array(r.str("goods"))) {
            JsonObject l = line(r, e.getAsJsonObject());
            l.add("goodsInPrice", l.get("price"));
            goods.add(l);
            move(r, lng(l, "itemId"), type, id, dec(l, "quantity"), dec(l, "price"), date).batchNumber = str(l, "batchNumber");
        }
        return goods;
    }

    /** A purchase: raises stock; its unpaid part (payableAmount) is owed to the supplier, and offsetAmount is taken from the advance. */
    private Object addPurchase(Req r) {
        checkGoods(r);
        JsonObject o = newBill(r, "purchases", "orderId");
        long id = lng(o, "orderId");
        o.addProperty("orderDate", ms(r, "billDate"));
        o.add("orderUser", o.get("userName"));
        o.addProperty("orderStatus", "1");
        o.addProperty("billType", r.integer("billType"));
        BigDecimal payable = dec(r, "payableAmount");
        o.add("totalAmount", money(dec(r, "totalAmount")));
        o.add("billAmount", money(dec(r, "billAmount")));
        o.add("offsetAmount", money(dec(r, r.params.containsKey("offsetAmount") ? "offsetAmount" : "advanceAmount")));
        o.add("creditAmount", money(dec(r, "creditAmount")));
        o.add("payableAmount", money(payable));
        o.addProperty("description", r.str("description"));
        o.addProperty("notifyDate", r.lng("notifyDate") > 0 ? ms(r, "notifyDate") : 0);
        o.addProperty("isNotify", 0);
        o.add("goods", lines(r, id, 2, lng(o, "orderDate")));
        return map("orderId", id, "message", "", "code", 200);
    }

    private static JsonObject purchaseJson(Req r, JsonObject o) {
        JsonObject out = withReminder(r, o, "orderId");
        BigDecimal left = balance(r, o);
        out.add("balanceAmount", money(left));
        out.addProperty("cleared", left.signum() == 0 && dec(o, "payableAmount").signum() > 0);
        return out;
    }

    private Object purchases(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : t(r).rows("purchases", group(r))) {
            if (SalesModule.listed(r, o, "orderDate", "supplierId", SalesModule.text(o, "supplierName"))) rows.add(purchaseJson(r, o));
        }
        return SalesModule.paged(r, rows, "orderDate", "totalAmount");
    }

    /** Undoes a purchase; refused once part of it is repaid (36) or one of its goods has moved since (10). */
    private Object revokePurchase(Req r) {
        JsonObject o = SalesModule.bill(r, "purchases", "orderId", "orderId");
        if (active(o) && balance(r, o).compareTo(dec(o, "payableAmount")) != 0) throw new ApiError(36, "该订单有还款单存在，无法撤单");
        if (StockModule.movedSince(r, lng(o, "orderId"))) throw new ApiError(10, "该商品已发生交易，无法撤销");
        revoke(r, o);
        o.addProperty("orderStatus", "2");
        undo(r, lng(o, "orderId"));
        return success();
    }

    private Object lastInPrice(Req r) {
        BigDecimal price = TradeModule.lastInPrice(r, r.lng("itemId"));
        return map("isIn", price.signum() > 0 ? 1 : 0, "price", price.stripTrailingZeros().toPlainString());
    }

    /** Bills with something owed (or, with accountId / orderId, the bills that repayment or return settled) as ArrearsOrderBean. */
    private Object arrears(Req r) {
        long settledBy = r.lng(r.params.containsKey("accountId") ? "accountId" : "orderId");
        JsonObject settlement = settledBy == 0 ? null : t(r).row("payments", "accountId", settledBy);
        if (settlement == null && settledBy != 0) settlement = t(r).row("purchasereturns", "goodsInOrderReturnId", settledBy);
        List<Object> list = new ArrayList<>();
        for (JsonObject b : bills(r, r.lng("supplierId"))) {
            long id = lng(b, b.has("orderId") ? "orderId" : "accountId");
            BigDecimal left = balance(r, b), thisTime = BigDecimal.ZERO;
            if (settlement != null && settlement.has("allocations")) {
                for (JsonElement e : settlement.getAsJsonArray("allocations")) if (lng(e.getAsJsonObject(), "accountId") == id) thisTime = thisTime.add(dec(e.getAsJsonObject(), "amount"));
                if (thisTime.signum() == 0) continue;
            } else if (left.signum() <= 0) {
                continue;
            }
            BigDecimal payable = dec(b, b.has("orderId") ? "payableAmount" : "accountAmount");
            List<Object> names = new ArrayList<>();
            if (b.has("goods")) for (JsonElement e : b.getAsJsonArray("goods")) names.add(map("name", str(e.getAsJsonObject(), "goodsName")));
            long date = lng(b, b.has("orderId") ? "orderDate" : "accountDate");
            list.add(map("accountId", String.valueOf(id), "accountType", b.has("orderId") ? 2 : 1, "accountAmount", money(payable).getAsString(), "accountDate", date, "date", date,
                    "balanceAmount", money(left).getAsString(), "totalAmount", money(payable).getAsString(),
                    "repayTotalAmount", payable.subtract(left), "repayThisTimeAmount", thisTime, "item", names));
        }
        return list;
    }

    /** The standing repayments and returns that settled part of a purchase (orderId), oldest first. */
    private Object repayments(Req r) {
        List<Object> list = new ArrayList<>();
        for (JsonObject o : settlements(r)) {
            BigDecimal amount = BigDecimal.ZERO;
            for (JsonElement e : o.getAsJsonArray("allocations")) if (lng(e.getAsJsonObject(), "accountId") == r.lng("orderId")) amount = amount.add(dec(e.getAsJsonObject(), "amount"));
            if (amount.signum() == 0) continue;
            list.add(map("accountId", lng(o, o.has("accountId") ? "accountId" : "goodsInOrderReturnId"), "repayAmount", money(amount).getAsString(),
                    "accountDate", lng(o, o.has("accountDate") ? "accountDate" : "billDate"), "userName", str(o, "userName")));
        }
        return list;
    }

    /** A purchase return: lowers stock; payableAmount settles what is owed, advanceAmount goes to the advance. */
    private Object addReturn(Req r) {
        checkGoods(r);
        JsonArray allocations = allocate(r, r.lng("supplierId"), new ArrayList<>(), dec(r, "payableAmount"));
        JsonObject o = newBill(r, "purchasereturns", "goodsInOrderReturnId");
        o.add("allocations", allocations);
        long id = lng(o, "goodsInOrderReturnId");
        o.addProperty("billDate", String.valueOf(ms(r, "billDate")));
        o.addProperty("billType", r.integer("billType"));
        o.add("totalAmount", money(dec(r, "totalAmount")));
        o.add("creditAmount", money(dec(r, "billAmount")));
        o.add("offsetArrearsAmount", money(dec(r, "payableAmount")));
        o.add("toAdvanceAmount", money(dec(r, "advanceAmount")));
        o.addProperty("description", r.str("description"));
        o.add("applicantName", o.get("userName"));
        o.addProperty("orderStatus", 1);
        o.add("goods", lines(r, id, 6, lng(o, "billDate")));
        return success();
    }

    private Object returns(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : t(r).rows("purchasereturns", group(r))) {
            if (SalesModule.listed(r, o, "billDate", "supplierId", SalesModule.text(o, "supplierName"))) rows.add(o);
        }
        return SalesModule.paged(r, rows, "billDate", "totalAmount");
    }

    /** Undoes a purchase return; refused when the advance it gave has been spent (37). */
    private Object revokeReturn(Req r) {
        JsonObject o = SalesModule.bill(r, "purchasereturns", "goodsInOrderReturnId", "goodsInOrderReturnId");
        if (active(o) && balances(r, lng(o, "supplierId"))[1].compareTo(dec(o, "toAdvanceAmount")) < 0) throw new ApiError(37, "账户余额不足，无法撤销");
        revoke(r, o);
        undo(r, lng(o, "goodsInOrderReturnId"));
        return map("result", "SUCCESS");
    }

    /** The supplier's payments, purchases (orderType 1) and returns (2) newest first, with payable and advance. */
    private Object ledger(Req r) {
        long supplierId = r.lng("supplierId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject o : t(r).table("payments")) {
            if (lng(o, "supplierId") != supplierId) continue;
            list.add(map("orderType", 0, "orderId", 0, "accountId", lng(o, "accountId"), "accountType", lng(o, "accountType"), "supplierId", supplierId,
                    "status", lng(o, "status"), "accountAmount", money(dec(o, "accountAmount")).getAsString(), "accountDate", lng(o, "accountDate"), "userName", str(o, "userName")));
        }
        for (JsonObject o : t(r).table("purchases")) {
            if (lng(o, "supplierId") != supplierId) continue;
            list.add(map("orderType", 1, "orderId", lng(o, "orderId"), "accountId", lng(o, "orderId"), "accountType", 0, "supplierId", supplierId,
                    "status", active(o) ? 1 : 0, "accountAmount", money(dec(o, "totalAmount")).getAsString(), "accountDate", lng(o, "orderDate"), "userName", str(o, "userName")));
        }
        for (JsonObject o : t(r).table("purchasereturns")) {
            if (lng(o, "supplierId") != supplierId) continue;
            list.add(map("orderType", 2, "orderId", lng(o, "goodsInOrderReturnId"), "accountId", lng(o, "goodsInOrderReturnId"), "accountType", 0, "supplierId", supplierId,
                    "status", active(o) ? 1 : 0, "accountAmount", money(dec(o, "totalAmount")).getAsString(), "accountDate", lng(o, "billDate"), "userName", str(o, "userName")));
        }
        list.sort(Comparator.comparing((Map<String, Object> e) -> (Long) e.get("accountDate")).reversed());
        BigDecimal[] b = balances(r, supplierId);
        JsonObject s = t(r).row("suppliers", "supplierId", supplierId);
        return map("supplierId", supplierId, "supplierName", s == null ? "" : str(s, "supplierName"), "advanceAmount", money(b[1]).getAsString(),
                "payableAmount", money(b[0]).getAsString(), "orders", page(list, r.integer("start"), r.integer("pageSize")));
    }

    private static JsonObject newPayment(Req r, int type) {
        JsonObject o = newBill(r, "payments", "accountId");
        o.addProperty("accountType", type);
        o.addProperty("status", 1);
        o.addProperty("accountDate", ms(r, "accountDate"));
        o.addProperty("note", r.str("note"));
        return o;
    }

    /** An opening payable (1), advance payment (5) or refund of the advance by the supplier (6). */
    private Object addPayment(Req r) {
        BigDecimal amount = dec(r, "accountAmount");
        if (amount.signum() <= 0) throw new ApiError(16, "金额填写错误");
        int type = r.integer("accountType");
        if (type == 6 && balances(r, r.lng("supplierId"))[1].compareTo(amount) < 0) throw new ApiError(37, "账户余额不足");
        JsonObject o = newPayment(r, type);
        o.add("accountAmount", money(amount));
        return map("flag", true, "accountId", lng(o, "accountId"));
    }

    /** Repays the chosen bills (accountIdList): totalAmount is written off, receiveAmount paid, discountAmount let off. */
    private Object addRepayment(Req r) {
        List<Long> ids = new ArrayList<>();
        Matcher m = Pattern.compile("\\d+").matcher(r.str("accountIdList"));
        while (m.find()) ids.add(Long.parseLong(m.group()));
        BigDecimal total = dec(r, "totalAmount");
        if (ids.isEmpty() || total.signum() <= 0) throw new ApiError(16, "金额填写错误");
        JsonArray allocations = allocate(r, r.lng("supplierId"), ids, total);
        JsonObject o = newPayment(r, 10);
        o.add("accountAmount", money(dec(r, "receiveAmount")));
        o.add("discountAmount", money(dec(r, "discountAmount")));
        o.add("totalAmountSum", money(total));
        o.addProperty("arrearsListCount", allocations.size());
        o.add("allocations", allocations);
        return map("flag", true, "accountId", lng(o, "accountId"));
    }

    /** Revokes a payment record: an opening payable once repaid (36) or an advance already spent (37) stays. */
    private Object revokePayment(Req r) {
        JsonObject o = SalesModule.bill(r, "payments", "accountId", "accountId");
        if (lng(o, "status") != 1) throw new ApiError(-1, "该单据已撤销");
        long type = lng(o, "accountType");
        if (type == 1 && balance(r, o).compareTo(dec(o, "accountAmount")) != 0) throw new ApiError(36, "该订单有还款单存在，无法撤单");
        if (type == 5 && balances(r, lng(o, "supplierId"))[1].compareTo(dec(o, "accountAmount")) < 0) throw new ApiError(37, "账户余额不足，无法撤销");
        o.addProperty("status", 0);
        o.addProperty("revokeDate", System.currentTimeMillis());
        o.addProperty("revokeUser", who(r)[1]);
        return map("flag", "true");
    }
}
