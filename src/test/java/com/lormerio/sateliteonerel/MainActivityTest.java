/*
 * Robolectric tests of MainActivity's link handling and page switching with the meter in range.
 * They cover connecting and finding services, reconnecting after a drop, Bluetooth turned on
 * later, bond events for the saved address, and a queued reconnect dropped when the screen is
 * destroyed. They also check that the bottom buttons, the pager, the title and the indicator move
 * together. Reconnects come from real timer and background threads, so some tests wait in real
 * time through awaitLink and not only on the looper.
 */
package com.lormerio.sateliteonerel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lormerio.sateliteonerel.util.MySharePre;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

	private static int icon(MainActivity main) {
		// Reads which drawable resource the title's first icon was created from. This is how the
		// tests tell the active Bluetooth icon from the inactive one.
		return shadowOf(((ImageView) main.findViewById(R.id.btn_title_one)).getDrawable()).getCreatedFromResId();
	}

	/** Waits up to maxMs of real time for a link that a background thread starts. */
	private void awaitLink(boolean up, int maxMs) throws InterruptedException {
		awaitUntil(() -> meter.isLinked() == up, maxMs);
		// awaitUntil can stop at the time limit without success, so the link state is asserted
		// again afterwards.
		assertEquals(up, meter.isLinked());
	}

	@Test
	public void connectsFindsServicesAndReconnectsAfterADrop() throws Exception {
		MainActivity main = main();
		assertTrue(meter.isLinked());
		// A write characteristic means services were found, and setDataToBle needs that before it
		// sends anything.
		assertNotNull(main.getGattCharacteristicWrite());
		assertEquals(R.drawable.btn_bluetooth_active, icon(main));
		assertTrue(ShadowToast.showedToast("Connect"));

		meter.dropLink();
		idle(600);
		assertEquals(R.drawable.btn_bluetooth_inactive, icon(main));
		assertTrue(ShadowToast.showedToast("DisConnect"));
		// The retry timer reconnects 2 s after the drop.
		awaitLink(true, 6000);
		// Looper time lets the icon update posted after the reconnect take effect.
		idle(600);
		assertEquals(R.drawable.btn_bluetooth_active, icon(main));
	}

	@Test
	public void bluetoothOffShowsToastAndTurningItOnConnects() throws Exception {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		MySharePre.setSharePreString("bond_blue_address", meter.device.getAddress());
		MainActivity main = open(MainActivity.class, null);
		idle(600);
		// With Bluetooth off, the blue_no_enable toast shows and the meter stays unlinked.
		assertEquals(main.getString(R.string.blue_no_enable), toast());
		assertFalse(meter.isLinked());

		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// The STATE_ON broadcast is what tells the open activity that Bluetooth is back.
		main.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
				.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
		idle(1100);
		awaitLink(true, 6000);
	}

	@Test
	public void bondEventsOfTheSavedMeterReconnectOrBondAgain() throws Exception {
		MainActivity main = main();
		// Losing the saved meter's bond brings up a toast carrying that meter's address.
		meter.sendBondState(BluetoothDevice.BOND_NONE);
		idle(0);
		assertEquals("绑定蓝牙:" + meter.device.getAddress(), toast());

		meter.dropLink();
		idle(600);
		// After a drop, a bonded event for the saved address starts a reconnect of its own.
		meter.sendBondState(BluetoothDevice.BOND_BONDED);
		idle(600);
		// Before the 2 s retry timer could reconnect.
		awaitLink(true, 1500);
	}

	@Test
	public void closingTheScreenDropsAQueuedReconnect() throws Exception {
		MySharePre.setSharePreString("bond_blue_address", meter.device.getAddress());
		// The activity is built directly, not through open, so the test runs the destroy itself
		// and close() does not repeat it.
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		idle(600);
		meter.dropLink();
		idle(600);
		meter.sendBondState(BluetoothDevice.BOND_BONDED);
		idle(0);
		// The destroy comes right after the bond event, before the queued reconnect runs. Waiting
		// 1.5 s afterwards must find no link.
		screen.pause().stop().destroy();
		awaitUntil(() -> meter.isLinked(), 1500);
		assertFalse(meter.isLinked());
	}

	@Test
	public void bottomButtonsAndSwipesSwitchPages() {
		MainActivity main = main();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
		View indicator = main.findViewById(R.id.anim_tv_bottom_one);
		int[] buttons = { R.id.btn_bottom_one, R.id.btn_bottom_two, R.id.btn_bottom_three };
		String[] titles = { "Find", "TP", "Settings" };

		tap(main.getWindow().getDecorView(), R.id.btn_bottom_two);
		idle(300);
		assertEquals(1, pager.getCurrentItem());
		// One page equals one indicator width of translation, so page 1 sits at the width and page
		// 2 at twice the width.
		assertEquals(indicator.getWidth(), indicator.getTranslationX(), 0.5f);
		// Changing the page in code must update the buttons, title and indicator just as a button
		// tap does.
		pager.setCurrentItem(2);
		idle(300);
		for (int page = 0; page < 3; page++) {
			// Only the current page's button is white; the others are black.
			assertEquals(page == 2 ? Color.WHITE : Color.BLACK, ((Button) main.findViewById(buttons[page])).getCurrentTextColor());
		}
		assertEquals(titles[2], text(main.getWindow().getDecorView(), R.id.tv_title_text));
		assertEquals(2 * indicator.getWidth(), indicator.getTranslationX(), 0.5f);
		// This guards the translation checks, which would pass with no movement at all if the
		// width were 0.
		assertTrue(indicator.getWidth() > 0);
	}
}
