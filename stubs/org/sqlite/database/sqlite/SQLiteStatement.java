/*
 * Stand-in for the SQLite Android bindings (org.sqlite.database). Their native libraries are built
 * for Android and cannot load on a JVM, so this class hands each call on to the framework's
 * android.database.sqlite.SQLiteStatement, which the host (Robolectric) runs for real.
 */
package org.sqlite.database.sqlite;

import static org.sqlite.database.sqlite.SQLiteException.rethrow;

public final class SQLiteStatement {

    private final android.database.sqlite.SQLiteStatement mStatement;

    SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
        mStatement = statement;
    }

    public void bindNull(int index) {
        mStatement.bindNull(index);
    }

    public void bindLong(int index, long value) {
        mStatement.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        mStatement.bindDouble(index, value);
    }

    public void bindString(int index, String value) {
        mStatement.bindString(index, value);
    }

    public void bindBlob(int index, byte[] value) {
        mStatement.bindBlob(index, value);
    }

    public long executeInsert() {
        return rethrow(mStatement::executeInsert);
    }

    public int executeUpdateDelete() {
        return rethrow(mStatement::executeUpdateDelete);
    }

    public long simpleQueryForLong() {
        return rethrow(mStatement::simpleQueryForLong);
    }

    public void close() {
        mStatement.close();
    }
}
