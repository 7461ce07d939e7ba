/*
 * Maps an ORMLite table under its default name; its one column, _id, is generated.
 */
package ru.pelraro.logic.karma;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class KarmaWhitelist {
    @DatabaseField(generatedId = true, columnName = "_id")
    private int mId;
}
