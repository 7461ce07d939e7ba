/*
 * Maps the mail_message table in ORMLite; its only column is the generated integer _id key.
 */
package ru.pelraro.data.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "mail_message")
public class MailMessage {
    @DatabaseField(generatedId = true, columnName = "_id")
    private int mId;
}
