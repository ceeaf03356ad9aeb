/*
 * Checks that OTPQRDecoder.decode throws for five otpauth contents: a hotp URI, and totp URIs with
 * no query, no issuer, no secret, or a nonce with a 2-byte secret.
 */
package cn.com.ixvolio.optd.utils;

import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class OTPQRDecoderTest {

    @Test
    public void contentThatIsNoTokenIsRefused() {
        for (String content : new String[]{
                "otpauth://hotp/alice?issuer=ixv&secret=00112233445566778899aabbccddeeff",
                "otpauth://totp/alice",
                "otpauth://totp/alice?secret=00112233445566778899aabbccddeeff",
                "otpauth://totp/alice?issuer=ixv",
                "otpauth://totp/alice?issuer=ixv&nonce=a0a1a2a3&secret=0011"}) {
            // The content is the assertion's message, so a failure names the URI that was wrongly
            // accepted.
            assertThrows(content, Exception.class, () -> OTPQRDecoder.decode(content));
        }
    }
}
