/*
 * Parses decimal integers without throwing on bad input.
 */
package ru.pelraro.utils;

public class ParseUtils {

    /**
     * The number in text, or fallback when text is null or not a number.
     */
    public static int parseInt(String text, int fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            // Accepts an optional sign, so "-5" gives -5. "5.0", " 5" and "3000000000", which
            // overflows int, all give fallback.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
