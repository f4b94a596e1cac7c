/*
 * Drives the countdown label for one host in three modes and hands over to a new timer when the
 * time left crosses a boundary. Mode 0 ticks each minute and shows coarse "Starts in" text. Mode 1
 * ticks each second and shows a minutes:seconds countdown. Mode 2 counts elapsed time upward. On
 * every tick the timer first checks CountdownHelper.isTimerCurrent and cancels itself if stale,
 * then reads the synced server time. When a boundary is crossed, it cancels itself and lets
 * CountdownHelper start the next timer.
 */
package app.countdown;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

import app.ui.CountdownHost;

public final class EventCountdownTimer extends CountDownTimer {
    public final Object mOwner;
    public final CountdownHost mHost;
    public final int mMode; // 0 = an hour or more before start, 1 = less than an hour before start, 2 = elapsed since start
    /**
     * Snapshot of the host's stateId at construction, compared on each callback to tell whether
     * the host has moved on.
     */
    public final int mStateId;
    public final long mTargetTime;

    public EventCountdownTimer(long millisInFuture, CountdownHost host, Object owner, long targetTime, int mode) {
        // Modes 1 and 2 tick every second; mode 0 ticks every minute.
        super(millisInFuture, (mode == 1 || mode == 2) ? 1000L : 60000L);
        this.mMode = mode;
        this.mHost = host;
        this.mOwner = owner;
        this.mTargetTime = targetTime;
        this.mStateId = host.stateId;
    }

    private void clearState() {
    }

    @Override
    public void onFinish() {
        switch (this.mMode) {
            case 0 -> {
                // The mode-0 timer ran for its full delay, so the time left is recomputed and
                // scheduleCountdown picks the next mode. Without a synced time, only the label
                // changes and no new timer is started.
                if (CountdownHelper.isTimerCurrent(this.mHost, this.mStateId, this.mOwner)) {
                    Long syncedTime = CountdownHelper.getServerTimeMillis();
                    if (syncedTime == null) {
                        this.mHost.label.setText("Syncing time...");
                    } else {
                        long now = syncedTime;
                        long diff = this.mTargetTime - now;
                        CountdownHelper.scheduleCountdown(this.mHost, this.mTargetTime, diff, this.mOwner);
                    }
                }
            }
            case 1 -> {
                if (CountdownHelper.isTimerCurrent(this.mHost, this.mStateId, this.mOwner)) {
                    // A mode-1 timer that runs out switches the host to the live state.
                    CountdownHelper.showLiveState(this.mHost, this.mTargetTime, this.mOwner);
                }
            }
            // Mode 2 runs for ten years, so nothing follows its finish.
            default -> {
            }
        }
    }

    @Override
    public void onTick(long tick) {
        switch (this.mMode) {
            case 0 -> {
                if (!CountdownHelper.isTimerCurrent(this.mHost, this.mStateId, this.mOwner)) {
                    cancel();
                    return;
                }
                Long syncedTime = CountdownHelper.getServerTimeMillis();
                if (syncedTime == null) {
                    this.mHost.label.setText("Syncing time...");
                    return;
                }
                long now = syncedTime;
                long diff = this.mTargetTime - now;
                // Example: 90,000,000 ms left gives days 1 and "Starts in 1 day"; 7,200,000 ms
                // gives days 0, hours 2 and "Starts in 2 hours".
                if (diff >= 3600000L) {
                    long target = Math.max(0L, diff);

                    long days = target / 86400000L;
                    long hours = (target / 3600000L) % 24;
                    long minutes = (target / 60000L) % 60;

                    String label = days > 0 ? "Starts in " + days + (days == 1 ? " day" : " days") : (hours > 0 ? "Starts in " + hours + (hours == 1 ? " hour" : " hours") : "Starts in " + minutes + (minutes == 1 ? " minute" : " minutes"));
                    // The text is set only when it differs, so minute ticks that keep the same
                    // label leave the view untouched.
                    if (!label.contentEquals(this.mHost.label.getText())) {
                        this.mHost.label.setText(label);
                    }
                } else {
                    // With under an hour left, this timer stops and scheduleCountdown starts
                    // either mode 1 or the live state.
                    cancel();
                    CountdownHelper.scheduleCountdown(this.mHost, this.mTargetTime, diff, this.mOwner);
                }

            }
            case 1 -> {
                TextView label = this.mHost.label;
                Object owner = this.mOwner;
                if (!CountdownHelper.isTimerCurrent(this.mHost, this.mStateId, owner)) {
                    cancel();
                    return;
                }
                Long syncedTime = CountdownHelper.getServerTimeMillis();
                if (syncedTime == null) {
                    label.setText("Syncing time...");
                    return;
                }
                long now = syncedTime;
                long diff = this.mTargetTime - now;
                // If server time moved back so that an hour or more remains, the host switches
                // straight back to a mode-0 timer.
                if (diff >= 3600000L) {
                    cancel();
                    CountdownHelper.startTimer(this.mHost, owner,
                            new EventCountdownTimer(Math.max(diff, 60000L), this.mHost, owner, this.mTargetTime, 0));
                } else if (diff <= 0) {
                    cancel();
                    CountdownHelper.showLiveState(this.mHost, this.mTargetTime, owner);
                } else {
                    // Example: 125,400 ms left gives 125 seconds, split into 2 minutes and 5
                    // seconds, shown as "Starts in 02:05".
                    long totalSecs = diff / 1000;
                    long mins = totalSecs / 60;
                    long secs = totalSecs % 60;
                    label.setText(String.format(Locale.getDefault(), "Starts in %02d:%02d", new Object[]{Long.valueOf(mins), Long.valueOf(secs)}));
                }

            }
            default -> {
                if (!CountdownHelper.isTimerCurrent(this.mHost, this.mStateId, this.mOwner)) {
                    cancel();
                    return;
                }
                Long syncedTime = CountdownHelper.getServerTimeMillis();
                if (syncedTime == null) {
                    this.mHost.label.setText("Syncing time...");
                    return;
                }
                long now = syncedTime;
                long elapsed = now - this.mTargetTime;
                // A negative elapsed time means the event has not begun by server time, so
                // counting down resumes with the remaining delay.
                if (elapsed < 0) {
                    cancel();
                    CountdownHelper.scheduleCountdown(this.mHost, this.mTargetTime, -elapsed, this.mOwner);
                } else {
                    // Example: 3,725,000 ms elapsed gives 3725 seconds, shown as "01:02:05"; hours
                    // are not capped at 24.
                    long totalSecs = elapsed / 1000;
                    long hours = totalSecs / 3600;
                    long mins = (totalSecs % 3600) / 60;
                    long secs = totalSecs % 60;
                    this.mHost.label.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", new Object[]{Long.valueOf(hours), Long.valueOf(mins), Long.valueOf(secs)}));
                }

            }
        }
    }


}
