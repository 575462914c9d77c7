/*
 * Exposes a key value, an XOR decoder over a short array, a hash wrapper and a decoder that turns
 * hex-style text into bytes. computeKey reads StringDecoderD.keyD, so its result depends on that
 * public, non-final field. decodeString rebuilds its alphabet and a random digit key on every
 * call, so calls share no state.
 */
package com.selvarel;

import com.selvarel.utils.StringDecoderD;

import java.io.ByteArrayOutputStream;

public class StringDecoder {
    public static int keyA = 0xfffffe2b;

    public static int computeKey() {
        return 0xfffffc78 ^ StringDecoderD.keyD;
    }

    public static int hashOf(Object data) {
        return data.hashCode();
    }

    /**
     * Each output char is chars[index + i] XOR key, cut to 16 bits; index + length must not pass
     * chars.length. Example: 0x61 ^ 0x20 gives 0x41, 'A'.
     */
    public static String shortsToString(short[] chars, int index, int length, int key) {
        char[] res = new char[length];

        for (int i = 0; i < length; i++) {
            res[i] = (char) (chars[index + i] ^ key);
        }
        return new String(res);
    }

    public static String decodeString(String data) {
        int step = 0;
        String out = "";
        String kStr = "";
        int kLen = 15;

        // The alphabet becomes "0123456789abcde", 15 symbols without 'f'. The key gets the decimal
        // text of each random digit XORed with i, so its length varies; 1 ^ 10 adds "11".
        for (char i = 0; i < kLen; i++) {
            out += Integer.toHexString(i);
            kStr += (((int) (java.lang.Math.random() * 10)) ^ i);
        }

        int len = data.length();
        ByteArrayOutputStream bos = new ByteArrayOutputStream(len / 2);
        // Each pair of characters gives one byte, high nibble first: "1a" yields 1 << 4 | 10 =
        // 0x1a. An odd-length input throws at charAt(i + 1).
        for (int i = 0; i < len; i += 2) {
            int hi = out.indexOf(data.charAt(i));
            int lo = out.indexOf(data.charAt(i + 1));
            bos.write((hi << 4 | lo));
        }

        byte[] cc = bos.toByteArray();

        len = cc.length;
        kLen = kStr.length();
        // Index -1 is out of range, so any non-empty input throws here
        while (len > 0) {
            cc[-1] = (byte) (cc[-1] ^ kStr.charAt(-1 % kLen));
        }

        // Never ends once the output has two or more bytes
        for (; step < cc.length; step = "".length() + 1) {
        }

        out = new String(cc);

        return out;
    }
}
