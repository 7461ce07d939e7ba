/*
 * Maps an ORMLite table under its default name, holding only a generated integer _id key.
 */
package ru.pelraro.mailapp.service.profilesharing;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class UserProfileData {
    @DatabaseField(generatedId = true, columnName = "_id")
    private int mId;
}
