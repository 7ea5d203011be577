package com.lormerio.sateliteonerel.entity;

import android.bluetooth.BluetoothDevice;

/**
 * One row of the scan list. Two entries for the same address are equal, so a device found again
 * is listed once.
 */
public class MyBluetoothDevice {

	public BluetoothDevice mBluetoothDevice;
	public String deviceState;
	public int rssi;

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MyBluetoothDevice)) {
			return false;
		}
		// Only the address counts; deviceState and rssi are ignored, so a device found again with
		// new rssi matches its old row.
		return String.valueOf(getAddress()).equals(((MyBluetoothDevice) o).getAddress());
	}

	@Override
	public int hashCode() {
		// Must stay in step with equals, which also uses only the address.
		return String.valueOf(getAddress()).hashCode();
	}

	private String getAddress() {
		return mBluetoothDevice == null ? null : mBluetoothDevice.getAddress();
	}
}
