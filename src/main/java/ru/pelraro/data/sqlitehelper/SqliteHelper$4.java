package ru.pelraro.data.sqlitehelper;

import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * Drops the cached objects of aClass and then deletes all rows of its table.
 */
class SqliteHelper$4 implements SqliteHelper.ClassSpecificOperation {

    /**
     * Must be set before apply is called. Its connectionSource is used for the delete.
     */
    SqliteHelper helper;

    @Override
    public void apply(Class<?> aClass) {
        try {
            ObjectCache objectCache = helper.createDao2(aClass).getObjectCache();
            if (objectCache != null) {
                // Removes only the entries for aClass, unlike clearAll, so other cached classes
                // survive.
                objectCache.clear(aClass);
            }
            TableUtils.clearTable(helper.connectionSource, aClass);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
