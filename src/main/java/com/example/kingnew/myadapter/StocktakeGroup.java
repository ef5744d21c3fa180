/*
 * Holds one day's rows under a title: addItem appends in call order, and getItems returns the
 * backing list itself, so changes made through it alter the group.
 */
package com.example.kingnew.myadapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 按日期分组的列表行：一组同一天的行数据，由分组列表适配器展开成一个列表
 */
public class StocktakeGroup {

    private final String title;
    private final List<Map<String, Object>> items = new ArrayList<>();

    public StocktakeGroup(String title) {
        this.title = title;
    }

    public void addItem(Map<String, Object> item) {
        items.add(item);
    }

    public int getItemCount() {
        return items.size();
    }

    public List<Map<String, Object>> getItems() {
        return items;
    }
}
