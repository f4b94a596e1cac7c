/*
 * Serves EventFragment as pull-to-refresh listener, chip-group listener and download callback,
 * with kind choosing how onResult parses. The two downloads started by loadEvents write eventsJson
 * and categoriesJson. Whichever result lands second sees the other field set and calls bindData,
 * so binding waits for both, in either order. A failed download or parse error stops the refresh
 * spinner and leaves its field null. onCheckedChanged turns the first checked chip into
 * filterIndex and re-filters with the current type.
 */
package events;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.player.IdRes;
import app.web.UrlCallback;
import bindings.FragmentEventBinding;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventCallbacks implements ChipGroup.OnCheckedStateChangeListener, SwipeRefreshLayout.OnRefreshListener, UrlCallback {
    /**
     * Only onResult reads kind; onRefresh and onCheckedChanged behave the same for every instance.
     */
    public final int kind;
    public final EventFragment fragment;

    public EventCallbacks(EventFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.loadEvents();
    }

    @Override
    public void onResult(String data, boolean success) {
        switch (this.kind) {
            // Kind 2 must get a JSON array. A parse error leaves eventsJson null, so bindData
            // does not run for this load.
            case 2:
                FragmentEventBinding binding = this.fragment.binding;
                // With no binding there is no view to update, so the result is dropped and
                // eventsJson stays null.
                if (binding != null) {
                    if (success) {
                        try {
                            this.fragment.eventsJson = new JSONArray(data);
                            // Example: if events arrive first, categoriesJson is still null and
                            // nothing binds; the later categories result then finds eventsJson set
                            // and calls bindData.
                            if (this.fragment.categoriesJson != null) {
                                this.fragment.bindData();
                                return;
                            }
                            return;
                        } catch (JSONException e) {
                            ((SwipeRefreshLayout) this.fragment.binding.refreshLayout).setRefreshing(false);
                            return;
                        }
                    } else {
                        ((SwipeRefreshLayout) binding.refreshLayout).setRefreshing(false);
                        return;
                    }
                } else {
                    return;
                }
            // Every other kind, including the 3 from loadEvents, parses a JSON object into
            // categoriesJson.
            default:
                FragmentEventBinding binding2 = this.fragment.binding;
                // Unlike kind 2, this branch also needs a context before it stores anything.
                if (binding2 != null && this.fragment.getContext() != null) {
                    if (success) {
                        try {
                            this.fragment.categoriesJson = new JSONObject(data);
                            if (this.fragment.eventsJson != null) {
                                this.fragment.bindData();
                                return;
                            }
                            return;
                        } catch (JSONException e) {
                            ((SwipeRefreshLayout) this.fragment.binding.refreshLayout).setRefreshing(false);
                            return;
                        }
                    } else {
                        ((SwipeRefreshLayout) binding2.refreshLayout).setRefreshing(false);
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    @Override
    public void onCheckedChanged(ChipGroup group, List<Integer> selectedIds) {
        // An empty selection leaves the filter as it was, and a null adapter means no events have
        // been bound yet.
        if (!selectedIds.isEmpty() && this.fragment.eventAdapter != null) {
            // Only the first checked id counts; chipAll or any unknown id gives 0, which
            // filterEvents maps to allEvents. The numbers 1, 3 and 4 must match its switch cases.
            if (selectedIds.get(0) == IdRes.chipLive) {
                this.fragment.filterIndex = 1;
            } else if (selectedIds.get(0) == IdRes.chipToday) {
                this.fragment.filterIndex = 3;
            } else if (selectedIds.get(0) == IdRes.chipTomorrow) {
                this.fragment.filterIndex = 4;
            } else {
                this.fragment.filterIndex = 0;
            }
            // Passing selectedType back keeps the category filter while the time window changes.
            this.fragment.displayedEvents = this.fragment.filterEvents(this.fragment.selectedType);
            if (this.fragment.displayedEvents.isEmpty()) {
                ((LinearLayout) this.fragment.binding.noEventLayout).setVisibility(View.VISIBLE);
                ((RecyclerView) this.fragment.binding.recyclerView).setVisibility(View.GONE);
            } else {
                ((LinearLayout) this.fragment.binding.noEventLayout).setVisibility(View.GONE);
                ((RecyclerView) this.fragment.binding.recyclerView).setVisibility(View.VISIBLE);
            }
            this.fragment.eventAdapter.update(this.fragment.region.adsEnabled, this.fragment.region.vpnRequired, this.fragment.displayedEvents);
        }
    }
}
