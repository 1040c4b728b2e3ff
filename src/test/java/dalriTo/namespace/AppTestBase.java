/*
 * Shared set-up and helpers for the Robolectric tests. Each test gets the application context, the
 * location manager and a registered shadow accelerometer, and the two sounds get media info for
 * the shadow media player. startMain stores the skin in the Test preferences and launches the main
 * activity with the launcher intent, keeping its controller for pause and resume. The other
 * helpers feed simulated locations and sensor events, tap views, drain the main looper, and read
 * back images, shown text, started activities and table row counts.
 */
package dalriTo.namespace;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

/** Starts the app as its launcher does and plays the parts of the user, the GPS and the sensors. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	Context app;
	LocationManager gps;
	Sensor accelerometer;
	/**
	 * Each fix adds 0.001 degrees of latitude, about 111 m, which is the distance the test results
	 * are based on. JUnit makes a new instance for each test, so each test starts again at 52.0.
	 */
	double latitude = 52.0;
	ActivityController<BeatifulSpeedMeterv3Activity> mainController;

	@Before
	public void setUpDevice() {
		app = RuntimeEnvironment.getApplication();
		gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
		// Each sound gets a 200 ms duration and no preparation delay, so preparing and playing it
		// has media info to use.
		for (int sound : new int[] { R.raw.start, R.raw.end }) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + sound),
					new ShadowMediaPlayer.MediaInfo(200, 0));
		}
	}

	BeatifulSpeedMeterv3Activity startMain(int skin) {
		// The skin must be written before the activity is built, since main reads it while it is
		// created.
		app.getSharedPreferences("Test", 0).edit().putInt("DisplaySkinChoose", skin).commit();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup runs the activity through create, start and resume, and the controller is kept so
		// tests can pause and resume it later.
		mainController = Robolectric.buildActivity(BeatifulSpeedMeterv3Activity.class, launch).setup();
		return mainController.get();
	}

	/** A GPS fix one second after the last, 100 m further north. */
	void fix(float metresPerSecond, float accuracy) {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		latitude += 0.001;
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(21.0);
		location.setSpeed(metresPerSecond);
		location.setAccuracy(accuracy);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		// Both the wall time and the elapsed realtime come from the clock advanced above.
		shadowOf(gps).simulateLocation(location);
		// Idling runs any work the listener posted before the caller asserts.
		idle();
	}

	/** An accelerometer event with the given sideways reading. */
	void shake(float y) {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// x stays 0 and z stays 9.8, so only y changes between calls.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 0f, y, 9.8f }).build());
	}

	static void tap(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		idle();
	}

	static void idle() {
		// Tap, location and dialog helpers idle the main looper after acting, so their effects are
		// visible on return.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int imageOf(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Starts the activity that the given one asked for last. */
	static Activity next(Activity from) {
		// getNextStartedActivity takes the intent off the queue, so the next call sees the
		// activity started after this one.
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			// The intent is passed on, so its extras and flags reach the new activity, and the
			// class is taken from its component name.
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The text of a screen that is one TextView, or one in a ScrollView. */
	static String shown(Activity activity) {
		// android.R.id.content is the frame that holds the view given to setContentView, so its
		// first child is the screen's root.
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		if (view instanceof ScrollView) {
			view = ((ScrollView) view).getChildAt(0);
		}
		return ((TextView) view).getText().toString();
	}

	long rows(String table) {
		EventDataSQLHelper data = new EventDataSQLHelper(app);
		// A new helper opens the same events.db, so the count includes rows the app wrote through
		// its own helper.
		long n = DatabaseUtils.queryNumEntries(data.getReadableDatabase(), table);
		data.close();
		return n;
	}
}
