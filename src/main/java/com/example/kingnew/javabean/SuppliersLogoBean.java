/*
 * Holds a status code, a message and a list of entries that each carry one logo string. getData
 * returns null when the list is absent.
 */
package com.example.kingnew.javabean;

import java.util.List;

public class SuppliersLogoBean {

    private int status;
    private String message;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String logo;

        public String getLogo() {
            return logo;
        }
    }
}
