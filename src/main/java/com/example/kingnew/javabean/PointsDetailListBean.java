/*
 * List of points entries. Each entry has an int type and status, a pointAmount, a
 * remainPointThisTime value and a creation time held as a long. getList returns null when nothing
 * filled the list, so callers check before iterating.
 */
package com.example.kingnew.javabean;

import java.util.List;

public class PointsDetailListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int type;
        private int status;
        private int pointAmount;
        private int remainPointThisTime;
        private long createDate;

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public int getPointAmount() {
            return pointAmount;
        }

        public int getRemainPointThisTime() {
            return remainPointThisTime;
        }

        public long getCreateDate() {
            return createDate;
        }
    }
}
