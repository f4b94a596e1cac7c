/*
 * Groups events into tabs, one per trimmed category, each counting its events in total and by
 * live, today and tomorrow status. A leading "All" tab carries the size of the whole list. The
 * tabs are then sorted by a PriorityComparator given a fixed list of names.
 */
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

    public static ArrayList buildTabs(List events, JSONObject displayNames) {
        ArrayList tabs = new ArrayList();
        CategoryTab allTab = new CategoryTab();
        allTab.name = "All";
        // Counts every element, including null events and events without a category, so the All
        // total can exceed the sum of the other tabs. Its displayName stays null.
        allTab.totalCount = events.size();
        tabs.add(allTab);
        HashMap tabMap = new HashMap();
        Iterator it = events.iterator();
        while (it.hasNext()) {
            EventItem event = (EventItem) it.next();
            if (event == null) continue;
            if (event.category == null) continue;
            // Trimming merges " Cricket" and "Cricket" into one tab. The key is case-sensitive, so
            // "cricket" gets a tab of its own.
            String categoryKey = event.category.trim();
            CategoryTab tab = (CategoryTab) tabMap.get(categoryKey);
            if (tab == null) {
                tab = new CategoryTab();
                tab.name = categoryKey;
                // Empty when displayNames has no entry for this category.
                tab.displayName = displayNames.optString(categoryKey, "");
                tab.totalCount = 0;
                tabMap.put(categoryKey, tab);
            }
            tab.totalCount++;
            if (event.status != null) {
                String eventStatus = event.status;
                // The match is case-sensitive, and any other status, such as "Live", raises only
                // totalCount.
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
        // HashMap iteration order is undefined, so the final order comes only from the sort below.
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
