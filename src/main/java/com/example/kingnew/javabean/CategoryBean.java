/*
 * Read-only holder of one categoryName string, null until assigned.
 */
package com.example.kingnew.javabean;

public class CategoryBean {

    private String categoryName;

    public String getCategoryName() {
        return categoryName;
    }
}
