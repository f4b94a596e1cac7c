package app.tv.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.fendabex.live.activities.TvActivity;

/**
 * The top bar's search field: its text filters the view on screen (sports, events, a category's
 * channels or the categories list). A non-empty search sets searchState to 1; the next back press
 * turns it into 0, so that sports and categories drop their filter when shown again.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final TvActivity activity;

    public SearchTextWatcher(TvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        TvActivity activity = this.activity;
        String query = s.toString();
        if (!query.isEmpty()) {
            activity.searchState = 1;
        }
        // showSports leaves eventsMode as it was, so sportsMode is asked first.
        if (activity.sportsMode) {
            activity.sportsFragment.search(query);
        } else if (activity.eventsMode) {
            activity.eventsFragment.searchEvents(query);
        } else if (activity.catsOpen) {
            activity.catsFragment.search(query);
        } else {
            activity.categoriesFragment.filter(query);
        }
    }
}
