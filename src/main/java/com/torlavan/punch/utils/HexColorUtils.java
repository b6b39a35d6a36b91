package com.torlavan.punch.utils;

import java.util.regex.Pattern;

/**
 * Checks colour strings before they go to Color.parseColor.
 */
public class HexColorUtils {
    private static final Pattern HEX_COLOR = Pattern.compile("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");

    /**
     * True for "#RRGGBB" and "#AARRGGBB"; false for null and anything else.
     */
    public static boolean isHexColor(String color) {
        return color != null && HEX_COLOR.matcher(color.trim()).matches();
    }
}
