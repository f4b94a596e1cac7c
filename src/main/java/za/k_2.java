package za;

import android.widget.AutoCompleteTextView;

/** Stands in for Material's package-private DropdownMenuEndIconDelegate. */
public abstract class k_2 {
    public AutoCompleteTextView h;
    /** Whether the popup was showing when last read. */
    public boolean m;

    /** Shows the end icon checked or not. */
    public abstract void s(boolean checked);
}
