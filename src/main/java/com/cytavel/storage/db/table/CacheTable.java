package com.cytavel.storage.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A local SQLite table of cached list items: each row is one item of one user (the owner), its
 * time, and the item as JSON. Subclasses name the table; it has a database of its own.
 */
public abstract class CacheTable extends SQLiteOpenHelper {
    private final String table;

    protected CacheTable(Context context, String table) {
        // One database file per table, named after it (for example ride_history.db), at schema
        // version 1.
        super(context, table + ".db", null, 1);
        this.table = table;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + table + " (owner TEXT NOT NULL, time INTEGER NOT NULL, data TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * At most limit items of the owner, newest first, older than before when before is above 0.
     */
    public List<String> query(String owner, long before, int limit) {
        // A before of 0 or below asks for the first page. Above 0, it pages past the last item
        // already seen, by time.
        String selection = before > 0 ? "owner = ? AND time < ?" : "owner = ?";
        String[] args = before > 0 ? new String[]{owner, String.valueOf(before)} : new String[]{owner};
        List<String> items = new ArrayList<>();
        // Rows come newest first, cut to limit. The try closes the cursor even when reading
        // throws.
        try (Cursor cursor = getReadableDatabase().query(table, new String[]{"data"}, selection, args, null, null, "time DESC", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                items.add(cursor.getString(0));
            }
        }
        return items;
    }

    /**
     * Rows are only appended: inserting the same item twice keeps both.
     */
    public void insert(String owner, long time, String data) {
        ContentValues values = new ContentValues();
        values.put("owner", owner);
        values.put("time", time);
        values.put("data", data);
        getWritableDatabase().insert(table, null, values);
    }

    public void clear(String owner) {
        getWritableDatabase().delete(table, "owner = ?", new String[]{owner});
    }
}
