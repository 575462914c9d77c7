/*
 * XOR-based string helpers around a public static key that LegacyStringDecoderC, D and E also
 * read; mixedKey folds that key with a constant, decode unmasks a slice of shorts, and decodeHex
 * XORs bytes with a digit string drawn from Math.random.
 */
package com.dorleria.crypto;

import java.io.ByteArrayOutputStream;

public class LegacyStringDecoderA {
    public static int key = 0xa4;

    // XORs length shorts of data, starting at offset, with mask.
    public static String decode(short[] data, int offset, int length, int mask) {
        char[] chars = new char[length];
        for (int i = 0; i < length; ++i) {
            // Each short is sign-extended to int before the XOR, and the cast keeps only the low
            // 16 bits.
            chars[i] = (char) (data[i + offset] ^ mask);
        }
        return new String(chars);
    }

    public static int mixedKey() {
        // With key at 0xa4: 0xa4 ^ 0xfb = 0x5f, or 95.
        return key ^ 0x000000fb;
    }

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
