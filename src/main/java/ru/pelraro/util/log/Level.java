/*
 * Gives the levels an order by their declaration, which Log compares to decide what to write.
 */
package ru.pelraro.util.log;

/**
 * Log levels in rising order of importance.
 */
public enum Level {
    V, D, I, W, E
}
