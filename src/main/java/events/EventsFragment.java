package events;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import app.countdown.AppUtils;
import app.player.IdRes;
import app.player.LayoutRes;
import app.ui.ListAdapter;
import app.web.UrlCallback;
import bindings.ListBinding;
import tvguide.ProviderInfo;
import viewmodel.NavigationViewModel;
import views.ViewFinder;

/**
 * The categories view: one card per provider, from the backend's providers.txt. A card opens the
 * provider's channels through the activity's navigator (NavigationViewModel.listener).
 */
public class EventsFragment extends BaseFragment implements UrlCallback, SwipeRefreshLayout.OnRefreshListener {

    /**
     * root is the refresh layout, sideView the empty text and list the card list.
     */
    public ListBinding binding;
    public ListAdapter adapter;
    public ArrayList<ProviderInfo> providers = new ArrayList<>();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        this.viewCreated = true;
        View view = inflater.inflate(LayoutRes.fragment_category, null, false);
        int id = IdRes.not_available;
        TextView emptyView = ViewFinder.findChildViewById(view, id);
        if (emptyView != null) {
            id = IdRes.recycler_view;
            RecyclerView recyclerView = ViewFinder.findChildViewById(view, id);
            if (recyclerView != null) {
                binding = new ListBinding((SwipeRefreshLayout) view, emptyView, recyclerView, 0);
                return view;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated() {
        // One adapter for the fragment's life: it keeps the channel list it opened, which later
        // cards reload instead of stacking another.
        FragmentNavigator navigator = new ViewModelProvider(requireActivity()).get(NavigationViewModel.class).listener;
        adapter = new ListAdapter(requireActivity(), navigator, providers);
        ((RecyclerView) binding.list).setLayoutManager(new GridLayoutManager(requireContext(), isWideScreen() ? 6 : 3));
        ((RecyclerView) binding.list).setAdapter(adapter);
        ((SwipeRefreshLayout) binding.root).setOnRefreshListener(this);
        refresh();
    }

    @Override
    public final void refresh() {
        ((SwipeRefreshLayout) binding.root).setRefreshing(true);
        AppUtils.loadText(requireContext(), AppUtils.dataUrl(requireContext(), "providers.txt"), null, this, false);
    }

    @Override
    public final void onRefresh() {
        refresh();
    }

    /**
     * A failed load or a list that does not parse leaves no cards; a malformed card is skipped.
     */
    @Override
    public final void onResult(String json, boolean success) {
        if (getActivity() == null) return;
        ((SwipeRefreshLayout) binding.root).setRefreshing(false);
        providers = new ArrayList<>();
        if (success) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    try {
                        providers.add(ProviderInfo.parse(array.getJSONObject(i)));
                    } catch (JSONException e) {
                        Log.e("JSONException " + i, e.getMessage());
                    }
                }
            } catch (JSONException e) {
                Log.e("Pro JSONException", e.getMessage());
            }
        }
        showCards(providers);
    }

    /**
     * An empty query shows the loaded cards again; any other keeps the cards whose name holds it.
     */
    public final void filter(String query) {
        if (binding == null) return;
        if (query.isEmpty()) {
            showCards(providers);
            return;
        }
        ArrayList<ProviderInfo> found = new ArrayList<>();
        for (ProviderInfo provider : providers) {
            if (provider.name.toLowerCase().contains(query.toLowerCase())) found.add(provider);
        }
        showCards(found);
    }

    public final void showCards(ArrayList<ProviderInfo> cards) {
        adapter.secondary = new ArrayList(cards);
        adapter.notifyDataSetChanged();
        ((TextView) binding.sideView).setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
        ((RecyclerView) binding.list).setVisibility(cards.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
