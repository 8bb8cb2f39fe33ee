/*
 * Encrypts text under a key derived from a passphrase: buildSecretKey hashes the passphrase's
 * UTF-8 bytes with SHA-1 and keeps the first 16, and encryptText passes that key to the named
 * cipher and then Base64-encodes the ciphertext.
 */
package com.norlanex.core.utils;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.norlanex.core.utils.encryption.Base64Encoder;

public class AesEncryptor {
	private static byte[] keyBytes;
	private SecretKeySpec secretKeySpec;

	public AesEncryptor() {}

	/**
	 * Any failure, from an unknown transformation to an unusable key, is printed and yields null.
	 */
	public String encryptText(String plainText, String secKey, String transformation, String algorithm) {
		
		try {
			Cipher cipher = Cipher.getInstance(transformation);
			cipher.init(Cipher.ENCRYPT_MODE, buildSecretKey(secKey, algorithm));

			byte[] encrypted = cipher.doFinal(plainText.getBytes("UTF-8"));
			encrypted = Base64Encoder.encode(encrypted, false, true);
			encrypted =  encrypted != null ? encrypted : "".getBytes();

			String encryptedText = new String(encrypted);


			return encryptedText;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	public SecretKeySpec buildSecretKey(String secKey, String algorithm) {

		try {
			byte[] keyBytes = secKey.getBytes("UTF-8");
			MessageDigest sha = MessageDigest.getInstance("SHA-1");
			keyBytes = sha.digest(keyBytes);
			// The 20-byte SHA-1 digest truncated to 16 bytes gives a 128-bit key.
			keyBytes = Arrays.copyOf(keyBytes, 16); // use only first 128 bit
			SecretKeySpec spec = new SecretKeySpec(keyBytes, algorithm);
			this.secretKeySpec = spec;
			return spec;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// After a failure this returns null.
		return null;
	}
}
