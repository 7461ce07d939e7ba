/*
 * Joins selection-argument arrays for content queries, uri values first.
 */
package ru.pelraro.utils;

public class ArrayUtils {

    /**
     * The values followed by the args; the values alone when args is null. Callers put the uri's
     * own placeholders before their selection, so the uri's values come first.
     */
    public static String[] concat(String[] args, String... values) {
        if (args == null) {
            // Returns the varargs array itself, not a copy.
            return values;
        }
        final String[] result = new String[values.length + args.length];
        // For example, concat(["x"], "a", "b") gives ["a", "b", "x"].
        System.arraycopy(values, 0, result, 0, values.length);
        System.arraycopy(args, 0, result, values.length, args.length);
        return result;
    }
}
