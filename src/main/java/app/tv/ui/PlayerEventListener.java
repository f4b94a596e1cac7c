package app.tv.ui;

import android.util.SparseBooleanArray;
import android.view.View;

import b2.e2_2;
import b2.e_2;
import b2.f2_2;
import b2.g2_2;
import b2.k0_2;
import b2.k2_2;
import b2.m_2;
import b2.n0_2;
import b2.p0_2;
import b2.t0_2;
import b2.u0_2;
import b2.w0_2;
import b2.x0_2;
import b2.y0_2;
import b2.z0_2;
import b2.z1;

import com.fendabex.live.activities.PlayerActivity;

import c3.k_2;
import c3.l_2;
import c3.q_2;

import d2.c_2;

import eb.a_2;

import java.util.List;

/**
 * Player event listener: buffering indicator, error retries and the initial audio track choice.
 */
public final class PlayerEventListener implements y0_2 {

    public final PlayerActivity activity;
    public final q_2 trackSelector;
    /**
     * A 1-based position, held as a string, counted across the tracks of every type-1 group in
     * order. A value that is not a number, or is below 1, keeps the default choice.
     */
    public final String trackIndex;
    /**
     * Once this is true, later N calls change nothing.
     */
    public boolean trackSelected;

    public PlayerEventListener(
            PlayerActivity activity,
            q_2 trackSelector,
            String trackIndex) {
        this.activity = activity;
        this.trackSelector = trackSelector;
        this.trackIndex = trackIndex;
        this.trackSelected = false;
    }

    // ==================== Playback State ====================
    @Override
    public void z(int playbackState) {
        // Ready: reset the retry state
        if (playbackState == 3) {
            // Reaching state 3 resets the retry budget, so every spell of playback that reaches
            // ready gets three fresh retries.
            activity.retryCount = 0;
            activity.retryBlocked = false;
        }

        // Show/hide buffering indicator
        if (activity.binding != null) {
            // Only state 2 shows the progress bar; every other state hides it.
            activity.binding.progressBar.setVisibility(
                (playbackState == 2) ? View.VISIBLE : View.GONE
            );
        }
    }

    @Override
    public void m(int positionDiscontinuityReason) {}

    // ==================== Error Handling ====================
    @Override
    public void n(t0_2 error) {
        // Without a binding the error is ignored completely, including any retry.
        if (activity.binding == null) {
            return;
        }

        switch (error.w) {
            // Code 1002 restarts every time, with no limit, and does not touch retryCount.
            case 1002:
                // Behind the live window: restart playback
                activity.player.S();
                activity.player.c();
                activity.player.n(true);
                break;

            case 2004:
                // Bad HTTP status: retry a limited number of times
                if (!activity.retryBlocked && activity.retryCount < 3) {
                    activity.player.S();
                    activity.player.c();
                    activity.player.n(true);
                    // retryCount only rises here and returns to 0 at state 3, so three failures in
                    // a row without reaching ready use up the retries.
                    activity.retryCount++;
                    break;
                }
                // Out of retries: show the error state
            default:
                // Set this before playing.
                activity.reloadOnPlay = true;
                // Showing play and hiding pause means the next play press reloads through
                // reloadOnPlay.
                activity.controls.pauseButton.setVisibility(View.GONE);
                activity.controls.playButton.setVisibility(View.VISIBLE);
                // Hide buffering progress.
                activity.binding.progressBar.setVisibility(View.GONE);
                activity.showErrorView(true);
                break;
        }
    }

    @Override
    public void a(k2_2 videoSize) {}

    // ==================== Track Selection ====================
    @Override
    public void N(g2_2 tracks) {
        // Only select tracks once
        if (trackSelector == null || trackSelected) {
            return;
        }

        // For example, "2" gives index 1, the second type-1 track overall. "0", "-3" and "abc" all
        // give a negative index.
        int selectedQualityIndex = -1;
        try {
            selectedQualityIndex = Integer.parseInt(trackIndex) - 1;
        } catch (NumberFormatException e) {
            selectedQualityIndex = -1;
        }

        // If not in range, return (keep auto)
        if (selectedQualityIndex < 0) {
            // The choice is marked as done, so the default selection is not looked at again on
            // later calls.
            trackSelected = true;
            return;
        }

        // Count the tracks of the audio groups until the requested one
        int counter = 0;
        
        // counter runs across all type-1 groups, not within each group. An index past the last
        // track leaves trackSelected false, so the search is repeated on every later call.
        a_2 it = tracks.a.listIterator(0);
        while (it.hasNext()) {
            f2_2 group = (f2_2) it.next();
            
            if (group.b.c == 1) {
                // Iterate through the tracks of the group
                for (int j = 0; j < group.a; j++) {
                    if (counter == selectedQualityIndex) {
                        l_2 parameters = trackSelector.e;
                        
                        k_2 paramsBuilder = new k_2(parameters);
                        
                        // Clear disabled renderer
                        SparseBooleanArray G = paramsBuilder.G;
                        if (G.get(1)) {
                            G.delete(1);
                        }
                        
                        // Set preferred languages from the track's format
                        String language = group.b.d[j].d;
                        // A track with no language clears the preferred-language list instead of
                        // passing a null entry.
                        if (language == null) {
                            paramsBuilder.g(new String[0]);
                        } else {
                            paramsBuilder.g(new String[]{language});
                        }
                        
                        // Build the parameters and apply them
                        l_2 tempParameters = new l_2(paramsBuilder);
                        // The parameters are applied twice: first the edited set, then a builder
                        // started from trackSelector.e after that first apply, with tempParameters
                        // passed to c().
                        trackSelector.l(tempParameters);
                        
                        k_2 finalBuilder = new k_2(trackSelector.e);
                        finalBuilder.c(tempParameters);

                        // Apply builder
                        trackSelector.l(new l_2(finalBuilder));

                        trackSelected = true;
                        return;
                    }
                    counter++;
                }
            }
        }
    }

    // ==================== Unused Callbacks ====================
    @Override public void L(int repeatMode, int shuffleModeEnabled) {}
    @Override public void P(z1 timeline, int reason) {}
    @Override public void q(k0_2 mediaPeriodId, int reason) {}
    @Override public void E(t0_2 mediaMetadata) {}
    @Override public void U(int trackType, boolean trackFormatSupport) {}
    @Override public void V(boolean playWhenReady) {}
    @Override public void K(boolean isLoading) {}
    @Override public void l(p0_2 parameters) {}
    @Override public void b(boolean isMuted) {}
    @Override public void g(boolean isLoading) {}
    @Override public void e(int shuffleModeEnabled) {}
    @Override public void h(int repeatMode) {}
    @Override public void f(long timeout) {}
    @Override public void G(e2_2 serverSideAdInsertionMediaSource) {}
    @Override public void x(z0_2 oldPosition, z0_2 newPosition, int reason) {}
    @Override public void r(List listCues) {}
    @Override public void M(e_2 audioAttributes) {}
    @Override public void w(float audioVolume) {}
    @Override public void p() {}
    @Override public void Q(c_2 trackSelectionOverrides) {}
    @Override public void u(int rendererIndex, boolean timeline) {}
    @Override public void O(u0_2 extras) {}
    @Override public void o(boolean metadata) {}
    @Override public void t(int other, boolean isPlaying) {}
    @Override public void i(x0_2 destPositionMs) {}
    @Override public void A(long newPositionMs) {}
    @Override public void v(w0_2 playbackParameters) {}
    @Override public void k(long trackType) {}
    @Override public void j(n0_2 playWhenReady) {}
    @Override public void D(m_2 parameters) {}
    @Override public void s(n0_2 ts) {}
    @Override public void d(int mediaItem) {}
}
