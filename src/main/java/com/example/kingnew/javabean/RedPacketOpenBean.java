/*
 * Pairs an int status with data holding a single double amounts value. getData returns null when
 * data was never filled.
 */
package com.example.kingnew.javabean;

public class RedPacketOpenBean {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private double amounts;

        public double getAmounts() {
            return amounts;
        }
    }
}
