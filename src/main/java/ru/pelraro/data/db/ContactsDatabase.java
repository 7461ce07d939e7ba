/*
 * Declares the Room database over PhoneEntity and SocialEntity at schema version 1 and does not
 * export the schema. Each abstract accessor returns the DAO for one table, built on first use.
 */
package ru.pelraro.data.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import ru.pelraro.data.dao.PhoneDao;
import ru.pelraro.data.dao.SocialDao;
import ru.pelraro.data.entity.PhoneEntity;
import ru.pelraro.data.entity.SocialEntity;

/**
 * Room's store of contact phones and socials. Room's builder loads ContactsDatabase_Impl.
 */
@Database(entities = {PhoneEntity.class, SocialEntity.class}, version = 1, exportSchema = false)
public abstract class ContactsDatabase extends RoomDatabase {
    public abstract PhoneDao phoneDao();

    public abstract SocialDao socialDao();
}
