/*
 * Holds a card, title and image view for one list row. The constructor only passes the view to
 * RecyclerView.ViewHolder, so the three fields stay null until the creator assigns them.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public MaterialCardView cardView;
    public TextView titleView;
    public ImageView imageView;

    public ItemViewHolder(View view) {
        super(view);
    }
}
