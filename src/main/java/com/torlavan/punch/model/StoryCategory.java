/*
 * Story category with id, name and image; setId and setName exist but image has no setter, so a
 * category built with new and these setters has a null image.
 */
package com.torlavan.punch.model;

import java.io.Serializable;

/**
 * 故事分类
 */
public class StoryCategory implements Serializable {

    private int id;
    private String name;
    private String image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
