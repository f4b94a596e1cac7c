package timesync.config;

/**
 * The download settings' logger; tag is the log tag.
 */
public class DownloadLogger {
    public String tag;
}
