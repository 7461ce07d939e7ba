/*
 * Maps the push_filter_item table in ORMLite; its only column is the generated integer _id key.
 */
package ru.pelraro.logic.pushfilters;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "push_filter_item")
public class PushFilterEntity {
    @DatabaseField(generatedId = true, columnName = "_id")
    private int mId;
}
