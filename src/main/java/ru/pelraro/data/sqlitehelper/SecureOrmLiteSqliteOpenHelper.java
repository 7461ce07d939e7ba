package ru.pelraro.data.sqlitehelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import java.util.Map;

import org.sqlite.database.sqlite.SQLiteDatabase;
import org.sqlite.database.sqlite.SQLiteException;

import ru.pelraro.data.dao.BaseDaoCreator;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(
        logTag = "SecureOrmLiteSqliteOpenHelper",
        logLevel = Level.D
)
public abstract class SecureOrmLiteSqliteOpenHelper extends CachedDaoSqliteOpenHelper {

    private static final Log log = Log.getLog(SecureOrmLiteSqliteOpenHelper.class);
    private final SharedPreferences vacuumPreferences;

    public SecureOrmLiteSqliteOpenHelper(Context context,
                                         String databaseName,
                                         SQLiteDatabase.CursorFactory factory,
                                         int databaseVersion,
                                         Map<Class, BaseDaoCreator<?, ?>> daoCreators) {
        super(context, databaseName, factory, databaseVersion, daoCreators);
        vacuumPreferences = context.getApplicationContext().getSharedPreferences("vacuum_log", Context.MODE_PRIVATE);
    }

    /**
     * The cursor is stepped once so the statement actually runs. It is closed even if that step
     * throws.
     */
    private void runRawQuery(SQLiteDatabase db, String query) {
        final Cursor cursor = db.rawQuery(query, null);
        try {
            cursor.moveToFirst();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void setPragma(SQLiteDatabase db, String key, String value) {
        try {
            runRawQuery(db, String.format("PRAGMA %s = %s", key, value));
            log.i(String.format("Pragma %s set to %s for %s", key, value, db.getPath()));
        } catch (SQLiteException ex) {
            log.e(String.format("Pragma %s cannot be set to %s for %s due to exception", key, value, db.getPath()), ex);
        }
    }

    /**
     * Runs on every open, before onCreate or onUpgrade. Delete journal mode removes the rollback
     * journal after each transaction. secure_delete makes SQLite overwrite deleted content with
     * zeros.
     */
    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        setPragma(db, "journal_mode", "delete");
        setPragma(db, "secure_delete", "true");
    }
}
