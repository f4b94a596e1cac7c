package app.tv.ui;

/** Stands in for a MediaRouter internal (which one is unknown); TaskRunnable case 13 runs m(). */
public interface MediaRouterTask {
    void m();
}
