package ru.pelraro.data.sqlitehelper;

import com.j256.ormlite.dao.ObjectCache;

import java.sql.SQLException;

/**
 * Clears only the object cache for every entity. Table rows are left as they are.
 */
class SqliteHelper$3 implements SqliteHelper.ClassSpecificOperation {

    /**
     * Must be set before apply is called, otherwise apply throws NullPointerException.
     */
    SqliteHelper helper;

    @Override
    public void apply(Class<?> aClass) {
        try {
            ObjectCache objectCache = helper.createDao2(aClass).getObjectCache();
            if (objectCache != null) {
                // Empties the entire cache, not only aClass entries.
                objectCache.clearAll();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
