/*
 * Holds one shared set of app settings, created lazily by getInstance and preset with defaults
 * that callers may overwrite through the public fields. Yes/no settings are kept as the strings
 * "yes" and "no".
 */
package tvguide;

public final class AppConfig {

    public static volatile AppConfig instance;
    public String telegramUrl = "https://t.me/+exampleinvite";
    public String joinButtonText = "Join Telegram";
    public String noticeText = "Notice text will be show here.";
    public String siteUrl = "https://app.example";
    public String fallbackUrl = "https://app.example";
    public String emptyResultMessage = "Sample App, we are still working on it to provide more better result.";
    public String supportUrl = "https://t.me/+exampleinvite";
    public String promoText = "";
    public String promoLink = "";
    public String adsEnabled = "no";
    public String vpnRequired = "no";
    public String cacheEnabled = "yes";
    public int cacheHours = 12;
    public String updateRequired = "no";
    public String maintenanceMode = "no";
    public String termsUrl;
    public String privacyUrl;
    public String contactEmail;
    public int version = 1;
    public String apiBaseUrl;
    public String whatsappUrl;
    public String discordUrl;

    /**
     * The first null check skips the lock once the instance exists. The second check, made inside
     * the lock, stops two racing threads from each creating an instance. The volatile field lets
     * other threads see the object only after it is fully built.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }
}
