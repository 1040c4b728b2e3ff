/*
 * Shows the settings screen built from the preference XML and offers static getters for two of its
 * values from the default shared preferences.
 */
package dalriTo.namespace;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class Preferencje extends PreferenceActivity{
	 private static final String OPC_SPEEDUNIT = "speedunit";
	 private static final String OPC_SPEEDSIZE = "speedsize";
    @Override
    protected void onCreate( Bundle savedInstanceState ){
        super.onCreate( savedInstanceState );
        addPreferencesFromResource( R.xml.preference );
    }    
    /**
     * Both values come back as strings, the speed unit with default "0" and the size with default
     * "100", so callers must parse them.
     */
    public static String getSpeedUnit( Context context ){
        	return PreferenceManager.getDefaultSharedPreferences(context).getString(OPC_SPEEDUNIT, "0");
        } 
        public static String getSize( Context context ){
        	return PreferenceManager.getDefaultSharedPreferences(context).getString(OPC_SPEEDSIZE, "100");
        }
        
}
