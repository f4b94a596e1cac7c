/*
 * Turns token fields, which callers set directly on the public fields, into an AuthToken only when
 * three required values are present. registrationStatus counts as missing while it is zero. The
 * two long fields count as set only through bits in initBits, which callers must raise themselves
 * when they assign them. Otherwise build names every missing property in an IllegalStateException.
 */
package auth;

import common.StringConcat;

public final class AuthTokenBuilder {

    public String token;
    public int registrationStatus;
    public String tokenType;
    public String tokenSecret;

    public long expiresInSecs;

    public long tokenCreationEpochInSecs;

    public String accountId;

    // Bit 0x1: expiresInSecs set, bit 0x2: tokenCreationEpochInSecs set
    public byte initBits;

    public AuthTokenBuilder() {
    }

    public final AuthToken build() {
        if (initBits == (byte) 0x3 && registrationStatus != 0) {
            return new AuthToken(
                    this.token,
                    this.registrationStatus,
                    this.tokenType,
                    this.tokenSecret,
                    this.expiresInSecs,
                    this.tokenCreationEpochInSecs,
                    this.accountId);
        }
        // Each missing name is appended with a leading space, so with initBits 0x1 and status 0
        // the list reads " registrationStatus tokenCreationEpochInSecs".
        StringBuilder sb = new StringBuilder();
        if (registrationStatus == 0) {
            sb.append(" registrationStatus");
        }
        if ((initBits & 0x1) == 0) {
            sb.append(" expiresInSecs");
        }
        if ((initBits & 0x2) == 0) {
            sb.append(" tokenCreationEpochInSecs");
        }
        throw new IllegalStateException(StringConcat.concat("Missing required properties:", sb));
    }
}
