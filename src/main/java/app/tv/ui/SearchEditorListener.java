package app.tv.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fendabex.live.activities.TvActivity;

public final class SearchEditorListener implements TextView.OnEditorActionListener {
    public final TvActivity activity;

    public SearchEditorListener(TvActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Actions other than IME_ACTION_DONE return false so default handling still
        // runs. Done only hides the keyboard and consumes the event.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(((EditText) activity.topBinding.searchView).getWindowToken(), 0);
        return true;
    }
}
