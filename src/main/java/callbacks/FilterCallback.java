package callbacks;

import com.fendabex.live.activities.PlaylistActivity;

/**
 * Ties the playlist list to its screen: a row tap reaches the activity through it.
 */
public final class FilterCallback {
    public final int kind;
    public final PlaylistActivity activity;

    public FilterCallback(int kind, PlaylistActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }
}
