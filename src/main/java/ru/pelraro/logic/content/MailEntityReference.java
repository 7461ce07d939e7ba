/*
 * Maps an ORMLite table under its default name; the database generates its one column, _id.
 */
package ru.pelraro.logic.content;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class MailEntityReference {
    @DatabaseField(generatedId = true, columnName = "_id")
    private int mId;
}
