/*
 * Holds four XML entry identifiers starting with 0x7f16; provider_paths skips from 0x7f160001 to
 * 0x7f160006.
 */
package app.player;

public abstract class XmlRes {
    public static int backup_rules = 0x7f160000;
    public static int data_extraction_rules = 0x7f160001;
    public static int provider_paths = 0x7f160006;
    public static int remote_config_defaults = 0x7f160007;
}
