/*
 * Gives each layout name a public static int, all starting with 0x7f0d and rising down the list,
 * in an abstract class read only through its non-final static fields. Like the other tables,
 * values cannot be used as switch labels because they are not constants.
 */
package app.player;

public abstract class LayoutRes {
    /**
     * The eight activity_ layouts take consecutive values 0x7f0d001c to 0x7f0d0023; the next
     * field, dialog_add_fav, jumps to 0x7f0d003a.
     */
    public static int activity_main = 0x7f0d001c;
    public static int activity_main_content = 0x7f0d001d;
    public static int activity_main_toolbar = 0x7f0d001e;
    public static int activity_player = 0x7f0d001f;
    public static int activity_playlist = 0x7f0d0020;
    public static int activity_splash = 0x7f0d0021;
    public static int activity_tv = 0x7f0d0022;
    public static int activity_web = 0x7f0d0023;
    public static int dialog_add_fav = 0x7f0d003a;
    public static int dialog_add_playlist = 0x7f0d003b;
    public static int dialog_choose = 0x7f0d003c;
    public static int dialog_links = 0x7f0d003d;
    public static int dialog_ns = 0x7f0d003e;
    public static int dialog_playlist = 0x7f0d003f;
    public static int dialog_telegram = 0x7f0d0040;
    public static int dialog_video_set = 0x7f0d0041;
    public static int dropdown_item = 0x7f0d0043;
    public static int exo_track_selection_dialog = 0x7f0d004d;
    public static int fragment_ad = 0x7f0d004e;
    public static int fragment_category = 0x7f0d004f;
    public static int fragment_channel = 0x7f0d0050;
    public static int fragment_event = 0x7f0d0051;
    /**
     * fragment_fav (0x7f0d0052) and fragment_favourites (0x7f0d0053) are two different layouts,
     * adjacent only by sort order.
     */
    public static int fragment_fav = 0x7f0d0052;
    public static int fragment_favourites = 0x7f0d0053;
    public static int fragment_more = 0x7f0d0054;
    public static int fragment_update = 0x7f0d0055;
    public static int header_lay = 0x7f0d0056;
    public static int item_banner = 0x7f0d0059;
    public static int item_category = 0x7f0d005a;
    public static int item_channel = 0x7f0d005b;
    public static int item_choose_tab = 0x7f0d005c;
    public static int item_event = 0x7f0d005d;
    public static int item_event_home = 0x7f0d005e;
    public static int item_link = 0x7f0d005f;
    public static int item_link_option = 0x7f0d0060;
    public static int item_listview = 0x7f0d0061;
    public static int item_playlist = 0x7f0d0062;
    public static int layout_error = 0x7f0d0063;
    public static int layout_event_home = 0x7f0d0064;
    public static int layout_text_input = 0x7f0d0065;
    /**
     * player_controller jumps to 0x7f0d00c2 from layout_text_input at 0x7f0d0065, so offsets
     * between neighbours cannot be assumed.
     */
    public static int player_controller = 0x7f0d00c2;
    public static int track_selection_dialog = 0x7f0d00ca;
    public static int tv_top_layout = 0x7f0d00cb;
}
