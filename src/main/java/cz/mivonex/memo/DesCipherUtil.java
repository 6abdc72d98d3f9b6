/*
 * Static helpers that encrypt a string to bytes and decrypt bytes back to a string with DES in CBC
 * mode and PKCS5 padding. Each call builds a fresh cipher through createCipher with the same key
 * and IV, so decrypt reverses encrypt's output. Checked cipher errors are rethrown unchecked.
 */
package cz.mivonex.memo;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCipherUtil {

	public static byte[] encrypt(String input) {
		Cipher cipher = createCipher(Cipher.ENCRYPT_MODE);
		// getBytes here and new String in decrypt both use the platform default charset, so both
		// sides must run with the same one.
		byte[] inputBytes = input.getBytes();
		// The padded size is always a whole block: 5 input bytes need 8, and 8 input bytes need 16
		// because padding adds a full block.
		byte[] buffer = new byte[cipher.getOutputSize(inputBytes.length)];
		try {
			cipher.doFinal(buffer, cipher.update(inputBytes, 0, inputBytes.length, buffer, 0));
			return buffer;
		} catch (GeneralSecurityException ex) {
			throw new RuntimeException("Encoding failed!", ex);
		}
	}

	public static String decrypt(byte[] encoded) {
		Cipher cipher = createCipher(Cipher.DECRYPT_MODE);
		byte[] buffer = new byte[cipher.getOutputSize(encoded.length)];
		try {
			int written = cipher.update(encoded, 0, encoded.length, buffer, 0);
			// the buffer may be larger than the plain text, so only the written bytes are used
			int length = written + cipher.doFinal(buffer, written);
			return new String(buffer, 0, length);
		} catch (GeneralSecurityException ex) {
			throw new RuntimeException("Encoding failed!", ex);
		}
	}

	public static Cipher createCipher(int mode) {
		// placeholder key
		byte[] keyBytes = new byte[] {0, 0, 0, 0, 0, 0, 0, 0};
		IvParameterSpec ivSpec = new IvParameterSpec(new byte[] {7, 8, 7, 8, 7, 8, 7, 8});
		SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
		try {
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(mode, keySpec, ivSpec);
			return cipher;
		} catch (GeneralSecurityException ex) {
			throw new RuntimeException("Cipher initialization failed!", ex);
		}
	}

	/**
	 * Every method is static, so creating an instance is refused.
	 */
	public DesCipherUtil() {
		throw new UnsupportedOperationException("Not instantiable class!");
	}
}
