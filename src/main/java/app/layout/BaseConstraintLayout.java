package app.layout;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import ui.ViewComponent;

/**
 * Subclasses get a constructor that calls ConstraintLayout with their context and no attributes.
 */
public abstract class BaseConstraintLayout extends ConstraintLayout implements ViewComponent {

    public static final int NONE = 0;

    /**
     * Passes the context and a null attribute set to the parent.
     */
    protected BaseConstraintLayout(Context context) {

        super(context, null);
    }
}
