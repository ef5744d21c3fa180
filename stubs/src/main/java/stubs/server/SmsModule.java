// Stand-in for the app's backend (not available): SMS to customers (sent to the log, from the store's SMS credit), SMS history, SMS packages bought with WeChat Pay or the wallet (never paid), the monthly debt-SMS setting.
package stubs.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SmsModule extends Module {

    @Override
    void register(Map<String, Handler> routes) {
        routes.put("sms/add-sms-with-app", this::send);
        routes.put("sms/get-sms-by-store-id", r -> history(r, ""));
        routes.put("sms/search-sms", r -> history(r, r.str("content")));
        routes.put("smsorder/add-sms-order", r -> map("weiXinPayInfo", StandInServer.GSON.toJson(payOrder(r, "短信充值", r.integer("quantity"), r.str("price")))));
        routes.put("smsorder/add-sms-order-by-wallet", this::buyByWallet);
        routes.put("smsorderpay/call-back-wx-pay", this::payResult);
        routes.put("smsorderpay/get-sms-order-pay", this::bought);
        routes.put("order/pay", r -> System.getProperty(ActivityModule.PROMOTION_PROPERTY, "").isEmpty()
                ? map("code", "1", "message", "暂无可参与的活动") : payOrder(r, System.getProperty(ActivityModule.PROMOTION_PROPERTY), 1, "0"));
        routes.put("order/callback", r -> map("code", "1", "message", "订单未支付"));
        routes.put("organization/get-debt-sms-per-month", r -> {
            Object[] setting = debtSms(r);
            return map("code", 200, "data", map("debtSmsPerMonth", setting[0], "debtSmsNote", setting[1]), "message", "");
        });
        routes.put("organization/update-debt-sms-per-month", r -> {
            Object[] setting = debtSms(r);
            setting[0] = r.integer("debtSmsPerMonth");
            setting[1] = r.str("debtSmsNote");
            return map("code", "200", "message", "");
        });
    }

    /** {debtSmsPerMonth (1 = on), debtSmsNote (the signature)} of the store; off and unsigned at first. */
    private static Object[] debtSms(Req r) {
        return MiscTables.of(r.db).debtSms.computeIfAbsent(r.db.shop(r).storeId, k -> new Object[]{0, ""});
    }

    /** One credit a customer; without enough credit nothing is sent (errorCode 34). The text goes to the log, as a gateway would deliver it. */
    private Object send(Req r) {
        Store.Shop s = r.db.shop(r);
        List<String[]> to = new ArrayList<>();
        Matcher ids = Pattern.compile("\\d+").matcher(r.str("customerIds"));
        while (ids.find()) {
            JsonObject c = TradeStore.of(r.db).row("customers", "customerId", Long.parseLong(ids.group()));
            if (c != null && TradeModule.lng(c, "groupId") == s.groupId && TradeModule.str(c, "screenName").matches("1\\d{10}")) {
                to.add(new String[]{TradeModule.str(c, "customerName"), TradeModule.str(c, "screenName")});
            }
        }
        if (to.isEmpty()) throw new ApiError(-1, "所选客户没有手机号");
        if (s.smsQuantity < to.size()) throw new ApiError(34, "剩余短信条数不足，请充值");
        s.smsQuantity -= to.size();
        MiscTables.Sms sms = new MiscTables.Sms();
        sms.smsId = r.db.nextId();
        sms.storeId = s.storeId;
        sms.content = r.str("content");
        sms.note = r.str("note");
        sms.createDate = System.currentTimeMillis();
        for (String[] customer : to) {
            sms.names.add(customer[0]);
            System.out.println("SMS to " + customer[1] + ": 【" + sms.note + "】" + sms.content);
        }
        MiscTables.of(r.db).sms.add(0, sms);
        return success();
    }

    /** Newest first; page counts from 1, page -1 gives all. */
    static <T> List<T> page(List<T> all, Req r) {
        int page = r.integer("page"), limit = r.integer("limit");
        if (page < 1 || limit < 1) return all;
        int from = Math.min(all.size(), (page - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    private Object history(Req r, String content) {
        List<MiscTables.Sms> list = new ArrayList<>();
        for (MiscTables.Sms sms : MiscTables.of(r.db).sms) {
            if (sms.storeId == r.db.shop(r).storeId && (sms.content.contains(content) || String.join("", sms.names).contains(content))) list.add(sms);
        }
        return page(list, r);
    }

    /** A WeChat Pay order (SMS package, VIP renewal, promotion) and its pay information; WeChat Pay never completes it. */
    static Map<String, Object> payOrder(Req r, String title, int quantity, String price) {
        MiscTables.PayOrder order = new MiscTables.PayOrder();
        order.orderId = r.db.nextId();
        Store.Shop s = r.db.shop(r.lng(r.params.containsKey("storeId") ? "storeId" : "groupId"));
        order.storeId = s == null ? 0 : s.storeId;
        order.title = title;
        order.quantity = quantity;
        order.price = new BigDecimal(price.isEmpty() ? "0" : price);
        order.outTradeNo = "KN" + order.orderId;
        order.prepayId = r.db.newToken();
        order.createDate = System.currentTimeMillis();
        MiscTables.of(r.db).payOrders.add(order);
        return map("code", "0", "message", "", "appid", "", "partnerid", "", "prepay_id", order.prepayId,
                "nonceStr", r.db.newToken(), "timeStamp", String.valueOf(order.createDate / 1000), "packageValue", "Sign=WXPay",
                "sign", "", "out_trade_no", order.outTradeNo);
    }

    private Object payResult(Req r) {
        for (MiscTables.PayOrder order : MiscTables.of(r.db).payOrders) {
            if (order.outTradeNo.equals(r.str("outTradeNo"))) {
                return order.paid ? map("code", "0", "msg", "支付成功") : map("code", "1", "msg", "订单未支付");
            }
        }
        return map("code", "1", "msg", "订单不存在");
    }

    /** Paid from the store's wallet (check-in rewards, red packets): the payment never completes, so nothing is taken and no credit comes. */
    private Object buyByWallet(Req r) {
        Store.Shop s = r.db.shop(r);
        BigDecimal amount = new BigDecimal(r.str("amount"));
        if (AttendModule.walletTotal(r.db, s.groupId).compareTo(amount) < 0) throw new ApiError(-1, "零钱余额不足");
        throw new ApiError(-1, "订单未支付");
    }

    /** MesChargeHistoryBean of the store's paid SMS orders, newest first. */
    private Object bought(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (MiscTables.PayOrder order : MiscTables.of(r.db).payOrders) {
            if (order.paid && order.storeId == r.db.shop(r).storeId) {
                list.add(0, map("title", order.title, "quantity", order.quantity, "price", order.price, "createDate", order.createDate));
            }
        }
        return page(list, r);
    }
}
