/*
 * Turns a channel's or an event's link text into StreamSource objects, then either starts
 * PlayerActivity straight away or shows itself as a chooser. The chooser's adapter reads the links
 * field, so show fills title and links before handing the dialog to the fragment manager. In the
 * list, a tap plays the link and dismisses, and a long press opens LinkDialog on top.
 */
package app.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.live.activities.PlayerActivity;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.player.IdRes;
import app.player.LayoutRes;
import app.ui.ItemViewHolder;
import tvguide.StreamSource;
import views.ViewFinder;

/**
 * The link chooser (dialog_links): the links of a channel or an event under its title. A pick
 * plays that link in PlayerActivity; a long press offers the link to other apps (LinkDialog).
 */
public final class PlayerDialog extends DialogFragment {
    /**
     * Set by show before the dialog is attached, and shown above the list.
     */
    public String title;
    public List<StreamSource> links = new ArrayList<>();

    /**
     * Reads the links (a JSON array, or an object holding it under "links"; each an object in
     * StreamSource form or a bare address), named by linkNames where given. A custom source shows
     * the chooser; another one (an m3u channel) plays its only link at once.
     */
    public static void show(AppCompatActivity activity, JSONArray linkNames, String links, String title, boolean custom) {
        ArrayList<StreamSource> sources = new ArrayList<>();
        try {
            // Whitespace is trimmed only for this check, so " {\"links\":[...]}" is read as an
            // object and "[...]" as an array; text of any other shape throws JSONException.
            JSONArray array = links.trim().startsWith("{") ? new JSONObject(links).getJSONArray("links") : new JSONArray(links);
            for (int i = 0; i < array.length(); i++) {
                Object entry = array.get(i);
                JSONObject link = entry instanceof JSONObject ? (JSONObject) entry : new JSONObject().put("link", entry.toString());
                // A name from linkNames wins over the link's own. With linkNames ["HD"] and three
                // unnamed links, the names are "HD", "Link 2" and "Link 3".
                if (linkNames != null && i < linkNames.length()) {
                    link.put("name", linkNames.getString(i));
                } else if (!link.has("name")) {
                    link.put("name", "Link " + (i + 1));
                }
                sources.add(StreamSource.parse(link));
            }
        } catch (JSONException e) {
            // One bad entry discards every link read so far, so a partly broken list ends in the
            // toast below rather than a short chooser.
            sources.clear();
        }
        if (sources.isEmpty()) {
            Toast.makeText(activity, "No link available", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the non-custom, single-link case skips the chooser; a non-custom source with two
        // links still shows it.
        if (!custom && sources.size() == 1) {
            play(activity, sources.get(0));
            return;
        }
        PlayerDialog dialog = new PlayerDialog();
        dialog.title = title;
        dialog.links = sources;
        dialog.show(activity.getSupportFragmentManager(), "links");
    }

    /**
     * Starts the player with one link.
     */
    public static void play(Context context, StreamSource source) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("links_model", source);
        context.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.dialog_links, container, false);
        int id = IdRes.title;
        TextView titleView = ViewFinder.findChildViewById(view, id);
        if (titleView != null) {
            id = IdRes.link_recycler_view;
            RecyclerView recyclerView = ViewFinder.findChildViewById(view, id);
            if (recyclerView != null) {
                titleView.setText(title);
                recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
                recyclerView.setAdapter(new LinkAdapter());
                return (LinearLayout) view;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * One item_link row per link.
     */
    final class LinkAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        @Override
        public int getItemCount() {
            return links.size();
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_link, parent, false);
            ItemViewHolder holder = new ItemViewHolder(view);
            // item_link must contain both views; if either is absent, findViewById gives null and
            // binding fails with NullPointerException.
            holder.cardView = (MaterialCardView) view.findViewById(IdRes.card);
            holder.titleView = (TextView) view.findViewById(IdRes.title);
            return holder;
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            StreamSource source = links.get(position);
            holder.titleView.setText(source.name);
            holder.cardView.setOnClickListener(view -> {
                // The activity is fetched before dismiss, while the fragment is still attached,
                // since requireActivity throws otherwise.
                play(requireActivity(), source);
                dismiss();
            });
            holder.cardView.setOnLongClickListener(view -> {
                LinkDialog dialog = new LinkDialog();
                dialog.item = source;
                dialog.show(getParentFragmentManager(), "link");
                // Returning true consumes the long press, so the card's click listener does not
                // also fire and start the player.
                return true;
            });
        }
    }
}
