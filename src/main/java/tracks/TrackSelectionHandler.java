package tracks;

import android.widget.PopupWindow;

/** Stands in for media3-ui's private PlayerControlView track adapters; mode 0 is the audio list. */
public final class TrackSelectionHandler {
    public int mode;
    /** The control view whose settings row shows the chosen audio track. */
    public Settings holder;
    /** The control view whose settings window shows the list. */
    public Settings sheet;

    /** Stands in for the control view's private settings: the rows and their window. */
    public static final class Settings {
        public Rows data;
        public PopupWindow dialog;
    }

    /** Stands in for the private settings adapter; values holds the rows' subtexts (String[]). */
    public static final class Rows {
        public Object values;
    }
}
