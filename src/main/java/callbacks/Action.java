package callbacks;

/**
 * Leaves a screen for the main screen.
 */
public interface Action {
    void goToMainAndFinish();
}
