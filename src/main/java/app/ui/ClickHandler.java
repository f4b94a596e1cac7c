/*
 * Routes a click to one of three behaviours using four fields fixed at construction. Provider
 * cards open or reload the shared CatsFragment and show it through the navigator. Type chips move
 * the selection, update the chip counts and refilter the events in the callbacks' EventFragment.
 * The add-playlist dialog validates its two inputs and hands them to the callback.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.fendabex.live.R;

import java.util.List;

import app.dialogs.StringPairCallback;
import bindings.AddPlaylistBinding;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AppCompatDialog;
import events.CatsFragment;
import events.EventCallbacks;
import events.EventFragment;
import events.FragmentNavigator;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import storage.Prefs;
import tvguide.AppConfig;
import tvguide.CategoryTab;
import tvguide.ProviderInfo;

/**
 * One listener for three click sources, picked by action. The Object fields must match it: 0 takes
 * a ListAdapter, ProviderInfo and title; 1 a TypeAdapter, TypeViewHolder and
 * CategoryTab; any other an AddPlaylistBinding, AlertDialog and StringPairCallback. A mismatch
 * throws ClassCastException.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * The target, item and extra fields are kept untyped and only cast inside the matching case.
     */
    public final int action;
    public final Object target;
    public final Object item;
    public final Object extra;

    public ClickHandler(Object target, Object item, Object extra, int action) {
        this.action = action;
        this.target = target;
        this.item = item;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ListAdapter adapter = (ListAdapter) this.target;
                ProviderInfo providerInfo = (ProviderInfo) this.item;
                String title = (String) this.extra;
                // In mode 0, ListAdapter keeps its Context in primary and its navigator in
                // drawables.
                Context context = (Context) adapter.primary;
                String url = providerInfo.apiUrl;
                String type = providerInfo.type;
                // A "custom" provider puts the stored new_api_host preference value in front of
                // its apiUrl; other types use apiUrl as it is.
                if (type.equals("custom")) {
                    url = Prefs.get(context).getString("new_api_host", "https://api-host.example") + providerInfo.apiUrl;
                }
                CatsFragment fragment = (CatsFragment) adapter.host;
                // The adapter's host field keeps the fragment, so only the first click adds it to
                // channels_fragment_container, and later clicks reload it with the new URL and
                // type.
                if (fragment == null) {
                    adapter.host = CatsFragment.newInstance(url, type);
                    FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.add(R.id.channels_fragment_container, (CatsFragment) adapter.host);
                    transaction.commit();
                } else {
                    fragment.load(url, type);
                }
                ((FragmentNavigator) adapter.drawables).show((CatsFragment) adapter.host, title);
                break;
            }
            case 1: {
                TypeAdapter adapter = (TypeAdapter) this.target;
                TypeViewHolder holder = (TypeViewHolder) this.item;
                CategoryTab tab = (CategoryTab) this.extra;
                // A reload clicks the kept holder again before the tabs rebind: count with the new
                // tab of the same name.
                for (Object current : adapter.tabs) {
                    // No break, so if several tabs share the name, the last one wins; if none
                    // match, the tab passed in is kept.
                    if (((CategoryTab) current).name.equals(tab.name)) tab = (CategoryTab) current;
                }
                // Only one card is selected at a time: the previous holder is cleared before the
                // new one is marked and stored.
                TypeViewHolder selected = adapter.selectedHolder;
                if (selected != null) {
                    selected.card.setSelected(false);
                }
                holder.card.setSelected(true);
                adapter.selectedHolder = holder;
                // Records the selected name in the adapter alongside the holder.
                adapter.selectedType = tab.name;
                EventCallbacks callbacks = adapter.callbacks;
                String name = tab.name;
                int totalCount = tab.totalCount;
                int liveCount = tab.liveCount;
                int todayCount = tab.todayCount;
                int tomorrowCount = tab.tomorrowCount;
                EventFragment fragment = callbacks.fragment;
                // When the tab's total count matches the fragment's whole list, all four counts
                // come from the fragment's own group sizes; otherwise the tab's four counts are
                // used.
                if (totalCount == fragment.allEvents.size()) {
                    fragment.updateChipLabels(fragment.allEvents.size(), fragment.liveEvents.size(), fragment.todayEvents.size(), fragment.tomorrowEvents.size());
                } else {
                    fragment.updateChipLabels(totalCount, liveCount, todayCount, tomorrowCount);
                }
                // Filtering is by tab name, and the result replaces the fragment's displayed list
                // before the visibility check below.
                fragment.displayedEvents = fragment.filterEvents(name);
                // An empty filter result shows the empty view in place of the list.
                if (fragment.displayedEvents.isEmpty()) {
                    ((LinearLayout) fragment.binding.noEventLayout).setVisibility(View.VISIBLE);
                    ((RecyclerView) fragment.binding.recyclerView).setVisibility(View.GONE);
                } else {
                    ((LinearLayout) fragment.binding.noEventLayout).setVisibility(View.GONE);
                    ((RecyclerView) fragment.binding.recyclerView).setVisibility(View.VISIBLE);
                }
                EventAdapter eventAdapter = fragment.eventAdapter;
                List list = fragment.displayedEvents;
                AppConfig config = fragment.region;
                // No adapter while no load has brought events: there is nothing to update.
                if (eventAdapter == null) break;
                // The config's adsEnabled and vpnRequired flags go to the adapter with the
                // filtered list.
                eventAdapter.update(config.adsEnabled, config.vpnRequired, list);
                break;
            }
            default:
                AddPlaylistBinding playlistBinding = (AddPlaylistBinding) this.target;
                AppCompatDialog dialog = (AlertDialog) this.item;
                StringPairCallback stringPairCallback = (StringPairCallback) this.extra;
                TextInputEditText nameInput = (TextInputEditText) playlistBinding.nameInput;
                TextInputEditText urlInput = (TextInputEditText) playlistBinding.urlInput;
                // The name is checked first; if it is empty, the URL is not checked and the dialog
                // stays open.
                String name = nameInput.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ((TextInputEditText) playlistBinding.nameInput).setError("Enter playlist name.");
                    break;
                } else {
                    String url = urlInput.getText().toString();
                    // TextUtils.isEmpty only tests for null or zero length, so input made only of
                    // spaces passes both checks.
                    if (TextUtils.isEmpty(url)) {
                        urlInput.setError("Enter playlist url.");
                        break;
                    } else {
                        // The dialog closes only after the callback has received a non-empty name
                        // and URL.
                        stringPairCallback.accept(name, url);
                        dialog.dismiss();
                        break;
                    }
                }
        }
    }
}
