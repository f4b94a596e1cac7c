package events;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import tvguide.Channel;

/**
 * Tab listener picked by kind. Kind 1 (payload a SportsFragment) shows the channels of the picked
 * group tab; other kinds do nothing.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final int kind;
    public final Object payload;

    public TabSelectedListener(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (kind != 1) return;
        SportsFragment fragment = (SportsFragment) payload;
        String group = fragment.tabNames.get(tab.getPosition());
        List<Channel> channels = new ArrayList<>();
        for (Channel channel : fragment.dataSource) {
            if (group.equals(channel.label)) channels.add(channel);
        }
        fragment.showTab(channels);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * The first tab is already selected when its tabs are added, so selecting it again (as the
     * sports view does once the tabs are in) is what applies its group.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        onTabSelected(tab);
    }
}
