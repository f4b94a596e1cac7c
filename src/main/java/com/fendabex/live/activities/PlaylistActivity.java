/*
 * Shows the playlists stored in shared preferences as a list, with a search box, a refresh action
 * and an add button. onCreate checks that every required view exists, builds the binding and wires
 * the toolbar and listeners, then calls loadPlaylists to fill the list. loadPlaylists sets
 * playlists, the full unfiltered list, and hands the adapter a copy. filterPlaylists rebuilds the
 * adapter's items from playlists for each query and never changes playlists itself. When the
 * fragment container is visible, the query goes to the fragment instead.
 */
package com.fendabex.live.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fendabex.live.app.ProApplication;

import androidx.appcompat.app.ActionBar;

import androidx.appcompat.R;

import androidx.appcompat.app.AppCompatActivity;

import binding.PlaylistBinding;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

import views.ViewFinder;

import menu.ExpandHandler;

import app.player.ColorRes;
import app.player.IdRes;
import app.player.LayoutRes;
import app.player.MenuRes;

import app.tv.ui.MenuItemRefreshListener;
import app.tv.ui.PlaylistClickListener;
import app.tv.ui.PlaylistDialogListener;
import app.tv.ui.BackPressHandler;

import app.ui.PlaylistAdapter;

import listeners.PlaylistSearchListener;

import callbacks.FilterCallback;

import events.CatsFragment;

import tvguide.StringPair;

import state.AppState;

public class PlaylistActivity extends AppCompatActivity {
    public static final int FIRST_POSITION = 0;
    public PlaylistBinding binding;
    public ProApplication application;
    public PlaylistAdapter adapter;
    /**
     * Holds the full list of StringPair entries from the last loadPlaylists call. It stays null
     * until then, which filterPlaylists checks for.
     */
    public ArrayList playlists;
    public CatsFragment playlistFragment;
    /**
     * Registered with the back-press dispatcher in onCreate, with this activity as lifecycle
     * owner.
     */
    public final BackPressHandler backCallback = new BackPressHandler(this,0);

    /**
     * A null query is ignored. While the fragment container is visible, the query goes to the
     * playlist fragment instead of the list. Before loadPlaylists has set playlists, nothing
     * happens.
     */
    public static void filterPlaylists(PlaylistActivity activity, String query) {
        if (query != null) {
            if (((FragmentContainerView) activity.binding.fragmentContainer).getVisibility() == View.VISIBLE)activity.playlistFragment.search(query);
            else if (activity.playlists != null) {
                // An empty query restores every playlist. The adapter gets a new ArrayList, so
                // later changes to its items never reach playlists.
                if (TextUtils.isEmpty(query)) {
                    PlaylistAdapter current = activity.adapter;
                    ArrayList all = activity.playlists;
                    current.items = new ArrayList(all);
                    current.notifyDataSetChanged();
                    return;
                }
                ArrayList filtered = new ArrayList();
                Iterator it = activity.playlists.iterator();
                while (it.hasNext()) {
                    StringPair playlist = (StringPair) it.next();
                    // A case-insensitive substring test on the first field, so the query "spo"
                    // keeps "Sports HD". Entries whose first field is null are skipped, and an
                    // entry can be added only once per pass.
                    if (playlist.first != null && playlist.first.toLowerCase().contains(query.toLowerCase())) {
                        filtered.add(playlist);
                    }
                }
                PlaylistAdapter target = activity.adapter;
                // The adapter is given a copy of the matches and then redraws the whole list.
                target.items = new ArrayList(filtered);
                target.notifyDataSetChanged();
            }
        }
    }
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Each required view is looked up in turn. missingId always holds the id of the view being
        // checked, so the exception below names the first one that is missing.
        View root = getLayoutInflater().inflate(LayoutRes.activity_playlist, null, false);
        int missingId = IdRes.add_playlist;
        FloatingActionButton addButton = (FloatingActionButton) ViewFinder.findChildViewById(root, missingId);
        if (addButton != null) {
            missingId = IdRes.fragment_container;
            FragmentContainerView fragmentContainer = (FragmentContainerView) ViewFinder.findChildViewById(root, missingId);
            if (fragmentContainer != null) {
                missingId = IdRes.main_toolbar_layout;
                AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildViewById(root, missingId);
                if (appBarLayout != null) {
                    missingId = IdRes.playlist_refresh_layout;
                    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewFinder.findChildViewById(root, missingId);
                    if (refreshLayout != null) {
                        missingId = IdRes.recycler_view;
                        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(root, missingId);
                        if (recyclerView != null) {
                            missingId = IdRes.toolbar;
                            Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(root, missingId);
                            if (toolbar != null) {
                                missingId = IdRes.toolbar_title;
                                TextView titleView = (TextView) ViewFinder.findChildViewById(root, missingId);
                                if (titleView != null) {
                                    missingId = IdRes.toolbar_title_layout;
                                    LinearLayout titleLayout = (LinearLayout) ViewFinder.findChildViewById(root, missingId);
                                    if (titleLayout != null) {
                                        // The title layout is looked up and must exist, but only
                                        // the other seven views go into the binding.
                                        this.binding = new PlaylistBinding((CoordinatorLayout) root, addButton, fragmentContainer, refreshLayout, recyclerView, toolbar, titleView);
                                        setContentView(root);
                                        ((SwipeRefreshLayout) this.binding.refreshLayout).setRefreshing(true);
                                        this.application = (ProApplication) getApplication();
                                        // Tying the callback to this activity's lifecycle means
                                        // the dispatcher only uses it while the activity is at
                                        // least started.
                                        this.getOnBackPressedDispatcher().addCallback(this, this.backCallback);
                                        this.setSupportActionBar((Toolbar) this.binding.toolbar);
                                        ActionBar actionBar = this.getSupportActionBar();
                                        // Fails here with a NullPointerException if no toolbar
                                        // controller exists, before setDisplayShowTitleEnabled is called.
                                        Objects.requireNonNull(actionBar);
                                        actionBar.setDisplayShowTitleEnabled(false);
                                        // The action bar is fetched again here. The navigation
                                        // click listener below then handles the up arrow that this
                                        // call shows.
                                        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                        ((Toolbar) this.binding.toolbar).setNavigationOnClickListener(new PlaylistClickListener(this, 0));
                                        ((Toolbar) this.binding.toolbar).setTitleTextColor(Color.WHITE);
                                        // This must run after the binding exists, because it reads
                                        // recyclerView and refreshLayout. On this first call
                                        // adapter is still null, so it creates the adapter and
                                        // layout manager.
                                        this.loadPlaylists();
                                        ((FloatingActionButton) this.binding.addButton).setOnClickListener(new PlaylistClickListener(this, 1));
                                        ((SwipeRefreshLayout) this.binding.refreshLayout).setOnRefreshListener(new PlaylistDialogListener(this));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached when any lookup returns null. getResourceName turns the numeric
        // missingId into its resource name for the message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(MenuRes.menu_buttons, menu);
        MenuItem favorites = menu.findItem(IdRes.favorites);
        // The favorites entry from the shared menu layout is hidden in this screen.
        favorites.setVisible(false);
        MenuItem refresh = menu.findItem(IdRes.refresh);
        refresh.setOnMenuItemClickListener(new MenuItemRefreshListener(this, 2));
        MenuItem search = menu.findItem(IdRes.search);
        // The refresh item is passed to the expand handler along with the search item's expand and
        // collapse events.
        search.setOnActionExpandListener(new ExpandHandler(1, this, refresh));
        SearchView searchView = (SearchView) search.getActionView();
        // search_src_text is the AppCompat id of the SearchView's inner text field, which is why R
        // is imported from androidx.appcompat here.
        SearchView.SearchAutoComplete searchAutoComplete = searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setHintTextColor(getColor(ColorRes.gray_77));
        searchAutoComplete.setTextColor(Color.WHITE);
        searchView.setQueryHint("Search..");
        // Typed text goes to PlaylistSearchListener rather than being filtered here.
        searchView.setOnQueryTextListener(new PlaylistSearchListener(10, this));
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public final void onPause() {
        this.application.getClass();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (AppState.flag) {
        }
    }

    public final void loadPlaylists() {
        // Playlists are kept as a string set under the key "list". When nothing is stored, the
        // default empty set gives an empty list. The order shown follows the set's iteration
        // order.
        SharedPreferences sharedPreferences = this.getSharedPreferences("DataPreferences", Context.MODE_PRIVATE);
        ArrayList loaded = new ArrayList();
        // Each stored entry holds two fields joined by '*'.
        for (String playlist : sharedPreferences.getStringSet("list", new HashSet<>())) {
            // The '*' is escaped because split takes a regular expression. For example,
            // "Movies*abc" gives the pair ("Movies", "abc"), and any fields after the second are
            // dropped. An entry with no '*', or with nothing after it such as "Movies*", splits
            // into one element, so split[1] throws ArrayIndexOutOfBoundsException.
            String[] split = playlist.split("\\*");
            loaded.add(new StringPair(split[0], split[1]));
        }
        // playlists is replaced before the adapter is updated, so a later filter works on the
        // reloaded data.
        this.playlists = loaded;
        PlaylistAdapter existing = this.adapter;
        // Later calls, such as a swipe refresh, reuse the adapter. They reset its items to the
        // full list, which drops any active filter, and scroll back to the top.
        if (existing == null) {
            this.adapter = new PlaylistAdapter(this, loaded, new FilterCallback(7, this));
            ((RecyclerView) this.binding.recyclerView).setAdapter(this.adapter);
            ((RecyclerView) this.binding.recyclerView).setLayoutManager(new LinearLayoutManager(this));
        } else {
            existing.items = new ArrayList(loaded);
            existing.notifyDataSetChanged();
            ((RecyclerView) this.binding.recyclerView).scrollToPosition(FIRST_POSITION);
        }
        ((SwipeRefreshLayout) this.binding.refreshLayout).setRefreshing(false);
    }
}
