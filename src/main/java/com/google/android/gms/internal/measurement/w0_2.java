package com.google.android.gms.internal.measurement;

import android.os.Bundle;

/**
 * Sends a bundle to the service.
 */
public final class w0_2 {
    public final k1_2 service;
    public final Bundle bundle;

    public w0_2(k1_2 service, Bundle bundle) {
        this.service = service;
        this.bundle = bundle;
    }
}
