/*
 * Describes one scene of a story chapter: a background image, a background track with its name and
 * author, an operation type, and the ordered content entries shown in it. Gson maps the keys
 * bg_audio, content_list and bg_img onto fields with other names. StoryWriteHasHeadStory keeps
 * these scenes in its scene list.
 */
package com.torlavan.punch.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class StoryWriteScene implements Serializable{

    private String bg_audio_author;	//背景音乐作者
    private String bg_audio_name;	//背景音乐名称
    @SerializedName("bg_audio")
    private String bg_audio_url;
    /**
     * Starts as an empty list, so a scene read without content_list yields an empty list rather
     * than null.
     */
    @SerializedName("content_list")
    private ArrayList<StoryWriteContentHasHead> contentList = new ArrayList<>();
    private int oper_type;
    @SerializedName("bg_img")
    private String  pic_url;


    public String getBg_audio_author() {
        return bg_audio_author;
    }

    public String getBg_audio_name() {
        return bg_audio_name;
    }

    public String getBg_audio_url() {
        return bg_audio_url;
    }

    public ArrayList<StoryWriteContentHasHead> getContentList() {
        return contentList;
    }

    public int getOper_type() {
        return oper_type;
    }

    public String getPic_url() {
        return pic_url;
    }



    public void setBg_audio_author(String bg_audio_author) {
        this.bg_audio_author = bg_audio_author;
    }

    public void setBg_audio_name(String bg_audio_name) {
        this.bg_audio_name = bg_audio_name;
    }

    public void setBg_audio_url(String bg_audio_url) {
        this.bg_audio_url = bg_audio_url;
    }

    public void setContentList(ArrayList<StoryWriteContentHasHead> contentList) {
        this.contentList = contentList;
    }

    public void setOper_type(int oper_type) {
        this.oper_type = oper_type;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }


}
