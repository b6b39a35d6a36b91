/*
 * Serializable wrapper around one picture URL, with a setter so an entry can be built from a bare
 * URL.
 */
package com.torlavan.punch.model;

import java.io.Serializable;

/**
 * A picture of the picture library. It is handed between screens as an Intent extra.
 */
public class PictureLibraryPic implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
