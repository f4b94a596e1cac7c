package ui;

/**
 * Implemented by the app's base layouts; it declares no members.
 */
public interface ViewComponent {
}
