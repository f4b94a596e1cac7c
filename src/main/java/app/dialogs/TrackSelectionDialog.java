/*
 * Shows a tabbed dialog whose pages are TrackTabFragment instances supplied by the caller in
 * tabFragments, keyed by track type, with tabTrackTypes giving their order. Each tab records the
 * user's choice in its own fields as its TrackSelectionView reports changes. Nothing is applied
 * until OK, when clickListener receives BUTTON_POSITIVE and can call handleConfirm to fold every
 * tab's choice into new TrackSelectionParameters. Cancel only dismisses.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.media3.common.C;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.ui.TrackSelectionView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.player.IdRes;
import app.player.LayoutRes;
import app.player.StringRes;
import app.player.StyleRes;
import options.DialogOptions;

/**
 * The track dialog: one tab per track type that the stream has, each listing that type's tracks to
 * pick or to switch off. The OK button hands the choice to clickListener.
 */
public final class TrackSelectionDialog extends DialogFragment {
    /**
     * The track types that get a tab, in tab order.
     */
    public static final ImmutableList<Integer> SUPPORTED_TRACK_TYPES =
            ImmutableList.of(C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT);

    /**
     * A string resource id, set before showing; onCreateDialog uses it as the dialog title.
     */
    public int titleId;
    public DialogInterface.OnClickListener clickListener;
    /**
     * Every type listed in tabTrackTypes needs an entry here, or the pager's getItem returns null
     * for that page.
     */
    public final SparseArray<TrackTabFragment> tabFragments = new SparseArray<>();
    public final ArrayList<Integer> tabTrackTypes = new ArrayList<>();

    public TrackSelectionDialog() {
        // The tabs are handed over by the caller, not rebuilt from arguments, so they have to
        // survive a configuration change.
        setRetainInstance(true);
    }

    /**
     * Applies every tab's choice to params and hands the result to listener: a switched-off type is
     * disabled, and a type's overrides replace the ones it had.
     */
    public static void handleConfirm(TrackSelectionParameters params, TrackSelectionDialog dialog, DialogOptions listener) {
        // Worked case: a video tab with one override, an audio tab switched off, and no text tab.
        // Video ends enabled with that override, audio ends disabled with its overrides cleared,
        // and text ends enabled with no overrides, because a missing tab counts as not disabled
        // and empty.
        TrackSelectionParameters.Builder builder = params.buildUpon();
        for (int i = 0; i < SUPPORTED_TRACK_TYPES.size(); i++) {
            int trackType = SUPPORTED_TRACK_TYPES.get(i);
            builder.setTrackTypeDisabled(trackType, dialog.isDisabled(trackType));
            // Clearing first keeps overrides of this type that params already carried from
            // surviving next to the new ones.
            builder.clearOverridesOfType(trackType);
            for (TrackSelectionOverride override : dialog.getOverrides(trackType).values()) {
                builder.addOverride(override);
            }
        }
        listener.onTracksSelected(builder.build());
    }

    public boolean isDisabled(int trackType) {
        TrackTabFragment tab = tabFragments.get(trackType);
        // A type without a tab is reported as enabled.
        return tab != null && tab.isDisabled;
    }

    public Map<TrackGroup, TrackSelectionOverride> getOverrides(int trackType) {
        TrackTabFragment tab = tabFragments.get(trackType);
        return tab == null ? Collections.emptyMap() : tab.overrides;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppCompatDialog dialog = new AppCompatDialog(requireActivity(), StyleRes.TrackSelectionDialogThemeOverlay);
        dialog.setTitle(titleId);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.track_selection_dialog, container, false);
        TabLayout tabLayout = view.findViewById(IdRes.track_selection_dialog_tab_layout);
        ViewPager viewPager = view.findViewById(IdRes.track_selection_dialog_view_pager);
        // getChildFragmentManager makes the tabs children of the dialog, and with this behaviour
        // only the visible tab reaches the resumed state.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Returns the caller's fragment instead of creating one; the pager calls getItem
                // only for a page it has no fragment for yet.
                return tabFragments.get(tabTrackTypes.get(position));
            }

            @Override
            public int getCount() {
                return tabTrackTypes.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                int trackType = tabTrackTypes.get(position);
                // Any type other than video or audio gets the text title.
                return getString(trackType == C.TRACK_TYPE_VIDEO ? StringRes.exo_track_selection_title_video
                        : trackType == C.TRACK_TYPE_AUDIO ? StringRes.exo_track_selection_title_audio
                        : StringRes.exo_track_selection_title_text);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // A single tab needs no strip, so the tab bar shows only when there are two or more tabs.
        tabLayout.setVisibility(tabFragments.size() > 1 ? View.VISIBLE : View.GONE);
        view.findViewById(IdRes.track_selection_dialog_cancel_button).setOnClickListener(new TrackSelectionButtonListener(this, 0));
        // Action 1 reports BUTTON_POSITIVE to clickListener with this fragment's Dialog, then
        // dismisses.
        view.findViewById(IdRes.track_selection_dialog_ok_button).setOnClickListener(new TrackSelectionButtonListener(this, 1));
        return view;
    }

    /**
     * One tab: the track groups of one type in a TrackSelectionView, and what was picked there.
     */
    public static final class TrackTabFragment extends Fragment implements TrackSelectionView.TrackSelectionListener {
        /**
         * These fields are set by the caller before the tab's view is built, and init takes them
         * as its starting state.
         */
        public List<Tracks.Group> trackGroups;
        public boolean isDisabled;
        public boolean allowAdaptiveSelections;
        public boolean allowMultipleOverrides;
        public Map<TrackGroup, TrackSelectionOverride> overrides;

        public TrackTabFragment() {
            // The tab is retained with the dialog, so a recreated view starts again from the
            // choice already recorded.
            setRetainInstance(true);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View root = inflater.inflate(LayoutRes.exo_track_selection_dialog, container, false);
            TrackSelectionView trackSelectionView = root.findViewById(IdRes.exo_track_selection_view);
            // The disable option lets a whole type be switched off, which arrives in
            // onTrackSelectionChanged as isDisabled.
            trackSelectionView.setShowDisableOption(true);
            trackSelectionView.setAllowMultipleOverrides(allowMultipleOverrides);
            trackSelectionView.setAllowAdaptiveSelections(allowAdaptiveSelections);
            // No comparator is passed, so the tracks keep the stream's order; this tab receives
            // every change.
            trackSelectionView.init(trackGroups, isDisabled, overrides, null, this);
            return root;
        }

        @Override
        public void onTrackSelectionChanged(boolean isDisabled, Map<TrackGroup, TrackSelectionOverride> overrides) {
            // The choice is kept here rather than read back from the view, so handleConfirm sees
            // the last choice even after this tab's view is gone.
            this.isDisabled = isDisabled;
            this.overrides = overrides;
        }
    }
}
