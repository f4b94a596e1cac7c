/*
 * Click listener whose onClick does nothing with the clicked view.
 */
package events;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
