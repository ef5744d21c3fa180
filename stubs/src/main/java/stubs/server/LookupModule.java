// Stand-in for the app's backend (not available): the third-party look-ups served from the same server (company search and details, pesticide search and details), answering from what this server stores (reporting companies, goods with a registration number) or "not found".
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class LookupModule extends Module {

    @Override
    void register(Map<String, Handler> routes) {
        routes.put("ECIV4/Search", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : companies(r, r.str("keyword"), false)) {
                list.add(map("name", c.get("companyName"), "creditCode", c.get("creditCode"), "no", c.get("businessLicense"),
                        "operName", c.get("operName"), "pid", c.get("reportCompanyId"), "type", 0));
            }
            return map("result", list);
        });
        routes.put("jindidata/detail_info", r -> {
            List<Map<String, Object>> found = companies(r, r.str("keyword"), true);
            if (found.isEmpty()) return map("code", "20001", "msg", "未找到该企业");
            Map<String, Object> c = found.get(0);
            return map("code", "10000", "result", map("result", map("baseInfo",
                    map("name", c.get("companyName"), "creditCode", c.get("creditCode"), "legalPersonName", c.get("operName")))));
        });
        routes.put("dian/corporate/aqcSearchByName", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : companies(r, r.str("keyword"), false)) list.add(map("pid", String.valueOf(c.get("reportCompanyId")), "companyName", c.get("companyName")));
            return map("code", 200, "data", map("companyList", list));
        });
        routes.put("dian/corporate/aqcSearchByPid", r -> {
            for (MiscTables.ReportCompany rc : MiscTables.of(r.db).reportCompanies) {
                if (String.valueOf(rc.reportCompanyId).equals(r.str("pid"))) {
                    Map<String, Object> c = rc.fields;
                    return map("code", 200, "data", map("companyName", c.get("companyName"), "creditCode", c.get("creditCode"),
                            "legalPerson", c.get("operName"), "orgNo", c.get("orgNo"), "regCapital", c.get("registCapi"), "scope", c.get("scope"),
                            "telephone", c.get("contactPhone"), "businessLicense", c.get("businessLicense"), "businessLicenseEndDate", c.get("businessLicenseEndDate")));
                }
            }
            return map("code", 201, "msg", "未找到该企业");
        });
        routes.put("search/searchForJia", this::searchProducts);
        routes.put("product/detailForJia/*", this::product);
    }

    /** Company facts a reporting company holds (its key and report settings stay with its store). */
    private static final List<String> FACTS = Arrays.asList("companyName", "creditCode", "operName", "orgNo", "registCapi", "businessLicense",
            "businessLicenseEndDate", "scope", "contactName", "contactPhone");

    /** Reporting companies stored by any store whose name (or credit code) holds the keyword (exact: equals it); one a name, facts merged. */
    static List<Map<String, Object>> companies(Req r, String keyword, boolean exact) {
        Map<String, Map<String, Object>> byName = new LinkedHashMap<>();
        for (MiscTables.ReportCompany rc : MiscTables.of(r.db).reportCompanies) {
            String name = String.valueOf(rc.fields.get("companyName")), code = String.valueOf(rc.fields.get("creditCode"));
            boolean match = exact ? name.equals(keyword) || code.equals(keyword) : !keyword.isEmpty() && (name.contains(keyword) || code.contains(keyword));
            if (!match) continue;
            Map<String, Object> c = byName.computeIfAbsent(name, k -> map("reportCompanyId", rc.reportCompanyId));
            for (String key : FACTS) {
                Object value = rc.fields.get(key);
                if (value != null && !String.valueOf(value).isEmpty() && !"0".equals(String.valueOf(value))) c.put(key, value);
            }
        }
        return new ArrayList<>(byName.values());
    }

    /** Goods with a registration number, of any store, by name or number. */
    private Object searchProducts(Req r) {
        String keyword = r.str("keyword");
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject item : TradeStore.of(r.db).table("items")) {
            String name = TradeModule.str(item, "name"), registry = TradeModule.str(item, "registerCode");
            if (!registry.isEmpty() && !keyword.isEmpty() && (name.contains(keyword) || registry.contains(keyword))) {
                list.add(map("id", TradeModule.str(item, "itemId"), "name", name, "registry", registry, "company_name", TradeModule.str(item, "manufacturer")));
            }
        }
        return map("data", map("list", list));
    }

    /** productId/{id}/ct/{time}/sign/{md5}: the goods found by searchForJia. */
    private Object product(Req r) {
        String[] path = r.str("*").split("/");
        JsonObject item = path.length > 1 ? TradeStore.of(r.db).row("items", "itemId", TradeModule.dec(path[1]).longValue()) : null;
        if (item == null || TradeModule.str(item, "registerCode").isEmpty()) return map("status", "1", "msg", "未找到该产品");
        return map("status", "0", "msg", "", "data", map("type", 1, "name", TradeModule.str(item, "name"), "registry", TradeModule.str(item, "registerCode"),
                "company_name", TradeModule.str(item, "manufacturer"), "ingredient", new ArrayList<>()));
    }
}
