/*
 * Room row of table contact_phone. It is immutable, and Room builds it through the four-argument
 * constructor by matching parameter names to fields.
 */
package ru.pelraro.data.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "contact_phone")
public class PhoneEntity {
    /**
     * An id of 0 makes Room assign a new id on insert; a nonzero id targets that row, which
     * REPLACE in PhoneDao overwrites.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private final long id;
    @ColumnInfo(name = "type")
    private final int type;
    @ColumnInfo(name = "phone_number")
    private final String phoneNumber;
    @ColumnInfo(name = "contact")
    private final long contact;

    public PhoneEntity(long id, int type, String phoneNumber, long contact) {
        this.id = id;
        this.type = type;
        this.phoneNumber = phoneNumber;
        this.contact = contact;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public long getContact() {
        return contact;
    }
}
