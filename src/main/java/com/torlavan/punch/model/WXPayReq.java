/*
 * Carries the parameters of a payment request, all as strings: app id, nonce string, package,
 * partner id, prepay id, timestamp and signature. Gson fills each field from the key matching its
 * name, except for package.
 */
package com.torlavan.punch.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WXPayReq implements Serializable{

    private String appid;
    private String noncestr;
    /**
     * package is a reserved word in Java and cannot name a field, so the value is kept in
     * p_package and SerializedName binds it to the JSON key package.
     */
    @SerializedName("package")
    private String p_package;
    private String partnerid;
    private String prepayid;
    private String timestamp;
    private String paySign;



    public String getAppid() {
        return appid;
    }
    public String getNoncestr() {
        return noncestr;
    }
    public String getP_package() {
        return p_package;
    }
    public String getPartnerid() {
        return partnerid;
    }
    public String getPaySign() {
        return paySign;
    }
    public String getPrepayid() {
        return prepayid;
    }
    public String getTimestamp() {
        return timestamp;
    }


    public void setAppid(String appid) {
        this.appid = appid;
    }
    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }
    public void setP_package(String p_package) {
        this.p_package = p_package;
    }
    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }
    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }
    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

}
