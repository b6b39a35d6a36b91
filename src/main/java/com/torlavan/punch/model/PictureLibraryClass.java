/*
 * Serializable picture-library category: numeric class_id, display name and cover picture in pic,
 * all read-only here.
 */
package com.torlavan.punch.model;

import java.io.Serializable;

/**
 * A category of the picture library, with its cover picture.
 */
public class PictureLibraryClass implements Serializable {

    private int class_id;
    private String name;
    private String pic;

    public int getClass_id() {
        return class_id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
