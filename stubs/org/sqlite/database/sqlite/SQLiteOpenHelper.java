/*
 * Stand-in for the SQLite Android bindings (org.sqlite.database). Their native libraries are built
 * for Android and cannot load on a JVM, so this class hands each call on to the framework's
 * android.database.sqlite.SQLiteOpenHelper, which the host (Robolectric) runs for real, and calls
 * back onConfigure, onCreate, onUpgrade, onDowngrade and onOpen with the wrapped database.
 */
package org.sqlite.database.sqlite;

import android.content.Context;

import static org.sqlite.database.sqlite.SQLiteException.rethrow;

public abstract class SQLiteOpenHelper {

    private final android.database.sqlite.SQLiteOpenHelper mHelper;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The factory argument is ignored, and null is always passed on. The bindings' helper
        // opens its database with the given factory.
        mHelper = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onConfigure(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onConfigure(new SQLiteDatabase(db));
            }

            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(new SQLiteDatabase(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(new SQLiteDatabase(db), oldVersion, newVersion);
            }

            @Override
            public void onDowngrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onDowngrade(new SQLiteDatabase(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onOpen(new SQLiteDatabase(db));
            }
        };
    }

    public SQLiteDatabase getWritableDatabase() {
        // Each call returns a new wrapper, so two calls give different objects. The bindings'
        // helper hands back its one cached database instead.
        return new SQLiteDatabase(rethrow(mHelper::getWritableDatabase));
    }

    public SQLiteDatabase getReadableDatabase() {
        return new SQLiteDatabase(rethrow(mHelper::getReadableDatabase));
    }

    public void close() {
        mHelper.close();
    }

    public void onConfigure(SQLiteDatabase db) {
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        throw new SQLiteException("Can't downgrade database from version " + oldVersion + " to " + newVersion, null);
    }

    public void onOpen(SQLiteDatabase db) {
    }
}
