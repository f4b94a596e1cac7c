/*
 * Drives the TV and phone screens under Robolectric against a local stub server, covering three
 * flows. The network stream sheet builds a link from pasted text and its fields, then starts
 * PlayerActivity. The phone screen's telegram prompt is covered for its later, join and never
 * choices. The sports screen's tab chooser selects a tab or closes. Each step clicks a view, runs
 * the queued main-looper tasks, then reads the resulting state.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.fendabex.live.AppScreens.idleUntil;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.fendabex.live.AppScreens;
import com.fendabex.live.activities.MainActivity;
import com.fendabex.live.activities.PlayerActivity;
import com.fendabex.live.activities.TvActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.player.IdRes;
import events.SportsFragment;
import storage.Prefs;
import stubs.StubServer;
import tvguide.AppConfig;
import tvguide.StreamSource;

@RunWith(RobolectricTestRunner.class)
public class TvDialogsTest {

    /**
     * Runs every task queued on the main looper, so clicks that post their work take effect before
     * the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "television")
    public void networkStreamSheetBuildsTheLinkAndStartsThePlayer() throws Exception {
        // Port 0 lets the stub pick a free port; try-with-resources stops it after the test.
        try (StubServer stub = StubServer.start(0)) {
            TvActivity a = AppScreens.tv(stub);
            ((NavigationView) a.binding.navigationView).getMenu().performIdentifierAction(IdRes.network_streem, 0);
            idle();
            DrmSettingsFragment sheet = (DrmSettingsFragment) a.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof DrmSettingsFragment).findFirst().get();
            ((View) sheet.binding.play).performClick();
            // Play with an empty address field only shows a toast and starts nothing.
            assertEquals("Please enter Stream Url first!", ShadowToast.getTextOfLatestToast());

            // The clipboard link carries both a license address and a referer after its pipe.
            a.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", "http://h/s.mpd|drmlicense=http://lic&referer=r0"));
            ((TextInputLayout) sheet.binding.urlContainer).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
            AutoCompleteTextView drm = (AutoCompleteTextView) sheet.binding.drmButton;
            drm.performClick();
            // A click on the dropdown must open its popup before a value is set.
            assertTrue(drm.isPopupShowing());
            // Setting the text with filtering off picks Widevine without reopening the list.
            drm.setText("Widevine", false);

            // the custom user agent is asked for in a text dialog
            AutoCompleteTextView ua = (AutoCompleteTextView) sheet.binding.uaButton;
            ua.performClick();
            assertTrue(ua.isPopupShowing());
            // Picking the entry at customIndex opens a dialog for a typed user agent instead of a
            // preset.
            ua.getOnItemClickListener().onItemClick(null, null, sheet.customIndex, 0);
            AlertDialog entry = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) entry.findViewById(IdRes.text_input_edit_text)).setText("MyAgent/1");
            entry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // The typed agent is written back into the dropdown once OK runs.
            assertEquals("MyAgent/1", ua.getText().toString());

            // a header already in the link wins over its field
            ((EditText) sheet.binding.cookie).setText("c=1");
            ((EditText) sheet.binding.referer).setText("ignored");
            ((View) sheet.binding.play).performClick();
            Intent play = shadowOf(a).getNextStartedActivity();
            assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
            StreamSource source = play.getParcelableExtra("links_model");
            // The link keeps referer=r0 and drops drmlicense, then appends the cookie and the user
            // agent in that order.
            assertEquals("http://h/s.mpd|referer=r0&cookie=c=1&User-Agent=MyAgent/1", source.link);
            // The drmlicense value from the link becomes the license address.
            assertEquals("http://lic", source.apiUrl);
            // Widevine maps to scheme 1.
            assertEquals(1, source.scheme);

            ((View) sheet.binding.closeButton).performClick();
            idle();
            // The close button removes the sheet from its fragment manager.
            assertFalse(sheet.isAdded());
        }
    }

    @Test
    public void telegramPromptOnThePhoneScreen() throws Exception {
        try (StubServer stub = StubServer.start(0)) {
            MainActivity a = AppScreens.phone(stub);
            // The prompt already shows when the phone screen opens.
            TelegramDialog later = (TelegramDialog) ShadowDialog.getLatestDialog();
            ((View) later.binding.laterBtn).performClick();
            assertFalse(later.isShowing());

            a.showTelegramPrompt();
            TelegramDialog join = (TelegramDialog) ShadowDialog.getLatestDialog();
            ((View) join.binding.joinTgBtn).performClick();
            assertFalse(join.isShowing());
            // Join opens a view intent whose data is the configured telegram address.
            assertEquals(AppConfig.getInstance().telegramUrl, shadowOf(a).getNextStartedActivity().getDataString());

            a.showTelegramPrompt();
            TelegramDialog never = (TelegramDialog) ShadowDialog.getLatestDialog();
            ((View) never.binding.donotShowBtn).performClick();
            idle();
            assertFalse(never.isShowing());
            // Choosing do-not-show stores a positive tg_dialog_timestamp in prefs.
            assertTrue(Prefs.get(a).getLong("tg_dialog_timestamp", 0) > 0);
            a.showTelegramPrompt();
            // With the timestamp stored, a later call shows no new dialog, so the latest is still
            // the old one.
            assertSame(never, ShadowDialog.getLatestDialog());
        }
    }

    @Test
    @Config(qualifiers = "television")
    public void chooseTabPicksTheSportsTabAndCloses() throws Exception {
        try (StubServer stub = StubServer.start(0)) {
            Intent intent = AppScreens.fromSplash(stub);
            // a playlist's groups become the sports tabs
            AppConfig.getInstance().apiBaseUrl = stub.baseUrl() + "sports.m3u";
            TvActivity a = Robolectric.buildActivity(TvActivity.class, intent).setup().get();
            ((View) a.topBinding.sportsButton).performClick();
            SportsFragment sports = a.sportsFragment;
            // The tabs arrive from the stub asynchronously, so the test waits until both exist.
            idleUntil(() -> sports.tabNames.size() == 2);

            ((View) sports.binding.chooseButton).performClick();
            idle();
            ChooseTabDialog dialog = (ChooseTabDialog) sports.getChildFragmentManager().findFragmentByTag("choose_tab");
            ListView list = (ListView) dialog.binding.list;
            assertEquals(2, list.getAdapter().getCount());
            // Clicking row 1 selects tab 1 and dismisses the chooser.
            list.performItemClick(null, 1, 1);
            idle();
            assertEquals(1, ((TabLayout) sports.binding.tabLayout).getSelectedTabPosition());
            assertFalse(dialog.isAdded());

            ((View) sports.binding.chooseButton).performClick();
            idle();
            ChooseTabDialog closing = (ChooseTabDialog) sports.getChildFragmentManager().findFragmentByTag("choose_tab");
            // Each open adds a new ChooseTabDialog under the same tag.
            assertNotSame(dialog, closing);
            ((View) closing.binding.sideView).performClick();
            idle();
            assertFalse(closing.isAdded());
        }
    }
}
