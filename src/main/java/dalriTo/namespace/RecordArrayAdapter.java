/*
 * Shows one row per record, filling an id, a name and a date text from three parallel string
 * arrays. The name is drawn bold and the date regular, with both fonts loaded from the app assets.
 */
package dalriTo.namespace;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class RecordArrayAdapter extends ArrayAdapter<String> {
	
	  private final Context context;
	  private final String[] names;
	  private final String[] dates;
	  private final String[] idvalues;

	
	  	  /**
	  	   * The three arrays are parallel and read by position. The row count comes from names,
	  	   * so idvalue and date must be at least as long.
	  	   */
	  	  public RecordArrayAdapter(Context context, String[] idvalue, String[] names, String[] date) {
	    
		  super(context, R.layout.recordlist, names);
	    
	    this.context = context;
	    this.idvalues = idvalue;
	    this.names = names;
	    this.dates = date;
		  Log.d("RecordArrayAdapter", "okus id:" + idvalue + " values:" +names + " dates:" + date);
	  }
	  	  /**
	  	   * Inflates a fresh row on every call without reusing convertView, and loads both
	  	   * typefaces from assets each time. The id text set here is what RecordList reads back
	  	   * when a row is clicked.
	  	   */
	  	  public View getView(int position, View convertView, ViewGroup parent) {
	    LayoutInflater inflater = (LayoutInflater) context
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    

	    Typeface ebrima = Typeface.createFromAsset(context.getAssets(), 
				"fonts/ebrima.ttf");
	    
	    Typeface ebrimaBold = Typeface.createFromAsset(context.getAssets(), 
				"fonts/ebrimabd.ttf");
	    
		  View rowView = inflater.inflate(R.layout.recordlist, parent, false);
	  
 	  	    TextView name = (TextView) rowView.findViewById(R.id.nameRecord);
	  	    name.setTypeface(ebrimaBold);
	  	    TextView dateText = (TextView) rowView.findViewById(R.id.dateRecord);
	  	    dateText.setTypeface(ebrima); 
	  	    TextView idRecordNr = (TextView) rowView.findViewById(R.id.idRecordnr);
	  	  		idRecordNr.setText(idvalues[position]);
	  	    name.setText(names[position]);
	  	    dateText.setText(dates[position]);
	  	    // Every row gets the same fixed background colour.
	  	    rowView.setBackgroundColor(Color.parseColor("#304b66"));
	    	  	    return rowView;
	  	  }
}
