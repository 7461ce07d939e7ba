/*
 * Opens the mailbox database and manages its schema across a fixed, ordered set of entity tables.
 * A static set of entity classes drives every bulk operation: migrate drops and recreates each
 * table, createTables creates the missing ones, and the clearing methods empty ORMLite object
 * caches and tables class by class through the ClassSpecificOperation callback. Upgrades run a
 * migration built from the old and new version numbers. Any exception there, and any downgrade,
 * falls back to dropping and recreating all listed tables. Per-class SQLExceptions are printed and
 * skipped, so a bulk run keeps going past a failing table.
 */
package ru.pelraro.data.sqlitehelper;

import android.app.Application;
import android.content.Context;

import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.sqlite.database.sqlite.SQLiteDatabase;

import ru.pelraro.data.cmd.database.taxi.Address;
import ru.pelraro.data.dao.BaseDaoCreator;
import ru.pelraro.data.dao.MailThreadDaoCreator;
import ru.pelraro.data.dao.MailThreadRepresentationDaoCreator;
import ru.pelraro.data.entities.Alias;
import ru.pelraro.data.entities.Attach;
import ru.pelraro.data.entities.AttachCloud;
import ru.pelraro.data.entities.AttachCloudStock;
import ru.pelraro.data.entities.AttachLink;
import ru.pelraro.data.entities.AttachMoney;
import ru.pelraro.data.entities.AttachPersistInfo;
import ru.pelraro.data.entities.ChangeSnoozeSyncInfo;
import ru.pelraro.data.entities.Filter;
import ru.pelraro.data.entities.FilterCondition;
import ru.pelraro.data.entities.KarmaUnsubscribeInfo;
import ru.pelraro.data.entities.LocalNotificationFilter;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.data.entities.MailThread;
import ru.pelraro.data.entities.MailThreadRepresentation;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.data.entities.MessageLabel;
import ru.pelraro.data.entities.MetaThread;
import ru.pelraro.data.entities.OrderItemImpl;
import ru.pelraro.data.entities.PendingOperation;
import ru.pelraro.data.entities.PongUrl;
import ru.pelraro.data.entities.RecentMailboxSearch;
import ru.pelraro.data.entities.RemovedAttachedFileIndex;
import ru.pelraro.data.entities.SendMessagePersistParamsImpl;
import ru.pelraro.data.entities.SmartReply;
import ru.pelraro.data.entities.ThreadLabel;
import ru.pelraro.data.entities.UndoOperation;
import ru.pelraro.data.entities.ad.AdLocation;
import ru.pelraro.data.entities.ad.AdsCard;
import ru.pelraro.data.entities.ad.AdsCardImage;
import ru.pelraro.data.entities.ad.AdsMailCategoryEntity;
import ru.pelraro.data.entities.ad.AdsParallaxImage;
import ru.pelraro.data.entities.ad.AdsProvider;
import ru.pelraro.data.entities.ad.AdsStatistic;
import ru.pelraro.data.entities.ad.AdsWhitelistEntity;
import ru.pelraro.data.entities.ad.AdvertisingBanner;
import ru.pelraro.data.entities.ad.AdvertisingParameters;
import ru.pelraro.data.entities.ad.AdvertisingSettingsImpl;
import ru.pelraro.data.entities.ad.AdvertisingUrl;
import ru.pelraro.data.entities.ad.BannersContent;
import ru.pelraro.data.entities.ad.Interstitial;
import ru.pelraro.data.entities.sync.PendingSyncAction;
import ru.pelraro.data.entities.sync.categories.ChangeMailCategorySyncInfo;
import ru.pelraro.data.entities.sync.folders.ArchiveSyncInfo;
import ru.pelraro.data.entities.sync.folders.ChangeFolderMarkSyncInfo;
import ru.pelraro.data.entities.sync.folders.ChangeFolderMoveSyncInfo;
import ru.pelraro.data.migration.MailboxGraphMigrationFactory;
import ru.pelraro.data.migration.Migration;
import ru.pelraro.logic.content.MailEntityReference;
import ru.pelraro.logic.karma.DeleteActionEntity;
import ru.pelraro.logic.karma.KarmaWhitelist;
import ru.pelraro.logic.pushfilters.PushFilterActionEntity;
import ru.pelraro.logic.pushfilters.PushFilterEntity;
import ru.pelraro.logic.pushfilters.PushGroupFilterEntity;
import ru.pelraro.mailapp.service.profilesharing.UserProfileData;
import ru.pelraro.search.offlinesearch.CustomSqliteConnectionSource;
import ru.pelraro.ui.fragments.mailbox.PerformanceMonitor;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;
import ru.pelraro.util.push.NewMailPush;

@LogConfig(logLevel = Level.D, logTag = "SqliteHelper")
public class SqliteHelper extends SecureOrmLiteSqliteOpenHelper implements Migration{

    private static final Log log = Log.getLog(SqliteHelper.class);
    /**
     * Held as the application context, not the caller's context, so keeping it for the helper's
     * lifetime does not pin an activity.
     */
    private final Application application;
    /**
     * A LinkedHashSet keeps insertion order, so tables are dropped, created and cleared in the
     * order of the static block below, MailBoxFolder first and ThreadLabel last. Adding the same
     * class twice has no effect.
     */
    private final static Set<Class<?>> entityClasses = new LinkedHashSet<>();

    static {
        // An entity missing from this list is never created, dropped or cleared by this helper,
        // including during the reset after a failed upgrade.
        entityClasses.add(MailBoxFolder.class);
        entityClasses.add(Attach.class);
        entityClasses.add(MailMessageContent.class);
        entityClasses.add(MailMessage.class);
        entityClasses.add(MailboxProfile.class);
        entityClasses.add(AttachLink.class);
        entityClasses.add(AttachCloud.class);
        entityClasses.add(AttachCloudStock.class);
        entityClasses.add(AttachMoney.class);
        entityClasses.add(Filter.class);
        entityClasses.add(FilterCondition.class);
        entityClasses.add(NewMailPush.class);
        entityClasses.add(AdLocation.class);
        entityClasses.add(BannersContent.class);
        entityClasses.add(Interstitial.class);
        entityClasses.add(AdvertisingSettingsImpl.class);
        entityClasses.add(AdvertisingBanner.class);
        entityClasses.add(AdsStatistic.class);
        entityClasses.add(AdsProvider.class);
        entityClasses.add(AdvertisingUrl.class);
        entityClasses.add(MailThread.class);
        entityClasses.add(MailThreadRepresentation.class);
        entityClasses.add(AttachPersistInfo.class);
        entityClasses.add(RemovedAttachedFileIndex.class);
        entityClasses.add(SendMessagePersistParamsImpl.class);
        entityClasses.add(PushFilterEntity.class);
        entityClasses.add(PushFilterActionEntity.class);
        entityClasses.add(PushGroupFilterEntity.class);
        entityClasses.add(UserProfileData.class);
        entityClasses.add(AdvertisingParameters.class);
        entityClasses.add(AdsWhitelistEntity.class);
        entityClasses.add(RecentMailboxSearch.class);
        entityClasses.add(AdsMailCategoryEntity.class);
        entityClasses.add(MetaThread.class);
        entityClasses.add(PendingOperation.class);
        entityClasses.add(PongUrl.class);
        entityClasses.add(AdsParallaxImage.class);
        entityClasses.add(DeleteActionEntity.class);
        entityClasses.add(KarmaWhitelist.class);
        entityClasses.add(KarmaUnsubscribeInfo.class);
        entityClasses.add(ChangeMailCategorySyncInfo.class);
        entityClasses.add(ChangeFolderMarkSyncInfo.class);
        entityClasses.add(ChangeFolderMoveSyncInfo.class);
        entityClasses.add(ChangeSnoozeSyncInfo.class);
        entityClasses.add(PendingSyncAction.class);
        entityClasses.add(UndoOperation.class);
        entityClasses.add(AdsCard.class);
        entityClasses.add(AdsCardImage.class);
        entityClasses.add(SmartReply.class);
        entityClasses.add(Address.class);
        entityClasses.add(LocalNotificationFilter.class);
        entityClasses.add(OrderItemImpl.class);
        entityClasses.add(MailEntityReference.class);
        entityClasses.add(Alias.class);
        entityClasses.add(ArchiveSyncInfo.class);
        entityClasses.add(MessageLabel.class);
        entityClasses.add(ThreadLabel.class);
    }

    public SqliteHelper(Context context) {
        // Uses the default database name; the second constructor lets callers open a separately
        // named file with the same schema.
        this(context, "mailbox_db");
    }

    public SqliteHelper(Context context, String dbNameOverride) {
        // The DAO creators are built statically before super runs, because no instance state
        // exists yet. The same 235 also appears in the createTables log text.
        super(context, dbNameOverride, null, 235, createDaoCreators());
        application = (Application) context.getApplicationContext();
    }

    /**
     * Runs the operation over the full static entity set in its stored order.
     */
    private void forEachEntity(ClassSpecificOperation operation){
        forEachEntityClass(operation, entityClasses);
    }

    /**
     * The caller's collection decides both the order and the contents. An empty collection does
     * nothing, and duplicates in a list run twice.
     */
    private void forEachEntityClass(ClassSpecificOperation operation, Collection<Class<?>> entityClasses){
        for (Class<?> clazz : entityClasses){
            operation.apply(clazz);
        }
    }

    /**
     * Only these seven entity classes get an entry here. Two of them use dedicated creator types
     * instead of the generic BaseDaoCreator.
     */
    private static Map<Class, BaseDaoCreator<?, ?>> createDaoCreators() {
        // A ConcurrentHashMap allows safe concurrent reads and rejects null keys or values, so
        // every put here must pass a non-null creator.
        Map<Class, BaseDaoCreator<?, ?>> daoCreators = new ConcurrentHashMap<>();
        daoCreators.put(MailboxProfile.class, new BaseDaoCreator<>(MailboxProfile.class));
        daoCreators.put(MailBoxFolder.class, new BaseDaoCreator<>(MailBoxFolder.class));
        daoCreators.put(MailMessage.class, new BaseDaoCreator<>(MailMessage.class));
        daoCreators.put(MailMessageContent.class, new BaseDaoCreator<>(MailMessageContent.class));
        daoCreators.put(MailThreadRepresentation.class, new MailThreadRepresentationDaoCreator (MailThreadRepresentation.class));
        daoCreators.put(MailThread.class, new MailThreadDaoCreator(MailThread.class));
        daoCreators.put(MetaThread.class, new BaseDaoCreator<>(MetaThread.class));
        return daoCreators;
    }

    /**
     * Returns the live static set, not a copy, so any change a caller makes affects every helper
     * instance and every later bulk operation.
     */
    public static Set<Class<?>> getEntityClasses() {
        return entityClasses;
    }

    /**
     * Used as the last-resort recovery path, so an SQLException from migrate is only logged and
     * printed. The caller then continues with whatever tables exist.
     */
    private void resetDatabase(SQLiteDatabase db){
        try {
            migrate(db);
        } catch (SQLException e) {
            log.e("onUpgrade", e);
            e.printStackTrace();
        }
    }

    /**
     * Drops all entity tables and creates them again.
     */
    @Override
    public void migrate(final SQLiteDatabase db) throws SQLException {
        // Wraps the database handle passed in, so the drops and creates run on that handle rather
        // than on a separately opened connection.
        final ConnectionSource connectionSource = new CustomSqliteConnectionSource (db);
        forEachEntity(new ClassSpecificOperation() {
            @Override
            public void apply(Class<?> clazz) {
                try {
                    // The true flag asks ORMLite to ignore drop errors such as a missing table.
                    // Any SQLException that still escapes is printed, and the loop moves on to the
                    // next class.
                    TableUtils.dropTable(connectionSource, clazz, true);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
        // Recreation runs only after every drop has been attempted, using the same connection
        // source.
        createTables(db, connectionSource);
    }

    @Override
    public void createTables(SQLiteDatabase db, final ConnectionSource connectionSource) {
        // The log text hard-codes the name and number. It does not reflect a name passed to the
        // second constructor.
        log.d("onCreate(mailbox_db, 235)");
        forEachEntity(new ClassSpecificOperation() {
            @Override
            public void apply(Class<?> clazz) {
                try {
                    // Creating only if absent makes this call repeatable: tables that already
                    // exist are left with their rows intact.
                    TableUtils.createTableIfNotExists(connectionSource, clazz);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Measures the upgrade with the performance tracker and runs the migration chain that the
     * factory builds for the span from oldVersion to newVersion, for example from 234 to 235.
     */
    @Override
    public void upgradeDatabase(SQLiteDatabase sqLiteDatabase, final ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            PerformanceMonitor.getInstance(getApplication()).getUpgradeDatabaseTracker().start();
            // The migration works on the raw SQLiteDatabase. The ConnectionSource parameter is not
            // passed to it.
            new MailboxGraphMigrationFactory(application).createMigration(oldVersion, newVersion).migrate(sqLiteDatabase);
        } catch (Exception e) {
            // Если что-то пошло не так, то сбрасываем базу целиком.
            log.e("onUpgrade", e);
            e.printStackTrace();
            // Catching Exception rather than only SQLException means any runtime failure in the
            // migration also causes every listed table to be dropped and recreated, losing their
            // rows.
            resetDatabase(sqLiteDatabase);
        } finally {
            // Stopping in finally keeps the tracker balanced even when the migration throws or the
            // reset runs.
            PerformanceMonitor.getInstance(getApplication()).getUpgradeDatabaseTracker().stop();
        }
    }

    /**
     * Works through the helper's own connection source. For each class it first empties the DAO's
     * object cache, so that no cached objects remain for rows that are about to be deleted.
     */
    public void clearAllTables(){
        forEachEntity(new ClassSpecificOperation() {
            @Override
            public void apply(Class<?> clazz) {
                try {
                    // getObjectCache can return null when the DAO has no cache configured, hence
                    // the check. clearAll empties cached objects of every class, not just this
                    // one.
                    ObjectCache objectCache = createDao(clazz).getObjectCache();
                    if (objectCache != null) {
                        objectCache.clearAll();
                    }
                    // Deletes all rows but keeps the table and its schema.
                    TableUtils.clearTable(connectionSource, clazz);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Empties the object cache of every entity; the rows stay.
     */
    public void clearObjectCaches() {
        final ClearObjectCacheOperation operation = new ClearObjectCacheOperation();
        // The helper must be set before forEachEntity runs, because apply calls helper.createDao
        // and would throw a NullPointerException otherwise.
        operation.helper = this;
        forEachEntity(operation);
    }

    /**
     * Empties the object caches and the tables of the given entity classes.
     */
    public void clearTables(Collection<Class<?>> classes) {
        // Unlike clearAllTables, this touches only the classes passed in. Each class gets its own
        // cache entries evicted rather than the whole cache being cleared.
        final ClearTableOperation operation = new ClearTableOperation();
        operation.helper = this;
        forEachEntityClass(operation, classes);
    }

    public Application getApplication() {
        return application;
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any move to a lower version, for example 236 to 235, wipes the schema instead of trying
        // to migrate down.
        log.w("onDowngrade from " + oldVersion + " to " + newVersion);
        resetDatabase(db);
    }

    /**
     * Callback for the per-class loops. Implementations handle their own SQLExceptions, since
     * apply declares none.
     */
    interface ClassSpecificOperation {
        void apply(Class<?> clazz);
    }

    /**
     * Evicts cached objects without touching table contents.
     */
    static class ClearObjectCacheOperation implements ClassSpecificOperation {

        /**
         * Set by the creator before use, and never null during apply.
         */
        SqliteHelper helper;

        @Override
        public void apply(Class<?> aClass) {
            try {
                // A fresh createDao call per class gets that class's DAO. A null cache means
                // caching is off, so there is nothing to clear.
                ObjectCache objectCache = helper.createDao(aClass).getObjectCache();
                if (objectCache != null) {
                    objectCache.clearAll();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Empties both the cached objects and the rows of each class it is applied to.
     */
    static class ClearTableOperation implements ClassSpecificOperation {

        SqliteHelper helper;

        @Override
        public void apply(Class<?> aClass) {
            try {
                ObjectCache objectCache = helper.createDao(aClass).getObjectCache();
                if (objectCache != null) {
                    // Clears only this class's entries, so cached objects of other entities
                    // survive.
                    objectCache.clear(aClass);
                }
                // Uses the helper's connection source rather than one wrapped around a specific
                // database handle, so it runs on the helper's normal connection.
                TableUtils.clearTable(helper.connectionSource, aClass);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }
}
