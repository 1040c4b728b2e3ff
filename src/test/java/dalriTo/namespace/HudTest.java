/*
 * Checks the head-up display and its settings screens. openHud goes from the main menu into
 * HUDStarter and keeps its HUDgrafika view, and drawn renders that view into a bitmap so single
 * pixels can be checked. A reflection step resets HUDgrafika's private static measuring flag
 * before each test. The cases cover speed and GPS state from simulated locations, mirroring on
 * tap, a narrow screen, the colour and brightness chosen in HUDdisplay, and the unit spinners of
 * Ustawienia.
 */
package dalriTo.namespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class HudTest extends AppTestBase {

	HUDgrafika hud;

	/** HUDgrafika measures its text once a process: each test starts as a new process would. */
	@Before
	public void newProcess() throws Exception {
		Field measured = HUDgrafika.class.getDeclaredField("speedTextboolean");
		measured.setAccessible(true);
		// The field is static, so null stands for the instance; without this reset, a size
		// measured in one test would carry over to the next.
		measured.setBoolean(null, false);
	}

	HUDStarter openHud() {
		BeatifulSpeedMeterv3Activity main = startMain(0);
		shadowOf(main).clickMenuItem(R.id.huddisplay);
		HUDStarter starter = (HUDStarter) next(main);
		// HUDStarter sets the view as its whole content, so it is the content frame's only child.
		hud = (HUDgrafika) ((ViewGroup) starter.findViewById(android.R.id.content)).getChildAt(0);
		return starter;
	}

	Bitmap drawn() {
		Bitmap screen = Bitmap.createBitmap(hud.getWidth(), hud.getHeight(), Bitmap.Config.ARGB_8888);
		hud.draw(new Canvas(screen));
		return screen;
	}

	static boolean blank(Bitmap bitmap) {
		// A new bitmap of the same size and config has every pixel transparent, so sameAs is true
		// only when nothing was drawn.
		return bitmap.sameAs(Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig()));
	}

	@Test
	public void hudShowsGpsSpeedStateAndMirrors() {
		openHud();
		// before the first fix, the "---" placeholder
		assertFalse(blank(drawn()));
		assertEquals(1, HUDStarter.runner);
		fix(20, 5);
		// 20 m/s times 3.6 is 72 km/h.
		assertEquals("72", hud.speed);
		// Turning the provider off reaches onProviderDisabled, which sets i_gps to 0.
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		idle();
		assertEquals(0, hud.i_gps);
		// the red GPS icon stands in the top left corner, and a tap turns the drawing upside down
		int red = 0xFFD03030;
		assertEquals(red, drawn().getPixel(60, 60));
		tap(hud);
		Bitmap mirrored = drawn();
		assertNotEquals(red, mirrored.getPixel(60, 60));
		// Row 60 from the top mirrors onto row height - 1 - 60, so the icon's pixel moves there.
		assertEquals(red, mirrored.getPixel(60, hud.getHeight() - 61));

		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("speedunit", "1").commit();
		fix(20, 5);
		// With the speed unit set to 1, 20 m/s times 2.23694 is 44.7, which rounds to 45.
		assertEquals("45", hud.speed);
	}

	@Test
	@Config(qualifiers = "w358dp-h690dp")
	public void hudWhereTheTextLeavesNoRoomForTheIcon() {
		// here "255" is measured 323 high, nine tenths of the width: the icon's side comes to 0
		openHud();
		assertFalse(blank(drawn()));
	}

	@Test
	public void hudColourAndBrightnessFromHudDisplay() {
		Ustawienia settings = Robolectric.buildActivity(Ustawienia.class).setup().get();
		settings.findViewById(R.id.hud_settings).performClick();
		HUDdisplay display = (HUDdisplay) next(settings);
		// The colour stored on the first open is kept, so the second open can be compared with it.
		int stored = display.getPreferences(0).getInt("RED", 0);
		// opening the screen again keeps the stored colour
		settings.findViewById(R.id.hud_settings).performClick();
		display = (HUDdisplay) next(settings);
		assertEquals(stored, display.getPreferences(0).getInt("RED", 0));
		((Spinner) display.findViewById(R.id.color)).setSelection(3);
		idle();
		// Spinner position 3 gives pure green.
		assertEquals(Color.rgb(0, 255, 0), Color.rgb(HUDdisplay.r, HUDdisplay.g, HUDdisplay.b));
		SeekBar red = display.findViewById(R.id.seekBar1);
		red.setProgress(50);
		display.onStopTrackingTouch(red);
		// Bar progress 50 gives a red of 127, which is stored under RED as well.
		assertEquals(127, HUDdisplay.r);
		assertEquals(127, display.getPreferences(0).getInt("RED", 0));
		SeekBar light = display.findViewById(R.id.seekBar4);
		light.setProgress(40);
		display.onStopTrackingTouch(light);
		// Light bar progress 40 becomes a window brightness of 0.4.
		assertEquals(0.4f, display.getWindow().getAttributes().screenBrightness, 0.001f);

		HUDStarter starter = openHud();
		assertEquals(0.4f, starter.getWindow().getAttributes().screenBrightness, 0.001f);
		// The view is drawn first, so the paint's colour is checked as it stands after a draw: red
		// 127 from the bar with green 255 from the spinner.
		drawn();
		assertEquals(Color.rgb(127, 255, 0), hud.p_speed.getColor());
	}

	@Test
	public void ustawieniaSavesUnits() {
		Activity settings = Robolectric.buildActivity(Ustawienia.class).setup().get();
		((Spinner) settings.findViewById(R.id.type_speed_chooser)).setSelection(1);
		((Spinner) settings.findViewById(R.id.type_distance_chooser)).setSelection(1);
		idle();
		// Selection 1 of each spinner is stored as 1 under its unit key in the Test preferences.
		assertEquals(1, app.getSharedPreferences("Test", 0).getInt(Ustawienia.SPEEDUNIT, 0));
		assertEquals(1, app.getSharedPreferences("Test", 0).getInt(Ustawienia.DISTANCEUNIT, 0));
		settings = Robolectric.buildActivity(Ustawienia.class).setup().get();
		assertEquals(1, ((Spinner) settings.findViewById(R.id.type_speed_chooser)).getSelectedItemPosition());
		// A second Ustawienia is built to show that it restores the saved selection.
		assertTrue(Ustawienia.runnerr);
	}
}
