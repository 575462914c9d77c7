/*
 * Decrypts Base64 text with a javax.crypto Cipher. The transformation, the charset and the key
 * algorithm names are rebuilt at run time by XORing slices of encodedStrings. The key and IV
 * strings become bytes in that charset, and the plaintext is decoded in it too. Every checked
 * exception from these steps reaches the caller.
 */
package com.selvarel.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AESUtil {
    public static String decrypt(String src, String key, String iv) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Prepare
        byte[] encrypted = Base64.decode(src, Base64.DEFAULT);

        // A new Cipher is made on each call, so calls share no cipher state.
        Cipher cipher = Cipher.getInstance(decodeString(0, 20, 18654));

        String charset = decodeString(20, 25, 31324);
        // The key's byte count in the chosen charset must be one the key algorithm accepts, or
        // init throws InvalidKeyException.
        SecretKeySpec keySpec = new SecretKeySpec(
                key.getBytes(charset),
                decodeString(25, 28, 24399));
        // init rejects an IV whose byte length the cipher does not accept, throwing
        // InvalidAlgorithmParameterException.
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(charset));

        // init must run before doFinal, and it fixes the decrypt direction for this Cipher.
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

        // Decrypt
        return new String(cipher.doFinal(encrypted), charset);
    }


    /**
     * The three slices read here are 0 to 20, 20 to 25 and 25 to 28, and each slice has its own
     * XOR key.
     */
    private static short encodedStrings[] = {18591, 18587, 18573, 18673, 18589, 18588, 18589, 18673, 18574, 18581, 18589, 18573, 18667, 18574, 18623, 18618, 18618, 18615, 18608, 18617, 31241, 31240, 31258, 31345, 31332, 24334, 24330, 24348};

    /**
     * end is exclusive: (20, 25) reads the five entries 20 to 24, each XORed with key.
     */
    private static String decodeString(int start, int end, int key) {
        String decoded = "";
        // start is a local copy, so advancing it leaves the caller's value alone. When start >=
        // end the result is "".
        while (start < end) {
            decoded += (char) (encodedStrings[start] ^ key);
            start++;
        }
        return decoded;
    }
}
