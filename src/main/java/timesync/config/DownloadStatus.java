package timesync.config;

/**
 * Download status; NONE is not yet queued.
 */
public enum DownloadStatus {
    NONE
}
