package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.live.R;

import java.util.ArrayList;

import app.player.IdRes;
import events.EventCallbacks;
import tvguide.CategoryTab;
import views.ViewFinder;

/**
 * The category tabs above the events. A tab shows its name (the display name when there is one)
 * and its event count; a click picks it (ClickHandler action 1), and the picked one is selected.
 */
public final class TypeAdapter extends RecyclerView.Adapter<TypeViewHolder> {
    public final Context context;
    public ArrayList tabs;
    /**
     * The name of the picked tab, in any case.
     */
    public String selectedType = "all";
    public TypeViewHolder selectedHolder;
    public final EventCallbacks callbacks;

    public TypeAdapter(Context context, ArrayList tabs, EventCallbacks callbacks) {
        this.context = context;
        this.tabs = tabs;
        this.callbacks = callbacks;
    }

    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View card = LayoutInflater.from(context).inflate(R.layout.item_event_type, parent, false);
        return new TypeViewHolder(card, ViewFinder.findChildViewById(card, IdRes.txtSportName), ViewFinder.findChildViewById(card, IdRes.txtEventCount));
    }

    @Override
    public void onBindViewHolder(TypeViewHolder holder, int position) {
        CategoryTab tab = (CategoryTab) tabs.get(position);
        holder.name.setText(tab.displayName == null || tab.displayName.isEmpty() ? tab.name : tab.displayName);
        holder.count.setText(String.valueOf(tab.totalCount));
        holder.card.setOnClickListener(new ClickHandler(this, holder, tab, 1));
        boolean selected = tab.name.equalsIgnoreCase(selectedType);
        holder.card.setSelected(selected);
        if (selected) {
            selectedHolder = holder;
        } else if (selectedHolder == holder) {
            selectedHolder = null;
        }
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }
}
