package u2;

/** Stands in for media3's package-private AsynchronousMediaCodecCallback. */
public abstract class g_2 {
    /** The lock. */
    public final Object a = new Object();
    /** True once shut down. */
    public boolean m;
    /** Flushes not yet completed. */
    public long l;

    /** Keeps an internal error for the codec's next call. */
    public abstract void c(IllegalStateException e);

    /** Empties the buffers and formats queued before the flush. */
    public abstract void a();
}
