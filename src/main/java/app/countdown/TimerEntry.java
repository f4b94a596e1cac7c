/*
 * Pairs a timer's owner with a weak reference to the timer, so this entry alone does not keep the
 * timer alive.
 */
package app.countdown;

import android.os.CountDownTimer;

import java.lang.ref.WeakReference;

public final class TimerEntry {
    public final Object owner;
    public final WeakReference<CountDownTimer> timerRef;

    public TimerEntry(Object owner, CountDownTimer timer) {
        this.owner = owner;
        this.timerRef = new WeakReference<>(timer);
    }
}
