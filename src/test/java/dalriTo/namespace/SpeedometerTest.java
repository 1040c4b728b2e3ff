/*
 * Checks the main screen in each skin: the needle angles, the GPS, battery and g-force displays,
 * and the interstitial ad counter. endAngle runs a view's animation to its end and reads the
 * rotation back from the transformation matrix. battery sends a battery broadcast, and locations
 * and accelerometer events come from AppTestBase.
 */
package dalriTo.namespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class SpeedometerTest extends AppTestBase {

	/** The angle the view's last animation ends on. */
	static float endAngle(Animation animation) {
		// Sizes of 10 give the animation something to resolve its pivot against; they do not
		// change the angle.
		animation.initialize(10, 10, 10, 10);
		Transformation t = new Transformation();
		animation.getTransformation(0, t);
		// Time 0 starts the animation, and a time far past its duration yields its end state.
		animation.getTransformation(100000, t);
		float[] m = new float[9];
		t.getMatrix().getValues(m);
		// For a rotation by a, the matrix holds cos a in MSCALE_X and sin a in MSKEW_Y, so atan2
		// gives a between -180 and 180, which adding 360 and taking the remainder shifts into 0 to
		// 360.
		return (float) ((Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])) + 360) % 360);
	}

	static String text(BeatifulSpeedMeterv3Activity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	void battery(int level) {
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level));
		idle();
	}

	@Test
	public void classicSkinNeedleIconsAndButtons() {
		BeatifulSpeedMeterv3Activity main = startMain(0);
		assertEquals(R.drawable.gps_yellow, imageOf(main, R.id.GPSView));
		assertEquals(R.drawable.speedometer_km, imageOf(main, R.id.speedometer));

		// 10 m/s is 36 km/h, at an accuracy of 8 m.
		fix(10, 8);
		assertEquals(R.drawable.gps_green, imageOf(main, R.id.GPSView));
		// 36 km/h: 229 + 36 * 1.1755 degrees
		assertEquals(271.3f, endAngle(main.findViewById(R.id.speed_cursor).getAnimation()), 0.1f);

		// the battery receiver is back after a pause
		mainController.pause().resume();
		// The levels are sent after the resume, so they reach the receiver that was registered
		// again.
		battery(25);
		assertEquals(R.drawable.akk_yellow, imageOf(main, R.id.buttakk));
		battery(10);
		assertEquals(R.drawable.akk_red, imageOf(main, R.id.buttakk));
		battery(80);
		assertEquals(R.drawable.akk_green, imageOf(main, R.id.buttakk));
		tap(main.findViewById(R.id.buttakk));
		assertEquals(R.drawable.battery_lvl, imageOf(main, R.id.screenlvl));
		// 80 %: 338.5 + 80 * 0.43 degrees
		assertEquals((338.5f + 34.4f) % 360, endAngle(main.findViewById(R.id.ekran_lvl).getAnimation()), 0.1f);

		tap(main.findViewById(R.id.GPSView));
		assertEquals(R.drawable.gps_lvl, imageOf(main, R.id.screenlvl));
		// With GPS on, tapping the icon only switches the level display and starts no activity,
		// unlike the GPS-off case below.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "w320dp-h427dp")
	public void classicSkinOnA4To3ScreenIsBoundInItsScrollView() {
		BeatifulSpeedMeterv3Activity main = startMain(0);
		// A 320 by 427 dp screen, in the proportion 3:4, selects the qvga background.
		assertEquals(R.drawable.background_qvga, imageOf(main, R.id.background_main));
		fix(10, 8);
		assertEquals(271.3f, endAngle(main.findViewById(R.id.speed_cursor).getAnimation()), 0.1f);
		tap(main.findViewById(R.id.buttRec));
		// On this screen size the Rec button still opens the name dialog.
		assertNotNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void gpsButtonWithGpsOffOpensLocationSettings() {
		// GPS is turned off before the start, so main sees it off from creation.
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		BeatifulSpeedMeterv3Activity main = startMain(0);
		assertEquals(R.drawable.gps_off, imageOf(main, R.id.GPSView));
		tap(main.findViewById(R.id.GPSView));
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void motorcycleSkinSpeedNeutralBarsAndGforce() {
		BeatifulSpeedMeterv3Activity main = startMain(1);
		// 0 m/s at accuracy 3 gives the green neutral icon and five bars, and accuracy 20 below
		// gives two bars.
		fix(0, 3);
		assertEquals("0", text(main, R.id.motorspeedtext));
		assertEquals(R.drawable.motoriconngreen, imageOf(main, R.id.motor_ic_n));
		assertEquals(R.drawable.bar5, imageOf(main, R.id.MotorGpsLvL));
		assertEquals(R.drawable.motoricongpsgreen, imageOf(main, R.id.motor_ic_gps));

		fix(20, 20);
		// 20 m/s is 72 km/h.
		assertEquals("72", text(main, R.id.motorspeedtext));
		assertEquals(R.drawable.motoriconnoff, imageOf(main, R.id.motor_ic_n));
		assertEquals(R.drawable.bar2, imageOf(main, R.id.MotorGpsLvL));
		// 72 km/h: 72 * 0.83377 degrees
		assertEquals(60.03f, endAngle(main.findViewById(R.id.motor_cursor).getAnimation()), 0.1f);

		battery(50);
		// A level of 50 shows as three bars.
		assertEquals(R.drawable.bar3, imageOf(main, R.id.MotorBattLvL));
		assertEquals(R.drawable.motoriconbattgreen, imageOf(main, R.id.motor_ic_batt));

		// gravity settles at the first reading times 0.2, so y gives 10 - 2 = 8
		shake(10);
		assertEquals("8.0", text(main, R.id.motor_gforce));
	}

	@Test
	public void easySkinTexts() {
		BeatifulSpeedMeterv3Activity main = startMain(2);
		assertEquals(app.getString(R.string.WaitGPS), text(main, R.id.Easy3_GPSValue));
		fix(10, 6);
		assertEquals("36", text(main, R.id.Easy3_Speed));
		// The accuracy of 6 is shown as 6.0 while waiting for GPS is no longer shown.
		assertEquals("6.0", text(main, R.id.Easy3_GPSValue));
		battery(42);
		// The battery level is shown as a float with a percent sign.
		assertEquals("42.0%", text(main, R.id.Easy3_BattVal));
		shake(10);
		assertEquals("8.0", text(main, R.id.Easy3_GForceVal));
		// gravity's y is now 2 + 0.2 * 2.6; a reading of 0.5 or less shows as 0
		shake(2.6f);
		assertEquals("0.0", text(main, R.id.Easy3_GForceVal));
	}

	@Test
	public void everyTwelfthAdCheckAsksTheAdStandIn() {
		BeatifulSpeedMeterv3Activity main = startMain(0);
		for (int i = 0; i < 10; i++) {
			main.checkIfDisplayAds();
		}
		assertNull(main.interstitialAd);
		// Ten calls leave the stored counter at 11, so one check already ran while main started,
		// and below twelve no ad is loaded.
		assertEquals(11, main.ReadPref(BeatifulSpeedMeterv3Activity.AD_UNIT_KEY));
		// the 12th check comes with the next resume
		mainController.pause().resume();
		// The twelfth check loads an ad and resets the counter to 0.
		assertNotNull(main.interstitialAd);
		assertEquals(0, main.ReadPref(BeatifulSpeedMeterv3Activity.AD_UNIT_KEY));
	}
}
