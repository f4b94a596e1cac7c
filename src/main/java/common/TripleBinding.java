package common;

import android.view.View;

/**
 * Three views of a layout, in the order the fragment passes them.
 */
public final class TripleBinding {
    public final View root;
    public final Object first;
    public final Object second;
    public final Object third;

    public TripleBinding(View root, Object first, Object second, Object third) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The form whose first view is the layout root.
     */
    public TripleBinding(Object first, Object second, Object third, int tag) {
        this((View) first, first, second, third);
    }
}
