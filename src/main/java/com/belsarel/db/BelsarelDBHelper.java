package com.belsarel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belsarel.app.AppConfig;

import net.tsz.afinal.FinalDb;

public class BelsarelDBHelper {
    public static boolean IS_DEBUG = false;

    private static final int DB_VERSION = 1;
    private static FinalDb finalDB = null;

    private static final String DEFAULT_USER="";

    private static String cur_user = DEFAULT_USER;

    // synchronized: the user and its database are read and switched as one, so no caller sees the
    // new user with the old database
    public static synchronized FinalDb getDBhelper(final Context ctx) {

        String user;
        // With no user, the database file is named just ".db" and is shared by all logged-out
        // sessions.
        if (AppConfig.users == null) {
            user=DEFAULT_USER;
        } else {
            user = AppConfig.users.getId()+"";
        }
        // each user has a database of its own; reopen when the user changes
        if (finalDB == null || !user.equals(cur_user)) {
            synchronized (BelsarelDBHelper.class) {
                // The check is repeated inside the lock so that two threads that both saw a user
                // change open only one database.
                if (finalDB == null || !user.equals(cur_user)) {
                    cur_user = user;
                    String db_name = user +".db";
                    finalDB = FinalDb.create(ctx, db_name, IS_DEBUG, DB_VERSION, new BelsarelDbUpdateListener());
                }
            }
        }
        return finalDB;
    }

    /**
     * onUpgrade is empty, so raising DB_VERSION runs no migration on existing tables.
     */
    private static class BelsarelDbUpdateListener implements FinalDb.DbUpdateListener {

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
