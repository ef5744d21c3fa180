/*
 * Mutable merge of both wallet row shapes: date, amount, title, type and status match
 * CoinPurseBean.DetailListBean, while date, feeAmount, actualAmount, paymentAmount, target and
 * status match WithdrawListBean. Every field has a getter and a setter, so a row is filled by
 * copying from either source.
 */
package com.example.kingnew.javabean;

/** One wallet record row of either tab; radioNum is the tab it came from. */
public class CoinPurseDetailBean {

    /**
     * Fields a row never sets keep their Java defaults, 0 for numbers and null for strings;
     * WithdrawListBean has no title, so a row copied from it returns null from getTitle().
     */
    private long date;
    private String amount;
    private String title;
    /**
     * type exists only on DetailListBean rows, while status exists on both kinds.
     */
    private int type;
    private int status;
    private String feeAmount;
    private String actualAmount;
    private String paymentAmount;
    private String target;
    /**
     * Reads 0 until setRadioNum runs.
     */
    private int radioNum;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(String feeAmount) {
        this.feeAmount = feeAmount;
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getRadioNum() {
        return radioNum;
    }

    public void setRadioNum(int radioNum) {
        this.radioNum = radioNum;
    }
}
