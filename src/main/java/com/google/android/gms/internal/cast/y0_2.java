package com.google.android.gms.internal.cast;

import android.os.Bundle;

import java.util.HashMap;

import binder.RemoteCallbackStub;

/**
 * i makes a new callback for one service call; g keeps a bundle the service sent, by key.
 */
public final class y0_2 {
    public static final HashMap<String, Bundle> bundles = new HashMap<>();

    public static RemoteCallbackStub i() {
        return new RemoteCallbackStub();
    }

    public static void g(String key, Bundle bundle) {
        bundles.put(key, bundle);
    }
}
