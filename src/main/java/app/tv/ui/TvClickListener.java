/*
 * Routes clicks from the TV screen's controls by an action code fixed at construction: open the
 * drawer, switch to events or sports, go back to categories, reveal the search field, or refresh
 * the current fragment. Every case works through the shared TvActivity. Its flags eventsMode,
 * sportsMode, catsOpen and categoryPicked, together with currentFragment, decide which content
 * container is visible. The same fields are also written elsewhere, for example by
 * TvNavigationListener.show(), so this listener's result depends on what ran before it.
 */
package app.tv.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.fendabex.live.activities.TvActivity;

import viewmodel.NavigationViewModel;

import events.EventsFragment;

import events.BaseFragment;

import app.player.IdRes;

public final class TvClickListener implements View.OnClickListener {
    /**
     * Picks the case in onClick. Any value other than 0 to 4 refreshes the current fragment.
     */
    public final int action;
    public final TvActivity activity;

    public TvClickListener(TvActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ((DrawerLayout) activity.binding.drawer).open();
                return;
            case 1:
                activity.showEvents();
                return;
            case 2:
                activity.hideOverlayContainer();
                // The categories fragment and its view-model listener are set up only once per
                // activity instance.
                if (activity.categoriesFragment == null) {
                    // The view model comes from the activity-scoped ViewModelProvider, so the
                    // navigation listener set here is the one seen by any code that asks this
                    // activity's provider for NavigationViewModel.
                    new ViewModelProvider(activity).get(NavigationViewModel.class).listener = new TvNavigationListener(activity);
                    activity.categoriesFragment = new EventsFragment();
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(IdRes.categories_fragment_container, activity.categoriesFragment);
                    // commit() schedules the replace rather than running it at once.
                    transaction.commit();
                }
                // Both events and sports mode are left, and their containers hidden, whichever
                // branch follows.
                activity.eventsMode = false;
                activity.sportsMode = false;
                ((FragmentContainerView) activity.contentBinding.eventsContainer).setVisibility(View.GONE);
                ((FragmentContainerView) activity.contentBinding.sportsContainer).setVisibility(View.GONE);
                // Unless the picked category is not showing, this returns to the categories list
                // and clears proApp.channels. The else path requires catsFragment to be non-null,
                // because its channelList is read.
                if (!activity.categoryPicked || activity.catsOpen) {
                    activity.catsOpen = false;
                    activity.categoryPicked = false;
                    activity.currentFragment = activity.categoriesFragment;
                    activity.proApp.channels = null;
                    ((FragmentContainerView) activity.contentBinding.categoriesContainer).setVisibility(View.VISIBLE);
                    ((FragmentContainerView) activity.contentBinding.channelsContainer).setVisibility(View.GONE);
                } else {
                    activity.catsOpen = true;
                    activity.currentFragment = activity.catsFragment;
                    ((FragmentContainerView) activity.contentBinding.categoriesContainer).setVisibility(View.GONE);
                    ((FragmentContainerView) activity.contentBinding.channelsContainer).setVisibility(View.VISIBLE);
                    activity.proApp.channels = activity.catsFragment.channelList;
                }
                // On state 0 the categories filter is reset to the empty string.
                if (activity.searchState == 0) {
                    activity.categoriesFragment.filter("");
                    return;
                }
                return;
            case 3:
                activity.showSports();
                return;
            case 4:
                ((ImageView) activity.topBinding.searchImage).setVisibility(View.VISIBLE);
                ((EditText) activity.topBinding.searchView).setVisibility(View.VISIBLE);
                ((EditText) activity.topBinding.searchView).setFocusable(true);
                ((EditText) activity.topBinding.searchView).requestFocus();
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput((EditText) activity.topBinding.searchView, InputMethodManager.SHOW_IMPLICIT);
                return;
            default:
                // With no current fragment the click has no effect.
                BaseFragment fragment = activity.currentFragment;
                if (fragment != null) {
                    fragment.refresh();
                    return;
                }
                return;
        }
    }
}
