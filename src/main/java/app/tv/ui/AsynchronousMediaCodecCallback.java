package app.tv.ui;

/** Stands in for media3's package-private AsynchronousMediaCodecCallback. */
public abstract class AsynchronousMediaCodecCallback {
    /** The lock. */
    public final Object lock = new Object();
    /** True once shut down. */
    public boolean shutDown;
    /** Flushes not yet completed. */
    public long pendingFlushCount;

    /** Keeps an internal error for the codec's next call. */
    public abstract void setInternalException(IllegalStateException e);

    /** Empties the buffers and formats queued before the flush. */
    public abstract void flushInternal();
}
