/*
 * Checks the password scrambling in NatPasswd. A short password round-trips through a 74-character
 * form, a long password through four such blocks, and the 128-character logon form decodes like
 * the config tool form. Input the code cannot handle raises an exception.
 */
package com.zallador.natural.unicode.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class NatPasswdTest {

	@Test
	void shortPasswordRoundTrip() throws Exception {
		// 27 characters fit into one block of 32, so the result is a single 74-character block.
		String scrambled = NatPasswd.encryptPasswordOS("pass word 12345678901234567", "UTF-8");
		assertEquals(74, scrambled.length());
		assertTrue(scrambled.startsWith("C"));
		assertTrue(!scrambled.contains("pass"));
		assertEquals("pass word 12345678901234567", NatPasswd.decryptPasswordOS(scrambled, "UTF-8"));
	}

	@Test
	void longPasswordsRoundTripInFourBlocks() throws Exception {
		// 73 characters fill blocks of 32, 32 and 9 with a fourth empty block, and four blocks
		// still give 4 * 74 = 296 characters.
		String longPassword = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-0123456789";
		String configTool = NatPasswd.encryptPasswordOS_configtool(longPassword, "UTF-8");
		assertEquals(4 * 74, configTool.length());
		assertEquals(longPassword, NatPasswd.decryptPasswordOS_configtool(configTool, "UTF-8"));

		// the 128 character form of the logon (first 8 characters and the rest)
		String logon = NatPasswd.encryptPassword128OS(longPassword, "UTF-8");
		// The logon form must decode with the config tool decoder to the same password.
		assertEquals(longPassword, NatPasswd.decryptPasswordOS_configtool(logon, "UTF-8"));
	}

	@Test
	void rejectsWhatItCannotHandle() {
		// 33 characters are one more than a 32-character block holds.
		assertThrows(Exception.class, () -> NatPasswd.encryptPasswordOS("x".repeat(33), "UTF-8"));
		String scrambled = NatPasswd.encode("abc", "", "", "", "UTF-8");
		// Changing only the first character of a valid scrambled value must make decoding fail.
		assertThrows(Exception.class, () -> NatPasswd.decryptPasswordOS("X" + scrambled.substring(1), "UTF-8"));
	}
}
