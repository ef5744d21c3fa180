// Stand-in for the app's backend (not available): the store's notifications (payment and receipt reminders).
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
        n.notificationName = n.orderType == 0 ? "付款提醒" : "收款提醒";
        n.message = (n.orderType == 0 ? "您有一笔欠款 " : "您有一笔赊账 ") + n.amount + " 元已到期，请及时" + (n.orderType == 0 ? "付款" : "收款");
        r.db.notifications.add(n);
        return success();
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
