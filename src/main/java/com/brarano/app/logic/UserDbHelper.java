package com.brarano.app.logic;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brarano.app.core.MeowApp;

/**
 * Per-user database whose file name carries the uid read at construction; for example, uid 42
 * gives "udb_42".
 */
public class UserDbHelper extends SQLiteOpenHelper {

    public UserDbHelper(Context context) {
        super(context, "udb_" + MeowApp.getInstance().getUid(), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading only reruns onCreate, which creates no tables.
        onCreate(db);
    }
}
