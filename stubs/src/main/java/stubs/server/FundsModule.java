// Stand-in for the app's backend (not available): the scan-pay funds account (not opened: an application stays under review), its bank look-ups (a bank's name from earlier applications; each bank has a business department in each area) and scan payments (none completes).
package stubs.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

class FundsModule extends Module {


    @Override
    void register(Map<String, Handler> routes) {
        routes.put("fundsaccount/get-funds-account-overview", r -> overview(r, apply(r.db, r.db.shop(r).groupId)));
        routes.put("fundsaccount/check-funds-account-withdrawal", r -> opened(r.db, r.lng("userId"))
                ? map("code", "200", "message", "") : map("code", "201", "message", "资金账户未开通，无法提现"));
        routes.put("fundsaccount/get-bank-account-info", r -> {
            MiscTables.FundsApply a = byId(r);
            return map("bankName", a == null ? "" : a.form.get("bankName"));
        });
        routes.put("fundsaccountapply/update-funds-account-apply-v400", this::applyFor);
        routes.put("fundsaccountapply/get-funds-account-apply-v400", this::details);
        routes.put("fundsaccountapply/get-bank-name", r -> map("data", bankOf(r.db, r.str("bank_card"))));
        routes.put("fundsaccountapply/get-bank-branch", this::branches);
        routes.put("jisuapi/bankcard", r -> {
            String bank = bankOf(r.db, r.str("bankcard"));
            return bank.isEmpty() ? map("result", null, "msg", "未找到该银行卡") : map("result", map("result", map("bank", bank)));
        });
        routes.put("fundsaccount/get-funds-account-stream-list", r -> new ArrayList<>());
        routes.put("fundsaccountstream/get-he-ma-yun-pay-list", r -> new ArrayList<>());
        routes.put("fundsaccountstream/get-stream-list-to-bind", r -> new ArrayList<>());
        routes.put("fundsaccountstream/get-he-ma-yun-pay-detail", r -> {
            throw new ApiError(-1, "收款记录不存在");
        });
        routes.put("fundsaccountstream/he-ma-yun-pay-v400", r -> map("code", 201, "message", "资金账户未开通，无法扫码收款"));
        routes.put("fundsaccountstream/la-ka-la-query", r -> map("code", 201, "message", "资金账户未开通，无法扫码收款"));
    }

    static MiscTables.FundsApply apply(Store db, long groupId) {
        for (MiscTables.FundsApply a : MiscTables.of(db).applies) if (a.groupId == groupId) return a;
        return null;
    }

    /** 3 = no account, 0 = application under review, 1 = open; nothing here opens an account. */
    static int applyStatus(Store db, long groupId) {
        MiscTables.FundsApply a = apply(db, groupId);
        return a == null ? 3 : a.applyStatus;
    }

    /** Whether a store of the user has an open account (applyStatus 1). */
    private static boolean opened(Store db, long userId) {
        for (Store.Member m : db.members) if (m.userId == userId && applyStatus(db, db.shop(m.storeId).groupId) == 1) return true;
        return false;
    }

    private static MiscTables.FundsApply byId(Req r) {
        for (MiscTables.FundsApply a : MiscTables.of(r.db).applies) if (a.applyId == r.lng("applyId")) return a;
        return null;
    }

    /** ApplyHomeBean: no account yet, so no takings. */
    private static Object overview(Req r, MiscTables.FundsApply a) {
        return map("applyStatus", a == null ? 3 : a.applyStatus, "applyId", a == null ? 0 : a.applyId,
                "accountType", a == null ? 0 : Integer.parseInt("0" + a.form.get("accountType")),
                "applayType", a == null ? 0 : Integer.parseInt("0" + a.form.get("applyType")),
                "bankAccountNo", a == null ? "" : a.form.get("bankAccountNo"), "fundsAccountId", 0, "todaySum", 0, "todayDealCount", 0,
                "todayCustomerCount", 0, "totalSum", 0, "monthSum", 0, "paywaySum", new ArrayList<>(), "rejectType", "", "rejectReason", "");
    }

    /** Records the application as sent, with the code sent to the phone of the account that applies. */
    private Object applyFor(Req r) {
        long groupId = r.db.shop(r).groupId;
        MiscTables.FundsApply a = apply(r.db, groupId);
        if (a != null && a.applyStatus != 2 && a.applyStatus != 4) throw new ApiError(44, "您的账户已提交过申请资料，请勿重复提交");
        r.db.checkCode(r.authPhone, r.str("verifyCode"));
        if (a == null) {
            a = new MiscTables.FundsApply();
            a.applyId = r.db.nextId();
            a.groupId = groupId;
            MiscTables.of(r.db).applies.add(a);
        }
        a.applyStatus = 0;
        a.createDate = System.currentTimeMillis();
        a.form.clear();
        a.form.putAll(r.params);
        a.form.keySet().removeAll(Arrays.asList("applyId", "verifyCode", "serviceContext"));
        return overview(r, a);
    }

    /** ApplyDetailsBean: the form as sent, with the pictures' addresses (…ImgURL[n] beside each …ImgId[n]). */
    private Object details(Req r) {
        MiscTables.FundsApply a = r.lng("applyId") != 0 ? byId(r) : apply(r.db, r.db.shop(r).groupId);
        if (a == null) throw new ApiError(-1, "未找到申请资料");
        Map<String, Object> bean = map("applyId", a.applyId, "applyStatus", a.applyStatus);
        for (Map.Entry<String, String> e : a.form.entrySet()) {
            bean.put(e.getKey(), e.getValue());
            if (e.getKey().matches(".*ImgId\\d*")) bean.put(e.getKey().replaceFirst("ImgId(\\d*)$", "ImgURL$1"), ImageModule.url(r, Long.parseLong("0" + e.getValue().replaceAll("\\D", ""))));
        }
        return bean;
    }

    /** The bank an earlier application named for a card with the same first six digits; "" when none did. */
    private static String bankOf(Store db, String card) {
        card = card.replaceAll("\\s", "");
        for (MiscTables.FundsApply a : MiscTables.of(db).applies) {
            String no = a.form.get("bankAccountNo");
            if (card.length() >= 6 && no != null && no.startsWith(card.substring(0, 6))) return a.form.get("bankName");
        }
        return "";
    }

    /** The bank's business department (营业部) of the area, then the branches earlier applications named for this bank and area. */
    private Object branches(Req r) {
        Set<String> names = new LinkedHashSet<>();
        if (!r.str("bank_name").isEmpty()) names.add(r.str("bank_name") + "营业部");
        for (MiscTables.FundsApply a : MiscTables.of(r.db).applies) {
            if (r.str("bank_name").equals(a.form.get("bankName")) && r.str("bank_area").equals(a.form.get("bankArea"))) names.add(a.form.get("bankBranchName"));
        }
        return map("data", new ArrayList<>(names));
    }
}
