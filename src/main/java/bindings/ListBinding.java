package bindings;

import android.view.View;

/**
 * A layout root (x), the view beside the list (y) and the list (z).
 */
public final class ListBinding {
    public final View x;
    public final View y;
    public final View z;

    public ListBinding(View x, View y, View z, int tag) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
