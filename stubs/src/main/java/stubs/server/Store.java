// Stand-in for the app's backend (not available): its in-memory tables (companies, users, stores, members, codes, notifications).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Store {

    static class User {
        long userId;
        long companyId;
        String screenName;
        String password = "";
        String firstName;
        String portraitURL = "";
        String userLoginApp = "";
    }

    /** A shop; the fields carry the names of the app's UserLoginBean.StoresBean. */
    static class Shop {
        long storeId;
        long groupId;
        String name;
        String contactInfo;
        String ownNumber;
        String province = "", city = "", county = "", town = "", street1 = "", addressId = "0";
        int provinceCode, cityCode, countyCode, townCode;
        int isChain;
        int statusId = 1;
        long createDate = System.currentTimeMillis();
        int vipId;
        int vipAuditStatus;
        String vipEndDate = "";
        transient int isNegativeStock;
        transient long smsQuantity;
    }

    static class Member {
        long userId;
        long storeId;
        String[] roles;
        int viewOwn;
        int isAdjustRepertory;
    }

    static class Notification {
        long notificationId;
        transient long groupId;
        String notificationName;
        String message;
        String amount;
        int orderType;
        long orderId;
        long orgId;
        long orderDate;
        long notifyDate;
        int isRead;
        String app_content = "";
        String web_url = "";
    }

    /** Same role names the app gives a store it creates itself (StoreManager.createStore). */
    static final String[] OWNER_ROLES = {"Organization Administrator", "Organization Owner"};

    final Map<String, long[]> companies = new HashMap<>();
    final List<User> users = new ArrayList<>();
    final List<Shop> shops = new ArrayList<>();
    final List<Member> members = new ArrayList<>();
    final List<Notification> notifications = new ArrayList<>();
    final Map<String, String> smsCodes = new HashMap<>();
    String captcha = "";
    private final SecureRandom random = new SecureRandom();
    private long lastId = 10000;

    Store() {
        // The experience account the app logs into (Constants.ExperienceZH / ExperienceMM); its store starts empty.
        register("18800000000", "YOUR_EXPERIENCE_PASSWORD", 0);
    }

    long nextId() {
        return ++lastId;
    }

    /** {companyId, appId} of a web id, made on first request. */
    long[] company(String webId) {
        long[] ids = companies.get(webId);
        if (ids == null) {
            ids = new long[]{nextId(), nextId()};
            companies.put(webId, ids);
        }
        return ids;
    }

    User user(long userId) {
        for (User u : users) if (u.userId == userId) return u;
        return null;
    }

    User userByPhone(String phone) {
        for (User u : users) if (u.screenName.equals(phone)) return u;
        return null;
    }

    Shop shop(long storeIdOrGroupId) {
        for (Shop s : shops) if (s.storeId == storeIdOrGroupId || s.groupId == storeIdOrGroupId) return s;
        return null;
    }

    /** The shop a call names by storeId, else by groupId. */
    Shop shop(Req r) {
        Shop s = shop(r.lng(r.params.containsKey("storeId") ? "storeId" : "groupId"));
        if (s == null) throw new ApiError(19, "账号没有店铺");
        return s;
    }

    Member member(long userId, long storeId) {
        for (Member m : members) if (m.userId == userId && m.storeId == storeId) return m;
        return null;
    }

    /** A new user with one empty store of its own. */
    User register(String phone, String password, long companyId) {
        User u = new User();
        u.userId = nextId();
        u.companyId = companyId != 0 ? companyId : company("store.kingnew.me")[0];
        u.screenName = phone;
        u.firstName = phone;
        u.password = password;
        users.add(u);
        createShop(u, phone + "的店铺");
        return u;
    }

    Shop createShop(User owner, String name) {
        Shop s = new Shop();
        s.storeId = nextId();
        s.groupId = nextId();
        s.name = name;
        s.contactInfo = owner.screenName;
        s.ownNumber = owner.screenName;
        shops.add(s);
        Member m = new Member();
        m.userId = owner.userId;
        m.storeId = s.storeId;
        m.roles = OWNER_ROLES;
        m.viewOwn = 1;
        m.isAdjustRepertory = 1;
        members.add(m);
        StaffModule.linkToHeadOffices(this, s);
        return s;
    }

    /** A StoresBean as the user sees the shop: its fields plus the member's role and rights. */
    JsonObject storeJson(Shop s, Member m) {
        JsonObject o = StandInServer.GSON.toJsonTree(s).getAsJsonObject();
        o.addProperty("viewOwn", m.viewOwn);
        o.addProperty("isAdjustRepertory", m.isAdjustRepertory);
        JsonArray roles = new JsonArray();
        for (String role : m.roles) {
            JsonObject roleJson = new JsonObject();
            roleJson.addProperty("roleName", role);
            roles.add(roleJson);
        }
        o.add("userStoreRole", roles);
        return o;
    }

    List<JsonObject> storesOf(User u) {
        List<JsonObject> list = new ArrayList<>();
        for (Member m : members) if (m.userId == u.userId) list.add(storeJson(shop(m.storeId), m));
        return list;
    }

    /** UserLoginBean. */
    Map<String, Object> loginBean(User u) {
        return Module.map("userId", u.userId, "screenName", u.screenName, "firstName", u.firstName,
                "portraitURL", u.portraitURL, "companyId", u.companyId, "stores", storesOf(u));
    }

    /** CreateNewUserBean: the user and the store registration made. */
    Map<String, Object> newUserBean(User u) {
        Shop s = null;
        for (Member m : members) if (m.userId == u.userId) s = shop(m.storeId);
        return Module.map("userId", u.userId, "screenName", u.screenName, "firstName", u.firstName,
                "portraitURL", u.portraitURL, "companyId", u.companyId, "storeId", s.storeId, "groupId", s.groupId);
    }

    /** Sends a new code to the phone, as an SMS gateway would (here: the log). */
    void sendCode(String phone, String via) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println(via + " to " + phone + ": " + code);
    }

    /** A code stays valid until the next one is sent to the same phone. */
    void checkCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null) throw new ApiError(6, "验证码不存在");
        if (!sent.equals(code.trim())) throw new ApiError(5, "验证码错误");
    }

    String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    String newCaptcha() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) sb.append("ABCDEFGHJKMNPQRSTUVWXYZ23456789".charAt(random.nextInt(31)));
        captcha = sb.toString();
        System.out.println("Captcha image shows: " + captcha);
        return captcha;
    }
}
