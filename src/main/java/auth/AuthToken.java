/*
 * Immutable record of one installation entry: the token with its type and secret, a registration
 * status code, an account id, and a lifetime paired with its creation time.
 */
package auth;

/**
 * A stored installation entry, as AuthTokenBuilder builds it.
 */
public final class AuthToken {
    public final String token;
    public final int registrationStatus;
    public final String tokenType;
    public final String tokenSecret;
    /**
     * Both values are in seconds and are stored as given; nothing here checks for zero or negative
     * values.
     */
    public final long expiresInSecs;
    public final long tokenCreationEpochInSecs;
    public final String accountId;

    public AuthToken(String token, int registrationStatus, String tokenType, String tokenSecret,
            long expiresInSecs, long tokenCreationEpochInSecs, String accountId) {
        this.token = token;
        this.registrationStatus = registrationStatus;
        this.tokenType = tokenType;
        this.tokenSecret = tokenSecret;
        this.expiresInSecs = expiresInSecs;
        this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        this.accountId = accountId;
    }
}
