/*
 * Holds one user's sales figures: user id and name, allUsersale, allUserprofit and SXE. All are
 * strings, so they need parsing before any arithmetic.
 */
package com.example.kingnew.javabean;

public class UserSalesInfoBean {

    private String userId;
    private String userName;
    private String allUsersale;
    private String allUserprofit;
    private String SXE;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAllUsersale() {
        return allUsersale;
    }

    public String getAllUserprofit() {
        return allUserprofit;
    }

    public String getSXE() {
        return SXE;
    }
}
