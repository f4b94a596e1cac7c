/*
 * Tracks one countdown timer per host and decides which EventCountdownTimer mode to run from the
 * time left until an event. scheduleCountdown picks a mode. startTimer records a host-to-owner
 * entry in activeTimers and then starts the timer. Each running timer calls isTimerCurrent to
 * learn whether it has been replaced or its host has changed state. Current time comes from
 * TimeSyncService rather than the device clock.
 */
package app.countdown;

import android.os.CountDownTimer;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import timesync.TimeSyncService;
import app.ui.CountdownHost;

public abstract class CountdownHelper {
    /**
     * Ten years, or 315,360,000,000 ms, used as an effectively endless duration for the mode-2
     * timer.
     */
    public static final long FAR_FUTURE_MILLIS = TimeUnit.DAYS.toMillis(3650);
    /**
     * Keys are hosts held weakly and values are TimerEntry objects; every access here synchronizes
     * on the map itself.
     */
    public static final WeakHashMap activeTimers = new WeakHashMap();

  public static boolean isTimerCurrent(CountdownHost countdownHost, int generation, Object scope) {
    // A timer is stale once the host's stateId differs from the one captured when the timer was
    // built, even if the timer is still registered.
    if (countdownHost.stateId != generation) return false;
    synchronized (activeTimers) {
      TimerEntry e = (TimerEntry) activeTimers.get(countdownHost);
      return e != null && e.owner == scope;
    }
  }

  public static void cancelTimer(CountdownHost countdownHost) {
    TimerEntry e;
    synchronized (activeTimers) {
      e = (TimerEntry) activeTimers.remove(countdownHost);
    }
    // The entry is removed under the lock but cancelled outside it; the weakly held timer may
    // already have been collected, giving null.
    if (e != null) {
      CountDownTimer t = e.timerRef.get();
      if (t != null) t.cancel();
    }
  }

  public static long parseEventMillis(String date, String time) throws ParseException {
    if (date == null || time == null) throw new ParseException("Event date or time is null", 0);
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
    sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
    // Non-lenient parsing rejects out-of-range fields, such as a day of 32, instead of rolling
    // them over, and both strings are read as GMT.
    sdf.setLenient(false);
    Date m = sdf.parse(date.trim() + " " + time.trim());
    if (m == null) throw new ParseException("Invalid event date or time", 0);
    return m.getTime();
  }

  public static CountDownTimer startTimer(CountdownHost host, Object owner, CountDownTimer timer) {
    synchronized (activeTimers) {
      // Putting a new entry replaces any earlier one for the same host without cancelling that
      // earlier timer.
      activeTimers.put(host, new TimerEntry(owner, timer));
    }
    return timer.start();
  }

  public static Long getServerTimeMillis() {
    // Null tells callers that no synced time is available yet, and timers then show "Syncing
    // time..." instead of a countdown.
    if (!TimeSyncService.isInitialized()) return null;
    return TimeSyncService.now().getTime();
  }

  public static CountDownTimer scheduleCountdown(
      CountdownHost host, long eventMillis, long delayMs, Object owner) {
    // Example: 5,400,000 ms left picks mode 0 with minute ticks, 30,000 ms picks mode 1 with
    // one-second ticks, and zero or less shows the live state.
    if (delayMs <= 0) {
      return showLiveState(host, eventMillis, owner);
    }
    if (delayMs >= 3600000L) {
      return startTimer(host, owner,
          new EventCountdownTimer(Math.max(delayMs, 60000L), host, owner, eventMillis, 0));
    }
    if (delayMs <= 0) {
      return showLiveState(host, eventMillis, owner);
    }
    return startTimer(host, owner,
        new EventCountdownTimer(Math.max(delayMs, 1000L), host, owner, eventMillis, 1));
  }

  /**
   * This hides the date and time views and shows the animation. It then starts a
   * ten-year mode-2 timer that counts up from eventMillis.
   */
  public static CountDownTimer showLiveState(CountdownHost host, long eventMillis, Object owner) {
    LottieAnimationView anim = host.animation;
    if (host.date != null) host.date.setVisibility(View.GONE);
    if (host.time != null) host.time.setVisibility(View.GONE);
    if (anim != null) {
      anim.setVisibility(View.VISIBLE);
      if (!anim.isAnimating()) anim.playAnimation();
    }
    return startTimer(host, owner,
        new EventCountdownTimer(FAR_FUTURE_MILLIS, host, owner, eventMillis, 2));
  }
}
