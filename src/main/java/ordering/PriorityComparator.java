package ordering;

import java.util.Comparator;
import java.util.List;

import tvguide.CategoryTab;

/**
 * Orders category tabs by the place of their name in a priority list; names not in it follow, in
 * name order.
 */
public final class PriorityComparator implements Comparator<CategoryTab> {
    public final List<String> order;

    public PriorityComparator(int tag, List<String> order) {
        this.order = order;
    }

    @Override
    public int compare(CategoryTab a, CategoryTab b) {
        int rankA = rank(a.name);
        int rankB = rank(b.name);
        return rankA != rankB ? Integer.compare(rankA, rankB) : a.name.compareTo(b.name);
    }

    private int rank(String name) {
        int index = order.indexOf(name);
        return index < 0 ? order.size() : index;
    }
}
