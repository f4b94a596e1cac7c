/*
 * Handles clicks on the splash screen, choosing the behaviour by the action index fixed at
 * construction. Index 0 hides the error layout, shows the loading animation and starts loading
 * again; 1 and 2 open the system Wi-Fi and mobile network settings; any other index opens this
 * app's details page in system settings.
 */
package app.tv.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.fendabex.live.activities.SplashActivity;

/**
 * Click listener for the splash screen; the action index selects what a click does.
 */
public final class SplashClickListener implements View.OnClickListener {
    public final SplashActivity activity;
    public final int action;

    public SplashClickListener(SplashActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            // ==================== Retry ====================
            case 0:
                // The views are swapped before startLoading so the error layout is gone and the
                // animation is showing while loading runs again.
                activity.binding.errorLayout.setVisibility(View.GONE);
                activity.binding.loadingAnimation.setVisibility(View.VISIBLE);
                activity.startLoading();
                break;

            // ==================== Wi-Fi settings ====================
            case 1:
                activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;

            // ==================== Mobile network settings ====================
            case 2:
                activity.startActivity(new Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS));
                break;

            // ==================== App settings ====================
            default:
                // The package URI built from this app's own package name tells the settings screen
                // which app's details to show.
                Intent intent = new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null)
                );
                activity.startActivity(intent);
                break;
        }
    }
}
