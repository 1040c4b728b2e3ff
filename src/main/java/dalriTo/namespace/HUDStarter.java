/*
 * Runs the head-up display screen. onCreate copies HUDdisplay's static colour into HUDgrafika's
 * statics before building the view, applies the brightness saved under MyLight, and gets the
 * location service. GPS updates are requested in onResume and removed in onPause, so the view gets
 * speeds only while the screen is in the foreground. Each location callback sets the view's speed
 * text or its i_gps state, then invalidates the view so it redraws. The static runner stays 1 from
 * onCreate until onDestroy.
 */
package dalriTo.namespace;

import android.app.Activity;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * The head-up display: a HUDgrafika as the whole screen, fed with the GPS speed, in HUDdisplay's
 * colour and brightness. runner is 1 while it runs.
 */
public class HUDStarter extends Activity implements LocationListener {
	public static int runner = 0;
	private HUDgrafika hud;
	private LocationManager gpsMenager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		runner = 1;
		// The statics are set before the view is built, so the view sees HUDdisplay's current
		// colour from its construction on.
		HUDgrafika.r = HUDdisplay.r;
		HUDgrafika.g = HUDdisplay.g;
		HUDgrafika.b = HUDdisplay.b;
		hud = new HUDgrafika(this);
		setContentView(hud);
		WindowManager.LayoutParams wm = getWindow().getAttributes();
		// With no saved value the brightness is 1, full screen brightness.
		wm.screenBrightness = getSharedPreferences("MyLight", MODE_PRIVATE).getFloat("LIGHTKEY", 1);
		getWindow().setAttributes(wm);
		gpsMenager = (LocationManager) getSystemService(LOCATION_SERVICE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Updates come at most every 500 ms and after a move of at least 1 m; onPause removes this
		// listener and each resume registers it again.
		gpsMenager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 500, 1, this);
		// as Main's gps_status: 0 off, 1 searching, 2 fixed
		hud.i_gps = gpsMenager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? 1 : 0;
		hud.invalidate();
	}

	@Override
	public void onPause() {
		super.onPause();
		gpsMenager.removeUpdates(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		runner = 0;
	}

	@Override
	public void onLocationChanged(Location location) {
		// m/s to km/h, or to mph
		float factor = "1".equals(Preferencje.getSpeedUnit(this)) ? 2.23694f : 3.6f;
		// For example, 20 m/s gives 72 in km/h, or 44.7 in mph, which rounds to 45.
		hud.speed = String.valueOf(Math.round(location.getSpeed() * factor));
		hud.i_gps = 2;
		hud.invalidate();
	}

	@Override
	public void onProviderDisabled(String provider) {
		hud.i_gps = 0;
		hud.invalidate();
	}

	@Override
	public void onProviderEnabled(String provider) {
		hud.i_gps = 1;
		hud.invalidate();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
