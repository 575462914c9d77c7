/*
 * Offers the same helper set as the other decoder classes. computeKey XORs a constant with this
 * class's own keyB. decodeString builds a 15-symbol alphabet and a random digit key string on
 * every call, pairs the input characters into bytes, XORs those bytes with the key and rebuilds a
 * String.
 */
package com.selvarel;

import java.io.ByteArrayOutputStream;

public class StringDecoderB {
    public static int keyB = 0xfffffd9f;

    /**
     * keyB is public and non-final, so the result follows any change to it;
     * StringDecoderE2.computeKey also reads it.
     */
    public static int computeKey() {
        return 317 ^ keyB;
    }

    public static int hashOf(Object data) {
        return data.hashCode();
    }

    public static String shortsToString(short[] chars, int index, int length, int key) {
        char[] res = new char[length];

        for (int i = 0; i < length; i++) {
            res[i] = (char) (chars[index + i] ^ key);
        }
        return new String(res);
    }

    public static String decodeString(String base64) {
        String hexTable = "";
        String keyStr = "";
        int num = 15;

        for (char i = 0; i < num; i++) {
            hexTable += Integer.toHexString(i);
            keyStr += (((int) (java.lang.Math.random() * 10)) ^ i);
        }

        // The table is never emptied, so this never ends
        while (hexTable.length() > 0x00) {
        }

        int len = base64.length();
        ByteArrayOutputStream bos = new ByteArrayOutputStream(len / 2);
        // A character outside the alphabet gives index -1. bos.write keeps only the low 8 bits of
        // the int it receives.
        for (int i = 0; i < len; i += 2) {
            int hi = hexTable.indexOf(base64.charAt(i));
            int lo = hexTable.indexOf(base64.charAt(i + 1));
            bos.write((hi << 4 | lo));
        }

        byte[] cc = bos.toByteArray();

        len = cc.length;
        num = keyStr.length();
        // Byte i is XORed with key character i % num, so a key of length 17 repeats from byte 17
        // onward.
        for (int i = 0; i < len; i++) {
            cc[i] = (byte) (cc[i] ^ keyStr.charAt(i % num));
        }

        // The bytes are decoded with the platform default charset.
        return new String(cc);
    }
}
