package fg;

/** Stands in for a library task (its library is not known) whose a() TaskRunnable case 3 runs. */
public interface a_2 {
    void a();
}
