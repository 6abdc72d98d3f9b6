package cz.mivonex.memo;

import java.nio.charset.StandardCharsets;

/**
 * Conversion of text to the bytes stored as a password.
 */
public final class TextBytes {

	private TextBytes() {
	}

	public static byte[] toBytes(String text) {
		// Fixed UTF-8 keeps the bytes independent of the device's default charset.
		return text.getBytes(StandardCharsets.UTF_8);
	}
}
