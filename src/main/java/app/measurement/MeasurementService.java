package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.a1;
import com.google.android.gms.internal.measurement.c1;
import com.google.android.gms.internal.measurement.g0_2;
import com.google.android.gms.internal.measurement.k1_2;
import com.google.android.gms.internal.measurement.w0_2;
import com.google.android.gms.internal.measurement.x0_2;

import java.util.List;
import java.util.Map;
import java.util.Random;

import analytics.AnalyticsBridge;

/**
 * Adapts k1_2 to AnalyticsBridge. Send methods hand a task to service.c. Fetch methods put a g0_2
 * receiver in a c1 task and read it back through q and b0 as Long or String. Query methods call
 * the service directly.
 */
public final class MeasurementService implements AnalyticsBridge {
    public final k1_2 service;

    public MeasurementService(k1_2 service) {
        this.service = service;
    }

    @Override // analytics.AnalyticsBridge
    public final long generateId() {
        g0_2 receiver = new g0_2();
        // Each fetch method passes its own integer, 0 to 4, to c1 along with the receiver.
        this.service.c(new c1(this.service, receiver, 2));
        // A null here, not an exception, is what leads to the local fallback below.
        Long result = (Long) g0_2.b0(receiver.q(500L), Long.class);
        if (result != null) {
            return result.longValue();
        }
        // No answer in time: derive a local value from a time-seeded random and the service counter
        k1_2 service = this.service;
        // The seed mixes nanoTime with wall-clock millis.
        long nextLong = new Random(System.nanoTime() ^ System.currentTimeMillis()).nextLong();
        // The counter is incremented before it is added, so repeated fallbacks add 1, 2, 3 and so
        // on; the long sum wraps on overflow.
        return nextLong + ++service.d;
    }

    @Override // analytics.AnalyticsBridge
    public final void sendFirstBundle(String first, String second, Bundle bundle) {
        // Same as sendSecondBundle except for the trailing 0 passed to x0_2.
        this.service.c(new x0_2(this.service, first, second, bundle, 0));
    }

    @Override // analytics.AnalyticsBridge
    public final String fetchFourthValue() {
        g0_2 receiver = new g0_2();
        this.service.c(new c1(this.service, receiver, 3));
        return (String) g0_2.b0(receiver.q(500L), String.class);
    }

    @Override // analytics.AnalyticsBridge
    public final String fetchFifthValue() {
        g0_2 receiver = new g0_2();
        this.service.c(new c1(this.service, receiver, 4));
        return (String) g0_2.b0(receiver.q(500L), String.class);
    }

    @Override // analytics.AnalyticsBridge
    public final List queryList(String first, String second) {
        return this.service.f(first, second);
    }

    @Override // analytics.AnalyticsBridge
    public final void sendBundle(Bundle bundle) {
        this.service.c(new w0_2(this.service, bundle));
    }

    @Override // analytics.AnalyticsBridge
    public final int queryInt(String name) {
        return this.service.b(name);
    }

    @Override // analytics.AnalyticsBridge
    public final String fetchSecondValue() {
        g0_2 receiver = new g0_2();
        this.service.c(new c1(this.service, receiver, 1));
        // Passes 50 to q where every other fetch passes 500.
        return (String) g0_2.b0(receiver.q(50L), String.class);
    }

    @Override // analytics.AnalyticsBridge
    public final void sendSecondName(String name) {
        // Differs from sendFirstName only in the trailing 1 given to a1.
        this.service.c(new a1(this.service, name, 1));
    }

    @Override // analytics.AnalyticsBridge
    public final String fetchFirstValue() {
        g0_2 receiver = new g0_2();
        this.service.c(new c1(this.service, receiver, 0));
        return (String) g0_2.b0(receiver.q(500L), String.class);
    }

    @Override // analytics.AnalyticsBridge
    public final void sendSecondBundle(String first, String second, Bundle bundle) {
        this.service.c(new x0_2(this.service, first, second, bundle, 1));
    }

    @Override // analytics.AnalyticsBridge
    public final Map queryMap(String first, String second, boolean flag) {
        return this.service.a(first, second, flag);
    }

    @Override // analytics.AnalyticsBridge
    public final void sendFirstName(String name) {
        this.service.c(new a1(this.service, name, 0));
    }
}
