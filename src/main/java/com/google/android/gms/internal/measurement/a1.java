package com.google.android.gms.internal.measurement;

/**
 * Sends a name to the service; kind tells the two such calls apart.
 */
public final class a1 {
    public final k1_2 service;
    public final String name;
    public final int kind;

    public a1(k1_2 service, String name, int kind) {
        this.service = service;
        this.name = name;
        this.kind = kind;
    }
}
