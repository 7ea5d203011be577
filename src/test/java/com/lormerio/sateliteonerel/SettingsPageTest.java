/*
 * Opens MainActivity's third bottom tab, the settings page, and checks each setting against the
 * shared meter: changing the meter, factory reset, the buzzer switch, the version text, and the
 * toasts for unknown or refused replies. Setup idles 600 ms and 300 ms so the page is shown before
 * toasts are reset. Confirmed actions go through the latest dialog's OK button.
 */
package com.lormerio.sateliteonerel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothGatt;
import android.view.View;

import com.lormerio.sateliteonerel.bluetooth.util.DataSwitchUtils;
import com.lormerio.sateliteonerel.bluetooth.util.UtilsBlue;
import com.lormerio.sateliteonerel.control.ControlBleCommand;
import com.lormerio.sateliteonerel.util.MySharePre;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class SettingsPageTest extends AppTest {

	private MainActivity main;
	private View page;

	@Before
	public void openSettings() {
		main = main();
		idle(600);
		tap(main.getWindow().getDecorView(), R.id.btn_bottom_three);
		idle(300);
		page = main.getWindow().getDecorView();
		ShadowToast.reset();
	}

	/**
	 * Taps the setting, then OK on the dialog it opened; this only works if the tap shows a
	 * dialog.
	 */
	private void confirm(int id) {
		tap(page, id);
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_query_ok);
	}

	@Test
	public void changeMeterClosesTheLinkAndOpensTheScanScreen() {
		// Confirming closes the newest GATT link and resets the saved address to "0". The scan
		// screen is checked only after 1100 ms, so its start is delayed.
		confirm(R.id.settings_one);
		List<BluetoothGatt> gatts = shadowOf(meter.device).getBluetoothGatts();
		assertTrue(shadowOf(gatts.get(gatts.size() - 1)).isClosed());
		assertEquals("0", MySharePre.getSharePreString("bond_blue_address", null));
		idle(1100);
		assertEquals(ScanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void factoryResetConfirmsAndClosesTheDialog() {
		confirm(R.id.settings_recovery_device);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("A5F7", sent("A5F7"));
		assertEquals(main.getString(R.string.recovery_success), toast());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void buzzerFollowsTheMeterAndTapsSendTheNewState() {
		// Opening the page sends the A5F9 buzzer query and no A5F8 set command.
		assertEquals("A5F9", sent("A5F9"));
		assertEquals(0, count("A5F8"));
		// The meter's buzzer is on ("00"), so the first tap turns it off.
		tap(page, R.id.switch_buzzer);
		assertEquals("A5F801", sent("A5F8"));
		tap(page, R.id.switch_buzzer);
		assertEquals("A5F800", sent("A5F8"));
		assertNull(toast());
		// A B1 reply injected directly to the command object must produce the fail toast, where
		// the meter's own B0 replies produced none.
		ControlBleCommand.getInstance().setBleRespondData(DataSwitchUtils.hexStringToBytes("A5F8B1"));
		idle(0);
		assertEquals(main.getString(R.string.fail), toast());
	}

	@Test
	public void versionShownAndLongPressAddsSuffix() {
		assertEquals("1.0", text(page, R.id.settings_two));
		// A long press appends a suffix to the version text shown on the same view.
		page.findViewById(R.id.settings_two).performLongClick();
		assertEquals("1.0.11", text(page, R.id.settings_two));
	}

	@Test
	public void unknownAndRejectedRepliesAreReported() {
		// The meter answers an unknown A5E0 header with BF, which is reported as NoRequest.
		UtilsBlue.setDataToBle(main, "A5E0");
		idle(0);
		assertEquals("NoRequest[ A5E0BF ]", toast());
		// The meter refuses an all-zero A5F2 transponder with B1, which the app reports as an
		// error tagged "A5F2::".
		UtilsBlue.setDataToBle(main, "A5F200000000");
		idle(0);
		assertEquals("errorMsg[ A5F2::A5F2B1 ]", toast());
	}
}
