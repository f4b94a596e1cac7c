/*
 * Keeps the views TypeAdapter looks up when it creates a tab, so binding does no lookups; card is
 * both the item view and the view that takes the click.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A category tab: its card, name and event count.
 */
public final class TypeViewHolder extends RecyclerView.ViewHolder {
    public final View card;
    public final TextView name;
    public final TextView count;

    public TypeViewHolder(View card, TextView name, TextView count) {
        super(card);
        this.card = card;
        this.name = name;
        this.count = count;
    }
}
