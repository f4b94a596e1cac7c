package events;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the list screens that the top bar switches between. Subclasses build their view in the
 * two-argument onCreateView and finish it in the no-argument onViewCreated.
 */
public abstract class BaseFragment extends Fragment {
    public boolean viewCreated;
    public boolean showsChannels;
    public boolean showsEvents;

    /**
     * Loads the screen's data again.
     */
    public abstract void refresh();

    /**
     * Lays the list out with this many columns; screens without a grid ignore it.
     */
    public void setSpanCount(int spanCount) {
    }

    /**
     * True from 600dp of width, where lists show as grids.
     */
    public final boolean isWideScreen() {
        return getResources().getConfiguration().screenWidthDp >= 600;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void onViewCreated() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated();
    }
}
