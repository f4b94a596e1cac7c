/*
 * Room calls createOpenHelper to build the SQLite helper. Its callback creates the tables on first
 * open and, on every open, stores the database and starts invalidation tracking. The tracker and
 * clearAllTables name the same two tables that onCreate builds. The DAO is made lazily and shared
 * by all callers.
 */
package com.fendabex.live.room.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import favourites.FavouriteRepository;
import favourites.FavouriteRepository_Impl;

/**
 * The implementation Room.databaseBuilder looks up by name ("AppDatabase_Impl"), written by hand
 * in place of the annotation processor's output: it creates the two tables and hands out the DAO.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile lets the unlocked first check in favouritesDao see a fully built DAO.
     */
    private volatile FavouriteRepository dao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 is the schema version and matches version = 1 on AppDatabase.
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // The columns mirror FavChannel's fields; id is filled in by AUTOINCREMENT on
                // insert.
                db.execSQL("CREATE TABLE IF NOT EXISTS `fav_channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `logoUrl` TEXT, `links` TEXT, `playlist` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `fav_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
            }

            @Override
            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Room's base class reads mDatabase, so it must be set before the tracker is
                // initialised on the same database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        };
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // These names must match the created tables, or observers of a table would not be told
        // when it changes.
        return new InvalidationTracker(this, "fav_channels", "fav_events");
    }

    @Override
    public void clearAllTables() {
        // Both deletes run in one transaction, so either both tables are emptied or neither is.
        runInTransaction(() -> {
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `fav_channels`");
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `fav_events`");
        });
    }

    @Override
    public FavouriteRepository favouritesDao() {
        // Double-checked locking: the lock is taken only while the DAO is still null.
        if (dao == null) {
            synchronized (this) {
                if (dao == null) {
                    dao = new FavouriteRepository_Impl(this);
                }
            }
        }
        return dao;
    }
}
