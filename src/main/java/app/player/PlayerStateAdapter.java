package app.player;

import app.ui.EventAdapter;

import androidx.recyclerview.widget.GridLayoutManager;

public final class PlayerStateAdapter extends GridLayoutManager.SpanSizeLookup {
    public final EventAdapter player;

    public PlayerStateAdapter(EventAdapter eventAdapter) {
        this.player = eventAdapter;
    }

    /**
     * Returns 3 only when the given state equals player.headerPosition and player.hasHeader() is
     * true; every other case returns 1.
     */
    @Override
    public final int getSpanSize(int playbackState) {
        return (playbackState == player.headerPosition && player.hasHeader()) ? 3 : 1;
    }
}
