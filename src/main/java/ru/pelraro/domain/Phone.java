/*
 * Stores one phone number of a Contact in the "contact_phone" table, linked through a foreign
 * "contact" column. Equality and hashing use the type plus a normalized copy of the number, so
 * numbers formatted differently but matching in digits and "+" are treated as the same phone.
 */
package ru.pelraro.domain;

import android.content.ContentResolver;
import android.provider.BaseColumns;

import androidx.annotation.NonNull;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import ru.pelraro.data.provider.ContactsProvider;

@DatabaseTable(tableName = Phone.TABLE_NAME)
public class Phone implements Serializable {

    public static final String TABLE_NAME = "contact_phone";
    public static final String COL_NAME_CONTACT = "contact";
    public static final String COL_NAME_PHONE_NUMBER = "phone_number";
    public static final String COL_NAME_TYPE = "type";
    /**
     * Equal to "contact_phones".
     */
    public static final String URI_PART = TABLE_NAME + "s";
    public static final Map<String, String> PROJECTION_MAP = new HashMap<>();
    public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd." + ContactsProvider.Companion.getAuthority() + "." + Phone.TABLE_NAME;
    private static final long serialVersionUID = -3622411584336898623L;
    static {
        // Maps each column to itself, including _ID.
        PROJECTION_MAP.put(COL_NAME_CONTACT, COL_NAME_CONTACT);
        PROJECTION_MAP.put(COL_NAME_PHONE_NUMBER, COL_NAME_PHONE_NUMBER);
        PROJECTION_MAP.put(COL_NAME_TYPE, COL_NAME_TYPE);
        PROJECTION_MAP.put(BaseColumns._ID, BaseColumns._ID);
    }
    @DatabaseField(generatedId = true, columnName = BaseColumns._ID)
    private long mId;
    /**
     * As a foreign field, ORMLite stores the owning contact's id in the "contact" column.
     */
    @DatabaseField(foreign = true, columnName = COL_NAME_CONTACT)
    private Contact mContact;
    @DatabaseField(dataType = DataType.INTEGER, columnName = COL_NAME_TYPE)
    private int mType;
    @DatabaseField(columnName = COL_NAME_PHONE_NUMBER)
    private String mPhoneNumber;
    /**
     * Caches the normalized number. It is not stored in the database.
     */
    private String mNormalized;

    /**
     * Leaves every field at its default. ORMLite uses a no-argument constructor to build rows it
     * reads from the database.
     */
    public Phone() {
    }

    /**
     * The id stays 0 until the database assigns one.
     */
    public Phone(Contact contact, int type, @NonNull String phoneNumber) {
        this.mContact = contact;
        this.mType = type;
        this.mPhoneNumber = phoneNumber;
    }

    public Phone(Contact contact, long id, int type, @NonNull String phoneNumber) {
        this.mContact = contact;
        this.mId = id;
        this.mType = type;
        this.mPhoneNumber = phoneNumber;
    }

    @NonNull
    private String emptyIfNull(String text) {
        return text == null ? "" : text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Phone phone = (Phone) o;
        // Ignores the id and the owning contact. For example, "+7 (900) 123-45-67" and
        // "+79001234567" with the same type are equal.
        return mType == phone.mType && getNormalizedPhone().equals(phone.getNormalizedPhone());
    }

    public Contact getContact() {
        return mContact;
    }

    public long getId() {
        return mId;
    }

    public String getNormalizedPhone() {
        if (mNormalized == null) {
            // Keeps only digits and "+", so "+7 (900) 123-45-67" becomes "+79001234567". A null
            // number gives "".
            mNormalized = emptyIfNull(mPhoneNumber).replaceAll("[^+0-9]", "");
        }
        return mNormalized;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public int getType() {
        return mType;
    }

    @Override
    public int hashCode() {
        // Uses the same two values as equals, so equal phones always hash the same.
        return mType * 31 + getNormalizedPhone().hashCode();
    }

}
