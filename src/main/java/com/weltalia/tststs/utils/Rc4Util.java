/*
 * Decrypts a hex string with RC4: decrypt turns the hex into bytes, runs rc4 keyed with the UTF-8
 * password bytes, and reads the output as UTF-8. As rc4 only XORs a keystream, the same call also
 * encrypts.
 */
package com.weltalia.tststs.utils;

import java.nio.charset.StandardCharsets;

public abstract class Rc4Util {
	public static String decrypt(String src, String password){
		return new String(rc4(hexToBytes(src), password.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
	}
	/**
	 * Each pair of hex digits becomes one byte, high digit first, so "1f" gives 0x1F; an odd
	 * length makes charAt(i + 1) throw.
	 */
	public static byte[] hexToBytes(String hex) {
		int len = hex.length();
		byte[] data = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
					+ Character.digit(hex.charAt(i+1), 16));
		}
		return data;
	}
	public static byte[] rc4(byte[] bytes, byte[] password) {
		byte state[] = new byte[256];
		for (int i = 0; i < 0x100; i++) {
			state[i] = (byte) i;
		}
		int index1 = 0, index2 = 0;
		// Key scheduling: slot i is swapped with index2, which adds the next password byte
		// (cycling) and state[i]; an empty password makes i % 0 throw.
		for (int i = 0; i < state.length; i++) {
			index2 = ((password[i % password.length] & 0xff) + (state[i] & 0xff) + index2) & 255;

			byte tmp = state[i];
			state[i] = state[index2];
			state[index2] = tmp;
		}


		byte[] result = new byte[bytes.length];
		index1 = 0;
		index2 = 0;
		int xorIndex;
		for (int i = 0; i < bytes.length; i++) {

			index1 = (index1 + 1) & 255;
			index2 = ((state[index1] & 0xff) + index2) & 255;

			byte tmp = state[index1];
			state[index1] = state[index2];
			state[index2] = tmp;

			// The keystream byte is the state at the sum of the two swapped values mod 256; the &
			// 0xff masks stop signed bytes from going negative.
			xorIndex = (((state[index1] & 0xff) + (state[index2] & 0xff)) & 255);
			result[i] = (byte) (bytes[i] ^ state[xorIndex]);

		}
		return result;
	}
}
