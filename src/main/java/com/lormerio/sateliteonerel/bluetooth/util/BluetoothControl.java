/*
 * Holds a lazily created single instance and forwards bond lookups by address to UtilsBlue.
 */
package com.lormerio.sateliteonerel.bluetooth.util;

import android.bluetooth.BluetoothAdapter;

public  class BluetoothControl {

	 private static BluetoothControl mBluetoothControl;
	public static BluetoothControl getBluetoothControl() {
		if(mBluetoothControl==null){
			mBluetoothControl=new BluetoothControl();
		}
		return mBluetoothControl;
	}
	/**
	 * Static, so it is called without getBluetoothControl.
	 */
	public static boolean getBondDeviceForAddress(BluetoothAdapter bluetoothAdapter, String address) {
		return UtilsBlue.getBondDeviceForAddress(bluetoothAdapter, address);
	}
}
