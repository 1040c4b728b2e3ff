/*
 * Lets the user pick the HUD colour and the screen brightness. Three 0..100 bars or a spinner of
 * presets set the colour, and a fourth bar sets the brightness. Bar moves arrive in
 * onProgressChanged. It turns percents into 0..255 channels held in the static r, g and b and
 * repaints two sample views, or it sets the window brightness and the backlight field. Releasing
 * any bar stores the channels and brightness in the activity's private preferences and copies the
 * brightness into the MyLight file. onCreate and the spinner rebuild the bars from those stored
 * values.
 */
package dalriTo.namespace;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

public class HUDdisplay extends Activity implements SeekBar.OnSeekBarChangeListener,
		AdapterView.OnItemSelectedListener {
	private SeekBar bar1;
	private SeekBar bar2;
	private SeekBar bar3;
	private SeekBar bar_light;
	Spinner spinner;
	public int run;
	public float backlight;
	public static int r = 0;
	public static int g = 0;
	public static int b = 0;
	private static final String INT_RED = "RED";
	private static final String INT_GREEN = "GREEN";
	private static final String INT_BLUE = "BLUE";
	private static final String LIGHT = "LIGHT";
	private static final String LIGHT_PROGRESS = "LIGHT_PROGRESS";
	public static float backlight_value;
	private TextView textExample;
	private TextView textExample2;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huddisplay);
		// When Ustawienia.runnerr is set and HUDStarter.runner is 0 the screen closes. finish()
		// does not return early, so the rest of onCreate still runs.
		if (Ustawienia.runnerr == true) {
			if (HUDStarter.runner == 0) {
				finish();
			}
		}
		// Every bar reports to this activity, and onProgressChanged tells them apart by view id.
		bar1 = (SeekBar) this.findViewById(R.id.seekBar1);
		bar1.setOnSeekBarChangeListener(this);
		bar2 = (SeekBar) this.findViewById(R.id.seekBar2);
		bar2.setOnSeekBarChangeListener(this);
		bar3 = (SeekBar) this.findViewById(R.id.seekBar3);
		bar3.setOnSeekBarChangeListener(this);
		bar_light = (SeekBar) this.findViewById(R.id.seekBar4);
		bar_light.setOnSeekBarChangeListener(this);
		textExample = (TextView) this.findViewById(R.id.Example);
		textExample2 = (TextView) this.findViewById(R.id.textExample2);
		spinner = (Spinner) findViewById(R.id.color);
		spinner.setOnItemSelectedListener(this);
		// The spinner entries come from the color array resource, and their order must match the
		// preset positions in onItemSelected.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.color, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// Converts the stored 0..255 channel back to a bar percent. The default 254 gives 100. When
		// the value differs from the bar's current one, setProgress fires onProgressChanged, which
		// sets r, g and b.
		bar1.setProgress(reSetPercent(255, getPreferences(MODE_PRIVATE)
				.getInt(INT_RED, 254)));
		bar2.setProgress(reSetPercent(255, getPreferences(MODE_PRIVATE)
				.getInt(INT_GREEN, 254)));
		bar3.setProgress(reSetPercent(255, getPreferences(MODE_PRIVATE)
				.getInt(INT_BLUE, 254)));
		// The brightness bar is restored from its raw progress, kept under its own key with
		// default 99, not from the derived LIGHT value.
		bar_light.setProgress(getPreferences(MODE_PRIVATE).getInt(
				LIGHT_PROGRESS, 99));

		// Re-saves the channels after the percent round trip. A value off the percent steps moves
		// once to the nearest one, 254 to 100% and 255, and then stays.
		saveRGB();
		saveLight();
		// Applies the brightness just stored under LIGHT to this window.
		setBrightness();

	}

	/**
	 * Reloads the three colour bars from the stored channels, as onCreate does. onItemSelected
	 * calls it after writing a preset.
	 */
	private void setBarProgress() {
		bar1.setProgress(reSetPercent(255, getPreferences(MODE_PRIVATE)
				.getInt(INT_RED, 254)));
		bar2.setProgress(reSetPercent(255, getPreferences(MODE_PRIVATE)
				.getInt(INT_GREEN, 254)));
		bar3.setProgress(reSetPercent(255, getPreferences(MODE_PRIVATE)
				.getInt(INT_BLUE, 254)));
	}

	public void changeRun() {
		finish();
	}

	/**
	 * Called for user drags and also for setProgress calls from code, so restoring the bars also
	 * updates r, g, b and the brightness.
	 */
	public void onProgressChanged(SeekBar seekBar, int progressR,
			boolean fromUser) {
		switch (seekBar.getId()) {
		case R.id.seekBar1:
			changeColor(progressR, 1);
			break;
		case R.id.seekBar2:
			changeColor(progressR, 2);
			break;

		case R.id.seekBar3:
			changeColor(progressR, 3);
			break;
		case R.id.seekBar4:
			setLight(progressR);
			backlight = setPercentFloat(1, progressR);
			break;
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Runs for whichever bar was released, so all channels and the brightness are stored together.
	 * commit writes synchronously before returning.
	 */
	public void onStopTrackingTouch(SeekBar seekBar) {
		saveRGB();
		saveLight();
		getPreferences(MODE_PRIVATE).edit()
				.putInt(LIGHT_PROGRESS, bar_light.getProgress()).commit();
	}

	/**
	 * Channel 1, 2 or 3 selects red, green or blue. Any other value leaves the channels as they
	 * are but still repaints the sample background.
	 */
	public void changeColor(int progress, int channel) {
		switch (channel) {
		case 1:
			r = setPercent(255, progress);
			textExample.setTextColor(Color.rgb(r, g, b));
			break;
		case 2:
			g = setPercent(255, progress);

			textExample.setTextColor(Color.rgb(r, g, b));
			break;
		case 3:
			b = setPercent(255, progress);

			textExample.setTextColor(Color.rgb(r, g, b));
			break;
		}
		textExample2.setBackgroundColor(Color.rgb(r, g, b));
	}

	/**
	 * Integer maths truncates: progress 50 gives 255*50/100 = 127, and 100 gives 255.
	 */
	public int setPercent(int max_color, int color) {
		return max_color * color / 100;
	}

	/**
	 * With max 1 this maps progress to a 0..1 fraction, so 75 gives 0.75, the range that
	 * screenBrightness takes.
	 */
	public float setPercentFloat(float max_color, int color) {
		return max_color * color / 100;
	}

	/**
	 * Maps 0..max_color to the nearest percent, so 200 gives 78 and 252 gives 99, which
	 * setPercent turns back into 252.
	 */
	public int reSetPercent(int max_color, int color) {
		return Math.round(color * 100f / max_color);
	}

	/**
	 * Each channel is a separate edit and commit, so this makes three synchronous writes.
	 */
	public void saveRGB() {
		getPreferences(MODE_PRIVATE).edit().putInt(INT_RED, r).commit();
		getPreferences(MODE_PRIVATE).edit().putInt(INT_GREEN, g).commit();
		getPreferences(MODE_PRIVATE).edit().putInt(INT_BLUE, b).commit();
	}

	/**
	 * Stores the given channels without touching r, g and b. Those fields change only when the
	 * bars are reloaded afterwards.
	 */
	private void saveRGB_val(int r1, int g1, int b1) {
		getPreferences(MODE_PRIVATE).edit().putInt(INT_RED, r1).commit();
		getPreferences(MODE_PRIVATE).edit().putInt(INT_GREEN, g1).commit();
		getPreferences(MODE_PRIVATE).edit().putInt(INT_BLUE, b1).commit();
	}

	/**
	 * Stores backlight privately under LIGHT and, through saveLightShared, in the MyLight file.
	 */
	private void saveLight() {
		getPreferences(MODE_PRIVATE).edit().putFloat(LIGHT, backlight).commit();
		saveLightShared();
	}

	/**
	 * Progress 0 gives brightness 0. The change takes effect only when the edited attributes are
	 * set back on the window.
	 */
	public void setLight(int progress) {
		WindowManager.LayoutParams wm = getWindow().getAttributes();
		wm.screenBrightness = setPercentFloat(1, progress);
		backlight = setPercentFloat(1, progress);
		getWindow().setAttributes(wm);
	}

	/**
	 * A missing LIGHT falls back to 1, full brightness. The value copied to MyLight is the
	 * backlight field, not the one read here.
	 */
	public void setBrightness() {
		float light = getPreferences(MODE_PRIVATE).getFloat(LIGHT, 1);
		WindowManager.LayoutParams wm = getWindow().getAttributes();
		wm.screenBrightness = light;
		saveLightShared();
		getWindow().setAttributes(wm);
	}

	/**
	 * Writes to a named preferences file, so other code can read the brightness from MyLight under
	 * LIGHTKEY.
	 */
	private void saveLightShared() {
		SharedPreferences lightset = getSharedPreferences("MyLight", MODE_WORLD_READABLE);
		SharedPreferences.Editor lightedit = lightset.edit();
		lightedit.putFloat("LIGHTKEY", backlight);
		lightedit.commit();
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Presets first overwrite the stored channels, then reload the bars, which updates r, g
		// and b. Position 0 only reloads what is stored. Through percent, 86 comes back as 86.
		switch (spinner.getSelectedItemPosition()) {
		case 0:
			setBarProgress();
			break;
		// The presets in order are white, red, green and blue, then two lighter tints.
		case 1:
			saveRGB_val(255, 255, 255);
			setBarProgress();
			break;
		case 2:
			saveRGB_val(255, 0, 0);
			setBarProgress();
			break;
		case 3:
			saveRGB_val(0, 255, 0);
			setBarProgress();
			break;
		case 4:
			saveRGB_val(0, 0, 255);
			setBarProgress();
			break;
		case 5:
			saveRGB_val(255, 86, 86);
			setBarProgress();
			break;
		case 6:
			saveRGB_val(200, 255, 200);
			setBarProgress();
			break;
		}

	}

	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
