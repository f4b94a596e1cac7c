package versioning;

import android.os.Bundle;

import java.util.HashMap;

import binder.RemoteCallbackStub;

/**
 * newCallback makes a new callback for one service call; keepBundle keeps a bundle the service
 * sent, by key.
 */
public final class CastCalls {
    public static final HashMap<String, Bundle> bundles = new HashMap<>();

    public static RemoteCallbackStub newCallback() {
        return new RemoteCallbackStub();
    }

    public static void keepBundle(String key, Bundle bundle) {
        bundles.put(key, bundle);
    }
}
