package core;

/**
 * Settings read from the server; they hold until expiresAtMillis.
 */
public final class Settings {
    public final long expiresAtMillis;

    public Settings(long expiresAtMillis) {
        this.expiresAtMillis = expiresAtMillis;
    }
}
