package favourites;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A favourite team: events whose home or away team has this name are favourite events.
 */
@Entity(tableName = "fav_events")
public class FavouriteEvent {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String name;
}
