/*
 * Maps each view identifier name to a public static int, and is read by name through IdRes.name.
 * The class is abstract with only fields, so it cannot be instantiated directly and carries no
 * behaviour. Every value starts with 0x7f0a and rises in the order the names sort by character
 * code, in which digits and uppercase letters come before the underscore and lowercase letters
 * come after it. The fields are not final: they are not compile-time constants, cannot serve as
 * switch case labels, and any assignment to one is seen by every reader of that field.
 */
package app.player;

public abstract class IdRes {
    /**
     * add_playlist and add_playlist_from_url are consecutive, 0x7f0a0050 and 0x7f0a0051.
     */
    public static int add_playlist = 0x7f0a0050;
    public static int add_playlist_from_url = 0x7f0a0051;
    public static int anim = 0x7f0a0060;
    public static int app_bar_icon = 0x7f0a0065;
    public static int app_version_txt = 0x7f0a0066;
    public static int badgeText = 0x7f0a0077;
    public static int banner_img = 0x7f0a0078;
    public static int banner_layout = 0x7f0a0079;
    public static int banner_web = 0x7f0a007a;
    public static int bottom_controller = 0x7f0a0085;
    public static int bottom_navigation = 0x7f0a0086;
    /**
     * btnCancel (0x7f0a008c) sorts before btn_back (0x7f0a008e) because uppercase C has a lower
     * character code than the underscore, which is why camelCase and underscored names interleave
     * in this list.
     */
    public static int btnCancel = 0x7f0a008c;
    public static int btnShare = 0x7f0a008d;
    public static int btn_back = 0x7f0a008e;
    public static int btn_cast = 0x7f0a008f;
    public static int btn_lock_unlock = 0x7f0a0090;
    public static int btn_pip = 0x7f0a0091;
    public static int btn_settings = 0x7f0a0092;
    public static int btns_lay = 0x7f0a0093;
    public static int cancelIcon = 0x7f0a009d;
    public static int cancelText = 0x7f0a009e;
    public static int card = 0x7f0a00a1;
    public static int card_view = 0x7f0a00a2;
    public static int cat_image = 0x7f0a00b2;
    public static int cat_name = 0x7f0a00b3;
    public static int categories_fragment_container = 0x7f0a00b4;
    public static int category_card = 0x7f0a00b5;
    public static int cats_btn = 0x7f0a00b6;
    public static int channel_card = 0x7f0a00bf;
    public static int channel_img = 0x7f0a00c0;
    public static int channel_name = 0x7f0a00c1;
    public static int channels_fragment_container = 0x7f0a00c2;
    /**
     * The chip fields run consecutively from 0x7f0a00c5 to 0x7f0a00c9; chipGroupFilter lands
     * between chipAll and chipLive because G sorts between A and L.
     */
    public static int chipAll = 0x7f0a00c5;
    public static int chipGroupFilter = 0x7f0a00c6;
    public static int chipLive = 0x7f0a00c7;
    public static int chipToday = 0x7f0a00c8;
    public static int chipTomorrow = 0x7f0a00c9;
    public static int choose_btn = 0x7f0a00ca;
    public static int choose_txt = 0x7f0a00cb;
    public static int circleContainer = 0x7f0a00cd;
    public static int clear_data_btn = 0x7f0a00cf;
    public static int close_button = 0x7f0a00d4;
    public static int contact = 0x7f0a00dd;
    public static int container = 0x7f0a00de;
    public static int content = 0x7f0a00e1;
    /**
     * contentContainer (0x7f0a00e2) and content_binding (0x7f0a00e4) follow content (0x7f0a00e1)
     * by the same character-code ordering.
     */
    public static int contentContainer = 0x7f0a00e2;
    public static int content_binding = 0x7f0a00e4;
    public static int cookie = 0x7f0a00e8;
    public static int copyright = 0x7f0a00ea;
    public static int cric_score = 0x7f0a00ee;
    public static int delete_playlist = 0x7f0a00fa;
    /**
     * discord here is 0x7f0a010a, a different number from DrawableRes.discord (0x7f0800e9), so the
     * two must not be swapped.
     */
    public static int discord = 0x7f0a010a;
    public static int donot_show_btn = 0x7f0a010c;
    public static int drawerLayout = 0x7f0a0116;
    public static int drm = 0x7f0a0117;
    public static int drm_button = 0x7f0a0118;
    public static int edit_playlist = 0x7f0a011f;
    /**
     * eventDate and eventTime come before event_card for the same reason: D and T sort ahead of
     * the underscore.
     */
    public static int eventDate = 0x7f0a012e;
    public static int eventTime = 0x7f0a012f;
    public static int event_card = 0x7f0a0130;
    public static int event_logo = 0x7f0a0131;
    public static int event_status = 0x7f0a0132;
    public static int event_type_rv = 0x7f0a0133;
    public static int events_btn = 0x7f0a0134;
    public static int events_fragment_container = 0x7f0a0135;
    public static int exit = 0x7f0a0136;
    /**
     * exo_pause (0x7f0a0153) and exo_play (0x7f0a0154) are consecutive but distinct from the
     * DrawableRes exo_icon_ values.
     */
    public static int exo_pause = 0x7f0a0153;
    public static int exo_play = 0x7f0a0154;
    public static int exo_track_selection_view = 0x7f0a0167;
    public static int exo_volume = 0x7f0a0168;
    public static int fav_fragment_container = 0x7f0a016e;
    public static int favorites = 0x7f0a016f;
    public static int foot_score = 0x7f0a017f;
    public static int force_low = 0x7f0a0180;
    public static int fragment_container = 0x7f0a0182;
    public static int fullscreen = 0x7f0a0185;
    public static int headerLayout = 0x7f0a0195;
    public static int hotLabel = 0x7f0a01a1;
    /**
     * icon (0x7f0a01a2) shares its name with DrawableRes.icon (0x7f080230); the two values differ.
     */
    public static int icon = 0x7f0a01a2;
    public static int iconContainer = 0x7f0a01a3;
    public static int iconTv = 0x7f0a01a4;
    public static int image = 0x7f0a01ab;
    public static int imageView = 0x7f0a01ac;
    public static int join_tg_btn = 0x7f0a01b7;
    public static int later_btn = 0x7f0a01bc;
    public static int link_recycler_view = 0x7f0a01c6;
    public static int listView = 0x7f0a01c8;
    public static int list_textview = 0x7f0a01ca;
    public static int liveStripe = 0x7f0a01cb;
    public static int live_anim_view = 0x7f0a01cc;
    public static int live_lay = 0x7f0a01d0;
    public static int loading_layout = 0x7f0a01d2;
    public static int logo = 0x7f0a01d4;
    public static int ly_offline = 0x7f0a01d7;
    public static int main_toolbar_layout = 0x7f0a01d9;
    public static int menu_btn = 0x7f0a01f6;
    public static int message_card = 0x7f0a01f8;
    public static int message_txt = 0x7f0a01f9;
    public static int mobile_data_btn = 0x7f0a01fc;
    /**
     * msg (0x7f0a0241) follows mobile_data_btn (0x7f0a01fc) after a gap of 68 unused numbers.
     */
    public static int msg = 0x7f0a0241;
    public static int navigationView = 0x7f0a0259;
    public static int navigation_categories = 0x7f0a0262;
    public static int navigation_events = 0x7f0a0263;
    public static int navigation_sports = 0x7f0a0266;
    public static int network_streem = 0x7f0a0267;
    public static int no_event_layout = 0x7f0a026d;
    public static int not_available = 0x7f0a0271;
    public static int notice = 0x7f0a0272;
    public static int origin = 0x7f0a028d;
    public static int pick_playlist_file = 0x7f0a029c;
    public static int play = 0x7f0a029e;
    /**
     * playerLayout, playerView and player_controls are three consecutive values, 0x7f0a029f to
     * 0x7f0a02a1.
     */
    public static int playerLayout = 0x7f0a029f;
    public static int playerView = 0x7f0a02a0;
    public static int player_controls = 0x7f0a02a1;
    public static int player_links_layout_btn = 0x7f0a02a2;
    /**
     * player_view (0x7f0a02a3) is a separate number from playerView (0x7f0a02a0); using one for
     * the other gives a different identifier.
     */
    public static int player_view = 0x7f0a02a3;
    public static int playlist_card = 0x7f0a02a4;
    public static int playlist_name = 0x7f0a02a5;
    public static int playlist_refresh_layout = 0x7f0a02a6;
    public static int playlist_url = 0x7f0a02a7;
    public static int playlists = 0x7f0a02a8;
    public static int progress = 0x7f0a02ad;
    public static int progress_txt = 0x7f0a02b1;
    public static int radioGroup = 0x7f0a02b3;
    public static int recycler_view = 0x7f0a02b6;
    public static int referer = 0x7f0a02b7;
    public static int refresh = 0x7f0a02b8;
    public static int refresh_btn = 0x7f0a02b9;
    public static int refresh_layout = 0x7f0a02ba;
    public static int resize_mode = 0x7f0a02bc;
    public static int retry_btn = 0x7f0a02bf;
    public static int root_lay = 0x7f0a02c7;
    public static int search = 0x7f0a02d5;
    public static int search_btn = 0x7f0a02d8;
    public static int search_img = 0x7f0a02dd;
    public static int search_view = 0x7f0a02e1;
    public static int share = 0x7f0a02e8;
    public static int shareIcon = 0x7f0a02e9;
    public static int shareText = 0x7f0a02ea;
    /**
     * skipButton (0x7f0a02f2) and skip_btn (0x7f0a02f4) are also two distinct identifiers despite
     * similar names.
     */
    public static int skipButton = 0x7f0a02f2;
    public static int skip_btn = 0x7f0a02f4;
    public static int splash = 0x7f0a0300;
    public static int splash_anim_view = 0x7f0a0301;
    public static int sports_btn = 0x7f0a0304;
    public static int sports_fragment_container = 0x7f0a0305;
    public static int streamTitle = 0x7f0a031a;
    public static int streamsRecycler = 0x7f0a031b;
    public static int subtitleText = 0x7f0a031f;
    public static int sw = 0x7f0a0323;
    public static int swipeImageView = 0x7f0a0324;
    public static int swipeIndicatorContainer = 0x7f0a0325;
    public static int swipeProgressBar = 0x7f0a0326;
    public static int swipeTextView = 0x7f0a0327;
    public static int tab_layout = 0x7f0a032b;
    public static int tab_layout_container = 0x7f0a032c;
    /**
     * team1 and team2 sort before teamALogo because digits precede uppercase letters; together
     * with the four teamA and teamB fields they fill 0x7f0a033c to 0x7f0a0341 without a gap.
     */
    public static int team1 = 0x7f0a033c;
    public static int team2 = 0x7f0a033d;
    public static int teamALogo = 0x7f0a033e;
    public static int teamAName = 0x7f0a033f;
    public static int teamBLogo = 0x7f0a0340;
    public static int teamBName = 0x7f0a0341;
    /**
     * telegram (0x7f0a0342) differs from tg_btn (0x7f0a0358) and from DrawableRes.telegram
     * (0x7f080333).
     */
    public static int telegram = 0x7f0a0342;
    public static int text_input_edit_text = 0x7f0a034c;
    public static int tg_btn = 0x7f0a0358;
    public static int timer_bar_ly = 0x7f0a035a;
    public static int title = 0x7f0a035b;
    public static int titleText = 0x7f0a035d;
    public static int toolbar = 0x7f0a0363;
    public static int toolbar_binding = 0x7f0a0364;
    public static int toolbar_choose = 0x7f0a0365;
    public static int toolbar_layout = 0x7f0a0366;
    public static int toolbar_ns = 0x7f0a0367;
    public static int toolbar_title = 0x7f0a0368;
    public static int toolbar_title_layout = 0x7f0a0369;
    public static int top_binding = 0x7f0a036f;
    public static int top_btns = 0x7f0a0370;
    public static int top_container = 0x7f0a0372;
    public static int top_space = 0x7f0a0373;
    /**
     * The four track_selection_dialog_ fields are consecutive, 0x7f0a0376 through 0x7f0a0379.
     */
    public static int track_selection_dialog_cancel_button = 0x7f0a0376;
    public static int track_selection_dialog_ok_button = 0x7f0a0377;
    public static int track_selection_dialog_tab_layout = 0x7f0a0378;
    public static int track_selection_dialog_view_pager = 0x7f0a0379;
    public static int txtEventCount = 0x7f0a0385;
    public static int txtSportName = 0x7f0a0386;
    public static int txt_top = 0x7f0a0387;
    public static int ua_button = 0x7f0a0388;
    public static int update_btn = 0x7f0a038d;
    public static int update_fragment_container = 0x7f0a038e;
    public static int url = 0x7f0a038f;
    public static int url_container = 0x7f0a0390;
    /**
     * videoAdContainer precedes view because d sorts before w at the third character.
     */
    public static int videoAdContainer = 0x7f0a0394;
    public static int view = 0x7f0a0396;
    public static int viewPager2 = 0x7f0a0397;
    public static int vsText = 0x7f0a03a2;
    public static int wa = 0x7f0a03a3;
    /**
     * web, web_btn and web_view hold consecutive values 0x7f0a03a4 to 0x7f0a03a6.
     */
    public static int web = 0x7f0a03a4;
    public static int web_btn = 0x7f0a03a5;
    public static int web_view = 0x7f0a03a6;
    /**
     * wifi_setting_btn is the highest value in this class, 0x7f0a03aa.
     */
    public static int wifi_setting_btn = 0x7f0a03aa;
}
