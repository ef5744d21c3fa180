/*
 * Holds an update notice with a version string, content text, a url and a forced flag; isIsForced
 * returns false when unset.
 */
package com.example.kingnew.javabean;

public class UpdateVersionBean {

    private String version;
    private String content;
    private String url;
    private boolean isForced;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public boolean isIsForced() {
        return isForced;
    }
}
