package app.player;

import app.ui.EventAdapter;

import androidx.recyclerview.widget.GridLayoutManager;

public final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final EventAdapter adapter;

    public HeaderSpanSizeLookup(EventAdapter eventAdapter) {
        this.adapter = eventAdapter;
    }

    /**
     * Returns 3 only when the given position equals adapter.headerPosition and adapter.hasHeader() is
     * true; every other case returns 1.
     */
    @Override
    public final int getSpanSize(int position) {
        return (position == adapter.headerPosition && adapter.hasHeader()) ? 3 : 1;
    }
}
