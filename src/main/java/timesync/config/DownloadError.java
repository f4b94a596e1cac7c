package timesync.config;

/**
 * Download error; NONE is no error.
 */
public enum DownloadError {
    NONE
}
