package com.welnotra.cn.ui.net;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The envelope's cipher: AES/ECB/PKCS5Padding with the MD5 of the key text as the key, Base64
 * text outside.
 */
public class AES {

	private static Cipher cipher(int mode, String key) throws Exception {
		// MD5 always gives 16 bytes, so this is AES-128 whatever the length of the key text.
		byte[] raw = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
		// Both ends must use the same mode and padding; ECB encrypts equal 16-byte blocks alike.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(raw, "AES"));
		return cipher;
	}

	public static String encrypt(String text, String key) {
		try {
			return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key)
					.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			// Any failure gives "" rather than an exception.
			return "";
		}
	}

	/**
	 * "" when the text does not decrypt with this key.
	 */
	public static String decrypt(String text, String key) {
		try {
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(
					Base64.decode(text.trim(), Base64.DEFAULT)), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
