package common;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A favourite channel. playlist holds the label of the playlist it came from; null or empty marks
 * a custom channel. links is the channel's links JSON.
 */
@Entity(tableName = "fav_channels")
public class FavChannel {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String name;
    public String logoUrl;
    public String links;
    public String playlist;
}
