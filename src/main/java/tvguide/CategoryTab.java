package tvguide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import ordering.PriorityComparator;

public final class CategoryTab {
    public String name;
    public String displayName;
    public int totalCount;
    public int liveCount;
    public int todayCount;
    public int tomorrowCount;

    /**
     * "All" is always added and counts every list element, including null or uncategorised events.
     * Its live, today and tomorrow counts stay zero. Tabs come only from categories that occur.
     */
    public static ArrayList buildTabs(List tvEvents, JSONObject tabBindings) {
        ArrayList tabs = new ArrayList();
        CategoryTab allTab = new CategoryTab();
        allTab.name = "All";
        allTab.totalCount = tvEvents.size();
        tabs.add(allTab);
        HashMap tabMap = new HashMap();
        Iterator it = tvEvents.iterator();
        while (it.hasNext()) {
            EventItem tvEvent = (EventItem) it.next();
            // Skipped here but still counted in the All total.
            if (tvEvent == null) continue;
            if (tvEvent.category == null) continue;
            // Trimmed so " Cricket" and "Cricket" share one tab.
            String categoryKey = tvEvent.category.trim();
            CategoryTab tab = (CategoryTab) tabMap.get(categoryKey);
            if (tab == null) {
                tab = new CategoryTab();
                tab.name = categoryKey;
                // Empty when tabBindings has no entry for this category.
                tab.displayName = tabBindings.optString(categoryKey, "");
                tab.totalCount = 0;
                tabMap.put(categoryKey, tab);
            }
            tab.totalCount++;
            if (tvEvent.status != null) {
                String eventStatus = tvEvent.status;
                // Any other status counts only toward totalCount.
                switch (eventStatus) {
                    case "live":
                        tab.liveCount++;
                        break;
                    case "today":
                        tab.todayCount++;
                        break;
                    case "tomorrow":
                        tab.tomorrowCount++;
                        break;
                }
            }
        }
        tabs.addAll(tabMap.values());
        // Sort tabs with specific order
        Collections.sort(tabs, new PriorityComparator(2,
                Arrays.asList(
                        "All", "Cricket", "Football", "Boxing", "Motorsport", "Motorsports", "Basketball", "Baseball", "WWE", "Wwe"
                )
        ));
        return tabs;
    }
}
