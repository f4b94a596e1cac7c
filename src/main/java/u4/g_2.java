package u4;

/** Stands in for a MediaRouter internal (which one is unknown); TaskRunnable case 14 resets n. */
public final class g_2 {
    public int n;
}
