package com.lormerio.sateliteonerel.bluetooth.util;

import android.bluetooth.BluetoothAdapter;

public  class BluetoothControl {

	 private static BluetoothControl mBluetoothControl;
	/**
	 * Lazy and unsynchronized; concurrent first calls may build separate instances.
	 */
	public static BluetoothControl getBluetoothControl() {
		if(mBluetoothControl==null){
			mBluetoothControl=new BluetoothControl();
		}
		return mBluetoothControl;
	}
	public static boolean ge(BluetoothAdapter bluetoothAdapter, String address) {
		boolean bondDeviceForAddress = UtilsBlue.getBondDeviceForAddress(bluetoothAdapter, address);
		return bondDeviceForAddress;
	}
}
