/*
 * Runs a GPS speedometer screen that shows speed, accelerometer g-force, GPS accuracy and battery
 * level in one of three skins, and can record a track or time a speed test. Location fixes arrive
 * in onLocationChanged, which moves the needle or text through the inner Grafika helper, writes
 * track rows while recording, and steps the test state machine. onSensorChanged feeds g-force and,
 * for standing starts, decides when the run begins. All of these share the activity's fields, so
 * both listeners read and change the same test flags. DISPLAYSKIN must be set and the layout bound
 * before Grafika methods run, because each method switches on the skin and uses only that skin's
 * views.
 */
package dalriTo.namespace;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The activity is its own location, touch, click and sensor listener, so every callback shares the
 * fields below and runs on the main thread.
 */
public class BeatifulSpeedMeterv3Activity extends Activity implements
		LocationListener, android.view.View.OnTouchListener, OnClickListener,
		SensorEventListener {
	
	// ------API_REKLAMY----------------------------
	public static final int adUnitKey = 10;
	/**
	 * Key in the "Test" preferences file under which checkIfDisplayAds keeps its call counter.
	 */
	public static final String AD_UNIT_KEY = "admobcoun";
	public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	public InterstitialAd interstitialAd;
	/**
	 * Counts calls in the "Test" preferences and only builds and loads an interstitial once the
	 * stored count exceeds adUnitKey, then resets it to 0 and returns true. For example, starting
	 * from 0, calls one to eleven raise the count to 11 and the twelfth call requests the ad.
	 * onResume and every click in onClick both count.
	 */
	public boolean checkIfDisplayAds() {
		boolean dis = false;
		int count = ReadPref(AD_UNIT_KEY);
		if (count > adUnitKey) {
			// Create an ad.
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(AD_UNIT_ID);

			// When the ad finishes loading, the listener shows it through showInterstitial, which
			// first checks isLoaded.
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					// Call showInterstitial() function
					Log.d("GOOGLE AD", "qw onAdLoaded");
					showInterstitial();
				}

				@Override
				public void onAdFailedToLoad(int i) {
					Log.d(
							"GOOGLE AD",
							String.format("qw onAdFailedToLoad (%s)",
									getErrorReason(i)));

				}

			});
			// Create ad request.
			AdRequest adRequest = new AdRequest.Builder().build();

			// Begin loading your interstitial.
			interstitialAd.loadAd(adRequest);

			interstitialAd.show();
				
			SavePref(AD_UNIT_KEY,0);
			dis = true;
		} else {
			count++;
			SavePref(AD_UNIT_KEY,count);
		}
		return dis;
	}

	public void showInterstitial() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			Log.d("AD_MOB API", "qw Interstitial ad was not ready to be shown.");
		}
	}

	/**
	 * Turns an AdRequest error code into a log label; any code not listed gives an empty string.
	 */
	private String getErrorReason(int errorCode) {
		String errorReason = "";
		switch (errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorReason = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorReason = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "No fill";
			break;
		}
		return errorReason;
	}
 
	
	// ------API_REKLAMY----------------------------
	public static final String SHAREDPREFERENCE_NAME = "Test";
	/**
	 * Preference key holding the chosen test, one of the TEST_ constants below, which startTest
	 * reads back.
	 */
	public static final String SHAREDPREFERENCE_TEST = "TypeTest";

	/**
	 * Test kinds saved by new_test; 0 and 1 match the first two entries of the choose_test lists,
	 * and so on up to 4.
	 */
	public static final int TEST_TO100 = 0;
	public static final int TEST_TO0 = 1;
	public static final int TEST_80TO120 = 2;
	public static final int TEST_0 = 3;
	public static final int TEST_FREE = 4;

	/**
	 * Milliseconds between requested GPS updates; onCreate overwrites it from the prefGPSintense
	 * preference. It also sets the needle animation length and backdates a standing-start time.
	 */
	private static long TIME_REFRESH_GPS = 500;
	/**
	 * Minimum movement, in metres, between location updates.
	 */
	private final float DISTANCE_REFRESH_GPS = 1;

	/**
	 * Holds the current start or end beep; each new beep releases the previous player first.
	 */
	private MediaPlayer sound;
	int idSoundStart;
	int idSoundEnd;
	/**
	 * Last battery percent from batteryRcv, reused when the battery dial is redrawn.
	 */
	private int battlevel;

	/**
	 * Marker passed to displayMsg for a line the caller does not want to set.
	 */
	private final String NULLSTRING = "qwe123";
	private LocationManager gpsMenager;
	private String provider;
	/**
	 * Set only by LoadGPS from the last known fix and cleared in onStatusChanged;
	 * onLocationChanged's parameter shadows it, so live fixes never reach this field.
	 */
	private Location location;
	private ImageView img;
	private ImageView gps_butt;
	private TextView msgtext;
	private TextView msgline1;
	private TextView msgline2;
	private ImageView iconBatt;
	private ImageView speedometer;
	private ImageView buttRec;
	private ImageView buttAkk;
	private ImageView buttTest;
	private ImageView screenlvl;
	private ImageView cursor_lvl;
	private ImageView gpslvlicon;
	private ImageView battlvlicon;
	private float lastTime;
	/**
	 * Current speed in km/h, computed from each fix.
	 */
	private float speed_kmh;
	private EditText edit;

	// ------------DISPLAYMIE----------------
	public int DISPLAYSKIN;

	// MOTORCYCLE (1)
	private ImageView n_icon;
	private TextView motor_speedtxt;
	private TextView motor_gforce_txt;
	private TextView motor_gforce;

	// EASY3 (2)
	private TextView easy3Speed;
	private TextView easy3GPS;
	private TextView easy3Batt;
	private TextView easy3MSG;
	private TextView easy3GForce;
	private TextView buttRecText;
	private TextView buttTestText;

	// -------------DISPLAYMIE----------------

	String testName; 
	/**
	 * Sound preference "Dzwiek", read once in onCreate.
	 */
	boolean useSound;
	/**
	 * toLateCounter counts sensor events while stopped in a standing-start test, toLate is true
	 * while the last fix read 0 km/h, and toLateEnd marks that the start was triggered and the
	 * next moving fix should set Time1.
	 */
	int toLateCounter;
	boolean toLateEnd;
	boolean toLate;
	// ------POBIERANE WARTOSCI USERA-------

	// ------------TEST---------------------
	private Location Start;
	/**
	 * Fixes where the timed run began and ended; testResult measures the distance between them.
	 */
	private Location Stop;
	// ------------TEST---------------------

	private float cursor_a;
	/**
	 * cursor_a and cursor_lvl_end hold the angle each needle was last sent to; the next
	 * RotateAnimation starts from there, not from the on-screen position.
	 */
	private float cursor_lvl_end;
	/**
	 * Screen size in pixels from screenMeasure; the static copies can be read without an instance.
	 */
	public int screenWidth;
	public int screenHeight;
	public static int screenW;
	public static int screenH;

	public float distance_day = 0;
	/**
	 * 0 means no test, 1 a standing start from 0 (finish at Speed2 or more), 2 a rolling test that
	 * waits for Speed1 first.
	 */
	private int runtype = 0;
	/**
	 * Becomes 1 once the timed part of the test has started.
	 */
	private int onTheRun = 0;
	/**
	 * Start and target speeds of the test, compared directly with speed_kmh.
	 */
	private float Speed1 = 0;
	private float Speed2 = 0;
	private long Time1 = 0;
	private long Time2 = 0;
	/**
	 * Half-width of the window around Speed1 in a rolling test; with Speed1 80 it accepts 75 to
	 * 85.
	 */
	private float Speed_tolerance = 5;
	/**
	 * Counts fixes inside the Speed1 window; the sixth such fix starts the run. Only startTest
	 * resets it.
	 */
	private int speed_aboutCounter = 0;
	/**
	 * Set when the target speed is reached; while true no further start or stop times are taken.
	 */
	private boolean finish = false;
	private boolean speed_about = false;
	/**
	 * Set to 1 after the result has been saved, so testResult runs once per test.
	 */
	private int end = 0;
	/**
	 * Id of the active recording, the start time in milliseconds as text, shared by its NAME_DATA
	 * row and all its GPS_DATA rows.
	 */
	private String idRECORD;
	/**
	 * 1 while fixes are written to GPS_DATA; onResume clears it.
	 */
	int typeRecord = 0;
	/**
	 * Previous fix of a standing-start test, with its speed overwritten in km/h by
	 * onLocationChanged.
	 */
	private Location location_old;
	int gps_status = 0; // 0 - GPS OFF // 1 - SEARCHING // 2 - WORKS

	private int speed_unit = 0; // KM/H 0 // MPH 1;
	private int distance_unit = 0; // KM 0 // MILES 1;

	/**
	 * When true, onLocationChanged reads the latitude as the speed; onCreate sets it false.
	 */
	boolean test;

	/**
	 * Database helper used by the SQLadd methods and closed in onDestroy.
	 */
	EventDataSQLHelper eventsData;

	private Button btSQLOK;
	private Button btSQLCANCEL;

	Grafika grafika;

	/**
	 * Running gravity estimate and the gravity-free acceleration per axis, updated on every
	 * accelerometer event.
	 */
	Float[] gravity = { 0f, 0f, 0f };
	Float[] linear_acceleration = { 0f, 0f, 0f };
	/**
	 * best is this event's g-force, bestEver the highest since the last reset, bestEverGTest the
	 * value saved with a finished test.
	 */
	Float best = 0f;
	Float bestEver = 0f;
	Float bestEverGTest = 0f;

	Sensor accelSensor;
	SensorManager sensors;

	/**
	 * AccUse and AccNeed both follow TRYB_TESTOWY, so sensors is set whenever the lifecycle
	 * methods try to use it.
	 */
	boolean AccUse;
	boolean isAccAvaible;
	private Boolean AccNeed = false;
	boolean TRYB_TESTOWY = true;

	/**
	 * Time of the latest fix, or of onCreate before any fix; it stamps test times and names
	 * recordings.
	 */
	Calendar startDate;

	/**
	 * Binds the chosen skin's views, then starts sensors, units, GPS and the database. Grafika is
	 * created only after setContentView, and LoadGPS runs after the views are bound because it
	 * changes the GPS icon.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		testName =" ";
		// read preferences

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Sound is released here only if a player already exists.
		test = false;
		useSound = prefs.getBoolean("Dzwiek", true);

		if (sound != null) {
			sound.release();
		}

		idSoundStart = R.raw.start;
		idSoundEnd = R.raw.end;
		// -------------------------------

		DISPLAYSKIN = ReadPref("DisplaySkinChoose");

		// Skins other than 0, 1 and 2 get no layout at all.
		switch (DISPLAYSKIN) {
		case 0:
			setContentView(R.layout.main);
			break;
		case 1:
			setContentView(R.layout.layout_motorcycle);
			break;
		case 2:
			setContentView(R.layout.easy3);
			break;
		}

		// --------PREFERENCJE-----

		grafika = new Grafika();
		grafika.setUpScreen();
		// before the views are bound: on a 4:3 screen it swaps in main_scroll
		grafika.screenMeasure();

		// A non-numeric preference value makes Integer.valueOf throw NumberFormatException.
		TIME_REFRESH_GPS = grafika.getPrefs("prefGPSintense", "500");

		switch (DISPLAYSKIN) {
		case 0:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			img = (ImageView) findViewById(R.id.speed_cursor);
			cursor_lvl = (ImageView) findViewById(R.id.ekran_lvl);
			gps_butt = (ImageView) findViewById(R.id.GPSView);
			screenlvl = (ImageView) findViewById(R.id.screenlvl);
			msgtext = (TextView) findViewById(R.id.msgtext);
			msgline1 = (TextView) findViewById(R.id.msgline1);
			msgline2 = (TextView) findViewById(R.id.msgline2);

			buttTest = (ImageView) findViewById(R.id.buttTest);
			buttAkk = (ImageView) findViewById(R.id.buttakk);
			speedometer = (ImageView) findViewById(R.id.speedometer);

			buttTest.setOnTouchListener(this);
			buttAkk.setOnTouchListener(this);

			buttRec = (ImageView) findViewById(R.id.buttRec);
			buttRec.setOnTouchListener(this);

			gps_butt.setOnTouchListener(this);
			grafika.cleanEkran(false);
			grafika.battLVL();
			cursor_a = 0;

			// Duration-0 rotations; the second leaves cursor_a at the zero angle, 229 on skin 0,
			// for cursor_move to animate from.
			cursor_rotate(230.25f);
			cursor_rotate(0);

			// Sets cursor_lvl_end to 338.5, the zero angle of the small level dial.
			cursor_lvl_move_now(0);
			break;
		case 1: {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			Typeface font1 = Typeface.createFromAsset(getAssets(),
					"fonts/digital-7.ttf");
			Typeface font2 = Typeface.createFromAsset(getAssets(),
					"fonts/digital-7-italic.ttf");

			img = (ImageView) findViewById(R.id.motor_cursor);
			gps_butt = (ImageView) findViewById(R.id.motor_ic_gps);
			gpslvlicon = (ImageView) findViewById(R.id.MotorGpsLvL);
			battlvlicon = (ImageView) findViewById(R.id.MotorBattLvL);

			n_icon = (ImageView) findViewById(R.id.motor_ic_n);

			msgtext = (TextView) findViewById(R.id.Motor_msgText);
			msgline1 = (TextView) findViewById(R.id.Motor_msgLine1);
			msgline2 = (TextView) findViewById(R.id.Motor_msgLine2);

			motor_gforce = (TextView) findViewById(R.id.motor_gforce);

			msgtext.setTypeface(font2);
			msgline1.setTypeface(font1);
			msgline2.setTypeface(font1);

			speedometer = (ImageView) findViewById(R.id.speedometer_scale);

			buttRec = (ImageView) findViewById(R.id.motor_rec);
			buttRec.setOnTouchListener(this);
			buttTest = (ImageView) findViewById(R.id.motor_test);
			buttTest.setOnTouchListener(this);

			iconBatt = (ImageView) findViewById(R.id.motor_ic_batt);

			motor_speedtxt = (TextView) findViewById(R.id.motorspeedtext);
			motor_speedtxt.setTypeface(font2);

			motor_gforce_txt = (TextView) findViewById(R.id.motor_gforce);
			motor_gforce_txt.setTypeface(font2);

			TextView gps_text = (TextView) findViewById(R.id.motor_gps);
			TextView batt_text = (TextView) findViewById(R.id.motor_batt);
			TextView gforce_text = (TextView) findViewById(R.id.motor_gforce_txt);

			gps_text.setTypeface(font1);
			batt_text.setTypeface(font1);
			gforce_text.setTypeface(font1);

			grafika.cleanEkran(false);
			grafika.battLVL();
			cursor_a = 0;
		}
			break;
		case 2:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			Typeface ebrima = Typeface.createFromAsset(getAssets(),
					"fonts/ebrima.ttf");
			Typeface ebrimabd = Typeface.createFromAsset(getAssets(),
					"fonts/ebrimabd.ttf");

			easy3Speed = (TextView) findViewById(R.id.Easy3_Speed);
			easy3GPS = (TextView) findViewById(R.id.Easy3_GPSValue);
			easy3Batt = (TextView) findViewById(R.id.Easy3_BattVal);
			easy3GForce = (TextView) findViewById(R.id.Easy3_GForceVal);
			easy3MSG = (TextView) findViewById(R.id.Easy3_Text);

			buttRecText = (TextView) findViewById(R.id.Easy3_RecButton);
			buttTestText = (TextView) findViewById(R.id.Easy3_TestButton);

			buttRecText.setOnClickListener(this);
			buttTestText.setOnClickListener(this);

			TextView easy3GPS_tym = (TextView) findViewById(R.id.Easy3_GPS);
			TextView easy3Batt_tym = (TextView) findViewById(R.id.Easy3_Batt);
			TextView easy3GForce_tym = (TextView) findViewById(R.id.Easy3_GForceVal);

			easy3Speed.setTypeface(ebrima);
			easy3GPS.setTypeface(ebrima);
			easy3Batt.setTypeface(ebrima);
			easy3GForce.setTypeface(ebrima);
			buttRecText.setTypeface(ebrima);
			buttTestText.setTypeface(ebrima);

			easy3MSG.setTypeface(ebrima);
			easy3GPS_tym.setTypeface(ebrima);
			easy3Batt_tym.setTypeface(ebrima);
			easy3GForce_tym.setTypeface(ebrima);

			break;
		}
		// Both branches give AccUse the value of TRYB_TESTOWY.
		if (TRYB_TESTOWY) {
			AccUse = TRYB_TESTOWY;
		} else {
			AccUse = false;
		}

		AccNeed = false;
		if (TRYB_TESTOWY) {
			AccNeed = true;
		}

		// registerListener reports whether the accelerometer could be registered, saved in
		// isAccAvaible.
		if (AccUse) {
			sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
			accelSensor = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			isAccAvaible = sensors.registerListener(this, accelSensor,
					SensorManager.SENSOR_DELAY_NORMAL);
		}

		grafika.checkUnits();

		// Gives editSQLname and editTestName a time to show before the first fix arrives.
		startDate = Calendar.getInstance();
		LoadGPS();
		eventsData = new EventDataSQLHelper(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu, menu);

		return true;
	}

	/**
	 * Each menu item opens another activity; all items report true as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem element) {
		
		switch (element.getItemId()) {
		case R.id.huddisplay:
			startActivity(new Intent(this,HUDStarter.class));
			break;
		case R.id.Ustawienia:
			startActivity(new Intent(this,Preferencje.class));
			break;
		case R.id.Skins:
			startActivity(new Intent(this, ChoooseSkin.class));
			break;
		case R.id.Nagrania:
			startActivity(new Intent(this, RecordList.class));
			break;
		case R.id.Testy:
			startActivity(new Intent(this,TestList.class));
			break;
		case R.id.Credits:
			startActivity(new Intent(this,credits.class));
			break;
		}
		return true;
	}

	/**
	 * Asks for a recording name, prefilled with startDate. OK stores a NAME_DATA row and sets
	 * typeRecord to 1, so later fixes are logged under idRECORD. Cancel only closes the dialog and
	 * leaves recording off.
	 */
	private void editSQLname() {
		Dialog sqlname = new Dialog(this);
		sqlname.setContentView(R.layout.sqlname);
		edit = (EditText) sqlname.findViewById(R.id.editsqlname);
		edit.setText(convertDate(startDate.getTimeInMillis(),
				"dd/MM/yyyy HH:mm"));

		btSQLOK = (Button) sqlname.findViewById(R.id.sqlOK);
		btSQLOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The id is the time of the latest fix when OK is pressed, not when the dialog
				// opened.
				long tsLong = startDate.getTimeInMillis();
				idRECORD = String.valueOf(tsLong);

				grafika.cleanEkran(true);
				grafika.textEkran();

				String name = " ";
				if (edit.getText() != null) {
					name = edit.getText().toString();
				}
				// NAME_DATA keeps the typed name, the formatted date and the raw millisecond
				// string.
				SQLaddName(name, convertDate(tsLong, "dd/MM/yyyy HH:mm"),
						String.valueOf(tsLong));
				grafika.displayMsg(getResources().getString(R.string.Nagrywanie), NULLSTRING,
						convertDate(tsLong, "dd/MM/yyyy HH:mm:ss"));

				typeRecord = 1;
				grafika.displayRecIcon(1);

				sqlname.hide();

				removeDialog(R.layout.sqlname);
				sqlname.dismiss();
			}
		});

		btSQLCANCEL = (Button) sqlname.findViewById(R.id.sqlCancel);
		btSQLCANCEL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sqlname.hide();

				removeDialog(R.layout.sqlname);
				sqlname.dismiss();
			}
		});
		sqlname.show();
	}
	/**
	 * Same dialog as editSQLname, but OK only stores the text in testName for SQLaddTest; Cancel
	 * keeps the previous name.
	 */
	private void editTestName() {
		Dialog sqlname = new Dialog(this);
		sqlname.setContentView(R.layout.sqlname);
		edit = (EditText) sqlname.findViewById(R.id.editsqlname);
		edit.setText(convertDate(startDate.getTimeInMillis(),
				"dd/MM/yyyy HH:mm"));

		btSQLOK = (Button) sqlname.findViewById(R.id.sqlOK);
		btSQLOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				grafika.cleanEkran(true);
				grafika.textEkran();

				String name = " ";
				if (edit.getText() != null) {
					name = edit.getText().toString();
				}
				testName = name;

				sqlname.hide();

				removeDialog(R.layout.sqlname);
				sqlname.dismiss();
				
			}
		});

		btSQLCANCEL = (Button) sqlname.findViewById(R.id.sqlCancel);
		btSQLCANCEL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sqlname.hide();

				removeDialog(R.layout.sqlname);
				sqlname.dismiss();
			}
		});
		sqlname.show();
	}

	/**
	 * Formats epoch milliseconds in the device time zone and default locale; "dd/MM/yyyy HH:mm"
	 * gives, for example, 05/03/2020 14:07.
	 */
	public static String convertDate(long milliSeconds, String dateFormat) {
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milliSeconds);
		return formatter.format(calendar.getTime());
	}

	/**
	 * With GPS off, opens the system location settings; otherwise redraws the GPS dial through
	 * displayGPSerror, passing 0 while searching and 100 once fixes arrive.
	 */
	private void GPS_status() {
		switch (gps_status) {
		case 0: {
			Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			startActivity(intent);
		}
			break;
		case 1:
			grafika.displayGPSerror(0);
			break;
		case 2:
			grafika.displayGPSerror(100);
			break;
		}
	}

	/**
	 * Stops sensor and battery updates but keeps GPS updates until onStop.
	 */
	public void onPause() {
		super.onPause();

		if (AccNeed) {
			sensors.unregisterListener(this, accelSensor);
		}

		// Unregistering a receiver that is not registered throws IllegalArgumentException;
		// onPause, onStop and onDestroy may each try, so the exception is swallowed.
		try {
			unregisterReceiver(this.batteryRcv);
		} catch (IllegalArgumentException e) {
		}
	}

	/**
	 * Re-registers everything onPause or onStop released and resets test and recording state, so
	 * returning from another screen always drops any running test or recording.
	 */
	public void onResume() {
		super.onResume();
		// battery receiver, unregistered again in onPause
		registerReceiver(this.batteryRcv, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		if (AccNeed) {
			isAccAvaible = sensors.registerListener(this, accelSensor,
					SensorManager.SENSOR_DELAY_NORMAL);
		}

		grafika.checkUnits();
		// Location updates are requested again here because onStop removes them.
		gpsMenager.requestLocationUpdates(provider, TIME_REFRESH_GPS,
				DISTANCE_REFRESH_GPS, this);
		checkGPS();
		runtype = 0;
		typeRecord = 0;
		// Every resume counts toward the interstitial counter.
		checkIfDisplayAds();
	}

	/**
	 * Removes location updates so GPS stops while the screen is hidden.
	 */
	public void onStop() {
		super.onStop();
		if (AccNeed) {
			sensors.unregisterListener(this, accelSensor);
		}

		try {
			unregisterReceiver(this.batteryRcv);
		} catch (IllegalArgumentException e) {
		}
		gpsMenager.removeUpdates(this);
	}

	public void onDestroy() {
		super.onDestroy();
		if (AccNeed) {
			sensors.unregisterListener(this, accelSensor);
		}

		try {
			unregisterReceiver(this.batteryRcv);
		} catch (IllegalArgumentException e) {
		}
		gpsMenager.removeUpdates(this);
		eventsData.close();
	}

	/**
	 * Animates the small level dial over 5 seconds from its last angle to 338.5 + kat * 0.43, so 0
	 * maps to 338.5 and 100 to 381.5 degrees, pivoting at half the width and four times the view
	 * height.
	 */
	private void cursor_lvl_move(float kat) {
		float cursor_center_x = 0;
		float cursor_center_y = 0;
		float end_kat = 338.5f + (kat * 0.43f);
		cursor_center_x = 0.5f;
		cursor_center_y = 4f;
		RotateAnimation rotate;

		rotate = new RotateAnimation(cursor_lvl_end, end_kat,
				Animation.RELATIVE_TO_SELF, cursor_center_x,
				Animation.RELATIVE_TO_SELF, cursor_center_y);
		rotate.setDuration(5000);
		rotate.setFillAfter(true);
		rotate.setInterpolator(new LinearInterpolator());
		cursor_lvl.startAnimation(rotate);

		cursor_lvl_end = end_kat;
	}

	/**
	 * Same mapping with a 0.434 factor and a 1 ms animation, so the dial jumps; 100 gives 381.9
	 * degrees.
	 */
	private void cursor_lvl_move_now(float kat) {
		float cursor_center_x = 0;
		float cursor_center_y = 0;
		float end_kat = 338.5f + (kat * 0.434f);
		cursor_center_x = 0.5f;
		cursor_center_y = 4f;
		RotateAnimation rotate;
		rotate = new RotateAnimation(cursor_lvl_end, end_kat,
				Animation.RELATIVE_TO_SELF, cursor_center_x,
				Animation.RELATIVE_TO_SELF, cursor_center_y);
		rotate.setDuration(1);
		rotate.setFillAfter(true);
		rotate.setInterpolator(new LinearInterpolator());
		cursor_lvl.startAnimation(rotate);

		cursor_lvl_end = end_kat;
	}

	// -----------------PREFERENCJE--------------

	public void SavePref(String type, int value) {
		// Writes an int to the private "Test" preferences with a synchronous commit.
		SharedPreferences testtype = getSharedPreferences(SHAREDPREFERENCE_NAME, MODE_PRIVATE);
		SharedPreferences.Editor testtype_edit = testtype.edit();
		testtype_edit.putInt(type, value);
		testtype_edit.commit();
	}

	/**
	 * Keys never written read as 0, which means skin 0, test TEST_TO100 and an ad count of 0.
	 */
	public int ReadPref(String type) {
		SharedPreferences testtype = getSharedPreferences(SHAREDPREFERENCE_NAME, MODE_PRIVATE);
		return testtype.getInt(type, 0);
	}

	// -----------------PREFERENCJE--------------

	private void startTest() {
		// Clears all test state, then sets Speed1, Speed2 and runtype from the stored test kind. A
		// custom test starting at 0 runs as a standing start (runtype 1); any other start speed
		// runs as a rolling test (runtype 2).
		grafika.cleanEkran(true);
		grafika.textEkran();
		runtype = 0;
		onTheRun = 0;
		Speed1 = 0;
		Speed2 = 100;
		end = 0;
		speed_about = false;
		finish = false;
		bestEverGTest = 0f;
		speed_aboutCounter = 0;
		toLate = false;
		toLateCounter = 0;
		toLateEnd = false;
		String testType = " ";
		// Speeds are taken as they stand; no unit conversion is applied to them.
		switch (ReadPref(SHAREDPREFERENCE_TEST)) {
		case TEST_TO100:
			Speed1 = 0;
			Speed2 = 100;
			testType = "0 - 100";
			runtype = 1;
			break;
		case TEST_TO0:
			Speed1 = 15;
			Speed2 = 0;
			testType = "15 - 0";
			runtype = 2;
			break;
		case TEST_80TO120:
			Speed1 = 80;
			Speed2 = 120;
			testType = "80 - 120";
			runtype = 2;
			break;
		// Custom speeds come from the default preferences as text; for example MyTest1a "0" and
		// MyTest1b "60" give a 0 - 60 standing start.
		case TEST_0:
			Speed1 = grafika.getPrefs("MyTest1a", "0");
			Speed2 = grafika.getPrefs("MyTest1b", "100");
			testType = "" + String.valueOf(Speed1) + " - "
					+ String.valueOf(Speed2);
			if (Speed1 == 0) {
				runtype = 1;
			} else {
				runtype = 2;
			}
			break;
		case TEST_FREE:
			Speed1 = grafika.getPrefs("MyTest2a", "0");
			Speed2 = grafika.getPrefs("MyTest2b", "100");
			testType = "" + String.valueOf(Speed1) + " - "
					+ String.valueOf(Speed2);
			if (Speed1 == 0) {
				runtype = 1;
			} else {
				runtype = 2;
			}
			break;
		}
		// Changes the test icon to state 1, ready.
		grafika.displayMsg(testType + "\n", NULLSTRING, NULLSTRING);
		checkTeststatus(1);
	}

	/**
	 * Offers the five test kinds; a choice saves its constant and calls startTest. The km/h and
	 * mph lists map to the same constants, and only the label array differs.
	 */
	private void new_test() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.WybierzTest);
		switch (speed_unit) {

		case 0:
			alert.setItems(R.array.choose_test,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								SavePref(SHAREDPREFERENCE_TEST, TEST_TO100);
								break;
							case 1:
								SavePref(SHAREDPREFERENCE_TEST, TEST_TO0);
								break;
							case 2:
								SavePref(SHAREDPREFERENCE_TEST, TEST_80TO120);
								break;
							case 3:
								SavePref(SHAREDPREFERENCE_TEST, TEST_0);
								break;
							case 4:
								SavePref(SHAREDPREFERENCE_TEST, TEST_FREE);
								break;
							}
							startTest();
						}
					});
			break;

		case 1:
			alert.setItems(R.array.choose_test_mph,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								SavePref(SHAREDPREFERENCE_TEST, TEST_TO100);
								break;
							case 1:
								SavePref(SHAREDPREFERENCE_TEST, TEST_TO0);
								break;
							case 2:
								SavePref(SHAREDPREFERENCE_TEST, TEST_80TO120);
								break;
							case 3:
								SavePref(SHAREDPREFERENCE_TEST, TEST_0);
								break;
							case 4:
								SavePref(SHAREDPREFERENCE_TEST, TEST_FREE);
								break;
							}
							startTest();
						}
					});
			break;
		}
		// The name dialog is shown straight after the list dialog, so it appears on top and is
		// answered first.
		alert.show();
		editTestName();
	}

	private void testTimer() {
	}

	/**
	 * Always uses the GPS provider (the result of getBestProvider is overwritten) and sets the
	 * icon to searching or off. gpsMenager and provider must be set here before onResume, checkGPS
	 * or onStop use them.
	 */
	public boolean LoadGPS() {
		gpsMenager = (LocationManager) getSystemService(LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		provider = gpsMenager.getBestProvider(criteria, true);
		provider = LocationManager.GPS_PROVIDER;
		gpsMenager.requestLocationUpdates(provider, TIME_REFRESH_GPS,
				DISTANCE_REFRESH_GPS, this);

		location = gpsMenager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (gpsMenager.isProviderEnabled(provider)) {
			grafika.changeGPS_status(1);
		} else {
			grafika.changeGPS_status(0);
		}
		return true;
	}

	/**
	 * Shows searching or off; only a fix raises the status to 2.
	 */
	public void checkGPS() {
		if (gpsMenager.isProviderEnabled(provider)) {
			grafika.changeGPS_status(1);
		} else {
			grafika.changeGPS_status(0);
		}
	}

	/**
	 * Handles every fix: converts speed, updates the display, logs the track while recording, then
	 * steps whichever test runtype selects. Start and stop times come from startDate, the wall
	 * clock at this call.
	 */
	@Override
	public void onLocationChanged(Location location) {
		grafika.changeGPS_status(2);
		if (test == true) {
			speed_kmh = (float) location.getLatitude();
		} else {
			speed_kmh = location.getSpeed();
			// getSpeed is in m/s; times 3600 / 1000 gives km/h, so 10 m/s becomes 36.
			speed_kmh = (speed_kmh * 60 * 60) / 1000;
		}
		grafika.displaySpeed(speed_kmh);
		
				
		if (DISPLAYSKIN == 1) {
			if (location != null) {
				grafika.displayGPSLvl(location.getAccuracy());
			}
		}
		// On skin 0 the shared dial follows GPS accuracy only while it is tagged "GPS".
		if (DISPLAYSKIN == 0) {
			if (screenlvl.getTag() == "GPS") {
				if (location != null) {
					grafika.displayGPSLvl(location.getAccuracy());
				}
			}
		}
		if (DISPLAYSKIN == 2) {
			if (location != null) {
				grafika.displayGPSLvl(location.getAccuracy());
			}
		}
		startDate = Calendar.getInstance();

		// Fixes with latitude exactly 0 are not written.
		if ((typeRecord == 1))
			if (location != null)
				if (location.getLatitude() != 0) {
					SQLaddEvent(idRECORD, location.getTime(),
							location.getLongitude(), location.getLatitude(),
							location.getAltitude(), speed_kmh,
							location.getAccuracy());
				}
		// Standing start: each 0 km/h fix sets toLate, onSensorChanged then arms the start, and
		// the first moving fix after that sets Time1. Reaching Speed2 or more sets Time2.
		if (runtype == 1) {
			if (onTheRun == 0) {
				if (finish == false) {
					if (speed_kmh != 0) {
						grafika.displayMsg(NULLSTRING,
								getResources().getString(R.string.StopGo), NULLSTRING);
					}
				}
			}

			// All these checks reduce to: the previous fix read 0, the start was armed, and this
			// fix is moving.
			if (location_old != null) {
				if (finish == false) {
					if (location_old != null) {
						if (location_old.getSpeed() == 0) {
							if (toLateEnd == true) {
								if (location_old != null) {
									if (speed_kmh != Speed1) {
										if (finish == false) {
											if (location_old.getSpeed() == 0) {
												if (toLateEnd == true) {
													// Backdates the start by one update interval, for
													// example 500 ms, because the previous fix still
													// read 0.
													Time1 = startDate
															.getTimeInMillis()
															- TIME_REFRESH_GPS;
													Start = location;
													toLate = false;
													toLateEnd = false;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			// The stop is taken only after the start was armed (onTheRun 1) and only once, guarded
			// by finish.
			if (onTheRun == 1) {
				if (speed_kmh >= (Speed2)) {
					if (finish == false) {
						Time2 = startDate.getTimeInMillis();
						Stop = location;
						bestEverGTest = bestEver;
						finish = true;
					}
				}
			}

			// The result is saved only when both times and both fixes exist and end is still 0.
			if (Time1 != 0) {
				if (Time2 != 0)
					if (finish == true) {
						if (end == 0) {
							if (Stop != null) {
								if (Start != null) {
									if (useSound == true) {
										if (sound != null) sound.release();
										sound = MediaPlayer.create(this,
												idSoundEnd);
										sound.start();
									}
									testResult();
									end = 1;
								}
							}
						}
					}
			}
			// location_old refers to the same Location as this fix, so setSpeed also rewrites this
			// fix's speed to the km/h value, which later compares with 0.
			location_old = location;
			location_old.setSpeed(speed_kmh);
			if (speed_kmh == 0) {
				toLate = true;
			}
			if (speed_kmh != 0) {
				toLate = false;
			}
		}

		// Rolling test: the speed must stay within Speed_tolerance of Speed1 for six fixes. The
		// run starts on the sixth and stops at exactly 0 for a braking test or at Speed2 or more
		// otherwise.
		if (runtype == 2) {

			if ((Speed1 - Speed_tolerance <= speed_kmh)
					&& (speed_kmh <= Speed1 + Speed_tolerance)) {
				// With a counter at 5 this fix arms the start; the block below then sets Time1 in
				// the same call.
				if (speed_aboutCounter == 5) {
					speed_about = true;
					if (Speed2 == 0) {
						grafika.displayMsg(
								NULLSTRING,
								getResources().getString(
										R.string.hamuj)
										+ String.valueOf(Speed2),
										NULLSTRING);
					}
					// Speed2 >= Speed1 covers acceleration tests; for 15 - 0 only the braking
					// message above applies.
					if (Speed2 >= Speed1) {
						grafika.displayMsg(
								NULLSTRING,
								getResources().getString(
										R.string.Przyspiesz)
										+ String.valueOf(Speed2),
										NULLSTRING);
					}
				} else {
					// The counter keeps its value if the speed leaves the window, so the six fixes
					// need not be in a row.
					speed_aboutCounter++;
					grafika.displayMsg(
							NULLSTRING,
							getResources().getString(
									R.string.UtrzymujPredkosc)
									+ String.valueOf(Speed1),
									NULLSTRING);
				}
				checkTeststatus(2);
			} else if (speed_about == false) {
				grafika.displayMsg(
						NULLSTRING,
						getResources().getString(
								R.string.UtrzymujPredkosc)
								+ String.valueOf(Speed1),
								NULLSTRING);
			}

			// The g-force peak is reset at the start so the saved value covers only the timed run.
			if (finish == false) {
				if (speed_about == true) {
					if (onTheRun == 0) {
						Time1 = startDate.getTimeInMillis();
						Start = location;
						if (useSound == true) {
							if (sound != null) sound.release();
							sound = MediaPlayer.create(this, idSoundStart);
							sound.start();
						}
						bestEver = 0f;
						speed_about = false;
						checkTeststatus(3);
						onTheRun = 1;
					}
				}
			}
			// A test ends only once its run has started. A braking test ends only on a fix whose
			// speed is exactly 0, which is a float equality against the converted GPS speed.
			if (Speed2 == 0) {
				if ((onTheRun == 1) && (speed_kmh == Speed2)) {
					if (finish == false) {
						if (speed_kmh == Speed2) {
							if (finish == false) {
								if (Speed2 == 0) {
									Time2 = startDate.getTimeInMillis();
									Stop = location;
									bestEverGTest = bestEver;
									finish = true;
									checkTeststatus(3);
								}
							}
						}
					}
				}
			} else {
				if ((onTheRun == 1) && (speed_kmh >= Speed2)) {
					if (finish == false) {
						Time2 = startDate.getTimeInMillis();
						Stop = location;
						bestEverGTest = bestEver;
						finish = true;
						checkTeststatus(3);
					}
				}

			}

			if (Time1 != 0) {
				if (Time2 != 0)
					if (finish == true) {
						if (end == 0) {
							if (Stop != null) {
								if (Start != null) {
									if (useSound == true) {
										if (sound != null) sound.release();
										sound = MediaPlayer.create(this,
												idSoundEnd);
										sound.start();
									}
									testResult();
									checkTeststatus(3);
								}
							}
							end = 1;
						}
					}
			}
		}
	}

	/**
	 * Saves the finished test and opens its result screen. The time text keeps two decimals: 5432
	 * ms gives 5 and 543 - 500 = 43, so "5.43 sec".
	 */
	private void testResult() {
		float distance_tym = grafika.calcDistance(Stop.distanceTo(Start));
		checkTeststatus(3);
		// The test row is keyed by Time1 as text, which TestDisplayActivity then receives through
		// its static filtrRecord.
		SQLaddTest(
				String.valueOf(Time1),
				testName, 
				String.valueOf(Speed1) + " - " + String.valueOf(Speed2),
				String.valueOf((Time2 - Time1) / 1000)
						+ "."
						+ String.format("%02d", (Time2 - Time1) / 10
								- ((Time2 - Time1) / 1000 * 100)) + " sec",
				String.valueOf(distance_tym), String.valueOf(bestEverGTest));
		grafika.cleanEkran(false);
		grafika.displayGPSLvl(4);
		TestDisplayActivity.filtrRecord = String.valueOf(Time1);
		startActivity(new Intent(this, TestDisplayActivity.class));
	}

	/**
	 * The GPS icon changes only if the skin bound gps_butt.
	 */
	@Override
	public void onProviderDisabled(String provider) {
		if (gps_butt != null) {
			gps_butt.setImageResource(R.drawable.gps_red);
			grafika.changeGPS_status(0);
		}
	}

	/**
	 * Chooses green or yellow from the location field, which holds only the startup fix.
	 */
	@Override
	public void onProviderEnabled(String provider) {
		if (gps_butt != null) {
			if (location != null) {
				gps_butt.setImageResource(R.drawable.gps_green);
				grafika.changeGPS_status(2);
			} else {
				gps_butt.setImageResource(R.drawable.gps_yellow);
				grafika.changeGPS_status(1);
			}
		}
	}

	/**
	 * Any provider status change clears the stored startup fix, so later GPS-dial taps show 64
	 * instead.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		if (location != null) {
			location.reset();
		}
	}

	/**
	 * Animates the main needle from cursor_a to an angle for kat. On skin 0, 100 gives 229 +
	 * 117.55 = 346.55 degrees. Skin 2 has no needle, and img is not bound there.
	 */
	private void cursor_move(float kat) {
		float cursor_center_x = 0;
		float cursor_center_y = 0;
		RotateAnimation rotate;

		float end_kat;

		switch (DISPLAYSKIN) {
		case 0:
			end_kat = 229 + (kat * 1.1755f);
			cursor_center_x = 0.5f;
			cursor_center_y = 0.815f;
			break;
		case 1:
			// Skin 1 starts its scale at 0 degrees; 100 gives 83.4.
			end_kat = kat * 0.83377f;
			cursor_center_x = 0.5f;
			cursor_center_y = 0.5f;
			break;
		default:
			end_kat = 0;
			break;
		}

		rotate = new RotateAnimation(cursor_a, end_kat,
				Animation.RELATIVE_TO_SELF, cursor_center_x,
				Animation.RELATIVE_TO_SELF, cursor_center_y);
		// The animation lasts one update interval plus 50 ms; with the default 500 it runs 550 ms.
		rotate.setDuration(TIME_REFRESH_GPS + 50);
		rotate.setFillAfter(true);
		rotate.setInterpolator(new LinearInterpolator());
		img.startAnimation(rotate);

		cursor_a = end_kat;
	}

	/**
	 * Like cursor_move but with no animation time, so the needle jumps; skin 1 uses a different
	 * factor and pivot here.
	 */
	private void cursor_rotate(float kat) {
		float cursor_center_x = 0;
		float cursor_center_y = 0;
		float end_kat;
		RotateAnimation rotate;

		switch (DISPLAYSKIN) {
		case 0:
			end_kat = 229 + (kat * 1.1755f);
			cursor_center_x = 0.5f;
			cursor_center_y = 0.815f;
			break;
		case 1:
			end_kat = 229 + (kat * 1.20481f);
			cursor_center_x = 0;
			cursor_center_y = 0;
			break;
		default:
			end_kat = 0;
			break;
		}

		rotate = new RotateAnimation(cursor_a, end_kat,
				Animation.RELATIVE_TO_SELF, cursor_center_x,
				Animation.RELATIVE_TO_SELF, cursor_center_y);
		rotate.setDuration(0);
		rotate.setFillAfter(true);
		rotate.setInterpolator(new LinearInterpolator());
		img.startAnimation(rotate);

		cursor_a = end_kat;
	}

	/**
	 * Touch actions for skins 0 and 1; skin 2 uses onClick. Returning false leaves the event
	 * unconsumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (DISPLAYSKIN) {
		case 0:
			switch (v.getId()) {
			case R.id.buttTest:
				new_test();
				break;
			case R.id.buttakk:
				grafika.cleanEkran(false);

				grafika.displayBattLvl(battlevel);

				grafika.battLVL();
				break;
			case R.id.GPSView:
				grafika.gpsLVL();
				if (location != null) {
					grafika.displayGPSLvl(location.getAccuracy());
				} else {
					grafika.displayGPSLvl(64);
				}
				GPS_status();
				break;
			// Starting asks for a name first, and recording begins only if that dialog's OK is
			// pressed. Stopping opens the track list filtered by idRECORD through SQLActivity's
			// static filtrText.
			case R.id.buttRec:
				if (typeRecord == 0) {
					// Typ nagrywania - 0- off; 1- SQL;
					editSQLname();
				} else {
					typeRecord = 0;
					grafika.displayMsg(NULLSTRING,
							getResources().getString(R.string.StopNagrywanie), NULLSTRING);
					grafika.displayRecIcon(0);
					// The id of the recording just stopped is passed so the list shows only its
					// rows.
					SQLActivity.filtrText = idRECORD;
					if (location != null) {
						grafika.displayGPSLvl(location.getAccuracy());
					}
					startActivity(new Intent(this, SQLActivity.class));
				}
				break;
			}
			break;
		case 1:
			switch (v.getId()) {
			// Unlike skin 0, the recording message and icon are set before the name dialog is
			// answered.
			case R.id.motor_rec:
				if (typeRecord == 0) {
					// Typ nagrywania - 0- off; 1- SQL;
					editSQLname();
					grafika.displayMsg(NULLSTRING,
							getResources().getString(R.string.Nagrywanie), NULLSTRING);
					grafika.displayRecIcon(1);
				} else {
					typeRecord = 0;
					grafika.displayMsg(NULLSTRING,
							getResources().getString(R.string.StopNagrywanie), NULLSTRING);
					grafika.displayRecIcon(0);
					SQLActivity.filtrText = idRECORD;
					startActivity(new Intent(this, SQLActivity.class));
				}
				break;
			case R.id.motor_test:
				new_test();
				break;
			}
			break;
		}
		return false;
	}

	/**
	 * Inserts one fix into GPS_DATA under the recording id; speed is in km/h and error is the fix
	 * accuracy in metres.
	 */
	private void SQLaddEvent(String title, long time, double longtxt,
			double lati, double height, float speed, float error) {
		// ---add event to the DB---
		SQLiteDatabase db = eventsData.getWritableDatabase();
		// ---put data---
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("time", time);
		values.put("longitude", longtxt);
		values.put("latitude", lati);
		values.put("height", height);
		values.put("speed", speed);
		values.put("error", error);
		db.insert("GPS_DATA", null, values);
	}

	/**
	 * Uses the idRECORD field for the id column, so it must be set before the call, as editSQLname
	 * does.
	 */
	private void SQLaddName(String title, String date, String time) {
		// ---add events to the DB---
		SQLiteDatabase db = eventsData.getWritableDatabase();
		// ---put data---
		ContentValues values = new ContentValues();

		values.put("id", idRECORD);
		values.put("record_name", title);
		values.put("data", date);
		values.put("time", time);

		db.insert("NAME_DATA", null, values);
	}

	/**
	 * Inserts one finished test into RECORD_NAME; every value is stored as text.
	 */
	private void SQLaddTest(String id, String title, String typ, String time,
			String distance, String gforce) {
		SQLiteDatabase db = eventsData.getWritableDatabase();
		// ---put data---
		ContentValues values = new ContentValues();

		values.put("rec_id", id);
		values.put("rec_name", title);
		values.put("rec_typ", typ);
		values.put("rec_time", time);
		values.put("rec_distance", distance);
		values.put("rec_gforce", gforce);

		db.insert("RECORD_NAME", null, values);
	}

	/**
	 * Forwards icon states 0 to 3 to displayTestIcon; other values are ignored.
	 */
	private void checkTeststatus(int value) {
		switch (value) {
		case 0:
			grafika.displayTestIcon(0);
			break;
		case 1:
			grafika.displayTestIcon(1);
			break;
		case 2:
			grafika.displayTestIcon(2);
			break;
		case 3:
			grafika.displayTestIcon(3);
			break;
		}
	}

	/**
	 * Click handling for skin 2's text buttons; every click, on any skin, also counts toward the
	 * interstitial.
	 */
	@Override
	public void onClick(View v) {
		checkIfDisplayAds();
		int i = v.getId();
		switch (DISPLAYSKIN) {
		case 2:
			switch (i) {
			case R.id.Easy3_RecButton:
				if (typeRecord == 0) {
					// Typ nagrywania - 0- off; 1- SQL;
					editSQLname();
					grafika.displayMsg(" ", getResources().getString(R.string.Nagrywanie),
							" ");
					grafika.displayRecIcon(1);
				} else {
					typeRecord = 0;
					grafika.displayMsg(" ",
							getResources().getString(R.string.StopNagrywanie), " ");
					grafika.displayRecIcon(0);
					SQLActivity.filtrText = idRECORD;
					startActivity(new Intent(this, SQLActivity.class));
				}
				break;
			case R.id.Easy3_TestButton:
				new_test();
				break;
			default:
				break;
			}
			break;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	/**
	 * Derives g-force from accelerometer events and, in a standing-start test, arms the start once
	 * the car has stood still for long enough.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {

		// low-pass filter isolating gravity from the raw readings
		gravity[0] = (0.8f * gravity[0]) + ((1 - 0.8f) * event.values[0]);
		gravity[1] = (0.8f * gravity[1]) + ((1 - 0.8f) * event.values[1]);
		gravity[2] = (0.8f * gravity[2]) + ((1 - 0.8f) * event.values[2]);

		// Subtracting the filtered gravity leaves the fast-changing part; the next steps keep only
		// its size per axis.
		linear_acceleration[0] = event.values[0] - gravity[0];
		linear_acceleration[1] = event.values[1] - gravity[1];
		linear_acceleration[2] = event.values[2] - gravity[2];

		if (linear_acceleration[0] < 0) {
			linear_acceleration[0] *= -1;
		}
		if (linear_acceleration[1] < 0) {
			linear_acceleration[1] *= -1;
		}
		if (linear_acceleration[2] < 0) {
			linear_acceleration[2] *= -1;
		}

		best = 0f;

		// toLateCounter is reset only by startTest, so after the first trigger each later
		// zero-speed fix re-arms the start on the next sensor event, clearing bestEver again.
		if (toLate == true) {
			if (toLateCounter >= 5) {

				checkTeststatus(2);

				if (useSound == true) {
					if (sound != null) sound.release();
					sound = MediaPlayer.create(this, idSoundStart);
					sound.start();
				}
				bestEver = 0f;

				grafika.displayMsg(
						NULLSTRING,
						getResources().getString(
								R.string.Przyspiesz),
						NULLSTRING);
				onTheRun = 1;
				toLateEnd = true;
				toLate = false;
			}
			// The check runs before the increment, so the start triggers on the sixth event while
			// stopped.
			toLateCounter++;
		}

		// Only axes 0 and 1 are compared; axis 2 never sets best.
		for (int i = 0; i < 2; i++) {
			if (linear_acceleration[i] >= best) {
				best = linear_acceleration[i];
			}
		}
		// Rounds half up to two decimals, for example 1.234 to 1.23; values of 0.5 or less then
		// count as 0.
		best = new BigDecimal(best).setScale(2, BigDecimal.ROUND_HALF_UP)
				.floatValue();
		if (best <= 0.5f) {
			best = 0f;
		}

		if (best > bestEver) {
			bestEver = best;
		}

		grafika.displayAccel(best);
	}

	/**
	 * Screen-side helper whose methods each switch on DISPLAYSKIN and touch only that skin's
	 * views, reading the activity's fields directly as an inner class.
	 */
	public class Grafika {
		public void setUpScreen() {
			switch (DISPLAYSKIN) {
			case 0:
			case 1:
				break;
			}
		}

		public void displayAccel(float value) {
			switch (DISPLAYSKIN) {
			case 0:
				break;
			case 1:
				motor_gforce_txt.setText(String.valueOf(value));
				break;
			case 2:
				easy3GForce.setText(String.valueOf(value));
				break;
			}
		}

		/**
		 * On skins 1 and 2, Math.round of speed * 10 divided by 10 uses integer division, so 57.86
		 * shows as 57. The needle gets calcSpeedMove's value.
		 */
		public void displaySpeed(float speed) {
			switch (DISPLAYSKIN) {
			case 0:
				cursor_move(calcSpeedMove(speed));
				break;
			case 1:
				motor_speedtxt.setText(String.valueOf(Math.round(speed * 10) / 10));

				cursor_move(calcSpeedMove(speed));
				if (speed == 0) {
					n_icon.setImageResource(R.drawable.motoriconngreen);

				} else {
					n_icon.setImageResource(R.drawable.motoriconnoff);
				}
				break;
			case 2:
				easy3Speed.setText(String.valueOf(Math.round(speed * 10) / 10));
				break;
			}
		}

		/**
		 * Only skin 0 has test icon images; other skins ignore the call.
		 */
		public void displayTestIcon(int color) {
			switch (DISPLAYSKIN) {
			case 0: // TYP WYŚWIETLANIA 0 - WYŚWIETLANIE domyślne
				switch (color) {
				case 0: // OFF -
					buttTest.setImageResource(R.drawable.test_off);
					break;
				case 1: // Standby - test rozpoczęty - zielona ikonka
					buttTest.setImageResource(R.drawable.test_green);
					break;
				case 2: // W trakcie - żółta ikonka
					buttTest.setImageResource(R.drawable.test_yellow);
					break;
				case 3: // Zakończony - czerwona ikonka
					buttTest.setImageResource(R.drawable.test_red);
					break;
				}
				break;
				
			case 1: // TYP WYŚWIETLANIA 1 - WYŚWIETLANIE MOTOCYKLOWE
				break;
			}
		}

		public void displayRecIcon(int color) {
			switch (DISPLAYSKIN) {
			case 0: // TYP WYŚWIETLANIA 0 - WYŚWIETLANIE domyślne
				switch (color) {
				case 0: // Nagrywanie off -
					buttRec.setImageResource(R.drawable.rec_off);
					break;
				case 1: // Standby - nagrywanie rozpoczęte - zielona ikonka
					buttRec.setImageResource(R.drawable.rec_green);
					break;
				case 2: // W trakcie - żółta ikonka
					buttRec.setImageResource(R.drawable.rec_yellow);
					break;
				case 3: // Zakończony - czerwona ikonka
					buttRec.setImageResource(R.drawable.rec_red);
					break;
				}
				break;
			case 1: // TYP WYŚWIETLANIA 1 - WYŚWIETLANIE MOTOCYKLOWE
				break;
			}
		}

		/**
		 * Skin 0 moves the shared dial only while it is tagged "BATT". Skin 2 prints the float, so
		 * 85 shows as "85.0%".
		 */
		public void displayBattLvl(float BattLevelI) {
			switch (DISPLAYSKIN) {
			case 0:
				if (screenlvl.getTag() == "BATT") {
					cursor_lvl_move(BattLevelI);
				}
				break;
			case 1: // TYP WYŚWIETLANIA 1 - WYŚWIETLANIE MOTOCYKLOWE
				// Each band is half-open, except the top one, which takes a full 100.
				if ((BattLevelI >= 80) && (BattLevelI <= 100)) {
					battlvlicon.setImageResource(R.drawable.bar5);
				} else {
					if ((BattLevelI >= 60) && (BattLevelI < 80)) {
						battlvlicon.setImageResource(R.drawable.bar4);
					} else {
						if ((BattLevelI >= 40) && (BattLevelI < 60)) {
							battlvlicon.setImageResource(R.drawable.bar3);
						} else {
							if ((BattLevelI >= 20) && (BattLevelI < 40)) {
								battlvlicon.setImageResource(R.drawable.bar2);
							} else {
								if ((BattLevelI >= 0) && (BattLevelI < 20)) {
									battlvlicon.setImageResource(R.drawable.bar1);
								}
							}
						}
					}
				}
				break;
			case 2:
				easy3Batt.setText(String.valueOf(BattLevelI) + "%");
				break;
			}

		}

		/**
		 * States 1 to 3 are green, yellow and red; skin 2 shows no battery icon.
		 */
		public void displayBattIcon(int color) {
			switch (DISPLAYSKIN) {
			case 0: // TYP WYŚWIETLANIA 0 - WYŚWIETLANIE domyślne
				switch (color) {
				case 1: // Standby - prawidłowy stan
					buttAkk.setImageResource(R.drawable.akk_green);
					break;
				case 2: // niski stan
					buttAkk.setImageResource(R.drawable.akk_yellow);
					break;
				case 3: // Zakończony - kończąca się
					buttAkk.setImageResource(R.drawable.akk_red);
					break;
				}
				break;
			case 1: // TYP WYŚWIETLANIA 1 - WYŚWIETLANIE MOTOCYKLOWE
				switch (color) {
				case 1: // Standby - prawidłowy stan
					iconBatt.setImageResource(R.drawable.motoriconbattgreen);
					break;
				case 2: // niski stan
					iconBatt.setImageResource(R.drawable.motoriconbattyellow);
					break;
				case 3: // Zakończony - kończąca się
					iconBatt.setImageResource(R.drawable.motoriconbattred);
					break;
				}
				break;
			}
		}

		/**
		 * Skin 0 redraws the GPS dial from scratch; skin 1 shows the bars only once fixes arrive
		 * (status 2).
		 */
		private void displayGPSerror(float error) {
			switch (DISPLAYSKIN) {
			case 0:
				cleanEkran(false);
				gpsLVL();

				displayGPSLvl(error);
				break;
			case 1:
				gpsLVL();
				if (gps_status < 2) {
					gpslvlicon.setAlpha(0);
				} else {
					gpslvlicon.setAlpha(255);
					grafika.displayGPSLvl(error);
				}
				break;
			case 2:
				grafika.displayGPSLvl(error);
				break;
			}
		}

		/**
		 * Keeps gps_status in step with the icon, so GPS_status and displayGPSerror act on the
		 * state last shown.
		 */
		private void changeGPS_status(int value) {
			switch (DISPLAYSKIN) {
			case 0:
				switch (value) {
				case 0:
					gps_status = 0;
					gps_butt.setImageResource(R.drawable.gps_off);
					break;
				case 1:
					gps_status = 1;
					gps_butt.setImageResource(R.drawable.gps_yellow);
					break;
				case 2:
					gps_status = 2;
					gps_butt.setImageResource(R.drawable.gps_green);
					break;
				}
				break;
			case 1:
				switch (value) {
				case 0:
					gps_status = 0;
					gps_butt.setImageResource(R.drawable.motoricongpsoff);
					gpslvlicon.setAlpha(0);
					break;
				case 1:
					gps_status = 1;
					gps_butt.setImageResource(R.drawable.motoricongpsyellow);
					gpslvlicon.setAlpha(0);
					break;
				case 2:
					gps_status = 2;
					gps_butt.setImageResource(R.drawable.motoricongpsgreen);
					gpslvlicon.setAlpha(255);
					break;
				}
				break;
			case 2:
				switch (value) {
				case 0:
					gps_status = 0;
					easy3GPS.setText(getResources().getString(R.string.noGPS));
					break;
				case 1:
					gps_status = 1;
					easy3GPS.setText(getResources().getString(R.string.WaitGPS));
					break;
				case 2:
					gps_status = 2;
					// Uses the startup fix held in the location field, so nothing is shown if none
					// existed.
					if (location != null) {
						displayGPSerror(location.getAccuracy());
					}
					break;
				}
				break;
			}
		}

		/**
		 * Skin 0 maps accuracy to the dial as 100 - error * 3.125, so 8 m gives 75 and 32 m gives
		 * 0; 0 and anything above 32 also give 0. Skin 1 uses bars, so 10 m gives bar3, and skin 2
		 * prints the number.
		 */
		public void displayGPSLvl(float error) {
			switch (DISPLAYSKIN) {
			case 0:
				if (error == 0) {
					cursor_lvl_move(0);
				} else if (error > 32) {
					cursor_lvl_move(0);
				} else if (error <= 32) {
					cursor_lvl_move((100 - (error * (3.125f))));
				}
				break;
			case 1:
				if (error >= 32) {
					gpslvlicon.setAlpha(255);
					gpslvlicon.setImageResource(R.drawable.bar1);
				} else {
					if ((error >= 24) && (error < 32)) {
						gpslvlicon.setAlpha(255);
						gpslvlicon.setImageResource(R.drawable.bar1);
					} else {
						if ((error >= 16) && (error < 24)) {
							gpslvlicon.setAlpha(255);
							gpslvlicon.setImageResource(R.drawable.bar2);
						} else {
							if ((error >= 8) && (error < 16)) {
								gpslvlicon.setAlpha(255);
								gpslvlicon.setImageResource(R.drawable.bar3);
							} else {
								if ((error >= 4) && (error < 8)) {
									gpslvlicon.setAlpha(255);
									gpslvlicon.setImageResource(R.drawable.bar4);
								} else {
									if (error < 4) {
										gpslvlicon.setAlpha(255);
										gpslvlicon
												.setImageResource(R.drawable.bar5);
									}
								}
							}
						}
					}
				}
				break;
			case 2:
				easy3GPS.setText(String.valueOf(error));
				break;
			}
		}

		public void displayAccelerateLvL() {
			switch (DISPLAYSKIN) {
			case 0: // TYP WYŚWIETLANIA 0 - WYŚWIETLANIE domyślne
				break;
			case 1: // TYP WYŚWIETLANIA 1 - WYŚWIETLANIE MOTOCYKLOWE
				break;
			}
		}

		/**
		 * Sets the three message lines. textEkran first blanks them, so on skins 0 and 1 a
		 * NULLSTRING slot reads back the single space just written. Skin 2 turns NULLSTRING and
		 * null into a space and joins the three with newlines.
		 */
		public void displayMsg(String title, String line1, String line2) {
			textEkran();
			if (DISPLAYSKIN != 2) {
				if (title.compareTo(NULLSTRING) == 0) {
					title = (String) msgtext.getText();
				}
				if (line1.compareTo(NULLSTRING) == 0) {
					line1 = (String) msgline1.getText();
				}
				if (line2.compareTo(NULLSTRING) == 0) {
					line2 = (String) msgline2.getText();
				}
			}
			if (DISPLAYSKIN == 2) {
				if (title == null) {
					title = " ";
				}
				if (title.compareTo(NULLSTRING) == 0) {
					title = " ";
				}
				if (line1 == null) {
					line1 = " ";
				}
				if (line1.compareTo(NULLSTRING) == 0) {
					line1 = " ";
				}
				if (line2 == null) {
					line2 = " ";
				}
				if (line2.compareTo(NULLSTRING) == 0) {
					line2 = " ";
				}

			}

			switch (DISPLAYSKIN) {
			case 0:
				msgtext.setText(title);
				msgline1.setText(line1);
				msgline2.setText(line2);
				break;
			case 1:
				msgtext.setText(title);
				msgline1.setText(line1);
				msgline2.setText(line2);
				break;
			case 2:
				String textMsg = " ";
				if (title.compareTo(NULLSTRING) != 0 || title != null)
					textMsg = title;
				if (line1.compareTo(NULLSTRING) != 0 || line1 != null)
					textMsg += "\n" + line1;
				if (line2.compareTo(NULLSTRING) != 0 || line2 != null)
					textMsg += "\n" + line2;
				easy3MSG.setText(textMsg);
				break;
			}
		}

		/**
		 * dispColor true hides the small level needle and false shows it. Skin 1 also restores the
		 * large speed text and the 50 dip g-force size that textEkran changes.
		 */
		public void cleanEkran(boolean dispColor) {
			switch (DISPLAYSKIN) {
			case 0:
				screenlvl.setAlpha(0);
				if (dispColor)
					cursor_lvl.setAlpha(0);
				else
					cursor_lvl.setAlpha(255);
				msgtext.setVisibility(View.INVISIBLE);
				msgline1.setVisibility(View.INVISIBLE);
				msgline2.setVisibility(View.INVISIBLE);
				msgtext.setText(" ");
				msgline1.setText(" ");
				msgline2.setText(" ");
				break;
			case 1:
				msgtext.setVisibility(View.INVISIBLE);
				msgline1.setVisibility(View.INVISIBLE);
				msgline2.setVisibility(View.INVISIBLE);
				msgtext.setText(" ");
				msgline1.setText(" ");
				msgline2.setText(" ");
				motor_speedtxt.setVisibility(View.VISIBLE);
				motor_gforce_txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
				break;
			case 2:
				easy3MSG.setText(" ");
				break;
			}
		}

		/**
		 * Always calls cleanEkran(true) first, so message mode hides the level needle and starts
		 * from blank lines.
		 */
		public void textEkran() {
			cleanEkran(true);
			switch (DISPLAYSKIN) {
			case 0:
				msgtext.setVisibility(View.VISIBLE);
				msgline1.setVisibility(View.VISIBLE);
				msgline2.setVisibility(View.VISIBLE);
				break;
			case 1:

				motor_speedtxt.setVisibility(View.INVISIBLE);
				motor_gforce_txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);

				msgtext.setVisibility(View.VISIBLE);
				msgline1.setVisibility(View.VISIBLE);
				msgline2.setVisibility(View.VISIBLE);
				break;
			}
		}

		/**
		 * Turns the skin 0 dial into the GPS dial; the tag tells onLocationChanged and
		 * displayBattLvl which reading may move it.
		 */
		public void gpsLVL() {
			switch (DISPLAYSKIN) {
			case 0:
				cleanEkran(false);
				screenlvl.setAlpha(255);
				screenlvl.setImageResource(R.drawable.gps_lvl);
				screenlvl.setTag("GPS");
				break;
			case 1:
				break;
			}
		}

		/**
		 * Turns the dial into the battery dial and moves it straight to the last battery level.
		 */
		public void battLVL() {
			switch (DISPLAYSKIN) {
			case 0:
				cleanEkran(false);
				screenlvl.setAlpha(255);
				screenlvl.setImageResource(R.drawable.battery_lvl);
				screenlvl.setTag("BATT");
				displayBattLvl(battlevel);
				break;
			case 1:
				break;
			}
		}

		/**
		 * Picks a background by height/width ratio: 1.3-1.4, 1.45-1.59 or 1.6-1.8. For example
		 * 1280x720 gives 1.78 and the 1_7 image; ratios between the bands keep the layout's
		 * default.
		 */
		@SuppressWarnings("deprecation")
		public void screenMeasure() {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			screenWidth = metrics.widthPixels;
			screenHeight = metrics.heightPixels;
			screenH = screenHeight;
			screenW = screenWidth;
			float ratio = (float) screenHeight / screenWidth;
			switch (DISPLAYSKIN) {
			case 0:
				if ((ratio >= 1.3F) && (ratio <= 1.4F)) { //QVGA
					setContentView(R.layout.main_scroll);
					ImageView background = (ImageView) findViewById(R.id.background_main);
					background.setImageResource(R.drawable.background_qvga);
				} 
				if ((ratio >= 1.45F) && (ratio <= 1.59f)) {
					ImageView background = (ImageView) findViewById(R.id.background_main);
					background.setImageResource(R.drawable.background_1_5);
				}
				if ((ratio >= 1.6f) && (ratio <= 1.8f)) {
					ImageView background = (ImageView) findViewById(R.id.background_main);
					background.setImageResource(R.drawable.background_1_7);
				}
				break;
			case 1:
				if ((ratio >= 1.3F) && (ratio <= 1.4F)) { // 320 x 240
					// (qvga)
					ImageView background = (ImageView) findViewById(R.id.motor_background_main);
					background.setImageResource(R.drawable.background_motorqvga);
				}
				if ((ratio >= 1.45F) && (ratio <= 1.59f)) { // 320 x 480
					// (hvga)
					ImageView background = (ImageView) findViewById(R.id.motor_background_main);
					background.setImageResource(R.drawable.background_motor15);
				}
				if ((ratio >= 1.6f) && (ratio <= 1.8f)) { // 960 x 540
					ImageView background = (ImageView) findViewById(R.id.motor_background_main);
					background.setImageResource(R.drawable.background_motor17);
				}
				break;
			}
		}

		/**
		 * Multiplies by 1.61 for miles, so 100 becomes 161; kilometres pass through.
		 */
		public float calcUnit(float number) {
			float calc = 0;
			switch (speed_unit) {
			case 0: // KM
				calc = (number);
				break;
			case 1: // MILES
				calc = (161f * number / 100f);
				break;
			}
			return calc;
		}

		/**
		 * Scales km/h onto the mph needle by 0.8, so 100 km/h points at 80.
		 */
		public float calcSpeedMove(float number) {
			float calc = 0;
			switch (speed_unit) {
			case 0: // KM
				calc = number;
				break;
			case 1: // MILES
				calc = 8f * number / 10f;
				break;
			}
			return calc;
		}

		/**
		 * The result is rounded to whole units after scaling: 1234 gives Math.round(12340) =
		 * 12340, and integer division by 100 gives 123.
		 */
		public float calcDistance(float number) {
			float calc = number;
			switch (distance_unit) {
			case 0: // KM
				calc = (number);
				break;
			case 1: // MILES
				// Divides by 1.61. For example, 161 becomes 100.
				calc = (100f * number / 161f);
				break;
			}
			return Math.round(calc * 10) / 100;
		}

		/**
		 * Loads the XML defaults first; with readAgain false they are applied only the first time,
		 * so later user values stay.
		 */
		public int getPrefs(String name, String defValue) {
			PreferenceManager.setDefaultValues(BeatifulSpeedMeterv3Activity.this,
					R.xml.preference, false);
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(BeatifulSpeedMeterv3Activity.this);
			return Integer.valueOf(prefs.getString(name, defValue));
		}

		/**
		 * One preference sets both the speed and the distance unit, and the gauge image changes to
		 * match on skins 0 and 1.
		 */
		public void checkUnits() // czytam preferencje
		{
			speed_unit = getPrefs("prefUnit","0");
			distance_unit = speed_unit;

			switch (DISPLAYSKIN) {
			case 0:
				switch (speed_unit) {
				case 0: // KM
					speedometer.setImageResource(R.drawable.speedometer_km);
					break;
				case 1: // MILES
					speedometer.setImageResource(R.drawable.speedometer_mph);
					break;
				}
				break;
			case 1:
				switch (speed_unit) {
				case 0: // KM
					speedometer.setImageResource(R.drawable.motorspeedkmh);
					break;
				case 1: // MILES
					speedometer.setImageResource(R.drawable.motorspeedmph);
					break;
				}
				break;
			}
		}
	}

	/**
	 * Receives battery broadcasts while registered between onResume and onPause and updates the
	 * level and the icon color.
	 */
	BroadcastReceiver batteryRcv = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// A missing level reads as -1; it gets the red icon and matches no bar on skin 1.
			int level = intent.getIntExtra("level", -1);
			battlevel = level;
			grafika.displayBattLvl(level);

			// 30 and above is green, 20 to 29 yellow, below 20 red.
			if (level >= 30) { // Standby - prawidłowy stan
				grafika.displayBattIcon(1);

			} else if ((level < 30) && (level >= 20)) { // niski stan
				grafika.displayBattIcon(2);

			} else if (level < 20) { // Zakończony - kończąca się
				grafika.displayBattIcon(3);

			}
		}
	};
}
