/*
 * Maps the table named folder with a generated integer _id. CONTENT_TYPE is
 * MailUriMapper.CONTENT_TYPE with folder appended, and CONTENT_URI is parsed once, when the class
 * loads.
 */
package ru.pelraro.data.entities;

import android.net.Uri;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import ru.pelraro.data.dao.MailUriMapper;

@DatabaseTable(tableName = "folder")
public class MailBoxFolder {
    public static final Uri CONTENT_URI = Uri.parse("content://com.my.mailbox.content/account");
    public static final String CONTENT_TYPE = MailUriMapper.CONTENT_TYPE + "folder";

    @DatabaseField(generatedId = true, columnName = "_id")
    private int mId;
}
