/*
 * Maps the mails_money_attachments table in ORMLite; its only column is the generated integer _id
 * key.
 */
package ru.pelraro.data.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "mails_money_attachments")
public class AttachMoney {
    @DatabaseField(generatedId = true, columnName = "_id")
    private int mId;
}
