/*
 * Maps the Attach table, keyed by a string _id that the caller assigns.
 */
package ru.pelraro.data.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Attach {
    @DatabaseField(id = true, columnName = "_id")
    private String mId;
}
