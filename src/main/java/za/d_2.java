package za;

/** Stands in for a Material text-field end-icon delegate (package-private; which one is unknown). */
public interface d_2 {
    void s(boolean value);
}
