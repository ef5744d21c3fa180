/*
 * Read-only pair of image URL strings, each null until assigned.
 */
package com.example.kingnew.javabean;

public class AttendInfoBean {

    private String iconImageUrl;
    private String imageUrl;

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
