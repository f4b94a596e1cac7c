package app.measurement;

import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Receives the service's answer to one fetch task, as a bundle holding it under "r".
 */
public final class AnswerReceiver {
    private final CountDownLatch answered = new CountDownLatch(1);
    private volatile Bundle answer;

    public void deliver(Bundle bundle) {
        answer = bundle;
        answered.countDown();
    }

    /**
     * Waits up to timeoutMs for the answer; null when none came in time.
     */
    public Bundle awaitAnswer(long timeoutMs) {
        try {
            answered.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return answer;
    }

    public static Object readValue(Bundle bundle, Class type) {
        return bundle == null ? null : type.cast(bundle.get("r"));
    }
}
