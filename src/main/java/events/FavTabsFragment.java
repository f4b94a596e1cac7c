package events;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import adapters.AdapterBase;
import adapters.DataObserver;

import app.player.IdRes;

import app.player.LayoutRes;

import app.tv.ui.ImageLoadCallback;

import app.ui.FavPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import common.TripleBinding;

import java.util.ArrayList;

import tabparts.TabPageCallback;

import tabs.TabMediator;

import views.ViewFinder;

/**
 * Hosts a two-page pager with tabs titled Live Events and Channels.
 */
public class FavTabsFragment extends BaseFragment {

    public TripleBinding binding;
    public FavPagerAdapter pagerAdapter;
    public final String[] tabTitles = {"Live Events", "Channels"};

    @Override
    public final void onViewCreated() {
        ((LinearLayout) binding.first).setOnClickListener(new EmptyClickListener());
        this.pagerAdapter = new FavPagerAdapter(requireActivity());
        ((ViewPager2) binding.third).setAdapter(this.pagerAdapter);
        TabLayout tabLayout = (TabLayout) this.binding.second;
        ViewPager2 viewPager = (ViewPager2) this.binding.third;
        TabMediator mediator = new TabMediator(tabLayout, viewPager, new ImageLoadCallback(12, this));
        // Link the tab layout with the pager and its adapter
        if (mediator.attached) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        } else {
            // The pager adapter must already be set above; otherwise this throws.
            if ((mediator.adapter = viewPager.getAdapter()) != null) {
                mediator.attached = true;
                TabPageCallback pageCallback = new TabPageCallback(tabLayout);
                ((ArrayList) viewPager.y.b).add(pageCallback);
                tabLayout.a(new TabSelectedListener(3, viewPager));
                DataObserver observer = new DataObserver(1, mediator);
                ((AdapterBase) mediator.adapter).observable.registerObserver(observer);
                // The tabs are built only after the page callback, tab listener and data observer
                // are registered. Then the pager's current page is selected with zero offset.
                mediator.populateTabs();
                tabLayout.m(viewPager.getCurrentItem(), 0.0F, true, true, true);
            } else {
                throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup) {
        // Inflated without a parent; the caller attaches the returned root.
        View inflate = inflater.inflate(LayoutRes.fragment_fav, (ViewGroup) null, false);
        int tabLayoutId = IdRes.tab_layout;
        TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(inflate, tabLayoutId);
        if (tabLayout != null) {
            int viewPagerId = IdRes.viewPager2;
            ViewPager2 viewPager2 = (ViewPager2) ViewFinder.findChildViewById(inflate, viewPagerId);
            if (viewPager2 != null) {
                LinearLayout root = (LinearLayout) inflate;
                binding = new TripleBinding(root, tabLayout, viewPager2, 22);
                return root;
            } else {
                // The error then names the view that is actually missing.
                tabLayoutId = viewPagerId;
            }
        }
        String format = "Missing required view with ID: ";
        String resourceName = inflate.getResources().getResourceName(tabLayoutId);
        throw new NullPointerException(format.concat(resourceName));
    }
}
