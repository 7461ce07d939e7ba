/*
 * Walks through both content providers under Robolectric and prints what they return. It inserts
 * two contacts for one account, each with one phone inserted at a sub-uri under that contact. It
 * then lists the contacts ordered by email and queries each one's phones through the same uri.
 * Last it stores two mails through the mail DAO and prints the count.
 */
package ru.pelraro;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.j256.ormlite.dao.Dao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.domain.Contact;

/**
 * The start: what a caller of the two providers does, run in the host. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final ContentResolver resolver = context.getContentResolver();
        // Each row holds an email, a display name and a phone, read below as person[0], person[1]
        // and person[2].
        String[][] people = {{"ivan@mail.ru", "Ivan", "+7 912 345-67-89"}, {"olga@mail.ru", "Olga", "+7 900 111-22-33"}};
        for (String[] person : people) {
            ContentValues contact = new ContentValues();
            contact.put(Contact.COL_NAME_ACCOUNT, "me@mail.ru");
            contact.put(Contact.COL_NAME_EMAIL, person[0]);
            contact.put(Contact.COL_NAME_NAME, person[1]);
            resolver.insert(Contact.CONTENT_URI, contact);
            ContentValues phone = new ContentValues();
            phone.put("phone_number", person[2]);
            // The phone path appends the account, then the contact's email, then contact_phones to
            // CONTENT_URI; the query below rebuilds the same path from the email column.
            resolver.insert(Uri.withAppendedPath(Contact.CONTENT_URI, "me@mail.ru/" + person[0] + "/contact_phones"), phone);
        }
        // A null projection asks for every column, and sorting by email prints the contacts in
        // email order.
        try (Cursor contacts = resolver.query(Contact.CONTENT_URI, null, null, null, "email")) {
            while (contacts.moveToNext()) {
                String email = contacts.getString(contacts.getColumnIndexOrThrow("email"));
                System.out.print(contacts.getString(contacts.getColumnIndexOrThrow("name")) + " <" + email + ">");
                // One nested query runs per contact, and try-with-resources closes both cursors
                // even if printing fails.
                try (Cursor phones = resolver.query(Uri.withAppendedPath(Contact.CONTENT_URI,
                        "me@mail.ru/" + email + "/contact_phones"), null, null, null, null)) {
                    while (phones.moveToNext()) {
                        System.out.print(" phone " + phones.getString(phones.getColumnIndexOrThrow("phone_number")));
                    }
                }
                System.out.println();
            }
        }
        Dao<MailMessage, Integer> mails = MailContentProvider.getMailsDao(context);
        mails.create(new MailMessage());
        mails.create(new MailMessage());
        // Prints 2 when the mails table starts empty, since countOf counts every stored row.
        System.out.println("mails stored: " + mails.countOf());
    }
}
