/*
 * Uses one freshly generated RSA key pair for each test instance to check Crypto on strings, ints
 * and doubles.
 */
package be.ac.valtevel.infof307.g02.utils;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class CryptoTest {
    private final Crypto crypto = new Crypto(RSA.generateKeyPair());

    @Test
    void sameInputGivesSameBytesAndDecryptsBack() {
        byte[] encrypted = crypto.encrypt("Weekly groceries");
        // Encrypting the same text twice gives identical bytes, so encryption is deterministic for
        // this key.
        assertArrayEquals(encrypted, crypto.encrypt("Weekly groceries"));
        assertFalse(new String(encrypted, StandardCharsets.UTF_8).contains("Weekly"));
        assertEquals("Weekly groceries", new String(crypto.decrypt(encrypted), StandardCharsets.UTF_8));
        // decrypt returns raw bytes, which Utils.bytesToInt and bytesToDouble turn back into
        // numbers.
        assertEquals(42, Utils.bytesToInt(crypto.decrypt(crypto.encrypt(42))));
        assertEquals(2.5, Utils.bytesToDouble(crypto.decrypt(crypto.encrypt(2.5))));
    }
}
