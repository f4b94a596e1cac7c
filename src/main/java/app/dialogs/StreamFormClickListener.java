/*
 * Handles the buttons of a stream form in DrmSettingsFragment, chosen by action: 0 pastes
 * clipboard text into the URL field, and 1 closes the fragment. Action 2 builds a StreamSource
 * from the form and starts PlayerActivity with it, and 3 or any other value opens the DRM scheme
 * or user-agent drop-down. For action 2 the URL may carry options after a "|". drmlicense and
 * drmscheme entries there override the form's license and scheme fields and are taken out of the
 * link. Headers from the form are appended only when the typed URL does not already name them.
 */
package app.dialogs;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.fendabex.live.activities.PlayerActivity;

import java.util.ArrayList;

import app.countdown.AppUtils;

import tvguide.StreamSource;

public final class StreamFormClickListener implements View.OnClickListener {
    public final int action;
    public final DrmSettingsFragment fragment;

    public StreamFormClickListener(DrmSettingsFragment drmSettingsFragment, int action) {
        this.action = action;
        this.fragment = drmSettingsFragment;
    }

    @Override
    public final void onClick(View view) {
        // Stays 0 unless action 2 picks a scheme below; only that branch reads it.
        int scheme = 0;
        final DrmSettingsFragment drmSettingsFragment = this.fragment;
        switch (this.action) {
            case 0:
                ClipboardManager clipboardManager = (ClipboardManager) drmSettingsFragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the first clip item's text is used; an empty clipboard or a non-text item
                // leaves the field as it was.
                if (clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClip().getItemCount() > 0) {
                    CharSequence text = clipboardManager.getPrimaryClip().getItemAt(0).getText();
                    if (text != null) {
                        ((TextInputEditText) drmSettingsFragment.binding.urlInput).setText(text.toString());
                    }
                }
                return;
            case 1:
                drmSettingsFragment.dismiss();
                return;
            case 2:
                final String streamUrl = ((TextInputEditText) drmSettingsFragment.binding.urlInput).getText().toString();
                if (TextUtils.isEmpty(streamUrl)) {
                    // Nothing is started while the URL is empty.
                    Toast.makeText(drmSettingsFragment.getContext(), "Please enter Stream Url first!", Toast.LENGTH_SHORT).show();
                } else {
                    // This lowercased copy of the typed URL is used only for key checks, so keys
                    // match in any case while the link keeps the user's casing.
                    final String lowerCaseUrl = streamUrl.toLowerCase();
                    StringBuilder sb = new StringBuilder(streamUrl);
                    String license = ((TextInputEditText) drmSettingsFragment.binding.drm).getText().toString();
                    // Both checks run against the typed URL. Example: for "u|drmlicense=L" the
                    // link becomes "u|" plus what extractParam returns at index 0, and a non-empty
                    // index 1 replaces the license field.
                    if (lowerCaseUrl.contains("|") && lowerCaseUrl.contains("drmlicense=")) {
                        String[] parts = streamUrl.split("\\|");
                        ArrayList licenseParams = AppUtils.extractParam(parts[1], "drmlicense");
                        sb = new StringBuilder(parts[0] + "|" + ((String) licenseParams.get(0)));
                        if (!TextUtils.isEmpty((CharSequence) licenseParams.get(1))) {
                            license = (String) licenseParams.get(1);
                        }
                    }
                    String drmScheme = ((AutoCompleteTextView) drmSettingsFragment.binding.drmButton).getText().toString();
                    if (lowerCaseUrl.contains("|") && lowerCaseUrl.contains("drmscheme=")) {
                        // Splits the already rewritten link, so a drmlicense entry removed above
                        // stays removed.
                        String[] schemeParts = sb.toString().split("\\|");
                        ArrayList schemeParams = AppUtils.extractParam(schemeParts[1], "drmscheme");
                        sb = new StringBuilder(schemeParts[0] + "|" + ((String) schemeParams.get(0)));
                        if (!TextUtils.isEmpty((CharSequence) schemeParams.get(1))) {
                            drmScheme = (String) schemeParams.get(1);
                        }
                    }
                    // drop a trailing "|" that has nothing after it
                    if (sb.toString().indexOf("|") + 1 >= sb.toString().length()) {
                        // Example: "u|" has its "|" at 1, and 2 >= length 2, so only "u" is kept;
                        // a URL with no "|" gives 0 against a non-empty length and is left alone.
                        sb = new StringBuilder(sb.toString().split("\\|")[0]);
                    }
                    // extra headers follow the first "|" and are joined with "&"
                    String cookie = ((TextInputEditText) drmSettingsFragment.binding.cookie).getText().toString();
                    // The duplicate check looks at the typed URL, so a cookie= key already in it
                    // keeps the form's cookie out.
                    if (!TextUtils.isEmpty(cookie) && !lowerCaseUrl.contains("cookie=")) {
                        // The first header opens the suffix with "|" and later ones use "&"; for
                        // example, link "u" with referer r and origin o becomes
                        // "u|referer=r&origin=o".
                        sb.append(sb.toString().contains("|") ? "&" : "|");
                        sb.append("cookie=");
                        sb.append(cookie);
                    }
                    String referer = ((TextInputEditText) drmSettingsFragment.binding.referer).getText().toString();
                    if (!TextUtils.isEmpty(referer) && !lowerCaseUrl.contains("referer=")) {
                        sb.append(sb.toString().contains("|") ? "&" : "|");
                        sb.append("referer=");
                        sb.append(referer);
                    }
                    String origin = ((TextInputEditText) drmSettingsFragment.binding.origin).getText().toString();
                    if (!TextUtils.isEmpty(origin) && !lowerCaseUrl.contains("origin=")) {
                        sb.append(sb.toString().contains("|") ? "&" : "|");
                        sb.append("origin=");
                        sb.append(origin);
                    }
                    // The typed user-agent text is only checked for being non-empty. The value
                    // sent comes from selectedIndex: customIndex is checked first and maps to
                    // customUserAgent, 1 to 5 map to fixed strings, and any other index adds nothing.
                    if (!TextUtils.isEmpty(((AutoCompleteTextView) drmSettingsFragment.binding.uaButton).getText().toString()) && !lowerCaseUrl.contains("user-agent=")) {
                        int userAgentIndex = drmSettingsFragment.selectedIndex;
                        String userAgent = userAgentIndex == drmSettingsFragment.customIndex ? drmSettingsFragment.customUserAgent : userAgentIndex == 1 ? "Mozilla/5.0 (Linux; Android 10; Pixel 3 XL) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/122.0.0.0 Mobile Safari/537.36" : userAgentIndex == 2 ? "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/122.0.0.0 Safari/537.36" : userAgentIndex == 3 ? "Mozilla/5.0 (Windows NT 10.0; Trident/7.0; rv:11.0) like Gecko" : userAgentIndex == 4 ? "Mozilla/5.0 (iPhone; CPU iPhone OS 17_3 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.0 Mobile/15E148 Safari/604.1" : userAgentIndex == 5 ? "Mozilla/5.0 (Series40; NokiaC3-00/08.71) Profile/MIDP-2.1 Configuration/CLDC-1.1 NokiaBrowser/8.0.3.2 (KHTML, like Gecko) Mobile Safari/525" : null;
                        if (userAgent != null) {
                            sb.append(sb.toString().contains("|") ? "&" : "|");
                            sb.append("User-Agent=");
                            sb.append(userAgent);
                        }
                    }
                    final String link = sb.toString();
                    // An empty license field becomes null rather than an empty string.
                    final String licenseUrl = TextUtils.isEmpty(license) ? null : license;
                    String schemeName = drmScheme.toLowerCase();
                    // Scheme codes: widevine gives 1, clearkey leaves 0, and anything else,
                    // including an empty field, gives 2; matching ignores case.
                    if (schemeName.equals("widevine")) {
                        scheme = 1;
                    } else if (!schemeName.equals("clearkey")) {
                        scheme = 2;
                    }
                    StreamSource streamSource = new StreamSource();
                    streamSource.name = null;
                    streamSource.link = link;
                    streamSource.apiUrl = licenseUrl;
                    streamSource.tokenApi = null;
                    // Fixed values for a hand-entered stream: no name, no token API, and audio
                    // "-1".
                    streamSource.audio = "-1";
                    streamSource.scheme = scheme;
                    Context context = drmSettingsFragment.requireContext();
                    Intent intent = new Intent(context, PlayerActivity.class);
                    // StreamSource is put as an extra, so it must be Parcelable or Serializable.
                    intent.putExtra("links_model", streamSource);
                    // requireContext and requireActivity throw if the fragment is detached when
                    // the click lands.
                    drmSettingsFragment.requireActivity().startActivity(intent);
                }
                return;
            // Action 3 opens the DRM scheme list; every other unlisted value opens the user-agent
            // list.
            case 3:
                ((AutoCompleteTextView) drmSettingsFragment.binding.drmButton).showDropDown();
                return;
            default:
                ((AutoCompleteTextView) drmSettingsFragment.binding.uaButton).showDropDown();
                return;
        }
    }
}
