/*
 * Mutable pair of a type label and a selected flag, both changeable after construction through
 * setters.
 */
package com.example.kingnew.javabean;

/** Selectable chip of BillTypeAdapter. */
public class BillTypeBean {

    private String type;
    private boolean isSelected;

    /**
     * Leaves type null and isSelected false until the setters run.
     */
    public BillTypeBean() {
    }

    public BillTypeBean(String type, boolean isSelected) {
        this.type = type;
        this.isSelected = isSelected;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
