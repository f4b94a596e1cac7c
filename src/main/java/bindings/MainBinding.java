/*
 * Binds an already inflated main layout by looking up six child views by id and passing them to
 * the constructor as the bottom navigation and five fragment containers. The lookups stop at the
 * first one that returns null and throw a NullPointerException that names that resource.
 */
package bindings;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.player.IdRes;

import views.ViewFinder;

/**
 * Views of activity_main: the bottom navigation and, from activity_main_content, the containers of
 * the events, categories, channels, sports and favourites views.
 */
public final class MainBinding {
    /**
     * The fields are typed Object, so callers cast them back, as MainActivity does for the
     * navigation and each container.
     */
    public final Object root;
    public final Object bottomNav;
    public final Object eventsContainer;
    public final Object categoriesContainer;
    public final Object channelsContainer;
    public final Object sportsContainer;
    public final Object favContainer;

    public MainBinding(View root, BottomNavigationView bottomNav, FragmentContainerView eventsContainer, FragmentContainerView categoriesContainer, FragmentContainerView channelsContainer, FragmentContainerView sportsContainer, FragmentContainerView favContainer) {
        this.root = root;
        this.bottomNav = bottomNav;
        this.eventsContainer = eventsContainer;
        this.categoriesContainer = categoriesContainer;
        this.channelsContainer = channelsContainer;
        this.sportsContainer = sportsContainer;
        this.favContainer = favContainer;
    }

    public static MainBinding bind(View root) {
        // The order of this array fixes the constructor order below: views[0] must be the
        // navigation and views[1] to views[5] the containers. A new id therefore needs matching
        // index changes in both places.
        int[] ids = {IdRes.bottom_navigation, IdRes.events_fragment_container, IdRes.categories_fragment_container, IdRes.channels_fragment_container, IdRes.sports_fragment_container, IdRes.fav_fragment_container};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                // Example: if bottom_navigation is present but events_fragment_container is
                // absent, this throws at i = 1, and the later ids are never looked up.
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        return new MainBinding(root, (BottomNavigationView) views[0], (FragmentContainerView) views[1], (FragmentContainerView) views[2], (FragmentContainerView) views[3], (FragmentContainerView) views[4], (FragmentContainerView) views[5]);
    }
}
