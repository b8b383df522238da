/*
 * A SQLite helper singleton that stores OwSimpleAppInfo records as Gson JSON in one table keyed by
 * apk url. save queues a CacheWriteTask on a single-thread executor, so queued writes run in the
 * order they were submitted. flush blocks until that queue has drained. loadAll reads
 * synchronously on the caller's thread.
 */
package com.norridor.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.norridor.android.entity.OwSimpleAppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Saves the download records, one JSON row per apk url, so that a restart finds them again.
 * Writes run one after another on their own thread.
 */
public class AppInfoCache extends SQLiteOpenHelper {

    /**
     * Built once from the application context, so the helper holds no activity.
     */
    private static AppInfoCache instance;

    final Context context;
    private final Gson gson = new Gson();
    private final ExecutorService writer = Executors.newSingleThreadExecutor();

    private AppInfoCache(Context context) {
        // The database file is app_info.db at schema version 1.
        super(context, "app_info.db", null, 1);
        this.context = context;
    }

    public static synchronized AppInfoCache getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfoCache(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because url is the primary key, writeAppInfo's CONFLICT_REPLACE overwrites the existing
        // row for a url instead of adding a second one.
        db.execSQL("CREATE TABLE IF NOT EXISTS apps (url TEXT PRIMARY KEY, info TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Writes the record as it is when its turn comes, or deletes it if the downloader no longer
     * holds its url.
     */
    public void save(OwSimpleAppInfo info) {
        writer.execute(new CacheWriteTask(this, info));
    }

    /**
     * Waits until the writes asked for so far are done.
     */
    public void flush() {
        try {
            // An empty task is queued behind every earlier one, so waiting on its Future means
            // they have finished. Interruption or an execution error ends the wait silently.
            writer.submit(() -> { }).get();
        } catch (Exception ignored) {
        }
    }

    /**
     * A record that is no longer a download: its row goes.
     */
    void deleteAppInfo(OwSimpleAppInfo info) {
        getWritableDatabase().delete("apps", "url=?", new String[]{info.getApkUrl()});
    }

    void writeAppInfo(SQLiteDatabase db, OwSimpleAppInfo info) {
        ContentValues values = new ContentValues();
        values.put("url", info.getApkUrl());
        // The whole record is serialized. Gson skips transient fields such as the context.
        values.put("info", gson.toJson(info, OwSimpleAppInfo.class));
        db.insertWithOnConflict("apps", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<OwSimpleAppInfo> loadAll() {
        List<OwSimpleAppInfo> result = new ArrayList<OwSimpleAppInfo>();
        Cursor cursor = getReadableDatabase().query("apps", new String[]{"info"}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                // Rows come back in table order, not download order. AppDownloader.load sorts them
                // afterwards.
                result.add(gson.fromJson(cursor.getString(0), OwSimpleAppInfo.class));
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
