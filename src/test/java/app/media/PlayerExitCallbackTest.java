/*
 * Exercises PlayerActivity's back handling and PlayerExitCallback results on activities started by
 * the shared play helper. It checks which screen opens next and which fields the callback sets.
 */
package app.media;

import static com.fendabex.live.activities.PlayerActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import com.fendabex.live.activities.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerExitCallbackTest {
    @Test
    public void backLeavesForTheMainScreenOnlyFromATaskRoot() {
        // Back from a task root also starts MainActivity, so the app is not left with no screen.
        PlayerActivity first = play("N", DEAD);
        shadowOf(first).setIsTaskRoot(true);
        first.onBackPressed();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());

        // When the activity is not the task root, back only finishes it.
        PlayerActivity opened = play("N", DEAD);
        shadowOf(opened).setIsTaskRoot(false);
        opened.onBackPressed();
        assertNull(shadowOf(opened).getNextStartedActivity());
        assertTrue(opened.isFinishing());
    }

    @Test
    public void parsesTheItemAndOpensTheFallbackPage() {
        PlayerActivity activity = play("N", DEAD);
        // Kind 2 reads the first object of a JSON array and takes its app_versions.
        new PlayerExitCallback(activity, 2).onResult("[{\"url\":\"http://p\",\"flag\":\"yes\",\"app_versions\":\"7\"}]", true);
        assertEquals("no", activity.parsedItem.flag);
        assertEquals("7", activity.appVersions);
        new PlayerExitCallback(activity, 2).onResult("[{}]", true);
        // An object without app_versions leaves appVersions at "5,6".
        assertEquals("5,6", activity.appVersions);

        // Kind 3 with a failed result loads a fallback page into pageView and sets lastName to
        // "pro".
        new PlayerExitCallback(activity, 3).onResult(null, false);
        assertEquals("https://pro.com", shadowOf(activity.pageView).getLastLoadedUrl());
        assertEquals("pro", activity.lastName);
    }
}
