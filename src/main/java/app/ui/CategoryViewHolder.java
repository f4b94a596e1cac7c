/*
 * Holds the card, title and image views of one category row. ListAdapter in mode 0 fills the
 * fields right after construction.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public MaterialCardView cardView;
    public TextView titleView;
    public ImageView imageView;

    public CategoryViewHolder(View view) {
        super(view);
    }
}
