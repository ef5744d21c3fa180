/*
 * Shares one CorporateSearch instance, created on class load, among all callers.
 */
package com.example.kingnew.network;

public class CorporateSearchHolder {
    public static final CorporateSearch corporateSearch = new CorporateSearch();
}
