package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DecodingUrlCallbackTest {
    String url;
    Map<String, String> headers;

    DecodingUrlCallback callback(int mode, HashMap<String, String> given) {
        return new DecodingUrlCallback((u, h) -> { url = u; headers = h; }, "link", given, mode);
    }

    @Test
    public void readsPlainAndEncodedTokenRepliesAndKeepsHeadersOnlyForPlainUrls() {
        HashMap<String, String> given = new HashMap<>();
        given.put("Referer", "http://r/");
        callback(0, given).onResult("{\"link\":\"http://h/a.m3u8\"}", true);
        assertEquals("http://h/a.m3u8", url);
        assertEquals(given, headers);
        // reversed Base64 of "3|" + the reply with its letters shifted by 3
        callback(0, given).onResult("==QfigDezAnLhh2Zxx2LolHbv9SMuAjLw4yNyEzLvozc3d3aiAiOi4Wcs9mI7x3M", true);
        assertEquals("http://127.0.0.1/live/index.m3u8", url);
        callback(1, given).onResult("{\"link\":\"http://h/a.m3u8|referer=x\"}", true);
        assertNull(headers);
        callback(1, given).onResult("{\"other\":1}", true);
        assertEquals("https://error", url);
        callback(0, given).onResult(null, false);
        assertEquals("http://error", url);
    }
}
