package ee;

/**
 * The secondary downloader.
 */
public class d_2 {
}
