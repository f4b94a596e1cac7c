package menu;

import android.os.Handler;

import java.util.ArrayList;

/**
 * A cascade of menus; shownMenus is in the order they opened.
 */
public final class CascadingPopup {
    public final Handler handler;
    public final ArrayList shownMenus = new ArrayList();

    public CascadingPopup(Handler handler) {
        this.handler = handler;
    }
}
