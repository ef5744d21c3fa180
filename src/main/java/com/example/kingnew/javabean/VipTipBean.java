/*
 * Pairs a name with a description, both set once in the constructor and read back through getters.
 */
package com.example.kingnew.javabean;

public class VipTipBean {

    private String name;
    private String desc;

    public VipTipBean(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
