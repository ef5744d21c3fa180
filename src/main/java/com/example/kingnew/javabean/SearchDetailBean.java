/*
 * Holds a response with a status string, a message and a nested data object that carries one
 * integer type; every member is a read-only getter.
 */
package com.example.kingnew.javabean;

public class SearchDetailBean {

    private String status;
    private String msg;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int type;

        public int getType() {
            return type;
        }
    }
}
