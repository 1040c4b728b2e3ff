/*
 * Activity whose whole content is one TestImageEditor view, built in onCreate after the superclass
 * call.
 */
package dalriTo.namespace;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class Testowy extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("testowy.oncr","start");
		
		super.onCreate(savedInstanceState);

		 TestImageEditor edit = new TestImageEditor(this);
		 setContentView(edit);
		 Log.d("testowy.oncr","end");
	}
}
