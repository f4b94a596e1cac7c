/*
 * Every menu pick reads its URLs, texts and email address from activity.appConfig and
 * activity.appName. Each pick leads to one of these: another activity is started, a URL is handed
 * to openExternalUrl, a setting is toggled, or a dialog is shown. The drawer is closed after every
 * pick, including IDs that match no branch. show() sets catsOpen and categoryPicked to true, and
 * TvClickListener's categories action reads the same flags to choose between the categories list
 * and the channels list.
 */
package app.tv.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentResultListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationView;

import com.fendabex.live.activities.PlaylistActivity;
import com.fendabex.live.activities.TvActivity;
import com.fendabex.live.activities.WebActivity;

import events.FragmentNavigator;

import events.CatsFragment;

import app.player.IdRes;

import app.player.StyleRes;

import app.countdown.AppUtils;
import app.dialogs.DrmSettingsFragment;

/**
 * This listener handles drawer menu picks, the overlay's result and category content switches
 * for one TvActivity.
 */
public final class TvNavigationListener implements NavigationView.OnNavigationItemSelectedListener, FragmentNavigator, FragmentResultListener {
    public final TvActivity activity;

    public TvNavigationListener(TvActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == IdRes.playlists) {
            activity.startActivity(new Intent(activity, PlaylistActivity.class));
        } else if (itemId == IdRes.web) {
            // Opens siteUrl in whatever app handles ACTION_VIEW for that URI.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.appConfig.siteUrl)));
        } else {
            if (item.getItemId() == IdRes.telegram) {
                String url = activity.appConfig.telegramUrl;
                activity.openExternalUrl(url);
            } else if (item.getItemId() == IdRes.share) {
                // Any exception from building or launching the share chooser is caught and
                // ignored, so the drawer still closes afterwards.
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, activity.appName);
                    String shareText = activity.appName + " is the world's Number 1 Sports app. You can watch free All Live Sports Events, Worldwide TV Channels and more....\n\nDownload Now! ";
                    // The fallback URL is appended right after the promotional text, which ends
                    // with a space.
                    intent.putExtra(Intent.EXTRA_TEXT, shareText + activity.appConfig.fallbackUrl);
                    activity.startActivity(Intent.createChooser(intent, "choose one"));
                } catch (Exception e) {
                }
            } else if (item.getItemId() == IdRes.force_low) {
                AppUtils.toggleForceLow(activity);
            } else if (item.getItemId() == IdRes.cric_score) {
                String url = activity.appConfig.promoLink;
                // Both score items open WebActivity with title and url extras. The cricket item
                // takes promoLink as its URL and the football item takes promoText.
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("title", "Cricket Score");
                intent.putExtra("url", url);
                activity.startActivity(intent);
            } else if (item.getItemId() == IdRes.foot_score) {
                String url = activity.appConfig.promoText;
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("title", "Football Score");
                intent.putExtra("url", url);
                activity.startActivity(intent);
            } else if (item.getItemId() == IdRes.network_streem) {
                // The tag passed is the new fragment's own getTag(), which is null because the
                // fragment has not been added yet.
                DrmSettingsFragment popup = new DrmSettingsFragment();
                popup.show(activity.getSupportFragmentManager(), popup.getTag());
            } else if (item.getItemId() == IdRes.notice) {
                String text = activity.appConfig.noticeText;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, StyleRes.MyMaterialDialogTheme).setTitle("Important Notice");
                builder.setMessage(text);
                builder.setPositiveButton("OK", null);
                builder.show();
            } else if (item.getItemId() == IdRes.copyright) {
                StringBuilder sb = new StringBuilder();
                sb.append(activity.appName);
                sb.append(" Does not stream any of the channels included in this Application, all the streaming links are available on third party websites freely on internet. ");
                String notice = sb.append(activity.appName).append(" just gaving way to stream and all content is the copyright of their owner.").toString();
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, StyleRes.MyMaterialDialogTheme).setTitle("Copyright Alert");
                builder.setMessage(notice);
                builder.setPositiveButton("OK", null);
                builder.show();
            } else if (item.getItemId() == IdRes.wa) {
                String url = activity.appConfig.whatsappUrl;
                activity.openExternalUrl(url);
            } else if (item.getItemId() == IdRes.discord) {
                String url = activity.appConfig.discordUrl;
                activity.openExternalUrl(url);
            } else if (item.getItemId() == IdRes.contact) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                // Builds a mailto URI for the configured address. A missing handler is reported
                // with a short toast instead of an uncaught exception.
                intent.setData(Uri.fromParts("mailto", activity.appConfig.contactEmail, null));
                try {
                    activity.startActivity(Intent.createChooser(intent, "Send email using..."));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, "No email clients installed.", Toast.LENGTH_SHORT).show();
                }
            } else if (item.getItemId() == IdRes.exit) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, StyleRes.MyMaterialDialogTheme).setTitle("Exit");
                builder.setMessage("Want to exit?");
                // The Exit button hands off to ExitClickListener with code 1, and Cancel only
                // dismisses.
                builder.setPositiveButton("Exit", new ExitClickListener(activity, 1));
                builder.setNegativeButton("Cancel", null);
                builder.show();
            }
        }
        ((DrawerLayout) activity.binding.drawer).close();
        // Returning true marks the pick as handled, so NavigationView shows the item as selected.
        return true;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle state) {
        // The result is ignored, and only the adFragment reference is dropped.
        this.activity.adFragment = null;
    }

    @Override
    public void show(CatsFragment fragment, String title) {
        // The picked fragment becomes both catsFragment and currentFragment, so refresh clicks
        // then act on it. With both flags true, the next categories click in TvClickListener goes
        // back to the categories list.
        TvActivity tv = this.activity;
        tv.catsFragment = fragment;
        tv.currentFragment = fragment;
        tv.categoryPicked = true;
        tv.catsOpen = true;
        ((FragmentContainerView) tv.contentBinding.categoriesContainer).setVisibility(View.GONE);
        ((FragmentContainerView) tv.contentBinding.channelsContainer).setVisibility(View.VISIBLE);
    }
}
