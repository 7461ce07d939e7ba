/*
 * Maps one social-account row for ORMLite and describes it for a content provider through column
 * names, a projection map and a MIME type. The static block fills PROJECTION_MAP once, at class
 * load, before any caller can read it. ORMLite reads and writes the private fields by reflection
 * through their annotated columns.
 */
package ru.pelraro.domain;

import android.content.ContentResolver;
import android.provider.BaseColumns;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import ru.pelraro.data.provider.ContactsProvider;

/**
 * Row in "socials_table_name". The social_contact column holds the owning contact's id.
 */
@DatabaseTable(tableName = Social.TABLE_NAME)
public class Social implements Serializable {

    public static final String TABLE_NAME = "socials_table_name";
    public static final String COL_NAME_TYPE = "social_type";
    public static final String COL_NAME_ACCOUNT = "social_account";
    public static final String COL_NAME_DISPLAY_NAME = "social_display_name";
    public static final String COL_NAME_CONTACT = "social_contact";
    public static final String URI_PART = "socials";
    /**
     * Maps each of the five exposed columns, _id included, to itself.
     */
    public static final Map<String, String> PROJECTION_MAP = new HashMap<>();
    /**
     * Built as CURSOR_DIR_BASE_TYPE, then "/vnd.", the provider authority, "." and TABLE_NAME, so
     * the authority is read while Social loads.
     */
    public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd." + ContactsProvider.Companion.getAuthority() + "." + Social.TABLE_NAME;
    private static final long serialVersionUID = -3622412584336898623L;
    static {
        PROJECTION_MAP.put(COL_NAME_TYPE, COL_NAME_TYPE);
        PROJECTION_MAP.put(COL_NAME_ACCOUNT, COL_NAME_ACCOUNT);
        PROJECTION_MAP.put(COL_NAME_DISPLAY_NAME, COL_NAME_DISPLAY_NAME);
        PROJECTION_MAP.put(COL_NAME_CONTACT, COL_NAME_CONTACT);
        PROJECTION_MAP.put(BaseColumns._ID, BaseColumns._ID);
    }
    @DatabaseField(generatedId = true, columnName = BaseColumns._ID)
    private long mId;
    @DatabaseField(columnName = COL_NAME_TYPE)
    private String mType;
    @DatabaseField(columnName = COL_NAME_ACCOUNT)
    private String mAccount;
    @DatabaseField(columnName = COL_NAME_DISPLAY_NAME)
    private String mDisplayName;
    /**
     * With foreign = true only the contact's id is stored, and a Social read back gets a Contact
     * holding just that id unless it is refreshed.
     */
    @DatabaseField(foreign = true, columnName = COL_NAME_CONTACT)
    private Contact mContact;
}
