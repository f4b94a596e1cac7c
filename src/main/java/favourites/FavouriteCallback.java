package favourites;

/**
 * Told, on the thread that wrote it, that a favourite was added or deleted.
 */
public interface FavouriteCallback {
    void onDone(String message);
}
