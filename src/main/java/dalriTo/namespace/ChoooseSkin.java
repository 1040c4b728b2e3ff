package dalriTo.namespace;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the three skins. A pick is saved where Main reads it, and Main is started anew, since it
 * reads the skin only when it is created.
 */
public class ChoooseSkin extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.skins)));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		getSharedPreferences(BeatifulSpeedMeterv3Activity.SHAREDPREFERENCE_NAME, MODE_PRIVATE).edit()
				.putInt("DisplaySkinChoose", position).commit();
		startActivity(new Intent(this, BeatifulSpeedMeterv3Activity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}
}
