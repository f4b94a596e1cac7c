/*
 * Checks that AuthTokenBuilder refuses to build until its required properties are marked, then
 * builds a token carrying all four values. With initBits 0x1 the build throws an
 * IllegalStateException naming registrationStatus and tokenCreationEpochInSecs. After both are set
 * and initBits becomes 0x3, the build succeeds.
 */
package auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class AuthTokenBuilderTest {
    @Test
    public void buildsOnlyWithTheRequiredProperties() {
        AuthTokenBuilder builder = new AuthTokenBuilder();
        builder.token = "fid";
        builder.expiresInSecs = 3600L;
        builder.initBits = 0x1;
        IllegalStateException error = assertThrows(IllegalStateException.class, builder::build);
        assertEquals("Missing required properties: registrationStatus tokenCreationEpochInSecs", error.getMessage());

        builder.registrationStatus = 3;
        builder.tokenCreationEpochInSecs = 1700000000L;
        builder.initBits = 0x3;
        AuthToken token = builder.build();
        assertEquals("fid", token.token);
        assertEquals(3, token.registrationStatus);
        assertEquals(3600L, token.expiresInSecs);
        assertEquals(1700000000L, token.tokenCreationEpochInSecs);
    }
}
