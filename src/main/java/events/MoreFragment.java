/*
 * Shows channels or events behind a loading spinner, keeping lists and adapters for both kinds and
 * a helper that picks random indices. onCreateView binds the "not available" text, the progress
 * bar and the list. onViewCreated takes the ProApplication, resets both lists and calls
 * startLoading. startLoading hides the text and list, shows the spinner and posts a TaskRunnable
 * to the main thread one second later. refresh repeats that last step.
 */
package events;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.player.IdRes;

import app.player.LayoutRes;

import app.tv.ui.TaskRunnable;

import app.ui.ChannelAdapter;

import app.ui.EventAdapter;

import com.fendabex.live.app.ProApplication;

import common.TripleBinding;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;

import views.ViewFinder;

public class MoreFragment extends BaseFragment {

    public ArrayList events;
    public ArrayList channels;

    public TripleBinding binding;

    public ProApplication app;
    public EventAdapter eventAdapter;
    public ChannelAdapter channelAdapter;

    // Picks min(size, count) distinct indices below size
    public static HashSet randomIndices(int size, int count) {
        Random r = new Random();
        HashSet<Integer> indices = new HashSet<>();

        // Repeated draws leave the HashSet unchanged, so the loop ends only when min(size, count)
        // distinct indices are held.
        while (indices.size() < Math.min(size, count)) {
            indices.add(r.nextInt(size));
        }
        return indices;
    }

    @Override
    public final void onViewCreated() {
        app = (ProApplication) requireActivity().getApplication();
        events = new ArrayList<>();
        channels = new ArrayList<>();
        startLoading();
    }

    public final void startLoading() {
        ((TextView) binding.first).setVisibility(View.GONE);
        ((RecyclerView) binding.third).setVisibility(View.GONE);
        ((ProgressBar) binding.second).setVisibility(View.VISIBLE);

        // The main looper runs the task on the UI thread, and the 1000 ms delay keeps the spinner
        // showing for a second before it runs.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new TaskRunnable(10, this), 1000L);
    }

    /**
     * Picks other channels or events again.
     */
    @Override
    public void refresh() {
        startLoading();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(LayoutRes.fragment_more, (ViewGroup) null, false);
        // Views are looked up in the order not_available, progress, recycler_view; missingId
        // follows along so the exception names the first missing view.
        int missingId = IdRes.not_available;
        TextView notAvailable = (TextView) ViewFinder.findChildViewById(view, missingId);
        if (notAvailable != null) {
            int progressId = IdRes.progress;
            ProgressBar progress = (ProgressBar) ViewFinder.findChildViewById(view, progressId);
            if (progress != null) {
                int recyclerId = IdRes.recycler_view;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, recyclerId);
                if (recyclerView != null) {
                    LinearLayout root = (LinearLayout) view;
                    binding = new TripleBinding(root, notAvailable, progress, recyclerView);
                    return root;
                } else {
                    missingId = recyclerId;
                }
            } else {
                missingId = progressId;
            }
        }
        String format = "Missing required view with ID: ";
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException(format.concat(resourceName));
    }
}
