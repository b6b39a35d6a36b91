/*
 * Describes one story role: its name, name color, bubble color, avatar, position and an operation
 * type. Three constructors cover an empty role, a role built from its name and two colors, and a
 * role with only oper_type. The JSON keys name, color and bubblecolor are remapped to the longer
 * field names.
 */
package com.torlavan.punch.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoryRole implements Serializable {
    private int oper_type;

    /**
     * Gson fills this from the key "name". Likewise, bubble_color reads "bubblecolor" and
     * role_name_color reads "color", which are the same keys StoryWriteContent maps for its role
     * fields.
     */
    @SerializedName(value = "name")
    private String role_name;

    private int position;

    @SerializedName(value = "bubblecolor")
    private String bubble_color;

    @SerializedName(value = "color")
    private String role_name_color;

    private int create_at;

    private String avatar;

    /**
     * Gson uses a no-argument constructor when one exists, so fields start at Java defaults before
     * JSON values are applied.
     */
    public StoryRole() {
    }
    /**
     * Sets only the name and the two colors. oper_type, position and create_at stay 0, and avatar
     * stays null.
     */
    public StoryRole(String role_name, String bubble_color,String role_name_color) {
        this.role_name = role_name;
        this.bubble_color = bubble_color;
        this.role_name_color = role_name_color;
    }

    /**
     * Sets only oper_type. Every other field keeps its default, so role_name and both colors are
     * null.
     */
    public StoryRole(int oper_type) {
        this.oper_type = oper_type;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBubble_color() {
        return bubble_color;
    }

    public int getCreate_at() {
        return create_at;
    }

    public int getOper_type() {
        return oper_type;
    }

    public int getPosition() {
        return position;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getRole_name_color() {
        return role_name_color;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBubble_color(String bubble_color) {
        this.bubble_color = bubble_color;
    }

    public void setCreate_at(int create_at) {
        this.create_at = create_at;
    }

    public void setOper_type(int oper_type) {
        this.oper_type = oper_type;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setRole_name_color(String role_name_color) {
        this.role_name_color = role_name_color;
    }

    @Override
    public String toString() {
        return "StoryRole{" +
                "role_name='" + role_name + '\'' +
                ", position=" + position +
                ", oper_type=" + oper_type +
                ", bubble_color='" + bubble_color + '\'' +
                ", role_name_color='" + role_name_color + '\'' +
                ", create_at=" + create_at +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
