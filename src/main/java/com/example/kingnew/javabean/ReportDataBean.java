/*
 * One report entry with a boxed id, an int data type, name, date and trade type as text, a double
 * quantity with its primary unit, and a selected flag. The class is Serializable. selected is its
 * only field with a setter, so it is the one value changed in place.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;

public class ReportDataBean implements Serializable {

    private Long dataId;
    private int dataType;
    private String name;
    private String date;
    private String tradeType;
    private double quantity;
    private String primaryUnit;
    private boolean selected;

    public Long getDataId() {
        return dataId;
    }

    public int getDataType() {
        return dataType;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getTradeType() {
        return tradeType;
    }

    public double getQuantity() {
        return quantity;
    }

    public String getPrimaryUnit() {
        return primaryUnit;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
