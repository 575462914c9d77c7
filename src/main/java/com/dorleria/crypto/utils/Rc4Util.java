package com.dorleria.crypto.utils;

import java.nio.charset.StandardCharsets;

public abstract class Rc4Util {
    /**
     * Decrypts RC4 encrypted text into a string using a secret key
     * 
     * @param encryptedText
     *            encrypted text
     * @param key
     *            secret key
     * @return Decrypted String
     */
    public static String decrypt(String encryptedText, String key) {
        // The ciphertext must be hex and the key is taken as UTF-8; an empty key makes rc4 fail on
        // i % 0.
        return new String(rc4(hexToBytes(encryptedText), key.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }

    /**
     * Converts a hex string into the bytes it encodes.
     */
    public static byte[] hexToBytes(String hexString) {
        int len = hexString.length();
        // A char that is not a hex digit gives Character.digit -1, which corrupts that byte
        // without an error.
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4) + Character.digit(hexString.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * XORs bs with the RC4 keystream generated from key.
     */
    public static byte[] rc4(byte[] bs, byte[] key) {
        byte state[] = new byte[256];
        for (int i = 0; i < 256; i++) {
            state[i] = (byte) i;
        }
        byte temp;
        int j = 0;
        for (int i = 0; i < 256; i++) {
            temp = state[i];
            // temp is a signed byte, so values above 127 add as negatives; the & 0xFF mask brings
            // j back to 0..255.
            j = ((j + temp + key[i % key.length]) & 0xFF);
            state[i] = state[j];
            state[j] = temp;
        }
        byte[] outputBuff = new byte[bs.length];
        int i = 0, j2 = 0;
        for (int index = 0; index < bs.length; index++) {
            // i wraps from 255 back to 0 through the mask on the next line.
            i++;
            i &= 0xFF;
            temp = state[i];
            j2 = ((j2 + temp) & 0xFF);
            state[i] = state[j2];
            state[j2] = temp;
            // state[i] + temp may exceed 255 or be negative, so the sum is masked to stay a valid
            // index.
            outputBuff[index] = (byte) (bs[index] ^ state[((state[i] + temp) & 0xFF)]);
        }
        return outputBuff;
    }
}
