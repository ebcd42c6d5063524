/*
 * Owns a SQLite file with one bookmarks table, reached through an SQLiteOpenHelper. Calls must run
 * in the order open, then deleteAll, then close, because deleteAll uses the database that open
 * stores.
 */
package com.dorvavo.magclonerreader.databases;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import javax.inject.Inject;

/**
 * The reader's bookmarks: a page of an issue each.
 */
public class DBBookmarks {

    public static final String DATABASE = "bookmarks.db";
    public static final String TABLE = "bookmarks";

    private final SQLiteOpenHelper mHelper;
    private SQLiteDatabase mDatabase;

    @Inject
    public DBBookmarks(Application application) {
        // The schema is at version 1; onCreate runs on the first getWritableDatabase call when the
        // file does not exist yet.
        mHelper = new SQLiteOpenHelper(application, DATABASE, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, issue_id INTEGER, page INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void open() {
        // If this has not been called, mDatabase is null and deleteAll fails.
        mDatabase = mHelper.getWritableDatabase();
    }

    public void deleteAll() {
        // A null where clause deletes every row.
        mDatabase.delete(TABLE, null, null);
    }

    public void close() {
        // Closing the helper also closes the database it opened.
        mHelper.close();
    }
}
