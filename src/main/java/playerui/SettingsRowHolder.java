/*
 * Caches the title, subtitle and icon views of one settings row when the holder is built, so
 * binding a row sets them without searching the layout again.
 */
package playerui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands in for media3-ui's package-private PlayerControlView.SettingViewHolder: the title,
 * subtitle and icon of one exo_styled_settings_list_item row.
 */
public final class SettingsRowHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;

    public SettingsRowHolder(PlayerControlView controls, View itemView) {
        super(itemView);
        // findViewById gives null for an id the row lacks, so rows must use media3-ui's settings
        // item layout.
        titleView = itemView.findViewById(R.id.exo_main_text);
        subtitleView = itemView.findViewById(R.id.exo_sub_text);
        iconView = itemView.findViewById(R.id.exo_icon);
    }
}
