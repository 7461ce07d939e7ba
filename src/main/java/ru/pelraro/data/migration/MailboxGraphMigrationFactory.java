/*
 * Factory of Migration objects keyed by an old and a new schema version.
 */
package ru.pelraro.data.migration;

import android.app.Application;

/**
 * Picks the migration between two schema versions of the mailbox database. This code base holds no
 * migration steps, so every pair throws and the caller resets the database.
 */
public class MailboxGraphMigrationFactory {

    public MailboxGraphMigrationFactory(Application application) {
    }

    /**
     * Always throws, and the message carries both versions, so createMigration(3, 4) fails with
     * "No migration from version 3 to 4".
     */
    public Migration createMigration(int oldVersion, int newVersion) {
        throw new IllegalStateException("No migration from version " + oldVersion + " to " + newVersion);
    }
}
