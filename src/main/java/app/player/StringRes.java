/*
 * Maps string names to public static int values starting with 0x7f13, sorted by character code, in
 * an abstract class of non-final fields. Each field holds only an integer identifier, never the
 * text itself, including the fields whose names mention keys or project settings.
 */
package app.player;

public abstract class StringRes {
    public static int all = 0x7f13001b;
    public static int all_match = 0x7f13001c;
    public static int app_name = 0x7f130020;
    public static int close_drawer = 0x7f13005f;
    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f130061;
    public static int compelete = 0x7f130074;
    public static int demo_date_time = 0x7f130078;
    public static int exo_track_selection_title_audio = 0x7f1300ba;
    public static int exo_track_selection_title_text = 0x7f1300bb;
    public static int exo_track_selection_title_video = 0x7f1300bc;
    public static int gcm_defaultSenderId = 0x7f1300d4;
    public static int google_api_key = 0x7f1300d5;
    public static int google_app_id = 0x7f1300d6;
    public static int google_crash_reporting_api_key = 0x7f1300d7;
    public static int google_storage_bucket = 0x7f1300d8;
    /**
     * live (0x7f1300df) is not the same number as StateStringRes.live (0x7f120003), so the class
     * prefix must match the intended entry.
     */
    public static int live = 0x7f1300df;
    public static int live_events = 0x7f1300e0;
    public static int open_drawer = 0x7f1301c0;
    public static int project_id = 0x7f1301c6;
    /**
     * start_in_1_day sorts by character code like the rest, so the digit in its name has no effect
     * on its value beyond ordering.
     */
    public static int start_in_1_day = 0x7f1301d1;
    public static int team_a = 0x7f1301d8;
    public static int team_b = 0x7f1301d9;
    public static int today = 0x7f1301db;
    public static int tomorrow = 0x7f1301dc;
    public static int track_selection_title = 0x7f1301df;
}
