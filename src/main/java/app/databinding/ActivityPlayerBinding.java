package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import app.player.IdRes;

/**
 * Views of activity_player: the player, its buffering indicator and error text, the channel list
 * beside it and the container of the "more" list below it.
 */
public final class ActivityPlayerBinding {
    public final View root;
    public final PlayerView playerView;
    public final ProgressBar progressBar;
    public final TextView errorView;
    public final RecyclerView channelList;
    public final View moreContainer;

    public ActivityPlayerBinding(View root) {
        this.root = root;
        playerView = ControlsBinding.find(root, IdRes.player_view);
        progressBar = ControlsBinding.find(root, IdRes.progress);
        errorView = ControlsBinding.find(root, IdRes.msg);
        channelList = ControlsBinding.find(root, IdRes.listView);
        moreContainer = ControlsBinding.find(root, IdRes.fragment_container);
    }
}
