package app.layout;

import androidx.constraintlayout.widget.ConstraintLayout;

import ui.ViewComponent;

/**
 * Subclasses get a constructor that calls ConstraintLayout with no context or attributes.
 */
public abstract class BaseConstraintLayout extends ConstraintLayout implements ViewComponent {

    public static final int NONE = 0;

    /**
     * Passes a null context and a null attribute set to the parent.
     */
    protected BaseConstraintLayout() {

        super(null, null);
    }
}
