/*
 * Provides a key, a short-array XOR decoder and a hash wrapper. decodeString turns text into
 * bytes, two characters per byte, and XORs the bytes from last to first with a per-call random
 * digit key. computeKey depends on StringDecoderE2.keyE2, a public field that other classes can
 * change.
 */
package com.selvarel;

import com.selvarel.utils.StringDecoderE2;

import java.io.ByteArrayOutputStream;

public class StringDecoderC {
    public static int keyC = 0xfffffecc;

    public static int computeKey() {
        return 0xfffffd4b ^ StringDecoderE2.keyE2;
    }

    public static int hashOf(Object data) {
        return data.hashCode();
    }

    /**
     * The key is applied to every element; casting to char keeps only the low 16 bits of each XOR.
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

        // The alphabet holds the 15 hex digits 0 to e. Each key step appends one or two decimal
        // digits.
        for (char i = 0; i < num; i++) {
            hexTable += Integer.toHexString(i);
            keyStr += (((int) (java.lang.Math.random() * 10)) ^ i);
        }

        int len = base64.length();
        ByteArrayOutputStream bos = new ByteArrayOutputStream(len / 2);
        for (int i = 0; i < len; i += 2) {
            int hi = hexTable.indexOf(base64.charAt(i));
            int lo = hexTable.indexOf(base64.charAt(i + 1));
            bos.write((hi << 4 | lo));
        }

        byte[] cc = bos.toByteArray();

        len = cc.length;
        num = keyStr.length();
        // The loop runs from the last byte back to byte 0. Byte len is still paired with key
        // character len % num, so the result matches a forward pass.
        while (len-- > 0) {
            cc[len] = (byte) (cc[len] ^ keyStr.charAt(len % num));
        }

        // Never ends once the output has two or more bytes
        for (; step < cc.length; step = "".length() + 1) {
        }

        // new String uses the platform default charset, so the same bytes may decode differently
        // on another platform.
        String decrypted = new String(cc);

        return decrypted;
    }
}
