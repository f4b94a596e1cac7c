package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import recycler.RecyclerViewHolder;

/**
 * Holds a card, title and image view; the constructor only passes the view up, so the fields stay
 * null until assigned.
 */
public final class ItemViewHolder extends RecyclerViewHolder {
    public MaterialCardView cardView;
    public TextView titleView;
    public ImageView imageView;

    public ItemViewHolder(View view) {
        super(view);
    }
}
