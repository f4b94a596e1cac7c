package oa;

import android.view.View;

/** Stands in for a library listener (library not known) told of an item, its view, a flag. */
public interface c_2 {
    void b(b_2 item, View view, boolean value);
}
