package app.tv.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fendabex.live.activities.PlaylistActivity;
import com.fendabex.live.activities.WebActivity;

import gg.h_2;

import h.k_2;

import java.util.concurrent.CopyOnWriteArrayList;

import o1.k0_2;

/**
 * Back press callback whose kind selects the target: 0 playlist screen, 1 web screen, otherwise a fragment manager.
 */
public final class BackPressHandler {
    public final CopyOnWriteArrayList callbacks;
    public boolean enabled;
	public Object target;
	
	public int kind;
	public h_2 CreateBackCallback;
	
    /**
     * A player-backed handler starts disabled and always takes the default branch.
     */
    public BackPressHandler(k0_2 exoPlayer) {
        this(false);
        
		this.kind = 2;
		
		this.target = exoPlayer;
    }
	
    /**
     * An activity-backed handler starts enabled. kind must match the host: 0 needs a
     * PlaylistActivity and 1 a WebActivity, otherwise the casts in handleBackPress throw
     * ClassCastException.
     */
    public BackPressHandler(k_2 host, int kind) { 
        this(true);

		this.kind = kind;
			
        this.target = (Object) host;
        
    }

    /**
     * @param enabled Initial callback state
     */
    public BackPressHandler(boolean enabled) {
        this.enabled = enabled;
        this.callbacks = new CopyOnWriteArrayList<>();
    }

    /**
     * Handles a back press for the target of this handler's kind
     */
    public final void handleBackPress() {
		switch (kind) {
			case 0:
				PlaylistActivity playlistActivity =(PlaylistActivity) target;
				// While the fragment container is showing, back only returns to the list: the
				// title is reset, the add button and refresh view are shown, and the container is
				// hidden. The activity finishes only from the list.
				if (((FragmentContainerView) playlistActivity.binding.fragmentContainer).getVisibility() == View.VISIBLE) {
					((TextView)playlistActivity.binding.titleView).setText("Playlists");
					((FloatingActionButton)playlistActivity.binding.addButton).setVisibility(View.VISIBLE);
					((SwipeRefreshLayout)playlistActivity.binding.swipeRefresh).setVisibility(View.VISIBLE);
					((FragmentContainerView)playlistActivity.binding.fragmentContainer).setVisibility(View.GONE);
				} else {
					playlistActivity.finish(); // close the activity
				}
				break;
			case 1:
				WebActivity webActivity =(WebActivity) target;
				
				// Back steps through the web history one page per press before the activity is
				// closed.
				if (((WebView) webActivity.binding.webView).canGoBack()) {
					((WebView) webActivity.binding.webView).goBack();
				} else {
					webActivity.finish(); // exits the browser window
				}
				break;
			default:
				// Any kind other than 0 or 1 treats the target as k0_2.
				k0_2 exoPlayer =(k0_2)target;
				exoPlayer.y(true);
				if (exoPlayer.h.a) {
					exoPlayer.P();
				} else {
					exoPlayer.g.c();
				}
				break;
		}
    }
}
