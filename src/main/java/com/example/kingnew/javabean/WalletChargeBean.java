/*
 * Holds a single price as a read-only double; unset, it reads 0.0.
 */
package com.example.kingnew.javabean;

public class WalletChargeBean {

    private double price;

    public double getPrice() {
        return price;
    }
}
