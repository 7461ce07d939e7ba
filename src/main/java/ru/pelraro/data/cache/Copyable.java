/*
 * Lets a value of type T produce its own copy through copy(), which returns T.
 */
package ru.pelraro.data.cache;

public interface Copyable<T> {
    T copy();
}
