/*
 * Activity that only shows the credits2 layout as its content when created.
 */
package dalriTo.namespace;

import android.app.Activity;
import android.os.Bundle;

public class credits extends Activity {

		 public void onCreate(Bundle savedInstanceState) {
			 super.onCreate(savedInstanceState);
			 
		     setContentView(R.layout.credits2);	 
		 
	 }
}
