package events;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.fendabex.live.activities.TvActivity;

import app.player.IdRes;
import app.player.LayoutRes;
import views.ViewFinder;

/**
 * The overlay TvActivity lays over the whole screen when the config names a page for it: the page
 * "arg_ad" with a close button that counts down first, and, when "arg_action" is a link, a button
 * that opens it. While countdown is above 0 neither the button nor back closes it. Closing hands an
 * empty result under RESULT_KEY to the activity's listener.
 */
public class AdFragment extends Fragment {
    public static final String RESULT_KEY = "ad_closed";

    /** Seconds left before the overlay may be closed. */
    public int countdown = 5;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Button closeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_ad, container, false);
        int id = IdRes.banner_web;
        WebView page = ViewFinder.findChildViewById(view, id);
        if (page != null) {
            id = IdRes.skip_btn;
            closeButton = ViewFinder.findChildViewById(view, id);
            if (closeButton != null) {
                id = IdRes.update_btn;
                Button actionButton = ViewFinder.findChildViewById(view, id);
                if (actionButton != null) {
                    page.loadUrl(requireArguments().getString("arg_ad").trim());
                    String action = requireArguments().getString("arg_action");
                    if (action != null && action.trim().startsWith("http")) {
                        actionButton.setOnClickListener(v -> ((TvActivity) requireActivity()).openExternalUrl(action.trim()));
                    } else {
                        actionButton.setVisibility(View.GONE);
                    }
                    closeButton.setOnClickListener(v -> close());
                    showCountdown();
                    return view;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /** Shows the seconds left on the close button and counts down once a second to 0. */
    public final void showCountdown() {
        if (countdown > 0) {
            closeButton.setText("Close in " + countdown);
            handler.postDelayed(() -> {
                countdown--;
                showCountdown();
            }, 1000L);
        } else {
            closeButton.setText("Close");
            closeButton.requestFocus();
        }
    }

    /** Removes the overlay once the countdown is over and tells the activity. */
    public final void close() {
        if (countdown > 0) {
            return;
        }
        getParentFragmentManager().setFragmentResult(RESULT_KEY, new Bundle());
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
    }
}
