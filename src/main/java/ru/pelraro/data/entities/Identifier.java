/*
 * Gives an entity an identifier of type ID that can be read and set.
 */
package ru.pelraro.data.entities;

public interface Identifier<ID> {
    ID getId();

    void setId(ID id);
}
