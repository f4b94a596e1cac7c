package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.fendabex.live.room.db.AppDatabase;

import common.FavChannel;

import favourites.FavouriteRepository;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.player.IdRes;
import tvguide.Channel;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final FavouriteRepository dao = AppDatabase.getInstance(activity).favouritesDao();

    @After
    public void closeDatabase() throws Exception {
        AppDatabase.getInstance(activity).close();
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper until the condition holds (background threads post to it). */
    static <T> T await(Callable<T> value) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            if (result != null && !Boolean.FALSE.equals(result)) return result;
        }
        throw new AssertionError("timed out");
    }

    private AlertDialog nextDialog(AlertDialog previous) throws Exception {
        return await(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
    }

    /** Event long press: the dialog offers both teams, Add saves the checked one; a second press offers Delete. */
    @Test
    public void savesAndDeletesAFavouriteTeam() throws Exception {
        new BackgroundTask(activity, "Lions", "Tigers", 10).run();
        AlertDialog add = nextDialog(null);
        assertEquals("Lions", ((RadioButton) add.findViewById(IdRes.team1)).getText().toString());
        assertEquals("Tigers", ((RadioButton) add.findViewById(IdRes.team2)).getText().toString());
        ((RadioButton) add.findViewById(IdRes.team2)).setChecked(true);
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Tigers", await(() -> dao.findEvent("Lions", "Tigers")).name);
        assertEquals("Added to favourites", await(ShadowToast::getTextOfLatestToast));

        new BackgroundTask(activity, "Tigers", "Bears", 10).run();
        AlertDialog delete = nextDialog(add);
        assertTrue(((TextView) delete.findViewById(android.R.id.message)).getText().toString().contains("delete this event"));
        delete.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> dao.findEvent("Lions", "Tigers") == null);
    }

    /** Channel long press: Add stores the channel with its playlist label; the next press deletes it. */
    @Test
    public void savesAndDeletesAFavouriteChannel() throws Exception {
        Channel channel = new Channel();
        channel.name = "News 24";
        channel.logoUrl = "http://logo";
        channel.links = "[{\"link\":\"http://stream\"}]";
        new BackgroundTask(activity, channel, "My list", 9).run();
        AlertDialog add = nextDialog(null);
        assertEquals("Add", add.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        FavChannel saved = await(() -> dao.findChannel("News 24"));
        assertEquals("My list", saved.playlist);
        assertEquals(channel.links, saved.links);

        new BackgroundTask(activity, channel, null, 9).run();
        AlertDialog delete = nextDialog(add);
        assertEquals("Delete", delete.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        delete.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> dao.findChannel("News 24") == null);
        assertNull(dao.findChannel("News 24"));
    }
}
