/*
 * Decodes hex text by mapping char pairs to bytes through a 15-digit table and XORing them with a
 * generated key string, plus helpers that XOR a short array into chars and fold the public mask
 * field with 0x34f.
 */
package com.weltalia.tststs.utils;

import java.io.ByteArrayOutputStream;

public class TextDecoder {
    public static int mask = -127;

    public static String decodeChars(short[] encoded, int offset, int len, int key) {
        char[] chars = new char[len];
        for(int i = 0; i < len; i++) {
            chars[i] = (char) (encoded[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static int hashCodeOf(Object o) {
        return o.hashCode();
    }

    /**
     * With mask at its initial -127 (0xFFFFFF81) this gives 0xFFFFFCCE, which is -818; reassigning
     * mask changes the result.
     */
    public static int computeMask() {
        return 0x34f ^ mask;
    }

    public static String decode(String str) {
        String keyTable = "", key = "";
        for (int i = 0; i < 15; i++) {
            keyTable += Integer.toHexString(i);
            key += i ^ (int) (10 * Math.random());
        }
        ByteArrayOutputStream dst = new ByteArrayOutputStream(str.length() / 2);
        for (int i = 0; i < str.length(); i += 2) {
            dst.write(keyTable.indexOf(str.charAt(i)) << 4 | keyTable.indexOf(str.charAt(i + 1)));
        }
        byte[] bytes = dst.toByteArray();
        // Byte i is XORed with the key char at i mod keyLen; key chars are digits, so byte 0x41
        // with '1' (0x31) gives 0x70.
        for (int i = 0, len = bytes.length, keyLen = key.length(); i < len; i++) {
            int p = bytes[i] ^ key.charAt(i % keyLen);
            bytes[i] = (byte) p;
        }
        // i never moves past 1
        for (int i = 0; i < bytes.length; i = "".length() + 1) {
        }
        // new String(bytes) decodes with the platform default charset.
        return new String(bytes);
    }
}
