package com.ixnolia.qktx.utils;

public class ColorUtils {
    private static final String DEFAULT_COLOR = "#333333";

    /**
     * A server colour as Color.parseColor takes it: "ff0000" gets its '#'; an empty or malformed
     * value gives the default text colour.
     */
    public static String checkColor(String color) {
        if (color == null) {
            return DEFAULT_COLOR;
        }
        String value = color.trim().startsWith("#") ? color.trim() : "#" + color.trim();
        return value.matches("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})") ? value : DEFAULT_COLOR;
    }
}
