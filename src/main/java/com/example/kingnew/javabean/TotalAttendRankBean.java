/*
 * Holds a total-attendance ranking response made of an integer error code and a totalRank object.
 * That object has a selfRank entry and a rankList of entries. SelfRankBean and RankListBean have
 * the same six fields: rank, name, picture URL, continuous and total attend counts, and
 * totalAttendBouns. They share no common type, though, so code that shows both handles each class
 * separately. The shape follows SpeedRankInfoBean, with totalRank in place of speedRank and
 * attendance counts in place of an attend time.
 */
package com.example.kingnew.javabean;

import java.util.List;

public class TotalAttendRankBean {

    private int errorCode;
    private TotalRankBean totalRank;

    public int getErrorCode() {
        return errorCode;
    }

    public TotalRankBean getTotalRank() {
        return totalRank;
    }

    public static class TotalRankBean {

        private SelfRankBean selfRank;
        private List<RankListBean> rankList;

        public SelfRankBean getSelfRank() {
            return selfRank;
        }

        public List<RankListBean> getRankList() {
            return rankList;
        }

        public static class SelfRankBean {

            /**
             * Rank is a string while the attend counts are ints, so sorting by rank needs a parse
             * but the counts compare directly.
             */
            private String rank;
            private String name;
            private String picUrl;
            private int continuousAttend;
            private int totalAttend;
            private String totalAttendBouns;

            public String getRank() {
                return rank;
            }

            public String getName() {
                return name;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public int getContinuousAttend() {
                return continuousAttend;
            }

            public int getTotalAttend() {
                return totalAttend;
            }

            public String getTotalAttendBouns() {
                return totalAttendBouns;
            }
        }

        public static class RankListBean {

            private String rank;
            private String name;
            private String picUrl;
            private int continuousAttend;
            private int totalAttend;
            private String totalAttendBouns;

            public String getRank() {
                return rank;
            }

            public String getName() {
                return name;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public int getContinuousAttend() {
                return continuousAttend;
            }

            public int getTotalAttend() {
                return totalAttend;
            }

            public String getTotalAttendBouns() {
                return totalAttendBouns;
            }
        }
    }
}
