package flowstate;

/**
 * Stored in place of null, so that a null state can be told from an unset one.
 */
public final class Sentinels {
    public static final Object NONE = new Object();
}
