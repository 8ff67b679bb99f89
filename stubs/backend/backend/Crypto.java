package backend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The app's envelope cipher (ui.net.AES): AES/ECB/PKCS5Padding, key = MD5 of the key text, Base64. */
class Crypto {
	static String key;

	private static Cipher cipher(int mode) throws Exception {
		if (key == null) {
			key = new String(Files.readAllBytes(new File("src/main/res/raw/envelope_key").toPath()), StandardCharsets.UTF_8).trim();
		}
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(mode, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "AES"));
		return c;
	}

	static String encrypt(String text) throws Exception {
		return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	static String decrypt(String text) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(text.trim())), StandardCharsets.UTF_8);
	}
}
