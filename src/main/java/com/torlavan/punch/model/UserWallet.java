/*
 * Holds a nonce string and a long total. Gson reads both under their own field names, and they are
 * exposed through plain getters and setters.
 */
package com.torlavan.punch.model;

import java.io.Serializable;

/**
 * 用户自动创建钱包实体类
 */
public class UserWallet implements Serializable {

    private String nonce;
    private long total;


    public String getNonce() {
        return nonce;
    }
    public long getTotal() {
        return total;
    }


    public void setNonce(String nonce) {
        this.nonce = nonce;
    }
    public void setTotal(long total) {
        this.total = total;
    }
}
