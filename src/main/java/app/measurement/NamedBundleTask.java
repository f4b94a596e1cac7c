package app.measurement;

import android.os.Bundle;

/**
 * Sends two names and a bundle to the service; kind tells the two such calls apart.
 */
public final class NamedBundleTask {
    public final MeasurementClient service;
    public final String first;
    public final String second;
    public final Bundle bundle;
    public final int kind;

    public NamedBundleTask(MeasurementClient service, String first, String second, Bundle bundle, int kind) {
        this.service = service;
        this.first = first;
        this.second = second;
        this.bundle = bundle;
        this.kind = kind;
    }
}
