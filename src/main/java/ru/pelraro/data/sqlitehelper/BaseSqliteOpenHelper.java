/*
 * Routes the upgradeTables call of MailOrmLiteSqliteOpenHelper straight to upgradeDatabase with
 * the same arguments, so a subclass writes its schema changes only in upgradeDatabase.
 */
package ru.pelraro.data.sqlitehelper;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;

import org.sqlite.database.sqlite.SQLiteDatabase;

/**
 * Hands the schema upgrade on to {@link #upgradeDatabase}.
 */
public abstract class BaseSqliteOpenHelper extends MailOrmLiteSqliteOpenHelper {

    public BaseSqliteOpenHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory,
                                int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    @Override
    public void upgradeTables(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        upgradeDatabase(db, connectionSource, oldVersion, newVersion);
    }

    /**
     * Receives the same oldVersion and newVersion that upgradeTables got; the target version is
     * the databaseVersion the constructor passed on.
     */
    public abstract void upgradeDatabase(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion,
                                         int newVersion);
}
