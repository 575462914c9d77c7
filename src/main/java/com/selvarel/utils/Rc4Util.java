/*
 * Runs RC4 over hex-encoded input. decrypt turns hex text into bytes, takes the key's UTF-8 bytes,
 * runs rc4 and decodes the result as UTF-8. rc4 XORs its input with a keystream, so the same
 * function applies the cipher in both directions. Each call starts a fresh state table.
 */
package com.selvarel.utils;

import java.nio.charset.StandardCharsets;

public abstract class Rc4Util {
    public static String decrypt(String data, String key) {
        return new String(rc4(hexToBytes(data), key.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }

    public static byte[] hexToBytes(String hex) {
        int len = hex.length();
        byte[] bytes = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // Example: "7f" gives (7 << 4) + 15 = 127. A non-hex character makes Character.digit
            // return -1, and an odd length throws at i + 1.
            bytes[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
        }
        return bytes;
    }

    public static byte[] rc4(byte[] input, byte[] key) {
        int pos = 0;
        // An empty key makes i % keyLength divide by zero.
        int keyLength = key.length;
        byte[] box = new byte[0x100];

        for (int i = 0; i < 0x100; i++) {
            box[i] = (byte) i;
        }

        // box holds signed bytes, so a sum can be negative; & 0xff maps it back to 0..255.
        // Example: x = 10, box[i] = -56, key byte 5 gives -41 & 0xff = 215.
        for (int i = 0, x = 0; i < 0x100; i++) {
            x = (x + box[i] + key[i % keyLength]) & 0xff;
            byte tmp = box[i];
            box[i] = box[x];
            box[x] = tmp;
        }

        byte[] res = new byte[input.length];
        // Each step advances pos modulo 256, swaps box[pos] with box[x] and XORs the input byte
        // with box[(b + box[pos]) & 0xff]. The output has the same length as the input.
        for (int j = 0, x = 0; j < input.length; j++) {
            pos++;
            pos &= 0xff;
            byte b = box[pos];
            x = (x + b) & 0xff;
            box[pos] = box[x];
            box[x] = b;
            res[j] = (byte) (input[j] ^ box[(b + box[pos]) & 0xff]);
        }
        return res;
    }
}
