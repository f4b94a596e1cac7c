/*
 * Shows a list of events built from two downloaded texts, a categories object and an events array,
 * narrowed by time-window chips, a horizontal category list and text search. onCreateView finds
 * every required view, builds the binding, wires EventCallbacks and starts loadEvents. Once both
 * downloads parse, the callbacks call bindData, which splits the events into four lists, updates
 * chip counts, picks the list for filterIndex and creates or refreshes both adapters. State lives
 * in public fields that EventCallbacks also reads and writes, so filterIndex, selectedType and
 * displayedEvents must stay consistent across these methods.
 */
package events;

import app.countdown.AppUtils;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.player.IdRes;
import app.player.LayoutRes;
import app.ui.EventAdapter;
import app.ui.TypeAdapter;
import app.ui.TypeViewHolder;
import bindings.FragmentEventBinding;
import chipbar.ChipBinding;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.fendabex.live.CustomLayoutManager;
import com.fendabex.live.app.ProApplication;
import tvguide.AppConfig;
import tvguide.CategoryTab;
import tvguide.EventItem;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventFragment extends BaseFragment {

    public FragmentEventBinding binding;
    public ProApplication app;
    public EventAdapter eventAdapter;
    public TypeAdapter typeAdapter;
    /**
     * allEvents and the three time-window lists are replaced on each bindData; displayedEvents is
     * the list the current filters show and the one searchEvents searches.
     */
    public List allEvents, displayedEvents;
    /**
     * Both are nulled by loadEvents and set as their downloads parse; bindData runs only when both
     * are non-null.
     */
    public JSONObject categoriesJson;
    public JSONArray eventsJson;
    /**
     * "all" means no category filter; filterEvents compares it ignoring case, while real types
     * must match exactly.
     */
    public String selectedType = "all";
    public ChipBinding chipBinding;
    public AppConfig region;
    /**
     * Time window: 1 live, 3 today, 4 tomorrow, any other value all events. Written by
     * EventCallbacks.onCheckedChanged and read by filterEvents and bindData.
     */
    public int filterIndex = 0;
    public List liveEvents, todayEvents, tomorrowEvents;

    /**
     * A span count of 3 gets the CustomLayoutManager built around the current eventAdapter; every
     * other count gets a vertical LinearLayoutManager.
     */
    @Override
    public final void setSpanCount(int spanCount) {
        if (spanCount == 3) {
            ((RecyclerView) binding.recyclerView).setLayoutManager(new CustomLayoutManager(eventAdapter));
        } else {
            ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

    /**
     * The spinner turned on here is turned off by bindData, or by a failed or unparsable download
     * in EventCallbacks.
     */
    @Override
    public final void refresh() {
        ((SwipeRefreshLayout) binding.refreshLayout).setRefreshing(true);
        loadEvents();
    }

    public final void loadEvents() {
        // Clearing both fields first makes bindData wait for two fresh results instead of pairing
        // a new one with data from the previous load.
        eventsJson = null;
        categoriesJson = null;
        String categoriesFile = "event_cats.txt";
        String categoriesUrl = AppUtils.dataUrl(getContext(), categoriesFile);
        AppUtils.loadText(getContext(), categoriesUrl, null, new EventCallbacks(this, 3), false);
        String eventsFile = "events.txt";
        String eventsUrl = AppUtils.dataUrl(getContext(), eventsFile);
        // This callback uses kind 2, so its result is parsed as an array into eventsJson.
        AppUtils.loadText(getContext(), eventsUrl, null, new EventCallbacks(this, 2), false);
    }

    /**
     * Records type as selectedType, picks the window list by filterIndex, and for "all" returns
     * that list itself rather than a copy. Otherwise it builds a new list of events whose trimmed
     * category equals the trimmed type, case-sensitive: with filterIndex 3 and type "Football ",
     * an event in category " Football" from todayEvents is kept, one in "football" is not.
     */
    public final List filterEvents(String type) {
        selectedType = type;
        List baseEvents;
        switch (filterIndex) {
            case 3: baseEvents = todayEvents; break;
            case 4: baseEvents = tomorrowEvents; break;
            case 1: baseEvents = liveEvents; break;
            default: baseEvents = allEvents;
        }
        if (type.equalsIgnoreCase("all")) return baseEvents;
        List filtered = new ArrayList();
        for (EventItem e : (List<EventItem>) baseEvents) {
            if (e.category.trim().equals(type.trim())) filtered.add(e);
        }
        return filtered;
    }

    /**
     * Needs eventsJson, categoriesJson and the bindings to be set. parseEvents returns four lists
     * in the order all, live, today, tomorrow, which the indexes below rely on.
     */
    public final void bindData() {
        ArrayList lists = EventItem.parseEvents(null, eventsJson);

        allEvents = (List) lists.get(0);
        liveEvents = (List) lists.get(1);
        todayEvents = (List) lists.get(2);
        tomorrowEvents = (List) lists.get(3);

        updateChipLabels(allEvents.size(), liveEvents.size(), todayEvents.size(), tomorrowEvents.size());
        // The application object gets the full list, whatever filters are active.
        app.eventList = allEvents;
        ((SwipeRefreshLayout) binding.refreshLayout).setRefreshing(false);

        List<EventItem> baseEvents;
        // Same window choice as filterEvents, but without the category filter; the selected type
        // is reapplied further down through the type adapter.
        switch (filterIndex) {
            case 3: baseEvents = todayEvents; break;
            case 4: baseEvents = tomorrowEvents; break;
            case 1: baseEvents = liveEvents; break;
            default: baseEvents = allEvents;
        }
        displayedEvents = baseEvents;

        if (displayedEvents != null && !displayedEvents.isEmpty()) {
            ((LinearLayout) binding.noEventLayout).setVisibility(View.GONE);
            ((RecyclerView) binding.recyclerView).setVisibility(View.VISIBLE);
            // The region flags are copied onto the application object before the adapter is
            // created or updated.
            app.adsEnabled = region.adsEnabled;
            app.vpnRequired = region.vpnRequired;
            // The adapter and its layout manager are created only on the first bind with events;
            // later binds swap the data into the same adapter. A load with no events leaves
            // eventAdapter null, so chip changes and search do nothing until one arrives.
            if (eventAdapter == null) {
                eventAdapter = new EventAdapter(getContext(), displayedEvents, region.adsEnabled, region.vpnRequired);
                ((RecyclerView) binding.recyclerView).setAdapter(eventAdapter);
                if (isWideScreen()) {
                    ((RecyclerView) binding.recyclerView).setLayoutManager(new CustomLayoutManager(eventAdapter));
                } else {
                    ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(getContext()));
                }
            } else {
                eventAdapter.update(app.adsEnabled, app.vpnRequired, displayedEvents);
                // back to the first item
                ((RecyclerView) binding.recyclerView).scrollToPosition(0);
            }
        } else {
            ((LinearLayout) binding.noEventLayout).setVisibility(View.VISIBLE);
            ((RecyclerView) binding.recyclerView).setVisibility(View.GONE);
        }

        // The type list is built once, from allEvents and categoriesJson, with a kind 4
        // EventCallbacks; later binds rebuild only its tabs.
        if (typeAdapter == null) {
            typeAdapter = new TypeAdapter(getContext(), CategoryTab.buildTabs(allEvents, categoriesJson), new EventCallbacks(this, 4));
            ((RecyclerView) chipBinding.eventTypeRecycler).setAdapter(typeAdapter);
            ((RecyclerView) chipBinding.eventTypeRecycler).setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        } else {
            ArrayList tabs = CategoryTab.buildTabs(allEvents, categoriesJson);
            // Tabs are replaced with a fresh copy and the adapter notified before selectedType is
            // restored on it.
            typeAdapter.tabs = new ArrayList<>(tabs);
            typeAdapter.notifyDataSetChanged();
            typeAdapter.selectedType = selectedType;
            // re-apply the current type selection
            TypeViewHolder selectedHolder = typeAdapter.selectedHolder;
            // Nothing is remembered until a type card has been chosen; until then displayedEvents
            // stays the unfiltered window list.
            if (selectedHolder != null) {
                selectedHolder.card.callOnClick();
            }
        }
    }

    /**
     * Filters displayedEvents by a case-insensitive substring of channel, description, category or
     * title and sends the matches only to the adapter, leaving displayedEvents intact, so an empty
     * query restores the filtered list. Example: "CUP" lowercases to "cup" and matches the title
     * "World Cup".
     */
    public final void searchEvents(String query) {
        // Before the first bindData there is no list to search.
        if (displayedEvents == null) return;
        // Without an adapter no load has brought events yet, and the empty view already shows.
        if (eventAdapter == null) return;
        if (query.isEmpty()) {
            eventAdapter.update(region.adsEnabled, region.vpnRequired, displayedEvents);
            ((LinearLayout) binding.noEventLayout).setVisibility(View.GONE);
            ((RecyclerView) binding.recyclerView).setVisibility(View.VISIBLE);
            return;
        }
        List found = new ArrayList();
        String queryLower = query.toLowerCase();
        for (EventItem e : (List<EventItem>) displayedEvents) {
            String channel = e.channel.toLowerCase();
            String description = e.description.toLowerCase();
            if (channel.contains(queryLower) || description.contains(queryLower) || e.category.toLowerCase().contains(queryLower) || e.title.toLowerCase().contains(queryLower)) {
                found.add(e);
            }
        }
        // With no matches the adapter keeps its previous items, but the list is hidden behind the
        // empty view.
        if (found.isEmpty()) {
            ((LinearLayout) binding.noEventLayout).setVisibility(View.VISIBLE);
            ((RecyclerView) binding.recyclerView).setVisibility(View.GONE);
        } else {
            ((LinearLayout) binding.noEventLayout).setVisibility(View.GONE);
            ((RecyclerView) binding.recyclerView).setVisibility(View.VISIBLE);
            eventAdapter.update(region.adsEnabled, region.vpnRequired, found);
        }
    }

    /**
     * Each chip shows its name and count, for example "Live (5)" for five live events.
     */
    public final void updateChipLabels(int totalEvents, int liveCount, int todayCount, int tomorrowCount) {
        ((Chip) chipBinding.chipAll).setText("All (" + totalEvents + ")");
        ((Chip) chipBinding.chipLive).setText("Live (" + liveCount + ")");
        ((Chip) chipBinding.chipToday).setText("Today (" + todayCount + ")");
        ((Chip) chipBinding.chipTomorrow).setText("Tomorrow (" + tomorrowCount + ")");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Each required view is looked up in nesting order and id always holds the last id looked
        // up, so the exception after a failed lookup names that view. Views inside the top
        // container are searched from it rather than from the root.
        this.viewCreated = true;
        // The container argument is not used; the layout is inflated without a parent.
        View view = inflater.inflate(LayoutRes.fragment_event, null, false);
        int id = IdRes.no_event_layout;
        LinearLayout noEventLayout = (LinearLayout) ViewFinder.findChildViewById(view, id);
        if (noEventLayout != null) {
            id = IdRes.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, id);
            if (recyclerView != null) {
                id = IdRes.refresh_layout;
                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewFinder.findChildViewById(view, id);
                if (refreshLayout != null) {
                    id = IdRes.top_container;
                    View inclTopContainer = ViewFinder.findChildViewById(view, id);
                    if (inclTopContainer != null) {
                        id = IdRes.chipAll;
                        Chip chipAll = (Chip) ViewFinder.findChildViewById(inclTopContainer, id);
                        if (chipAll != null) {
                            id = IdRes.chipGroupFilter;
                            ChipGroup chipGroupFilter = (ChipGroup) ViewFinder.findChildViewById(inclTopContainer, id);
                            if (chipGroupFilter != null) {
                                id = IdRes.chipLive;
                                Chip chipLive = (Chip) ViewFinder.findChildViewById(inclTopContainer, id);
                                if (chipLive != null) {
                                    id = IdRes.chipToday;
                                    Chip chipToday = (Chip) ViewFinder.findChildViewById(inclTopContainer, id);
                                    if (chipToday != null) {
                                        id = IdRes.chipTomorrow;
                                        Chip chipTomorrow = (Chip) ViewFinder.findChildViewById(inclTopContainer, id);
                                        if (chipTomorrow != null) {
                                            id = IdRes.event_type_rv;
                                            RecyclerView eventTypeRv = (RecyclerView) ViewFinder.findChildViewById(inclTopContainer, id);
                                            if (eventTypeRv != null) {
                                                id = IdRes.message_card;
                                                MaterialCardView messageCard = (MaterialCardView) ViewFinder.findChildViewById(inclTopContainer, id);
                                                if (messageCard != null) {
                                                    id = IdRes.message_txt;
                                                    TextView messageText = (TextView) ViewFinder.findChildViewById(inclTopContainer, id);
                                                    if (messageText != null) {
                                                        LinearLayout topContainer = (LinearLayout) inclTopContainer;
                                                        ChipBinding chips = new ChipBinding(
                                                                chipAll, chipGroupFilter, chipLive, chipToday, chipTomorrow, eventTypeRv, messageCard, messageText
                                                        );
                                                        FragmentEventBinding eventBinding = new FragmentEventBinding((RelativeLayout) view, noEventLayout, recyclerView, refreshLayout, chips, 15);
                                                        this.binding = eventBinding;
                                                        // The spinner is on from the start because
                                                        // loadEvents runs below.
                                                        refreshLayout.setRefreshing(true);
                                                        // app, region and chipBinding are set before
                                                        // loadEvents, because bindData, reached from its
                                                        // callbacks, reads all three.
                                                        app = ProApplication.instance;
                                                        region = AppConfig.getInstance();
                                                        chipBinding = (ChipBinding) binding.chips;

                                                        ((ChipGroup) chipBinding.chipGroup).setOnCheckedStateChangeListener(new EventCallbacks(this, 0));
                                                        // Kind 0 on the chip group goes to onCheckedChanged,
                                                        // and kind 1 on refresh goes to onRefresh.
                                                        loadEvents();
                                                        ((SwipeRefreshLayout) binding.refreshLayout).setOnRefreshListener(new EventCallbacks(this, 1));

                                                        ((TextView) chipBinding.messageText).setText(region.emptyResultMessage);
                                                        ((TextView) chipBinding.messageText).setSelected(true);
                                                        ((MaterialCardView) chipBinding.messageCard).setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(region.telegramUrl))));
                                                        return (RelativeLayout) binding.root;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // A view missing inside the top container is named through that
                        // container's resources; the throw below covers views looked up from the
                        // root.
                        throw new NullPointerException("Missing required view with ID: ".concat(inclTopContainer.getResources().getResourceName(id)));
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
