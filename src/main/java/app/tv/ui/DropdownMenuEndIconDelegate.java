package app.tv.ui;

import android.widget.AutoCompleteTextView;

/** Stands in for Material's package-private DropdownMenuEndIconDelegate. */
public abstract class DropdownMenuEndIconDelegate {
    public AutoCompleteTextView autoCompleteTextView;
    /** Whether the popup was showing when last read. */
    public boolean popupShowing;

    /** Shows the end icon checked or not. */
    public abstract void setEndIconChecked(boolean checked);
}
