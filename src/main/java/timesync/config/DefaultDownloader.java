package timesync.config;

/**
 * The default downloader.
 */
public class DefaultDownloader {
}
