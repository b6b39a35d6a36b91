// Stand-in for the Umeng social SDK's media base class (com.umeng.socialize.media), which Maven
// Central does not serve: the title, description and thumbnail of something to share.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {

    String title;
    String description;
    UMImage thumb;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public UMImage getThumbImage() {
        return thumb;
    }
}
