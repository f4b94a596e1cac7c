package events;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.player.IdRes;
import app.web.UrlCallback;
import bindings.ContentBinding;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the fragment's load, refresh and chip callbacks; kind picks which field onResult fills.
 */
public final class EventCallbacks implements ChipGroup.OnCheckedStateChangeListener, SwipeRefreshLayout.OnRefreshListener, UrlCallback {
    public final int kind;
    public final EventFragment fragment;

    public EventCallbacks(EventFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Pull-to-refresh: reloads both payloads, and loadEvents clears the stored JSON first.
     */
    @Override
    public void onRefresh() {
        EventFragment fragment = (EventFragment) this.fragment;
        fragment.loadEvents();
    }

    /**
     * Two of these run per load. Whichever finishes second calls bindData, since each branch binds
     * only if the other field is already set.
     */
    @Override
    public void onResult(String data, boolean success) {
        switch (this.kind) {
            // Kind 2 must get a JSON array. A parse error leaves eventsJson null, so bindData
            // does not run for this load.
            case 2:
                ContentBinding binding = ((EventFragment) this.fragment).binding;
                if (binding != null) {
                    // When the flag is false, only the spinner stops; nothing is parsed and no
                    // stored JSON changes.
                    if (success) {
                        try {
                            ((EventFragment) this.fragment).eventsJson = new JSONArray(data);
                            if (((EventFragment) this.fragment).categoriesJson != null) {
                                ((EventFragment) this.fragment).bindData();
                                return;
                            }
                            return;
                        } catch (JSONException e) {
                            ((SwipeRefreshLayout) ((EventFragment) this.fragment).binding.refreshLayout).setRefreshing(false);
                            return;
                        }
                    } else {
                        ((SwipeRefreshLayout) ((ContentBinding) binding).refreshLayout).setRefreshing(false);
                        return;
                    }
                } else {
                    return;
                }
            // Every other kind, including the 3 from loadEvents, parses a JSON object into
            // categoriesJson.
            default:
                ContentBinding binding2 = ((EventFragment) this.fragment).binding;
                // Unlike kind 2, this branch also drops the result once the fragment has no
                // context.
                if (binding2 != null && ((EventFragment) this.fragment).getContext() != null) {
                    if (success) {
                        try {
                            ((EventFragment) this.fragment).categoriesJson = new JSONObject(data);
                            if (((EventFragment) this.fragment).eventsJson != null) {
                                ((EventFragment) this.fragment).bindData();
                                return;
                            }
                            return;
                        } catch (JSONException e2) {
                            ((SwipeRefreshLayout) ((EventFragment) this.fragment).binding.refreshLayout).setRefreshing(false);
                            return;
                        }
                    } else {
                        ((SwipeRefreshLayout) ((ContentBinding) binding2).refreshLayout).setRefreshing(false);
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    /**
     * Nothing changes on an empty selection, or before bindData has built the adapter and the
     * event lists.
     */
    @Override
    public void onCheckedChanged(ChipGroup group, List<Integer> selectedIds) {
        if (!selectedIds.isEmpty() && ((EventFragment) this.fragment).eventAdapter != null) {
            // These indexes must match the switch in filterEvents: 1 live, 3 today, 4 tomorrow,
            // anything else all.
            if (((Integer) selectedIds.get(0)).intValue() == IdRes.chipLive) {
                ((EventFragment) this.fragment).filterIndex = 1;
            } else if (((Integer) selectedIds.get(0)).intValue() == IdRes.chipToday) {
                ((EventFragment) this.fragment).filterIndex = 3;
            } else if (((Integer) selectedIds.get(0)).intValue() == IdRes.chipTomorrow) {
                ((EventFragment) this.fragment).filterIndex = 4;
            } else {
                ((EventFragment) this.fragment).filterIndex = 0;
            }
            ((EventFragment) this.fragment).displayedEvents = ((EventFragment) this.fragment).filterEvents(((EventFragment) this.fragment).selectedType);
            // 0 and 8 are View.VISIBLE and View.GONE.
            if (((EventFragment) this.fragment).displayedEvents.isEmpty()) {
                ((LinearLayout) ((EventFragment) this.fragment).binding.noEventLayout).setVisibility(0);
                ((RecyclerView) ((EventFragment) this.fragment).binding.recyclerView).setVisibility(8);
            } else {
                ((LinearLayout) ((EventFragment) this.fragment).binding.noEventLayout).setVisibility(8);
                ((RecyclerView) ((EventFragment) this.fragment).binding.recyclerView).setVisibility(0);
            }
            ((EventFragment) this.fragment).eventAdapter.update(((EventFragment) this.fragment).region.adsEnabled, ((EventFragment) this.fragment).region.vpnRequired, ((EventFragment) this.fragment).displayedEvents);
        }
    }
}
