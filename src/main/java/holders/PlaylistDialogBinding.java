package holders;

import android.widget.LinearLayout;

/**
 * Views of dialog_playlist: the root and its two rows, add from a URL and pick a file.
 */
public final class PlaylistDialogBinding {
    public final Object root;
    public final Object addFromUrl;
    public final Object pickPlaylistFile;

    public PlaylistDialogBinding(LinearLayout root, LinearLayout addFromUrl, LinearLayout pickPlaylistFile) {
        this.root = root;
        this.addFromUrl = addFromUrl;
        this.pickPlaylistFile = pickPlaylistFile;
    }
}
