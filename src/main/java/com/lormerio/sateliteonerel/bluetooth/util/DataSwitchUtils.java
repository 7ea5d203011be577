package com.lormerio.sateliteonerel.bluetooth.util;

/**
 * Conversions between the meter's bytes and the hex text its commands are built from.
 */
public class DataSwitchUtils {

	private static final String HEX = "0123456789ABCDEF";

	/**
	 * Two upper-case hex digits a byte; "" for null.
	 */
	public static String bytesToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		if (bytes != null) {
			for (byte b : bytes) {
				// The mask after the shift drops sign extension, so (byte) 0xA5 gives "A5" rather
				// than a negative index.
				sb.append(HEX.charAt((b >> 4) & 0x0F)).append(HEX.charAt(b & 0x0F));
			}
		}
		return sb.toString();
	}

	public static byte[] hexStringToBytes(String hex) {
		// An odd trailing digit is dropped: "ABC" yields one byte, 0xAB.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// Pairs above 7F wrap to negative bytes, e.g. "FF" becomes -1.
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	/**
	 * The first two bytes as an unsigned big-endian number; fewer bytes count as they are.
	 */
	public static int bytesTwo2Int(byte[] bytes) {
		int value = 0;
		for (int i = 0; bytes != null && i < bytes.length && i < 2; i++) {
			// For example, {0x01, 0x2C} gives 300, and a single {0x2C} gives 44.
			value = (value << 8) | (bytes[i] & 0xFF);
		}
		return value;
	}

	/**
	 * Hex text to the characters its bytes encode.
	 */
	public static String hexStr2Str(String hex) {
		// Decodes with the platform default charset.
		return new String(hexStringToBytes(hex));
	}

	public static String ten2sixteen(int value) {
		return Integer.toHexString(value).toUpperCase();
	}

	/**
	 * Left-pads with "0" to the given length.
	 */
	public static String appendStrLen(String str, int length) {
		StringBuilder sb = new StringBuilder(str);
		while (sb.length() < length) {
			// A string already at or past the length comes back unchanged and is never cut.
			sb.insert(0, '0');
		}
		return sb.toString();
	}

	/**
	 * A binary string of four bits to its hex digit.
	 */
	public static String BToH(String binary) {
		// For example, "1010" gives "A" and "0000" gives "0".
		return ten2sixteen(Integer.parseInt(binary, 2));
	}
}
