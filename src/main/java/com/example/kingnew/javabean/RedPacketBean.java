/*
 * Holds an int status and a message with data, which groups a company's name and logo with an
 * activity's banner url. Reaching the banner takes getData().getActivityInfo().getBannerUrl(), and
 * data and activityInfo are null when unfilled, so each step is checked.
 */
package com.example.kingnew.javabean;

public class RedPacketBean {

    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * companyInfo and activityInfo are separate fields, so either can be present without the
     * other.
     */
    public static class DataBean {

        private CompanyInfoBean companyInfo;
        private ActivityInfoBean activityInfo;

        public CompanyInfoBean getCompanyInfo() {
            return companyInfo;
        }

        public ActivityInfoBean getActivityInfo() {
            return activityInfo;
        }

        public static class CompanyInfoBean {

            private String companyName;
            private String logo;

            public String getCompanyName() {
                return companyName;
            }

            public String getLogo() {
                return logo;
            }
        }

        public static class ActivityInfoBean {

            private String bannerUrl;

            public String getBannerUrl() {
                return bannerUrl;
            }
        }
    }
}
