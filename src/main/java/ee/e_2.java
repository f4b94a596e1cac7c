package ee;

/**
 * The default downloader.
 */
public class e_2 {
}
