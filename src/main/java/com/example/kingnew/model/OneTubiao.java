package com.example.kingnew.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the home menu (销售, 进货 …) with its entries in the order addTwo was called.
 */
public class OneTubiao {

    private String tubiaoname;
    private String tubiaotag;
    private int r;
    private List<TubiaoMes> twolist = new ArrayList<>();

    public OneTubiao(String tubiaoname, String tubiaotag, int r) {
        this.tubiaoname = tubiaoname;
        this.tubiaotag = tubiaotag;
        this.r = r;
    }

    public void addTwo(TubiaoMes tubiaoMes) {
        twolist.add(tubiaoMes);
    }

    public List<TubiaoMes> getTwolist() {
        return twolist;
    }

    public String getTubiaoname() {
        return tubiaoname;
    }

    public int getR() {
        return r;
    }
}
