package app.player;

import app.ui.EventAdapter;

import b2.v_2;

public final class PlayerStateAdapter extends v_2 {
    public final EventAdapter player;

    public PlayerStateAdapter(EventAdapter eventAdapter) {
        this.player = eventAdapter;
    }

    /**
     * Returns 3 only when the given state equals player.headerPosition and player.hasHeader() is
     * true; every other case returns 1.
     */
    @Override
    public final int J0(int playbackState) {
        return (playbackState == player.headerPosition && player.hasHeader()) ? 3 : 1;
    }
}
