/*
 * Holds a wallet's id and its total amount; both stay zero until their setters are called.
 */
package com.example.kingnew.javabean;

public class WalletAmountBean {

    private double walletTotal;

    public double getWalletTotal() {
        return walletTotal;
    }

    public void setWalletTotal(double walletTotal) {
        this.walletTotal = walletTotal;
    }

    public long getWalletId() {
        return walletId;
    }

    public void setWalletId(long walletId) {
        this.walletId = walletId;
    }

    private long walletId;
}
