/*
 * ORMLite entity keyed by a String _id that the caller sets; it is not generated.
 */
package ru.pelraro.util.push;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class NewMailPush {
    @DatabaseField(id = true, columnName = "_id")
    private String mId;
}
