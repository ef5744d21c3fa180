/*
 * Serializable, mutable category node with id, name and description strings and a list of
 * SecondCategories children.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;
import java.util.List;

public class FirstCategories implements Serializable {

    private String categoryId;
    private String name;
    private String description;
    /**
     * Serializing requires the list object and each element to be serializable at run time, else
     * NotSerializableException is thrown.
     */
    private List<SecondCategories> subCategorys;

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

    public List<SecondCategories> getSubCategorys() {
        return subCategorys;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getSubCategorys.
     */
    public void setSubCategorys(List<SecondCategories> subCategorys) {
        this.subCategorys = subCategorys;
    }
}
