/*
 * Holds keyD, which StringDecoder.computeKey reads, plus the shared helper set. computeKey XORs a
 * constant with StringDecoderE2.keyE2. decodeString pairs the input characters into bytes through
 * a per-call 15-symbol alphabet. It then XORs the bytes in forward order with a random digit key
 * string.
 */
package com.selvarel.utils;

import java.io.ByteArrayOutputStream;

public class StringDecoderD {
    public static int keyD = 0xfffffccc;

    public static int hashOf(Object data) {
        return data.hashCode();
    }

    /**
     * The caller must ensure that index + length fits within chars.length, or the read throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String shortsToString(short[] chars, int index, int length, int key) {
        char[] res = new char[length];

        for (int i = 0; i < length; i++) {
            res[i] = (char) (chars[index + i] ^ key);
        }
        return new String(res);
    }

    public static int computeKey() {
        return 0xfffffc71 ^ StringDecoderE2.keyE2;
    }

    public static String decodeString(String base64) {
        int step = 0;
        String hexTable = "";
        String keyStr = "";
        int num = 15;

        // Math.random gives digits 0 to 9, and XOR with i (0 to 14) can give up to two decimal
        // digits per step.
        for (char i = 0; i < num; i++) {
            hexTable += Integer.toHexString(i);
            keyStr += (((int) (java.lang.Math.random() * 10)) ^ i);
        }

        int len = base64.length();
        ByteArrayOutputStream bos = new ByteArrayOutputStream(len / 2);
        for (int i = 0; i < len; i += 2) {
            // Example: the pair "0c" gives hi 0 and lo 12, so the byte is 0x0c. A character
            // outside the alphabet gives index -1.
            int hi = hexTable.indexOf(base64.charAt(i));
            int lo = hexTable.indexOf(base64.charAt(i + 1));
            bos.write((hi << 4 | lo));
        }

        byte[] cc = bos.toByteArray();

        len = cc.length;
        num = keyStr.length();
        // Byte i uses key character i % num, so the key wraps around whenever the output is longer
        // than the key string.
        for (int i = 0; i < len; i++) {
            cc[i] = (byte) (cc[i] ^ keyStr.charAt(i % num));
        }

        // Never ends once the output has two or more bytes
        for (; step < cc.length; step = "".length() + 1) {
        }

        return new String(cc);
    }
}
