package bindings;

import android.view.View;

/**
 * Views of a screen layout, held in the order the screen passes them.
 */
public final class ActivityTvBinding {
    public final View root;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ActivityTvBinding(View root, Object first, Object second, Object third, Object fourth) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
