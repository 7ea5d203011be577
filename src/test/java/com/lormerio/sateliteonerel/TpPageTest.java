/*
 * Opens MainActivity's second bottom tab, the transponder page, and checks its slot grid, its four
 * transponder rows, and what is saved per slot. Rows show "freq polarization symbol" or "None".
 * The A5F4 frame the page sends is checked against the transponder encoding pinned in RulesTest.
 * Some checks reopen MainActivity, or rebuild the page's fragment view, to prove the shown values
 * come from stored state. Deletes go through a row's popup list and a confirmation dialog, and are
 * then checked in the database.
 */
package com.lormerio.sateliteonerel;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class TpPageTest extends AppTest {

	/**
	 * Row containers in display order; row(root, i) reads the text view inside the i-th one.
	 */
	private static final int[] ROWS = { R.id.tp_setting_tpitem_zero, R.id.tp_setting_tpitem_one,
			R.id.tp_setting_tpitem_two, R.id.tp_setting_tpitem_three };
	private MainActivity main;
	private View page;

	@Before
	public void openTp() {
		main = main();
		idle(600);
		page = showTpPage(main);
		ShadowToast.reset();
	}

	private static View showTpPage(MainActivity activity) {
		tap(activity.getWindow().getDecorView(), R.id.btn_bottom_two);
		idle(300);
		return activity.getWindow().getDecorView();
	}

	private String row(View root, int i) {
		return text(root.findViewById(ROWS[i]), R.id.tp_settings_tp_one);
	}

	private void tapRow(int i) {
		page.findViewById(ROWS[i]).findViewById(R.id.tp_settings_tp_one).performClick();
		idle(0);
	}

	private void slot(View root, int i) {
		GridView grid = (GridView) root.findViewById(R.id.tpsetting_gv);
		grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
		idle(0);
	}

	@Test
	public void meterTestRevealsTheGrid() {
		assertEquals("A5F0", sent("A5F0"));
		assertEquals(View.VISIBLE, page.findViewById(R.id.tpsetting_gv).getVisibility());
		// The grid offers 8 slots, matching the slot numbers 1..8 that the meter accepts in A5F4
		// frames.
		assertEquals(8, ((GridView) page.findViewById(R.id.tpsetting_gv)).getAdapter().getCount());
	}

	@Test
	public void slotSetupIsShownSavedPerSlotAndRestored() {
		slot(page, 1);
		tap(page, R.id.tp_settings_satellite_one);
		pick(2);
		assertEquals("13.0E", text(page, R.id.tp_settings_satellite_one));
		assertEquals("10719 V 27500", row(page, 1));
		tapRow(3);
		pick(5);
		assertEquals("11449 H 27500", row(page, 3));
		tap(page, R.id.tp_settings_lnb);
		pick(16);
		assertEquals("9750-10750", text(page, R.id.tp_settings_lnb));

		// A new MainActivity must show slot 1's satellite, LNB and rows, so these are restored
		// from storage, not from the old activity.
		View again = showTpPage(open(MainActivity.class, null));
		assertEquals("13.0E", text(again, R.id.tp_settings_satellite_one));
		assertEquals("9750-10750", text(again, R.id.tp_settings_lnb));
		assertEquals("11054 H 27500", row(again, 0));
		assertEquals("11449 H 27500", row(again, 3));
		// Switching to slot 0 shows that slot's own satellite, with row 3 empty.
		slot(again, 0);
		assertEquals("1.0W", text(again, R.id.tp_settings_satellite_one));
		assertEquals("None", row(again, 3));
	}

	@Test
	public void sendingTheSlotSendsFourPaddedTransponders() {
		tap(page, R.id.tpsetting_btn);
		// Slot 01 and then four 8-digit transponders. For example, 85E75FB4 is H, band 0, IF 0x5E7
		// = 1511 (9750+1511 = 11261) and symbol 0x5FB4 = 24500, and 046261A8 is V, band 0, 10872
		// MHz, 25000. The empty fourth row is sent as zeros, and the frame ends in FF.
		assertEquals("A5F401" + "85E75FB4" + "046261A8" + "C5FA6D60" + "00000000" + "FF", sent("A5F4"));
		tap(page, R.id.tpsetting_btn);
		// Tapping again while waiting gives the wait_send toast and sends no second A5F4.
		assertEquals(main.getString(R.string.wait_send), toast());
		assertTrue(ShadowToast.showedToast(main.getString(R.string.success)));
		assertEquals(1, count("A5F4"));
	}

	@Test
	public void aViewMadeAgainForThePageShowsTheRows() {
		FragmentManager pages = main.getSupportFragmentManager();
		// The "android:switcher:<pager id>:<position>" tag finds the page fragment at position 1.
		// Detaching and reattaching it makes its view be built again.
		Fragment tp = pages.findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
		pages.beginTransaction().detach(tp).commit();
		pages.executePendingTransactions();
		pages.beginTransaction().attach(tp).commit();
		pages.executePendingTransactions();
		idle(0);
		assertEquals("11261 H 24500", row(tp.getView(), 0));
	}

	private void deleteFromRowPopup(int row, int position) {
		tapRow(row);
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.popuwindow_list);
		// Calls the long-click listener directly with the popup position, then confirms the delete
		// dialog.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_query_ok);
	}

	@Test
	public void longPressDeletesATransponder() {
		// Position 1 of row 0's popup is the 10872 V 25000 transponder of satellite 1. After the
		// delete, the following row moves up and row 2 is emptied.
		deleteFromRowPopup(0, 1);
		assertEquals(-1, main.getMyDatabasesHelper().getTsId(1, 10872000, 25000000, 1));
		assertEquals("12130 H 28000", row(page, 1));
		assertEquals("None", row(page, 2));
	}

	@Test
	public void deleteFallsBackToTheFirstTransponderForARowSavedPastTheEnd() {
		slot(page, 4);
		tap(page, R.id.tp_settings_satellite_one);
		pick(4);
		tapRow(1);
		pick(2);
		assertEquals("12525 V 27500", row(page, 1));
		// Row 1 was saved pointing at 12525 V; deleting 12070 H shortens the list, and row 1 then
		// shows 11739 V 27500.
		deleteFromRowPopup(0, 0);
		assertEquals(-1, main.getMyDatabasesHelper().getTsId(5, 12070000, 27500000, 0));
		assertEquals("11739 V 27500", row(page, 1));
	}
}
