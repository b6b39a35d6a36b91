/*
 * Holds a single long coin balance, which Gson reads from the key punCoin under its default
 * naming.
 */
package com.torlavan.punch.model;

import java.io.Serializable;

/**
 * 用户钱包接口实体类
 */
public class UserPuncoins implements Serializable{
    long punCoin;


    public long getPunCoin() {
        return punCoin;
    }


    public void setPunCoin(long punCoin) {
        this.punCoin = punCoin;
    }
}
