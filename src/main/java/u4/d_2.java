package u4;

/** Stands in for a MediaRouter internal (which one is unknown); TaskRunnable case 13 runs m(). */
public interface d_2 {
    void m();
}
