/*
 * Runs one shared set of checks against three AESUtil classes and three Rc4Util classes from
 * different packages. Each class's static methods are passed in as method references through small
 * functional interfaces, so a single check body covers all of them. AES is checked against
 * ciphertext made by the JDK's own AES/CBC/PKCS5Padding cipher. RC4 is checked against a fixed hex
 * vector and a round trip.
 */
package com.dorleria.crypto.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The AESUtil and Rc4Util of com.dorleria.crypto.utils, com.selvarel.utils and com.weltalia.tststs.utils. */
@RunWith(RobolectricTestRunner.class)
public class CryptoUtilTest {
    /**
     * These interfaces mirror the static method signatures, so AESUtil::decrypt and Rc4Util::rc4
     * can be adapted to them directly.
     */
    private interface AesDecrypt { String decrypt(String encrypted, String key, String iv) throws Exception; }
    private interface Rc4Decrypt { String decrypt(String hex, String key); }
    private interface Rc4 { byte[] rc4(byte[] input, byte[] key); }

    /**
     * The key and the IV are each 16 ASCII characters, which is 16 bytes: an AES-128 key and a CBC
     * IV of one block.
     */
    private static final String KEY = "0123456789abcdef", IV = "fedcba9876543210", PLAIN = "{\"answer\":42}";

    private static void checkAes(AesDecrypt aes) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        // The ciphertext is encoded as Base64 text because that is the form decrypt takes.
        String encrypted = Base64.getEncoder().encodeToString(cipher.doFinal(PLAIN.getBytes(StandardCharsets.UTF_8)));

        assertEquals(PLAIN, aes.decrypt(encrypted, KEY, IV));
        // A different 16-byte key must make decrypt throw, not return wrong text. Bad PKCS5
        // padding is what normally causes the throw.
        assertThrows(Exception.class, () -> aes.decrypt(encrypted, "abcdef0123456789", IV));
    }

    private static void checkRc4(Rc4Decrypt decrypt, Rc4 rc4) {
        // The 18 hex digits are 9 bytes, one for each character of "Plaintext".
        assertEquals("Plaintext", decrypt.decrypt("bbf316e8d940af0ad3", "Key"));
        byte[] input = "round trip".getBytes(StandardCharsets.UTF_8), key = "Secret".getBytes(StandardCharsets.UTF_8);
        // RC4 XORs the input with a keystream that depends only on the key, so applying it twice
        // with the same key gives back the input.
        assertArrayEquals(input, rc4.rc4(rc4.rc4(input, key), key));
    }

    @Test
    public void aesDecryptsJdkCiphertextAndRejectsWrongKey() throws Exception {
        checkAes(AESUtil::decrypt);
        checkAes(com.selvarel.utils.AESUtil::decrypt);
        checkAes(com.weltalia.tststs.utils.AESUtil::decrypt);
    }

    @Test
    public void rc4MatchesPublishedVectorAndUndoesItself() {
        checkRc4(Rc4Util::decrypt, Rc4Util::rc4);
        checkRc4(com.selvarel.utils.Rc4Util::decrypt, com.selvarel.utils.Rc4Util::rc4);
        checkRc4(com.weltalia.tststs.utils.Rc4Util::decrypt, com.weltalia.tststs.utils.Rc4Util::rc4);
    }
}
