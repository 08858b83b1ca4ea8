package com.brarano.app.logic;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brarano.app.core.MeowApp;
import com.brarano.app.util.StringUtils;

/**
 * Per-user database whose file name carries the user's uid; for example, uid 42 gives "udb_42".
 */
public class UserDbHelper extends SQLiteOpenHelper {

    private final String uid;

    private UserDbHelper(Context context, String uid) {
        super(context, "udb_" + uid, null, 1);
        this.uid = uid;
    }

    /**
     * The signed-in user's database: {@code current} while it belongs to that user, else a new one
     * (the old one closed) on which {@code createTable} has run. Null when nobody is signed in.
     */
    public static UserDbHelper forSignedInUser(UserDbHelper current, String createTable) {
        String uid = MeowApp.getInstance().getUid();
        if (StringUtils.isEmpty(uid) || "0".equals(uid)) {
            return null;
        }
        if (current != null && uid.equals(current.uid)) {
            return current;
        }
        if (current != null) {
            current.close();
        }
        UserDbHelper helper = new UserDbHelper(MeowApp.getAppContext(), uid);
        helper.getWritableDatabase().execSQL(createTable);
        return helper;
    }

    public String getUid() {
        return uid;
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
