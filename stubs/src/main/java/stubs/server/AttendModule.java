// Stand-in for the app's backend (not available): daily check-in and its rankings, the store's wallet (check-in rewards and red packets; withdrawal needs an open funds account, which the stand-in never opens) and the red-packet ("dian") calls, which hold money only while the red-packet setting names an amount.
package stubs.server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AttendModule extends Module {

    /** Setting: the red packet (yuan) each pesticide trace QR code holds, once; unset = no red-packet campaign. */
    static final String RED_PACKET_PROPERTY = "kingnew.server.redPacket";
    private static final java.util.regex.Pattern TRACE_CODE = java.util.regex.Pattern.compile("[123]+[0-9]{31}");
    /** Setting: the reward (yuan) a check-in puts into the store's wallet; unset = 0, no money. */
    static final String ATTEND_BONUS_PROPERTY = "kingnew.server.attendBonus";
    /** Wallet rules: balance needed before a withdrawal, and its fee. */
    private static final BigDecimal WITHDRAW_LIMIT = new BigDecimal("10"), FEE = BigDecimal.ZERO, MIN_FEE = BigDecimal.ZERO;
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    @Override
    void register(Map<String, Handler> routes) {
        routes.put("attend/attend-function", this::checkIn);
        routes.put("attend/init-attend-page", this::page);
        routes.put("attend/user-attend-check", r -> {
            List<MiscTables.Attend> mine = mine(r);
            return map("errorCode", 200, "data", map("continuousAttend", streak(mine), "todayAttend", has(mine, day(0)),
                    "yesterdayAttend", has(mine, day(-1))));
        });
        routes.put("attend/attend-time-rank", this::timeRank);
        routes.put("attend/attend-days-rank", r -> totalRank(r, ""));
        routes.put("attend/attend-month-rank", r -> totalRank(r, day(0).substring(0, 7)));
        routes.put("wallet/get-wallet-amount", r -> map("walletTotal", walletTotal(r.db, r.db.shop(r).groupId), "walletId", r.db.shop(r).groupId));
        routes.put("wallet/get-wallet-info", this::walletInfo);
        routes.put("wallet/share-attend", this::share);
        routes.put("wallet/withdraw-wallet-v430", this::withdraw);
        routes.put("dian/getSuppliersLogo", r -> map("status", 200, "message", "", "data", new ArrayList<>()));
        routes.put("dian/getRedPacket", r -> redPacket(r, java.util.Collections.singletonList(r.str("qrCode"))));
        routes.put("dian/getRedPacket_multi", r -> redPacket(r, codes(r.str("qrCodeList"))));
        routes.put("dian/openRedPacket", this::openRedPacket);
    }

    /** yyyy-MM-dd of today plus offset days. */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static List<MiscTables.Attend> of(Store db, long userId) {
        List<MiscTables.Attend> list = new ArrayList<>();
        for (MiscTables.Attend a : MiscTables.of(db).attends) if (a.userId == userId) list.add(a);
        return list;
    }

    private static List<MiscTables.Attend> mine(Req r) {
        return of(r.db, r.lng("userId"));
    }

    private static boolean has(List<MiscTables.Attend> attends, String day) {
        for (MiscTables.Attend a : attends) if (a.day.equals(day)) return true;
        return false;
    }

    /** Days in a row up to today (or up to yesterday while today is still open). */
    private static int streak(List<MiscTables.Attend> attends) {
        int days = 0, offset = has(attends, day(0)) ? 0 : -1;
        while (has(attends, day(offset - days))) days++;
        return days;
    }

    private static BigDecimal bonus(List<MiscTables.Attend> attends) {
        BigDecimal sum = BigDecimal.ZERO;
        for (MiscTables.Attend a : attends) sum = sum.add(a.bonus);
        return sum;
    }

    private static String name(Store db, long userId) {
        Store.User u = db.user(userId);
        return u == null ? "" : u.firstName;
    }

    private static String picture(Store db, long userId) {
        Store.User u = db.user(userId);
        return u == null ? "" : u.portraitURL;
    }

    /** One check-in a user and a phone (mac) a day; the reward goes into the store's wallet. */
    private Object checkIn(Req r) {
        String today = day(0);
        if (has(mine(r), today)) return map("errorCode", 500, "errorMsg", "今天已经签到过了");
        for (MiscTables.Attend a : MiscTables.of(r.db).attends) {
            if (a.day.equals(today) && !r.str("mac").isEmpty() && a.mac.equals(r.str("mac"))) {
                return map("errorCode", 500, "errorMsg", "该手机今天已为其他账号签到");
            }
        }
        MiscTables.Attend a = new MiscTables.Attend();
        a.attendStreamId = r.db.nextId();
        a.userId = r.lng("userId");
        a.groupId = r.db.shop(r).groupId;
        a.day = today;
        a.time = System.currentTimeMillis();
        a.mac = r.str("mac");
        a.bonus = new BigDecimal(System.getProperty(ATTEND_BONUS_PROPERTY, "0")).setScale(2, BigDecimal.ROUND_HALF_UP);
        MiscTables.of(r.db).attends.add(a);
        walletEntry(r.db, a.groupId, a.bonus, "签到奖励", 1);
        return map("errorCode", 200, "errorMsg", "", "continuousAttend", streak(mine(r)), "attendBouns", a.bonus.toPlainString());
    }

    private Object page(Req r) {
        List<MiscTables.Attend> mine = mine(r);
        MiscTables.Attend today = null;
        for (MiscTables.Attend a : mine) if (a.day.equals(day(0))) today = a;
        List<Map<String, Object>> week = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        for (String weekDay : WEEK) {
            String d = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
            BigDecimal got = null;
            for (MiscTables.Attend a : mine) if (a.day.equals(d)) got = a.bonus;
            week.add(map("week", weekDay, "attend", got != null, "date", new SimpleDateFormat("MM.dd").format(c.getTime()),
                    "bouns", got == null ? "" : got.toPlainString()));
            c.add(Calendar.DATE, 1);
        }
        List<Map<String, Object>> recent = new ArrayList<>();
        List<MiscTables.Attend> all = MiscTables.of(r.db).attends;
        for (int i = all.size() - 1; i >= 0 && recent.size() < Math.max(r.integer("attendRankSize"), 0); i--) {
            MiscTables.Attend a = all.get(i);
            recent.add(map("name", name(r.db, a.userId), "picUrl", picture(r.db, a.userId), "bouns", a.bonus.toPlainString(),
                    "attendTime", new SimpleDateFormat("MM-dd HH:mm").format(new Date(a.time))));
        }
        Store.Shop s = r.db.shop(r);
        return map("errorCode", 200, "errorMsg", "", "attendFlag", today == null ? 0 : 1, "continuousAttend", streak(mine),
                "totalAttend", mine.size(), "totalAttendBouns", bonus(mine), "activity_image", "", "activity_type", 0,
                "dayAmount", (System.currentTimeMillis() - s.createDate) / 86400000L + 1, "attendStreamId", today == null ? 0 : today.attendStreamId,
                "attendUrl", r.base, "app_content", "", "web_url", "", "weekAttend", week, "attendRank", recent);
    }

    /** Today's check-ins in order of time. */
    private Object timeRank(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> self = map("rank", "0", "attendTime", "", "picUrl", picture(r.db, r.lng("userId")));
        for (MiscTables.Attend a : MiscTables.of(r.db).attends) {
            if (!a.day.equals(day(0))) continue;
            String rank = String.valueOf(list.size() + 1), time = new SimpleDateFormat("HH:mm:ss").format(new Date(a.time));
            list.add(map("rank", rank, "name", name(r.db, a.userId), "attendTime", time, "picUrl", picture(r.db, a.userId)));
            if (a.userId == r.lng("userId")) self = map("rank", rank, "attendTime", time, "picUrl", picture(r.db, a.userId));
        }
        return map("errorCode", 200, "speedRank", map("selfRank", self, "rankList", list));
    }

    /** Everyone who checked in (this month: month "yyyy-MM"), ordered by order (continuousAttend, totalAttend or totalAttendBouns). */
    private Object totalRank(Req r, String month) {
        Map<Long, List<MiscTables.Attend>> byUser = new LinkedHashMap<>();
        for (MiscTables.Attend a : MiscTables.of(r.db).attends) {
            if (a.day.startsWith(month)) byUser.computeIfAbsent(a.userId, k -> new ArrayList<>()).add(a);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<Long, List<MiscTables.Attend>> e : byUser.entrySet()) {
            rows.add(map("userId", e.getKey(), "name", name(r.db, e.getKey()), "picUrl", picture(r.db, e.getKey()),
                    "continuousAttend", streak(of(r.db, e.getKey())), "totalAttend", e.getValue().size(), "totalAttendBouns", bonus(e.getValue())));
        }
        String order = r.str("order").matches("totalAttend|totalAttendBouns") ? r.str("order") : "continuousAttend";
        rows.sort(Comparator.comparing((Map<String, Object> row) -> new BigDecimal(String.valueOf(row.get(order)))).reversed());
        Map<String, Object> self = map("rank", "0", "name", name(r.db, r.lng("userId")), "picUrl", picture(r.db, r.lng("userId")),
                "continuousAttend", 0, "totalAttend", 0, "totalAttendBouns", "0");
        for (int i = 0; i < rows.size(); i++) {
            Map<String, Object> row = rows.get(i);
            row.put("rank", String.valueOf(i + 1));
            row.put("totalAttendBouns", String.valueOf(row.get("totalAttendBouns")));
            if (row.get("userId").equals(r.lng("userId"))) self = row;
        }
        int size = r.integer("pageSize") > 0 ? r.integer("pageSize") : rows.size();
        int start = Math.min(r.integer("start"), rows.size());
        return map("errorCode", 200, "totalRank", map("selfRank", self, "rankList", new ArrayList<>(rows.subList(start, Math.min(start + size, rows.size())))));
    }

    static void walletEntry(Store db, long groupId, BigDecimal amount, String title, int type) {
        MiscTables.WalletEntry e = new MiscTables.WalletEntry();
        e.groupId = groupId;
        e.date = System.currentTimeMillis();
        e.amount = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
        e.title = title;
        e.type = type;
        MiscTables.of(db).wallet.add(0, e);
    }

    static BigDecimal walletTotal(Store db, long groupId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (MiscTables.WalletEntry e : MiscTables.of(db).wallet) if (e.groupId == groupId) sum = sum.add(e.amount);
        return sum;
    }

    /** Money leaves the wallet only to the bank card of an open funds account (which only a test opens), from the limit on. */
    private Object withdraw(Req r) {
        long groupId = r.db.shop(r).groupId;
        BigDecimal amount = new BigDecimal(r.str("paymentAmount"));
        if (FundsModule.applyStatus(r.db, groupId) != 1) return map("errorCode", 500, "result", "资金账户未开通，无法提现");
        if (walletTotal(r.db, groupId).compareTo(WITHDRAW_LIMIT) < 0 || walletTotal(r.db, groupId).compareTo(amount) < 0) {
            return map("errorCode", 500, "result", "零钱余额不足");
        }
        walletEntry(r.db, groupId, amount.negate(), "提现到" + r.str("target"), 4);
        return map("errorCode", 200, "result", "");
    }

    /** CoinPurseBean; detailList from dStart (dLength rows); withdrawals are the entries of type 4. */
    private Object walletInfo(Req r) {
        long groupId = r.db.shop(r).groupId;
        List<Map<String, Object>> details = new ArrayList<>(), withdrawals = new ArrayList<>();
        BigDecimal withdrawn = BigDecimal.ZERO;
        for (MiscTables.WalletEntry e : MiscTables.of(r.db).wallet) {
            if (e.groupId != groupId) continue;
            details.add(map("date", e.date, "amount", e.amount.toPlainString(), "title", e.title, "type", e.type, "status", 1));
            if (e.type != 4) continue;
            withdrawn = withdrawn.subtract(e.amount);
            withdrawals.add(map("date", e.date, "feeAmount", "0.00", "actualAmount", e.amount.negate().toPlainString(),
                    "paymentAmount", e.amount.negate().toPlainString(), "target", e.title.substring(3), "status", 1));
        }
        int from = Math.min(Math.max(r.integer("dStart"), 0), details.size());
        return map("walletTotal", walletTotal(r.db, groupId), "withdrawTotal", withdrawn, "withdrawLimit", WITHDRAW_LIMIT, "fee", FEE, "minFee", MIN_FEE,
                "detailList", new ArrayList<>(details.subList(from, Math.min(details.size(), from + Math.max(r.integer("dLength"), 0)))),
                "withdrawList", withdrawals);
    }

    private Object share(Req r) {
        List<MiscTables.Attend> mine = mine(r);
        long first = mine.isEmpty() ? 0 : mine.get(0).time, last = mine.isEmpty() ? 0 : mine.get(mine.size() - 1).time;
        return map("activity_image", "", "amount", bonus(mine).toPlainString(),
                "dayAmount", (System.currentTimeMillis() - r.db.shop(r).createDate) / 86400000L + 1,
                "attendStreamId", mine.isEmpty() ? 0 : mine.get(mine.size() - 1).attendStreamId,
                "config", map("activityStatus", 0, "startDate", first, "endDate", last));
    }
    /** The codes of a JSON list text. */
    private static List<String> codes(String json) {
        List<String> codes = new ArrayList<>();
        if (json.startsWith("[")) {
            for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(json).getAsJsonArray()) codes.add(e.getAsString());
        }
        return codes;
    }

    /** The codes that still hold a packet while a campaign runs: pesticide trace codes not claimed yet. */
    private static List<String> unclaimed(Req r, List<String> codes) {
        List<String> open = new ArrayList<>();
        for (String c : codes) {
            if (System.getProperty(RED_PACKET_PROPERTY) != null && TRACE_CODE.matcher(c).find()
                    && !MiscTables.of(r.db).claimedQrCodes.contains(c) && !open.contains(c)) open.add(c);
        }
        return open;
    }

    /** The maker of the goods (of any store) whose QR code names the same product (first 11 digits of the trace code). */
    private static String maker(Req r, String code) {
        java.util.regex.Matcher m = TRACE_CODE.matcher(code);
        String product = m.find() ? m.group().substring(0, 11) : "";
        for (com.google.gson.JsonObject item : TradeStore.of(r.db).table("items")) {
            if (!product.isEmpty() && TradeModule.str(item, "qrCode").contains(product)) return TradeModule.str(item, "manufacturer");
        }
        return "";
    }

    /** RedPacketBean; its data is sent back to open the packets. */
    private Object redPacket(Req r, List<String> codes) {
        List<String> open = unclaimed(r, codes);
        if (open.isEmpty()) return map("status", 201, "message", "该二维码暂无红包活动");
        return map("status", 200, "message", "", "data", map("companyInfo", map("companyName", maker(r, open.get(0)), "logo", ""),
                "activityInfo", map("bannerUrl", ""), "qrCodeList", StandInServer.GSON.toJson(open), "userId", r.str("userId")));
    }

    /** Opens the packets of the codes: their money goes into the wallet of the user's store. */
    private Object openRedPacket(Req r) {
        List<String> open = unclaimed(r, codes(r.str("qrCodeList")));
        if (open.isEmpty()) return map("status", 201, "message", "红包未设置或已领完");
        long groupId = 0;
        for (Store.Member m : r.db.members) if (m.userId == r.lng("userId") && r.db.shop(m.storeId) != null) groupId = r.db.shop(m.storeId).groupId;
        BigDecimal amount = new BigDecimal(System.getProperty(RED_PACKET_PROPERTY)).multiply(BigDecimal.valueOf(open.size())).setScale(2, BigDecimal.ROUND_HALF_UP);
        MiscTables.of(r.db).claimedQrCodes.addAll(open);
        walletEntry(r.db, groupId, amount, "扫码红包", 2);
        return map("status", 200, "message", "", "data", map("amounts", amount));
    }
}
