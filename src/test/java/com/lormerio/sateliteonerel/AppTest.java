package com.lormerio.sateliteonerel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lormerio.sateliteonerel.util.MySharePre;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import meter.MeterStandIn;
import meter.StartApp;

/**
 * The phone with the meter stand-in in range; helpers to drive the app as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected MeterStandIn meter;
	/**
	 * Every activity open() started, so close() can destroy each one.
	 */
	private final List<ActivityController<?>> mOpened = new ArrayList<ActivityController<?>>();

	@Before
	public void phone() {
		// Otherwise a toast from an earlier test could satisfy toast().
		ShadowToast.reset();
		meter = StartApp.phoneWithMeter();
	}

	/** Destroys what the test opened, so no poll timer outlives it. */
	@After
	public void close() {
		for (ActivityController<?> controller : mOpened) {
			// Steps through the lifecycle in order so that onDestroy runs as it would on a device.
			controller.pause().stop().destroy();
		}
	}

	protected <T extends Activity> T open(Class<T> cls, Intent intent) {
		// setup() runs create, start, resume and visible, so views are attached before the test
		// reads them.
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		mOpened.add(controller);
		return controller.get();
	}

	/** MainActivity for the saved meter, after the link has come up. */
	protected MainActivity main() {
		// Must be saved before MainActivity opens, since that is the meter it connects to.
		MySharePre.setSharePreString("bond_blue_address", meter.device.getAddress());
		MainActivity activity = open(MainActivity.class, null);
		// Gives the connect callbacks 600 ms of looper time before tests look at the page.
		idle(600);
		return activity;
	}

	protected static void idle(long ms) {
		// Advances the paused main looper's clock by ms and runs whatever falls due.
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** Lets real threads (timers, the reconnect thread) post, then runs the main looper. */
	protected static void realWait(long ms) throws InterruptedException {
		Thread.sleep(ms);
		idle(0);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static void tap(View root, int id) {
		root.findViewById(id).performClick();
		idle(0);
	}

	/** The last command with this header that the meter received. */
	protected String sent(String header) {
		String last = null;
		for (String command : meter.received) {
			// A later match replaces an earlier one, so the newest command wins.
			last = command.startsWith(header) ? command : last;
		}
		return last;
	}

	/** Runs the main looper in steps of 100 ms, real and looper time, until done or maxMs. */
	protected static void awaitUntil(BooleanSupplier done, int maxMs) throws InterruptedException {
		// done is checked before each step; maxMs 8000 allows at most 80 steps.
		for (int i = 0; i < maxMs / 100 && !done.getAsBoolean(); i++) {
			realWait(100);
			// Both clocks advance, because some timers run on real threads and others on the
			// looper.
			idle(100);
		}
	}

	/** Waits, up to 8 s of real time, for the next A5F3 poll and its reply. */
	protected void awaitPoll() throws InterruptedException {
		// Counted first, so polls sent before the wait do not count.
		int before = count("A5F3");
		// A timeout does not fail here; the assertions after the wait catch a missing reply.
		awaitUntil(() -> count("A5F3") != before, 8000);
		idle(0);
	}

	protected int count(String header) {
		int n = 0;
		for (String command : meter.received) {
			n += command.startsWith(header) ? 1 : 0;
		}
		return n;
	}

	/** Taps a row of the popup that is showing. */
	protected static void pick(int row) {
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.popuwindow_list);
		// The row view comes from the adapter, because the list may not have laid out that row.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		idle(0);
	}
}
