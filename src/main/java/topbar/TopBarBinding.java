/*
 * Holds the top bar's eight views as plain Objects, so code reading a field must cast it to its
 * widget type first.
 */
package topbar;

/**
 * Views of the TV screen's top bar.
 */
public final class TopBarBinding {
    public final Object catsButton;
    public final Object eventsButton;
    public final Object menuButton;
    public final Object refreshButton;
    public final Object searchButton;
    public final Object searchImage;
    public final Object searchView;
    public final Object sportsButton;

    /**
     * Takes the views in alphabetical order of name; all are Object, so a swapped pair still
     * compiles and fails only when cast.
     */
    public TopBarBinding(Object catsButton, Object eventsButton, Object menuButton, Object refreshButton,
                       Object searchButton, Object searchImage, Object searchView, Object sportsButton) {
        this.catsButton = catsButton;
        this.eventsButton = eventsButton;
        this.menuButton = menuButton;
        this.refreshButton = refreshButton;
        this.searchButton = searchButton;
        this.searchImage = searchImage;
        this.searchView = searchView;
        this.sportsButton = sportsButton;
    }
}
