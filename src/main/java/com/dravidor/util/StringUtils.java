/*
 * Small text helpers that accept null.
 */
package com.dravidor.util;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** The number in the text, or the default when the text is not a whole number. */
    public static int toInt(String text, int defValue) {
        if (text == null) {
            return defValue;
        }
        try {
            // Trimming first lets " 42 " parse as 42, while "4.2" or "" falls back to the default.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
