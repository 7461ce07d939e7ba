/*
 * Keeps one database helper per provider instance, made by the subclass when the provider is
 * created. Other code in the same process can fetch that helper by authority through the static
 * getDataBaseHelper.
 */
package ru.pelraro.data.dao;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import ru.pelraro.data.sqlitehelper.MailOrmLiteSqliteOpenHelper;

/**
 * A provider that owns one database helper. Its data is reached through the DAOs of that helper,
 * not through cursors, so query, insert, update and delete are not supported.
 */
public abstract class OrmContentProvider extends ContentProvider {
    private MailOrmLiteSqliteOpenHelper mHelper;

    /**
     * Called once from onCreate; the helper it returns is the one getDataBaseHelper later hands
     * out.
     */
    public abstract MailOrmLiteSqliteOpenHelper initHelper();

    @Override
    public boolean onCreate() {
        mHelper = initHelper();
        return true;
    }

    /**
     * The helper of the OrmContentProvider registered at this authority.
     */
    public static MailOrmLiteSqliteOpenHelper getDataBaseHelper(Context context, String authority) {
        // A null client for an unknown authority, or a null local provider when the provider runs
        // in another process, ends in a NullPointerException on the next line.
        final ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(authority);
        try {
            return ((OrmContentProvider) client.getLocalContentProvider()).mHelper;
        } finally {
            // Closing the client only releases the client; the helper stays with the provider and
            // remains open.
            client.close();
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
