package app.tv.ui;

/** Stands in for a Material text-field end-icon delegate (package-private; which one is unknown). */
public interface EndIconDelegate {
    void s(boolean value);
}
