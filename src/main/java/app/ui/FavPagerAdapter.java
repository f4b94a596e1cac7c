package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import events.FavChannelFragment;
import events.FavEventFragment;

/**
 * The favourites pager: page 0 the favourite events, page 1 the favourite channels, in the order of
 * FavTabsFragment's tab titles.
 */
public final class FavPagerAdapter extends FragmentStateAdapter {

    public FavPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public Fragment createFragment(int position) {
        return position == 0 ? new FavEventFragment() : new FavChannelFragment();
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
