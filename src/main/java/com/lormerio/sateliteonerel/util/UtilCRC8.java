/*
 * Each byte is XORed into the register, then eight left shifts XOR in 0x07 whenever bit 7 was set.
 */
package com.lormerio.sateliteonerel.util;

/**
 * CRC-8, polynomial 0x07, initial value 0.
 */
public class UtilCRC8 {

	public static byte calcCrc8(byte[] data) {
		int crc = 0;
		for (byte b : data) {
			crc ^= b & 0xFF;
			for (int i = 0; i < 8; i++) {
				crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
			}
		}
		return (byte) crc;
	}
}
