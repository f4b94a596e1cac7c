package com.fendabex.live.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.fendabex.live.app.ProApplication;

import app.dialogs.TelegramDialog;
import app.player.IdRes;
import app.player.LayoutRes;
import app.player.MenuRes;

import bindings.MainBinding;
import bindings.ToolbarBinding;

import events.BaseFragment;
import events.CatsFragment;
import events.EventFragment;
import events.EventsFragment;
import events.FavTabsFragment;
import events.FragmentNavigator;
import events.SportsFragment;

import storage.Prefs;

import tvguide.AppConfig;

import viewmodel.NavigationViewModel;

import views.ViewFinder;

/**
 * The phone main screen. The bottom navigation switches between the events, categories and sports
 * views; the toolbar opens the favourites. A detail pane (a channel list, or the favourites) hides
 * the bottom navigation and shows a back arrow; back closes it before it leaves a view.
 */
public class MainActivity extends AppCompatActivity implements FragmentNavigator {
    /**
     * How long "Don't show" keeps the Telegram prompt away: a week.
     */
    public static final long TELEGRAM_PROMPT_INTERVAL = 7L * 24 * 60 * 60 * 1000;

    public MainBinding mainBinding;
    public ToolbarBinding toolbarBinding;
    public AppConfig appConfig;
    public ProApplication proApp;
    public BaseFragment currentFragment;
    public EventFragment eventFragment;
    public EventsFragment categoriesFragment;
    public SportsFragment sportsFragment;
    public CatsFragment catsFragment;
    public FavTabsFragment favTabsFragment;
    /**
     * The bottom navigation item whose view shows; its title is the toolbar title outside a detail
     * pane.
     */
    public int selectedItem;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A restored instance is restarted from the splash screen
        if (bundle != null) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
            return;
        }
        View root = getLayoutInflater().inflate(LayoutRes.activity_main, null, false);
        View toolbarView = ViewFinder.findChildViewById(root, IdRes.toolbar_binding);
        if (toolbarView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(IdRes.toolbar_binding)));
        }
        this.toolbarBinding = ToolbarBinding.bind(toolbarView);
        this.mainBinding = MainBinding.bind(root);
        setContentView(root);
        this.proApp = (ProApplication) getApplication();
        this.appConfig = AppConfig.getInstance();
        setSupportActionBar((Toolbar) toolbarBinding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((Toolbar) toolbarBinding.toolbar).setNavigationOnClickListener(view -> onBackPressed());
        // The categories list opens its channel lists through this screen.
        new ViewModelProvider(this).get(NavigationViewModel.class).listener = this;
        BottomNavigationView bottomNav = (BottomNavigationView) mainBinding.bottomNav;
        bottomNav.setOnItemSelectedListener(item -> showSection(item.getItemId()));
        showSection(IdRes.navigation_events);
        showTelegramPrompt();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.menu_buttons, menu);
        menu.findItem(IdRes.favorites).setOnMenuItemClickListener(item -> {
            showFavourites();
            return true;
        });
        menu.findItem(IdRes.refresh).setOnMenuItemClickListener(item -> {
            if (currentFragment != null) {
                currentFragment.refresh();
            }
            return true;
        });
        ((SearchView) menu.findItem(IdRes.search).getActionView()).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                search(query);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows the view of a bottom navigation item, creating its fragment on first use.
     */
    public final boolean showSection(int itemId) {
        selectedItem = itemId;
        hideContainers();
        if (itemId == IdRes.navigation_categories) {
            if (categoriesFragment == null) {
                categoriesFragment = new EventsFragment();
                add(IdRes.categories_fragment_container, categoriesFragment);
            }
            show(mainBinding.categoriesContainer);
            currentFragment = categoriesFragment;
            proApp.channels = null;
        } else if (itemId == IdRes.navigation_sports) {
            if (sportsFragment == null) {
                sportsFragment = new SportsFragment();
                Bundle args = new Bundle();
                args.putString("api", appConfig.apiBaseUrl);
                sportsFragment.setArguments(args);
                add(IdRes.sports_fragment_container, sportsFragment);
            }
            show(mainBinding.sportsContainer);
            currentFragment = sportsFragment;
            proApp.channels = sportsFragment.dataSource;
        } else {
            if (eventFragment == null) {
                eventFragment = new EventFragment();
                add(IdRes.events_fragment_container, eventFragment);
            }
            show(mainBinding.eventsContainer);
            currentFragment = eventFragment;
            proApp.channels = null;
        }
        ((TextView) toolbarBinding.titleView).setText(sectionTitle());
        updateToolbar();
        return true;
    }

    /**
     * A channel list picked in the categories view, shown as a detail pane.
     */
    @Override
    public final void show(CatsFragment fragment, String title) {
        catsFragment = fragment;
        currentFragment = fragment;
        proApp.channels = fragment.channelList;
        ((FragmentContainerView) mainBinding.categoriesContainer).setVisibility(View.GONE);
        show(mainBinding.channelsContainer);
        ((TextView) toolbarBinding.titleView).setText(title);
        ((BottomNavigationView) mainBinding.bottomNav).setVisibility(View.GONE);
        updateToolbar();
    }

    /**
     * The favourites, over the current view as a detail pane.
     */
    public final void showFavourites() {
        if (favTabsFragment == null) {
            favTabsFragment = new FavTabsFragment();
            add(IdRes.fav_fragment_container, favTabsFragment);
        }
        show(mainBinding.favContainer);
        currentFragment = favTabsFragment;
        ((TextView) toolbarBinding.titleView).setText("Favourites");
        ((BottomNavigationView) mainBinding.bottomNav).setVisibility(View.GONE);
        updateToolbar();
    }

    /**
     * The back arrow shows while a detail pane hides the bottom navigation.
     */
    public final void updateToolbar() {
        boolean detail = ((BottomNavigationView) mainBinding.bottomNav).getVisibility() != View.VISIBLE;
        getSupportActionBar().setDisplayHomeAsUpEnabled(detail);
        invalidateOptionsMenu();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The favourites open over a view only, not over themselves or a channel list, which back
        // could not return to.
        MenuItem favourites = menu.findItem(IdRes.favorites);
        if (favourites != null) {
            favourites.setVisible(((BottomNavigationView) mainBinding.bottomNav).getVisibility() == View.VISIBLE);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Closes the favourites, then a channel list (a playlist opened inside one first), then returns
     * to the events view, and leaves from there.
     */
    @Override
    public void onBackPressed() {
        if (((FragmentContainerView) mainBinding.favContainer).getVisibility() == View.VISIBLE) {
            ((FragmentContainerView) mainBinding.favContainer).setVisibility(View.GONE);
            closeDetail();
            return;
        }
        if (((BottomNavigationView) mainBinding.bottomNav).getVisibility() != View.VISIBLE) {
            if (selectedItem == IdRes.navigation_sports) {
                ((FragmentContainerView) sportsFragment.binding.childContainer).setVisibility(View.GONE);
                sportsFragment.childFragment = null;
            } else if (catsFragment.childFragment != null) {
                ((FragmentContainerView) catsFragment.binding.childContainer).setVisibility(View.GONE);
                catsFragment.childFragment = null;
                return;
            }
            closeDetail();
            return;
        }
        if (selectedItem != IdRes.navigation_events) {
            ((BottomNavigationView) mainBinding.bottomNav).setSelectedItemId(IdRes.navigation_events);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Shows the bottom navigation again, with the current view alone in place of the detail pane.
     */
    public final void closeDetail() {
        ((BottomNavigationView) mainBinding.bottomNav).setVisibility(View.VISIBLE);
        showSection(selectedItem);
    }

    /**
     * Sends the toolbar search to the view that shows.
     */
    public final void search(String query) {
        if (currentFragment == eventFragment) {
            eventFragment.searchEvents(query);
        } else if (currentFragment == categoriesFragment) {
            categoriesFragment.filter(query);
        } else if (currentFragment == sportsFragment) {
            sportsFragment.search(query);
        } else if (currentFragment == catsFragment) {
            catsFragment.search(query);
        }
    }

    /**
     * Offers the Telegram channel unless "Don't show" was pressed within the last week.
     */
    public final void showTelegramPrompt() {
        long shown = Prefs.get(this).getLong("tg_dialog_timestamp", 0L);
        if (!TextUtils.isEmpty(appConfig.telegramUrl) && System.currentTimeMillis() - shown >= TELEGRAM_PROMPT_INTERVAL) {
            new TelegramDialog(this, appConfig.telegramUrl).show();
        }
    }

    private String sectionTitle() {
        return String.valueOf(((BottomNavigationView) mainBinding.bottomNav).getMenu().findItem(selectedItem).getTitle());
    }

    private void hideContainers() {
        ((FragmentContainerView) mainBinding.eventsContainer).setVisibility(View.GONE);
        ((FragmentContainerView) mainBinding.categoriesContainer).setVisibility(View.GONE);
        ((FragmentContainerView) mainBinding.channelsContainer).setVisibility(View.GONE);
        ((FragmentContainerView) mainBinding.sportsContainer).setVisibility(View.GONE);
    }

    private static void show(Object container) {
        ((FragmentContainerView) container).setVisibility(View.VISIBLE);
    }

    private void add(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }
}
