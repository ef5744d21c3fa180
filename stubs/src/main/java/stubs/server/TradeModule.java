// Stand-in for the app's backend (not available): what the goods, stock, sales, purchase and partner modules share (amounts, dates, order lines, stock movements).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

abstract class TradeModule extends Module {

    static TradeStore t(Req r) {
        return TradeStore.of(r.db);
    }

    /** The group a call names by groupId, else by its store. */
    static long group(Req r) {
        return r.params.containsKey("groupId") && r.lng("groupId") != 0 ? r.lng("groupId") : r.db.shop(r).groupId;
    }

    static BigDecimal dec(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    static BigDecimal dec(Req r, String key) {
        return dec(r.str(key));
    }

    static BigDecimal dec(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? BigDecimal.ZERO : dec(e.getAsString());
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static long lng(JsonObject o, String key) {
        return dec(o, key).longValue();
    }

    /** A number as JSON, without trailing zeros or exponent. */
    static JsonPrimitive num(BigDecimal value) {
        return new JsonPrimitive(new BigDecimal(value.stripTrailingZeros().toPlainString()));
    }

    static JsonPrimitive money(BigDecimal value) {
        return new JsonPrimitive(value.setScale(2, RoundingMode.HALF_UP));
    }

    /** A JSON array sent as text ("" or bad text = empty). */
    static JsonArray array(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    /** A date the app sends in seconds, as milliseconds; none = now. */
    static long ms(Req r, String key) {
        long v = r.lng(key);
        return v <= 0 ? System.currentTimeMillis() : v < 100000000000L ? v * 1000 : v;
    }

    /** A time sent in seconds, milliseconds or as "yyyy-MM-dd[ HH:mm[:ss]]", in ms (0 = none); a bare end date counts to the end of that day. */
    static long time(Req r, String key, boolean end) {
        String v = r.str(key);
        if (v.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            String pattern = v.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : v.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
            try {
                long t = new java.text.SimpleDateFormat(pattern, java.util.Locale.CHINA).parse(v).getTime();
                return end && v.length() == 10 ? t + 86399999L : t;
            } catch (java.text.ParseException e) {
                return 0;
            }
        }
        long n = r.lng(key);
        return n < 100000000000L ? n * 1000 : n;
    }

    /** {userId, name} of the caller (user of the Basic header, else the userId sent). */
    static String[] who(Req r) {
        Store.User u = r.db.userByPhone(r.authPhone);
        if (u == null) u = r.db.user(r.lng("userId"));
        return u == null ? new String[]{"0", ""} : new String[]{String.valueOf(u.userId), u.firstName};
    }

    static <T> List<T> page(List<T> list, int start, int size) {
        int from = Math.max(0, Math.min(start, list.size()));
        return new ArrayList<>(list.subList(from, size <= 0 ? list.size() : (int) Math.min(list.size(), (long) from + size)));
    }

    /** Whether text holds the keyword ("" matches everything). */
    static boolean has(String text, String keyword) {
        return keyword.isEmpty() || text.contains(keyword);
    }

    /** Pinyin of a name (first reading of each character), for sorting and spelling. */
    static String spell(String name) {
        StringBuilder sb = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] py = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c);
            sb.append(py == null || py.length == 0 ? String.valueOf(c) : py[0].replaceAll("\\d", ""));
        }
        return sb.toString().toLowerCase();
    }

    static JsonObject item(Req r, long itemId) {
        JsonObject item = t(r).row("items", "itemId", itemId);
        if (item == null) throw new ApiError(40, "商品已删除");
        return item;
    }

    /** {quantity, price} of a line in primary units: bagSale 1 = sent in the accessory unit (packingQuantity a primary unit), 2 = in the bulk unit (bulkQuantity primary units). */
    static BigDecimal[] toPrimary(JsonObject item, int bagSale, BigDecimal quantity, BigDecimal price) {
        BigDecimal f = dec(item, bagSale == 1 ? "packingQuantity" : "bulkQuantity");
        if (bagSale == 0 || bagSale > 2 || f.signum() == 0) return new BigDecimal[]{quantity, price};
        if (bagSale == 1) return new BigDecimal[]{quantity.divide(f, 4, RoundingMode.HALF_UP), price.multiply(f)};
        return new BigDecimal[]{quantity.multiply(f), price.divide(f, 4, RoundingMode.HALF_UP)};
    }

    /** Refuses a bill with no goods, or with goods or packages that do not exist, before anything of it is stored. */
    static void checkGoods(Req r) {
        JsonArray goods = array(r.str("goods")), packages = array(r.str("packages"));
        if (goods.size() == 0 && packages.size() == 0) throw new ApiError(-1, "请选择商品");
        for (JsonElement e : goods) item(r, lng(e.getAsJsonObject(), "itemId"));
        for (JsonElement e : packages) {
            JsonObject p = e.getAsJsonObject(), def = t(r).row("packages", "packageId", lng(p, "packageId"));
            JsonArray members = p.has("goodsItems") && p.get("goodsItems").isJsonArray() ? p.getAsJsonArray("goodsItems") : def != null ? def.getAsJsonArray("goodsItems") : null;
            if (members == null) throw new ApiError(-1, "套餐不存在");
            for (JsonElement m : members) item(r, lng(m.getAsJsonObject(), "itemId"));
        }
    }

    /** An order line as the app reads it back: the item's names and units, quantity and price in primary units. */
    static JsonObject line(Req r, JsonObject in) {
        JsonObject item = item(r, lng(in, "itemId"));
        int bagSale = dec(in, "bagSale").intValue();
        BigDecimal[] qp = toPrimary(item, bagSale, dec(in, "quantity"), dec(in, "price"));
        JsonObject o = new JsonObject();
        for (String k : new String[]{"itemId", "categoryName", "categoryDescription", "packingQuantity", "primaryUnit", "accessoryUnit", "bulkUnit", "bulkQuantity"}) o.add(k, item.get(k));
        o.add("goodsName", item.get("name"));
        o.addProperty("bagSale", bagSale);
        o.addProperty("type", str(in, "type").isEmpty() ? "1" : str(in, "type"));
        o.addProperty("outUnit", str(in, "outUnit"));
        o.addProperty("batchNumber", str(in, "batchNumber"));
        o.add("quantity", num(qp[0]));
        o.add("price", num(qp[1]));
        return o;
    }

    /** Records a movement of an item for a bill (quantity in primary units, ≥ 0; price per primary unit). */
    static TradeStore.Move move(Req r, long itemId, int type, long billId, BigDecimal quantity, BigDecimal price, long date) {
        TradeStore.Move m = new TradeStore.Move();
        String[] who = who(r);
        m.itemId = itemId;
        m.type = type;
        m.billId = billId;
        m.quantity = quantity;
        m.price = price;
        m.createDate = date;
        m.userId = who[0];
        m.userName = who[1];
        boolean warned = StockModule.warned(r, itemId);
        t(r).moves.add(m);
        if (!warned && StockModule.warned(r, itemId)) NotificationModule.stockWarning(r, t(r).row("items", "itemId", itemId));
        return m;
    }

    /** Marks a bill's movements revoked, so stock no longer counts them. */
    static void undo(Req r, long billId) {
        for (TradeStore.Move m : t(r).movesOf(billId)) m.status = 1;
    }

    /** Sets the revoke fields of a bill; refuses a bill already revoked. */
    static void revoke(Req r, JsonObject bill) {
        if (dec(bill, "orderStatus").intValue() == 2) throw new ApiError(36, "该单据已撤销");
        bill.addProperty("orderStatus", 2);
        bill.addProperty("revokeDate", System.currentTimeMillis());
        bill.addProperty("revokeUser", who(r)[1]);
    }

    /** A bill as the app reads it, with its payment reminder (isNotify, notifyDate) from the store's notifications. */
    static JsonObject withReminder(Req r, JsonObject bill, String idKey) {
        JsonObject out = bill.deepCopy();
        for (Store.Notification n : r.db.notifications) {
            if (n.orderId != lng(bill, idKey)) continue;
            out.addProperty("isNotify", 1);
            out.addProperty("notifyDate", n.notifyDate);
        }
        return out;
    }

    static boolean active(JsonObject bill) {
        return dec(bill, "orderStatus").intValue() != 2;
    }

    /** {bulkRepertory, primaryRepertory}: a quantity in whole bulk units and the rest in primary units ("0" when there is no bulk unit). */
    static String[] split(BigDecimal quantity, JsonObject item) {
        BigDecimal bulk = dec(item, "bulkQuantity");
        if (str(item, "bulkUnit").isEmpty() || bulk.signum() == 0) return new String[]{"0", quantity.stripTrailingZeros().toPlainString()};
        BigDecimal whole = quantity.divide(bulk, 0, RoundingMode.DOWN);
        return new String[]{whole.toPlainString(), quantity.subtract(whole.multiply(bulk)).stripTrailingZeros().toPlainString()};
    }

    /** Cost per primary unit: the price of the item's latest purchase still standing (0 = never bought). */
    static BigDecimal lastInPrice(Req r, long itemId) {
        BigDecimal price = null;
        for (TradeStore.Move m : t(r).moves) if (m.itemId == itemId && m.type == 2 && m.status == 0) price = m.price;
        return price == null ? BigDecimal.ZERO : price;
    }
}
