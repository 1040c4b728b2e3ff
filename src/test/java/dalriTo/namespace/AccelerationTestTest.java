/*
 * Drives acceleration and braking tests end to end through the main screen. A test is picked
 * through the Test button, the name dialog and the list of tests. Simulated GPS locations and
 * accelerometer events from AppTestBase then start and end the run. Each case checks the
 * RECORD_NAME row count and the text shown for the saved result, and one case reopens the result
 * from TestList. Steps must run in the order written, since each one idles the looper and builds
 * on the state left by the one before.
 */
package dalriTo.namespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccelerationTestTest extends AppTestBase {

	/** Test button, the name dialog's OK, then the test picked from the list. */
	void chooseTest(BeatifulSpeedMeterv3Activity main, String name, int which) {
		// The name dialog comes first and the list of tests after it; which is the index in that
		// list, such as TEST_TO100.
		tap(main.findViewById(R.id.buttTest));
		RecordingTest.nameDialog(name, R.id.sqlOK);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		idle();
	}

	@Test
	public void standingStartTestSavesAndShowsItsResult() {
		BeatifulSpeedMeterv3Activity main = startMain(0);
		chooseTest(main, "Sprint", BeatifulSpeedMeterv3Activity.TEST_TO100);
		// The button goes green once the test is picked, yellow once the run starts and red once
		// the result is saved.
		assertEquals(R.drawable.test_green, imageOf(main, R.id.buttTest));
		// A location at 0 m/s comes first, so the accelerometer events that follow count as a
		// start from rest.
		fix(0, 5);
		// the sixth accelerometer event after a standstill starts the run
		for (int i = 0; i < 6; i++) {
			assertEquals(R.drawable.test_green, imageOf(main, R.id.buttTest));
			shake(10);
		}
		assertEquals(R.drawable.test_yellow, imageOf(main, R.id.buttTest));
		// 28 m/s is 100.8 km/h, past the 100 km/h target, so this location ends the run and writes
		// the row.
		fix(28, 5);
		assertEquals(1, rows("RECORD_NAME"));
		assertEquals(R.drawable.test_red, imageOf(main, R.id.buttTest));

		String result = shown(next(main));
		assertTrue(result, result.startsWith("Sprint\n0.0 - 100.0\n"));
		// backdated by one GPS interval of 500 ms; the peak g since the start is kept
		assertTrue(result, result.endsWith("\ntime: 0.50 sec\ndistance: 0.0\ng-force: 2.62"));

		TestList tests = Robolectric.buildActivity(TestList.class).setup().get();
		assertEquals(1, tests.getListView().getAdapter().getCount());
		// TestList reads the same table, so its only row must open the same text.
		shadowOf(tests.getListView()).performItemClick(0);
		assertEquals(result, shown(next(tests)));
	}

	@Test
	public void rollingOwnTestStartsAfterFiveFixesInBand() {
		// The own test's speeds are stored as the strings 20 and 40, and the result header shows
		// them as 20.0 - 40.0.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("MyTest1a", "20").putString("MyTest1b", "40").commit();
		BeatifulSpeedMeterv3Activity main = startMain(2);
		main.findViewById(R.id.Easy3_TestButton).performClick();
		idle();
		RecordingTest.nameDialog("Overtake", R.id.sqlOK);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(BeatifulSpeedMeterv3Activity.TEST_0);
		idle();
		// Locations at 5.5 m/s, which is 19.8 km/h, keep the screen asking the driver to hold
		// 20.0. After a sixth one and a shake, 12.5 m/s, which is 45 km/h and past 40, saves the
		// row.
		for (int i = 0; i < 5; i++) {
			fix(5.5f, 5);
			assertTrue(((TextView) main.findViewById(R.id.Easy3_Text)).getText().toString()
					.contains(app.getString(R.string.UtrzymujPredkosc) + "20.0"));
		}
		fix(5.5f, 5);
		shake(12);
		fix(12.5f, 5);
		assertEquals(1, rows("RECORD_NAME"));
		String result = shown(next(main));
		// start and end lie 111 m apart, of which calcDistance keeps a tenth
		assertTrue(result, result.startsWith("Overtake\n20.0 - 40.0\n"));
		// The time is matched only by its format, with two decimals.
		assertTrue(result, result.matches("(?s).*\ntime: \\d+\\.\\d\\d sec\ndistance: 11.0\ng-force: 9.6"));
	}

	@Test
	public void presetRollingTestRunsFrom80To120() {
		BeatifulSpeedMeterv3Activity main = startMain(0);
		chooseTest(main, "Overtake", BeatifulSpeedMeterv3Activity.TEST_80TO120);
		// 22.5 m/s is 81 km/h, above the 80 km/h start. 30 m/s, 108 km/h, is still below 120, so
		// no row exists yet, and 33.5 m/s, 120.6 km/h, ends the run.
		for (int i = 0; i < 6; i++) {
			fix(22.5f, 5);
		}
		fix(30, 5);
		assertEquals(0, rows("RECORD_NAME"));
		fix(33.5f, 5);
		String result = shown(next(main));
		assertTrue(result, result.startsWith("Overtake\n80.0 - 120.0\n"));
	}

	@Test
	public void brakingTestPickedAtAStandstillRunsAndSavesMiles() {
		// prefUnit 1 makes the saved distance use miles, as the check below shows.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefUnit", "1").commit();
		BeatifulSpeedMeterv3Activity main = startMain(0);
		chooseTest(main, "Stop", BeatifulSpeedMeterv3Activity.TEST_TO0);
		fix(0, 5);
		for (int i = 0; i < 6; i++) {
			fix(4.2f, 5);
		}
		// Dropping to 0 m/s ends the braking run and saves it.
		fix(0, 5);
		assertEquals(1, rows("RECORD_NAME"));
		String result = shown(next(main));
		// 111 m / 1.61 = 69, of which calcDistance keeps a tenth
		assertTrue(result, result.startsWith("Stop\n15.0 - 0.0\n") && result.contains("\ndistance: 6.0\n"));
	}

	@Test
	public void namingATestKeepsTheRunningRecording() {
		BeatifulSpeedMeterv3Activity main = startMain(0);
		// A recording is started first, so the test can show that naming and picking a test leaves
		// it running.
		tap(main.findViewById(R.id.buttRec));
		RecordingTest.nameDialog("Drive", R.id.sqlOK);
		fix(10, 5);
		chooseTest(main, "Sprint", BeatifulSpeedMeterv3Activity.TEST_TO100);
		fix(10, 5);
		tap(main.findViewById(R.id.buttRec));
		String recording = shown(next(main));
		// Splitting on "speed:" gives three parts when two points were saved, one from before the
		// test was picked and one from after.
		assertTrue(recording, recording.startsWith("Drive\n") && recording.split("speed:").length == 3);
	}

	@Test
	public void emptyTestListShowsToastAndOpensNothing() {
		// With RECORD_NAME empty, a click on position 0 only shows the norecord toast.
		TestList tests = Robolectric.buildActivity(TestList.class).setup().get();
		shadowOf(tests.getListView()).performItemClick(0);
		assertEquals(app.getString(R.string.norecord), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tests).getNextStartedActivity());
	}
}
