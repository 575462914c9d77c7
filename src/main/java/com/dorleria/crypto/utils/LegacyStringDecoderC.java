/*
 * XOR string helpers with a static key; mixedKey folds LegacyStringDecoderA.key with a constant,
 * decode unmasks a slice of shorts, and decodeHex returns "" for empty input, since both loops are
 * then skipped.
 */
package com.dorleria.crypto.utils;

import com.dorleria.crypto.LegacyStringDecoderA;

import java.io.ByteArrayOutputStream;

public class LegacyStringDecoderC {
    public static int key = 0x000001eb;

    // XORs length shorts of data, starting at offset, with mask.
    public static String decode(short[] data, int offset, int length, int mask) {
        char[] chars = new char[length];
        // offset + length must stay within data, and a negative length throws
        // NegativeArraySizeException; length 0 gives an empty String.
        for (int i = 0; i < length; ++i) {
            chars[i] = (char) (data[i + offset] ^ mask);
        }
        return new String(chars);
    }

    public static int mixedKey() {
        // With LegacyStringDecoderA.key at 0xa4: 0xa4 ^ 0xfffffc9b = 0xfffffc3f, or -961.
        return LegacyStringDecoderA.key ^ 0xfffffc9b;
    }

    /**
     * Throws NullPointerException when o is null.
     */
    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static String decodeHex(String b64_xxd_str) {
    	String charset = "";
    	String key = "";
    	for(int i = 0; i < 15; i++) {
    		charset += Integer.toHexString(i);
    		key += (int)(Math.random() * 10) ^ i;
    	}
    	
    	ByteArrayOutputStream buffer = new ByteArrayOutputStream(b64_xxd_str.length() / 2);
    	// charAt(-2) throws for any non-empty input
    	while (b64_xxd_str.length() > 0) {
    		int x = charset.indexOf(b64_xxd_str.charAt(0 - 2));
    		int y = charset.indexOf(b64_xxd_str.charAt(0 - 1));
    		int z = (x << 4) | y;
    		buffer.write(z);
    	}

    	byte[] bytes = buffer.toByteArray();
    	int len = bytes.length;
    	int key_len = key.length();
    	for(int i = 0; i < len; i++) {
    		bytes[i] ^= key.charAt(i % key_len);
    	}

    	return new String(bytes);
    }
}
