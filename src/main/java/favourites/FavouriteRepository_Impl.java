/*
 * Implements the favourites DAO over a RoomDatabase. Reads go through two private mappers that
 * turn cursor rows into entity objects, and every write goes through one helper that binds
 * arguments by position and runs a single statement. The two live reads register their table with
 * the invalidation tracker, which reruns the mapping query after that table changes.
 */
package favourites;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import common.FavChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * The DAO as Room's annotation processor would write it: each query reads its rows from a cursor,
 * each write runs in a transaction so that the live queries see it.
 */
public final class FavouriteRepository_Impl implements FavouriteRepository {
    private final RoomDatabase db;

    public FavouriteRepository_Impl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public LiveData<List<FavChannel>> getFavChannels() {
        // The false flag runs the query outside a transaction; the lambda repeats the full read
        // each time the tracker reports fav_channels changed.
        return db.getInvalidationTracker().createLiveData(new String[]{"fav_channels"}, false,
                () -> channels("SELECT * FROM fav_channels"));
    }

    @Override
    public LiveData<List<FavouriteEvent>> getFavEvents() {
        return db.getInvalidationTracker().createLiveData(new String[]{"fav_events"}, false,
                () -> events("SELECT * FROM fav_events"));
    }

    @Override
    public FavChannel findChannel(String name) {
        List<FavChannel> rows = channels("SELECT * FROM fav_channels WHERE name = ? LIMIT 1", name);
        // An empty result maps to null, so absence can be tested without catching anything.
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public FavouriteEvent findEvent(String homeTeam, String awayTeam) {
        // The two team names fill the two IN placeholders in order, home first.
        List<FavouriteEvent> rows = events("SELECT * FROM fav_events WHERE name IN (?, ?) LIMIT 1", homeTeam, awayTeam);
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public void insertChannel(FavChannel channel) {
        // The id column is left out so SQLite assigns it; columns and arguments line up by
        // position, name to the first placeholder.
        write("INSERT INTO fav_channels (name, logoUrl, links, playlist) VALUES (?, ?, ?, ?)",
                channel.name, channel.logoUrl, channel.links, channel.playlist);
    }

    @Override
    public void deleteChannel(String name) {
        write("DELETE FROM fav_channels WHERE name = ?", name);
    }

    @Override
    public void insertEvent(FavouriteEvent event) {
        write("INSERT INTO fav_events (name) VALUES (?)", event.name);
    }

    @Override
    public void deleteEvent(FavouriteEvent event) {
        // Matches by id alone and ignores the name, so the event must carry the id read from the
        // table.
        write("DELETE FROM fav_events WHERE id = ?", event.id);
    }

    private List<FavChannel> channels(String sql, Object... args) {
        List<FavChannel> rows = new ArrayList<>();
        // try-with-resources closes the cursor even when a column lookup throws partway through
        // the rows.
        try (Cursor cursor = db.query(sql, args)) {
            while (cursor.moveToNext()) {
                FavChannel row = new FavChannel();
                // Column indexes are looked up again for each row; a column absent from the result
                // throws IllegalArgumentException.
                row.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                row.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                row.logoUrl = cursor.getString(cursor.getColumnIndexOrThrow("logoUrl"));
                row.links = cursor.getString(cursor.getColumnIndexOrThrow("links"));
                row.playlist = cursor.getString(cursor.getColumnIndexOrThrow("playlist"));
                rows.add(row);
            }
        }
        return rows;
    }

    private List<FavouriteEvent> events(String sql, Object... args) {
        List<FavouriteEvent> rows = new ArrayList<>();
        try (Cursor cursor = db.query(sql, args)) {
            while (cursor.moveToNext()) {
                FavouriteEvent row = new FavouriteEvent();
                row.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                row.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                rows.add(row);
            }
        }
        return rows;
    }

    private void write(String sql, Object... args) {
        // The transaction commits the statement as one unit and, when it ends, lets the
        // invalidation tracker notify the live reads of that table.
        db.runInTransaction(() -> {
            SupportSQLiteStatement statement = db.compileStatement(sql);
            // SQLite parameters are 1-based, hence i + 1: for deleteEvent with id 7 the single
            // argument binds as a long at index 1.
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                // Arguments are expected to be null, Integer or String; null binds as SQL NULL,
                // Integer as a long, and anything else is cast to String.
                if (arg == null) {
                    statement.bindNull(i + 1);
                } else if (arg instanceof Integer) {
                    statement.bindLong(i + 1, (Integer) arg);
                } else {
                    statement.bindString(i + 1, (String) arg);
                }
            }
            // One call serves inserts and deletes alike; the affected-row count it returns is
            // discarded.
            statement.executeUpdateDelete();
        });
    }
}
