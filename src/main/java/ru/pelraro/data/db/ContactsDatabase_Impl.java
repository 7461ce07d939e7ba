/*
 * Implements ContactsDatabase for Room. It creates the SQLite open helper with the schema of both
 * tables, registers both tables with the invalidation tracker and hands out one DAO per table,
 * built on first use. Room calls createOpenHelper and createInvalidationTracker while it builds
 * the database. createAllTables runs when the database is first created, and onOpen records the
 * open database before the tracker starts. The DAO fields are shared across threads and are filled
 * under this instance's lock.
 */
package ru.pelraro.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.pelraro.data.dao.PhoneDao;
import ru.pelraro.data.dao.PhoneDao_Impl;
import ru.pelraro.data.dao.SocialDao;
import ru.pelraro.data.dao.SocialDao_Impl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactsDatabase_Impl extends ContactsDatabase {
  // Volatile, so a DAO built under the lock is seen fully constructed by threads that read the
  // field without the lock; the same holds for _socialDao.
  private volatile PhoneDao _phoneDao;

  private volatile SocialDao _socialDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate version 1 matches the @Database version, and RoomOpenHelper compares the identity
    // string passed below with the one stored in the database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Column names, types and NOT NULL flags must match the entity annotations; AUTOINCREMENT
        // keeps SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `contact_phone` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `phone_number` TEXT, `contact` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `socials_table_name` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `social_type` TEXT, `social_account` TEXT, `social_display_name` TEXT, `social_contact` INTEGER NOT NULL)");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `contact_phone`");
        db.execSQL("DROP TABLE IF EXISTS `socials_table_name`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stored before the tracker starts, so the tracker and later queries use this connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }
    }, "contacts-phones-socials-v1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Only these two tables are watched, so writes to them notify observers; a table left off this
    // list would never trigger a refresh.
    return new InvalidationTracker(this, "contact_phone", "socials_table_name");
  }

  // Empties both tables in one transaction, so either both are cleared or neither is, and asserts
  // first that it is not running on the main thread.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `contact_phone`");
      _db.execSQL("DELETE FROM `socials_table_name`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction a full WAL checkpoint moves the deletions into the main file; VACUUM
      // then shrinks that file, but only when no outer transaction is open, because SQLite rejects
      // VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes that its implementation reports it needs.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PhoneDao.class, PhoneDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SocialDao.class, SocialDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public PhoneDao phoneDao() {
    // Double-checked lookup: the fast path skips the lock once the DAO exists, and the second null
    // check under the lock stops two threads from each creating a PhoneDao_Impl; socialDao works
    // the same way.
    if (_phoneDao != null) {
      return _phoneDao;
    } else {
      synchronized(this) {
        if(_phoneDao == null) {
          _phoneDao = new PhoneDao_Impl(this);
        }
        return _phoneDao;
      }
    }
  }

  @Override
  public SocialDao socialDao() {
    if (_socialDao != null) {
      return _socialDao;
    } else {
      synchronized(this) {
        if(_socialDao == null) {
          _socialDao = new SocialDao_Impl(this);
        }
        return _socialDao;
      }
    }
  }
}
