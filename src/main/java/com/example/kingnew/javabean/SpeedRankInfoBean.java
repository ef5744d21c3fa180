/*
 * Holds a ranking response made of an integer error code and a speedRank object. That object has a
 * selfRank entry and a rankList of entries. Both nested types keep rank, attend time and picture
 * URL as strings, and RankListBean adds a name. The class has getters only, so nothing here sets
 * or checks the values.
 */
package com.example.kingnew.javabean;

import java.util.List;

public class SpeedRankInfoBean {

    private int errorCode;
    private SpeedRankBean speedRank;

    public int getErrorCode() {
        return errorCode;
    }

    public SpeedRankBean getSpeedRank() {
        return speedRank;
    }

    public static class SpeedRankBean {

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
             * A string, not a number, so ordering or comparing ranks needs a parse first, and a
             * non-numeric value fails that parse.
             */
            private String rank;
            private String attendTime;
            private String picUrl;

            public String getRank() {
                return rank;
            }

            public String getAttendTime() {
                return attendTime;
            }

            public String getPicUrl() {
                return picUrl;
            }
        }

        public static class RankListBean {

            private String rank;
            private String name;
            private String attendTime;
            private String picUrl;

            public String getRank() {
                return rank;
            }

            public String getName() {
                return name;
            }

            public String getAttendTime() {
                return attendTime;
            }

            public String getPicUrl() {
                return picUrl;
            }
        }
    }
}
