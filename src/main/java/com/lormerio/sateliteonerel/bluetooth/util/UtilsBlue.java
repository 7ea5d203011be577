/*
 * Bluetooth helpers for the meter link. setDataToBle turns hex command text into bytes, writes
 * them through the activity's write characteristic and counts each write. The other methods check
 * a device name prefix or a bonded address, or turn GATT service types and permission and property
 * bit flags into readable text.
 */
package com.lormerio.sateliteonerel.bluetooth.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.lormerio.sateliteonerel.MainActivity;
import com.lormerio.sateliteonerel.util.ContactsUtil;
import com.lormerio.sateliteonerel.util.DLog;

import java.util.Set;

public class UtilsBlue {

	private static final String TAG = UtilsBlue.class.getSimpleName();

	/**
	 * Commands sent to the meter.
	 */
	public static int COMMAND_COUNTER = 0;

	/**
	 * Writes one hex command to the meter's write characteristic. Nothing is sent while the page
	 * has no activity or the meter's services have not been found.
	 */
	public static void setDataToBle(MainActivity activity, String hex) {
		if (activity == null || activity.getGattCharacteristicWrite() == null) {
			DLog.e(TAG, "------------not connected, not sent: " + hex);
			return;
		}
		BluetoothGattCharacteristic characteristic = activity.getGattCharacteristicWrite();
		characteristic.setValue(DataSwitchUtils.hexStringToBytes(hex));
		// The counter goes up once for each write handed to the link, whatever writeCharacteristic
		// returns.
		activity.getBLE().writeCharacteristic(characteristic);
		COMMAND_COUNTER++;
	}

	public static boolean checkDeviceName(String name) {
		return name != null && name.startsWith(ContactsUtil.DEVICE_STANDARD_NAME);
	}

	/**
	 * Walks the adapter's bonded set and needs an exact address match; a null set or no match
	 * gives false.
	 */
	public static boolean getBondDeviceForAddress(BluetoothAdapter adapter, String address) {
		Set<BluetoothDevice> devices = adapter.getBondedDevices();
		if (devices != null) {
			for (BluetoothDevice device : devices) {
				if (device.getAddress().equals(address)) {
					return true;
				}
			}
		}
		return false;
	}

	public static String getServiceType(int type) {
		return type == BluetoothGattService.SERVICE_TYPE_PRIMARY ? "PRIMARY" : "SECONDARY";
	}

	/**
	 * Entry i names bit 1 << i, so WRITE at index 4 stands for the value 16.
	 */
	private static final String[] PERMISSIONS = { "READ", "READ_ENCRYPTED", "READ_ENCRYPTED_MITM",
			"", "WRITE", "WRITE_ENCRYPTED", "WRITE_ENCRYPTED_MITM", "WRITE_SIGNED", "WRITE_SIGNED_MITM" };
	/**
	 * Uses the same bit order: READ is bit 1 and NOTIFY is bit 4, so flags 0x12 give
	 * "READ|NOTIFY".
	 */
	private static final String[] PROPERTIES = { "BROADCAST", "READ", "WRITE_NO_RESPONSE", "WRITE",
			"NOTIFY", "INDICATE", "SIGNED_WRITE", "EXTENDED_PROPS" };

	public static String getCharPermission(int permission) {
		return flagNames(permission, PERMISSIONS);
	}

	public static String getCharPropertie(int property) {
		return flagNames(property, PROPERTIES);
	}

	public static String getDescPermission(int permission) {
		return flagNames(permission, PERMISSIONS);
	}

	/**
	 * Names of the set bits, bit 0 first, joined by "|".
	 */
	private static String flagNames(int flags, String[] names) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < names.length; i++) {
			if ((flags & (1 << i)) != 0) {
				sb.append(sb.length() > 0 ? "|" : "").append(names[i]);
			}
		}
		// When no named bit is set, for example flags 0 or only bits beyond the table, the raw
		// number is returned instead of empty text.
		return sb.length() > 0 ? sb.toString() : String.valueOf(flags);
	}
}
