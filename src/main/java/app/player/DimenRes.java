/*
 * Holds one reassignable int value in a public static field.
 */
package app.player;

public abstract class DimenRes {
    public static int menu_icon_size = 0x7f070670;
}
