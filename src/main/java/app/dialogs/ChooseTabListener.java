package app.dialogs;

/**
 * Receives the tab picked in a ChooseTabDialog.
 */
public interface ChooseTabListener {
    void selectTab(int position);
}
