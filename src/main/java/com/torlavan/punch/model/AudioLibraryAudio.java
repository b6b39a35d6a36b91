/*
 * Serializable carrier for one library track: name, author and URL each have a plain getter and
 * setter, and no field is checked, so a track can be built empty and filled in any order.
 */
package com.torlavan.punch.model;

import java.io.Serializable;

/**
 * A piece of background music from the audio library. It is handed back to the scene editor as
 * an Intent extra.
 */
public class AudioLibraryAudio implements Serializable {

    private String name;
    private String author;
    private String url;

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
