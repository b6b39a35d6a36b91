/*
 * Holds one story entry from an activity's list, carrying its author, cover, counts and tags. Its
 * members are plain accessors with no logic. The naming is mixed: chapterId and readCount are
 * camelCase while the other fields use underscores. Under Gson's default naming, each field is
 * matched to a JSON key spelled exactly like the field.
 */
package com.torlavan.punch.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable means every field must be serializable too. Because tag_list holds
 * StoryTag objects, that type has to stay serializable for writing a StoryActivityStory to
 * succeed.
 */
public class StoryActivityStory implements Serializable {

    private String author;
    private String author_avatar;
    private int author_id;
    private int chapterId;
    private int chapter_count;
    private String color;
    private int id;
    private String img;
    private int is_serial;
    private String name;
    private int readCount;
    private int show_type;
    private String summary;
    /**
     * Null when the source data leaves it out. setTag_list stores the list reference it is given
     * and does not copy it.
     */
    private List<StoryTag> tag_list;

    public String getAuthor() {
        return author;
    }

    public String getAuthor_avatar() {
        return author_avatar;
    }

    public int getAuthor_id() {
        return author_id;
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getChapter_count() {
        return chapter_count;
    }

    public String getColor() {
        return color;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getIs_serial() {
        return is_serial;
    }

    public String getName() {
        return name;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getShow_type() {
        return show_type;
    }

    public String getSummary() {
        return summary;
    }

    public List<StoryTag> getTag_list() {
        return tag_list;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthor_avatar(String author_avatar) {
        this.author_avatar = author_avatar;
    }

    public void setAuthor_id(int author_id) {
        this.author_id = author_id;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapter_count(int chapter_count) {
        this.chapter_count = chapter_count;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIs_serial(int is_serial) {
        this.is_serial = is_serial;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTag_list(List<StoryTag> tag_list) {
        this.tag_list = tag_list;
    }
}
