/*
 * Stand-in for the SQLite Android bindings (org.sqlite.database). Their native libraries are built
 * for Android and cannot load on a JVM; the stand-in turns each framework SQLiteException into
 * this one, so callers catch the bindings' type.
 */
package org.sqlite.database.sqlite;

import org.sqlite.database.SQLException;

import java.util.function.Supplier;

public class SQLiteException extends SQLException {

    public SQLiteException(String error, Throwable cause) {
        super(error, cause);
    }

    /** Runs a framework call, surfacing its SQLiteException as the bindings' own. */
    static <T> T rethrow(Supplier<T> call) {
        try {
            return call.get();
        } catch (android.database.sqlite.SQLiteException e) {
            // Every framework subtype, constraint errors included, becomes this base type, whereas
            // the bindings throw their own matching subclasses.
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    static void rethrow(Runnable call) {
        rethrow(() -> {
            call.run();
            return null;
        });
    }
}
