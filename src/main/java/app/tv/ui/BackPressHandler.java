/*
 * Routes a back press to one of two host screens chosen by the integer kind fixed at construction:
 * kind 0 treats the host as a PlaylistActivity and closes its fragment overlay before finishing,
 * and kind 1 treats it as a WebActivity and steps back through web history before finishing. The
 * system calls handleOnBackPressed, which only delegates to handleBackPress, so on-screen back
 * buttons can call handleBackPress directly and get the same result.
 */
package app.tv.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fendabex.live.activities.PlaylistActivity;
import com.fendabex.live.activities.WebActivity;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Back press callback whose kind selects the target: 0 playlist screen, 1 web screen.
 */
public final class BackPressHandler extends OnBackPressedCallback {
	/**
	 * Held as Object so one class serves both screens; a kind that does not match the host's class
	 * fails at the cast with a ClassCastException.
	 */
	public Object target;
	
	public int kind;
	
    public BackPressHandler(AppCompatActivity host, int kind) { 
        this(true);

		this.kind = kind;
			
        this.target = host;
        
    }

    /**
     * @param enabled Initial callback state
     */
    public BackPressHandler(boolean enabled) {
        super(enabled);
    }

    @Override
    public final void handleOnBackPressed() {
        handleBackPress();
    }

    /**
     * Handles a back press for the target of this handler's kind
     */
    public final void handleBackPress() {
		// A kind other than 0 or 1 matches no case, so the back press is consumed and nothing
		// happens.
		switch (kind) {
			case 0:
				PlaylistActivity playlistActivity =(PlaylistActivity) target;
				if (((FragmentContainerView) playlistActivity.binding.fragmentContainer).getVisibility() == View.VISIBLE) {
					((TextView)playlistActivity.binding.titleView).setText("Playlists");
					((FloatingActionButton)playlistActivity.binding.addButton).setVisibility(View.VISIBLE);
					((SwipeRefreshLayout)playlistActivity.binding.refreshLayout).setVisibility(View.VISIBLE);
					((FragmentContainerView)playlistActivity.binding.fragmentContainer).setVisibility(View.GONE);
				} else {
					playlistActivity.finish(); // close the activity
				}
				break;
			case 1:
				WebActivity webActivity =(WebActivity) target;
				
				if (((WebView) webActivity.binding.webView).canGoBack()) {
					((WebView) webActivity.binding.webView).goBack();
				} else {
					webActivity.finish(); // exits the browser window
				}
				break;
		}
    }
}
