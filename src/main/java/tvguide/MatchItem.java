package tvguide;

/**
 * One entry of an m3u playlist. The stream address is kept in five pieces that
 * AppUtils.buildStreamUrl joins: urlHost (scheme and host, e.g. "http://host:8080"), urlPath (the
 * folders, "/live/"), urlFile ("index.m3u8"), urlQuery ("?token=1" or "") and urlSuffix (the
 * request options in the app's link form, "|User-Agent=..&referer=..", or "").
 */
public final class MatchItem {
    public String name;
    public String logoUrl;
    /**
     * The entry's group-title; the sports view makes one tab per group.
     */
    public String label;
    public String urlHost;
    public String urlPath;
    public String urlFile;
    public String urlQuery;
    public String urlSuffix;
    /**
     * DRM kind of the stream: 0 clearkey (also for none), 1 widevine, 2 any other.
     */
    public int scheme;
    /**
     * The license key or license server address, null when the entry names none.
     */
    public String api;
}
