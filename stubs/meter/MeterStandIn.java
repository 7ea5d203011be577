/*
 * Stand-in for the Bluetooth LE satellite-finder meter, a device these machines don't have. It is
 * built on Robolectric's Bluetooth shadows: it answers LE scans, accepts the app's GATT link with
 * the meter's service (ff12: commands on ff01, notifications on ff02), and answers each command
 * from what it was told. It is not the meter's firmware.
 */
package meter;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lormerio.sateliteonerel.MainActivity;
import com.lormerio.sateliteonerel.bluetooth.util.DataSwitchUtils;
import com.lormerio.sateliteonerel.bluetooth.util.SampleGattAttributes;
import com.lormerio.sateliteonerel.util.ContactsUtil;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class MeterStandIn {

	public static final String NAME = ContactsUtil.DEVICE_STANDARD_NAME + " meter";

	public final BluetoothDevice device;
	public final int rssi;
	/** Every command written to ff01, as upper-case hex, in order. */
	public final List<String> received = new ArrayList<String>();

	private final Handler mMain = new Handler(Looper.getMainLooper());
	private BluetoothGatt mGatt;
	private BluetoothGattCallback mAppCallback;
	private BluetoothGattCharacteristic mNotify;
	private boolean mNotifying;

	// What the meter was told: the tuned transponder (intermediate frequency in MHz, symbol rate
	// in kS/s; 0 = nothing tuned), advanced mode and the buzzer code.
	private int mIf;
	private int mSymbol;
	private boolean mAdvanced;
	private String mBuzzer = "00";

	public MeterStandIn(String address, int rssi) {
		this.rssi = rssi;
		device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		shadowOf(device).setName(NAME);
		shadowOf(device).setGattConnectionInterceptor(this::accept);
	}

	/** Answers every LE scan the app has running. */
	public void advertise() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
			callback.onLeScan(device, rssi, new byte[0]);
		}
	}

	public boolean isLinked() {
		return mNotifying;
	}

	/** The link drops, as when the meter is switched off or leaves range. */
	public void dropLink() {
		mNotifying = false;
		mAppCallback.onConnectionStateChange(mGatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
	}

	/** The bond-state broadcast that bonding with the real meter causes. */
	public void sendBondState(int state) {
		shadowOf(device).setBondState(state);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
				.putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_BOND_STATE, state));
	}

	private void accept(BluetoothGatt gatt) {
		BluetoothGattService service = new BluetoothGattService(UUID.fromString(MainActivity.UUID_KEY_SERVICE_NEW),
				BluetoothGattService.SERVICE_TYPE_PRIMARY);
		service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(MainActivity.UUID_KEY_WRITE_NEW),
				BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
		BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.fromString(MainActivity.UUID_KEY_READ_NEW),
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
		notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG),
				BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(notify);
		shadowOf(gatt).addDiscoverableService(service);
		final BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
		shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
			@Override
			public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
				app.onConnectionStateChange(g, status, newState);
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt g, int status) {
				app.onServicesDiscovered(g, status);
			}

			@Override
			public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
				mNotifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				app.onDescriptorWrite(g, descriptor, status);
			}

			@Override
			public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
				app.onCharacteristicWrite(g, characteristic, status);
				if (characteristic.getUuid().toString().equals(MainActivity.UUID_KEY_WRITE_NEW)) {
					String command = DataSwitchUtils.bytesToHexString(characteristic.getValue());
					received.add(command);
					notifyApp(answer(command));
				}
			}
		});
		mGatt = gatt;
		mAppCallback = app;
		mNotify = notify;
		mMain.post(() -> app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
	}

	/** Sends a reply on ff02, after the write returns, as the meter does. */
	private void notifyApp(final String reply) {
		mMain.post(() -> {
			if (mNotifying) {
				byte[] value = DataSwitchUtils.hexStringToBytes(reply);
				mNotify.setValue(value);
				mAppCallback.onCharacteristicChanged(mGatt, mNotify, value);
			}
		});
	}

	String answer(String command) {
		String head = command.length() >= 4 ? command.substring(0, 4) : command;
		String data = command.substring(head.length());
		switch (head) {
		case "A5F0":
			return head + "250B";
		case "A5F1":
			return head + device.getAddress().replace(":", "");
		case "A5F2":
			return head + (!data.equals("00000000") && tune(data, 1) ? "B0" : "B1");
		case "A5F3":
			return head + status();
		case "A5F4": {
			int slot = data.length() == 36 ? Integer.parseInt(data.substring(0, 2), 16) : 0;
			boolean ok = slot >= 1 && slot <= 8 && data.endsWith("FF") && tune(data.substring(2, 34), 4);
			return head + (ok ? "B0" : "B1");
		}
		case "A5F5":
			mAdvanced = true;
			return head + "B0";
		case "A5F6":
			mAdvanced = false;
			return head + "B0";
		case "A5F7":
			mIf = 0;
			mSymbol = 0;
			mAdvanced = false;
			mBuzzer = "00";
			return head + "B0";
		case "A5F8":
			if (data.equals("00") || data.equals("01")) {
				mBuzzer = data;
				return head + "B0";
			}
			return head + "B1";
		case "A5F9":
			return head + mBuzzer;
		case "A5FA": {
			// The typed power passes when it is within 10 of the strength the app measured.
			boolean ok = data.length() == 4
					&& Math.abs(Integer.parseInt(data.substring(0, 2), 16) - Integer.parseInt(data.substring(2), 16)) <= 10;
			return head + (ok ? "B0" : "B1");
		}
		default:
			return head + "BF";
		}
	}

	/**
	 * Checks count transponders of 8 hex digits (header nibble with polarization, band and the
	 * intermediate frequency's high bits; 3 digits of intermediate frequency; 4 of symbol rate) and
	 * tunes the first one. All-zero slots are empty.
	 */
	private boolean tune(String tps, int count) {
		if (tps.length() != count * 8) {
			return false;
		}
		int tunedIf = 0, tunedSymbol = 0;
		for (int i = 0; i < count; i++) {
			String tp = tps.substring(i * 8, i * 8 + 8);
			if (tp.equals("00000000")) {
				continue;
			}
			int ifMHz = ((Integer.parseInt(tp.substring(0, 1), 16) & 3) << 12) | Integer.parseInt(tp.substring(1, 4), 16);
			int symbol = Integer.parseInt(tp.substring(4), 16);
			if (ifMHz < 950 || ifMHz > 2150 || symbol < 1000 || symbol > 45000) {
				return false;
			}
			if (tunedIf == 0) {
				tunedIf = ifMHz;
				tunedSymbol = symbol;
			}
		}
		mIf = tunedIf;
		mSymbol = tunedSymbol;
		return true;
	}

	/**
	 * Lock, power and quality follow from the tuned transponder: power falls as the intermediate
	 * frequency rises, quality rises with the symbol rate. In advanced mode C/N (0.1 dB), level
	 * (0.1 dBuV), MER (0.1 dB) and BER follow.
	 */
	private String status() {
		int lock = mIf == 0 ? 0 : 1;
		int power = mIf == 0 ? 0 : 90 - (mIf - 950) * 40 / 1200;
		int quality = mIf == 0 ? 0 : 30 + mSymbol * 60 / 45000;
		String s = hex(lock, 2) + hex(power, 2) + hex(quality, 2);
		if (mAdvanced) {
			s += hex(quality * 3, 4) + hex(power * 10, 4) + hex(quality * 2, 8) + hex(mIf == 0 ? 0 : (100 - quality) * 1000, 8);
		}
		return s;
	}

	private static String hex(int value, int digits) {
		return DataSwitchUtils.appendStrLen(DataSwitchUtils.ten2sixteen(value), digits);
	}
}
