/*
 * Carries out ORMLite's database calls on one org.sqlite SQLiteDatabase. Writes, inserts and the
 * argument-free queryForLong compile a SQLiteStatement through compile, which binds each argument
 * by its Java type. Queries go through query, which binds every argument as text and returns a
 * Cursor that AndroidDatabaseResults wraps. Transactions map straight onto the database's begin,
 * mark-successful and end calls, so their nesting follows the database's. CustomCompiledStatement
 * collects arguments through setObject and only touches the database when run, and every library
 * SQLException is rethrown as java.sql.SQLException carrying the statement text.
 */
package ru.pelraro.search.offlinesearch;

import android.database.Cursor;

import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.stmt.GenericRowMapper;
import com.j256.ormlite.stmt.StatementBuilder.StatementType;
import com.j256.ormlite.support.CompiledStatement;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.support.DatabaseResults;
import com.j256.ormlite.support.GeneratedKeyHolder;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;

import org.sqlite.database.sqlite.SQLiteDatabase;
import org.sqlite.database.sqlite.SQLiteStatement;

/**
 * ORMLite database connection over one org.sqlite database. Auto-commit means "not in a
 * transaction"; save points, commit and rollback run on the database's own transactions.
 */
public class CustomSqliteDatabaseConnection implements DatabaseConnection {

    /**
     * Passed to rawQuery when a query has no arguments, so it always receives an array.
     */
    private static final String[] NO_STRING_ARGS = new String[0];
    private final SQLiteDatabase db;

    /**
     * The flags are taken as the callers pass them: the connection neither limits writes nor
     * cancels queries.
     */
    public CustomSqliteDatabaseConnection(SQLiteDatabase db, boolean readWrite, boolean readOnly) {
        this.db = db;
    }

    @Override
    public boolean isAutoCommitSupported() {
        return true;
    }

    @Override
    public boolean isAutoCommit() {
        // Derived from the database, not stored: the connection is in auto-commit exactly when no
        // transaction is open on db.
        return !db.inTransaction();
    }

    @Override
    public void setAutoCommit(boolean autoCommit) {
        // Switching auto-commit on commits any open transaction by marking it successful and
        // ending it; switching it off opens one only if none is open, so repeated calls do not
        // nest.
        if (autoCommit) {
            if (db.inTransaction()) {
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        } else if (!db.inTransaction()) {
            db.beginTransaction();
        }
    }

    @Override
    public Savepoint setSavePoint(final String name) {
        // Each call opens one more transaction level on db, so every save point must be closed by
        // exactly one commit or rollback, innermost first.
        db.beginTransaction();
        return new Savepoint() {
            @Override
            public int getSavepointId() {
                // Always 0, so save points can be told apart only by name.
                return 0;
            }

            @Override
            public String getSavepointName() {
                return name;
            }
        };
    }

    @Override
    public void commit(Savepoint savePoint) {
        // The savePoint argument is not used; this marks and ends the innermost open transaction
        // level.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public void rollback(Savepoint savePoint) {
        // Ending without marking the transaction successful rolls it back.
        db.endTransaction();
    }

    @Override
    public void releaseSavePoint(Savepoint savePoint) {
        // commit and rollback have already ended the transaction.
    }

    @Override
    public int executeStatement(String statement, int resultFlags) throws SQLException {
        // resultFlags are ignored; the statement runs with no arguments, and the result is the
        // changed-row count from execute.
        return execute(statement, null);
    }

    @Override
    public CompiledStatement compileStatement(String statement, StatementType type, FieldType[] argFieldTypes,
                                              int resultFlags, boolean cacheStore) {
        // argFieldTypes and resultFlags are not used; arguments arrive later through setObject,
        // and nothing is compiled until the statement runs.
        return new CustomCompiledStatement(statement, type, cacheStore);
    }

    @Override
    public int insert(String statement, Object[] args, FieldType[] argFieldTypes, GeneratedKeyHolder keyHolder)
            throws SQLException {
        final SQLiteStatement stmt = compile(statement, args);
        try {
            // The new rowid goes to keyHolder, and for an INTEGER PRIMARY KEY column SQLite's
            // rowid is that key, which is how a generated id reaches the entity.
            final long rowId = stmt.executeInsert();
            if (keyHolder != null) {
                keyHolder.addKey(rowId);
            }
            // Reports one row for every insert that did not throw.
            return 1;
        } catch (org.sqlite.database.SQLException e) {
            throw new SQLException("Problems inserting with: " + statement, e);
        } finally {
            // Closing in finally frees the compiled statement on success and on failure alike.
            stmt.close();
        }
    }

    @Override
    public int update(String statement, Object[] args, FieldType[] argFieldTypes) throws SQLException {
        // Update and delete share execute and return its changed-row count.
        return execute(statement, args);
    }

    @Override
    public int delete(String statement, Object[] args, FieldType[] argFieldTypes) throws SQLException {
        return execute(statement, args);
    }

    @Override
    public <T> Object queryForOne(String statement, Object[] args, FieldType[] argFieldTypes,
                                  GenericRowMapper<T> rowMapper, ObjectCache objectCache) throws SQLException {
        // Arguments are bound as text through query; cacheStore is false, so mapped rows are not
        // stored in objectCache from here.
        final DatabaseResults results = new AndroidDatabaseResults(query(statement, args), objectCache, false);
        try {
            // No rows gives null.
            if (!results.first()) {
                return null;
            }
            final T first = rowMapper.mapRow(results);
            // A second row turns the answer into the MORE_THAN_ONE marker: one row returns the
            // mapped object, two or more return MORE_THAN_ONE.
            return results.next() ? MORE_THAN_ONE : first;
        } finally {
            // The cursor is closed on every path, including when mapRow throws.
            results.closeQuietly();
        }
    }

    @Override
    public long queryForLong(String statement) throws SQLException {
        final SQLiteStatement stmt = compile(statement, null);
        try {
            // Reads the first column of the first row, as in SELECT COUNT(*).
            return stmt.simpleQueryForLong();
        } catch (org.sqlite.database.SQLException e) {
            throw new SQLException("Problems querying for long with: " + statement, e);
        } finally {
            stmt.close();
        }
    }

    @Override
    public long queryForLong(String statement, Object[] args, FieldType[] argFieldTypes) throws SQLException {
        final DatabaseResults results = new AndroidDatabaseResults(query(statement, args), null, false);
        try {
            // An empty result gives 0 instead of an error, so a query that matches no row reads as
            // zero.
            return results.first() ? results.getLong(0) : 0L;
        } finally {
            results.closeQuietly();
        }
    }

    @Override
    public void close() {
        // Closes db itself, and CustomSqliteConnectionSource hands out this same connection, so
        // every later user of that source meets a closed database.
        db.close();
    }

    @Override
    public void closeQuietly() {
        close();
    }

    @Override
    public boolean isClosed() {
        return !db.isOpen();
    }

    @Override
    public boolean isTableExists(String tableName) throws SQLException {
        // The table name is bound as a parameter instead of pasted into the SQL text.
        final Cursor cursor = query("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
                new Object[]{tableName});
        try {
            // Any matching row in sqlite_master means the table exists.
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    @Override
    public Connection getUnderlyingConnection() {
        // No JDBC connection stands behind this class, so there is nothing to return.
        return null;
    }

    /**
     * Runs an insert, update, delete or any other statement with its bound arguments and returns
     * the number of rows it changed.
     */
    private int execute(String statement, Object[] args) throws SQLException {
        final SQLiteStatement stmt = compile(statement, args);
        try {
            // Returns the number of rows the statement changed.
            return stmt.executeUpdateDelete();
        } catch (org.sqlite.database.SQLException e) {
            throw new SQLException("Problems executing: " + statement, e);
        } finally {
            stmt.close();
        }
    }

    private SQLiteStatement compile(String statement, Object[] args) throws SQLException {
        final SQLiteStatement stmt;
        try {
            // A syntax error surfaces here, before any argument is bound.
            stmt = db.compileStatement(statement);
        } catch (org.sqlite.database.SQLException e) {
            throw new SQLException("Problems compiling: " + statement, e);
        }
        // A null args array skips binding. Positions are 1-based in SQLite, so args[0] binds to ?1
        // and args[2] to ?3.
        for (int i = 0; args != null && i < args.length; i++) {
            final Object arg = args[i];
            if (arg == null) {
                stmt.bindNull(i + 1);
            } else if (arg instanceof byte[]) {
                stmt.bindBlob(i + 1, (byte[]) arg);
            } else if (arg instanceof Float || arg instanceof Double) {
                stmt.bindDouble(i + 1, ((Number) arg).doubleValue());
            } else if (arg instanceof Number) {
                stmt.bindLong(i + 1, ((Number) arg).longValue());
            } else if (arg instanceof Boolean) {
                // true binds as 1 and false as 0, SQLite's usual boolean storage.
                stmt.bindLong(i + 1, (Boolean) arg ? 1 : 0);
            } else {
                // Everything else, such as a String or Character, binds as the text of its
                // toString.
                stmt.bindString(i + 1, arg.toString());
            }
        }
        return stmt;
    }

    /**
     * Queries bind their arguments as text, as the Android cursor API takes them.
     */
    private Cursor query(String statement, Object[] args) throws SQLException {
        // Null args become the shared empty array. Otherwise each argument becomes its toString
        // text with nulls kept, so Integer 5 binds as "5".
        final String[] strings = args == null ? NO_STRING_ARGS : new String[args.length];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = args[i] == null ? null : args[i].toString();
        }
        try {
            return db.rawQuery(statement, strings);
        } catch (org.sqlite.database.SQLException e) {
            throw new SQLException("Problems querying with: " + statement, e);
        }
    }

    /**
     * A deferred statement: arguments pile up through setObject, a query opens its cursor only
     * when first needed, and updates and executes recompile through execute on every run.
     */
    private class CustomCompiledStatement implements CompiledStatement {
        private final String statement;
        private final StatementType type;
        private final boolean cacheStore;
        /**
         * Indexed by ORMLite's 0-based parameterIndex; compile later shifts each index by one for
         * SQLite.
         */
        private final List<Object> args = new ArrayList<>();
        private Integer maxRows;
        /**
         * Opened once and reused by every later getColumnCount, getColumnName and runQuery, so
         * arguments set after the first use do not change it.
         */
        private Cursor cursor;

        CustomCompiledStatement(String statement, StatementType type, boolean cacheStore) {
            this.statement = statement;
            this.type = type;
            this.cacheStore = cacheStore;
        }

        private Cursor getCursor() throws SQLException {
            if (cursor == null) {
                // A limit is appended to the SQL text, so setMaxRows(10) turns the query into "...
                // LIMIT 10". It must be set before the cursor is first opened, because a later
                // change is ignored.
                cursor = query(maxRows == null ? statement : statement + " LIMIT " + maxRows, args.toArray());
            }
            return cursor;
        }

        @Override
        public int getColumnCount() throws SQLException {
            // Asking for the column count runs the query, if it has not already run.
            return getCursor().getColumnCount();
        }

        @Override
        public String getColumnName(int column) throws SQLException {
            return getCursor().getColumnName(column);
        }

        @Override
        public int runUpdate() throws SQLException {
            // Each run method first checks that the statement type allows that kind of call, and
            // throws IllegalArgumentException otherwise.
            if (!type.isOkForUpdate()) {
                throw new IllegalArgumentException("Cannot call update on a " + type + " statement");
            }
            // Runs with the arguments as they stand now, compiled fresh each time.
            return execute(statement, args.toArray());
        }

        @Override
        public DatabaseResults runQuery(ObjectCache objectCache) throws SQLException {
            if (!type.isOkForQuery()) {
                throw new IllegalArgumentException("Cannot call query on a " + type + " statement");
            }
            // A second runQuery wraps the same cursor again instead of querying anew.
            return new AndroidDatabaseResults(getCursor(), objectCache, cacheStore);
        }

        @Override
        public int runExecute() throws SQLException {
            if (!type.isOkForExecute()) {
                throw new IllegalArgumentException("Cannot call execute on a " + type + " statement");
            }
            return execute(statement, args.toArray());
        }

        @Override
        public void close() {
            // Only a query ever opens a cursor, so for other statements close has nothing to
            // release.
            if (cursor != null) {
                cursor.close();
            }
        }

        @Override
        public void closeQuietly() {
            close();
        }

        @Override
        public void cancel() {
            // Queries on this connection cannot be cancelled.
        }

        @Override
        public void setObject(int parameterIndex, Object obj, SqlType sqlType) {
            // Pads with nulls up to the index, so setting index 2 first gives [null, null, obj],
            // and setting an index twice keeps the last value.
            while (args.size() <= parameterIndex) {
                args.add(null);
            }
            args.set(parameterIndex, obj);
        }

        @Override
        public void setMaxRows(int max) {
            maxRows = max;
        }

        @Override
        public void setQueryTimeout(long millis) {
            // SQLite queries here run without a time-out.
        }

        @Override
        public String getStatement() {
            return statement;
        }
    }
}
