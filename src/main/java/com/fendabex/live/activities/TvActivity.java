/*
 * Runs a TV-style screen with a drawer, a top bar and separate fragments for events, sports,
 * categories and an ad overlay. onCreate binds every view by hand and throws a
 * NullPointerException naming the first view it cannot find. It then wires the top-bar buttons,
 * fills the navigation menu from AppConfig and calls showSports then showEvents, so the events tab
 * ends up in front. The mode flags (eventsMode, sportsMode, catsOpen, categoryPicked) are shared
 * by showEvents, showSports and onBackPressed. onBackPressed peels back one layer per press in a
 * fixed order, and an exit needs a second press.
 */
package com.fendabex.live.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.fendabex.live.app.ProApplication;

import bindings.ActivityTvBinding;

import tvguide.AppConfig;

import androidx.activity.result.ActivityResultLauncher;

import events.AdFragment;
import events.BaseFragment;
import events.CatsFragment;
import events.EventFragment;
import events.EventsFragment;
import events.SportsFragment;

import layouts.ContentBinding;

import app.player.IdRes;
import app.player.LayoutRes;
import app.player.StringRes;

import topbar.TopBarBinding;

import app.tv.ui.SearchEditorListener;
import app.tv.ui.SearchTextWatcher;
import app.tv.ui.TaskRunnable;
import app.tv.ui.TvClickListener;
import app.tv.ui.TvNavigationListener;
import views.ViewFinder;

public class TvActivity extends AppCompatActivity {

    /**
     * The fragment in front: showEvents sets it to eventsFragment and showSports sets it to
     * sportsFragment.
     */
    public BaseFragment currentFragment;
    public SportsFragment sportsFragment;
    public EventsFragment categoriesFragment;
    public EventFragment eventsFragment;
    public CatsFragment catsFragment;
    /**
     * Non-null only while the ad overlay added in onCreate is tracked; onBackPressed consumes
     * every press while it is set.
     */
    public AdFragment adFragment;

    public ActivityTvBinding binding;
    public ContentBinding contentBinding;
    public TopBarBinding topBinding;

    /**
     * Cleared, together with catsOpen, when onBackPressed leaves the categories view.
     */
    public boolean categoryPicked = false;
    /**
     * showEvents and showSports both reset this to false; while it is true, back presses are
     * handled by the categories branch before any tab switching.
     */
    public boolean catsOpen = false;
    /**
     * showSports sets this to true and showEvents sets it to false; onBackPressed uses it to pick
     * the sports or non-sports back path.
     */
    public boolean sportsMode;
    /**
     * showSports does not touch this flag, so in sports mode it still tells onBackPressed whether
     * to return to events (true) or categories (false).
     */
    public boolean eventsMode = true;
    /**
     * Set by the first back press on the events tab; a later press while it is still true falls
     * through to the default back handling.
     */
    public boolean exitPending;

    /**
     * -1 means no search is tracked. onBackPressed turns any other value into 0, and showSports runs
     * an empty search only when it is 0.
     */
    public int searchState = -1;
    public static final int DEFAULT_TAB = 0;

    public String appName;
    public AppConfig appConfig;
    public ProApplication proApp;

    /**
     * Registered as a field initializer because a launcher must be registered before the activity
     * is started; the callback ignores whether the user granted the permission.
     */
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {});

    /**
     * Each press undoes only the topmost layer, in this order: drawer, search field, ad overlay,
     * categories, sports child view, then tab switching or exit. Every branch returns, so one
     * press never closes two layers.
     */
    @Override
    public final void onBackPressed() {
        // This runs before every step, so even a press that only closes the drawer resets the search.
        if (searchState != -1) {
            searchState = 0;
        }

        // Close the navigation drawer first
        DrawerLayout drawer = (DrawerLayout) binding.drawer;
        // When isDrawerOpen finds no view, the drawer step is skipped instead of failing.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            ((DrawerLayout) binding.drawer).close();
            return;
        }

        // Then close an open search field
        if (((EditText) topBinding.searchView).getVisibility() == View.VISIBLE) {
            ((EditText) topBinding.searchView).setText("");
            ((ImageView) topBinding.searchImage).setVisibility(View.GONE);
            ((EditText) topBinding.searchView).setVisibility(View.GONE);
            ((EditText) topBinding.searchView).clearFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(((EditText) topBinding.searchView).getWindowToken(), 0);
            return;
        }

        // The ad overlay is only removed once its countdown is over
        AdFragment adFrag = adFragment;
        // While the countdown is above zero the press is swallowed and adFragment stays set, so no
        // later step can run until it reaches zero or below.
        if (adFrag != null) {
            if (!(adFrag.countdown > 0)) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction t = fm.beginTransaction();
                t.remove(adFragment);
                t.commit();
                adFragment = null;
            }
            return;
        }

        // The first press hides an open child view inside the categories fragment. The next press
        // leaves categories: it drops the flags and the catsFragment reference, then runs the
        // categories button's listener directly.
        if (catsOpen) {
            CatsFragment catsFrag = catsFragment;
            boolean childClosed = false;
            if (catsFrag.childFragment != null) {
                ((FragmentContainerView) catsFrag.binding.childContainer).setVisibility(View.GONE);
                catsFrag.childFragment = null;
                childClosed = true;
            }
            if (!childClosed) {
                catsOpen = false;
                categoryPicked = false;
                catsFragment = null;
                // Focus is cleared first so that requestFocus below moves focus onto the button
                // and it is not left on a view that may be hidden.
                View focused = getCurrentFocus();
                if (focused != null) {
                    focused.clearFocus();
                }
                ((MaterialButton) topBinding.catsButton).callOnClick();
                ((MaterialButton) topBinding.catsButton).requestFocus();
                return;
            }
            return;
        }

        // Outside sports mode, a press on any tab other than events returns to events; on the
        // events tab it arms or completes the double-press exit.
        if (!sportsMode) {
            if (!eventsMode) {
                View focused = getCurrentFocus();
                if (focused != null) {
                    focused.clearFocus();
                }
                ((MaterialButton) topBinding.eventsButton).callOnClick();
                ((MaterialButton) topBinding.eventsButton).requestFocus();
                return;
            }

            // Example: the first press shows the toast, sets exitPending and posts TaskRunnable
            // code 1 to run 2000 ms later on the main thread; a second press while exitPending is
            // still true calls the default back handling.
            if (exitPending) {
                super.onBackPressed();
                return;
            }

            Toast.makeText(this, "Tap again to exit", Toast.LENGTH_SHORT).show();
            exitPending = true;
            new Handler(Looper.getMainLooper())
                    .postDelayed(new TaskRunnable(1, this), 2000L);
            return;
        }

        // sportsFragment is non-null here because showSports assigns it before it sets sportsMode
        // to true.
        SportsFragment sportsFrag = sportsFragment;
        boolean sportsChildClosed = false;
        if (sportsFrag.childFragment != null) {
            ((FragmentContainerView) sportsFrag.binding.childContainer).setVisibility(View.GONE);
            sportsFrag.childFragment = null;
            sportsChildClosed = true;
        }
        // The press that closes a sports child view does nothing else, so leaving sports mode
        // takes one more press.
        if (sportsChildClosed) {
            return;
        }

        // Sports mode returns to the tab the user came from, chosen by eventsMode, by running that
        // top-bar button's listener.
        if (!eventsMode) {
            View focused = getCurrentFocus();
            if (focused != null) {
                focused.clearFocus();
            }
            ((MaterialButton) topBinding.catsButton).callOnClick();
            ((MaterialButton) topBinding.catsButton).requestFocus();
            return;
        }

        View focused = getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
        }
        ((MaterialButton) topBinding.eventsButton).callOnClick();
        ((MaterialButton) topBinding.eventsButton).requestFocus();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored instance is restarted from the splash screen
        if (savedInstanceState != null) {
            Intent restartIntent = new Intent(this, SplashActivity.class);
            startActivity(restartIntent);
            finish();
            return;
        }

        // The layout is inflated with no parent and later handed to setContentView.
        View rootView = getLayoutInflater().inflate(LayoutRes.activity_tv, null, false);
        // missingId always holds the ID currently being looked up, so the throw at the end names
        // the first top-level view that was not found.
        int missingId = IdRes.content_binding;
        View contentView = ViewFinder.findChildViewById(rootView, missingId);
        if (contentView != null) {
            ContentBinding content = ContentBinding.bind(contentView);
            // The layout root is the DrawerLayout itself. It is passed twice, and binding.drawer
            // is the slot onBackPressed casts back to DrawerLayout.
            DrawerLayout drawer = (DrawerLayout) rootView;
            missingId = IdRes.navigationView;
            NavigationView navigationView = (NavigationView) ViewFinder.findChildViewById(rootView, missingId);
            if (navigationView != null) {
                missingId = IdRes.top_binding;
                View topView = ViewFinder.findChildViewById(rootView, missingId);
                if (topView != null) {
                    // Lookups inside the top bar use their own variable and topView's resources,
                    // so a missing top-bar child is reported by the inner throw.
                    int topMissingId = IdRes.app_bar_icon;
                    if ((ImageView) ViewFinder.findChildViewById(topView, topMissingId) != null) {
                        topMissingId = IdRes.cats_btn;
                        MaterialButton catsButton = (MaterialButton) ViewFinder.findChildViewById(topView, topMissingId);
                        if (catsButton != null) {
                            topMissingId = IdRes.events_btn;
                            MaterialButton eventsButton = (MaterialButton) ViewFinder.findChildViewById(topView, topMissingId);
                            if (eventsButton != null) {
                                topMissingId = IdRes.menu_btn;
                                ImageButton menuButton = (ImageButton) ViewFinder.findChildViewById(topView, topMissingId);
                                if (menuButton != null) {
                                    topMissingId = IdRes.refresh_btn;
                                    ImageButton refreshButton = (ImageButton) ViewFinder.findChildViewById(topView, topMissingId);
                                    if (refreshButton != null) {
                                        topMissingId = IdRes.search_btn;
                                        ImageButton searchButton = (ImageButton) ViewFinder.findChildViewById(topView, topMissingId);
                                        if (searchButton != null) {
                                            topMissingId = IdRes.search_img;
                                            ImageView searchImage = (ImageView) ViewFinder.findChildViewById(topView, topMissingId);
                                            if (searchImage != null) {
                                                topMissingId = IdRes.search_view;
                                                EditText searchView = (EditText) ViewFinder.findChildViewById(topView, topMissingId);
                                                if (searchView != null) {
                                                    topMissingId = IdRes.sports_btn;
                                                    MaterialButton sportsButton = (MaterialButton) ViewFinder.findChildViewById(topView,
                                                            topMissingId);
                                                    if (sportsButton != null) {
                                                        // The top bar's root must be a LinearLayout, or this
                                                        // cast fails with a ClassCastException.
                                                        LinearLayout topLayout = (LinearLayout) topView;
                                                        TopBarBinding topBar = new TopBarBinding(catsButton,
                                                                eventsButton, menuButton, refreshButton,
                                                                searchButton, searchImage, searchView, sportsButton);
                                                        this.binding = new ActivityTvBinding(drawer, content, drawer,
                                                                navigationView, topBar);
                                                        setContentView(drawer);

                                                        this.contentBinding = (ContentBinding) binding.content;
                                                        this.topBinding = (TopBarBinding) binding.topBar;

                                                        // proApp must be set before showSports and
                                                        // showEvents run below, because both write
                                                        // proApp.channels.
                                                        proApp = (ProApplication) getApplication();

                                                        // The notification permission is requested only on
                                                        // API 33 and above, when it is not granted yet
                                                        // and no rationale is due.
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                                                                && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
                                                                && !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                                                            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                                                        }

                                                        appName = getString(StringRes.app_name);
                                                        // appConfig must be loaded before the menu setup and
                                                        // showSports, which read it without a null check.
                                                        appConfig = AppConfig.getInstance();

                                                        // The events button gets initial focus, which
                                                        // matches the events tab that showEvents leaves in
                                                        // front.
                                                        View focused = getCurrentFocus();
                                                        if (focused != null) {
                                                            focused.clearFocus();
                                                        }
                                                        ((MaterialButton) topBinding.eventsButton).requestFocus();

                                                        ((ImageButton) topBinding.menuButton).setOnClickListener(new TvClickListener(this, 0));
                                                        ((MaterialButton) topBinding.eventsButton).setOnClickListener(new TvClickListener(this, 1));
                                                        ((MaterialButton) topBinding.catsButton).setOnClickListener(new TvClickListener(this, 2));
                                                        ((MaterialButton) topBinding.sportsButton).setOnClickListener(new TvClickListener(this, 3));
                                                        ((ImageButton) topBinding.searchButton).setOnClickListener(new TvClickListener(this, 4));
                                                        ((ImageButton) topBinding.refreshButton).setOnClickListener(new TvClickListener(this, 5));
                                                        ((EditText) topBinding.searchView).addTextChangedListener(new SearchTextWatcher(this));
                                                        ((EditText) topBinding.searchView).setOnEditorActionListener(new SearchEditorListener(this));

                                                        // The telegram item's title is replaced with the
                                                        // configured telegramUrl text.
                                                        Menu menu = ((NavigationView) binding.navigationView).getMenu();
                                                        menu.findItem(IdRes.telegram).setTitle(appConfig.telegramUrl);
                                                        MenuItem cricMenu = menu.findItem(IdRes.cric_score);
                                                        // promoLink and promoText are dereferenced without a
                                                        // null check. An item stays visible only when its
                                                        // text starts with "http"; for example, a value of
                                                        // "none" hides it.
                                                        if (!appConfig.promoLink.startsWith("http")) {
                                                            cricMenu.setVisible(false);
                                                        }
                                                        MenuItem footMenu = menu.findItem(IdRes.foot_score);
                                                        if (!appConfig.promoText.startsWith("http")) {
                                                            footMenu.setVisible(false);
                                                        }

                                                        ((NavigationView) binding.navigationView).setNavigationItemSelectedListener(new TvNavigationListener(this));
                                                        // The order matters: showSports creates the sports
                                                        // fragment with the API URL, then showEvents brings
                                                        // events to the front, sets sportsMode to false and
                                                        // leaves proApp.channels null. searchState is still
                                                        // -1, so no search runs.
                                                        showSports();
                                                        showEvents();

                                                        // The ad is shown only when updateRequired, after
                                                        // trimming, starts with "http". The untrimmed text
                                                        // is what goes into arg_ad.
                                                        String updateText = appConfig.updateRequired;
                                                        if (updateText == null || !updateText.trim().startsWith("http")) {
                                                            return;
                                                        }

                                                        // The result listener is registered only on the path
                                                        // that adds the ad, and it is tied to this
                                                        // activity's lifecycle.
                                                        getSupportFragmentManager().setFragmentResultListener(AdFragment.RESULT_KEY, this, new TvNavigationListener(this));

                                                        String maintenanceText = appConfig.maintenanceMode;
                                                        AdFragment adFrag = new AdFragment();
                                                        Bundle adArgs = new Bundle();
                                                        adArgs.putString("arg_ad", updateText);
                                                        adArgs.putString("arg_action", maintenanceText);
                                                        adFrag.setArguments(adArgs);
                                                        // Storing the fragment makes onBackPressed intercept
                                                        // presses until its countdown allows removal.
                                                        adFragment = adFrag;

                                                        FragmentManager fm = getSupportFragmentManager();
                                                        FragmentTransaction t = fm.beginTransaction();
                                                        // The fade animations apply when the ad enters and
                                                        // exits; the zeros mean no animation on a back-stack
                                                        // pop.
                                                        t.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, 0, 0);
                                                        // The ad is added to android.R.id.content, so it
                                                        // covers the whole activity layout, drawer included.
                                                        t.add(android.R.id.content, adFrag);
                                                        t.addToBackStack(null);
                                                        t.commit();
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached when the top bar exists but one of its children is missing; the
                    // message carries the full resource name of topMissingId.
                    throw new NullPointerException("Missing required view with ID: "
                            .concat(topView.getResources().getResourceName(topMissingId)));
                }
            }
        }
        // Reached when the content, navigation view or top bar itself is missing.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(missingId)));
    }

    /**
     * If no installed app can open the URI, the exception message is shown as a toast instead of
     * crashing; other exceptions propagate.
     */
    public final void openExternalUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public final void hideOverlayContainer() {
        ((FragmentContainerView) contentBinding.overlayContainer).setVisibility(View.GONE);
    }

    /**
     * The events fragment is created and committed only on the first call; later calls just switch
     * the flags and visibility.
     */
    public final void showEvents() {
        hideOverlayContainer();

        if (eventsFragment == null) {
            EventFragment eventFrag = new EventFragment();
            eventsFragment = eventFrag;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction t = fm.beginTransaction();
            t.replace(IdRes.events_fragment_container, eventFrag);
            t.commit();
        }

        eventsMode = true;
        sportsMode = false;
        catsOpen = false;
        currentFragment = eventsFragment;
        // Events mode publishes no channel list; showSports publishes the sports fragment's
        // dataSource instead.
        proApp.channels = null;

        ((FragmentContainerView) contentBinding.eventsContainer).setVisibility(View.VISIBLE);
        ((FragmentContainerView) contentBinding.sportsContainer).setVisibility(View.GONE);
        ((FragmentContainerView) contentBinding.categoriesContainer).setVisibility(View.GONE);
        ((FragmentContainerView) contentBinding.channelsContainer).setVisibility(View.GONE);
    }

    public final void showSports() {
        hideOverlayContainer();

        // The API URL is read only when the fragment is first built, so a later change to
        // appConfig.apiBaseUrl does not reach an existing fragment.
        if (sportsFragment == null) {
            String apiUrl = appConfig.apiBaseUrl;
            SportsFragment sportsFrag = new SportsFragment();
            Bundle args = new Bundle();
            args.putString("api", apiUrl);
            sportsFrag.setArguments(args);
            sportsFragment = sportsFrag;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction t = fm.beginTransaction();
            t.replace(IdRes.sports_fragment_container, sportsFrag);
            t.commit();
        }

        // eventsMode is left unchanged so onBackPressed can tell which tab to return to.
        sportsMode = true;
        catsOpen = false;
        currentFragment = sportsFragment;
        proApp.channels = sportsFragment.dataSource;

        ((FragmentContainerView) contentBinding.channelsContainer).setVisibility(View.GONE);
        ((FragmentContainerView) contentBinding.eventsContainer).setVisibility(View.GONE);
        ((FragmentContainerView) contentBinding.categoriesContainer).setVisibility(View.GONE);
        ((FragmentContainerView) contentBinding.sportsContainer).setVisibility(View.VISIBLE);

        // Runs only when searchState is 0, the value onBackPressed sets. A value of -1 never triggers
        // the search.
        if (searchState == 0) {
            sportsFragment.search("");
        }
    }

}
