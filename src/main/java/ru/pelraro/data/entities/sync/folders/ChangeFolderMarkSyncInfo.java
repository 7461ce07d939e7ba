/*
 * Maps an ORMLite table under its default name; the database generates its one column, _id.
 */
package ru.pelraro.data.entities.sync.folders;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class ChangeFolderMarkSyncInfo {
    @DatabaseField(generatedId = true, columnName = "_id")
    private int mId;
}
