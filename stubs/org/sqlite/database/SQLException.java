/*
 * Stand-in for the SQLite Android bindings (org.sqlite.database). Their native libraries are built
 * for Android and cannot load on a JVM, so these classes hand each call on to the framework class
 * of the same name in android.database, which the host (Robolectric) runs for real.
 */
package org.sqlite.database;

public class SQLException extends android.database.SQLException {

    public SQLException(String error) {
        super(error);
    }

    public SQLException(String error, Throwable cause) {
        super(error, cause);
    }
}
