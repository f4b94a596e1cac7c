package app.measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;
import java.util.Random;

import analytics.AnalyticsBridge;

/**
 * Adapts MeasurementClient to AnalyticsBridge. Send methods hand a task to service.execute. Fetch methods put a fresh
 * receiver in a fetch task and read it back through awaitAnswer and readValue as Long or String. Query methods call
 * the service directly.
 */
public final class MeasurementService implements AnalyticsBridge {
    public final MeasurementClient service;

    public MeasurementService(MeasurementClient service) {
        this.service = service;
    }

    @Override // analytics.AnalyticsBridge
    public final long generateId() {
        AnswerReceiver receiver = new AnswerReceiver();
        // Each fetch method passes its own integer, 0 to 4, to FetchTask along with the receiver.
        this.service.execute(new FetchTask(this.service, receiver, 2));
        // A null here, not an exception, is what leads to the local fallback below.
        Long result = (Long) AnswerReceiver.readValue(receiver.awaitAnswer(500L), Long.class);
        if (result != null) {
            return result.longValue();
        }
        // No answer in time: derive a local value from a time-seeded random and the service counter
        // The seed mixes nanoTime with wall-clock millis.
        long nextLong = new Random(System.nanoTime() ^ System.currentTimeMillis()).nextLong();
        // The counter is incremented before it is added, so repeated fallbacks add 1, 2, 3 and so
        // on; the long sum wraps on overflow.
        return nextLong + ++this.service.localIdCount;
    }

    @Override // analytics.AnalyticsBridge
    public final void sendFirstBundle(String first, String second, Bundle bundle) {
        // Same as sendSecondBundle except for the trailing 0 passed to NamedBundleTask.
        this.service.execute(new NamedBundleTask(this.service, first, second, bundle, 0));
    }

    @Override // analytics.AnalyticsBridge
    public final String fetchFourthValue() {
        AnswerReceiver receiver = new AnswerReceiver();
        this.service.execute(new FetchTask(this.service, receiver, 3));
        return (String) AnswerReceiver.readValue(receiver.awaitAnswer(500L), String.class);
    }

    @Override // analytics.AnalyticsBridge
    public final String fetchFifthValue() {
        AnswerReceiver receiver = new AnswerReceiver();
        this.service.execute(new FetchTask(this.service, receiver, 4));
        return (String) AnswerReceiver.readValue(receiver.awaitAnswer(500L), String.class);
    }

    @Override // analytics.AnalyticsBridge
    public final List queryList(String first, String second) {
        return this.service.queryList(first, second);
    }

    @Override // analytics.AnalyticsBridge
    public final void sendBundle(Bundle bundle) {
        this.service.execute(new BundleTask(this.service, bundle));
    }

    @Override // analytics.AnalyticsBridge
    public final int queryInt(String name) {
        return this.service.queryInt(name);
    }

    @Override // analytics.AnalyticsBridge
    public final String fetchSecondValue() {
        AnswerReceiver receiver = new AnswerReceiver();
        this.service.execute(new FetchTask(this.service, receiver, 1));
        // Passes 50 to awaitAnswer where every other fetch passes 500.
        return (String) AnswerReceiver.readValue(receiver.awaitAnswer(50L), String.class);
    }

    @Override // analytics.AnalyticsBridge
    public final void sendSecondName(String name) {
        // Differs from sendFirstName only in the trailing 1 given to NameTask.
        this.service.execute(new NameTask(this.service, name, 1));
    }

    @Override // analytics.AnalyticsBridge
    public final String fetchFirstValue() {
        AnswerReceiver receiver = new AnswerReceiver();
        this.service.execute(new FetchTask(this.service, receiver, 0));
        return (String) AnswerReceiver.readValue(receiver.awaitAnswer(500L), String.class);
    }

    @Override // analytics.AnalyticsBridge
    public final void sendSecondBundle(String first, String second, Bundle bundle) {
        this.service.execute(new NamedBundleTask(this.service, first, second, bundle, 1));
    }

    @Override // analytics.AnalyticsBridge
    public final Map queryMap(String first, String second, boolean flag) {
        return this.service.queryMap(first, second, flag);
    }

    @Override // analytics.AnalyticsBridge
    public final void sendFirstName(String name) {
        this.service.execute(new NameTask(this.service, name, 0));
    }
}
