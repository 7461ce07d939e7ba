/*
 * Caches one DAO per entity class, so repeated createDao calls for a class return the same object.
 * The first request for a class builds the DAO. It uses the BaseDaoCreator registered for that
 * class if there is one, or the parent's default DAO creation otherwise.
 */
package ru.pelraro.data.sqlitehelper;

import android.content.Context;
import android.os.Looper;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.sqlite.database.sqlite.SQLiteDatabase;

import ru.pelraro.data.dao.BaseDaoCreator;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logLevel = Level.D)
public abstract class CachedDaoSqliteOpenHelper extends BaseSqliteOpenHelper {
    public static final Log log = Log.getLog(CachedDaoSqliteOpenHelper.class);
    private final ConcurrentHashMap<Class, Dao> daoCache = new ConcurrentHashMap<>();
    private final Map<Class, BaseDaoCreator<?, ?>> daoCreators;

    public CachedDaoSqliteOpenHelper(Context context,
                                     String databaseName,
                                     SQLiteDatabase.CursorFactory factory,
                                     int databaseVersion,
                                     Map<Class, BaseDaoCreator<?, ?>> daoCreators) {
        super(context, databaseName, factory, databaseVersion);
        this.daoCreators = daoCreators;
    }

    @Override
    public <D extends Dao<T, ?>, T> D createDao(Class<T> clazz) throws SQLException {
        // Checking the cache first means later calls for the same class skip creation entirely.
        Dao dao = daoCache.get(clazz);
        if (dao == null) {
            final Looper looper = Looper.myLooper();
            // Building a DAO can be slow, so the first creation on the main thread is logged as a
            // warning.
            if (looper == Looper.getMainLooper()) {
                log.w("Executed on main thread");
            }
            // Two threads may both build a DAO for the same class. putIfAbsent keeps only the
            // first one stored, and both threads then return that cached instance.
            daoCache.putIfAbsent(clazz, createCustomDao(clazz));
            dao = daoCache.get(clazz);
        }
        return (D) dao;
    }

    <T> Dao createCustomDao(Class<T> clazz) throws SQLException {
        // Passes the shared connection source to the registered creator.
        if (daoCreators.containsKey(clazz)) {
            return daoCreators.get(clazz).createDao(getConnectionSource());
        } else {
            return super.createDao(clazz);
        }
    }
}
