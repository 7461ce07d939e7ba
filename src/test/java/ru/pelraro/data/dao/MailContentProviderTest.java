/*
 * Checks the mail provider's database helper and DAOs under Robolectric. It checks that every
 * entity table exists empty with secure_delete on, and that getType maps folder, mail and body
 * uris and rejects other paths. It checks that DAOs are cached, which of them have object caches,
 * and how the three clear methods treat rows and caches. It also checks that a file whose stored
 * version is set to 100 or 300 reopens with every table present and empty.
 */
package ru.pelraro.data.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.j256.ormlite.dao.Dao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.sqlitehelper.SqliteHelper;

@RunWith(RobolectricTestRunner.class)
public class MailContentProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Gets the helper registered for the mail authority, cast so the test can call its clear
     * methods.
     */
    private SqliteHelper helper() {
        return (SqliteHelper) OrmContentProvider.getDataBaseHelper(context, MailContentProvider.AUTHORITY);
    }

    /**
     * Every entity class must have a table with no rows; the class name labels any failure.
     */
    private static void assertEveryTableEmpty(SqliteHelper helper) throws Exception {
        for (Class<?> clazz : SqliteHelper.getEntityClasses()) {
            assertTrue(clazz.getName(), helper.createDao(clazz).isTableExists());
            assertEquals(clazz.getName(), 0, helper.createDao(clazz).countOf());
        }
    }

    /**
     * Inserts two blank mails through the shared DAO and returns it, and its object cache then
     * holds both.
     */
    private Dao<MailMessage, Integer> mailsWithTwoRows() throws Exception {
        Dao<MailMessage, Integer> mails = MailContentProvider.getMailsDao(context);
        mails.create(new MailMessage());
        mails.create(new MailMessage());
        return mails;
    }

    @Test
    public void startCreatesEveryTableWithSecureDelete() throws Exception {
        assertEveryTableEmpty(helper());
        // secure_delete reads back as 1 when it is enabled on the connection.
        try (Cursor pragma = helper().getReadableDatabase().rawQuery("PRAGMA secure_delete", null)) {
            pragma.moveToFirst();
            assertEquals(1, pragma.getInt(0));
        }
    }

    @Test
    public void typesOfFolderMailAndBodyUris() {
        MailContentProvider provider = (MailContentProvider) context.getContentResolver()
                .acquireContentProviderClient(MailContentProvider.AUTHORITY).getLocalContentProvider();
        Uri account = Uri.parse("content://" + MailContentProvider.AUTHORITY + "/me");
        assertEquals(MailBoxFolder.CONTENT_TYPE, provider.getType(Uri.withAppendedPath(account, "folder")));
        // Item types are CONTENT_ITEM_TYPE with the table name appended, and a body segment after
        // the mail id switches to the content table's type.
        assertEquals(MailUriMapper.CONTENT_ITEM_TYPE + "mail_message", provider.getType(Uri.withAppendedPath(account, "mail/a1")));
        assertEquals(MailUriMapper.CONTENT_ITEM_TYPE + "mail_message_content",
                provider.getType(Uri.withAppendedPath(account, "mail/a1/body")));
        // An unknown sub-path under a mail must throw rather than return a type.
        assertThrows(IllegalArgumentException.class, () -> provider.getType(Uri.withAppendedPath(account, "mail/a1/attachments")));
    }

    @Test
    public void daosStoreAndAreCached() throws Exception {
        Dao<MailMessage, Integer> mails = mailsWithTwoRows();
        assertEquals(2, mails.queryForAll().size());
        // A second request returns the identical cached DAO object.
        assertSame(mails, MailContentProvider.getMailsDao(context));
        assertNotNull(mails.getObjectCache());
        // The attach-link DAO is expected to run without an object cache.
        assertNull(MailContentProvider.getAttachLinkDao(context).getObjectCache());
    }

    @Test
    public void clearAllTablesEmptiesRowsAndCaches() throws Exception {
        Dao<MailMessage, Integer> mails = mailsWithTwoRows();
        // Rows and cached objects must both be gone afterwards.
        helper().clearAllTables();
        assertEquals(0, mails.countOf());
        assertEquals(0, mails.getObjectCache().size(MailMessage.class));
    }

    @Test
    public void clearObjectCachesKeepsRows() throws Exception {
        Dao<MailMessage, Integer> mails = mailsWithTwoRows();
        // Starting from two cached objects, clearing the caches must empty the cache but leave
        // both rows in the table.
        assertEquals(2, mails.getObjectCache().size(MailMessage.class));
        helper().clearObjectCaches();
        assertEquals(0, mails.getObjectCache().size(MailMessage.class));
        assertEquals(2, mails.countOf());
    }

    @Test
    public void clearTablesEmptiesOnlyTheChosen() throws Exception {
        Dao<MailMessage, Integer> mails = mailsWithTwoRows();
        Dao<MailBoxFolder, Integer> folders = MailContentProvider.getFoldersDao(context);
        folders.create(new MailBoxFolder());
        // Only the listed classes are cleared, so the folder row survives.
        helper().clearTables(Collections.singleton(MailMessage.class));
        assertEquals(0, mails.countOf());
        assertEquals(0, mails.getObjectCache().size(MailMessage.class));
        assertEquals(1, folders.countOf());
    }

    @Test
    public void upgradeAndDowngradeResetTheDatabase() throws Exception {
        // Each case uses its own file name, so the two cases never share a database.
        for (int storedVersion : new int[]{100, 300}) {
            SqliteHelper old = new SqliteHelper(context, "mailbox_" + storedVersion);
            old.createDao(MailMessage.class).create(new MailMessage());
            old.close();
            // The stored version is written straight into the file with the platform API, without
            // going through the helper.
            SQLiteDatabase file = SQLiteDatabase.openDatabase(context.getDatabasePath("mailbox_" + storedVersion).getPath(),
                    null, SQLiteDatabase.OPEN_READWRITE);
            file.setVersion(storedVersion);
            file.close();
            // A new helper opening that file must end with every table present and empty, so the
            // mail row stored earlier is gone.
            assertEveryTableEmpty(new SqliteHelper(context, "mailbox_" + storedVersion));
        }
    }
}
