/*
 * Stores six values given to the constructor, among them an int r and a number. None of them has a
 * setter, so an entry never changes after it is created.
 */
package com.example.kingnew.model;

import android.app.Activity;

/**
 * One entry of the home menu: label, tag, icon, colour, the screen it opens and its feature number.
 */
public class TubiaoMes {

    private String tubiaoname;
    private String tubiaotag;
    private int r;
    private String color;
    /**
     * A Class rather than an instance, so the screen is not created up front. The bound limits it
     * to Activity subclasses at compile time.
     */
    private Class<? extends Activity> activity;
    private int number;

    public TubiaoMes(String tubiaoname, String tubiaotag, int r, String color, Class<? extends Activity> activity, int number) {
        this.tubiaoname = tubiaoname;
        this.tubiaotag = tubiaotag;
        this.r = r;
        this.color = color;
        this.activity = activity;
        this.number = number;
    }

    public String getTubiaoname() {
        return tubiaoname;
    }

    public String getTubiaotag() {
        return tubiaotag;
    }

    public int getR() {
        return r;
    }

    public Class<? extends Activity> getActivity() {
        return activity;
    }

    public int getNumber() {
        return number;
    }
}
