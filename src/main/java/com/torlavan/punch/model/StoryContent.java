/*
 * Holds one line of a story chapter's body: the speaking role, its name color and bubble color,
 * background image and audio, actions, and optional attached comments or a recommended story. Most
 * members are plain accessors. The exception is getBubble_color, which derives a default bubble
 * color from color when none was given and writes it back into the field. That means the first
 * call changes state that toString and later calls see. Two pairs of getters read the same boolean
 * fields under different names.
 */
package com.torlavan.punch.model;

import com.torlavan.punch.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

//对应story章节正文
public class StoryContent implements Serializable {

    private List<StoryContentActions> actions;
    private int autoplay;
    private String bg_audio;
    private String bg_img;
    /**
     * May arrive empty, in which case getBubble_color fills it from color. Reading this field
     * directly, as toString does, can therefore show null before that getter has run.
     */
    private String bubble_color;

    private int chapter_id;
    private String color;
    private String content;
    private int content_type;
    private int face;
    private int fav_count;
    private int has_action;
    private int has_avatar;
    private int id;
    private int is_fav;
    private int position;
    private int role_id;
    private String role_img;
    private String role_name;
    /**
     * Neither field is initialized, so both are null unless set. The list reference is kept as
     * passed, not copied.
     */
    private List<StoryComment> storyCommentList;
    private Story storyRecommend;
    private int story_id;
    private int type;
    private boolean is_bottom_author_info;
    private boolean is_bottom_white;
    

    public List<StoryContentActions> getActions() {
        return actions;
    }

    public int getAutoplay() {
        return autoplay;
    }

    public String getBg_audio() {
        return bg_audio;
    }

    public String getBg_img() {
        return bg_img;
    }

    // 未设置气泡颜色时，按人名颜色取对应的默认气泡颜色
    public String getBubble_color() {
        // A default is filled in only when bubble_color is blank and color is not, both judged by
        // StringUtils. An explicit bubble color is returned untouched. For example, color
        // "#49d3aa" with no bubble color sets and returns "#e9f3f0". Every later call returns that
        // stored value, even if setColor changes color afterwards.
        if (StringUtils.isBlank(bubble_color) && StringUtils.isNotBlank(color)) {
            // Matching uses String.equals, so it is exact and case-sensitive: "#8C5FAF" or "
            // #8c5faf" match no branch. A color outside these ten leaves bubble_color as it was,
            // which may be null or blank.
            if (color. equals ( "#8c5faf" )) {
                bubble_color = "#f1ebf5";
            }else if (color. equals ( "#49d3aa" )) {
                bubble_color = "#e9f3f0";
            }else if (color. equals ( "#e99c2e" )) {
                bubble_color = "#f4f0ea";
            }else if (color. equals ( "#23a9f6" )) {
                bubble_color = "#eaf1f4";
            }else if (color. equals ( "#21c136" )) {
                bubble_color = "#e9f4ea";
            }else if (color. equals ( "#e21d5e" )) {
                bubble_color = "#f3e8eb";
            }else if (color. equals ( "#e2391d" )) {
                bubble_color = "#f3e9e8";
            }else if (color. equals ( "#374ad3" )) {
                bubble_color = "#e9ebf4";
            }else if (color. equals ( "#73c31e" )) {
                bubble_color = "#eef3e9";
            }else if (color. equals ( "#9d31b0" )) {
                bubble_color = "#f2e9f4";
            }


        }
        // Returns the stored field, so a derived value stays cached in the object after the first
        // call.
        return bubble_color;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public String getColor() {
        return color;
    }

    public String getContent() {
        return content;
    }

    public int getContent_type() {
        return content_type;
    }

    public int getFace() {
        return face;
    }

    public int getFav_count() {
        return fav_count;
    }

    public int getHas_action() {
        return has_action;
    }

    /**
     * Marked deprecated, but the field is still read and written through this getter and its
     * setter.
     */
    @Deprecated
    public int getHas_avatar() {
        return has_avatar;
    }

    public int getId() {
        return id;
    }

    public int getIs_fav() {
        return is_fav;
    }

    public int getPosition() {
        return position;
    }

    public int getRole_id() {
        return role_id;
    }

    public String getRole_img() {
        return role_img;
    }

    public String getRole_name() {
        return role_name;
    }

    public List<StoryComment> getStoryCommentList() {
        return storyCommentList;
    }

    public Story getStoryRecommend() {
        return storyRecommend;
    }

    public int getStory_id() {
        return story_id;
    }

    public int getType() {
        return type;
    }

    public void setActions(List<StoryContentActions> actions) {
        this.actions = actions;
    }

    public void setAutoplay(int autoplay) {
        this.autoplay = autoplay;
    }

    public void setBg_audio(String bg_audio) {
        this.bg_audio = bg_audio;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public void setBubble_color(String bubble_color) {
        this.bubble_color = bubble_color;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public void setFace(int face) {
        this.face = face;
    }

    public void setFav_count(int fav_count) {
        this.fav_count = fav_count;
    }

    public void setHas_action(int has_action) {
        this.has_action = has_action;
    }

    public void setHas_avatar(int has_avatar) {
        this.has_avatar = has_avatar;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRole_id(int role_id) {
        this.role_id = role_id;
    }

    public void setRole_img(String role_img) {
        this.role_img = role_img;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setStoryCommentList(List<StoryComment> storyCommentList) {
        this.storyCommentList = storyCommentList;
    }

    public void setStoryRecommend(Story storyRecommend) {
        this.storyRecommend = storyRecommend;
    }

    public void setStory_id(int story_id) {
        this.story_id = story_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * is_bottom_author_info() and isIs_bottom_author_info() return the same field, as do
     * is_bottom_white() and isIs_bottom_white(). Either form reflects values set by the isIs
     * setters or by deserialization.
     */
    public boolean is_bottom_author_info() {
        return is_bottom_author_info;
    }

    public boolean is_bottom_white() {
        return is_bottom_white;
    }

    public boolean isIs_bottom_author_info() {
        return is_bottom_author_info;
    }

    public void setIs_bottom_author_info(boolean is_bottom_author_info) {
        this.is_bottom_author_info = is_bottom_author_info;
    }

    public boolean isIs_bottom_white() {
        return is_bottom_white;
    }

    public void setIs_bottom_white(boolean is_bottom_white) {
        this.is_bottom_white = is_bottom_white;
    }

    /**
     * Prints the fields directly, so bubble_color appears as stored, not as getBubble_color would
     * derive it. actions is rendered through the list's own toString. autoplay, the background
     * fields, has_avatar, the comment list and the recommended story are left out.
     */
    @Override
    public String toString() {
        return "StoryContent{" +
                "id=" + id +
                ", story_id=" + story_id +
                ", chapter_id=" + chapter_id +
                ", role_id=" + role_id +
                ", role_name='" + role_name + '\'' +
                ", role_img='" + role_img + '\'' +
                ", content='" + content + '\'' +
                ", position=" + position +
                ", color='" + color + '\'' +
                ", bubble_color='" + bubble_color + '\'' +
                ", has_action=" + has_action +
                ", actions='" + actions + '\'' +
                ", face=" + face +
                ", fav_count=" + fav_count +
                ", type=" + type +
                ", content_type=" + content_type +
                ", is_fav=" + is_fav +
                ", is_bottom_author_info="+is_bottom_author_info+
                ", is_bottom_white="+is_bottom_white+
                '}';
    }
}
