package layout;

import android.view.View;

/**
 * Gives a list's bounds and its children's edges along one axis.
 */
public interface BoundsCallback {
    int getFreeSpace();

    int getTopOffset(View view);

    View getChildAt(int index);

    int getChildCount();

    int getBottomOffset(View view);
}
