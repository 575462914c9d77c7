/*
 * Decrypts Base64 text with a javax.crypto Cipher whose transformation, charset and key algorithm
 * names are not held as literals but rebuilt at run time from the shared encodedChars table.
 * decrypt calls decodeChars three times over adjacent slices of that table, then initialises the
 * cipher for decryption with the key and IV bytes and turns the output back into a String in the
 * same charset.
 */
package com.weltalia.tststs.utils;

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
	/**
	 * Read only through decodeChars; the slices 0–20, 20–25 and 25–28 each decode with their own
	 * XOR key, so changing an entry or a boundary changes the name decrypt asks for.
	 */
	private static short[] encodedChars = {
	18884, 18880, 18902, 18858, 18886, 18887, 18886, 18858,
	18901, 18894, 18886, 18902, 18864, 18901, 18916, 18913,
	18913, 18924, 18923, 18914, 22489, 22488, 22474, 22433,
	22452, 17028, 17024, 17046
	};

	/**
	 * Returns end - start chars, each the short at start + i XORed with key and cut to 16 bits;
	 * end is exclusive, so (20, 25, k) gives 5 chars.
	 */
	private static String decodeChars(int start, int end, int key) {
		int len = end - start;
		char[] chars = new char[len];
		for (int i = 0; i < len; i++) {
			chars[i] = (char) (encodedChars[i + start] ^ key);
		}
		return new String(chars);
	}

	/**
	 * encrypted is Base64 input; key and iv are turned into bytes with the same decoded charset,
	 * so their byte lengths must suit the cipher.
	 */
	public static String decrypt(String encrypted, String key, String iv) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] encryptedBytes = Base64.decode(encrypted, Base64.DEFAULT);
		Cipher cipher = Cipher.getInstance(decodeChars(0, 20, 18821));
		String charset = decodeChars(20, 25, 22412);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(charset), decodeChars(25, 28, 17093)), new IvParameterSpec(iv.getBytes(charset)));
		// Nothing is caught, so a wrong key, IV or input surfaces as one of the declared
		// exceptions from init or doFinal.
		return new String(cipher.doFinal(encryptedBytes), charset);
	}
}
