package com.fendabex.live.room.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import common.FavChannel;

import favourites.FavouriteEvent;
import favourites.FavouriteRepository;

/**
 * The app's database: the favourite channels and the favourite event teams.
 */
@Database(entities = {FavChannel.class, FavouriteEvent.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    /**
     * One database per process, opened on first use.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "favourites.db").build();
        }
        return instance;
    }

    public abstract FavouriteRepository favouritesDao();
}
