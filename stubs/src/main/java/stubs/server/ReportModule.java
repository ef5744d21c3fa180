// Stand-in for the app's backend (not available): pesticide-ledger reporting (source 0 national, 1 Guangdong, 2 Guangxi): the reporting company, the ledger rows taken from the store's purchases and sales, their submission and the history.
package stubs.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ReportModule extends Module {

    private static final String[] SOURCES = {"全国农药监管平台", "广东省农药监管平台", "广西农药监管平台"};
    /** Fields of ReportCompanyBean that are numbers. */
    private static final List<String> NUMBERS = Arrays.asList("reportType", "reportPeriod", "reportDate", "reportNotify", "storeType", "restrictive", "businessLicenseEndDate");
    /** Names of the ledger rows' dataType: 1 purchase, 2 purchase return, 3 sale, 4 sale return. */
    private static final String[] TRADE_TYPES = {"采购入库", "采购退货", "销售出库", "销售退货"};

    @Override
    void register(Map<String, Handler> routes) {
        routes.put("report/get-report-source-all", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < SOURCES.length; i++) list.add(map("source", i, "name", SOURCES[i]));
            return map("code", "200", "data", list, "msg", "");
        });
        routes.put("report/get-report-company-new", this::company);
        routes.put("report/save-report-company", r -> saved(save(r, 0)));
        routes.put("report/update-report-company", r -> saved(update(r)));
        routes.put("report/save-report-company-gd-v410", r -> registered(save(r, 1)));
        routes.put("report/update-report-company-gd-v410", r -> registered(update(r)));
        routes.put("report/save-report-company-gx", r -> registered(save(r, 2)));
        routes.put("report/update-report-company-gx", r -> registered(update(r)));
        routes.put("report/find-company-by-name", r -> {
            List<Map<String, Object>> found = LookupModule.companies(r, r.str("companyName"), true);
            return found.isEmpty() ? map("code", 201, "msg", "未找到该企业信息") : map("code", 200, "msg", "", "data", found.get(0));
        });
        routes.put("report/update-report-key", r -> {
            MiscTables.ReportCompany c = byId(r);
            c.fields.put("reportKey", r.str("reportKey"));
            return map("code", 200, "msg", "", "data", map("reportKey", r.str("reportKey"), "reportCompanyId", String.valueOf(c.reportCompanyId)));
        });
        routes.put("report/update-report-type-gd", r -> {
            byId(r).fields.put("reportType", r.integer("reportType"));
            return map("code", 200, "msg", "", "data", map("result", true));
        });
        routes.put("report/get-report-data", this::data);
        routes.put("report/get-report-data-detail", this::detail);
        routes.put("report/report-data", this::submit);
        routes.put("report/get-report-history", r -> history(r, r.integer("source")));
        routes.put("report/get-report-history-gd", r -> history(r, 1));
        routes.put("report/get-report-history-gx", r -> history(r, 2));
    }

    private static MiscTables.ReportCompany find(Store db, long storeId, int source) {
        for (MiscTables.ReportCompany c : MiscTables.of(db).reportCompanies) if (c.storeId == storeId && c.source == source) return c;
        return null;
    }

    private static MiscTables.ReportCompany byId(Req r) {
        for (MiscTables.ReportCompany c : MiscTables.of(r.db).reportCompanies) if (c.reportCompanyId == r.lng("reportCompanyId")) return c;
        throw new ApiError(-1, "未找到上报企业信息");
    }

    /** ReportCompanyBean: code 201 while the store has not set this platform up. */
    private Object company(Req r) {
        Store.Shop s = r.db.shop(r);
        autoReport(r, s);
        MiscTables.ReportCompany c = find(r.db, s.storeId, r.integer("source"));
        if (c == null) return map("code", 201, "msg", "未设置上报企业信息", "data", map());
        int reports = 0;
        for (MiscTables.ReportRecord h : MiscTables.of(r.db).reports) if (h.storeId == s.storeId && h.source == c.source) reports++;
        Map<String, Object> data = map("reportCompanyId", String.valueOf(c.reportCompanyId), "storeId", s.storeId, "storeName", s.name,
                "source", c.source, "reportHistoryNum", reports);
        data.putAll(c.fields);
        return map("code", 200, "msg", "", "data", data);
    }

    /** Copies the form's fields (all but the ids) into the company. */
    private static void fill(MiscTables.ReportCompany c, Req r) {
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (e.getKey().matches("userId|storeId|storeName|reportCompanyId|serviceContext")) continue;
            c.fields.put(e.getKey(), NUMBERS.contains(e.getKey()) ? (Object) TradeModule.dec(e.getValue()).longValue() : e.getValue().trim());
        }
        c.fields.put("updateDate", System.currentTimeMillis());
    }

    /** The store's company for the platform, made on first save. */
    private MiscTables.ReportCompany save(Req r, int source) {
        Store.Shop s = r.db.shop(r);
        MiscTables.ReportCompany c = find(r.db, s.storeId, source);
        if (c == null) {
            c = new MiscTables.ReportCompany();
            c.reportCompanyId = r.db.nextId();
            c.storeId = s.storeId;
            c.source = source;
            c.fields.put("userId", r.lng("userId"));
            c.fields.put("reportType", 0L);
            c.fields.put("reportKey", "");
            c.fields.put("createDate", System.currentTimeMillis());
            MiscTables.of(r.db).reportCompanies.add(c);
        }
        fill(c, r);
        return c;
    }

    private MiscTables.ReportCompany update(Req r) {
        MiscTables.ReportCompany c = byId(r);
        fill(c, r);
        return c;
    }

    private Object saved(MiscTables.ReportCompany c) {
        return map("code", 200, "msg", "保存成功", "data", map("reportCompanyId", String.valueOf(c.reportCompanyId)));
    }

    /** A provincial platform's answer to the company's form. */
    private Object registered(MiscTables.ReportCompany c) {
        return map("code", "200", "msg", "", "data", map("reportCompanyId", String.valueOf(c.reportCompanyId)));
    }

    private static MiscTables.ReportRecord record(Store db, long storeId, int source, int type, int reportType, long start, long end) {
        MiscTables.ReportRecord h = new MiscTables.ReportRecord();
        h.reportId = db.nextId();
        h.storeId = storeId;
        h.source = source;
        h.type = type;
        h.reportType = reportType;
        h.reportStartDate = start;
        h.reportEndDate = end;
        h.createDate = System.currentTimeMillis();
        MiscTables.of(db).reports.add(h);
        return h;
    }

    /** A date sent in seconds or milliseconds, as milliseconds. */
    private static long ms(long value) {
        return value != 0 && Math.abs(value) < 100000000000L ? value * 1000 : value;
    }

    /** One ledger row: a purchase, purchase return, sale or sale return line of the store. */
    static class Row {
        long dataId;
        int dataType;
        TradeStore.Move move;
        JsonObject item;
    }

    /** The store's pesticide rows of type (1 purchases, 2 sales, 0 both) dated from..to (ms), not revoked and not yet reported to the platform source (-1: any row). */
    private static List<Row> rows(Store db, Store.Shop s, int source, int type, long from, long to) {
        Set<Long> reported = new HashSet<>();
        for (MiscTables.ReportRecord h : MiscTables.of(db).reports) if (h.storeId == s.storeId && h.source == source) reported.addAll(h.dataIds);
        TradeStore t = TradeStore.of(db);
        List<Row> rows = new ArrayList<>();
        Map<Long, Integer> lineOfBill = new HashMap<>();
        for (TradeStore.Move m : t.moves) {
            int line = lineOfBill.merge(m.billId, 1, Integer::sum);
            int dataType = m.type == 2 ? 1 : m.type == 6 ? 2 : m.type == 1 ? 3 : m.type == 5 ? 4 : 0;
            if (dataType == 0) continue;
            JsonObject item = t.row("items", "itemId", m.itemId);
            if (m.status != 0 || item == null || TradeModule.lng(item, "groupId") != s.groupId || !pesticide(item)) continue;
            if (type != 0 && (dataType <= 2 ? 1 : 2) != type || m.createDate < from || m.createDate > to) continue;
            Row row = new Row();
            row.dataId = m.billId * 1000 + line;
            if (reported.contains(row.dataId)) continue;
            row.dataType = dataType;
            row.move = m;
            row.item = item;
            rows.add(row);
        }
        return rows;
    }

    /** A pesticide, by the app's rule (GoodsItemHelper.isPesticideItem): a category name that holds 农药 (or nongyao). */
    private static boolean pesticide(JsonObject item) {
        for (String k : new String[]{"categoryName", "categoryDescription"}) {
            if (TradeModule.str(item, k).contains("农药") || TradeModule.str(item, k).contains("nongyao")) return true;
        }
        return false;
    }

    private static BigDecimal signed(Row row) {
        return row.dataType % 2 == 0 ? row.move.quantity.negate() : row.move.quantity;
    }

    /**
     * Rows of one kind (type 1/2) are signed as that kind's business, returns below 0; the mixed list (type 0) by stock, sales below 0.
     * Types 1/2 are the national platform's lists, type 0 the provincial one's (Guangxi when the store reports there and not to Guangdong).
     */
    private Object data(Req r) {
        Store.Shop s = r.db.shop(r);
        autoReport(r, s);
        long to = r.lng("reportEndDate") == 0 ? Long.MAX_VALUE : ms(r.lng("reportEndDate"));
        int source = r.integer("type") != 0 ? 0 : find(r.db, s.storeId, 1) == null && find(r.db, s.storeId, 2) != null ? 2 : 1;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Row row : rows(r.db, s, source, r.integer("type"), ms(r.lng("reportStartDate")), to)) {
            list.add(map("dataId", row.dataId, "dataType", row.dataType, "name", TradeModule.str(row.item, "name"),
                    "date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(row.move.createDate)), "tradeType", TRADE_TYPES[row.dataType - 1],
                    "quantity", r.integer("type") == 0 && row.dataType > 2 ? signed(row).negate() : signed(row), "primaryUnit", TradeModule.str(row.item, "primaryUnit")));
        }
        return map("code", 200, "msg", "", "data", list);
    }

    /** The bill a movement belongs to (sale, purchase or a return of either). */
    private static JsonObject bill(Store db, TradeStore.Move m) {
        String table = m.type == 1 ? "sales" : m.type == 2 ? "purchases" : m.type == 5 ? "salereturns" : "purchasereturns";
        for (JsonObject o : TradeStore.of(db).table(table)) {
            for (String key : new String[]{"orderId", "goodsOutOrderReturnId", "goodsInOrderReturnId"}) {
                if (o.has(key) && TradeModule.lng(o, key) == m.billId) return o;
            }
        }
        return new JsonObject();
    }

    private Object detail(Req r) {
        Store.Shop s = r.db.shop(r);
        Row found = null;
        for (Row row : rows(r.db, s, -1, 0, 0, Long.MAX_VALUE)) if (row.dataId == r.lng("dataId")) found = row;
        if (found == null) return map("code", 201, "msg", "未找到该数据");
        JsonObject item = found.item, bill = bill(r.db, found.move);
        boolean in = found.dataType <= 2;
        JsonObject partner = in ? TradeStore.of(r.db).row("suppliers", "supplierId", TradeModule.lng(bill, "supplierId"))
                : TradeStore.of(r.db).row("customers", "customerId", TradeModule.lng(bill, "customerId"));
        String spec = TradeModule.str(item, "packingQuantity") + (TradeModule.str(item, "accessoryUnit").isEmpty() ? TradeModule.str(item, "primaryUnit")
                : TradeModule.str(item, "accessoryUnit") + "/" + TradeModule.str(item, "primaryUnit"));
        String contact = partner == null ? "" : TradeModule.str(partner, "screenName");
        return map("code", 200, "msg", "", "data", map("dataId", found.dataId, "dataType", found.dataType, "type", in ? 1 : 2,
                "itemName", TradeModule.str(item, "name"), "registerCode", TradeModule.str(item, "registerCode"),
                "manufacturer", TradeModule.str(item, "manufacturer"), "licence", TradeModule.str(item, "licence"),
                "batchNumber", found.move.batchNumber, "itemSpec", spec, "quantity", signed(found), "primaryUnit", TradeModule.str(item, "primaryUnit"),
                "date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(found.move.createDate)), "businessTypeName", TRADE_TYPES[found.dataType - 1],
                "supplier", in ? TradeModule.str(bill, "supplierName") : "", "supplierContact", in ? contact : "",
                "purchaser", in ? "" : TradeModule.str(bill, "customerName"), "purchaserContact", in ? "" : contact,
                "purchaserIDNumber", in || partner == null ? "" : TradeModule.str(partner, "idCardNo"), "bagSale", "N"));
    }

    /** The national platform needs the company's key (code 201 asks for it); the provincial ones need the company only. */
    private Object submit(Req r) {
        Store.Shop s = r.db.shop(r);
        int source = r.integer("source");
        MiscTables.ReportCompany c = find(r.db, s.storeId, source);
        if (c == null) return map("code", 202, "msg", "请先填写上报企业信息");
        if (source == 0 && String.valueOf(c.fields.get("reportKey")).isEmpty()) return map("code", 201, "msg", "请先设置上报密钥");
        Set<Long> wanted = new HashSet<>();
        Matcher ids = Pattern.compile("\\d+").matcher(r.str("dataIdList"));
        while (ids.find()) wanted.add(Long.parseLong(ids.group()));
        MiscTables.ReportRecord h = null;
        for (Row row : rows(r.db, s, source, r.integer("type"), 0, Long.MAX_VALUE)) {
            if (!wanted.contains(row.dataId)) continue;
            if (h == null) h = record(r.db, s.storeId, source, r.integer("type"), 0, ms(r.lng("reportStartDate")), ms(r.lng("reportEndDate")));
            h.dataIds.add(row.dataId);
        }
        if (h == null) return map("code", 202, "msg", "所选数据已上报或不存在");
        return map("code", 200, "msg", "上报成功");
    }

    /**
     * Automatic reporting (reportType 1): the national platform reports, from day reportDate of each month on, the rows
     * dated before that day; the provincial ones report the rows dated before today. Done when the store next asks.
     */
    private static void autoReport(Req r, Store.Shop s) {
        for (MiscTables.ReportCompany c : MiscTables.of(r.db).reportCompanies) {
            if (c.storeId != s.storeId || TradeModule.dec(String.valueOf(c.fields.get("reportType"))).intValue() != 1) continue;
            Calendar until = Calendar.getInstance();
            until.set(Calendar.HOUR_OF_DAY, 0);
            until.set(Calendar.MINUTE, 0);
            until.set(Calendar.SECOND, 0);
            until.set(Calendar.MILLISECOND, 0);
            if (c.source == 0) {
                if (String.valueOf(c.fields.get("reportKey")).isEmpty()) continue;
                int day = Math.max(1, TradeModule.dec(String.valueOf(c.fields.get("reportDate"))).intValue());
                if (until.get(Calendar.DAY_OF_MONTH) < day) until.add(Calendar.MONTH, -1);
                until.set(Calendar.DAY_OF_MONTH, day);
            }
            for (int type : c.source == 0 ? new int[]{1, 2} : new int[]{0}) {
                List<Row> due = rows(r.db, s, c.source, type, 0, until.getTimeInMillis() - 1);
                if (due.isEmpty()) continue;
                MiscTables.ReportRecord h = record(r.db, s.storeId, c.source, type, 1, due.get(0).move.createDate, until.getTimeInMillis() - 1);
                for (Row row : due) h.dataIds.add(row.dataId);
            }
        }
    }

    /** National: ReportHistoryBean (dates in seconds as text); provincial: GetReportHistoryGDBean of the reportType asked (1 automatic, 0 by hand). Newest first, pageNo from 1. */
    private Object history(Req r, int source) {
        Store.Shop s = r.db.shop(r);
        autoReport(r, s);
        List<Map<String, Object>> list = new ArrayList<>();
        for (MiscTables.ReportRecord h : MiscTables.of(r.db).reports) {
            if (h.storeId != s.storeId || h.source != source || source != 0 && h.reportType != r.integer("reportType")) continue;
            list.add(0, source == 0
                    ? map("reportStartDate", String.valueOf(h.reportStartDate / 1000), "reportEndDate", String.valueOf(h.reportEndDate / 1000),
                    "reportDate", String.valueOf(h.createDate / 1000), "reportDataNum", h.dataIds.size(), "storeName", s.name, "reportType", h.reportType,
                    "reportErrorMsg", "", "reportDataType", h.type, "reportResult", 0)
                    : map("reportHistoryId", h.reportId, "reportStartDate", h.reportStartDate / 1000, "reportEndDate", h.reportEndDate / 1000,
                    "reportDate", h.createDate / 1000, "reportDataNum", h.dataIds.size(), "storeName", s.name, "reportType", h.reportType,
                    "reportErrorMsg", "", "reportDataType", h.type, "reportResult", 1));
        }
        int size = r.integer("size");
        return map("code", 200, "msg", "", "data", size < 1 ? list : TradeModule.page(list, (Math.max(r.integer("pageNo"), 1) - 1) * size, size));
    }
}
