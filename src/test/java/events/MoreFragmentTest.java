/*
 * Checks what MoreFragment suggests beside the player: other channels than the playing one, other
 * events than the playing one, and binding.first when ProApplication holds neither list. more()
 * starts PlayerActivity through PlayerActivityTest.play with DEAD, advances the main looper 1100
 * ms, then reads the fragment from moreContainer.
 */
package events;

import static com.fendabex.live.activities.PlayerActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.fendabex.live.activities.*;
import com.fendabex.live.app.ProApplication;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tvguide.*;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {
    static MoreFragment more(String playing) {
        PlayerActivity activity = play(playing, DEAD);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return (MoreFragment) activity.getSupportFragmentManager().findFragmentById(activity.binding.moreContainer.getId());
    }

    @Test
    public void showsUpTo24OtherChannelsOr6OtherEvents() {
        List<Channel> channels = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            channels.add(new Channel());
            channels.get(i).links = "L" + i;
        }
        // Channel 1 is a playlist, so it is left out along with the playing channel L0.
        channels.get(1).isPlaylist = true;
        ProApplication.instance.channels = channels;
        MoreFragment fragment = more("L0");
        // At most 24 of the 28 remaining channels are shown; the assertion accepts 22 to 24, and
        // the adapter must show exactly the fragment's list.
        assertTrue(fragment.channels.size() >= 22 && fragment.channels.size() <= 24);
        assertFalse(fragment.channels.contains(channels.get(0)) || fragment.channels.contains(channels.get(1)));
        assertEquals(fragment.channels.size(), ((RecyclerView) fragment.binding.third).getAdapter().getItemCount());

        // With channels cleared, the playing value E1 is matched against event titles, and E1 must
        // not be suggested.
        ProApplication.instance.channels = null;
        List<EventItem> events = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            events.add(new EventItem());
            events.get(i).title = "E" + i;
        }
        ProApplication.instance.eventList = events;
        fragment = more("E1");
        assertTrue(fragment.events.size() >= 5 && fragment.events.size() <= 6 && !fragment.events.contains(events.get(1)));

        // With neither list, binding.first is shown.
        ProApplication.instance.eventList = null;
        assertEquals(View.VISIBLE, ((View) more("x").binding.first).getVisibility());
    }
}
