/*
 * Holds the nickname and numeric id of one linked third-party account. UserOauthInfo keeps one of
 * these per platform, and Gson reads both fields under their own names.
 */
package com.torlavan.punch.model;

import java.io.Serializable;

public class UserOauthPlatformInfo implements Serializable{

    private String nickname;
    private int oauth_id;


    public String getNickname() {
        return nickname;
    }
    public int getOauth_id() {
        return oauth_id;
    }



    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public void setOauth_id(int oauth_id) {
        this.oauth_id = oauth_id;
    }
}
