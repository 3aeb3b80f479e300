package com.zallador.naturalone.natural.ant.crypt;

import com.zallador.naturalone.natural.ant.tools.AntGlobals;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the passwords and the token that the deploy file wizard writes into a deploy file
 * (natural.ant.project.password.encryption=YES), and decrypts them in the deploy task: AES/CBC with
 * a key derived from the plug-in id, a random IV before the cipher text, all Base64. It keeps the
 * values from being read at a glance; it is no protection against someone who has this class.
 * The empty string stays empty.
 */
public class NaturalAntDecryptEncrypt {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	public String encrypt(String plain) {
		if (plain == null || plain.length() == 0) {
			return "";
		}
		try {
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
			byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
			byte[] all = Arrays.copyOf(iv, iv.length + encrypted.length);
			System.arraycopy(encrypted, 0, all, iv.length, encrypted.length);
			return Base64.getEncoder().encodeToString(all);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A text that is no value of encrypt is returned as it is: the wizard's defaults hold the
	 * project's password in plain text under the encrypted values of a deploy file.
	 */
	public String decrypt(String encrypted) {
		if (encrypted == null || encrypted.length() == 0) {
			return "";
		}
		try {
			byte[] all = Base64.getDecoder().decode(encrypted);
			if (all.length <= 16) {
				return encrypted;
			}
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(all, 0, 16));
			return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			return encrypted;
		}
	}

	private static SecretKeySpec key() throws GeneralSecurityException {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(AntGlobals.PLUGIN_ID.getBytes(StandardCharsets.UTF_8));
		return new SecretKeySpec(digest, 0, 16, "AES");
	}
}
