/*
 * Builds an ORMLite DAO for the entity class given at construction, and turns on that DAO's object
 * cache before handing it out. The class is kept in mClass and reused on every createDao call, so
 * one creator can serve several connection sources.
 */
package ru.pelraro.data.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * Makes the DAO of one entity class with its object cache on.
 */
public class BaseDaoCreator<T, ID> {
    private final Class<T> mClass;

    public BaseDaoCreator(Class<T> clazz) {
        mClass = clazz;
    }

    public Dao<T, ID> createDao(ConnectionSource connectionSource) throws SQLException {
        final Dao<T, ID> dao = DaoManager.createDao(connectionSource, mClass);
        dao.setObjectCache(true);
        return dao;
    }
}
