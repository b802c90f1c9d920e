// Stand-in for com.orhanobut.hawk.HawkBuilder (Hawk 1.x API), written from the app's calls; not the library's code.
package com.orhanobut.hawk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HawkBuilder {

    /** Kept for the app's call; values are stored as plain JSON. */
    public enum EncryptionMethod {
        MEDIUM
    }

    private final Context context;
    private Storage storage;

    HawkBuilder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The method is ignored and nothing is encrypted, unlike the library, which encrypts stored
     * values according to it.
     */
    public HawkBuilder setEncryptionMethod(EncryptionMethod method) {
        return this;
    }

    public HawkBuilder setStorage(Storage storage) {
        this.storage = storage;
        return this;
    }

    /**
     * Ignored: this stub logs nothing at any level.
     */
    public HawkBuilder setLogLevel(LogLevel logLevel) {
        return this;
    }

    public void build() {
        if (Hawk.storage instanceof SQLiteOpenHelper && Hawk.storage != storage) {
            ((SQLiteOpenHelper) Hawk.storage).close();
        }
        // Without setStorage the default here is the SQLite table below, while the library
        // defaults to SharedPreferences storage.
        Hawk.storage = storage != null ? storage : newSqliteStorage(context);
    }

    public static Storage newSqliteStorage(Context context) {
        return new SqliteStorage(context);
    }

    /** key → (type name, JSON) rows in the app's database "Hawk" (table hawk). */
    static class SqliteStorage extends SQLiteOpenHelper implements Storage {

        SqliteStorage(Context context) {
            super(context, "Hawk", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE hawk (hawk_key TEXT PRIMARY KEY, hawk_type TEXT NOT NULL, hawk_value TEXT NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public boolean put(String key, String type, String value) {
            ContentValues values = new ContentValues();
            values.put("hawk_key", key);
            values.put("hawk_type", type);
            values.put("hawk_value", value);
            return getWritableDatabase().insertWithOnConflict("hawk", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        }

        @Override
        public String[] get(String key) {
            Cursor cursor = getReadableDatabase().query("hawk", new String[]{"hawk_type", "hawk_value"},
                    "hawk_key = ?", new String[]{key}, null, null, null);
            try {
                return cursor.moveToFirst() ? new String[]{cursor.getString(0), cursor.getString(1)} : null;
            } finally {
                cursor.close();
            }
        }

        @Override
        public boolean delete(String key) {
            return getWritableDatabase().delete("hawk", "hawk_key = ?", new String[]{key}) > 0;
        }
    }
}
