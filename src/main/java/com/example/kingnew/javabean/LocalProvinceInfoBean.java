/*
 * Province, city and district records. A city stores a provinceId and holds its districts in
 * districtInfoList, and a district stores a cityId. Province fields and the stored parent ids have
 * setters but no getters in these classes. Each record's own id and name can be both set and read.
 */
package com.example.kingnew.javabean;

import java.util.List;

public class LocalProvinceInfoBean {

    /**
     * Boxed Integer ids, so unset ids stay null rather than 0.
     */
    private Integer provinceId;
    private String provinceName;

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public static class CityInfoListBean {

        private Integer provinceId;
        private Integer cityId;
        private String cityName;
        private List<DistrictInfoListBean> districtInfoList;

        public void setProvinceId(Integer provinceId) {
            this.provinceId = provinceId;
        }

        public Integer getCityId() {
            return cityId;
        }

        public void setCityId(Integer cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        /**
         * This class has no setter for the list, so the list is null unless filled without one.
         * Check it before iterating.
         */
        public List<DistrictInfoListBean> getDistrictInfoList() {
            return districtInfoList;
        }

        public static class DistrictInfoListBean {

            private Integer cityId;
            private Integer districtId;
            private String districtName;

            public void setCityId(Integer cityId) {
                this.cityId = cityId;
            }

            public Integer getDistrictId() {
                return districtId;
            }

            public void setDistrictId(Integer districtId) {
                this.districtId = districtId;
            }

            public String getDistrictName() {
                return districtName;
            }

            public void setDistrictName(String districtName) {
                this.districtName = districtName;
            }
        }
    }
}
