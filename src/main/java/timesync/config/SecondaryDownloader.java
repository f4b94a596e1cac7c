package timesync.config;

/**
 * The secondary downloader.
 */
public class SecondaryDownloader {
}
