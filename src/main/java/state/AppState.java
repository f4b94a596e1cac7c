package state;

/**
 * A flag the screens read when they resume.
 */
public final class AppState {
    public static boolean flag;

    private AppState() {
    }
}
