/*
 * Acts as both a navigation action and a URL-result callback for PlayerActivity. goToMainAndFinish
 * opens MainActivity and then closes the player. How onResult handles a response depends on kind:
 * kind 2 parses the first object of a JSON array into the activity's item and version string. Any
 * other kind loads the response into the activity on success, or opens a fixed page on failure.
 */
package app.media;

import android.content.Intent;

import app.countdown.AppUtils;
import callbacks.Action;
import app.web.UrlCallback;

import com.fendabex.live.activities.MainActivity;
import com.fendabex.live.activities.PlayerActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for PlayerActivity; {@code kind} selects how a result is handled.
 */
public final class PlayerExitCallback implements Action, UrlCallback {
    public final int kind;

    public final PlayerActivity activity;

    public PlayerExitCallback(PlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void goToMainAndFinish() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    @Override
    public void onResult(String response, boolean success) {
        // Kind 3 and any unknown kind share the default branch.
        switch (kind) {
            case 2: {
                if (success) {
                    try {
                        // The response must be a JSON array with at least one object; a missing
                        // first element makes getJSONObject throw JSONException, which the catch
                        // below absorbs.
                        JSONObject info = (new JSONArray(response)).getJSONObject(0);
                        // If a later step fails after parsedItem is assigned, that assignment
                        // stays, because the catch only stops the steps that follow.
                        activity.parsedItem = AppUtils.parseItem(activity, activity.config, info);
                        activity.parsedItem.flag = "no";
                        // A missing "app_versions" key falls back to "5,6".
                        activity.appVersions = info.optString("app_versions", "5,6");
                    } catch (JSONException | IndexOutOfBoundsException e) {
                        // malformed response: keep current state
                    }
                }
                // For kind 2, a failed request leaves the activity unchanged.
                return;
            }
            case 3:
            default: {
                // A failed request opens a fixed page titled "pro" in place of loading the
                // response.
                if (success) activity.loadResponse(response, false);
                else activity.openPage("https://pro.com", "pro", null, null, null);
                return;
            }
        }
    }
}
