/*
 * Groups a user's linked accounts on three platforms, each a UserOauthPlatformInfo read from the
 * JSON keys qq, wechat and weibo. A key absent from the JSON leaves its field null, so each getter
 * may return null.
 */
package com.torlavan.punch.model;

import java.io.Serializable;

public class UserOauthInfo implements Serializable{


    private UserOauthPlatformInfo qq;
    private UserOauthPlatformInfo wechat;
    private UserOauthPlatformInfo weibo;


    public UserOauthPlatformInfo getQq() {return qq;}
    public UserOauthPlatformInfo getWechat() {return wechat;}
    public UserOauthPlatformInfo getWeibo() {return weibo;}
    public void setQq(UserOauthPlatformInfo qq) {this.qq = qq;}
    public void setWechat(UserOauthPlatformInfo wechat) {this.wechat = wechat;}
    public void setWeibo(UserOauthPlatformInfo weibo) {this.weibo = weibo;}
}
