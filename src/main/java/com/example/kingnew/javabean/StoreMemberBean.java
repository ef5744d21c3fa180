/*
 * Holds one store member: user id, name, screen name, type, note, join date, a viewOwn string and
 * an isAdjustRepertory integer. Only name, note, viewOwn and isAdjustRepertory have setters, so
 * those four can be edited on an instance; the rest keep their loaded values.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;

/**
 * Every field is a string or an int, so the whole object serializes without extra work.
 */
public class StoreMemberBean implements Serializable {

    private String userId;
    private String name;
    private String screenName;
    private String type;
    private String note;
    private String joinDate;
    private String viewOwn;
    private int isAdjustRepertory;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getType() {
        return type;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public String getViewOwn() {
        return viewOwn;
    }

    public void setViewOwn(String viewOwn) {
        this.viewOwn = viewOwn;
    }

    public int getIsAdjustRepertory() {
        return isAdjustRepertory;
    }

    public void setIsAdjustRepertory(int isAdjustRepertory) {
        this.isAdjustRepertory = isAdjustRepertory;
    }
}
