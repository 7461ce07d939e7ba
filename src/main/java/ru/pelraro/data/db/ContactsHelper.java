/*
 * Defines the ORMLite contacts database, named contacts_db at version 1, and creates its Contact,
 * Phone and Social tables. upgradeTables drops all three tables and creates them again, so the
 * stored rows are lost, not migrated. Each SQLException is rethrown as an IllegalStateException,
 * so a schema failure stops the open.
 */
package ru.pelraro.data.db;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import org.sqlite.database.sqlite.SQLiteDatabase;

import ru.pelraro.data.sqlitehelper.MailOrmLiteSqliteOpenHelper;
import ru.pelraro.domain.Contact;
import ru.pelraro.domain.Phone;
import ru.pelraro.domain.Social;

/**
 * The contacts database: contacts, their phones and their socials.
 */
public class ContactsHelper extends MailOrmLiteSqliteOpenHelper {

    public ContactsHelper(Context context) {
        super(context, "contacts_db", null, 1);
    }

    @Override
    public void createTables(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Contact.class);
            TableUtils.createTable(connectionSource, Phone.class);
            TableUtils.createTable(connectionSource, Social.class);
        } catch (SQLException e) {
            throw new IllegalStateException("Could not create contact tables", e);
        }
    }

    @Override
    public void upgradeTables(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag ignores errors such as a missing table, so a database that lacks one
            // of the tables still reaches createTables.
            TableUtils.dropTable(connectionSource, Contact.class, true);
            TableUtils.dropTable(connectionSource, Phone.class, true);
            TableUtils.dropTable(connectionSource, Social.class, true);
        } catch (SQLException e) {
            throw new IllegalStateException("Could not drop contact tables", e);
        }
        createTables(db, connectionSource);
    }
}
