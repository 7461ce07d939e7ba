/*
 * Room DAO that writes and removes PhoneEntity rows one at a time or as a list; inserts use
 * REPLACE, so a row whose _id already exists is deleted and written again.
 */
package ru.pelraro.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import java.util.List;

import ru.pelraro.data.entity.PhoneEntity;

@Dao
public interface PhoneDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplace(PhoneEntity item);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplace(List<? extends PhoneEntity> items);

    @Delete
    void delete(PhoneEntity item);

    @Delete
    void delete(List<? extends PhoneEntity> items);
}
