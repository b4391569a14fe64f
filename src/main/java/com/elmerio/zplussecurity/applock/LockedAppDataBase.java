/*
 * Stores locked package names in one SQLite table, applock in applock.db, with insert,
 * delete-by-name and list-all operations used by the selection screen and the lock service.
 */
package com.elmerio.zplussecurity.applock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class LockedAppDataBase extends SQLiteOpenHelper {

    private static final String LOGCAT = null;

    public LockedAppDataBase(Context context) {
        super(context, "applock.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // appId is an INTEGER PRIMARY KEY that SQLite fills itself; packageName has no unique
        // constraint, so callers check before inserting to avoid duplicates.
        String CREATE_APPLOCK_TABLE = "CREATE TABLE applock ( "
                + "appId INTEGER PRIMARY KEY, packageName TEXT)";
        // create applock table
        db.execSQL(CREATE_APPLOCK_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        String DROP_APPLOCK_TABLE = "DROP TABLE IF EXISTS applock";
        // Any version bump drops the table, so every locked package is lost on upgrade.
        db.execSQL(DROP_APPLOCK_TABLE);
        // Create tables again
        onCreate(db);
    }

    public static final String COLUMN_PACKAGENAME = "packageName";

    public void insertLockedApp(String packageName) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_PACKAGENAME, packageName);
        db.insert("applock", null, values);

        // The database is closed after each write; the next call reopens it through the helper.
        db.close();
    }

    public void deleteLockedApp(String packageName) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.delete("applock", COLUMN_PACKAGENAME + " = ?",
                    new String[]{packageName});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    public ArrayList<String> getAllLockedApps() {
        ArrayList<String> listofLockedApp = new ArrayList<String>();

        String selectQuery = "select * from applock";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery(selectQuery, null);
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        res.moveToFirst();

        while (!res.isAfterLast()) {

            listofLockedApp.add(res.getString(res
                    .getColumnIndex(COLUMN_PACKAGENAME)));
            res.moveToNext();
        }
        res.close();

        return listofLockedApp;
    }
}
