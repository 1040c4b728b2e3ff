/*
 * Walks the main activity's options menu and checks which screen each item starts; open clicks an
 * item and builds the activity it asked for. Other cases check three things. Settings changed in
 * Preferencje take effect in main after a pause and resume or a new start. A skin chosen in
 * ChoooseSkin is shown by a main built from the intent it returns. Testowy draws its template.
 */
package dalriTo.namespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MenuTest extends AppTestBase {

	Activity open(BeatifulSpeedMeterv3Activity main, int item) {
		shadowOf(main).clickMenuItem(item);
		// next takes the started intent off the queue, so each open sees only the activity that
		// its own click started.
		return next(main);
	}

	@Test
	public void menuOpensEachScreen() {
		BeatifulSpeedMeterv3Activity main = startMain(0);
		assertEquals(HUDStarter.class, open(main, R.id.huddisplay).getClass());
		assertEquals(Preferencje.class, open(main, R.id.Ustawienia).getClass());
		assertEquals(ChoooseSkin.class, open(main, R.id.Skins).getClass());
		assertEquals(RecordList.class, open(main, R.id.Nagrania).getClass());
		assertEquals(TestList.class, open(main, R.id.Testy).getClass());
		Activity credits = open(main, R.id.Credits);
		assertEquals(app.getString(R.string.credits), shown(credits));
	}

	@Test
	public void settingsAreAppliedByMain() {
		BeatifulSpeedMeterv3Activity main = startMain(0);
		PreferenceActivity settings = (PreferenceActivity) open(main, R.id.Ustawienia);
		((ListPreference) settings.findPreference("prefUnit")).setValue("1");
		((EditTextPreference) settings.findPreference("prefGPSintense")).setText("1000");
		((CheckBoxPreference) settings.findPreference("Dzwiek")).setChecked(false);
		// The unit is checked after a pause and resume, while the GPS interval and the sound are
		// checked on a new start below.
		mainController.pause().resume();
		assertEquals(R.drawable.speedometer_mph, imageOf(main, R.id.speedometer));
		tap(main.findViewById(R.id.buttTest));
		AlertDialog tests = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("0 - 60 mph", tests.getListView().getAdapter().getItem(0));

		// on the next start: the needle's sweep lasts the new GPS interval plus 50 ms
		main = startMain(0);
		fix(10, 5);
		assertEquals(1050, main.findViewById(R.id.speed_cursor).getAnimation().getDuration());
		// Unchecking Dzwiek turns the sound off.
		assertFalse(main.useSound);
	}

	@Test
	public void chosenSkinIsShownByMainStartedAnew() {
		BeatifulSpeedMeterv3Activity main = startMain(0);
		for (int skin : new int[] { 1, 2 }) {
			ChoooseSkin chooser = (ChoooseSkin) open(main, R.id.Skins);
			shadowOf(chooser.getListView()).performItemClick(skin);
			Intent back = shadowOf(chooser).getNextStartedActivity();
			// Only the CLEAR_TOP bit is compared, so other flags on the intent do not matter.
			assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Building main from the returned intent creates it anew, which is when it reads the
			// skin.
			main = Robolectric.buildActivity(BeatifulSpeedMeterv3Activity.class, back).setup().get();
			assertEquals(skin, main.DISPLAYSKIN);
			// The view checked is the speed text of the chosen skin's layout.
			assertNotNull(main.findViewById(skin == 1 ? R.id.motorspeedtext : R.id.Easy3_Speed));
		}
	}

	@Test
	public void testowyDrawsTheStampedTemplate() {
		Activity testowy = Robolectric.buildActivity(Testowy.class).setup().get();
		Bitmap screen = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		((TestImageEditor) ((android.view.ViewGroup) testowy.findViewById(android.R.id.content)).getChildAt(0)).draw(new Canvas(screen));
		// Pixel 250,200 lies in the template's drawn area, while 50,50 stays transparent, 0.
		assertEquals(0xFF406080, screen.getPixel(250, 200));
		assertEquals(0, screen.getPixel(50, 50));
	}
}
