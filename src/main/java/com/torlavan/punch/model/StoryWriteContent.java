/*
 * Holds one written line of content with its role name, name color, bubble color, content type and
 * an is_add_item flag. The JSON keys name, color, bubblecolor and type are remapped to the field
 * names. is_add_item starts false and changes only through its setter or a matching key.
 */
package com.torlavan.punch.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoryWriteContent implements Serializable{
    private int create_at;
    private String content;
    /**
     * These keys match the ones StoryRole maps for its name and colors, so both classes read role
     * details from identically named keys.
     */
    @SerializedName(value="name")
    private String role_name;
    @SerializedName(value="color")
    private String role_name_color;
    @SerializedName(value="bubblecolor")
    private String role_bubble_color;
    /**
     * Gson fills content_type from the key "type", so a key named "content_type" is not read into
     * this field.
     */
    @SerializedName(value="type")
    private int content_type;

    private boolean is_add_item;
    
    public String getContent() {
        return content;
    }

    public int getContent_type() {
        return content_type;
    }

    public int getCreate_at() {
        return create_at;
    }

    public String getRole_bubble_color() {
        return role_bubble_color;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getRole_name_color() {
        return role_name_color;
    }

    /**
     * Returns the flag set by setIs_add_item or by deserialization, which defaults to false.
     */
    public boolean is_add_item() {
        return is_add_item;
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

    public void setIs_add_item(boolean is_add_item) {
        this.is_add_item = is_add_item;
    }

    public void setRole_bubble_color(String role_bubble_color) {
        this.role_bubble_color = role_bubble_color;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setRole_name_color(String role_name_color) {
        this.role_name_color = role_name_color;
    }
    /**
     * Prints every field, including is_add_item, so two entries can be told apart in a log.
     */
    @Override
    public String toString() {
        return "StoryWriteContent{" +
                "content='" + content + '\'' +
                ", content_type=" + content_type +
                ", is_add_item=" + is_add_item +
                ", role_name='" + role_name + '\'' +
                ", role_bubble_color='" + role_bubble_color + '\'' +
                ", role_name_color='" + role_name_color + '\'' +
                ", create_at=" + create_at +
                '}';
    }
}
