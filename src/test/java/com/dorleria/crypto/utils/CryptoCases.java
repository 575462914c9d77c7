package com.dorleria.crypto.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The AES and RC4 cases that each package's AESUtil and Rc4Util must pass. */
public final class CryptoCases {
    public interface AesDecrypt { String decrypt(String encrypted, String key, String iv) throws Exception; }
    public interface Rc4Decrypt { String decrypt(String hex, String key); }
    public interface Rc4 { byte[] rc4(byte[] input, byte[] key); }

    private static final String KEY = "0123456789abcdef", IV = "fedcba9876543210";

    public static void checkAes(AesDecrypt aes) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        String plain = "{\"answer\":42}";
        String encrypted = Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));

        assertEquals(plain, aes.decrypt(encrypted, KEY, IV));
        assertThrows(Exception.class, () -> aes.decrypt(encrypted, "abcdef0123456789", IV));
    }

    public static void checkRc4(Rc4Decrypt decrypt, Rc4 rc4) {
        assertEquals("Plaintext", decrypt.decrypt("bbf316e8d940af0ad3", "Key"));
        byte[] input = "round trip".getBytes(StandardCharsets.UTF_8), key = "Secret".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(input, rc4.rc4(rc4.rc4(input, key), key));
    }
}
