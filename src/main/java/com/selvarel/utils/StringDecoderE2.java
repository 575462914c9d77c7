/*
 * Holds keyE2, which StringDecoderC and StringDecoderD read through their computeKey methods. Its
 * own computeKey XORs a constant with StringDecoderB.keyB. decodeString pairs the input characters
 * into bytes through a per-call alphabet and builds a random digit key. It then XORs a prefix of
 * the bytes, whose length comes from marker, walking backward before building the String.
 */
package com.selvarel.utils;

import com.selvarel.StringDecoderB;

import java.io.ByteArrayOutputStream;

public class StringDecoderE2 {
    public static int keyE2 = 0x215;

    public static int computeKey() {
        return 0xfffffe3f ^ StringDecoderB.keyB;
    }

    public static int hashOf(Object data) {
        return data.hashCode();
    }

    /**
     * res has exactly length chars. A negative length throws NegativeArraySizeException when the
     * array is made.
     */
    public static String shortsToString(short[] chars, int index, int length, int key) {
        char[] res = new char[length];

        for (int i = 0; i < length; i++) {
            res[i] = (char) (chars[index + i] ^ key);
        }
        return new String(res);
    }

    public static String decodeString(String base64) {
        int step = 0;
        String hexTable = "";
        String keyStr = "";
        int num = 15;

        // Each call builds a fresh alphabet, "0123456789abcde", and a fresh random key string, so
        // two calls need not share a key.
        for (char i = 0; i < num; i++) {
            hexTable += Integer.toHexString(i);
            keyStr += (((int) (java.lang.Math.random() * 10)) ^ i);
        }

        int len = base64.length();
        ByteArrayOutputStream bos = new ByteArrayOutputStream(len / 2);
        for (int i = 0; i < len; i += 2) {
            // Each input pair is one byte, high nibble first; "2b" gives 2 << 4 | 11 = 0x2b. An
            // odd-length input throws at charAt(i + 1).
            int hi = hexTable.indexOf(base64.charAt(i));
            int lo = hexTable.indexOf(base64.charAt(i + 1));
            bos.write((hi << 4 | lo));
        }

        byte[] cc = bos.toByteArray();

        // The marker is always reset to "a", so this never ends
        String marker = "a";
        while (marker.length() > 0) {
            marker = "";
            if ("".length() == 0) {
                marker = "a";
            }
        }

        // len comes from marker's length, not from cc.length, so only the first len bytes are
        // XORed below.
        len = marker.length();
        num = keyStr.length();
        // The loop walks backward from len - 1 to 0, and byte len uses key character len % num.
        while (len-- > 0) {
            cc[len] = (byte) (cc[len] ^ keyStr.charAt(len % num));
        }

        // Never ends once the output has two or more bytes
        for (; step < cc.length; step = "".length() + 1) {
        }

        return new String(cc);
    }
}
