package util;

/** Stands in for a library's posted item task (library not known): listener, item, view. */
public final class ViewTask {
    public Object listener;
    public Object item;
    public Object view;
}
