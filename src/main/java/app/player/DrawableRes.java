/*
 * Holds one public static int per named drawable entry, so other code can refer to an entry by its
 * field name instead of by its number. The class is abstract and declares only these fields, so it
 * cannot be instantiated directly and is read as a shared table through DrawableRes.name. Every
 * value begins with 0x7f08, and values rise as the names go down the list. The fields are not
 * final, so they are not compile-time constants: they cannot label switch cases, each read fetches
 * the current value, and an assignment anywhere changes what every reader sees.
 */
package app.player;

public abstract class DrawableRes {
    /**
     * Values are not contiguous: add_24px plus one equals all (0x7f080078 + 1 = 0x7f080079), but
     * all plus one gives 0x7f08007a, which no field holds, because badge_circle_background is
     * 0x7f08007c; look entries up by name, never by offset.
     */
    public static int ad_selected_bg = 0x7f080077;
    public static int add_24px = 0x7f080078;
    public static int all = 0x7f080079;
    public static int badge_circle_background = 0x7f08007c;
    public static int bg_button_focused = 0x7f08007d;
    public static int bg_cancel_btn = 0x7f08007e;
    public static int bg_category_dialog = 0x7f08007f;
    public static int bg_category_glow_border = 0x7f080080;
    public static int bg_circle_green_glow = 0x7f080081;
    public static int bg_stream_badge = 0x7f080082;
    public static int bg_stream_item = 0x7f080083;
    public static int bottom_nav_item_background = 0x7f080084;
    public static int bottom_nav_item_selected = 0x7f080085;
    public static int button_back = 0x7f08008e;
    public static int cast_24px = 0x7f08008f;
    /**
     * From cast_24px (0x7f08008f) the next value jumps to 0x7f0800c8, skipping 56 numbers, so
     * neighbouring names say nothing about neighbouring values.
     */
    public static int categories = 0x7f0800c8;
    public static int check_24px = 0x7f0800c9;
    public static int circular_bg = 0x7f0800ca;
    public static int circular_bg_white = 0x7f0800cb;
    public static int close_24px = 0x7f0800cc;
    public static int content_copy_24 = 0x7f0800e0;
    public static int copyright_24px = 0x7f0800e1;
    public static int delete_24px = 0x7f0800e2;
    public static int dialog_playlist_bg = 0x7f0800e8;
    public static int discord = 0x7f0800e9;
    public static int donate = 0x7f0800ea;
    public static int edit_24px = 0x7f0800eb;
    public static int event_text_back = 0x7f0800ec;
    public static int exit_to_app_24px = 0x7f0800ed;
    /**
     * The four exo_icon_ fields are spread out (fastforward 0x7f080101, pause 0x7f080105, play
     * 0x7f080106, rewind 0x7f08010b), so they cannot be walked as a numeric range.
     */
    public static int exo_icon_fastforward = 0x7f080101;
    public static int exo_icon_pause = 0x7f080105;
    public static int exo_icon_play = 0x7f080106;
    public static int exo_icon_rewind = 0x7f08010b;
    public static int favorite = 0x7f08013d;
    public static int favorite_full_white = 0x7f08013e;
    public static int format_list_bulleted_24px = 0x7f080143;
    public static int full_logo = 0x7f080144;
    public static int hot_shape_back = 0x7f080147;
    public static int ic_all = 0x7f080148;
    public static int ic_back = 0x7f08014c;
    public static int ic_baseline_cast_connected_400 = 0x7f08014d;
    /**
     * The three brightness levels sit at consecutive values 0x7f08014e, 0x7f08014f and 0x7f080150;
     * the class itself defines no order among them beyond that.
     */
    public static int ic_brightness_full = 0x7f08014e;
    public static int ic_brightness_low = 0x7f08014f;
    public static int ic_brightness_medium = 0x7f080150;
    public static int ic_cookie = 0x7f08015a;
    public static int ic_dashboard = 0x7f08015b;
    public static int ic_dissatisfied = 0x7f08015e;
    public static int ic_drm = 0x7f08015f;
    public static int ic_drm_type = 0x7f080160;
    public static int ic_email = 0x7f080161;
    public static int ic_fav = 0x7f080164;
    public static int ic_forward = 0x7f080165;
    public static int ic_hls = 0x7f080186;
    public static int ic_launcher_background = 0x7f080188;
    /**
     * This ic_launcher_foreground (0x7f080189) is a different number from the same-named field in
     * MipmapRes (0x7f100001); the class prefix decides which one a caller reads.
     */
    public static int ic_launcher_foreground = 0x7f080189;
    public static int ic_link = 0x7f08018a;
    public static int ic_list = 0x7f08018b;
    /**
     * ic_lock (0x7f08018c) and ic_unlock (0x7f080226) are far apart, so switching between the two
     * icons has to name both fields rather than step from one.
     */
    public static int ic_lock = 0x7f08018c;
    public static int ic_origin = 0x7f08021e;
    public static int ic_referer = 0x7f08021f;
    public static int ic_rewind = 0x7f080220;
    public static int ic_settings = 0x7f080222;
    public static int ic_telegram = 0x7f080223;
    public static int ic_ua = 0x7f080224;
    public static int ic_unlock = 0x7f080226;
    public static int ic_whatsapp = 0x7f08022f;
    /**
     * icon here (0x7f080230) and IdRes.icon (0x7f0a01a2) share a name but not a value.
     */
    public static int icon = 0x7f080230;
    public static int indicator_background = 0x7f080231;
    public static int language_24px = 0x7f080232;
    public static int link_24px = 0x7f080233;
    public static int link_stroke_red = 0x7f080234;
    public static int links_bg = 0x7f080235;
    public static int links_bg_for_tv = 0x7f080236;
    public static int links_bg_potrait = 0x7f080237;
    public static int links_bg_selector = 0x7f080238;
    public static int links_bg_stroke = 0x7f080239;
    public static int live_events = 0x7f08023a;
    public static int media_link_24px = 0x7f08029c;
    public static int menu_24px = 0x7f0802a0;
    /**
     * The three mode_ fields are consecutive, 0x7f0802a1 through 0x7f0802a3, in crop, fill, fit
     * order.
     */
    public static int mode_crop = 0x7f0802a1;
    public static int mode_fill = 0x7f0802a2;
    public static int mode_fit = 0x7f0802a3;
    public static int nav_item_bg = 0x7f0802e7;
    public static int notifications_24px = 0x7f0802f5;
    public static int open_in_new_24px = 0x7f0802f7;
    public static int oval_divider = 0x7f0802f8;
    public static int pause_circle_24px = 0x7f0802f9;
    public static int pip_mode = 0x7f0802fa;
    public static int play_circle_24px = 0x7f0802fb;
    public static int playlist_add_24px = 0x7f0802fc;
    public static int playlist_play_24px = 0x7f0802fd;
    public static int refresh_24px = 0x7f080327;
    public static int resize_24px = 0x7f080328;
    public static int ripple_gradient_bg = 0x7f080329;
    public static int round_button = 0x7f08032a;
    public static int rounded_dialog_bg = 0x7f08032b;
    public static int search_24px = 0x7f08032c;
    public static int selected_bg = 0x7f08032d;
    public static int selected_white_border = 0x7f08032e;
    public static int share_24px = 0x7f08032f;
    /**
     * soccer (0x7f080330) and sports_soccer_24px (0x7f080332) are separate entries with different
     * values.
     */
    public static int soccer = 0x7f080330;
    public static int sports_cricket_24px = 0x7f080331;
    public static int sports_soccer_24px = 0x7f080332;
    /**
     * telegram here is 0x7f080333, while IdRes.telegram is 0x7f0a0342; discord likewise differs
     * between the two classes.
     */
    public static int telegram = 0x7f080333;
    public static int text_input_stroke_color = 0x7f080335;
    public static int top_match_bg = 0x7f080338;
    public static int transition_background_drawable_home = 0x7f080339;
    public static int tv_button_bg = 0x7f08033a;
    public static int upload_file_24px = 0x7f08033b;
    public static int video_library_24px = 0x7f08033c;
    public static int volume_off_24px = 0x7f08033d;
    public static int volume_up_24px = 0x7f08033e;
    /**
     * vpn_key_24px holds the highest value in this class, 0x7f08033f.
     */
    public static int vpn_key_24px = 0x7f08033f;
}
