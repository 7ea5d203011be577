/*
 * Drives ScanActivity, the app's launcher screen, against the shared meter and Robolectric's
 * Bluetooth shadows. The tests check the scan button's text, the rows that LE scan results
 * produce, the ten-second scan stop, and the address saved under "bond_blue_address". Each path
 * that picks a meter ends by starting MainActivity and finishing the scan screen.
 */
package com.lormerio.sateliteonerel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;

import com.lormerio.sateliteonerel.util.MySharePre;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import meter.MeterStandIn;

public class ScanActivityTest extends AppTest {

	/**
	 * First checks that the package's launch intent targets ScanActivity, then opens it through
	 * that intent so startup runs as it does from the launcher.
	 */
	private ScanActivity launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(ScanActivity.class.getName(), intent.getComponent().getClassName());
		return open(ScanActivity.class, intent);
	}

	private void assertOpensMain(ScanActivity scan) {
		assertEquals(MainActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
		assertTrue(scan.isFinishing());
	}

	@Test
	public void startShowsScanScreenOrGoesToSavedMeter() {
		ScanActivity scan = launch();
		assertEquals("Scan", text(scan.getWindow().getDecorView(), R.id.scan_tv));
		assertFalse(scan.isFinishing());
		assertNull(shadowOf(scan).getNextStartedActivity());

		// A saved address equal to the meter's makes a fresh launch skip the scan screen and go
		// straight to MainActivity.
		MySharePre.setSharePreString("bond_blue_address", meter.device.getAddress());
		assertOpensMain(launch());
	}

	@Test
	public void scanListsMetersOnceStrongestFirstForTenSeconds() {
		ScanActivity scan = launch();
		tap(scan.getWindow().getDecorView(), R.id.scan_tv);
		assertEquals("Stop", text(scan.getWindow().getDecorView(), R.id.scan_tv));
		MeterStandIn strong = new MeterStandIn("00:11:22:33:CC:DD", -40);
		MeterStandIn other = new MeterStandIn("00:11:22:33:EE:FF", -30);
		// Renaming this device to "Headset" keeps it out of the list despite its stronger -30
		// signal, so the list accepts devices by name.
		shadowOf(other.device).setName("Headset");
		meter.advertise();
		strong.advertise();
		other.advertise();
		// The meter answers twice, yet the list shows it only once.
		meter.advertise();
		idle(0);

		ListView list = (ListView) scan.findViewById(R.id.scan_lv);
		assertEquals(2, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(0, null, list);
		// The row name is the device name followed by the address's last two bytes without the
		// colon: 00:11:22:33:CC:DD gives "(CCDD)".
		assertEquals(MeterStandIn.NAME + "(CCDD)", text(row, R.id.device_name));
		assertEquals("00:11:22:33:CC:DD", text(row, R.id.device_address));
		assertEquals("disconnected", text(row, R.id.device_state));
		assertEquals(meter.device.getAddress(), text(list.getAdapter().getView(1, null, list), R.id.device_address));

		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// After 10000 ms of idling, the scan has stopped by itself: the button reads "Scan" again
		// and no LE callback remains registered.
		idle(10000);
		assertEquals("Scan", text(scan.getWindow().getDecorView(), R.id.scan_tv));
		assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());

		tap(scan.getWindow().getDecorView(), R.id.scan_tv);
		assertFalse(shadowOf(adapter).getLeScanCallbacks().isEmpty());
		// A second tap during a scan stops it at once, without waiting for the timeout.
		tap(scan.getWindow().getDecorView(), R.id.scan_tv);
		assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
		assertEquals("Scan", text(scan.getWindow().getDecorView(), R.id.scan_tv));
	}

	@Test
	public void scanWithBluetoothOffAsksToEnableIt() {
		// With the adapter disabled, tapping scan asks for the enable-Bluetooth activity for a
		// result, and starts no LE scan.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		ScanActivity scan = launch();
		tap(scan.getWindow().getDecorView(), R.id.scan_tv);
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(scan).getNextStartedActivityForResult().intent.getAction());
		assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
	}

	@Test
	public void pickingAMeterSavesItAndOpensMain() {
		ScanActivity scan = launch();
		tap(scan.getWindow().getDecorView(), R.id.scan_tv);
		meter.advertise();
		idle(0);
		ListView list = (ListView) scan.findViewById(R.id.scan_lv);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals(meter.device.getAddress(), MySharePre.getSharePreString("bond_blue_address", "0"));
		assertOpensMain(scan);
	}

	@Test
	public void bondEventsSaveTheMeterOrBondAgain() {
		ScanActivity scan = launch();
		// BOND_NONE shows a toast naming the address, and neither saves it nor leaves the screen;
		// only BOND_BONDED below does both.
		meter.sendBondState(BluetoothDevice.BOND_NONE);
		idle(0);
		assertEquals("绑定蓝牙:" + meter.device.getAddress(), toast());
		assertNull(shadowOf(scan).getNextStartedActivity());

		meter.sendBondState(BluetoothDevice.BOND_BONDED);
		idle(0);
		assertEquals(meter.device.getAddress(), MySharePre.getSharePreString("bond_blue_address", "0"));
		assertOpensMain(scan);
	}
}
