package views;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds a view by id below a layout root, as generated view bindings do.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * Searches each child's subtree in order and returns the first view with the id, or null. The
     * root itself is never matched, and a root that is not a ViewGroup has nothing to search.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }
}
