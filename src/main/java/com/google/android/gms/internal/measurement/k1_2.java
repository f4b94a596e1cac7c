package com.google.android.gms.internal.measurement;

import java.util.List;
import java.util.Map;

/**
 * The measurement service: c takes a task to carry out, the other methods answer at once. d counts
 * the ids made locally when the service gave none.
 */
public abstract class k1_2 {
    public int d;

    public abstract void c(Object task);

    public abstract List f(String first, String second);

    public abstract int b(String name);

    public abstract Map a(String first, String second, boolean flag);
}
