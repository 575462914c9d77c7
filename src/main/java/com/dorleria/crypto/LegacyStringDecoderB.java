/*
 * XOR helpers with their own static key; mixedKey reads LegacyStringDecoderD.key rather than this
 * class's key, and decodeHex pairs hex digits into bytes before XORing them with a digit string
 * drawn from Math.random.
 */
package com.dorleria.crypto;

import com.dorleria.crypto.utils.LegacyStringDecoderD;

import java.io.ByteArrayOutputStream;

public class LegacyStringDecoderB {
    public static int key = 0xdb;

    // XORs length shorts of data, starting at offset, with mask.
    public static String decode(short[] data, int offset, int length, int mask) {
        char[] chars = new char[length];
        for (int i = 0; i < length; ++i) {
            chars[i] = (char) (data[i + offset] ^ mask);
        }
        return new String(chars);
    }

    public static int mixedKey() {
        // With LegacyStringDecoderD.key at 0x1c6: 0x1c6 ^ 0xfffffe9d = 0xffffff5b, which is -165.
        return LegacyStringDecoderD.key ^ 0xfffffe9d;
    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static String decodeHex(String b64_xxd_str) {
    	String charset = "";
    	String key = "";
    	// charset ends up as "0123456789abcde", so 'f' and uppercase digits map to -1; key gets
    	// one or two decimal digits per step, since a digit 0 to 9 XOR i (0 to 14) ranges from 0
    	// to 15.
    	for(int i = 0; i < 15; i++) {
    		charset += Integer.toHexString(i);
    		key += (int)(Math.random() * 10) ^ i;
    	}

    	int x, y, z;
    	// charset is never empty here, so this never ends
    	while (charset.length() > 0) {}
    	
    	ByteArrayOutputStream buffer = new ByteArrayOutputStream(b64_xxd_str.length() / 2);
    	for (int i = 0; i < b64_xxd_str.length(); i += 2) {
    		x = charset.indexOf(b64_xxd_str.charAt(i));
    		y = charset.indexOf(b64_xxd_str.charAt(i + 1));
    		z = (x << 4) | y;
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
