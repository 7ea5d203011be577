package com.lormerio.sateliteonerel.bluetooth.util;

/**
 * Values are full 128-bit UUID strings, with 16-bit ids placed in the Bluetooth base UUID.
 */
public class SampleGattAttributes {
	/**
	 * The standard Client Characteristic Configuration descriptor, written to turn notifications on.
	 */
	public static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
}
