/*
 * One SMS history record: content, a creation time as a long, a list of names and a note. Being
 * Serializable also requires the names list instance to be serializable.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;
import java.util.List;

public class SMSHistoryBean implements Serializable {

    private String content;
    private long createDate;
    private List<String> names;
    private String note;

    public String getContent() {
        return content;
    }

    public long getCreateDate() {
        return createDate;
    }

    public List<String> getNames() {
        return names;
    }

    public String getNote() {
        return note;
    }
}
