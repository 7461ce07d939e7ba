/*
 * Joins an SQLite open helper to an OrmLite connection source that is built once with the helper.
 * While the database is being created or upgraded, onCreate and onUpgrade store a connection
 * wrapping the database being opened as the source's special connection. ORM work inside
 * createTables and upgradeTables therefore runs on that same db object. Closing shuts the helper
 * and then the connection source, and marks the helper closed.
 */
package ru.pelraro.data.sqlitehelper;

import android.content.Context;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.SQLException;

import org.sqlite.database.sqlite.SQLiteDatabase;
import org.sqlite.database.sqlite.SQLiteOpenHelper;

import ru.pelraro.search.offlinesearch.CustomSqliteConnectionSource;
import ru.pelraro.search.offlinesearch.CustomSqliteDatabaseConnection;

public abstract class MailOrmLiteSqliteOpenHelper extends SQLiteOpenHelper {

    /**
     * The logger is named after OrmLite's stock helper class, not this class.
     */
    protected static Logger log = LoggerFactory.getLogger(OrmLiteSqliteOpenHelper.class);

    protected CustomSqliteConnectionSource connectionSource = new CustomSqliteConnectionSource(this);
    /**
     * Only close sets this flag. It is volatile so other threads see it when they call
     * getConnectionSource.
     */
    private volatile boolean open = true;
    /**
     * Passed to each connection created in onCreate and onUpgrade; nothing here changes it from
     * false.
     */
    protected boolean readOnly;

    public MailOrmLiteSqliteOpenHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
        log.trace("{}: constructed connectionSource {}", this, connectionSource);
    }

    public CustomSqliteConnectionSource getConnectionSource() {
        if (!open) {
            // A new exception is logged only to capture the caller's stack. The closed source is
            // still returned.
            log.warn(new IllegalStateException(), "Getting connectionSource was called after closed");
        }
        return connectionSource;
    }

    public <D extends Dao<T, ?>, T> D createDao(Class<T> clazz) throws SQLException {
        return DaoManager.createDao(getConnectionSource(), clazz);
    }

    @Override
    public void close() {
        // The helper's database is closed first, then the connection source, and only then is the
        // helper marked as closed.
        super.close();
        connectionSource.close();
        open = false;
    }

    public abstract void createTables(SQLiteDatabase db, ConnectionSource connectionSource);

    public abstract void upgradeTables(SQLiteDatabase db,
                                       ConnectionSource connectionSource,
                                       int oldVersion,
                                       int newVersion);

    @Override
    public final void onCreate(SQLiteDatabase db) {
        ConnectionSource connectionSource = getConnectionSource();

        // Becomes true only when this method saved the connection itself. A special connection
        // saved by someone else is then left in place afterwards.
        boolean storedSpecial = false;
        DatabaseConnection conn = connectionSource.getSpecialConnection(null);

        if (conn == null) {
            conn = new CustomSqliteDatabaseConnection(db, true, readOnly);
            try {
                connectionSource.saveSpecialConnection(conn);
                storedSpecial = true;
            } catch (SQLException e) {
                throw new IllegalStateException("Could not save special connection", e);
            }
        }
        try {
            createTables(db, connectionSource);
        } finally {
            // Clears the connection even when createTables throws, so the source does not keep a
            // connection to a database whose creation failed.
            if (storedSpecial) {
                connectionSource.clearSpecialConnection(conn);
            }
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ConnectionSource connectionSource = getConnectionSource();

        boolean storedSpecial = false;
        // Same steps as onCreate, but it runs upgradeTables with the old and new schema versions.
        DatabaseConnection conn = connectionSource.getSpecialConnection(null);

        if (conn == null) {
            conn = new CustomSqliteDatabaseConnection(db, true, readOnly);
            try {
                connectionSource.saveSpecialConnection(conn);
                storedSpecial = true;
            } catch (SQLException e) {
                throw new IllegalStateException("Could not save special connection", e);
            }
        }

        try {
            upgradeTables(db, connectionSource, oldVersion, newVersion);
        } finally {
            if (storedSpecial) {
                connectionSource.clearSpecialConnection(conn);
            }
        }
    }

    @Override
    public String toString() {
        // Produces names such as "Helper@1a2b3c", used by the constructor's trace log.
        return getClass().getSimpleName() + "@" + Integer.toHexString(super.hashCode());
    }

}
