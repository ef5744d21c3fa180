// Stand-in for the app's backend (not available): the store's notifications (payment and receipt reminders, stock warnings).
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class NotificationModule extends Module {

    @Override
    void register(Map<String, Handler> routes) {
        routes.put("notification/create-notification", this::create);
        routes.put("notification/get-user-notification-without-vip", this::list);
        routes.put("notification/has-user-unread-without-vip", this::hasUnread);
        routes.put("notification/mark-read", this::markRead);
        routes.put("notification/delete-notification", r -> delete(r, n -> n.notificationId == r.lng("notificationId")));
        routes.put("notification/delete-notification-by-order-id", r -> delete(r, n -> n.orderId == r.lng("orderId")));
        routes.put("notification/delete-user-all", r -> delete(r, n -> n.groupId == r.db.shop(r).groupId));
    }

    /** A reminder for a credit sale (orderType 1) or purchase (orderType 0), shown from its notifyDate (ms) on. */
    private Object create(Req r) {
        Store.Notification n = new Store.Notification();
        n.notificationId = r.db.nextId();
        n.groupId = r.db.shop(r).groupId;
        n.orderType = r.integer("orderType");
        n.orderId = r.lng("orderId");
        n.orgId = r.lng("orgId");
        n.orderDate = r.lng("orderDate");
        n.notifyDate = r.lng("notifyDate");
        n.amount = r.str("amount");
        word(n, "");
        r.db.notifications.add(n);
        return success();
    }

    /** Words a notice by its orderType: -1 stock warning (amount: the stock, about the item named), 0 payment, 1 receipt reminder, others plain. */
    private static void word(Store.Notification n, String item) {
        switch (n.orderType) {
            case -1:
                n.notificationName = "库存预警";
                n.message = "商品 " + item + " 库存为 " + n.amount + "，已到库存预警数量，请及时补货";
                break;
            case 0:
                n.notificationName = "付款提醒";
                n.message = "您有一笔欠款 " + n.amount + " 元已到期，请及时付款";
                break;
            case 1:
                n.notificationName = "收款提醒";
                n.message = "您有一笔赊账 " + n.amount + " 元已到期，请及时收款";
                break;
            default:
                n.notificationName = "消息通知";
                n.message = "";
        }
    }

    /** The stock-warning notice of an item whose stock a change has brought to or below its warning level. */
    static void stockWarning(Req r, com.google.gson.JsonObject item) {
        Store.Notification n = new Store.Notification();
        n.notificationId = r.db.nextId();
        n.groupId = TradeModule.lng(item, "groupId");
        n.orderType = -1;
        n.orderDate = n.notifyDate = System.currentTimeMillis();
        n.amount = TradeStore.of(r.db).stock(TradeModule.lng(item, "itemId")).stripTrailingZeros().toPlainString() + TradeModule.str(item, "primaryUnit");
        word(n, TradeModule.str(item, "name"));
        r.db.notifications.add(n);
    }

    private List<Store.Notification> due(Req r) {
        long groupId = r.db.shop(r).groupId, now = System.currentTimeMillis();
        List<Store.Notification> list = new ArrayList<>();
        for (Store.Notification n : r.db.notifications) if (n.groupId == groupId && n.notifyDate <= now) list.add(0, n);
        return list;
    }

    /** Newest first, from start, pageSize rows. */
    private Object list(Req r) {
        List<Store.Notification> list = due(r);
        int start = Math.min(r.integer("start"), list.size());
        return new ArrayList<>(list.subList(start, Math.min(list.size(), start + r.integer("pageSize"))));
    }

    private Object hasUnread(Req r) {
        for (Store.Notification n : due(r)) if (n.isRead == 0) return "true";
        return "false";
    }

    /** notificationIds arrive as a list's text, e.g. "[10021, 10022]". */
    private Object markRead(Req r) {
        Matcher ids = Pattern.compile("\\d+").matcher(r.str("notificationIds"));
        while (ids.find()) {
            for (Store.Notification n : r.db.notifications) if (n.notificationId == Long.parseLong(ids.group())) n.isRead = 1;
        }
        return success();
    }

    private Object delete(Req r, Predicate<Store.Notification> which) {
        r.db.notifications.removeIf(which);
        return success();
    }
}
