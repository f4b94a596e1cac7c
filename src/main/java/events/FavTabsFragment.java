/*
 * Hosts two tabs, live events and channels, in a ViewPager2 driven by FavPagerAdapter, with tab
 * labels supplied through TabLayoutMediator. onCreateView inflates the layout and looks up the tab
 * layout and pager by ID, throwing with the resource name of the first view it cannot find.
 * onViewCreated needs that binding to set the pager's adapter and then attach the mediator.
 * refresh forwards to each favourite event or channel fragment in the activity's fragment manager.
 */
package events;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.player.IdRes;

import app.player.LayoutRes;

import app.ui.FavPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import common.TripleBinding;

import java.util.ArrayList;

import com.google.android.material.tabs.TabLayoutMediator;

import views.ViewFinder;

public class FavTabsFragment extends BaseFragment {

    public TripleBinding binding;
    public FavPagerAdapter pagerAdapter;
    /**
     * Indexed by tab position in the mediator callback, so it needs one entry per pager page, in
     * page order.
     */
    public final String[] tabTitles = {"Live Events", "Channels"};

    @Override
    public final void onViewCreated() {
        ((LinearLayout) binding.first).setOnClickListener(new EmptyClickListener());
        this.pagerAdapter = new FavPagerAdapter(requireActivity());
        ((ViewPager2) binding.third).setAdapter(this.pagerAdapter);
        TabLayout tabLayout = (TabLayout) this.binding.second;
        ViewPager2 viewPager = (ViewPager2) this.binding.third;
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(tabTitles[position]));
        // Link the tab layout with the pager and its adapter
        if (mediator.isAttached()) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        } else {
            if (viewPager.getAdapter() != null) {
                mediator.attach();
            } else {
                throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
            }
        }
    }

    /**
     * Reloads both pages; they live in the activity's fragment manager, where the pager adapter
     * puts them.
     */
    @Override
    public void refresh() {
        for (Fragment page : requireActivity().getSupportFragmentManager().getFragments()) {
            // Other fragments, this one included, are skipped.
            if (page instanceof FavEventFragment || page instanceof FavChannelFragment) {
                ((BaseFragment) page).refresh();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup) {
        // Inflated without a parent; the root is then cast to LinearLayout.
        View view = inflater.inflate(LayoutRes.fragment_fav, (ViewGroup) null, false);
        // missingId starts at the first view looked up and moves to the next after each success,
        // so the exception names the first view not found.
        int missingId = IdRes.tab_layout;
        TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(view, missingId);
        if (tabLayout != null) {
            int viewPagerId = IdRes.viewPager2;
            ViewPager2 viewPager2 = (ViewPager2) ViewFinder.findChildViewById(view, viewPagerId);
            if (viewPager2 != null) {
                LinearLayout root = (LinearLayout) view;
                binding = new TripleBinding(root, tabLayout, viewPager2, 22);
                return root;
            } else {
                missingId = viewPagerId;
            }
        }
        String format = "Missing required view with ID: ";
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException(format.concat(resourceName));
    }
}
