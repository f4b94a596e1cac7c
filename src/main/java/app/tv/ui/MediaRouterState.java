package app.tv.ui;

/** Stands in for a MediaRouter internal (which one is unknown); TaskRunnable case 14 resets n. */
public final class MediaRouterState {
    public int n;
}
