package com.google.android.gms.internal.measurement;

/**
 * Asks the service for the value numbered kind; the answer goes to receiver.
 */
public final class c1 {
    public final k1_2 service;
    public final g0_2 receiver;
    public final int kind;

    public c1(k1_2 service, g0_2 receiver, int kind) {
        this.service = service;
        this.receiver = receiver;
        this.kind = kind;
    }
}
