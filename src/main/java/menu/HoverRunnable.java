package menu;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Runs after a hover: closes the menu shown after the hovered one, then opens the item's submenu.
 */
public final class HoverRunnable implements Runnable {
    public final Object listener;
    public final ShownMenu next;
    public final MenuItem item;
    public final MenuBuilder menu;
    public final int flags;

    public HoverRunnable(Object listener, ShownMenu next, MenuItem item, MenuBuilder menu, int flags) {
        this.listener = listener;
        this.next = next;
        this.item = item;
        this.menu = menu;
        this.flags = flags;
    }

    @Override
    public void run() {
        if (next != null) {
            next.menu.close(false);
        }
        if (item.isEnabled() && item.hasSubMenu()) {
            menu.performItemAction(item, flags);
        }
    }
}
