/*
 * Immutable pair of a name and a spell string. Both are set once in the constructor and only read
 * afterwards.
 */
package com.example.kingnew.javabean;

public class HanziAndSpellBean {

    private String name;
    private String spell;

    public HanziAndSpellBean(String name, String spell) {
        this.name = name;
        this.spell = spell;
    }

    public String getName() {
        return name;
    }

    public String getSpell() {
        return spell;
    }
}
