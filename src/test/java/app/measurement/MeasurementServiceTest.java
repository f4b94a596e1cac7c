/*
 * Checks that MeasurementService hands each call to the MeasurementClient it wraps and returns
 * that client's answer. Fetches go through FetchTask objects whose receiver is fed a bundle under
 * key "r", while the query calls return directly. Send calls post a NamedBundleTask, read back
 * from the recorded task list.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MeasurementServiceTest {
    /** Answers every fetch with "value" + kind, or 42 for the id (kind 2). */
    static final class FakeService extends MeasurementClient {
        /**
         * Every executed task is kept in order, so the last one is the most recent send.
         */
        final List<Object> tasks = new ArrayList<>();

        @Override
        public void execute(Object task) {
            tasks.add(task);
            if (task instanceof FetchTask) {
                FetchTask fetch = (FetchTask) task;
                Bundle answer = new Bundle();
                // Kind 2 is the only fetch answered with a long, which generateId expects.
                if (fetch.kind == 2) {
                    answer.putLong("r", 42L);
                } else {
                    answer.putString("r", "value" + fetch.kind);
                }
                // The answer is delivered on the caller's thread, inside execute.
                fetch.receiver.deliver(answer);
            }
        }

        @Override
        public List queryList(String first, String second) {
            return Collections.singletonList(first + second);
        }

        @Override
        public int queryInt(String name) {
            return 25;
        }

        @Override
        public Map queryMap(String first, String second, boolean flag) {
            return Collections.singletonMap(first, second);
        }
    }

    @Test
    public void handsEachCallToTheService() {
        FakeService service = new FakeService();
        MeasurementService bridge = new MeasurementService(service);

        // generateId issues kind 2, fetchSecondValue kind 1 and fetchFifthValue kind 4, as the
        // returned strings show.
        assertEquals(42L, bridge.generateId());
        assertEquals("value1", bridge.fetchSecondValue());
        assertEquals("value4", bridge.fetchFifthValue());
        assertEquals(25, bridge.queryInt("app"));
        // Arguments are passed through in order: "a" and "b" come back as "ab".
        assertEquals(Collections.singletonList("ab"), bridge.queryList("a", "b"));
        Bundle bundle = new Bundle();
        bridge.sendSecondBundle("app", "event", bundle);
        NamedBundleTask sent = (NamedBundleTask) service.tasks.get(service.tasks.size() - 1);
        assertEquals("event", sent.second);
        assertSame(bundle, sent.bundle);
        // The bundle is passed on as the same instance, and the event name lands in the task's
        // second field with kind 1.
        assertEquals(1, sent.kind);
    }
}
