package app.tv.ui;

/** Stands in for a MediaRouter internal (which one is unknown); TaskRunnable case 15 runs a(). */
public interface MediaRouterAction {
    void a();
}
