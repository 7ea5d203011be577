/*
 * Robolectric tests of the find page on a MainActivity already linked to the meter. They cover
 * live signal readings, the satellite, transponder and LNB pickers and their persistence, the send
 * frame and its refusals, adding and editing transponders, the extended-signal dialog and the
 * power check. Results are read from three places: the meter's list of received commands, the app
 * database and the toasts. openFind resets the toasts, so each assertion sees only toasts raised
 * by the test itself.
 */
package com.lormerio.sateliteonerel;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.lormerio.sateliteonerel.customview.Sen5Custom_ProgressBar;
import com.lormerio.sateliteonerel.util.MyDatabasesHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FindPageTest extends AppTest {

	private MainActivity main;
	private View page;

	@Before
	public void openFind() {
		main = main();
		idle(600);
		ShadowToast.reset();
		page = main.getWindow().getDecorView();
	}

	/**
	 * Looks up a transponder on satellite 1. MHz and kS/s are converted to the kHz and symbols/s
	 * the table stores, and -1 means there is no such row.
	 */
	private int tsId(int freqMHz, int symbolK, int pol) {
		return main.getMyDatabasesHelper().getTsId(1, freqMHz * 1000, symbolK * 1000, pol);
	}

	/** The edit dialog: types the values, leaves the polarization at pol, taps OK. */
	private void enterTp(String fre, int pol, String sym) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_addtp_et_fre)).setText(fre);
		((EditText) dialog.findViewById(R.id.dialog_addtp_et_sym)).setText(sym);
		// A tap toggles the H/V label, so it is tapped only when the shown value differs from the
		// wanted pol (0 = H, 1 = V).
		if (pol != (text(dialog.getWindow().getDecorView(), R.id.dialog_addtp_tv_pol).equals("H") ? 0 : 1)) {
			tap(dialog.getWindow().getDecorView(), R.id.dialog_addtp_tv_pol);
		}
		tap(dialog.getWindow().getDecorView(), R.id.dialog_addtp_ok);
	}

	@Test
	public void liveSignalFollowsTheMeterAndResetsOnDisconnect() throws Exception {
		// On connect the first transponder (11261 H 24500) was sent; polling starts after 1 s.
		assertEquals("A5F285E75FB4", sent("A5F2"));
		// Signal readings change only when a poll reply arrives, so the test waits for the next
		// A5F3 exchange before reading them.
		awaitPoll();
		assertEquals("81%", text(page, R.id.find_tv_power));
		assertEquals("62%", text(page, R.id.find_tv_quality));
		assertEquals(81, ((Sen5Custom_ProgressBar) page.findViewById(R.id.find_progress_power)).getProgress(), 0);

		// After the link drops, 600 ms of looper time is enough for both readings to fall back to
		// 0%.
		meter.dropLink();
		idle(600);
		assertEquals("0%", text(page, R.id.find_tv_power));
		assertEquals("0%", text(page, R.id.find_tv_quality));
	}

	@Test
	public void choicesUpdateLabelsAreSavedAndRestored() {
		tap(page, R.id.find_tv_satellite_value);
		// Row 3 of the satellite popup is 19.2E. Choosing it also swaps in that satellite's LNB
		// and first transponder.
		pick(3);
		assertEquals("19.2E", text(page, R.id.find_tv_satellite_value));
		assertEquals("9750-10600", text(page, R.id.find_tv_lnbfreq_value));
		assertEquals("12402 V 27500", text(page, R.id.find_tv_transponder_value));
		tap(page, R.id.find_tv_transponder_value);
		pick(1);
		assertEquals("12515 H 22000", text(page, R.id.find_tv_transponder_value));
		tap(page, R.id.find_tv_lnbfreq_value);
		// LNB row 2 is the single 9750 entry. The database query below checks that the choice was
		// written into the satellite row as both LOFs.
		pick(2);
		assertEquals("9750", text(page, R.id.find_tv_lnbfreq_value));
		Cursor row = main.getMyDatabasesHelper().getWritableDatabase().rawQuery(
				"SELECT lof_lo, lof_hi FROM " + MyDatabasesHelper.TABLE_SAT + " WHERE sat_name = ?", new String[] { "19.2E" });
		assertTrue(row.moveToFirst());
		assertEquals(9750, row.getInt(0));
		assertEquals(9750, row.getInt(1));
		row.close();

		// A second MainActivity shows the same three choices, so they were saved and not just held
		// by the first screen.
		View again = open(MainActivity.class, null).getWindow().getDecorView();
		assertEquals("19.2E", text(again, R.id.find_tv_satellite_value));
		assertEquals("9750", text(again, R.id.find_tv_lnbfreq_value));
		assertEquals("12515 H 22000", text(again, R.id.find_tv_transponder_value));
	}

	@Test
	public void sendBuildsTheFrameRefusesOutOfRangeAndWaits() {
		tap(page, R.id.find_tv_satellite_value);
		pick(3);
		tap(page, R.id.find_btn_send);
		assertEquals("A5F2470A6B6C", sent("A5F2"));
		tap(page, R.id.find_btn_send);
		assertEquals(main.getString(R.string.wait_send), toast());
		// The success toast from the first send was still shown, even though the wait toast is now
		// the latest.
		assertTrue(ShadowToast.showedToast(main.getString(R.string.success)));
		// There are two A5F2 frames, the one sent on connect and the one from the first tap. The
		// refused second tap added none.
		assertEquals(2, count("A5F2"));

		// This moves past the wait, so the next refusal comes from the transponder check and not
		// from the wait.
		idle(600);
		tap(page, R.id.find_tv_lnbfreq_value);
		pick(0);
		// With LNB row 0 the current transponder no longer matches. Send is refused with a toast
		// naming TP 1, and the frame count stays at two.
		tap(page, R.id.find_btn_send);
		assertEquals("TP [ 1\t ] " + main.getString(R.string.tp_donot_match), toast());
		assertEquals(2, count("A5F2"));
	}

	@Test
	public void addAndEditTransponderRefusingBadSymbolRateAndDuplicates() {
		tap(page, R.id.find_btn_add_tp);
		enterTp("11600", 1, "30000");
		assertEquals(main.getString(R.string.success), toast());
		// tsId gives -1 for a missing row, so any other value means the new transponder was
		// stored.
		assertNotEquals(-1, tsId(11600, 30000, 1));
		tap(page, R.id.find_btn_add_tp);
		enterTp("11600", 1, "30000");
		assertEquals(main.getString(R.string.tp_exist), toast());
		// enterTp fills the latest dialog again. A symbol rate of 500 kS/s is rejected with its
		// own toast.
		enterTp("11600", 1, "500");
		assertEquals(main.getString(R.string.symbol_rate_is_error), toast());

		// The added transponder is the list's last; pick it and edit it.
		tap(page, R.id.find_tv_transponder_value);
		pick(3);
		tap(page, R.id.find_btn_edit_tp);
		// Edit fills the dialog with the selected transponder's frequency in MHz.
		assertEquals("11600", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_addtp_et_fre));
		enterTp("11600", 0, "29000");
		assertEquals(main.getString(R.string.success), toast());
		assertEquals("11600 H 29000", text(page, R.id.find_tv_transponder_value));
		// Editing replaces the row: the old V 30000 entry is gone and the H 29000 entry exists.
		assertEquals(-1, tsId(11600, 30000, 1));
		assertNotEquals(-1, tsId(11600, 29000, 0));
	}

	@Test
	public void aSatelliteWithoutTranspondersHasNothingToSendOrEdit() {
		// Deleting satellite 2's transponders directly leaves 9.0E with none, which both send and
		// edit have to handle.
		main.getMyDatabasesHelper().getWritableDatabase().delete(MyDatabasesHelper.TABLE_TS, "db_sat_para_id = ?", new String[] { "2" });
		tap(page, R.id.find_tv_satellite_value);
		pick(1);
		assertEquals("9.0E", text(page, R.id.find_tv_satellite_value));
		assertEquals("None", text(page, R.id.find_tv_transponder_value));
		int sent = count("A5F2");
		tap(page, R.id.find_btn_send);
		assertEquals(main.getString(R.string.no_tp_data), toast());
		assertEquals(sent, count("A5F2"));
		// The reset stops the edit check from passing on the toast left by the send.
		ShadowToast.reset();
		tap(page, R.id.find_btn_edit_tp);
		assertEquals(main.getString(R.string.no_tp_data), toast());
	}

	@Test
	public void moreShowsExtendedSignalAndClosingExitsAdvancedMode() throws Exception {
		tap(page, R.id.find_btn_more);
		// Opening More sends the bare A5F5 header.
		assertEquals("A5F5", sent("A5F5"));
		Dialog more = ShadowDialog.getLatestDialog();
		assertTrue(more.isShowing());
		awaitPoll();
		View d = more.getWindow().getDecorView();
		assertEquals("18.6dB", text(d, R.id.tv_cn));
		assertEquals("81.0dBuV", text(d, R.id.tv_level));
		assertEquals("12.4dB", text(d, R.id.tv_mer));
		assertEquals("3.80E-4", text(d, R.id.tv_ber));
		assertEquals(3, ((ProgressBar) d.findViewById(R.id.pg_ber)).getProgress());

		// Cancelling the dialog is enough to make the page send A5F6.
		more.cancel();
		idle(0);
		assertEquals("A5F6", sent("A5F6"));
	}

	@Test
	public void checkPowerSendsStrengthAndTypedValue() {
		((EditText) page.findViewById(R.id.power_et_my)).setText("20");
		tap(page, R.id.power_check_btn);
		idle(1100);
		// 20 is sent as two bytes of hex, 0014, after the A5FA header. The meter's reply to it
		// brings the fail toast.
		assertEquals("A5FA0014", sent("A5FA"));
		assertEquals(main.getString(R.string.fail), toast());

		((EditText) page.findViewById(R.id.power_et_my)).setText("");
		tap(page, R.id.power_check_btn);
		idle(1100);
		// An empty field is sent as 0000, and this reply brings the success toast.
		assertEquals("A5FA0000", sent("A5FA"));
		assertEquals(main.getString(R.string.success), toast());
	}
}
