package u4;

/** Stands in for a MediaRouter internal (which one is unknown); TaskRunnable case 15 runs a(). */
public interface w_2 {
    void a();
}
