/*
 * Maps an ORMLite table under its default name, holding only a generated integer _id key.
 */
package ru.pelraro.data.cmd.database.taxi;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Address {
    @DatabaseField(generatedId = true, columnName = "_id")
    private int mId;
}
