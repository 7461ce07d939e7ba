/*
 * Writes and deletes SocialEntity rows in socials_table_name on top of a Room database. The
 * constructor prepares an insert-or-replace statement and a delete-by-_id statement, and each
 * public method reuses one of them. Every method wraps its single adapter call in its own
 * transaction and sets it successful only after the call returns, so the finally block commits a
 * completed write and rolls back one that threw. The list variants apply all items in one
 * transaction, so they land or fail together.
 */
package ru.pelraro.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import ru.pelraro.data.entity.SocialEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SocialDao_Impl implements SocialDao {
  // The one database shared by both adapters and by every transaction opened below.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SocialEntity> __insertionAdapterOfSocialEntity;

  private final EntityDeletionOrUpdateAdapter<SocialEntity> __deletionAdapterOfSocialEntity;

  public SocialDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSocialEntity = new EntityInsertionAdapter<SocialEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new _id; any other id
        // replaces the row holding that _id, with all five columns rewritten from the entity.
        return "INSERT OR REPLACE INTO `socials_table_name` (`_id`,`social_type`,`social_account`,`social_display_name`,`social_contact`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SocialEntity value) {
        stmt.bindLong(1, value.getId());
        // Social type, account and display name may each be NULL; the contact reference at index 5
        // is always bound as a number.
        if (value.getSocialType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSocialType());
        }
        if (value.getSocialAccount() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSocialAccount());
        }
        if (value.getSocialDisplayName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSocialDisplayName());
        }
        stmt.bindLong(5, value.getSocialContact());
      }
    };
    this.__deletionAdapterOfSocialEntity = new EntityDeletionOrUpdateAdapter<SocialEntity>(__db) {
      @Override
      public String createQuery() {
        // Only _id selects the row; an id with no matching row deletes nothing and raises no
        // error.
        return "DELETE FROM `socials_table_name` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SocialEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, so the list is empty.
    return Collections.emptyList();
  }

  @Override
  public void insertOrReplace(final SocialEntity item) {
    // Room's check that this blocking write is not called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSocialEntity.insert(item);
      // Skipped if the insert throws, in which case endTransaction undoes it.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(final List<? extends SocialEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction for the whole list: a failure part way through also undoes the rows
      // inserted before it.
      __insertionAdapterOfSocialEntity.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SocialEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows that handle returns is discarded.
      __deletionAdapterOfSocialEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends SocialEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All deletions commit or roll back together.
      __deletionAdapterOfSocialEntity.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
