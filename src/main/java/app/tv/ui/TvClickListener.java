package app.tv.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.u0_2;
import androidx.lifecycle.v0_2;

import com.fendabex.live.activities.TvActivity;

import o1.l0;

import viewmodel.NavigationViewModel;

import events.EventsFragment;

import events.BaseFragment;

import app.player.IdRes;

/**
 * action picks the behaviour for cases 0 to 4, and every other value refreshes the current
 * fragment.
 */
public final class TvClickListener implements View.OnClickListener {
    public final int action;
    public final TvActivity activity;

    public TvClickListener(TvActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        TvActivity activity = this.activity;
        switch (action) {
            case 0:
                ((DrawerLayout) activity.binding.drawerLayout).r();
                return;
            case 1:
                activity.showEvents();
                return;
            case 2:
                activity.hideAllContainers();
                // The events fragment and its view-model listener are set up only once per
                // activity instance.
                if (activity.sportsRelatedFragment == null) {
                    v0_2 owner = activity.d();
                    u0_2 factory = activity.i();
                    u1.c_2 extras = activity.c();
                    u1.e_2 provider = new u1.e_2(owner, factory, extras);
                    gg.f_2 modelClass = gg.q_2.a(NavigationViewModel.class);
                    String className = modelClass.b();
                    // Local and anonymous classes have no canonical name, so they can't be keyed.
                    if (className == null) {
                        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                    }
                    ((NavigationViewModel) provider.d(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className))).listener = new TvNavigationListener(activity);
                    activity.sportsRelatedFragment = new EventsFragment();
                    l0 fragmentManager = activity.o();
                    o1.a_2 transaction = new o1.a_2(fragmentManager);
                    transaction.i(IdRes.categories_fragment_container, activity.sportsRelatedFragment);
                    transaction.d(false);
                }
                activity.eventsMode = false;
                activity.sportsMode = false;
                ((FragmentContainerView) activity.contentBinding.categoriesContainer).setVisibility(View.GONE);
                ((FragmentContainerView) activity.contentBinding.hiddenContainer).setVisibility(View.GONE);
                // Unless search is open with categories closed, this returns to the events list
                // and clears proApp.channels. The else path requires catsFragment to be non-null,
                // because its channelList is read.
                if (!activity.searchOpen || activity.catsOpen) {
                    activity.catsOpen = false;
                    activity.searchOpen = false;
                    activity.currentFragment = activity.sportsRelatedFragment;
                    activity.proApp.channels = null;
                    ((FragmentContainerView) activity.contentBinding.mainContainer).setVisibility(View.VISIBLE);
                    ((FragmentContainerView) activity.contentBinding.sideContainer).setVisibility(View.GONE);
                } else {
                    activity.catsOpen = true;
                    activity.currentFragment = activity.catsFragment;
                    ((FragmentContainerView) activity.contentBinding.mainContainer).setVisibility(View.GONE);
                    ((FragmentContainerView) activity.contentBinding.sideContainer).setVisibility(View.VISIBLE);
                    activity.proApp.channels = activity.catsFragment.channelList;
                }
                // On tab 0 the events filter is reset to the empty string.
                if (activity.tabIndex == 0) {
                    activity.sportsRelatedFragment.filter("");
                    return;
                }
                return;
            case 3:
                activity.showSports();
                return;
            // The field is made focusable and focused before showSoftInput, which only opens the
            // keyboard for the focused view.
            case 4:
                ((ImageView) activity.topBinding.searchIcon).setVisibility(View.VISIBLE);
                ((EditText) activity.topBinding.searchField).setVisibility(View.VISIBLE);
                ((EditText) activity.topBinding.searchField).setFocusable(true);
                ((EditText) activity.topBinding.searchField).requestFocus();
                ((InputMethodManager) activity.getSystemService("input_method"))
                        .showSoftInput((EditText) activity.topBinding.searchField, InputMethodManager.SHOW_IMPLICIT);
                return;
            default:
                // With no current fragment, the click does nothing.
                BaseFragment fragment = activity.currentFragment;
                if (fragment != null) {
                    fragment.refresh();
                    return;
                }
                return;
        }
    }
}
