package app.tv.ui;

/** Stands in for a media3 player internal (which one is unknown); TaskRunnable case 17 runs x(). */
public interface PlayerTask {
    void x();
}
