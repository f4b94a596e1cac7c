package options;

import androidx.media3.common.TrackSelectionParameters;

/**
 * Receives the track selection that the track dialog's OK button confirms.
 */
public interface DialogOptions {
    void onTracksSelected(TrackSelectionParameters parameters);
}
