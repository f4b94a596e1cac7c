/*
 * Declares the Room queries for the fav_channels and fav_events tables: a whole-table observable
 * read of each, a single-row lookup for each, and an insert and a delete for each.
 */
package favourites;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import common.FavChannel;

import java.util.List;

/**
 * Reads and writes the favourites. The LiveData queries follow their table; the others must run
 * off the main thread.
 */
@Dao
public interface FavouriteRepository {
    @Query("SELECT * FROM fav_channels")
    LiveData<List<FavChannel>> getFavChannels();

    @Query("SELECT * FROM fav_events")
    LiveData<List<FavouriteEvent>> getFavEvents();

    @Query("SELECT * FROM fav_channels WHERE name = :name LIMIT 1")
    FavChannel findChannel(String name);

    /**
     * Matches a saved team named on either side of a fixture; when both teams are saved, LIMIT 1
     * returns only one of them, with no ORDER BY to choose which.
     */
    @Query("SELECT * FROM fav_events WHERE name IN (:homeTeam, :awayTeam) LIMIT 1")
    FavouriteEvent findEvent(String homeTeam, String awayTeam);

    @Insert
    void insertChannel(FavChannel channel);

    /**
     * Removes every row with that name, so duplicates saved under one name all go at once.
     */
    @Query("DELETE FROM fav_channels WHERE name = :name")
    void deleteChannel(String name);

    @Insert
    void insertEvent(FavouriteEvent event);

    @Delete
    void deleteEvent(FavouriteEvent event);
}
