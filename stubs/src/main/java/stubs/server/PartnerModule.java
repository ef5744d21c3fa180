// Stand-in for the app's backend (not available): a store's customers (with their points) and suppliers, their imports from another store, enabling and deleting them.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class PartnerModule extends TradeModule {

    /** The name the app gives the store's walk-in customer. */
    static final String WALK_IN = "零散客户";
    private static final String[] ADDRESS_KEYS = {"addressId", "province", "provinceCode", "city", "cityCode", "county", "countyCode", "town", "townCode", "street1"};

    @Override
    void register(Map<String, Handler> routes) {
        routes.put("user/add-customer-with-app", r -> map("customerId", saveCustomer(r, null).get("customerId").getAsLong()));
        routes.put("user/update-customer-with-app", r -> map("customerId", saveCustomer(r, partner(r, "customers", "customerId", r.lng("customerId"))).get("customerId").getAsLong()));
        routes.put("user/add-customers-with-app", this::addWalkIn);
        routes.put("user/get-store-customer-with-app", r -> customerJson(r, partner(r, "customers", "customerId", r.lng("customerId"))));
        routes.put("user/get-store-customers-with-app-new", r -> customers(r, r.db.shop(r).groupId));
        routes.put("user/get-store-customers-with-search-page", this::customerPage);
        routes.put("user/get-arrears-customers-by-store", this::debtors);
        routes.put("user/update-customer-status", r -> status(partner(r, "customers", "customerId", r.lng("customerId")), r.integer("status")));
        routes.put("user/batch-import-customers", r -> copy(r, "customers", "customerId", r.str("selectUsers"), r.db.shop(r).groupId));
        routes.put("user/add-supplier-with-app-v450", r -> map("supplierId", saveSupplier(r, null).get("supplierId").getAsLong()));
        routes.put("user/update-supplier-with-app-v450", r -> map("supplierId", saveSupplier(r, partner(r, "suppliers", "supplierId", r.lng("supplierId"))).get("supplierId").getAsLong()));
        routes.put("user/get-store-supplier-with-app", r -> supplierJson(r, partner(r, "suppliers", "supplierId", r.lng("supplierId"))));
        routes.put("user/get-store-suppliers-with-search-page", this::suppliers);
        routes.put("user/batch-import-suppliers", r -> {
            Store.Shop to = r.db.shop(r.lng("toStoreId"));
            if (to == null) throw new ApiError(19, "账号没有店铺");
            copy(r, "suppliers", "supplierId", r.str("selectIdList"), to.groupId);
            return map("code", "200", "message", "导入成功");
        });
        routes.put("user/update-customer-supplier-status", this::operandStatus);
        routes.put("user/delete-customer-supplier", this::delete);
        routes.put("point/get-point-overview", r -> map("remainPoint", SalesModule.points(r, r.lng("customerId"))));
        routes.put("pointdetail/get-point-detail-list", this::pointRecords);
        routes.put("pointdetail/add-point-record", this::addPoints);
    }

    static JsonObject partner(Req r, String table, String idKey, long id) {
        JsonObject o = t(r).row(table, idKey, id);
        if (o == null) throw new ApiError(39, "客户/供应商已删除");
        return o;
    }

    /** A customer or supplier of the group named by groupId, else by storeId. */
    private static JsonObject newPartner(Req r, String table, String idKey, long groupId) {
        JsonObject o = new JsonObject();
        o.addProperty(idKey, r.db.nextId());
        o.addProperty("userId", r.db.nextId());
        o.addProperty("groupId", groupId);
        o.addProperty("createDate", System.currentTimeMillis());
        t(r).table(table).add(o);
        return o;
    }

    /** The one address sent as addresses (JSON array or "[]"); without one the fields are left out. */
    private static void address(Req r, JsonObject o) {
        for (String k : ADDRESS_KEYS) o.remove(k);
        JsonArray list = array(r.str("addresses"));
        StringBuilder text = new StringBuilder();
        if (list.size() > 0 && list.get(0).isJsonObject()) {
            JsonObject a = list.get(0).getAsJsonObject();
            for (String k : ADDRESS_KEYS) o.addProperty(k, k.endsWith("Code") ? String.valueOf(dec(a, k).intValue()) : str(a, k));
            if (str(o, "addressId").isEmpty()) o.addProperty("addressId", String.valueOf(r.db.nextId()));
            for (String k : new String[]{"province", "city", "county", "town", "street1"}) text.append(str(a, k).equals("无") ? "" : str(a, k));
        }
        o.addProperty("address", text.toString());
    }

    /** Adds (o null) or updates a customer; a second customer with the same phone in the store is refused. */
    private JsonObject saveCustomer(Req r, JsonObject o) {
        long g = o == null ? r.db.shop(r).groupId : lng(o, "groupId");
        String phone = r.str("screenName");
        for (JsonObject c : t(r).rows("customers", g)) {
            if (c != o && !phone.isEmpty() && phone.equals(str(c, "screenName"))) throw new ApiError(11, "me.kingnew.portal.GroupFriendlyURLException");
        }
        if (r.str("name").isEmpty()) throw new ApiError(-1, "客户名称不能为空");
        if (o == null) o = newPartner(r, "customers", "customerId", g);
        o.addProperty("customerName", r.str("name"));
        o.addProperty("storeUserName", r.str("name"));
        o.addProperty("screenName", phone);
        o.addProperty("idCardNo", r.str("idCardNo"));
        o.addProperty("note", r.str("comments"));
        o.addProperty("status", r.str("status").equals("0") ? 0 : 1);
        o.addProperty("isCompany", r.str("creditCode").isEmpty() ? 0 : 1);
        for (String k : new String[]{"companyName", "companyPhone", "creditCode", "membershipNumber"}) o.addProperty(k, r.str(k));
        o.addProperty("portraitImgId", r.str("portraitImgId"));
        o.addProperty("portraitImgURL", r.lng("portraitImgId") == 0 ? "" : ImageModule.url(r, r.lng("portraitImgId")));
        address(r, o);
        return o;
    }

    /** The store's walk-in customer (零散客户, its screenName "ls…" as the app tells it apart), made once; with customers ([{name, screenName}] from the phone's contacts) those are added instead, a phone the store has skipped. */
    private Object addWalkIn(Req r) {
        long g = r.db.shop(r).groupId;
        if (r.params.containsKey("customers")) {
            for (JsonElement e : array(r.str("customers"))) {
                String phone = str(e.getAsJsonObject(), "screenName");
                boolean known = false;
                for (JsonObject c : t(r).rows("customers", g)) known |= !phone.isEmpty() && phone.equals(str(c, "screenName"));
                if (known) continue;
                JsonObject o = newPartner(r, "customers", "customerId", g);
                o.addProperty("customerName", str(e.getAsJsonObject(), "name"));
                o.addProperty("storeUserName", str(e.getAsJsonObject(), "name"));
                o.addProperty("screenName", phone);
                o.addProperty("status", 1);
                o.addProperty("address", "");
            }
            return success();
        }
        for (JsonObject c : t(r).rows("customers", g)) if (WALK_IN.equals(str(c, "customerName"))) return customerJson(r, c);
        JsonObject o = newPartner(r, "customers", "customerId", g);
        o.addProperty("customerName", WALK_IN);
        o.addProperty("storeUserName", WALK_IN);
        o.addProperty("screenName", "ls" + lng(o, "customerId"));
        o.addProperty("status", 1);
        o.addProperty("address", "");
        return customerJson(r, o);
    }

    /** A customer as the list and detail screens read it, with its account (debt above 0) and points. */
    static JsonObject customerJson(Req r, JsonObject c) {
        JsonObject o = c.deepCopy();
        long id = lng(c, "customerId");
        o.addProperty("account", SalesModule.account(r, id).stripTrailingZeros().toPlainString());
        o.addProperty("remainPoint", SalesModule.points(r, id));
        String name = str(c, "customerName");
        String spell = spell(name);
        o.addProperty("customerNameSpell", spell);
        o.addProperty("firstLatter", spell.isEmpty() || !Character.isLetter(spell.charAt(0)) ? "#" : spell.substring(0, 1).toUpperCase());
        o.addProperty("userName", name);
        boolean debt = false, balance = false;
        for (JsonObject a : t(r).table("receipts")) {
            if (lng(a, "customerId") != id || lng(a, "status") != 1) continue;
            debt |= lng(a, "accountType") == 3;
            balance |= lng(a, "accountType") == 7;
        }
        o.addProperty("isAccountCSQK", debt ? 1 : 0);
        o.addProperty("isAccountCSYE", balance ? 1 : 0);
        return o;
    }

    /** The group's customers by name, the walk-in customer first. */
    private static List<JsonObject> customers(Req r, long g) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : t(r).rows("customers", g)) list.add(customerJson(r, c));
        list.sort((a, b) -> WALK_IN.equals(str(a, "customerName")) ? -1 : WALK_IN.equals(str(b, "customerName")) ? 1 : str(a, "customerNameSpell").compareTo(str(b, "customerNameSpell")));
        return list;
    }

    /** status 1 enabled only, 2 all; arrears 1 debtors, -1 with a balance, 0 all; keyword in name, phone or pinyin (full or initials); address keyword. */
    private Object customerPage(Req r) {
        List<JsonObject> list = new ArrayList<>();
        BigDecimal balances = BigDecimal.ZERO, debts = BigDecimal.ZERO;
        boolean walkIn = false;
        for (JsonObject c : customers(r, group(r))) {
            BigDecimal account = dec(c, "account");
            walkIn |= WALK_IN.equals(str(c, "customerName"));
            if (r.integer("status") == 1 && lng(c, "status") != 1) continue;
            if (r.integer("arrears") == 1 && account.signum() <= 0 || r.integer("arrears") == -1 && account.signum() >= 0) continue;
            String names = str(c, "customerName") + "|" + str(c, "screenName") + "|" + str(c, "customerNameSpell") + "|" + initials(str(c, "customerName"));
            if (!has(names, r.str("keyword").toLowerCase())
                    || !has(str(c, "address"), r.str("address"))) continue;
            if (account.signum() > 0) debts = debts.add(account);
            else balances = balances.add(account);
            list.add(c);
        }
        return map("jsonArray", page(list, r.integer("start"), r.integer("pageSize")), "hasScattered", walkIn, "totalCount", list.size(),
                "totalAmount", balances, "totalArrear", debts);
    }

    /** The first letter of each character's pinyin ("张三" → "zs"). */
    private static String initials(String name) {
        StringBuilder sb = new StringBuilder();
        for (char c : name.toCharArray()) sb.append(spell(String.valueOf(c)).charAt(0));
        return sb.toString();
    }

    /** Customers who owe the store (CustomerSimpleBean). */
    private Object debtors(Req r) {
        List<Object> list = new ArrayList<>();
        for (JsonObject c : customers(r, r.db.shop(r).groupId)) {
            if (dec(c, "account").signum() <= 0) continue;
            list.add(map("customerId", str(c, "customerId"), "customerName", str(c, "customerName"), "customerNameSpell", str(c, "customerNameSpell"),
                    "screenName", str(c, "screenName"), "account", str(c, "account"), "address", str(c, "address"), "idCardNo", str(c, "idCardNo"), "status", lng(c, "status")));
        }
        return list;
    }

    /** Enables (1) or stops (0) a customer or supplier (operandId). */
    private Object operandStatus(Req r) {
        JsonObject o = t(r).row("customers", "customerId", r.lng("operandId"));
        return status(o != null ? o : partner(r, "suppliers", "supplierId", r.lng("operandId")), r.integer("status"));
    }

    /** status 1 enabled, 0 stopped. */
    static Object status(JsonObject o, int status) {
        o.addProperty("status", status == 0 ? 0 : 1);
        return success();
    }

    /** Copies the listed customers or suppliers of another store into the group, skipping names it has. */
    private Object copy(Req r, String table, String idKey, String ids, long toGroup) {
        Matcher m = Pattern.compile("\\d+").matcher(ids);
        String nameKey = table.equals("customers") ? "customerName" : "supplierName";
        while (m.find()) {
            JsonObject from = t(r).row(table, idKey, Long.parseLong(m.group()));
            if (from == null || lng(from, "groupId") == toGroup) continue;
            boolean known = false;
            for (JsonObject o : t(r).rows(table, toGroup)) known |= str(o, nameKey).equals(str(from, nameKey));
            if (known) continue;
            JsonObject o = from.deepCopy();
            o.addProperty(idKey, r.db.nextId());
            o.addProperty("userId", r.db.nextId());
            o.addProperty("groupId", toGroup);
            o.addProperty("createDate", System.currentTimeMillis());
            t(r).table(table).add(o);
        }
        return success();
    }

    /** Adds (o null) or updates a supplier: membershipNumber carries its name, name its contact; a second supplier of that name is refused as the app knows it (该客户已存在). */
    private JsonObject saveSupplier(Req r, JsonObject o) {
        long g = o == null ? r.db.shop(r).groupId : lng(o, "groupId");
        String name = r.str("membershipNumber");
        if (name.isEmpty()) throw new ApiError(-1, "供应商名称不能为空");
        for (JsonObject s : t(r).rows("suppliers", g)) {
            if (s != o && name.equals(str(s, "supplierName"))) throw new ApiError(21, "me.kingnew.portal.OrganizationNameDoubleException");
        }
        if (o == null) o = newPartner(r, "suppliers", "supplierId", g);
        o.addProperty("supplierName", name);
        o.addProperty("storeUserName", r.str("name"));
        o.addProperty("screenName", r.str("screenName"));
        o.addProperty("note", r.str("comments"));
        o.addProperty("creditCode", r.str("creditCode"));
        o.addProperty("businessLicenseNo", r.str("businessLicenseNo"));
        o.addProperty("status", r.str("status").equals("0") ? "0" : "1");
        address(r, o);
        return o;
    }

    static JsonObject supplierJson(Req r, JsonObject s) {
        JsonObject o = s.deepCopy();
        BigDecimal[] b = PurchaseModule.balances(r, lng(s, "supplierId"));
        o.add("payableAccount", money(b[0]));
        o.add("advanceAccount", money(b[1]));
        return o;
    }

    /** status 1 enabled only, else all; keyword in the name, contact or phone; start/pageSize. */
    private Object suppliers(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : t(r).rows("suppliers", group(r))) {
            if (r.integer("status") == 1 && lng(s, "status") != 1) continue;
            if (has(str(s, "supplierName") + "|" + str(s, "storeUserName") + "|" + str(s, "screenName"), r.str("keyword"))) list.add(supplierJson(r, s));
        }
        list.sort((a, b) -> spell(str(a, "supplierName")).compareTo(spell(str(b, "supplierName"))));
        return map("jsonArray", page(list, r.integer("start"), r.integer("pageSize")));
    }

    /** operandId: a customer or supplier; one whose account is not settled stays (38). */
    private Object delete(Req r) {
        long id = r.lng("operandId");
        JsonObject c = t(r).row("customers", "customerId", id);
        if (c != null) {
            if (SalesModule.account(r, id).signum() != 0) throw new ApiError(38, "用户账款不为0，无法删除");
            t(r).table("customers").remove(c);
            return success();
        }
        JsonObject s = partner(r, "suppliers", "supplierId", id);
        BigDecimal[] b = PurchaseModule.balances(r, id);
        if (b[0].signum() != 0 || b[1].signum() != 0) throw new ApiError(38, "用户账款不为0，无法删除");
        t(r).table("suppliers").remove(s);
        return success();
    }

    /** The customer's point movements, newest first: sales (1) and returns (4) still standing, and the records added (2) or spent (3). */
    private Object pointRecords(Req r) {
        long id = r.lng("customerId");
        List<Object[]> rows = new ArrayList<>();
        for (JsonObject o : t(r).table("sales")) if (lng(o, "customerId") == id && lng(o, "pointAmount") != 0) rows.add(new Object[]{lng(o, "billDate"), 1, active(o) ? 1 : 0, lng(o, "pointAmount")});
        for (JsonObject o : t(r).table("salereturns")) if (lng(o, "customerId") == id && lng(o, "pointAmount") != 0) rows.add(new Object[]{lng(o, "billDate"), 4, active(o) ? 1 : 0, -lng(o, "pointAmount")});
        for (JsonObject o : t(r).table("points")) if (lng(o, "customerId") == id) rows.add(new Object[]{lng(o, "createDate"), (int) lng(o, "type"), 1, lng(o, "pointAmount")});
        rows.sort((a, b) -> Long.compare((Long) a[0], (Long) b[0]));
        List<Object> list = new ArrayList<>();
        long remain = 0;
        for (Object[] row : rows) {
            if ((Integer) row[2] == 1) remain += (Long) row[3];
            list.add(0, map("type", row[1], "status", row[2], "pointAmount", row[3], "remainPointThisTime", remain, "createDate", row[0]));
        }
        return map("list", page(list, r.integer("start"), r.integer("pageSize")));
    }

    /** type 2 adds points, 3 spends them (pointAmount negative); spending more than held is refused (45). */
    private Object addPoints(Req r) {
        long id = lng(partner(r, "customers", "customerId", r.lng("customerId")), "customerId");
        if (SalesModule.points(r, id) + r.lng("pointAmount") < 0) throw new ApiError(45, "剩余积分不足");
        JsonObject o = new JsonObject();
        o.addProperty("pointId", r.db.nextId());
        o.addProperty("groupId", group(r));
        o.addProperty("customerId", id);
        o.addProperty("type", r.integer("type"));
        o.addProperty("pointAmount", r.lng("pointAmount"));
        o.addProperty("status", 1);
        o.addProperty("createDate", System.currentTimeMillis());
        t(r).table("points").add(o);
        return success();
    }
}
