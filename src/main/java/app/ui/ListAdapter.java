package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.card.MaterialCardView;
import com.fendabex.live.R;

import java.util.ArrayList;

import events.FragmentNavigator;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerControlView;
import androidx.recyclerview.widget.RecyclerView;
import playerui.SettingsRowHolder;
import tvguide.ProviderInfo;

/**
 * Serves two lists, chosen by mode. Mode 0 shows ProviderInfo cards: primary is the Context,
 * drawables the FragmentNavigator, secondary the item list, and host the CatsFragment once made.
 * Mode 1 shows player settings rows: primary holds the titles, secondary the subtitles, drawables
 * the icons, and host the PlayerControlView.
 */
public final class ListAdapter extends RecyclerView.Adapter {
    /**
     * Fixed by the constructor used: the Context constructor sets 0 and the PlayerControlView
     * constructor sets 1; every override switches on it.
     */
    public final int mode;
    public final Object primary;
    public final Object drawables;
    public Object secondary;
    public Object host;

    /**
     * Subtitles start as an array of nulls, one per title, so every subtitle view is hidden until
     * an entry is filled in. The icons array must be at least as long as titles, or binding throws
     * ArrayIndexOutOfBoundsException.
     */
    public ListAdapter(PlayerControlView controls, String[] titles, Drawable[] icons) {
        this.mode = 1;
        this.host = controls;
        this.primary = titles;
        this.secondary = new String[titles.length];
        this.drawables = icons;
    }

    @Override // RecyclerView.Adapter
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                // Mode 0 counts the copied item list; mode 1 counts the titles.
                return ((ArrayList) this.secondary).size();
            default:
                return ((String[]) this.primary).length;
        }
    }

    @Override // RecyclerView.Adapter
    public final long getItemId(int position) {
        switch (this.mode) {
            case 0:
                break;
            default:
                return position;
        }
        return position;
    }

    @Override // RecyclerView.Adapter
    public int getItemViewType(int position) {
        switch (this.mode) {
            case 0:
                return position;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
                ProviderInfo providerInfo = (ProviderInfo) ((ArrayList) this.secondary).get(position);
                String name = providerInfo.name;
                categoryViewHolder.titleView.setText(name);
                categoryViewHolder.titleView.setSelected(true);
                // Glide loads the logo into the card's image view with the app icon as
                // placeholder.
                RequestManager requestManager = Glide.with((Context) this.primary);
                String logoUrl = providerInfo.logoUrl;
                requestManager.load(logoUrl)
                        .placeholder(R.drawable.icon).into(categoryViewHolder.imageView);
                // The arguments match ClickHandler's action 0: this adapter, the provider and its
                // name as the title.
                categoryViewHolder.cardView.setOnClickListener(new ClickHandler(this, providerInfo, name, 0));
                break;
            default:
                SettingsRowHolder rowHolder = (SettingsRowHolder) holder;
                // Row visibility is recomputed on every bind from the player's current commands.
                if (shouldShowRow(position)) {
                    // Hidden rows stay in the list at zero size rather than being removed, so
                    // positions keep matching the title, subtitle and icon arrays.
                    rowHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    rowHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                }
                rowHolder.titleView.setText(((String[]) this.primary)[position]);
                String subtitle = ((String[]) this.secondary)[position];
                TextView textView = rowHolder.subtitleView;
                // A null subtitle or icon hides its view.
                if (subtitle == null) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setText(subtitle);
                }
                Drawable drawable = ((Drawable[]) this.drawables)[position];
                ImageView imageView = rowHolder.iconView;
                if (drawable == null) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setImageDrawable(drawable);
                }
                break;
        }
    }

    @Override // RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0:
                // Mode 0 holders are created here and their three views looked up at once, which
                // the bind step relies on.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
                CategoryViewHolder categoryViewHolder = new CategoryViewHolder(view);
                categoryViewHolder.cardView = (MaterialCardView) view.findViewById(R.id.category_card);
                categoryViewHolder.titleView = (TextView) view.findViewById(R.id.cat_name);
                categoryViewHolder.imageView = (ImageView) view.findViewById(R.id.cat_image);
                return categoryViewHolder;
            default:
                PlayerControlView controls = (PlayerControlView) this.host;
                // Mode 1 inflates the media3 settings list item using the control view's context.
                return new SettingsRowHolder(controls, LayoutInflater.from(controls.getContext()).inflate(androidx.media3.ui.R.layout.exo_styled_settings_list_item, parent, false));
        }
    }

    // Row 0 needs the speed command; row 1 needs the track commands; other rows are always shown
    public boolean shouldShowRow(int position) {
        // Without a player this returns false for every position, so all rows, not only rows 0 and
        // 1, are bound at zero size.
        Player player = ((PlayerControlView) this.host).getPlayer();
        if (player == null) {
            return false;
        }
        if (position == 0) {
            return player.isCommandAvailable(Player.COMMAND_SET_SPEED_AND_PITCH);
        }
        if (position != 1) {
            return true;
        }
        // Row 1 appears only when both track commands are available.
        return player.isCommandAvailable(Player.COMMAND_GET_TRACKS) && ((PlayerControlView) this.host).getPlayer().isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS);
    }

    public ListAdapter(Context context, FragmentNavigator navigator, ArrayList items) {
        this.mode = 0;
        this.primary = context;
        this.drawables = navigator;
        // The items are copied, so later changes to the caller's list are not seen by this
        // adapter.
        this.secondary = new ArrayList(items);
    }
}
