/*
 * Stand-in for the SQLite Android bindings (org.sqlite.database). Their native libraries are built
 * for Android and cannot load on a JVM, so this class hands each call on to the framework's
 * android.database.sqlite.SQLiteDatabase, which the host (Robolectric) runs for real.
 */
package org.sqlite.database.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import static org.sqlite.database.sqlite.SQLiteException.rethrow;

public final class SQLiteDatabase {

    /** Only ever passed as null here; the framework's default cursors are used. */
    public interface CursorFactory {
    }

    final android.database.sqlite.SQLiteDatabase mDatabase;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        mDatabase = database;
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        return rethrow(() -> mDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return rethrow(() -> mDatabase.rawQuery(sql, selectionArgs));
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return rethrow(() -> mDatabase.insert(table, nullColumnHack, values));
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return rethrow(() -> mDatabase.update(table, values, whereClause, whereArgs));
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return rethrow(() -> mDatabase.delete(table, whereClause, whereArgs));
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(rethrow(() -> mDatabase.compileStatement(sql)));
    }

    public void beginTransaction() {
        rethrow(mDatabase::beginTransaction);
    }

    public void setTransactionSuccessful() {
        rethrow(mDatabase::setTransactionSuccessful);
    }

    public void endTransaction() {
        rethrow(mDatabase::endTransaction);
    }

    public boolean inTransaction() {
        return mDatabase.inTransaction();
    }

    public boolean isOpen() {
        return mDatabase.isOpen();
    }

    public void close() {
        mDatabase.close();
    }

    public String getPath() {
        return mDatabase.getPath();
    }
}
