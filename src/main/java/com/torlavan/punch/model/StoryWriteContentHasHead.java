/*
 * Holds one content entry of a story scene as Gson reads it from JSON, together with the speaking
 * role's id, avatar, name and position. The SerializedName annotations map the JSON keys type,
 * avatar, name and position onto fields with other names, and the remaining fields use their own
 * names as keys under Gson's default naming. Instances sit in a StoryWriteScene's content list.
 */
package com.torlavan.punch.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoryWriteContentHasHead implements Serializable{

    private String content;
    /**
     * Read from the JSON key type; the code shown gives no meaning to its values.
     */
    @SerializedName("type")
    private int content_type;
    private int create_at;
    private int role_id;
    @SerializedName("avatar")
    private String role_img;
    @SerializedName("name")
    private String role_name;
    @SerializedName("position")
    private int role_position;



    public String getContent() {
        return content;
    }

    public int getContent_type() {
        return content_type;
    }

    public int getCreate_at() {
        return create_at;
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

    public int getRole_position() {
        return role_position;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public void setCreate_at(int create_at) {
        this.create_at = create_at;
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

    public void setRole_position(int role_position) {
        this.role_position = role_position;
    }

    @Override
    public String toString() {
        // Prints every field, with each string field wrapped in single quotes, so a null string
        // shows as 'null'.
        return "StoryWriteContentHasHead{" +
                "content='" + content + '\'' +
                ", content_type=" + content_type +
                ", role_id=" + role_id +
                ", role_name='" + role_name + '\'' +
                ", role_img='" + role_img + '\'' +
                ", role_position=" + role_position +
                ", create_at=" + create_at +
                '}';
    }
}
