/*
 * Translates content-provider requests for contacts, their phones and their socials into SQL on
 * the database supplied by ContactsHelper. Each public method matches the uri with
 * ContactsProvider's matcher and picks a table and a selection for the matched code: 1 is all
 * contacts, 2 is one contact by id, 3 is the contacts of one account, 5 is the phones of a
 * contact, and 6 is the socials of a contact. Phones and socials reach their owner through the
 * contact _id found from the account and email in the uri, either by a subquery inside the
 * statement or by getContactId before an insert. After every successful write the content resolver
 * is notified, so cursors registered in query can reload.
 */
package ru.pelraro.data.provider;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import org.sqlite.database.SQLException;
import org.sqlite.database.sqlite.SQLiteDatabase;
import org.sqlite.database.sqlite.SQLiteQueryBuilder;

import ru.pelraro.data.db.ContactsHelper;
import ru.pelraro.domain.Contact;
import ru.pelraro.domain.Phone;
import ru.pelraro.domain.Social;
import ru.pelraro.utils.ArrayUtils;

public class OrmLiteContactProviderDelegate implements ContactProviderDelegate {

    private final Context context;
    /**
     * Every operation asks this helper for a database again, so no database handle is kept between
     * calls.
     */
    private final ContactsHelper contactsHelper;

    public OrmLiteContactProviderDelegate(Context context, ContactsHelper contactsHelper) {
        this.context = context;
        this.contactsHelper = contactsHelper;
    }

    /**
     * Returns the _id of the contact row with this account and email. When no row matches it
     * throws, so insertPhone and insertSocial store no row without an owner.
     */
    private long getContactId(final String contactAccount, final String contactEmail) {
        final SQLiteDatabase db = contactsHelper.getReadableDatabase();
        Cursor c = null;
        try {
            // If several rows share the same account and email, the first row the cursor returns
            // is used.
            c = db.query("contact", new String[]{"_id"}, "account = ? AND email = ?", new String[]{contactAccount, contactEmail}, null, null, null);
            if (c != null && c.moveToFirst()) {
                return c.getLong(0);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        throw new SQLException("No contact with account " + contactAccount + " and email " + contactEmail);
    }

    /**
     * Finds a contact's _id inside the same statement, so phones and socials can be matched
     * without a separate lookup. It holds two placeholders, account first and then email, and
     * callers must supply arguments for both.
     */
    private String getContactIdSubquery() {
        return "(SELECT _id FROM contact WHERE account"
                + " = ? AND email = ?)";
    }

    /**
     * Only codes 1 and 3 can be updated, and the changes always go to the contact table. Code 3
     * narrows the caller's selection to the account taken from the uri.
     */
    @Override
    public int update(@NonNull Uri uri,
                      @Nullable ContentValues contentValues,
                      @Nullable String selection,
                      @Nullable String[] selectionArgs) {

        if (contentValues == null) {
            throw new IllegalArgumentException("Content Values can't be null");
        }

        final ContactsProvider.Companion companion = ContactsProvider.Companion;
        final int matcherResult = companion.getUriMatcher().match(uri);
        switch (matcherResult) {
            // all contacts
            case 1:
                break;
            // contacts of one account
            case 3:
                // For example, with the caller's selection "email = ?" this becomes "account = ?
                // AND email = ?". With a null selection it is just "account = ?".
                selection = "account = ?" + (selection == null ? "" : " AND " + selection);
                selectionArgs = ArrayUtils.concat(selectionArgs, companion.getAccount(uri));
                break;
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
        final int count = contactsHelper.getWritableDatabase()
                .update("contact", contentValues, selection, selectionArgs);
        // The change is announced even when no row was updated.
        context.getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Builds the filter the uri implies and merges the caller's selection into it. The projection
     * map fixes which columns a caller may request from each table. The returned cursor watches
     * the request uri for changes.
     */
    @NonNull
    @Override
    public Cursor query(@NonNull Uri uri,
                        @Nullable String[] projection,
                        @Nullable String selection,
                        @Nullable String[] selectionArgs,
                        @Nullable String sortOrder) {

        // Stays empty for code 1, so only the caller's selection, if any, filters the rows.
        String realSelection = "";
        final String tableName;
        final Map<String, String> projectionMap;
        final ContactsProvider.Companion companion = ContactsProvider.Companion;
        final int matcherResult = companion.getUriMatcher().match(uri);
        switch (matcherResult) {
            // all contacts
            case 1:
                tableName = "contact";
                projectionMap = Contact.PROJECTION_MAP;
                break;
            // single contact by id
            case 2:
                tableName = "contact";
                projectionMap = Contact.PROJECTION_MAP;
                realSelection = "_id = ?";
                selectionArgs = ArrayUtils.concat(selectionArgs, companion.getId(uri));
                break;
            // contacts of one account
            case 3:
                realSelection = "account = ?";
                selectionArgs = ArrayUtils.concat(selectionArgs, companion.getAccount(uri));
                tableName = "contact";
                projectionMap = Contact.PROJECTION_MAP;
                break;
            // phones of one contact
            case 5:
                realSelection = "contact = " + getContactIdSubquery();
                selectionArgs = ArrayUtils.concat(selectionArgs,
                        companion.getAccount(uri),
                        companion.getEmail(uri));
                tableName = "contact_phone";
                projectionMap = Phone.PROJECTION_MAP;
                break;
            // socials of one contact
            case 6:
                realSelection = "social_contact = " + getContactIdSubquery();
                selectionArgs = ArrayUtils.concat(selectionArgs,
                        companion.getAccount(uri),
                        companion.getEmail(uri));
                tableName = "socials_table_name";
                projectionMap = Social.PROJECTION_MAP;
                break;
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }

        final SQLiteDatabase db = contactsHelper.getWritableDatabase();
        // Merges the uri filter with the caller's filter. For code 2 with selection "name = ?",
        // the filter becomes "_id = ? AND name = ?". For code 1 with no selection, it stays empty
        // and the query returns all rows.
        if (!TextUtils.isEmpty(selection)) {
            if (!TextUtils.isEmpty(realSelection)) {
                realSelection = realSelection + " AND " + selection;
            } else {
                realSelection = selection;
            }
        }
        final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setProjectionMap(projectionMap);
        qb.setTables(tableName);
        // In strict mode the builder rejects requested columns that are not in the projection map.
        qb.setStrict(true);
        final Cursor query = qb.query(db, projection, realSelection, selectionArgs, null, null,
                sortOrder);
        // notifyChange calls on this uri, made by the write methods, reach cursors returned here.
        query.setNotificationUri(context.getContentResolver(), uri);
        return query;
    }

    /**
     * Inserts one row into the contact, phone or social table, depending on the matched code, and
     * returns the uri of the new row.
     */
    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {

        if (values == null) {
            throw new IllegalArgumentException("Content Values can't be null");
        }

        // Works on a copy, so the owner column that insertPhone and insertSocial add does not
        // change the caller's ContentValues.
        ContentValues initialValues = new ContentValues(values);
        // The database assigns _id; a caller-given id is refused before any row is written.
        if (initialValues.containsKey("_id")) {
            throw new IllegalArgumentException("Content Values for contact shouldn't "
                    + "contain _idkey");
        }

        final int matcherResult = ContactsProvider.Companion.getUriMatcher().match(uri);
        switch (matcherResult) {
            case 1:
                return insertContact(uri, initialValues);
            case 5:
                return insertPhone(uri, initialValues);
            case 6:
                return insertSocial(uri, initialValues);
            default:
                throw new IllegalArgumentException("Cant insert to the uri " + uri);
        }
    }

    /**
     * Code 1 deletes the contacts that match the caller's selection and then removes phones whose
     * contact no longer exists. Code 2 deletes one contact and its phones. Code 3 limits the
     * deletion to one account. Codes 5 and 6 ignore the caller's selection and delete every phone
     * or social of the contact. For codes 1 and 2 the returned count covers only contact rows.
     */
    @Override
    public int delete(@Nullable Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {

        int count = 0;
        final SQLiteDatabase db = contactsHelper.getWritableDatabase();
        final ContactsProvider.Companion companion = ContactsProvider.Companion;
        final int matcherResult = companion.getUriMatcher().match(uri);
        switch (matcherResult) {
            case 1:
                count = db.delete(
                        "contact",
                        selection,
                        selectionArgs
                );
                // The subquery runs after the contact delete, so it sees only the contacts that
                // remain. Any phone pointing at a removed _id is then deleted.
                db.delete("contact_phone",
                        "contact NOT IN (SELECT _id FROM contact)",
                        null);
                break;
            case 2:
                final String contactId = companion.getId(uri);
                count = db.delete("contact",
                        "_id = ?",
                        new String[]{contactId});
                db.delete("contact_phone",
                        "contact = ?",
                        new String[]{contactId});
                break;
            case 3:
                String realSelection = "account = ?";
                if (selection != null) {
                    // For example, the selection "email = ?" becomes "account = ? AND email = ?".
                    realSelection += " AND " + selection;
                }
                count = db.delete(
                        "contact",
                        realSelection,
                        ArrayUtils.concat(selectionArgs, companion.getAccount(uri))
                );
                break;
            case 5:
                count = db.delete(
                        "contact_phone",
                        "contact = " + getContactIdSubquery(),
                        new String[]{companion.getAccount(uri), companion.getEmail(uri)}
                );
                break;
            case 6:
                count = db.delete(
                        "socials_table_name",
                        "social_contact = " + getContactIdSubquery(),
                        new String[]{companion.getAccount(uri), companion.getEmail(uri)}
                );
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        context.getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * insert returns -1 on failure, so any non-positive row id is turned into an exception. For
     * example, row id 42 yields Contact.CONTENT_URI with "/42" appended.
     */
    private Uri insertContact(Uri uri, ContentValues values) {
        final long rowId = contactsHelper
                .getWritableDatabase()
                .insert("contact", "", values);
        if (rowId <= 0) {
            throw new SQLException("Error while inserting " + uri + " with content values " + values);
        }
        final Uri newUri = ContentUris.withAppendedId(
                Contact.CONTENT_URI,
                rowId);
        context.getContentResolver().notifyChange(newUri, null);
        return newUri;
    }

    /**
     * Stores the owner's _id in the phone's contact column before inserting. If no contact matches
     * the uri's account and email, getContactId throws and nothing is written. The new uri is the
     * request uri with the phone row id appended.
     */
    private Uri insertPhone(Uri uri, ContentValues values) {
        final ContactsProvider.Companion companion = ContactsProvider.Companion;
        final String email = companion.getEmail(uri);
        final String account = companion.getAccount(uri);
        values.put("contact", getContactId(account, email));

        final long rowId = contactsHelper
                .getWritableDatabase()
                .insert("contact_phone", "", values);
        if (rowId <= 0) {
            throw new SQLException("Error while inserting " + uri + " with content values " + values);
        }
        Uri newUri = ContentUris.withAppendedId(
                uri,
                rowId);
        context.getContentResolver().notifyChange(newUri, null);
        return newUri;
    }

    /**
     * Works like insertPhone, but writes the owner's _id into social_contact and inserts into the
     * socials table.
     */
    private Uri insertSocial(Uri uri, ContentValues values) {
        final ContactsProvider.Companion companion = ContactsProvider.Companion;
        final String email = companion.getEmail(uri);
        final String account = companion.getAccount(uri);
        values.put("social_contact", getContactId(account, email));

        final long rowId = contactsHelper
                .getWritableDatabase()
                .insert("socials_table_name", "", values);
        if (rowId <= 0) {
            throw new SQLException("Error while inserting " + uri + " with content values " + values);
        }
        Uri newUri = ContentUris.withAppendedId(
                uri,
                rowId);
        context.getContentResolver().notifyChange(newUri, null);
        return newUri;
    }

}
