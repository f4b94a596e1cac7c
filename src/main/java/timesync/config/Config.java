/*
 * Holds process-wide default settings as static constants: network types, a priority, empty error
 * and status values, ascending sort, an enqueue update policy, one shared instance of each of the
 * two downloader classes, and a logger tagged "fetch2".
 */
package timesync.config;

public abstract class Config {
    public static final DownloadLogger defaultLogger;

	public static final NetworkType networkType = NetworkType.ALL;

	public static final NetworkType globalNetworkType = NetworkType.GLOBAL_OFF;

	public static final Priority priority = Priority.NORMAL;

	public static final DownloadError error = DownloadError.NONE;

	public static final DownloadStatus status = DownloadStatus.NONE;

    public static final PrioritySort sortOrder = PrioritySort.ASC;

    public static final EnqueueAction updatePolicy = EnqueueAction.UPDATE_ACCORDINGLY;

	/**
	 * Created once at class load and shared by every reader of this field.
	 */
	public static final DefaultDownloader defaultDownloader = new DefaultDownloader();

	public static final SecondaryDownloader secondaryDownloader = new SecondaryDownloader();

    static {
        // defaultLogger is built in the static block because its field tag is set after construction.
        DownloadLogger logger = new DownloadLogger();
        logger.tag = "fetch2";
        defaultLogger = logger;
    }
}
