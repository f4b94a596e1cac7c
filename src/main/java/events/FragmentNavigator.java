package events;

/**
 * Shows a channel list (a CatsFragment) as the screen's detail pane, under the given title. The
 * activity's navigator, the sports view and a channel list each show it in their own container.
 */
public interface FragmentNavigator {
    void show(CatsFragment fragment, String title);
}
