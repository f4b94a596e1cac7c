/*
 * Holds four string identifiers whose live (0x7f120003) differs from StringRes.live.
 */
package app.player;

public abstract class StateStringRes {
    public static int error = 0x7f120000;
    public static int live = 0x7f120003;
    public static int loading = 0x7f120004;
    public static int update = 0x7f120005;
}
