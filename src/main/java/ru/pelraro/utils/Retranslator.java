/*
 * A singleton built once: the constructor fills a two-way character map from two equal-length
 * strings, and retranslate looks up each input character in that map.
 */
package ru.pelraro.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Swaps keyboard layouts: a character typed on the Latin QWERTY layout becomes the Russian ЙЦУКЕН
 * letter on the same key, and back. Other characters stay.
 */
public class Retranslator {
    private static final String LATIN = "qwertyuiop[]asdfghjkl;'zxcvbnm,.`QWERTYUIOP{}ASDFGHJKL:\"ZXCVBNM<>~";
    /**
     * Must stay the same length as LATIN, with position i holding the letter on the same key as
     * LATIN's position i, because the constructor reads both strings by one index.
     */
    private static final String RUSSIAN = "йцукенгшщзхъфывапролджэячсмитьбюёЙЦУКЕНГШЩЗХЪФЫВАПРОЛДЖЭЯЧСМИТЬБЮЁ";
    private static final Retranslator INSTANCE = new Retranslator();
    private final Map<Character, Character> mKeys = new HashMap<>();

    private Retranslator() {
        for (int i = 0; i < LATIN.length(); i++) {
            mKeys.put(LATIN.charAt(i), RUSSIAN.charAt(i));
            // Both directions go into one map, so retranslate converts Latin to Russian and
            // Russian to Latin in one pass, even inside mixed text.
            mKeys.put(RUSSIAN.charAt(i), LATIN.charAt(i));
        }
    }

    public static Retranslator getInstance() {
        return INSTANCE;
    }

    public String retranslate(String text) {
        // text must not be null. For example, "ghbdtn" gives "привет" and "руддщ" gives "hello".
        final StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            final Character swapped = mKeys.get(c);
            result.append(swapped != null ? swapped : c);
        }
        return result.toString();
    }
}
