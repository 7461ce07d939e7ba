/*
 * Room DAO for SocialEntity rows; insertOrReplace overwrites any row with the same _id instead of
 * failing, and delete removes the rows matched by their _id primary key.
 */
package ru.pelraro.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import java.util.List;

import ru.pelraro.data.entity.SocialEntity;

@Dao
public interface SocialDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplace(SocialEntity item);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplace(List<? extends SocialEntity> items);

    @Delete
    void delete(SocialEntity item);

    @Delete
    void delete(List<? extends SocialEntity> items);
}
