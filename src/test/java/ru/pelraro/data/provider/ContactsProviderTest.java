/*
 * Exercises the contacts content provider through the application's ContentResolver against three
 * seeded contacts: two under account "work" and one under "home", each with one phone and one
 * social account. URIs take four forms: Contact.CONTENT_URI alone, with a contact id, with an
 * account, or with account, email and a phone or social part. The tests check query, insert,
 * update, delete and MIME type on each form, and how a caller's selection combines with the URI's
 * own filter. dbLong reads the contacts_db file directly, to see foreign keys and row counts the
 * provider does not return.
 */
package ru.pelraro.data.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.pelraro.domain.Contact;
import ru.pelraro.domain.Phone;
import ru.pelraro.domain.Social;

@RunWith(RobolectricTestRunner.class)
public class ContactsProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private Uri ivan;

    /**
     * Runs before every test. ivan keeps the URI returned for the first contact, which later tests
     * use as the single-contact form.
     */
    @Before
    public void insertContacts() {
        ivan = insert("work", "ivan@mail.ru", "+7 900 000-00-01");
        insert("work", "olga@mail.ru", "+7 900 000-00-02");
        insert("home", "petr@mail.ru", "+7 900 000-00-03");
    }

    private Uri insert(String account, String email, String number) {
        ContentValues contact = new ContentValues();
        contact.put(Contact.COL_NAME_ACCOUNT, account);
        contact.put(Contact.COL_NAME_EMAIL, email);
        Uri uri = resolver.insert(Contact.CONTENT_URI, contact);
        ContentValues phone = new ContentValues();
        phone.put(Phone.COL_NAME_PHONE_NUMBER, number);
        resolver.insert(part(account, email, Phone.URI_PART), phone);
        ContentValues social = new ContentValues();
        social.put(Social.COL_NAME_ACCOUNT, "@" + email);
        resolver.insert(part(account, email, Social.URI_PART), social);
        return uri;
    }

    private static Uri part(String account, String email, String part) {
        return Contact.CONTENT_URI.buildUpon().appendPath(account).appendPath(email).appendPath(part).build();
    }

    private String column(Uri uri, String column, String selection, String... args) {
        // The requested column also serves as the sort order, so the values come back ordered by
        // it. An empty args array is passed as null.
        try (Cursor cursor = resolver.query(uri, null, selection, args.length == 0 ? null : args, column)) {
            StringBuilder values = new StringBuilder();
            while (cursor.moveToNext()) {
                // The values are comma-joined, so three rows give "a,b,c" and no rows give "". A
                // NULL cell appends the text "null", as in "null,Mail,Mail" below.
                values.append(values.length() == 0 ? "" : ",").append(cursor.getString(cursor.getColumnIndexOrThrow(column)));
            }
            return values.toString();
        }
    }

    private long dbLong(String sql, String... args) {
        // Opens the provider's database file by name, outside the provider, and closes it in
        // finally after the one read. longForQuery returns the first column of the first row.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("contacts_db", 0, null);
        try {
            return DatabaseUtils.longForQuery(db, sql, args);
        } finally {
            db.close();
        }
    }

    private long rows(String table) {
        return dbLong("SELECT count(*) FROM " + table);
    }

    @Test
    public void queriesContactsAndTheirPhonesAndSocials() {
        assertEquals("ivan@mail.ru,olga@mail.ru,petr@mail.ru", column(Contact.CONTENT_URI, "email", null));
        assertEquals("ivan@mail.ru", column(ivan, "email", null));
        // The account segment narrows the result to the two "work" contacts.
        assertEquals("ivan@mail.ru,olga@mail.ru", column(Uri.withAppendedPath(Contact.CONTENT_URI, "work"), "email", null));
        assertEquals("+7 900 000-00-02", column(part("work", "olga@mail.ru", Phone.URI_PART), "phone_number", null));
        assertEquals("@olga@mail.ru", column(part("work", "olga@mail.ru", Social.URI_PART), "social_account", null));
    }

    @Test
    public void callerSelectionFollowsTheUriPlaceholders() {
        Uri work = Uri.withAppendedPath(Contact.CONTENT_URI, "work");
        // The caller's "email = ?" and its single argument combine with the account filter the URI
        // implies, so only olga matches both.
        assertEquals("olga@mail.ru", column(work, "email", "email = ?", "olga@mail.ru"));
        ContentValues values = new ContentValues();
        values.put(Contact.COL_NAME_NAME, "Olga");
        assertEquals(1, resolver.update(work, values, "email = ?", new String[]{"olga@mail.ru"}));
        assertEquals(1, resolver.delete(work, "email = ?", new String[]{"ivan@mail.ru"}));
        assertEquals("olga@mail.ru,petr@mail.ru", column(Contact.CONTENT_URI, "email", null));
        // The whole-table URI with a selection removes only petr. Olga's phone is still found
        // afterwards, so the earlier deletes of ivan and petr left her child rows alone.
        assertEquals(1, resolver.delete(Contact.CONTENT_URI, "email = ?", new String[]{"petr@mail.ru"}));
        assertEquals("+7 900 000-00-02", column(part("work", "olga@mail.ru", Phone.URI_PART), "phone_number", null));
    }

    @Test
    public void insertRefusesNullValuesAnIdAndUrisWithoutInsert() {
        ContentValues withId = new ContentValues();
        withId.put("_id", 7);
        // Null values, an explicit _id, and the single-contact URI form are all refused with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(Contact.CONTENT_URI, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(Contact.CONTENT_URI, withId));
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(ivan, new ContentValues()));
    }

    @Test
    public void insertedPhonesAndSocialsBelongToTheirContact() {
        // The returned URI is Contact.CONTENT_URI plus the new row id. Its last segment is
        // therefore the contact's _id, which the child rows store in contact and social_contact.
        long id = Long.parseLong(ivan.getLastPathSegment());
        assertEquals(ContentUris.withAppendedId(Contact.CONTENT_URI, id), ivan);
        assertEquals(id, dbLong("SELECT contact FROM contact_phone WHERE phone_number = ?", "+7 900 000-00-01"));
        assertEquals(id, dbLong("SELECT social_contact FROM socials_table_name WHERE social_account = ?", "@ivan@mail.ru"));
        ContentValues phone = new ContentValues();
        phone.put(Phone.COL_NAME_PHONE_NUMBER, "+7 900 000-00-09");
        Uri phones = part("work", "ivan@mail.ru", Phone.URI_PART);
        // assertEquals evaluates its expected argument first, so max(_id) is read before the
        // insert runs. With three phones whose largest _id is 3, the expected URI ends in 4.
        assertEquals(ContentUris.withAppendedId(phones, dbLong("SELECT max(_id) FROM contact_phone") + 1),
                resolver.insert(phones, phone));
        // No contact has this email, so the phone insert fails with SQLException instead of adding
        // a phone without an owner.
        assertThrows(SQLException.class, () -> resolver.insert(part("work", "nobody@mail.ru", Phone.URI_PART), phone));
    }

    @Test
    public void updatesAllOrOneAccountsContacts() {
        ContentValues values = new ContentValues();
        values.put(Contact.COL_NAME_COMPANY, "Mail");
        // "work" holds two contacts, so two rows change. Sorting by company then puts petr's NULL
        // before the two "Mail" values.
        assertEquals(2, resolver.update(Uri.withAppendedPath(Contact.CONTENT_URI, "work"), values, null, null));
        assertEquals("null,Mail,Mail", column(Contact.CONTENT_URI, "company", null));
        // All three rows count, including the two that already held "Mail", since the count is of
        // the rows matched.
        assertEquals(3, resolver.update(Contact.CONTENT_URI, values, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.update(Contact.CONTENT_URI, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.update(ivan, values, null, null));
    }

    @Test
    public void deletesContactsWithPhonesAndAContactsPhonesAndSocials() {
        // Each part URI deletes only that contact's one phone or social row, leaving two of the
        // three in each table.
        assertEquals(1, resolver.delete(part("work", "olga@mail.ru", Phone.URI_PART), null, null));
        assertEquals(1, resolver.delete(part("work", "olga@mail.ru", Social.URI_PART), null, null));
        assertEquals(2, rows(Phone.TABLE_NAME));
        assertEquals(2, rows(Social.TABLE_NAME));
        // Deleting a contact by id also removes its phone, so the phone table drops from two rows
        // to one.
        assertEquals(1, resolver.delete(ivan, null, null));
        assertEquals(1, rows(Phone.TABLE_NAME));
        assertEquals(1, resolver.delete(Uri.withAppendedPath(Contact.CONTENT_URI, "home"), null, null));
        assertEquals("olga@mail.ru", column(Contact.CONTENT_URI, "email", null));
        // The last whole-table delete removes olga, and her phone goes with her, leaving both
        // tables empty.
        assertEquals(1, resolver.delete(Contact.CONTENT_URI, null, null));
        assertEquals(0, rows(Phone.TABLE_NAME));
        assertEquals(0, rows(Contact.TABLE_NAME));
    }

    @Test
    public void refusesUnknownUrisAndColumnsOutsideTheProjectionMap() {
        // Two segments after the contacts URI fit no form, because the account/email form also
        // needs a part segment.
        Uri unknown = Uri.withAppendedPath(Contact.CONTENT_URI, "a/b");
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.delete(unknown, null, null));
        // _data is not among the provider's mapped columns, so the query is refused rather than
        // passed through.
        assertThrows(IllegalArgumentException.class,
                () -> resolver.query(Contact.CONTENT_URI, new String[]{"_data"}, null, null, null));
    }

    @Test
    public void typesOfEveryUriForm() {
        assertEquals(Contact.CONTENT_TYPE, resolver.getType(Contact.CONTENT_URI));
        assertEquals(Contact.CONTENT_ITEM_TYPE, resolver.getType(ivan));
        // The account form reports the list type, like the whole table, while a single id reports
        // the item type.
        assertEquals(Contact.CONTENT_TYPE, resolver.getType(Uri.withAppendedPath(Contact.CONTENT_URI, "work")));
        assertEquals(Phone.CONTENT_TYPE, resolver.getType(part("work", "a", Phone.URI_PART)));
        assertEquals(Social.CONTENT_TYPE, resolver.getType(part("work", "a", Social.URI_PART)));
        // getType is called on a new provider instance that was never attached to the resolver,
        // and it still throws IllegalArgumentException for the unmatched form.
        assertThrows(IllegalArgumentException.class,
                () -> new ContactsProvider().getType(Uri.withAppendedPath(Contact.CONTENT_URI, "a/b")));
    }
}
