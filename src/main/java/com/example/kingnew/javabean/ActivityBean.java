/*
 * Holds an activity's time window, image and web links and share text as values passed to the
 * constructor; with no setters, an instance cannot change after it is built.
 */
package com.example.kingnew.javabean;

public class ActivityBean {

    private long startTime;
    private long endTime;
    private String imageUrl;
    private String webUrl;
    private String shareUrl;
    private String shareTitle;
    private String shareContent;

    /**
     * Stores each argument as given, so nulls and any startTime and endTime pair pass through
     * unchanged.
     */
    public ActivityBean(long startTime, long endTime, String imageUrl, String webUrl, String shareUrl, String shareTitle, String shareContent) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.imageUrl = imageUrl;
        this.webUrl = webUrl;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }
}
