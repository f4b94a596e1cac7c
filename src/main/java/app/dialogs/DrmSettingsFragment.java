/*
 * Shows a full-height bottom sheet form for a stream: URL, cookie, referer, origin, a DRM field
 * with a scheme dropdown, and a user-agent dropdown. onCreateView looks up every required view and
 * packs them into a DrmDialogBinding. onViewCreated runs after it, fills both dropdowns and
 * attaches StreamFormClickListener instances told apart by an integer code. onStart resizes and
 * expands the sheet. The public fields are shared with listeners such as TextEntryClickListener,
 * which writes customUserAgent and the user-agent field.
 */
package app.dialogs;

import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.countdown.AppUtils;
import app.player.IdRes;
import app.player.LayoutRes;
import app.player.StyleRes;

import bindings.DrmDialogBinding;

import views.ViewFinder;

import listeners.SelectionItemClickListener;

public class DrmSettingsFragment extends BottomSheetDialogFragment {

    /**
     * Text of a user-entered agent; set by TextEntryClickListener and then shown in the user-agent
     * dropdown.
     */
    public String customUserAgent;
    public int customIndex;
    public int selectedIndex;
    
    /**
     * Assigned in onCreateView and null until then, so onViewCreated and the listeners depend on
     * that call having succeeded.
     */
    public DrmDialogBinding binding;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Scheme names shown in the DRM dropdown, in this fixed order.
        String[] drmSchemes = {"ClearKey", "Widevine", "PlayReady"};
        ArrayAdapter<String> drmAdapter = new ArrayAdapter<>(requireContext(), LayoutRes.dropdown_item, drmSchemes);
        ((AutoCompleteTextView) binding.drmButton).setAdapter(drmAdapter);
        ((AutoCompleteTextView) binding.drmButton).setOnClickListener(new StreamFormClickListener(this, 3));

        // Reset to 7 on every view creation, before the user-agent listeners are attached.
        customIndex = 7;
        // The user-agent dropdown lists AppUtils.userAgents. Choosing an item goes to
        // SelectionItemClickListener with code 3, while tapping the field goes to
        // StreamFormClickListener with code 4.
        ArrayAdapter<String> userAgentAdapter = new ArrayAdapter<>(requireContext(), LayoutRes.dropdown_item,
                AppUtils.userAgents);
        ((AutoCompleteTextView) binding.uaButton).setAdapter(userAgentAdapter);
        ((AutoCompleteTextView) binding.uaButton).setOnItemClickListener(new SelectionItemClickListener(3, this));
        ((AutoCompleteTextView) binding.uaButton).setOnClickListener(new StreamFormClickListener(this, 4));

        ((TextInputLayout) binding.urlContainer).setEndIconOnClickListener(new StreamFormClickListener(this, 0));

        ((ImageButton) binding.closeButton).setOnClickListener(new StreamFormClickListener(this, 1));
        ((FloatingActionButton) binding.play).setOnClickListener(new StreamFormClickListener(this, 2));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, and the root is later cast to CoordinatorLayout, so the
        // layout's root element must be that type.
        View view = inflater.inflate(LayoutRes.dialog_ns, null, false);
        // Holds the ID of the lookup in progress, so when a view is missing, the exception after
        // the nested checks names the first absent ID rather than a later one.
        int id;

        id = IdRes.close_button;
        ImageButton closeBtn = (ImageButton) ViewFinder.findChildViewById(view, id);
        if (closeBtn != null) {

            CoordinatorLayout root = (CoordinatorLayout) view;

            id = IdRes.cookie;
            TextInputEditText cookie = (TextInputEditText) ViewFinder.findChildViewById(view, id);
            if (cookie != null) {

                id = IdRes.drm;
                TextInputEditText drm = (TextInputEditText) ViewFinder.findChildViewById(view, id);
                if (drm != null) {

                    id = IdRes.drm_button;
                    AutoCompleteTextView drmBtn = (AutoCompleteTextView) ViewFinder.findChildViewById(view, id);
                    if (drmBtn != null) {

                        id = IdRes.origin;
                        TextInputEditText origin = (TextInputEditText) ViewFinder.findChildViewById(view, id);
                        if (origin != null) {

                            id = IdRes.play;
                            FloatingActionButton play = (FloatingActionButton) ViewFinder.findChildViewById(view, id);
                            if (play != null) {

                                id = IdRes.referer;
                                TextInputEditText referer = (TextInputEditText) ViewFinder.findChildViewById(view, id);
                                if (referer != null) {

                                    id = IdRes.toolbar_ns;
                                    Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(view, id);
                                    if (toolbar != null) {

                                        id = IdRes.ua_button;
                                        AutoCompleteTextView uaBtn = (AutoCompleteTextView) ViewFinder.findChildViewById(view, id);
                                        if (uaBtn != null) {

                                            id = IdRes.url;
                                            TextInputEditText url = (TextInputEditText) ViewFinder.findChildViewById(view, id);
                                            if (url != null) {

                                                id = IdRes.url_container;
                                                TextInputLayout urlContainer = (TextInputLayout) ViewFinder.findChildViewById(view, id);
                                                if (urlContainer != null) {

                                                    // Reached only when every lookup above found its
                                                    // view.
                                                    binding = new DrmDialogBinding();
                                                    binding.closeButton = closeBtn;
                                                    binding.cookie = cookie;
                                                    binding.drm = drm;
                                                    binding.drmButton = drmBtn;
                                                    binding.origin = origin;
                                                    binding.play = play;
                                                    binding.referer = referer;
                                                    binding.uaButton = uaBtn;
                                                    binding.urlInput = url;
                                                    binding.urlContainer = urlContainer;

                                                    return root;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed lookup falls through to here. getResourceName turns the stored ID into its
        // resource name for the message; for example, a missing url view makes the message name
        // the url ID.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Only a BottomSheetDialog is resized; any other dialog keeps its default size.
        if (getDialog() instanceof BottomSheetDialog) {

            BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
            // The sheet container is found by the Material library's own ID, not by one from this
            // app's layout.
            FrameLayout sheet = (FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);

            if (sheet != null) {
                int height;
                ViewGroup.LayoutParams layoutParams = sheet.getLayoutParams();
                // From API 30 the usable height is the window bounds minus the top and bottom
                // system-bar insets, measured even while the bars are hidden; bounds of 2400 px
                // with insets of 96 and 48 give 2256 px.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    WindowMetrics windowMetrics = requireActivity().getWindowManager().getCurrentWindowMetrics();
                    Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                    int insetHeight = insets.top + insets.bottom;
                    height = windowMetrics.getBounds().height() - insetHeight;
                } else {
                    // Older releases use the default display's height in pixels instead, with no
                    // inset subtraction.
                    DisplayMetrics metrics = new DisplayMetrics();
                    requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    height = metrics.heightPixels;
                }
                // Writes into the same LayoutParams object the sheet holds; passing it back
                // through setLayoutParams makes the view re-apply it.
                layoutParams.height = height;
                sheet.setLayoutParams(sheet.getLayoutParams());
                // Skipping the collapsed state and forcing STATE_EXPANDED opens the sheet at the
                // height just set, instead of letting it stop at a partial height.
                BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                behavior.setSkipCollapsed(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }

    @Override
    public final int getTheme() {
        // Supplies the style the dialog is built with, which is applied before onStart resizes the
        // sheet.
        return StyleRes.FullScreenBottomSheetDialog;
    }
}
