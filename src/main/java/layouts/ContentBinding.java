package layouts;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

import app.player.IdRes;
import views.ViewFinder;

/**
 * Views of two layouts: the TV screen's content area (its five fragment containers, through bind)
 * and the Telegram prompt (its card and three buttons).
 */
public final class ContentBinding {
    public final View root;
    public Object eventsContainer;
    public Object sportsContainer;
    /** The categories list. */
    public Object categoriesContainer;
    /** The channels of the category picked in the list. */
    public Object channelsContainer;
    public Object overlayContainer;
    public Object cardView;
    public Object donotShowBtn;
    public Object joinTgBtn;
    public Object laterBtn;

    public ContentBinding(View root, Object cardView, Object donotShowBtn, Object joinTgBtn, Object laterBtn, int tag) {
        this.root = root;
        this.cardView = cardView;
        this.donotShowBtn = donotShowBtn;
        this.joinTgBtn = joinTgBtn;
        this.laterBtn = laterBtn;
    }

    private ContentBinding(View root) {
        this.root = root;
    }

    /**
     * Binds the content area; a missing container ends in a NullPointerException naming its id.
     */
    public static ContentBinding bind(View root) {
        int[] ids = {IdRes.events_fragment_container, IdRes.sports_fragment_container,
                IdRes.categories_fragment_container, IdRes.channels_fragment_container, IdRes.update_fragment_container};
        FragmentContainerView[] views = new FragmentContainerView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        ContentBinding binding = new ContentBinding(root);
        binding.eventsContainer = views[0];
        binding.sportsContainer = views[1];
        binding.categoriesContainer = views[2];
        binding.channelsContainer = views[3];
        binding.overlayContainer = views[4];
        return binding;
    }
}
