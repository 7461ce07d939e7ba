/*
 * Maps the table named filters_table with a generated integer _id; CONTENT_URI is parsed once,
 * when the class loads.
 */
package ru.pelraro.data.entities;

import android.net.Uri;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "filters_table")
public class Filter {
    public static final Uri CONTENT_URI = Uri.parse("content://com.my.mailbox.content/account");

    @DatabaseField(generatedId = true, columnName = "_id")
    private int mId;
}
