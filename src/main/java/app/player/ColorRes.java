/*
 * Groups named int values as public static fields of an abstract class that has no methods. Being
 * abstract with no abstract members, the class only blocks direct instantiation, and its fields
 * are reached statically. The fields are not final, so any code can reassign one at run time and
 * every later reader sees the new value. Because they are not constant variables, javac does not
 * inline them into the classes that read them.
 */
package app.player;

public abstract class ColorRes {
    public static int bg_main = 0x7f060023;

    public static int jet_black = 0x7f0600a8;

    public static int midnight_blue = 0x7f0603ae;

    public static int gull_gray = 0x7f0600a3;

    public static int black_90 = 0x7f060026;

    public static int charcoal_black = 0x7f060050;

    public static int charcoal = 0x7f06004f;

    public static int gray_10 = 0x7f06009e;

    public static int black = 0x7f060025;

    public static int light_white = 0x7f0600aa;

    public static int channel_back = 0x7f06004e;

    public static int card_stroke = 0x7f060033;

    public static int card_back = 0x7f060032;

    public static int toolbar_color = 0x7f060415;

    public static int nav_checked = 0x7f0603f7;

    public static int indicatorBackgroundColor = 0x7f0600a7;

    public static int gray_95 = 0x7f0600a2;

    public static int gray_77 = 0x7f0600a1;

    public static int bottom_nav_item_color = 0x7f060027;

    public static int stroke_text_field = 0x7f06040c;

    public static int stroke_color = 0x7f06040b;

    public static int gray_60 = 0x7f0600a0;

    public static int gray_40 = 0x7f06009f;

    public static int white_smoke = 0x7f06041f;

    public static int white = 0x7f06041e;

    public static int bg_surface = 0x7f060024;

    public static int dark = 0x7f060062;

    public static int foreground = 0x7f06009a;

    public static int event_background = 0x7f060091;

    public static int teal_200 = 0x7f060413;

    public static int teal_700 = 0x7f060414;

    public static int update_btn_back = 0x7f06041a;

    public static int update_btn_text = 0x7f06041b;

    public static int tv_btn_back = 0x7f060418;

    public static int tv_focused_color = 0x7f060419;

    public static int cat_stroke = 0x7f06004d;

    public static int chip_stroke_link = 0x7f060055;

    public static int chip_stroke_event = 0x7f060054;

    public static int chip_stroke = 0x7f060053;

    public static int chip_background_link = 0x7f060051;

    /**
     * A plain int like the others; nothing here marks this value or chip_background_selector as
     * different from the other fields.
     */
    public static int chip_text_color_selector = 0x7f060056;

    public static int chip_background_selector = 0x7f060052;

    public static int full_black = 0x7f06009d;

    public static int sandstrom = 0x7f060406;

    public static int aresnic = 0x7f06001e;

    public static int app_color = 0x7f06001d;

    public static int red = 0x7f060403;

    public static int ic_launcher_background = 0x7f0600a6;

    public static int launcher_color = 0x7f0600a9;
}
