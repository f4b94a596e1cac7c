/*
 * Holds three launcher entries, 0x7f100000 to 0x7f100002, distinct from the same-named DrawableRes
 * field.
 */
package app.player;

public abstract class MipmapRes {
    public static int ic_launcher = 0x7f100000;
    public static int ic_launcher_foreground = 0x7f100001;
    public static int ic_launcher_round = 0x7f100002;
}
