// Stand-in for the app's backend (not available): the business overview and operating statement (computed from the store's stored sales and returns) and the daily income and expense records.
package stubs.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class StatsModule extends Module {

    @Override
    void register(Map<String, Handler> routes) {
        routes.put("report/get-business-profile", this::profile);
        routes.put("report/get-operation-statement-for-user", this::byCustomer);
        routes.put("report/get-operation-statement-for-item", this::byItem);
        routes.put("accounting/search-accountings-new", this::accountings);
        routes.put("accounting/update-accounting", this::saveAccounting);
        routes.put("accounting/delete-accounting", r -> {
            if (!MiscTables.of(r.db).accountings.removeIf(a -> a.accountingId == r.lng("accountingId"))) throw new ApiError(-1, "记录不存在");
            return success();
        });
    }

    /** startTime..endTime (seconds or a date text), ms; 0 = open. */
    private static long[] range(Req r) {
        return new long[]{TradeModule.time(r, "startTime", false), TradeModule.time(r, "endTime", true)};
    }

    private static boolean within(long date, long[] range) {
        return (range[0] <= 0 || date >= range[0]) && (range[1] <= 0 || date <= range[1]);
    }

    /** The store's standing sales (revoked ones left out) dated within the range. */
    private static List<JsonObject> sales(Req r, String table, long[] range) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : TradeStore.of(r.db).rows(table, TradeModule.group(r))) {
            if (TradeModule.active(o) && within(TradeModule.lng(o, "billDate"), range)) list.add(o);
        }
        return list;
    }

    /** Profit of a bill's goods: quantity × (price − latest purchase price); negative for a return. */
    private static BigDecimal profit(Req r, long billId, int sign) {
        BigDecimal sum = BigDecimal.ZERO;
        for (TradeStore.Move m : TradeStore.of(r.db).movesOf(billId)) {
            sum = sum.add(m.quantity.multiply(m.price.subtract(TradeModule.lastInPrice(r, m.itemId))));
        }
        return sign < 0 ? sum.negate() : sum;
    }

    /** Sales amount (less returns), profit, number of sales and the sales of each day from startTime. */
    private Object profile(Req r) {
        long[] range = range(r);
        BigDecimal amount = BigDecimal.ZERO, profit = BigDecimal.ZERO;
        int days = range[0] <= 0 || range[1] <= 0 ? 1 : (int) ((range[1] - range[0]) / 86400000L) + 1;
        BigDecimal[] daySales = new BigDecimal[Math.max(days, 1)];
        java.util.Arrays.fill(daySales, BigDecimal.ZERO);
        List<JsonObject> sales = sales(r, "sales", range);
        for (JsonObject o : sales) {
            amount = amount.add(TradeModule.dec(o, "billAmount"));
            profit = profit.add(profit(r, TradeModule.lng(o, "orderId"), 1));
            int day = range[0] <= 0 ? 0 : (int) ((TradeModule.lng(o, "billDate") - range[0]) / 86400000L);
            daySales[Math.min(day, daySales.length - 1)] = daySales[Math.min(day, daySales.length - 1)].add(TradeModule.dec(o, "billAmount"));
        }
        for (JsonObject o : sales(r, "salereturns", range)) {
            amount = amount.subtract(TradeModule.dec(o, "totalAmount"));
            profit = profit.add(profit(r, TradeModule.lng(o, "goodsOutOrderReturnId"), -1));
        }
        return map("saleAmount", TradeModule.money(amount), "profit", TradeModule.money(profit), "counts", sales.size(), "daySales", daySales);
    }

    /** [{name, value}] of each customer by sortType (0 sales, 1 profit, 2 number of sales), descending unless descending=false. */
    private Object byCustomer(Req r) {
        long[] range = range(r);
        Map<String, BigDecimal[]> byName = new LinkedHashMap<>();
        for (JsonObject o : sales(r, "sales", range)) {
            BigDecimal[] v = byName.computeIfAbsent(TradeModule.str(o, "customerName"), k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO});
            v[0] = v[0].add(TradeModule.dec(o, "billAmount"));
            v[1] = v[1].add(profit(r, TradeModule.lng(o, "orderId"), 1));
            v[2] = v[2].add(BigDecimal.ONE);
        }
        for (JsonObject o : sales(r, "salereturns", range)) {
            BigDecimal[] v = byName.get(TradeModule.str(o, "customerName"));
            if (v == null) continue;
            v[0] = v[0].subtract(TradeModule.dec(o, "totalAmount"));
            v[1] = v[1].add(profit(r, TradeModule.lng(o, "goodsOutOrderReturnId"), -1));
        }
        int sort = Math.min(Math.max(r.integer("sortType"), 0), 2);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, BigDecimal[]> e : byName.entrySet()) list.add(map("name", e.getKey(), "value", e.getValue()[sort].setScale(sort == 2 ? 0 : 2, BigDecimal.ROUND_HALF_UP)));
        list.sort(order(r, "value"));
        return list;
    }

    private static Comparator<Map<String, Object>> order(Req r, String key) {
        Comparator<Map<String, Object>> c = Comparator.comparing(m -> new BigDecimal(String.valueOf(m.get(key))));
        return "false".equals(r.str("descending")) ? c : c.reversed();
    }

    /** {itemNum, itemArray} of the goods sold, by sortType (0 sales, 1 profit, 2 number of sales, 3 quantity). */
    private Object byItem(Req r) {
        long[] range = range(r);
        Map<Long, Map<String, Object>> byItem = new LinkedHashMap<>();
        TradeStore t = TradeStore.of(r.db);
        for (String table : new String[]{"sales", "salereturns"}) {
            for (JsonObject o : sales(r, table, range)) {
                boolean sale = table.equals("sales");
                for (TradeStore.Move m : t.movesOf(TradeModule.lng(o, sale ? "orderId" : "goodsOutOrderReturnId"))) {
                    JsonObject item = t.row("items", "itemId", m.itemId);
                    Map<String, Object> row = byItem.get(m.itemId);
                    if (row == null) {
                        if (item == null) continue;
                        row = map("itemName", TradeModule.str(item, "name"), "name", TradeModule.str(item, "name"), "saleAmount", BigDecimal.ZERO,
                                "saleProfit", BigDecimal.ZERO, "quantity", BigDecimal.ZERO, "popularity", 0, "imgUrl", TradeModule.str(item, "oneImageUrl"));
                        for (String k : new String[]{"primaryUnit", "accessoryUnit", "packingQuantity", "bulkUnit", "bulkQuantity", "registerCode", "barCode", "inputCode", "qrCode", "traceCode"}) {
                            row.put(k, TradeModule.str(item, k));
                        }
                        byItem.put(m.itemId, row);
                    }
                    BigDecimal q = sale ? m.quantity : m.quantity.negate();
                    row.put("saleAmount", ((BigDecimal) row.get("saleAmount")).add(q.multiply(m.price)).setScale(2, BigDecimal.ROUND_HALF_UP));
                    row.put("saleProfit", ((BigDecimal) row.get("saleProfit")).add(q.multiply(m.price.subtract(TradeModule.lastInPrice(r, m.itemId)))).setScale(2, BigDecimal.ROUND_HALF_UP));
                    row.put("quantity", ((BigDecimal) row.get("quantity")).add(q));
                    if (sale) row.put("popularity", (Integer) row.get("popularity") + 1);
                }
            }
        }
        List<Map<String, Object>> list = new ArrayList<>(byItem.values());
        list.sort(order(r, new String[]{"saleAmount", "saleProfit", "popularity", "quantity"}[Math.min(Math.max(r.integer("sortType"), 0), 3)]));
        return map("itemNum", list.size(), "itemArray", list);
    }

    /** The store's records, newest first (accountingDate in ms). */
    private Object accountings(Req r) {
        long groupId = TradeModule.group(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (MiscTables.Accounting a : MiscTables.of(r.db).accountings) {
            if (a.groupId == groupId) list.add(0, map("accountingId", a.accountingId, "type", a.type, "amount", a.amount, "note", a.note,
                    "accountingDate", a.accountingDate, "categoryId", a.categoryId, "userId", a.userId, "createDate", a.createDate));
        }
        list.sort(Comparator.comparing((Map<String, Object> m) -> (Long) m.get("accountingDate")).reversed());
        return list;
    }

    /** accountingId 0 adds a record (type 1 income, 2 expense), else changes it. */
    private Object saveAccounting(Req r) {
        BigDecimal amount = TradeModule.dec(r, "amount");
        if (amount.signum() <= 0) throw new ApiError(16, "金额填写错误");
        MiscTables.Accounting a = null;
        for (MiscTables.Accounting x : MiscTables.of(r.db).accountings) if (x.accountingId == r.lng("accountingId")) a = x;
        if (a == null) {
            a = new MiscTables.Accounting();
            a.accountingId = r.db.nextId();
            a.groupId = TradeModule.group(r);
            a.createDate = System.currentTimeMillis();
            MiscTables.of(r.db).accountings.add(a);
        }
        a.type = r.integer("type");
        a.amount = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
        a.note = r.str("note");
        a.categoryId = r.lng("categoryId");
        a.userId = r.lng("userId");
        a.accountingDate = TradeModule.ms(r, "accountingDate");
        return map("accountingId", a.accountingId);
    }
}
