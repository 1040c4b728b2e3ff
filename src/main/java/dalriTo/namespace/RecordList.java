/*
 * Lists the rows of the NAME_DATA table. onCreate queries every row through EventDataSQLHelper,
 * copies columns 1, 2 and 3 into id, name and date arrays, and hands them to RecordArrayAdapter.
 * An empty table gives one row whose three texts are the norecord string instead. A click reads
 * the id text back from the row and, unless it is that placeholder, passes it through the static
 * filtrText field and starts SQLActivity. The helper stays open for the activity's life and is
 * closed in onDestroy.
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

public class RecordList extends ListActivity {
	  static final String[] MOBILE = new String[] { "asa", "asdas",
	    " adsasd"};
	  EventDataSQLHelper eventsData;
	
	  RecordArrayAdapter recc;
	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

		    eventsData = new EventDataSQLHelper(this);
		    Cursor names = getName();

		    // The array builders assume at least one row, so they are called only once moveToFirst
		    // has succeeded.
		    if (names.moveToFirst()){
			    recc = new RecordArrayAdapter(this, showIdArray(names),
				        showNameArray(names), showDateArray(names));
		    }
		    else {
		    	
		    	// The same string fills id, name and date, which lets onListItemClick spot the
		    	// placeholder by comparing the id text.
		    	String[] EMPTY = {getResources().getString(R.string.norecord)};
			    recc = new RecordArrayAdapter(this, EMPTY,
				        EMPTY, EMPTY);
		    }

		    setListAdapter(recc);
	  }
	  
	    @Override
	    public void onDestroy() {
	      super.onDestroy();
	      // Closes the helper opened in onCreate.
	      eventsData.close();
	    }
	  /**
	   * Returns all rows and columns. startManagingCursor ties the cursor to the activity's
	   * lifecycle, so it is not closed here.
	   */
	  private Cursor getName() {
		    SQLiteDatabase db = eventsData.getReadableDatabase();
		    Cursor cursor = db.query("NAME_DATA", null, null, null, null, null, null);
		    startManagingCursor(cursor);
		    return cursor;
	  }
	  

	    /**
	     * Walks the cursor once to count the rows, then again to copy column 2 of each row. If
	     * column 0 of the first row is null, nothing is copied and every entry stays null. The
	     * cursor is left past its last row.
	     */
	    private String[] showNameArray(Cursor cursor) {
		        int x = 0;
		        int y = 0;
		        cursor.moveToFirst();
				    	      do {
				    	          x++;
				    	      } while (cursor.moveToNext());
		        
		        cursor.moveToFirst();
		        String[] names = new String[x];
				      if (cursor.getString(0) != null) {
	    	      String id_name;
	    	      String name;
	    	      String date;
	    	      				    	    		  String time;
				    	      StringBuilder ret = new StringBuilder("Name:\n\n");
						        do {
				    	    	  cursor.getString(0);
				    	    	  id_name = cursor.getString(1);
				    	    	  name = cursor.getString(2);
				    	    	  date = cursor.getString(3);
				    	    	      time = cursor.getString(4);
				    	    	          names[y] = name; y++;
				    	        ret.append((id_name) + " nazwa:" + (name)
				    	            + " date:" + date + " time:" + time + "\n");
				    	      } while (cursor.moveToNext());
				    	  
				    	    }
					      return names;
		    	  }

		    
	    /**
	     * Makes the same two passes as showNameArray, with the same null check on column 0, but
	     * copies column 3, the date.
	     */
	    private String[] showDateArray(Cursor cursor) {
		        int x = 0;
		        int y = 0;

		        cursor.moveToFirst();
				    	      do {
				    	          x++;
				    	      } while (cursor.moveToNext());
		        
		        cursor.moveToFirst();
		        String[] dates = new String[x];
				if (cursor.getString(0) != null) {
	    	      String id_name;
	    	      String name;
	    	      String date;
	    	      				    	    		  String time;
				    	      StringBuilder ret = new StringBuilder("Name:\n\n");
						        do {
				    	    	  cursor.getString(0);
				    	    	  id_name = cursor.getString(1);
				    	    	  name = cursor.getString(2);
				    	    	  date = cursor.getString(3);
				    	    	      time = cursor.getString(4);
							  Log.d("showDateArray", "okus id:" + id_name + " name:" + name + " date:" + date + " time:" + time);

				    	    	          dates[y] = date; y++; 
				    	          Log.d("showDateArray", "okus date:" + date);

				    	        ret.append((id_name) + " nazwa:" + (name)
				    	            + " date:" + date + " time:" + time + "\n");
				    	      } while (cursor.moveToNext());
				    	  
					            	 	    		    	          Log.d("showName", "ok");

				    	    }
					      return dates;
		    	  }
	    /**
	     * Counts the rows, then copies column 1 of every row, with no null check on column 0. The
	     * array has one slot more than there are rows. The adapter takes its row count from names,
	     * so the trailing null is never shown.
	     */
	    private String[] showIdArray(Cursor cursor) {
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
	        String[] id = new String[x+1];
			Log.d("RecordList", "asd 3");
					Log.d("RecordList", "asd 31");
					String id_name;
					String name;
					String date;
					String time;
					StringBuilder ret = new StringBuilder("Name:\n\n");
					Log.d("RecordList", "asd 32");

					do {
						Log.d("RecordList", "asd 4");

						cursor.getString(0);
						id_name = cursor.getString(1);
						name = cursor.getString(2);
						date = cursor.getString(3);
						time = cursor.getString(4);
						Log.d("RecordList", "asd 41");
						Log.d("showDateArray", "okus id:" + id_name + " name:" + name + " date:" + date + " time:" + time);

						id[y] = id_name;
						Log.d("showIdArray", "okus id:" + id_name );
						y++;

						ret.append((id_name) + " nazwa:" + (name)
								+ " date:" + date + " time:" + time + "\n");
					} while (cursor.moveToNext());

					Log.d("showName", "ok");

	      return id;
	  }
	  
	  
	  @Override
	  protected void onListItemClick(ListView l, View v, int position, long id) {
		  
		  View view = recc.getView(position, v, l);
		  TextView tx = (TextView) view.findViewById(R.id.idRecordnr);
		  String idRECORD = tx.getText().toString();
		  if(idRECORD.compareTo(getResources().getString(R.string.norecord)) != 0){ 
		      // The id is handed over through a static field, set before the activity is started.
		      SQLActivity.filtrText = idRECORD;
			startActivity(new Intent(this, SQLActivity.class));
		  } else {
			  Toast.makeText(this, getResources().getString(R.string.norecord), Toast.LENGTH_LONG).show();
		  }
	  }
}
