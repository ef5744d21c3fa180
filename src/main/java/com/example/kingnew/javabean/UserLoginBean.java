/*
 * Holds the result of a login: user id, screen name, first name, portrait URL, company id and the
 * user's stores. Each StoresBean carries one store's ids, name, contact, address names and codes,
 * status, chain and permission flags, VIP fields and a list of roles. Stores and roles are
 * Serializable but UserLoginBean is not, so a single store can be serialized while the whole login
 * object cannot.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserLoginBean {

    private String userId;
    private String screenName;
    private String firstName;
    private String portraitURL;
    private String companyId;
    /**
     * Typed as ArrayList, so setStores takes no other List type; a list from Arrays.asList must be
     * copied into an ArrayList first.
     */
    private ArrayList<StoresBean> stores;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getPortraitURL() {
        return portraitURL;
    }

    public void setPortraitURL(String portraitURL) {
        this.portraitURL = portraitURL;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public ArrayList<StoresBean> getStores() {
        return stores;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show here.
     */
    public void setStores(ArrayList<StoresBean> stores) {
        this.stores = stores;
    }

    /**
     * Serializing a store works only if every field can be serialized. Strings and primitives can,
     * and the role elements are Serializable, but the role list's own class comes from the caller.
     */
    public static class StoresBean implements Serializable {

        private String storeId;
        private long groupId;
        private String name;
        private String contactInfo;
        private String ownNumber;
        private String addressId;
        private String province;
        /**
         * Each address part has a name and an int code. An absent code reads 0, which can't be
         * told apart from a real code of 0.
         */
        private int provinceCode;
        private String city;
        private int cityCode;
        private String county;
        private int countyCode;
        private String town;
        private int townCode;
        private String street1;
        private int statusId;
        private int isChain;
        private String createDate;
        /**
         * An int here but a String in StoreMemberBean, so copying between the two needs a
         * conversion.
         */
        private int viewOwn;
        private int isAdjustRepertory;
        private int vipId;
        private int vipAuditStatus;
        private String vipEndDate;
        private List<UserStoreRoleBean> userStoreRole;

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public long getGroupId() {
            return groupId;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContactInfo() {
            return contactInfo;
        }

        public void setContactInfo(String contactInfo) {
            this.contactInfo = contactInfo;
        }

        public String getOwnNumber() {
            return ownNumber;
        }

        public void setOwnNumber(String ownNumber) {
            this.ownNumber = ownNumber;
        }

        public String getAddressId() {
            return addressId;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public String getProvince() {
            return province;
        }

        public int getProvinceCode() {
            return provinceCode;
        }

        public String getCity() {
            return city;
        }

        public int getCityCode() {
            return cityCode;
        }

        public String getCounty() {
            return county;
        }

        public int getCountyCode() {
            return countyCode;
        }

        public String getTown() {
            return town;
        }

        public int getTownCode() {
            return townCode;
        }

        public String getStreet1() {
            return street1;
        }

        public int getStatusId() {
            return statusId;
        }

        /**
         * Besides statusId, only storeId, groupId, name, contactInfo, ownNumber, addressId,
         * viewOwn, vipEndDate and userStoreRole have setters. The address parts, codes, chain
         * flag, create date, VIP id, audit status and isAdjustRepertory are read-only.
         */
        public void setStatusId(int statusId) {
            this.statusId = statusId;
        }

        public int getIsChain() {
            return isChain;
        }

        public String getCreateDate() {
            return createDate;
        }

        public int getViewOwn() {
            return viewOwn;
        }

        public void setViewOwn(int viewOwn) {
            this.viewOwn = viewOwn;
        }

        public int getIsAdjustRepertory() {
            return isAdjustRepertory;
        }

        public int getVipId() {
            return vipId;
        }

        public int getVipAuditStatus() {
            return vipAuditStatus;
        }

        public String getVipEndDate() {
            return vipEndDate;
        }

        public void setVipEndDate(String vipEndDate) {
            this.vipEndDate = vipEndDate;
        }

        public List<UserStoreRoleBean> getUserStoreRole() {
            return userStoreRole;
        }

        /**
         * If the given list's class isn't serializable, serializing the store throws
         * NotSerializableException.
         */
        public void setUserStoreRole(List<UserStoreRoleBean> userStoreRole) {
            this.userStoreRole = userStoreRole;
        }

        /**
         * The role name is set only in the constructor, since there is no setter.
         */
        public static class UserStoreRoleBean implements Serializable {

            private String roleName;

            public UserStoreRoleBean(String roleName) {
                this.roleName = roleName;
            }

            public String getRoleName() {
                return roleName;
            }
        }
    }
}
