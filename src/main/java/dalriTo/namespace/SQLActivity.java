/*
 * Builds one text for a recording and shows it in a ScrollView so long recordings can scroll. It
 * first adds each matching NAME_DATA row, then each GPS_DATA row whose title matches, in _id
 * order. Both queries share the one-element filter made from filtrText, and the helper is closed
 * only after both cursors are read.
 */
package dalriTo.namespace;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows one recording: its name and date from NAME_DATA and its points from GPS_DATA. The
 * recording's id comes in filtrText, set by the caller before it starts this screen.
 */
public class SQLActivity extends Activity {
	public static String filtrText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventDataSQLHelper eventsData = new EventDataSQLHelper(this);
		SQLiteDatabase db = eventsData.getReadableDatabase();
		// String.valueOf turns a null filtrText into the string "null", so the bound argument is
		// never null.
		String[] filtr = { String.valueOf(filtrText) };
		StringBuilder ret = new StringBuilder();

		Cursor name = db.query("NAME_DATA", null, "id = ?", filtr, null, null, null);
		while (name.moveToNext()) {
			// Columns 2 and 3 are record_name and data.
			ret.append(name.getString(2)).append("\n").append(name.getString(3)).append("\n\n");
		}
		name.close();

		// Ordering by the autoincrement _id lists the points in the order they were inserted.
		Cursor points = db.query("GPS_DATA", null, "title = ?", filtr, null, null, "_id");
		while (points.moveToNext()) {
			// Latitude is read from column 4 before longitude from column 3; error, column 7, is
			// shown as acc.
			ret.append(BeatifulSpeedMeterv3Activity.convertDate(points.getLong(2), "HH:mm:ss"))
					.append(" lat:").append(points.getDouble(4))
					.append(" lon:").append(points.getDouble(3))
					.append(" h:").append(points.getDouble(5))
					.append(" speed:").append(points.getFloat(6))
					.append(" acc:").append(points.getFloat(7)).append("\n");
		}
		points.close();
		eventsData.close();

		TextView text = new TextView(this);
		text.setText(ret);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
	}
}
