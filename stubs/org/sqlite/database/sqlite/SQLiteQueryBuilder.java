/*
 * Stand-in for the SQLite Android bindings (org.sqlite.database). Their native libraries are built
 * for Android and cannot load on a JVM, so this class hands each call on to the framework's
 * android.database.sqlite.SQLiteQueryBuilder, which the host (Robolectric) runs for real.
 */
package org.sqlite.database.sqlite;

import android.database.Cursor;

import java.util.Map;

import static org.sqlite.database.sqlite.SQLiteException.rethrow;

public class SQLiteQueryBuilder {

    private final android.database.sqlite.SQLiteQueryBuilder mBuilder =
            new android.database.sqlite.SQLiteQueryBuilder();

    public void setProjectionMap(Map<String, String> columnMap) {
        mBuilder.setProjectionMap(columnMap);
    }

    public void setTables(String inTables) {
        mBuilder.setTables(inTables);
    }

    public void setStrict(boolean strict) {
        mBuilder.setStrict(strict);
    }

    public Cursor query(SQLiteDatabase db, String[] projectionIn, String selection, String[] selectionArgs,
                        String groupBy, String having, String sortOrder) {
        return rethrow(() -> mBuilder.query(db.mDatabase, projectionIn, selection, selectionArgs,
                groupBy, having, sortOrder));
    }
}
