/*
 * Maps an ORMLite table under its default name; its single column, _id, is an integer key
 * generated on insert.
 */
package ru.pelraro.data.entities.sync.categories;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class ChangeMailCategorySyncInfo {
    @DatabaseField(generatedId = true, columnName = "_id")
    private int mId;
}
