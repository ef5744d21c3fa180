// Stand-in for the app's backend (not available): store name and address, HQ links, staff (invite, rights, removal) and the store VIP application and renewal (never paid).
package stubs.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class StaffModule extends Module {

    /**
     * Setting: the chain head offices a newly made store is linked to, their names comma-separated in the order it joined
     * them; it is still bound to the last, the earlier ones have unbound it (as a head office does in its chain system).
     */
    static final String CHAIN_PROPERTY = "kingnew.server.chainCompany";

    @Override
    void register(Map<String, Handler> routes) {
        routes.put("organization/update-store-name", r -> {
            r.db.shop(r).name = r.str("storeName");
            return success();
        });
        routes.put("organization/update-store", this::updateStore);
        routes.put("organization/update-store-image", r -> {
            String id = String.valueOf(ImageModule.save(r, r.str("imageBytes")));
            return map("largerImageId", id, "smallImageId", id);
        });
        // The phone's push id for the user in the store (nothing is pushed by the stand-in).
        routes.put("user/update-jpush-id", r -> {
            MiscTables.of(r.db).member(r.db.shop(r).storeId, r.lng("userId")).put("jpushId", r.str("jpushId"));
            return success();
        });
        routes.put("user/get-store-chain-company", this::chainCompanies);
        routes.put("user/del-chain-company", r -> {
            if (!MiscTables.of(r.db).chainLinks.removeIf(l -> l.chainStoreId == r.lng("chainStoreId"))) return map("code", "201", "message", "未找到该总部关联");
            return map("code", "200", "message", "");
        });
        routes.put("user/get-store-assistents-with-app", r -> members(r));
        routes.put("user/get-all-store-users", r -> map("code", "200", "data", members(r), "message", ""));
        routes.put("user/get-presell-all-store-users", r -> map("code", "200", "data", members(r), "message", ""));
        routes.put("verifysmscode/add-verify-sms-code", r -> {
            r.db.sendCode(r.str("number"), "SMS");
            return success();
        });
        routes.put("user/add-assistant-with-app-v360", this::invite);
        routes.put("user/update-store-user-v360", this::updateMember);
        routes.put("user/unset-store-user", this::removeMember);
        routes.put("user/get-vip-audit-status", r -> {
            Store.Shop s = r.db.shop(r);
            return map("vipAuditStatus", s.vipAuditStatus, "vipId", s.vipId, "vipEndDate", s.vipEndDate);
        });
        routes.put("user/get-vip-info", r -> map("vipEndDate", r.db.shop(r).vipEndDate.isEmpty() ? 0 : Long.parseLong(r.db.shop(r).vipEndDate)));
        routes.put("user/add-vip-user", this::applyVip);
        routes.put("user/add-vip-order", r -> map("weiXinPayInfo", StandInServer.GSON.toJson(SmsModule.payOrder(r, "店铺会员续费", r.integer("vipNumber"), r.str("amount")))));
    }

    /** Links a new store to the head offices the setting names; a store with a link is a chain store (isChain 1). */
    static void linkToHeadOffices(Store db, Store.Shop s) {
        String[] names = System.getProperty(CHAIN_PROPERTY, "").split(",");
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        for (int i = 0; i < names.length; i++) {
            if (names[i].trim().isEmpty()) continue;
            MiscTables.ChainLink link = new MiscTables.ChainLink();
            link.chainStoreId = db.nextId();
            link.storeId = s.storeId;
            link.groupId = s.groupId;
            link.chainCompanyName = names[i].trim();
            link.chainStatus = i == names.length - 1 ? 1 : 0;
            link.bindTime = now;
            if (link.chainStatus == 0) link.unBindTime = now;
            MiscTables.of(db).chainLinks.add(link);
            s.isChain = 1;
        }
    }

    /** The store's head-office links (ChainCompanyBean); a head office is the store of its name, chainCompanyId its groupId ("0": no such store). */
    private Object chainCompanies(Req r) {
        Store.Shop s = r.db.shop(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (MiscTables.ChainLink l : MiscTables.of(r.db).chainLinks) {
            if (l.storeId != s.storeId) continue;
            long hq = 0;
            for (Store.Shop o : r.db.shops) if (o.name.equals(l.chainCompanyName) && o != s) hq = o.groupId;
            list.add(map("chainCompanyId", String.valueOf(hq), "chainStoreId", l.chainStoreId, "chainCompanyName", l.chainCompanyName, "chainStatus", l.chainStatus,
                    "bindTime", l.bindTime, "unBindTime", l.unBindTime, "groupId", l.groupId, "storeId", l.storeId));
        }
        return map("code", "200", "data", list, "message", "");
    }

    /** Name and address fields of a store, as the app's StoresBean names them. */
    static void applyAddress(Store.Shop s, Req r) {
        if (r.params.containsKey("storeName")) s.name = r.str("storeName");
        s.province = r.str("province");
        s.city = r.str("city");
        s.county = r.str("county");
        s.town = r.str("town");
        s.street1 = r.str("street1");
        s.provinceCode = r.integer("provinceCode");
        s.cityCode = r.integer("cityCode");
        s.countyCode = r.integer("countyCode");
        s.townCode = r.integer("townCode");
    }

    private Object updateStore(Req r) {
        applyAddress(r.db.shop(r), r);
        return success();
    }

    private static boolean isOwner(Store.Member m) {
        return Arrays.asList(m.roles).contains("Organization Owner");
    }

    /** StoreMemberBean of everyone in the store, the owner first. */
    private static List<Map<String, Object>> members(Req r) {
        Store.Shop s = r.db.shop(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Member m : r.db.members) {
            if (m.storeId != s.storeId) continue;
            Store.User u = r.db.user(m.userId);
            Map<String, String> kept = MiscTables.of(r.db).member(s.storeId, m.userId);
            String name = kept.containsKey("name") ? kept.get("name") : u.firstName;
            Map<String, Object> bean = map("userId", String.valueOf(u.userId), "name", name, "screenName", u.screenName,
                    "type", isOwner(m) ? "Owner" : "Assistant", "viewOwn", String.valueOf(m.viewOwn),
                    "isAdjustRepertory", m.isAdjustRepertory, "joinDate", kept.containsKey("joinDate") ? kept.get("joinDate") : String.valueOf(s.createDate),
                    "note", kept.containsKey("note") ? kept.get("note") : "");
            if (isOwner(m)) list.add(0, bean); else list.add(bean);
        }
        return list;
    }

    /** The invited phone confirms with the code sent to it; a phone without an account gets one (it logs in by SMS). */
    private Object invite(Req r) {
        Store.Shop s = r.db.shop(r);
        String phone = r.str("screenName");
        r.db.checkCode(phone, r.str("verifyCode"));
        Store.User u = r.db.userByPhone(phone);
        if (u == null) {
            u = new Store.User();
            u.userId = r.db.nextId();
            u.companyId = r.lng("companyId");
            u.screenName = phone;
            u.firstName = r.str("name").isEmpty() ? phone : r.str("name");
            r.db.users.add(u);
        }
        if (r.db.member(u.userId, s.storeId) != null) throw new ApiError(29, "该用户已经是店铺成员");
        Store.Member m = new Store.Member();
        m.userId = u.userId;
        m.storeId = s.storeId;
        m.roles = new String[]{"Organization User"};
        r.db.members.add(m);
        Map<String, String> kept = MiscTables.of(r.db).member(s.storeId, u.userId);
        kept.put("joinDate", String.valueOf(System.currentTimeMillis()));
        kept.put("name", r.str("name"));
        applyRights(m, kept, r, "comments");
        return success();
    }

    /** viewOwn, isAdjustRepertory (also inside permissions [{isAdjustRepertory}]) and the note. */
    private static void applyRights(Store.Member m, Map<String, String> kept, Req r, String noteKey) {
        if (r.params.containsKey("viewOwn")) m.viewOwn = r.integer("viewOwn");
        if (r.params.containsKey("isAdjustRepertory")) m.isAdjustRepertory = r.integer("isAdjustRepertory");
        Matcher adjust = Pattern.compile("\"isAdjustRepertory\"\\s*:\\s*\"?(\\d)").matcher(r.str("permissions"));
        if (adjust.find()) m.isAdjustRepertory = Integer.parseInt(adjust.group(1));
        if (r.params.containsKey(noteKey)) kept.put("note", r.str(noteKey));
    }

    private Store.Member staff(Req r) {
        Store.Member m = r.db.member(r.lng("userId"), r.db.shop(r).storeId);
        if (m == null) throw new ApiError(23, "用户不存在");
        if (isOwner(m)) throw new ApiError(31, "您无此权限，请联系店主");
        return m;
    }

    /** Name and note of anyone in the store; the rights of staff only (the owner keeps all). */
    private Object updateMember(Req r) {
        Store.Member m = r.db.member(r.lng("userId"), r.db.shop(r).storeId);
        if (m == null) throw new ApiError(23, "用户不存在");
        Map<String, String> kept = MiscTables.of(r.db).member(m.storeId, m.userId);
        if (r.params.containsKey("name")) kept.put("name", r.str("name"));
        if (isOwner(m)) kept.put("note", r.str("note")); else applyRights(m, kept, r, "note");
        return success();
    }

    private Object removeMember(Req r) {
        r.db.members.remove(staff(r));
        return success();
    }

    /** An application puts the store under review (vipAuditStatus 1). */
    private Object applyVip(Req r) {
        Store.Shop s = r.db.shop(r);
        if (s.vipAuditStatus == 1 || s.vipAuditStatus == 2) throw new ApiError(44, "您的账户已提交过申请资料，请勿重复提交");
        if (r.params.containsKey("storeName")) s.name = r.str("storeName");
        MiscTables.of(r.db).vipLicence.put(s.storeId, r.str("largeImageId"));
        s.vipAuditStatus = 1;
        return success();
    }
}
