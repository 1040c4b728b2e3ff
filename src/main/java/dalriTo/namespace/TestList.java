/*
 * List screen that reads every row of the RECORD_NAME table through EventDataSQLHelper and turns
 * the cursor into three parallel string arrays: column 1 values, date labels built from columns 1
 * and 3, and column 2 titles. These go to RecordArrayAdapter; when the table is empty one
 * placeholder string from R.string.norecord fills all three arrays. onCreate and onResume both run
 * the query and build the adapter, while onPause, onStop and onDestroy close the helper. Tapping a
 * row reads its id text back from the row view and, unless it is the placeholder, passes the
 * position to TestDisplayActivity through static fields and starts it.
 */
package dalriTo.namespace;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class TestList extends ListActivity {

	static final String[] MOBILE = new String[] { "asa", "asdas", " adsasd" };

	/**
	 * Kept as a field so onListItemClick can ask it for the tapped row's view.
	 */
	RecordArrayAdapter recc;
	/**
	 * Replaced with a new helper on every onResume.
	 */
	EventDataSQLHelper eventsData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("TestList", "oncr start");
		
		super.onCreate(savedInstanceState);

		eventsData = new EventDataSQLHelper(this);
		// listActivity do testow ,pierwszy adapter

		Cursor name = getName();
		// moveToFirst is false on an empty cursor; the show* methods below must only get a cursor
		// with at least one row, since their do/while count adds one before moveToNext is tested.
		if (name.moveToFirst()) { // jak sa obiekty
			Log.d("TestList", "oncr if A");

			// to jest¸budowa schemata, pierwszego adaptera

			recc = new RecordArrayAdapter(this, showIdArray(name),
					showNameArray(name), showDateArray(name));

		} else {
			Log.d("TestList", "oncr if B");

			// to jest¸budowa schemata, pierwszego adaptera
			String[] EMPTY = new String[] { getResources().getString(
					R.string.norecord) };

			// One array is shared by ids, names and dates, so the tapped row's idRecordnr text can
			// equal the placeholder string that onListItemClick checks for.
			recc = new RecordArrayAdapter(this, EMPTY, EMPTY, EMPTY);
		}

		setListAdapter(recc);

		Log.d("TestList", "oncr end");
	}

	public void onDestroy() {
		super.onDestroy();
	
		// The helper is closed on pause, stop and destroy; onResume opens a fresh one before
		// querying again.
		eventsData.close();
	}

	public void onStop() {
		super.onStop();

		eventsData.close();
	}
	
	public void onPause() {
		super.onPause();

		eventsData.close();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Also runs right after onCreate, so on first start the query and adapter are built twice;
		// the helper opened in onCreate is closed first.
		eventsData.close();
		eventsData = new EventDataSQLHelper(this);
		// listActivity do testow ,pierwszy adapter

		Cursor name = getName();
		if (name.moveToFirst()) { // jak sa obiekty
			Log.d("TestList", "oncr if A");

			// to jest¸budowa schemata, pierwszego adaptera

				recc = new RecordArrayAdapter(this, showIdArray(name),
					showNameArray(name), showDateArray(name));

		} else {
			Log.d("TestList", "oncr if B");

			// to jest¸budowa schemata, pierwszego adaptera
			String[] EMPTY = new String[] { getResources().getString(
					R.string.norecord) };

			recc = new RecordArrayAdapter(this, EMPTY, EMPTY, EMPTY);
		}

	    setListAdapter(recc);
	}

	
	// get from sql
	private Cursor getName() {
		// Reads all columns and all rows with no selection or ordering; startManagingCursor ties
		// the cursor's lifetime to this activity.
		Log.d("TestList.getName", "Start");
		SQLiteDatabase db = eventsData.getReadableDatabase();
		Cursor cursor = db.query("RECORD_NAME", null, null, null, null, null,
				null);
		startManagingCursor(cursor);

		Log.d("TestList.getName", "End");
		return cursor;
	}

	// 0 + access to nazwa item
	private String[] showNameArray(Cursor cursor) {
		// Column layout used by all three show* methods: 0 id_count, 1 id_number, 2 title, 3 typ,
		// 4 time, 5 distance, 6 gforce. This one keeps only the titles, in cursor order.
		Log.d("TestList.showNameArray", "Start");

		// x is the row count and y the next index to write.
		int x = 0;
		int y = 0;
		cursor.moveToFirst();
		// First pass only counts rows; with 3 rows x becomes 1, then moveToNext succeeds twice for
		// x = 3 and fails on the third call.
		do {
			x++;
		} while (cursor.moveToNext());

		cursor.moveToFirst();
		String[] names = new String[x];

		// If column 0 of the first row is null, the array is returned with every entry null, still
		// of length x.
		if (cursor.getString(0) != null) {
			do {

				String id_count = cursor.getString(0);
				String id_number = cursor.getString(1);
				String title = cursor.getString(2);
				String typ = cursor.getString(3);
				String time = cursor.getString(4);
				String distance = cursor.getString(5);
				String gforce = cursor.getString(6);

				names[y] = title;

				Log.d("showNameArray", "okus name: " + title);

				y++;

				Log.d("TestList.showNameArray", "aq1 idcount==" + id_count
						+ " id_number" + id_number + " nazwa:" + title
						+ " typ:" + typ + " time:" + time + " distance:"
						+ distance + " gforce:" + gforce);

			} while (cursor.moveToNext());
		}

		Log.d("TestList.showNameArray", "end");
		return names;

	}

	private String[] showDateArray(Cursor cursor) {
		// Builds one label per row from column 1 read as epoch time and column 3 as the type.
		Log.d("TestList.showDAteArray", "Start");

		int x = 0;
		int y = 0;
		cursor.moveToFirst();
		do {
			x++;
		} while (cursor.moveToNext());

		cursor.moveToFirst();
		String[] dates = new String[x];

		if (cursor.getString(0) != null) {
			// ret collects a text dump of each row but is not returned.
			StringBuilder ret = new StringBuilder("Name:\n\n");
			do {
			String id_count = cursor.getString(0);
					String id_number = cursor.getString(1);
				String title = cursor.getString(2);
				String typ = cursor.getString(3);
				String time = cursor.getString(4);
				String distance = cursor.getString(5);
				String gforce = cursor.getString(6);

				// Column 1 must parse as a long, or parseLong throws; the label is "dd/MM/yyyy
				// HH:mm" (24-hour clock) plus " - " and the type.
				dates[y] = BeatifulSpeedMeterv3Activity.convertDate(Long.parseLong(id_number),"dd/MM/yyyy HH:mm")+" - "+typ;

				Log.d("showNameArray", "okus name: " + title);

				y++;

				ret.append(id_number + " nazwa:" + title + " typ:" + typ
						+ " time:" + time + " distance:" + distance + " gforce:"
						+ gforce + "\n");

			} while (cursor.moveToNext());

			Log.d("showName", "ok");
		}

		Log.d("TestList.showDateArray", "Start");
		return dates;

	}

	private String[] showIdArray(Cursor cursor) {
		// Collects column 1 of each row, the value the list rows carry as their record id.
		Log.d("RecordList", "asd 01");
		int x = 0;
		int y = 0;
		cursor.moveToFirst();
		do {
			x++;
		} while (cursor.moveToNext());
		Log.d("RecordList", "asd 001");

		Log.d("RecordList", "asd 1");
		cursor.moveToFirst();
		Log.d("RecordList", "asd 2");
		// The array has one slot more than there are rows, so its last entry stays null; 3 rows
		// give length 4 with id[3] null.
		String[] id = new String[x + 1];
		Log.d("RecordList", "asd 3");
		Log.d("RecordList", "asd 31");
		if (cursor.getString(0) != null) {
			StringBuilder ret = new StringBuilder("Name:\n\n");
			do {
				String id_count = cursor.getString(0);
				String id_number = cursor.getString(1);
				String title = cursor.getString(2);
				String typ = cursor.getString(3);
				String time = cursor.getString(4);
				String distance = cursor.getString(5);
				String gforce = cursor.getString(6);

				id[y] = id_number;

				Log.d("showNameArray", "okus name: " + id_number);

				y++;

				ret.append(id_number + " nazwa:" + title + " typ:" + typ
						+ " time:" + time + " distance:" + distance + " gforce:"
						+ gforce + "\n");

			} while (cursor.moveToNext());

			Log.d("showName", "ok");
		}
		return id;
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
		Log.d("TestList.onListItemClick", "start");

		// Passing the clicked view as convertView has the adapter rebind that same row before its
		// text is read.
		View vv = recc.getView(position, v, l);

		Log.d("TestList.onListItemClick",
				"aq1 position=" + String.valueOf(position) + " id="
						+ String.valueOf(id));

		TextView tx = (TextView) vv.findViewById(R.id.idRecordnr);

		String idRECORD = tx.getText().toString();

		Log.d("TestList.onListItemClick", "aq1 idRECORD=" + idRECORD);

		// Any text other than the norecord string is taken as a real record.
		if (idRECORD.compareTo(getResources().getString(R.string.norecord)) != 0) {

			// TestDisplayActivity receives the selection through these static fields, so they must
			// be set before startActivity; position matches cursor order because the arrays were
			// filled in that order.
			TestDisplayActivity.cursorPosition = position;
			TestDisplayActivity.filtrRecord = "nuller";
			Intent in = new Intent(
					TestList.this, TestDisplayActivity.class);
			startActivity(in);
		} else {
			Toast nopoint = Toast.makeText(TestList.this, getResources()
					.getString(R.string.norecord), Toast.LENGTH_LONG);
			nopoint.show();
		}

		Log.d("TestList.onListItemClick", "end");
	}

}
