package app.tv.ui;

/** Stands in for the library item (library not known) that an ItemViewListener is told about. */
public interface ListenerItem {
}
