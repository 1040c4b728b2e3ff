/*
 * Settings screen with two unit spinners and three buttons. Each spinner's position is restored
 * from and saved to the private SharedPreferences file "Test" as an int under SpeedUnit or
 * DstUnit. The clear button deletes every row of GPS_DATA and NAME_DATA; the HUD button sets the
 * static runnerr flag to false and then starts HUDdisplay. runnerr can also be set through
 * setRunner.
 */
package dalriTo.namespace;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

public class Ustawienia extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	Spinner speed_unit;
	Spinner distance_unit;
	Button clearSQL;
	Button setHUD;
	Button myTest;

	/**
	 * Public static flag, true at class load; the HUD button and setRunner are the writers shown.
	 */
	public static Boolean runnerr = true;

    //preferecnces
    public static final String SHAREDPREFERENCE_NAME = "Test";
    public static final String SHAREDPREFERENCE_TEST = "TypeTest";
    public static final String SPEEDUNIT = "SpeedUnit";
    public static final String DISTANCEUNIT = "DstUnit";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ustawienia);

		// Spinner over speed and distance units
		
		speed_unit = (Spinner) findViewById(R.id.type_speed_chooser);
		distance_unit = (Spinner) findViewById(R.id.type_distance_chooser);

		speed_unit.setOnItemSelectedListener(this);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(this, R.array.speedunit,
						android.R.layout.simple_spinner_item);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		speed_unit.setAdapter(adapter);
        // ReadPref returns 0 for a missing key, so on first run the first unit in the list is
        // selected.
        speed_unit.setSelection(ReadPref(SPEEDUNIT)); //read last choose
		
		distance_unit.setOnItemSelectedListener(this);
		ArrayAdapter<CharSequence> adapter3 = ArrayAdapter
		.createFromResource(this, R.array.distance_unit,
				android.R.layout.simple_spinner_item);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		distance_unit.setAdapter(adapter3);
        distance_unit.setSelection(ReadPref(DISTANCEUNIT));
		
		//clear sql button
		clearSQL =(Button)findViewById(R.id.clean_sql_record);
		setHUD = (Button)findViewById(R.id.hud_settings);
		myTest = (Button)findViewById(R.id.myTest);
		
		clearSQL.setOnClickListener(this);
		setHUD.setOnClickListener(this);
		myTest.setOnClickListener(this);
		
	}
	

	public void onItemSelected(AdapterView<?> adapterView, View view,int position, long aLong)
    {
    // Both spinners share this listener, so the spinner's view id tells which preference to write.
    switch(adapterView.getId())
     {
       case R.id.type_speed_chooser:
    	     // Only positions 0 and 1 are stored; any other position leaves the saved value
    	     // unchanged, e.g. position 2 writes nothing.
    	     switch (speed_unit.getSelectedItemPosition()) {
	           case 0:
	             {SavePref(SPEEDUNIT,0); break;}
	           case 1:
		         {SavePref(SPEEDUNIT,1); break;}
	         }
	             break;
       case R.id.type_distance_chooser:
             switch (distance_unit.getSelectedItemPosition()) {
             	case 0:
	             {SavePref(DISTANCEUNIT,0); break;}
	           case 1:
	             {SavePref(DISTANCEUNIT,1); break;}
	      }

          break;
       }
  }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
	
    public void onClick(View view) {
		Log.d("ggg", "click select ggg");

		// myTest is registered as well but falls to default and does nothing.
		switch (view.getId()) {
		case R.id.clean_sql_record:
			// database clear
			cleanSQL();
			break;
		case R.id.hud_settings:
			// stop first speedometer

			runnerr=false;

			// runnerr is cleared before HUDdisplay starts.
			Intent in = new Intent(Ustawienia.this, HUDdisplay.class);
			startActivity(in);

			break;
		default:
			break;
		}

	}

	public void onPause() {
		super.onPause();

	}

	// runner
	public static boolean setRunner(Boolean boo) {
		// Stores the value and returns that same value.
		runnerr = boo;
		return boo;
	}

	// method to clean sql record
	private void cleanSQL() {

		// A separate helper opened only for this delete and closed right after; a null where
		// clause removes every row.
		EventDataSQLHelper eventsdataS = new EventDataSQLHelper(this);
		SQLiteDatabase db = eventsdataS.getWritableDatabase();

		// clear database
		db.delete("GPS_DATA", null, null);
		db.delete("NAME_DATA", null, null);

		eventsdataS.close();

		// Shown after both deletes return.
		Toast clean_sql = Toast.makeText(this, "OK", Toast.LENGTH_SHORT);

		clean_sql.show();
	}

    public void SavePref(String type, int i)
    {
        // SavePref and ReadPref both use this same file.
        SharedPreferences testtype = getSharedPreferences(SHAREDPREFERENCE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor testtype_edit = testtype.edit();
        testtype_edit.putInt(type, i);
        // commit writes at once and returns whether it succeeded; that result is ignored here.
        testtype_edit.commit();
    }
    public int ReadPref(String type){

        SharedPreferences testtype= getSharedPreferences(SHAREDPREFERENCE_NAME, MODE_PRIVATE);
        // Returns 0 when the key has never been written.
        return testtype.getInt(type, 0);
    }
}
