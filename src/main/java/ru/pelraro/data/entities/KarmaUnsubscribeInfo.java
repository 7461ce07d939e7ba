/*
 * Maps an ORMLite table under its default name, holding only a generated integer _id key.
 */
package ru.pelraro.data.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class KarmaUnsubscribeInfo {
    @DatabaseField(generatedId = true, columnName = "_id")
    private int mId;
}
