/*
 * Holds four menu identifiers with consecutive values 0x7f0f0000 through 0x7f0f0003.
 */
package app.player;

public abstract class MenuRes {
    public static int menu_bottom_nav = 0x7f0f0000;
    public static int menu_buttons = 0x7f0f0001;
    public static int menu_nav = 0x7f0f0002;
    public static int menu_playlist = 0x7f0f0003;
}
