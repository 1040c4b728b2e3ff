package dalriTo.namespace;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database. Column 0 of each table is a row key; the readers index the other columns in
 * the order they are created here.
 */
public class EventDataSQLHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "events.db";
	private static final int DATABASE_VERSION = 1;

	public EventDataSQLHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// one row a GPS fix of a recording; title is the recording's id
		db.execSQL("CREATE TABLE GPS_DATA (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, time INTEGER, "
				+ "longitude REAL, latitude REAL, height REAL, speed REAL, error REAL)");
		// one row a recording
		db.execSQL("CREATE TABLE NAME_DATA (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, record_name TEXT, "
				+ "data TEXT, time TEXT)");
		// one row a finished test
		db.execSQL("CREATE TABLE RECORD_NAME (_id INTEGER PRIMARY KEY AUTOINCREMENT, rec_id TEXT, rec_name TEXT, "
				+ "rec_typ TEXT, rec_time TEXT, rec_distance TEXT, rec_gforce TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
