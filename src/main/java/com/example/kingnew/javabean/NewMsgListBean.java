/*
 * One notification entry: ids for the notification, order and org, an int order type, message and
 * amount text, notify and order times as longs, a read marker, and app content and web url
 * strings. Only isRead has a setter, so it is the one value that can change after filling. It is
 * an int rather than a boolean.
 */
package com.example.kingnew.javabean;

public class NewMsgListBean {

    private long notificationId;
    private String notificationName;
    private int orderType;
    private long orderId;
    private long orgId;
    private String message;
    private String amount;
    private long notifyDate;
    private long orderDate;
    private int isRead;
    private String app_content;
    private String web_url;

    public long getNotificationId() {
        return notificationId;
    }

    public String getNotificationName() {
        return notificationName;
    }

    public int getOrderType() {
        return orderType;
    }

    public long getOrderId() {
        return orderId;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getMessage() {
        return message;
    }

    public String getAmount() {
        return amount;
    }

    public long getNotifyDate() {
        return notifyDate;
    }

    public long getOrderDate() {
        return orderDate;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getApp_content() {
        return app_content;
    }

    public String getWeb_url() {
        return web_url;
    }
}
