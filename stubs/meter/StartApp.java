/*
 * The start: runs the app as the phone does, under Robolectric (the phone). BLE is present,
 * Bluetooth is on and the meter stand-in is in range; then the manifest's launcher activity is
 * launched (MyApplication first), the scan button is tapped and the screen is saved as
 * target/start-screen.png. Not part of the test run; README gives its command.
 */
package meter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lormerio.sateliteonerel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	public static final String METER_ADDRESS = "00:11:22:33:AA:BB";

	/** The phone: BLE present, Bluetooth on, and the meter in range. */
	public static MeterStandIn phoneWithMeter() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		return new MeterStandIn(METER_ADDRESS, -60);
	}

	/** Saves what the activity's window shows as a PNG. */
	public static File picture(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target", name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	@Test
	public void start() throws Exception {
		MeterStandIn meter = phoneWithMeter();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		activity.findViewById(R.id.scan_tv).performClick();
		meter.advertise();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Started " + activity.getClass().getSimpleName() + "; screen saved to "
				+ picture(activity, "start-screen.png").getAbsolutePath());
	}
}
