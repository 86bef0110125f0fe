package com.nordemex.saurj.starsave.model;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The saved entries' database. One instance serves the whole app; AppDatabase_Impl is its Room
 * implementation.
 */
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "star_save.db").build();
        }
        return instance;
    }

    public abstract InstaDAO instaDao();
}
