/*
 * Contract for one schema step: migrate works on the open database and may throw SQLException.
 */
package ru.pelraro.data.migration;

import java.sql.SQLException;

import org.sqlite.database.sqlite.SQLiteDatabase;

/**
 * Brings a database to a newer schema.
 */
public interface Migration {
    void migrate(SQLiteDatabase db) throws SQLException;
}
