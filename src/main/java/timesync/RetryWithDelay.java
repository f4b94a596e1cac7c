/*
 * Used as a retryWhen handler: each error becomes a timer whose tick resubscribes the request, so
 * retrying never ends by itself.
 */
package timesync;

import android.util.Log;

import org.reactivestreams.Publisher;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/**
 * Retries a failed time request without end, waiting one delay more after each failure, at most
 * 30 seconds.
 */
public final class RetryWithDelay implements Function<Flowable<Throwable>, Publisher<?>> {
    public final String server;
    public final int delaySeconds;
    private int attempts;

    public RetryWithDelay(String server, int delaySeconds) {
        this.server = server;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public Publisher<?> apply(Flowable<Throwable> errors) {
        return errors.flatMap(error -> {
            // attempts grows across the whole subscription and is never reset; with delaySeconds 4
            // the waits run 4, 8, 12 up to 28, then 30 s from then on.
            long delay = Math.min(30L, (long) ++attempts * delaySeconds);
            Log.w("g", "Retrying " + server + " in " + delay + " s after: " + error);
            return Flowable.timer(delay, TimeUnit.SECONDS);
        });
    }
}
