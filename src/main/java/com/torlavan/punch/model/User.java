/*
 * Holds a user's profile, login token, social counts, earnings, tags and linked third-party
 * accounts, as Gson reads them from JSON. Most fields map by their own names; only userOauthInfo
 * is read from the key oauth_info. The clear method resets the identity and login fields in place,
 * so one instance can be emptied without building a new one.
 */
package com.torlavan.punch.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 用户实体类
 */
public class User implements Serializable{

    /**
     * Values for the sex field. Neither matches 0, which is the default and the value that clear
     * sets.
     */
    public static final int SEX_MEN = 1;
    public static final int SEX_WOMEN = 2;

    private String open_id;
    private String nickname;
    private String avatar;
    private int kind;
    private int sex;
    private int age;
    private String token;
    private int id;
    private String phone;
    private String sign;

    private String badge_text;
    private String lang;
    private long earning;
    private int follow_num;
    private int fans_num;
    private int isfollow;
    private int project_num;

    /**
     * Left null until it is set or read from JSON, unlike the lists in the story classes, so
     * callers must check for null.
     */
    private List<StoryTag> tag_list;
    /**
     * Read from the oauth_info key. It holds one entry per platform in UserOauthInfo, and any of
     * those entries may be null.
     */
    @SerializedName("oauth_info")
    private UserOauthInfo userOauthInfo;
    private String unionid;



    public User() {
    }

    /**
     * Resets open id, nickname, avatar, kind, sex, age, token, id and phone to null or 0. Sign,
     * badge text, lang, earning, the follow, fans and project counts, the tag list, the oauth info
     * and the unionid keep their values, so callers that need those gone must set them separately.
     */
    public void clear(){
        this.open_id =null;
        this.nickname =null;
        this.avatar =null;
        this.kind = 0;
        this.sex = 0;
        this.age = 0;
        this.token = null;
        this.id = 0;
        this.phone = null;
    }

    public int getAge() {
        return age;
    }
    public String getAvatar() {
        return avatar;
    }
    public String getBadge_text() {
        return badge_text;
    }
    public long getEarning() {
        return earning;
    }
    public int getFans_num() {
        return fans_num;
    }
    public int getFollow_num() {
        return follow_num;
    }
    public int getId() {
        return id;
    }
    public int getIsfollow() {
        return isfollow;
    }
    public int getKind() {
        return kind;
    }
    public String getLang() {
        return lang;
    }
    public String getNickname() {
        return nickname;
    }
    public String getOpen_id() {
        return open_id;
    }
    public String getPhone() {
        return phone;
    }
    public int getProject_num() {
        return project_num;
    }
    public int getSex() {
        return sex;
    }
    public String getSign() {
        return sign;
    }
    public List<StoryTag> getTag_list() {
        return tag_list;
    }
    public String getToken() {
        return token;
    }
    public String getUnionid() {
        return unionid;
    }
    public UserOauthInfo getUserOauthInfo() {
        return userOauthInfo;
    }


    public void setAge(int age) {
        this.age = age;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public void setBadge_text(String badge_text) {
        this.badge_text = badge_text;
    }
    public void setEarning(long earning) {
        this.earning = earning;
    }
    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }
    public void setFollow_num(int follow_num) {
        this.follow_num = follow_num;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }
    public void setKind(int kind) {
        this.kind = kind;
    }
    public void setLang(String lang) {
        this.lang = lang;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public void setProject_num(int project_num) {
        this.project_num = project_num;
    }
    public void setSex(int sex) {
        this.sex = sex;
    }
    public void setSign(String sign) {
        this.sign = sign;
    }
    public void setTag_list(List<StoryTag> tag_list) {
        this.tag_list = tag_list;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
    public void setUserOauthInfo(UserOauthInfo userOauthInfo) {
        this.userOauthInfo = userOauthInfo;
    }




    /**
     * Reports open id, nickname, avatar, kind, sex, age and token. Sex and age appear in single
     * quotes even though they are ints, and the profile, count and account fields are omitted.
     */
    @Override
    public String toString() {
        return "User{" +
                "open_id='" + open_id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", kind=" + kind +
                ", sex='" + sex + '\'' +
                ", age='" + age + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
