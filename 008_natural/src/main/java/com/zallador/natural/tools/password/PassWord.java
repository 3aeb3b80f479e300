package com.zallador.natural.tools.password;

import com.zallador.natural.unicode.config.NatPasswd;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Scrambling of long passwords (up to 128 characters).
 */
public class PassWord {

	private static final int BLOCK_LEN = 32;
	private static final int BLOCKS = 4;

	/**
	 * @param encoding a charset name
	 * @return that charset, or UTF-8 if the name is empty or unknown
	 */
	public static Charset determineCharset(String encoding) {
		if (encoding != null && encoding.length() > 0) {
			try {
				return Charset.forName(encoding);
			} catch (IllegalArgumentException e) {
				// unknown name: fall back to UTF-8
			}
		}
		return StandardCharsets.UTF_8;
	}

	/**
	 * Scrambles the joined parts as four blocks of 32 characters, each scrambled like a short
	 * password; <code>NatPasswd.decryptPasswordOS_configtool</code> reverses it.
	 * @return the 4 * 74 character scrambled form
	 */
	public static String encodeEx(String part1, String part2, String part3, String part4, String encoding) {
		String all = part1 + part2 + part3 + part4;
		if (all.length() > BLOCK_LEN * BLOCKS) {
			throw new IllegalArgumentException("Password string too long. Limit is 128 characters");
		}
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < BLOCKS; i++) {
			int start = Math.min(all.length(), i * BLOCK_LEN);
			int end = Math.min(all.length(), start + BLOCK_LEN);
			try {
				result.append(NatPasswd.encryptPasswordOS(all.substring(start, end), encoding));
			} catch (Exception e) {
				throw new IllegalArgumentException(e.getMessage(), e);
			}
		}
		return result.toString();
	}
}
