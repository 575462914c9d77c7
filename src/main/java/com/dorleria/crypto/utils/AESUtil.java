package com.dorleria.crypto.utils;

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
	/**
	 * Three masked strings lie back to back: entries 0-19, 20-24 and 25-27, each unmasked in
	 * decrypt with its own mask.
	 */
	private static short[] encoded = {
		30763, 30767, 30777, 30789, 30761, 30760, 30761, 30789, 30778, 30753, 30761, 30777,
		30815, 30778, 30731, 30734, 30734, 30723, 30724, 30733, 20989, 20988, 20974, 20869, 20880, 18666, 18670,
		18680
	};

	/**
	 * Decodes the entries of the encoded table from start (inclusive) to end (exclusive), XORed with mask.
	 */
	private static String unmask(int start, int end, int mask) {
	    // end must not be below start or above encoded.length, which is 28.
	    int n = end - start;
	    char[] chars = new char[n];
	    for (int i = 0; i < n; ++i) {
	        chars[i] = (char) (encoded[i + start] ^ mask);
	    }
	    return new String(chars);
	}
	
    public static String decrypt(String encrypted, String key, String iv) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The ciphertext arrives as Base64 text; android.util.Base64 throws
        // IllegalArgumentException on malformed input.
        byte[] encryptedBytes = android.util.Base64.decode(encrypted, android.util.Base64.DEFAULT);

        Cipher cipher = Cipher.getInstance(unmask(0, 20, 0x786a));
    	// One charset encodes both key and IV and decodes the plaintext, so all three must
    	// match the bytes used for encryption.
    	String charset = unmask(20, 25, 0x51a8);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(charset), unmask(25, 28, 0x48ab)), new IvParameterSpec(iv.getBytes(charset)));
        return new String(cipher.doFinal(encryptedBytes), charset);
    }
}
