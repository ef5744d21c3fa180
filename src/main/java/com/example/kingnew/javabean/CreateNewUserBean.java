/*
 * Read-only user record: ids and names as Strings, a portrait URL string and a long groupId.
 */
package com.example.kingnew.javabean;

public class CreateNewUserBean {

    /**
     * userId, companyId and storeId are Strings while groupId is a long, so comparing ids across
     * them needs a conversion.
     */
    private String userId;
    private String screenName;
    private String firstName;
    private String portraitURL;
    private String companyId;
    private String storeId;
    private long groupId;

    public String getUserId() {
        return userId;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getPortraitURL() {
        return portraitURL;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getStoreId() {
        return storeId;
    }

    public long getGroupId() {
        return groupId;
    }
}
