/*
 * Gathers the values for the check. appId and appKey are given to the constructor, and the token,
 * telecom, timestamp, randoms, sign, version and device are filled in through setters. appId and
 * appKey have no setters, so within this class they change only in the constructor.
 */
package com.example.kingnew.javabean;

/** Parameters of the one-key-login token check. */
public class ShanyanInfoBean {

    private String appId;
    private String appKey;
    private String accessToken;
    private String telecom;
    private String timestamp;
    private String randoms;
    private String sign;
    private String version;
    private String device;
    private String phoneNum;

    /**
     * Takes only the two fixed values. Every other field starts null and is filled only when its
     * setter runs, so reading one back before that gives null.
     */
    public ShanyanInfoBean(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTelecom() {
        return telecom;
    }

    public void setTelecom(String telecom) {
        this.telecom = telecom;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getRandoms() {
        return randoms;
    }

    public void setRandoms(String randoms) {
        this.randoms = randoms;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Stores a sign value as given; nothing in this class computes or checks it.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
