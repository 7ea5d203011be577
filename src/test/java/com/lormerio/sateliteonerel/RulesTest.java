/*
 * Pins the app's Bluetooth reply routing, its command framing and its database and display rules,
 * with no device involved. Reply bytes go into the shared ControlBleCommand, and a proxy records
 * which callback fires with what arguments. The transponder helpers build entities in stored units
 * (MHz and kS/s times 1000). The transponder frames are traced against the LNB band rule tested
 * below. The database tests run a fresh MyDatabasesHelper under Robolectric and rely on its seeded
 * satellite and transponder rows.
 */
package com.lormerio.sateliteonerel;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.database.Cursor;

import com.lormerio.sateliteonerel.bluetooth.util.DataSwitchUtils;
import com.lormerio.sateliteonerel.control.ControlATpDataSave;
import com.lormerio.sateliteonerel.control.ControlBleCommand;
import com.lormerio.sateliteonerel.entity.DbSatEntity;
import com.lormerio.sateliteonerel.entity.DbTransponderEntity;
import com.lormerio.sateliteonerel.imple.IBleRespond;
import com.lormerio.sateliteonerel.imple.IFail;
import com.lormerio.sateliteonerel.util.MyDatabasesHelper;
import com.lormerio.sateliteonerel.util.UtilsDTV;
import com.lormerio.sateliteonerel.util.UtilsInstallation;
import com.lormerio.sateliteonerel.util.UtilsMoreData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * Filled by the proxy from recorder() and read as one "; "-joined string; each check clears it
	 * first so only its own calls are compared.
	 */
	private final List<String> calls = new ArrayList<String>();
	private final ControlBleCommand command = ControlBleCommand.getInstance();

	/** Records every IBleRespond and IFail call as "name [args]". */
	private Object recorder() {
		// The handler returns null for every method, so the proxy only suits interface methods
		// that return void or an object; a primitive return would fail on unboxing.
		return Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IBleRespond.class, IFail.IBleDataFailCallback.class }, (proxy, method, args) -> {
					calls.add(method.getName() + " " + Arrays.toString(args));
					return null;
				});
	}

	/**
	 * The joined result is read as soon as setBleRespondData returns, so the routing must call its
	 * callbacks synchronously for these checks to see them.
	 */
	private String route(String hex) {
		calls.clear();
		command.setBleRespondData(DataSwitchUtils.hexStringToBytes(hex));
		return String.join("; ", calls);
	}

	private static DbSatEntity sat(int lo, int hi) {
		DbSatEntity sat = new DbSatEntity();
		sat.setLoLOF(lo);
		sat.setHiLOF(hi);
		return sat;
	}

	/**
	 * Takes MHz and kS/s and stores them times 1000, e.g. tp(11054, 0, 27500) holds frequency
	 * 11054000 and symbol 27500000.
	 */
	private static DbTransponderEntity tp(int freqMHz, int pol, int symbolK) {
		DbTransponderEntity tp = new DbTransponderEntity();
		tp.setFrequency(freqMHz * 1000);
		tp.setPolarization(pol);
		tp.setSymbol(symbolK * 1000);
		return tp;
	}

	@Test
	public void repliesAreRoutedByHeader() {
		command.setIBleRespondCallback((IBleRespond) recorder());
		// Lower-case hex is accepted, and the callback receives the reply in upper case.
		assertEquals("respondTest [A5F0250B]", route("a5f0250b"));
		assertEquals("respondChipId [A5F1AABB]", route("A5F1AABB"));
		assertEquals("respondTpOnlyOne [A5F2B0]", route("A5F2B0"));
		// Only B0 after A5F2 reaches respondTpOnlyOne; B1 and BF both go to respondError, tagged
		// "A5F2::".
		assertEquals("respondError [A5F2::A5F2B1]", route("A5F2B1"));
		assertEquals("respondError [A5F2::A5F2BF]", route("A5F2BF"));
		// A4-byte A5F3 reply and a bare header are both errors. Five bytes give lock, power and
		// quality (01, 3C, 2D → 1, 60, 45).
		assertEquals("respondError [A5F3]", route("A5F30102"));
		assertEquals("respondStatus [1, 60, 45]", route("A5F3013C2D"));
		// The 12 extra bytes are read as two 2-byte and two 4-byte fields (0x0123=291, 0x0258=600,
		// 0x18=24, 0x9470=38000) and reported before the plain status.
		assertEquals("respondStatusEnterMore [291, 600, 24, 38000]; respondStatus [1, 60, 45]",
				route("A5F3013C2D" + "0123" + "0258" + "00000018" + "00009470"));
		// Unlike A5F2, an A5F4 reply ending in B1 is still passed to respondTpChange, leaving its
		// judgement to the callback.
		assertEquals("respondTpChange [A5F4B1]", route("A5F4B1"));
		assertEquals("respondEnterMore [true]", route("A5F5B0"));
		assertEquals("respondExitMore [true]", route("A5F6B0"));
		assertEquals("respondRecoveryDevice [A5F7B0]", route("A5F7B0"));
		assertEquals("respondBuzzer [A5F8B0]", route("A5F8B0"));
		assertEquals("respondBuzzerGetStatus [A5F901]", route("A5F901"));
		assertEquals("respondCheckPower [A5FAB1]", route("A5FAB1"));
		assertEquals("respondNoRequest [A5E0BF]", route("A5E0BF"));
		assertEquals("respondError [A5F3]", route("A5F3"));
	}

	@Test
	public void transponderFramesCarryBandPolarizationAndPadding() {
		command.setIFailBleDataCallback((IFail.IBleDataFailCallback) recorder());
		DbSatEntity universal = sat(9750, 10600);
		// H is sent as 1, band 0 below 11700: nibble 8; V above 11700, band 1: nibble 4.
		assertEquals("85186B6C", command.getOneTpData(tp(11054, 0, 27500), universal));
		assertEquals("470A6B6C", command.getOneTpData(tp(12402, 1, 27500), universal));
		assertEquals("A5F2470A6B6C", command.requestTpOnlyOne(tp(12402, 1, 27500), universal));
		// Only requestTpOnlyOne reports here, once, with an empty list of failed positions; the
		// two getOneTpData calls report nothing.
		assertEquals("bleDataSetFail [0, []]", String.join("; ", calls));

		calls.clear();
		// 3800 MHz has no band on a 9750/10600 LNB (see lnbBandAndIntermediateFrequency), so the
		// frame becomes "A5F2error" and position 1 is reported.
		assertEquals("A5F2error", command.requestTpOnlyOne(tp(3800, 0, 27500), universal));
		assertEquals("bleDataSetFail [0, [1]]", String.join("; ", calls));

		Map<Integer, DbTransponderEntity> slots = new HashMap<Integer, DbTransponderEntity>();
		slots.put(0, tp(11054, 0, 27500));
		slots.put(1, null);
		slots.put(2, tp(12402, 1, 27500));
		// The null slot 1 and the absent key 3 are both sent as 00000000, so the frame always
		// carries four transponders after the slot byte.
		assertEquals("A5F403" + "85186B6C" + "470A6B6C" + "00000000" + "00000000",
				command.requestChangeTp("03", slots, universal));
		slots.put(1, tp(20000, 0, 27500));
		calls.clear();
		// Map key 1 now holds 20000 MHz, which has no band; it is reported as position 2, so
		// positions are counted from 1.
		assertTrue(ControlBleCommand.checkCommandFail(command.requestChangeTp("03", slots, universal)));
		assertEquals("bleDataSetFail [0, [2]]", String.join("; ", calls));
	}

	@Test
	public void lnbBandAndIntermediateFrequency() {
		// Returns {22 kHz band, IF in MHz}. On 5150/5750 both 3800 and 4400 map to IF 1350, with
		// the band told apart by the tone flag.
		assertArrayEquals(new int[] { 0, 1350 }, UtilsDTV.get22KAndMiddleFre(3800, sat(5150, 5750)));
		assertArrayEquals(new int[] { 1, 1350 }, UtilsDTV.get22KAndMiddleFre(4400, sat(5150, 5750)));
		// 11700 is the switch point: 11699 uses the low LOF (11699-9750=1949, band 0), and 11700
		// uses the high one (11700-10600=1100, band 1).
		assertArrayEquals(new int[] { 0, 1949 }, UtilsDTV.get22KAndMiddleFre(11700 - 1, sat(9750, 10600)));
		assertArrayEquals(new int[] { 1, 1100 }, UtilsDTV.get22KAndMiddleFre(11700, sat(9750, 10600)));
		// 12750-10600 = 2150 is accepted and 2151 is not; a frequency with no usable LOF gives
		// {-1, -1}.
		assertArrayEquals(new int[] { 1, 2150 }, UtilsDTV.get22KAndMiddleFre(12750, sat(10600, 10600)));
		assertArrayEquals(new int[] { -1, -1 }, UtilsDTV.get22KAndMiddleFre(12751, sat(10600, 10600)));
		assertArrayEquals(new int[] { -1, -1 }, UtilsDTV.get22KAndMiddleFre(3800, sat(9750, 10600)));
		// The symbol rate is checked in kS/s over the inclusive range 1000..45000.
		assertFalse(UtilsDTV.checkSymbol(999));
		assertTrue(UtilsDTV.checkSymbol(1000));
		assertTrue(UtilsDTV.checkSymbol(45000));
		assertFalse(UtilsDTV.checkSymbol(45001));
	}

	@Test
	public void signalDisplayRulesAtBandEdges() {
		// These are the strength-to-percent values the display uses; note that 51 shows 62, one
		// below 50's 63.
		assertEquals(0, UtilsMoreData.getStrength(0));
		assertEquals(63, UtilsMoreData.getStrength(50));
		assertEquals(62, UtilsMoreData.getStrength(51));
		assertEquals(98, UtilsMoreData.getStrength(90));
		assertEquals(100, UtilsMoreData.getStrength(96));
		// An input of 0 shows dashes, and other inputs are tenths of a dB, 123 → 12.3.
		assertEquals("---dB", UtilsMoreData.showCN(0));
		assertEquals("12.3dB", UtilsMoreData.showCN(123));
		assertEquals("---dB", UtilsMoreData.showMer(0));
		// MER is clamped to the range 32..180 tenths; outside it the text shows "<3.2dB" or
		// ">18dB".
		assertEquals("<3.2dB", UtilsMoreData.showMer(31));
		assertEquals("3.2dB", UtilsMoreData.showMer(32));
		assertEquals("18.0dB", UtilsMoreData.showMer(180));
		assertEquals(">18dB", UtilsMoreData.showMer(181));
		// The level tops out at 170, which shows as dashes. The range 171..870 shows tenths, with
		// 171 prefixed "<" and 871 prefixed ">". From 951 the text reads ">1000dBuV".
		assertEquals("---dBuV", UtilsMoreData.showLevel(170));
		assertEquals("<30.1dBuV", UtilsMoreData.showLevel(171));
		assertEquals("95.0dBuV", UtilsMoreData.showLevel(870));
		assertEquals(">95.1dBuV", UtilsMoreData.showLevel(871));
		assertEquals(">1000dBuV", UtilsMoreData.showLevel(951));
		// Below 300, and above 950000, the BER shows clamped with "<" or ">". The cases 300 →
		// 3.00E-2 and 950000 → 9.50E-5 fix the scaling between those edges.
		assertEquals("<1.00E-7", UtilsMoreData.showBer(299));
		assertEquals("3.00E-2", UtilsMoreData.showBer(300));
		assertEquals("9.50E-5", UtilsMoreData.showBer(950000));
		assertEquals(">1.00E-1", UtilsMoreData.showBer(950001));
		// With 7 as the upper index, the clamped ends map to 0 and 7, and 300 and 950000 map to 5
		// and 2.
		assertEquals(0, UtilsMoreData.showBerIndex(299, 7));
		assertEquals(5, UtilsMoreData.showBerIndex(300, 7));
		assertEquals(2, UtilsMoreData.showBerIndex(950000, 7));
		assertEquals(7, UtilsMoreData.showBerIndex(950001, 7));
	}

	@Test
	public void slotPositionsAreSavedAndReadBackPerSlot() {
		// DEFAULT_GET_CURRENT_SAT in the calls below means the slot chosen here, 7.
		ControlATpDataSave.setCurrentSat(7);
		ControlATpDataSave.setTPSettingTpPosition(ControlATpDataSave.DEFAULT_GET_CURRENT_SAT, 4, -111, 6, 7);
		// After this call, index 1 holds 9, whatever the -111 in the call above did.
		ControlATpDataSave.setTPSettingTpPosition(ControlATpDataSave.DEFAULT_GET_CURRENT_SAT, 1, 9);
		ControlATpDataSave.setSaveCurrentSat_SatId(ControlATpDataSave.DEFAULT_GET_CURRENT_SAT, 5);
		assertArrayEquals(new int[] { 4, 9, 6, 7 }, ControlATpDataSave.getTPSettingTpPosition(7));
		assertEquals(5, ControlATpDataSave.getCurrentSat_SatId(7));
		// Slots 0..6 still read the defaults, positions 0..3 and satellite id 0, so writes to slot
		// 7 did not touch them.
		for (int slot = 0; slot < 7; slot++) {
			assertArrayEquals(new int[] { 0, 1, 2, 3 }, ControlATpDataSave.getTPSettingTpPosition(slot));
			assertEquals(0, ControlATpDataSave.getCurrentSat_SatId(slot));
		}
		ControlATpDataSave.setCurrentSat(0);
		ControlATpDataSave.setTPSettingTpPosition(ControlATpDataSave.DEFAULT_GET_CURRENT_SAT, 3, 2, 1, 0);
		assertArrayEquals(new int[] { 3, 2, 1, 0 }, ControlATpDataSave.getTPSettingTpPosition(0));
		// Switching the slot back to 0 and writing there leaves slot 7's positions as they were.
		assertArrayEquals(new int[] { 4, 9, 6, 7 }, ControlATpDataSave.getTPSettingTpPosition(7));
	}

	@Test
	public void lnbTypeRewritesTheSatelliteRow() {
		MyDatabasesHelper db = new MyDatabasesHelper(RuntimeEnvironment.getApplication());
		// Seeded satellite at index 2 of list 0. Its LNB type is set to 0 and then to 16, so the
		// row must reflect the last call only.
		DbSatEntity sat = db.getSateListFromDB(0).get(2);
		UtilsInstallation.setLnbType(sat, 0, null, db);
		UtilsInstallation.setLnbType(sat, 16, null, db);
		Cursor row = db.getWritableDatabase().rawQuery("SELECT lof_lo, lof_hi, lof_threshold FROM "
				+ MyDatabasesHelper.TABLE_SAT + " WHERE db_id = ?", new String[] { String.valueOf(sat.getDbId()) });
		assertTrue(row.moveToFirst());
		// Type 16 stores LOFs 9750/10750 with a switch point of 11700, the same pair TpPageTest
		// shows as "9750-10750".
		assertEquals("9750 10750 11700", row.getInt(0) + " " + row.getInt(1) + " " + row.getInt(2));
		row.close();
		assertEquals(10750, db.getSateListFromDB(0).get(2).getHiLOF());
		// A re-read returns the new high LOF, and the neighbouring satellite keeps 10600.
		assertEquals(10600, db.getSateListFromDB(0).get(1).getHiLOF());
	}

	@Test
	public void transponderRowsAreAddedFoundEditedAndDeleted() {
		MyDatabasesHelper db = new MyDatabasesHelper(RuntimeEnvironment.getApplication());
		List<DbSatEntity> sats = db.getSateListFromDB(0);
		DbSatEntity sat = sats.get(3);
		// The seeded satellite at index 3 has three transponders, the first at 12402 MHz (stored
		// as 12402000).
		List<DbTransponderEntity> tps = db.getTsListBySateNode(sat, 3);
		assertEquals(3, tps.size());
		assertEquals(12402000, tps.get(0).getFrequency());

		ContentValues values = new ContentValues();
		values.put("freq", 11600000);
		values.put("polar", 1);
		values.put("symb", 30000000);
		DbTransponderEntity added = tp(11600, 1, 30000);
		// addTpData inserts the row and writes its new id back into added, which the check against
		// getTsId confirms.
		db.addTpData(sat, values, added, tps, sats);
		assertEquals(4, db.getTsListBySateNode(sat, 3).size());
		int id = db.getTsId(sat.getDbId(), 11600000, 30000000, 1);
		assertNotEquals(-1, id);
		assertEquals(id, added.getDbId());
		// A lookup needs satellite id, frequency, symbol and polarization all to match; changing
		// any one of them gives -1.
		assertEquals(-1, db.getTsId(sat.getDbId(), 11600000, 30000000, 0));
		assertEquals(-1, db.getTsId(sat.getDbId(), 11600000, 29000000, 1));
		assertEquals(-1, db.getTsId(sat.getDbId() + 1, 11600000, 30000000, 1));

		values.put("symb", 29000000);
		// editTpData returns the number of rows updated: 1 for the new id, 0 for an id that does
		// not exist.
		assertEquals(1, db.editTpData(id, values));
		assertEquals(id, db.getTsId(sat.getDbId(), 11600000, 29000000, 1));
		assertEquals(0, db.editTpData(9999, values));

		// After the delete, a fresh read of the satellite lists its three seeded transponders
		// again.
		assertEquals(1, db.deleteTs(id));
		assertEquals(-1, db.getTsId(sat.getDbId(), 11600000, 29000000, 1));
		assertEquals(3, db.getTsListBySateNode(db.getSateListFromDB(0).get(3), 3).size());
	}
}
