/*
 * Lists four weights of one font family, each carrying the name string that getFontName returns;
 * the string is set once in the constructor.
 */
package com.torlavan.punch.view;

public enum FontName {
    //粗体
    NOTOSANSHANS_BOLD("NotoSansHans_Bold"),
    //细体
    NOTOSANSHANS_LIGHT("NotoSansHans_Light"),
    //中粗体
    NOTOSANSHANS_MEDIUM("NotoSansHans_Medium"),
    //常规体
    NOTOSANSHANS_REGULAR("NotoSansHans_Regular")
    ;
    private String fontName;

    FontName(String fontName){
        this.fontName = fontName;
    }

    public String getFontName() {
        return fontName;
    }
}
