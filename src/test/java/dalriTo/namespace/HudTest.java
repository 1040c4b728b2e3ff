package dalriTo.namespace;

import static org.junit.Assert.assertEquals;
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
import org.junit.Test;
import org.robolectric.Robolectric;

public class HudTest extends AppTestBase {

	HUDgrafika hud;

	HUDStarter openHud() {
		BeatifulSpeedMeterv3Activity main = startMain(0);
		shadowOf(main).clickMenuItem(R.id.huddisplay);
		HUDStarter starter = (HUDStarter) next(main);
		hud = (HUDgrafika) ((ViewGroup) starter.findViewById(android.R.id.content)).getChildAt(0);
		return starter;
	}

	Bitmap drawn() {
		Bitmap screen = Bitmap.createBitmap(hud.getWidth(), hud.getHeight(), Bitmap.Config.ARGB_8888);
		hud.draw(new Canvas(screen));
		return screen;
	}

	@Test
	public void hudShowsGpsSpeedStateAndMirrors() {
		openHud();
		assertEquals(1, HUDStarter.runner);
		fix(20, 5);
		assertEquals("72", hud.speed);
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		idle();
		assertEquals(0, hud.i_gps);
		// the red GPS icon stands in the top left corner, and a tap turns the drawing upside down
		int red = 0xFFD03030;
		assertEquals(red, drawn().getPixel(60, 60));
		tap(hud);
		Bitmap mirrored = drawn();
		assertNotEquals(red, mirrored.getPixel(60, 60));
		assertEquals(red, mirrored.getPixel(60, hud.getHeight() - 61));

		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("speedunit", "1").commit();
		fix(20, 5);
		assertEquals("45", hud.speed);
	}

	@Test
	public void hudColourAndBrightnessFromHudDisplay() {
		Ustawienia settings = Robolectric.buildActivity(Ustawienia.class).setup().get();
		settings.findViewById(R.id.hud_settings).performClick();
		HUDdisplay display = (HUDdisplay) next(settings);
		((Spinner) display.findViewById(R.id.color)).setSelection(3);
		idle();
		assertEquals(Color.rgb(0, 255, 0), Color.rgb(HUDdisplay.r, HUDdisplay.g, HUDdisplay.b));
		SeekBar red = display.findViewById(R.id.seekBar1);
		red.setProgress(50);
		display.onStopTrackingTouch(red);
		assertEquals(127, HUDdisplay.r);
		assertEquals(127, display.getPreferences(0).getInt("RED", 0));
		SeekBar light = display.findViewById(R.id.seekBar4);
		light.setProgress(40);
		display.onStopTrackingTouch(light);
		assertEquals(0.4f, display.getWindow().getAttributes().screenBrightness, 0.001f);

		HUDStarter starter = openHud();
		assertEquals(0.4f, starter.getWindow().getAttributes().screenBrightness, 0.001f);
		drawn();
		assertEquals(Color.rgb(127, 255, 0), hud.p_speed.getColor());
	}

	@Test
	public void ustawieniaSavesUnits() {
		Activity settings = Robolectric.buildActivity(Ustawienia.class).setup().get();
		((Spinner) settings.findViewById(R.id.type_speed_chooser)).setSelection(1);
		((Spinner) settings.findViewById(R.id.type_distance_chooser)).setSelection(1);
		idle();
		assertEquals(1, app.getSharedPreferences("Test", 0).getInt(Ustawienia.SPEEDUNIT, 0));
		assertEquals(1, app.getSharedPreferences("Test", 0).getInt(Ustawienia.DISTANCEUNIT, 0));
		settings = Robolectric.buildActivity(Ustawienia.class).setup().get();
		assertEquals(1, ((Spinner) settings.findViewById(R.id.type_speed_chooser)).getSelectedItemPosition());
		assertTrue(Ustawienia.runnerr);
	}
}
