/*
 * Stores string values under string keys in one SQLite table, stamping each write with the current
 * time in milliseconds. Callers get one shared helper through getInstance, write with put and read
 * with getValue, and both open the database lazily through the SQLiteOpenHelper accessors.
 * Database errors are swallowed, so a failed write shows only as a false return and a failed read
 * as null.
 */
package com.norridor.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.Locale;

public class CacheDatabase extends SQLiteOpenHelper {

    private final String keyColumn = "u";
    private final String valueColumn = "c";
    private final String timeColumn = "t";

    /**
     * Shared helper made on the first getInstance call; the class-level lock on getInstance stops
     * two threads from each creating one.
     */
    private static CacheDatabase instance = null;

    private final String[] columns = {keyColumn, valueColumn, timeColumn};

    public CacheDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static synchronized CacheDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new CacheDatabase(context.getApplicationContext(), "owan_cache.db", null, 1);
        }

        return instance;
    }

    private String buildCreateTableSql() {
        final String tableName = "cache";
        // The key column has no uniqueness constraint, so keeping one row per key depends on save
        // updating before it inserts.
        String sqlTemp = "CREATE TABLE IF NOT EXISTS %s (_id INTEGER PRIMARY KEY AUTOINCREMENT,%s TEXT,%s TEXT,%s INTEGER);";
        return String.format(Locale.getDefault(), sqlTemp, tableName, keyColumn, valueColumn, timeColumn);
    }

    private String buildDropTableSql() {
        return "DROP TABLE IF EXISTS " + "cache";
    }

    private boolean save(String key, String value) {
        boolean result = false;
        if (!TextUtils.isEmpty(key)) {
            try {
                // Get the database in write mode
                SQLiteDatabase db = getWritableDatabase();
                if (db != null) {
                    // Table will replace the value if a value with an identical key already exists.
                    String whereClause = keyColumn + "=?";
                    String[] whereArgs = {key};
                    // update returns the number of rows changed, and only when none matched is a
                    // new row inserted; insert signals failure with -1. Example: saving key k
                    // twice updates the first row's value and time instead of adding a second row.
                    result = db.update("cache", buildValues(key, value), whereClause, whereArgs) != 0 ? true : db.insert("cache", null, buildValues(key, value)) != -1;
                }
            } catch (Throwable t) {
                // Don't crash the app because of database errors.
            }
        }
        return result;
    }

    private ContentValues buildValues(String key, String value) {
        ContentValues values = new ContentValues();
        values.put(keyColumn, key);
        values.put(valueColumn, value);
        // The write time is stored with every value, but getValue reads back only the value
        // column.
        values.put(timeColumn, System.currentTimeMillis());
        return values;
    }

    public String getValue(String key) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            if (db != null && !TextUtils.isEmpty(key)) {
                String whereClause = String.format("%s=?", keyColumn);
                String[] whereArgs = {key};

                cursor = db.query("cache", columns, whereClause, whereArgs, null, null, null);
                // Only the first matching row is read; a key with no row falls through to return
                // null.
                if (cursor.moveToNext()) {
                    return cursor.getString(cursor.getColumnIndex(valueColumn));
                }
            }
        } catch (Throwable ignore) {
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable ignore) {
                }
            }
        }

        return null;
    }

    public boolean put(String key, String value) {
        return save(key, value);
    }

    @Override
    public synchronized void close() {
        try {
            // Closes the open database handle before the helper runs its own close.
            if (getReadableDatabase() != null) {
                getReadableDatabase().close();
            }
        } catch (Exception ignore) {
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.execSQL(buildCreateTableSql());
        } catch (SQLException ignore) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Equal versions mean nothing to migrate; otherwise the table is dropped and rebuilt, so
        // every cached entry is lost on a version change.
        if (oldVersion == newVersion) {
            return;
        }
        try {
            sqLiteDatabase.execSQL(buildDropTableSql());
            sqLiteDatabase.execSQL(buildCreateTableSql());
        } catch (Throwable ignore) {
        }
    }
}
