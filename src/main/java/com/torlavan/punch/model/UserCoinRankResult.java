/*
 * Holds one row of a coin ranking, as Gson reads it from JSON: a user's id, nickname, avatar and
 * earned amount.
 */
package com.torlavan.punch.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserCoinRankResult implements Serializable{


    private String avatar;
    /**
     * Read from the JSON key total_amount, and held as a long so amounts beyond the int range
     * still fit.
     */
    @SerializedName("total_amount")
    private long earning;
    private String nickname;
    private int user_id;


    public String getAvatar() {
        return avatar;
    }
    public long getEarning() {
        return earning;
    }
    public String getNickname() {
        return nickname;
    }
    public int getUser_id() {
        return user_id;
    }


    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public void setEarning(long earning) {
        this.earning = earning;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

}
