package app.tv.ui;

/** Stands in for a library task (its library is not known) whose a() TaskRunnable case 3 runs. */
public interface LibraryTask {
    void a();
}
