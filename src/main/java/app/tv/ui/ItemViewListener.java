package app.tv.ui;

import android.view.View;

/** Stands in for a library listener (library not known) told of an item, its view, a flag. */
public interface ItemViewListener {
    void b(ListenerItem item, View view, boolean value);
}
