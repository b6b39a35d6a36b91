/*
 * Tag text and colour string, both settable; the colour is stored exactly as given and only turned
 * into a colour by whatever reads it.
 */
package com.torlavan.punch.model;

import java.io.Serializable;

/**
 * A story or author tag: its text and its colour (a hex string such as "#FF8800").
 */
public class StoryTag implements Serializable {

    private String name;
    private String color;

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
