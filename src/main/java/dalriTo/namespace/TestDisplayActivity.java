/*
 * Looks up one saved test result and shows it as a single text at size 20. The two lookups share
 * the display step. The value "nuller" selects by position in an unfiltered query over
 * RECORD_NAME; any other value selects by rec_id and takes the first match. Either way found is
 * false when there is no row, and the norecord string is shown instead.
 */
package dalriTo.namespace;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows one RECORD_NAME row: with filtrRecord "nuller" the row at cursorPosition in TestList's
 * order, otherwise the row whose rec_id equals filtrRecord.
 */
public class TestDisplayActivity extends Activity {
	public static String filtrRecord;
	public static int cursorPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventDataSQLHelper eventsData = new EventDataSQLHelper(this);
		SQLiteDatabase db = eventsData.getReadableDatabase();
		Cursor cursor;
		boolean found;
		if ("nuller".equals(filtrRecord)) {
			cursor = db.query("RECORD_NAME", null, null, null, null, null, null);
			// moveToPosition returns false for a negative position or one at or past the row
			// count, which leads to the norecord text.
			found = cursor.moveToPosition(cursorPosition);
		} else {
			cursor = db.query("RECORD_NAME", null, "rec_id = ?", new String[] { filtrRecord }, null, null, null);
			found = cursor.moveToFirst();
		}
		TextView text = new TextView(this);
		if (found) {
			// Column 1, rec_id, is parsed as a long and formatted as the date line, so a rec_id
			// that is not a number makes Long.parseLong throw.
			text.setText(cursor.getString(2) + "\n" + cursor.getString(3) + "\n"
					+ BeatifulSpeedMeterv3Activity.convertDate(Long.parseLong(cursor.getString(1)), "dd/MM/yyyy HH:mm")
					+ "\ntime: " + cursor.getString(4) + "\ndistance: " + cursor.getString(5)
					+ "\ng-force: " + cursor.getString(6));
		} else {
			text.setText(R.string.norecord);
		}
		cursor.close();
		eventsData.close();
		text.setTextSize(20);
		setContentView(text);
	}
}
