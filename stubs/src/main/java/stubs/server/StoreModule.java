// Stand-in for the app's backend (not available): the user's stores, store settings, SMS credit and the VIP feature list.
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

class StoreModule extends Module {

    @Override
    void register(Map<String, Handler> routes) {
        routes.put("user/get-user-stores-by-status", this::stores);
        routes.put("user/create-store", this::createStore);
        routes.put("user/get-user-view-owner", this::viewOwner);
        routes.put("organization/get-negative-sale", this::negativeSale);
        routes.put("organization/update-negative-sale", this::updateNegativeSale);
        routes.put("organization/update-contact-info", this::updateContactInfo);
        routes.put("organization/update-status", this::updateStatus);
        routes.put("sms/get-sms-quantity-by-store-id", r -> map("quantity", r.db.shop(r).smsQuantity));
        // The VIP features the store page lists (names as the app's tiles know them).
        routes.put("appfunction/get-app-function-all", r -> java.util.Arrays.asList(map("name", "多店铺管理", "desc", "可创建并管理多个店铺"),
                map("name", "店员管理", "desc", "限制店员查看权限，共同打理店铺"), map("name", "日常收支管理", "desc", "可记录店铺的各项收支费用"),
                map("name", "经营报表", "desc", "按客户、按商品查看经营情况"), map("name", "库存调拨", "desc", "在店铺之间调拨库存")));
    }

    /** The caller's stores (user of the Basic header); status 1 keeps the enabled ones, else all (the management list shows disabled ones too). */
    private Object stores(Req r) {
        Store.User u = r.db.userByPhone(r.authPhone);
        if (u == null) throw new ApiError(1, "账号不存在");
        String status = r.str("status");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject store : r.db.storesOf(u)) {
            if (!status.equals("1") || store.get("statusId").getAsInt() == 1) list.add(store);
        }
        return code200(list);
    }

    private Object createStore(Req r) {
        Store.User u = r.db.user(r.lng("userId"));
        if (u == null) throw new ApiError(23, "用户不存在");
        Store.Shop s = r.db.createShop(u, r.str("storeName"));
        StaffModule.applyAddress(s, r);
        return r.db.storeJson(s, r.db.member(u.userId, s.storeId));
    }

    private Object viewOwner(Req r) {
        Store.Member m = r.db.member(r.lng("userId"), r.db.shop(r).storeId);
        return map("viewOwn", m == null ? 0 : m.viewOwn);
    }

    private Object negativeSale(Req r) {
        return map("code", "200", "data", map("isNegativeStock", r.db.shop(r).isNegativeStock), "message", "");
    }

    private Object updateNegativeSale(Req r) {
        r.db.shop(r).isNegativeStock = r.integer("isNegativeStock");
        return negativeSale(r);
    }

    private Object updateContactInfo(Req r) {
        Store.Shop s = r.db.shop(r);
        s.contactInfo = r.str("contactInfo");
        return map("contactInfo", s.contactInfo);
    }

    private Object updateStatus(Req r) {
        r.db.shop(r).statusId = r.integer("status");
        return success();
    }
}
