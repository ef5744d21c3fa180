/*
 * Holds one category with an id, a name and a description, each with a getter and a setter.
 * SecondCategories keeps a list of these as its children.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;

/**
 * Serializable, so a SecondCategories holding a list of these can itself be serialized.
 */
public class ThridCategories implements Serializable {

    private String categoryId;
    private String name;
    private String description;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
