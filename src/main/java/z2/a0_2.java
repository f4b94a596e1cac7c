package z2;

/**
 * Position parameters carry the Us suffix; keep values in one unit across these calls.
 */
public interface a0_2 extends d1_2 {
    long c(long positionUs, l2.h1_2 seekParameters);

    void i();

    void m(boolean toKeyframe, long positionUs);

    long n();

    void o(z_2 callback, long positionUs);

    k1_2 q();

    void v();

    long w(
        c3.s_2[] selections,
        boolean[] mayRetainStreamFlags,
        b1_2[] streams,
        boolean[] streamResetFlags,
        long positionUs);

    long x(long positionUs);
}
