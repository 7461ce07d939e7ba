/*
 * Gives ORMLite one shared connection to an org.sqlite database, so every DAO built on this source
 * runs on it. getReadWriteConnection first returns any special connection saved for a transaction.
 * Otherwise it builds one CustomSqliteDatabaseConnection at first use and returns that same object
 * ever after. Read-only requests take the same path, releasing does nothing, and close only flips
 * the flag that isOpen reports.
 */
package ru.pelraro.search.offlinesearch;

import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.db.SqliteAndroidDatabaseType;
import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;
import com.j256.ormlite.support.BaseConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.SQLException;

import org.sqlite.database.sqlite.SQLiteDatabase;
import org.sqlite.database.sqlite.SQLiteOpenHelper;

/**
 * ORMLite connection source over one org.sqlite database: either the one of an open helper, opened
 * at first use, or one given database. A saved special connection is handed out first.
 */
public class CustomSqliteConnectionSource extends BaseConnectionSource {

    private static final Logger logger = LoggerFactory.getLogger(CustomSqliteConnectionSource.class);
    private final DatabaseType databaseType = new SqliteAndroidDatabaseType();
    private final SQLiteOpenHelper helper;
    private final SQLiteDatabase database;
    /**
     * Created lazily under the object lock in getReadWriteConnection, then never replaced or
     * cleared.
     */
    private DatabaseConnection connection;
    /**
     * Volatile so that isOpen, which is not synchronized, sees a close made on another thread.
     */
    private volatile boolean open = true;

    public CustomSqliteConnectionSource(SQLiteOpenHelper helper) {
        this.helper = helper;
        this.database = null;
    }

    public CustomSqliteConnectionSource(SQLiteDatabase database) {
        this.helper = null;
        this.database = database;
    }

    @Override
    public DatabaseConnection getReadOnlyConnection(String tableName) throws SQLException {
        return getReadWriteConnection(tableName);
    }

    @Override
    public synchronized DatabaseConnection getReadWriteConnection(String tableName) throws SQLException {
        // A connection saved by saveSpecialConnection for a transaction on this thread wins, so
        // calls inside that transaction reuse it.
        final DatabaseConnection saved = getSavedConnection();
        if (saved != null) {
            return saved;
        }
        if (connection == null) {
            // The helper is asked for its writable database only here, on the first request; a
            // database given to the constructor is used as it is.
            final SQLiteDatabase db = database != null ? database : helper.getWritableDatabase();
            // The flags are readWrite true and readOnly false.
            connection = new CustomSqliteDatabaseConnection(db, true, false);
        }
        return connection;
    }

    @Override
    public void releaseConnection(DatabaseConnection connection) {
        // The one connection stays open for the next caller.
    }

    @Override
    public boolean saveSpecialConnection(DatabaseConnection connection) throws SQLException {
        return saveSpecial(connection);
    }

    @Override
    public void clearSpecialConnection(DatabaseConnection connection) {
        clearSpecial(connection, logger);
    }

    @Override
    public void close() {
        // Only marks the source closed; the shared connection and its database stay open.
        open = false;
    }

    @Override
    public void closeQuietly() {
        close();
    }

    @Override
    public DatabaseType getDatabaseType() {
        return databaseType;
    }

    @Override
    public boolean isOpen(String tableName) {
        return open;
    }

    @Override
    public boolean isSingleConnection(String tableName) {
        // True because every caller is handed the same connection object.
        return true;
    }
}
