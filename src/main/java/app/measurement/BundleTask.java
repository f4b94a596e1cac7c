/*
 * Holds a service and the bundle to send it, both fixed at construction and read through public
 * fields.
 */
package app.measurement;

import android.os.Bundle;

/**
 * Sends a bundle to the service.
 */
public final class BundleTask {
    public final MeasurementClient service;
    public final Bundle bundle;

    public BundleTask(MeasurementClient service, Bundle bundle) {
        this.service = service;
        this.bundle = bundle;
    }
}
