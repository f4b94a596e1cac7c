package com.fendabex.live;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.player.HeaderSpanSizeLookup;

import app.ui.EventAdapter;

/**
 * Grid layout manager that moves focus one item at a time horizontally and spanCount items down.
 */
public class CustomLayoutManager extends GridLayoutManager {
    public CustomLayoutManager(EventAdapter adapter) {
        super(adapter.context, 3);
        setSpanSizeLookup(new HeaderSpanSizeLookup(adapter));
    }

    // Moves focus by one item on left/right and by spanCount items on down; other directions fall back to the default search.
    @Override
    public final View onInterceptFocusSearch(View view, int direction) {
        int position;
        try {
            position = getPosition(view);
            int count = getItemCount();
            int dest = -1;
            boolean valid = true;
            if (direction == View.FOCUS_RIGHT) {
                dest = position + 1;
            } else if (direction == View.FOCUS_LEFT) {
                dest = position - 1;
            } else if (direction == View.FOCUS_DOWN) {
                dest = position + getSpanCount();
            } else valid = false;
            // Any other direction, or a destination outside 0 to count - 1, returns null so the
            // default focus search runs.
            if (valid && (position >= 0 && dest >= 0 && dest < count)) {
                scrollToPosition(dest);
                View v = findViewByPosition(dest);
                // If no view comes back for dest, focus stays on the current view.
                return v != null ? v : view;
            }
        }catch (Exception e) { e.printStackTrace();}
        // An exception from the position lookup also ends here.
        return null;
    }

    public CustomLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
