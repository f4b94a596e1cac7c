/*
 * Parses a small m3u text with AppUtils.parsePlaylist and checks the group list, each entry's
 * fields and the address AppUtils.buildStreamUrl rebuilds from the five stored pieces.
 */
package app.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tvguide.MatchItem;

@RunWith(RobolectricTestRunner.class)
public class PlaylistParseTest {

    /** Groups in order, request options and DRM lines kept with their entry, an entry without address dropped by the builder. */
    @Test
    public void playlistEntriesRebuildTheirStreamAddress() {
        // Only the header ends in CRLF, so the parser must accept both line endings.
        String m3u = "#EXTM3U\r\n"
                + "#EXTINF:-1 tvg-logo=\"http://l/a.png\" group-title=\"Football\",Match, One\n"
                + "#EXTVLCOPT:http-user-agent=UA/1\n"
                + "#EXTVLCOPT:http-referrer=https://r/\n"
                + "http://h:8080/live/x/index.m3u8?t=1|origin=https://o\n"
                + "#EXTINF:-1 group-title=\"Cricket\",Two\n"
                + "#KODIPROP:inputstream.adaptive.license_type=com.widevine.alpha\n"
                + "#KODIPROP:inputstream.adaptive.license_key=http://lic/\n"
                + "https://h2/c.mpd\n"
                + "#EXTINF:-1,Three\n"
                + "no-address\n";
        Pair<ArrayList<String>, ArrayList<MatchItem>> parsed = AppUtils.parsePlaylist(m3u);
        // The third entry has no group-title and falls into an added "Other" group, listed after
        // the named groups.
        assertEquals(Arrays.asList("Football", "Cricket", "Other"), parsed.first);
        MatchItem one = parsed.second.get(0);
        // The title is taken after the last comma, so "Match, One" gives "One".
        assertEquals("One", one.name);
        assertEquals("http://l/a.png", one.logoUrl);
        // The options already after the pipe stay first, and the two EXTVLCOPT lines are appended
        // with '&' as User-Agent and referer.
        assertEquals("http://h:8080/live/x/index.m3u8?t=1|origin=https://o&User-Agent=UA/1&referer=https://r/",
                AppUtils.buildStreamUrl(one.urlHost, one.urlPath, one.urlFile, one.urlQuery, one.urlSuffix));
        MatchItem two = parsed.second.get(1);
        // A widevine license_type gives scheme 1, and the license_key value becomes api.
        assertEquals(1, two.scheme);
        assertEquals("http://lic/", two.api);
        assertEquals("https://h2/c.mpd", AppUtils.buildStreamUrl(two.urlHost, two.urlPath, two.urlFile, two.urlQuery, two.urlSuffix));
        assertNull(one.api);
        MatchItem three = parsed.second.get(2);
        // A line that is not an address leaves the pieces such that the builder returns null.
        assertNull(AppUtils.buildStreamUrl(three.urlHost, three.urlPath, three.urlFile, three.urlQuery, three.urlSuffix));
    }
}
