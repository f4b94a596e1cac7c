package components;

import android.content.Context;

/**
 * A component built on a context.
 */
public final class ContextComponent {
    public final Context context;

    public ContextComponent(Context context) {
        this.context = context;
    }
}
