/*
 * Custom view that, on every draw, decodes the template drawable, makes a mutable ARGB_8888 copy,
 * writes a line of white text onto it and paints the result onto the view's canvas. Touch events
 * are taken without any action.
 */
package dalriTo.namespace;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class TestImageEditor extends View {
	Context mcontext;
	int cx;
	int cy;
	public Canvas canvas;


	public TestImageEditor(Context context) {
		super(context);
		this.mcontext = context;

	}


	public Bitmap editBmp(){
		Log.d("TestImageEditor.editBmp","start");

		Bitmap b = BitmapFactory.decodeResource(mcontext.getResources(), R.drawable.template);
		// Bitmaps decoded from resources are normally immutable, and a Canvas can only draw into a
		// mutable bitmap, so this copy must come before the Canvas is built.
		b = b.copy(Bitmap.Config.ARGB_8888, true);

		Canvas c = new Canvas(b);
		  Paint p= new Paint();
		      p.setColor(Color.WHITE);
		      // Text is stretched 25 times wide at the default text size, and the y of 10 is the
		      // text baseline, not its top.
		      p.setTextScaleX(25);
		     c.drawText("Do you see this?", 10,10, p);
		     
			 Log.d("TestImageEditor.editBmp","end");

		     Log.d("editBmp","np4");

		// A second mutable copy is returned rather than b itself.
		return b.copy(Bitmap.Config.ARGB_8888, true);		
	}	


	@Override
	public boolean onTouchEvent(MotionEvent zdarzenie) {
		// Returning true consumes every touch, so no parent view gets it.
		return true;

	}



	/**
	 * The bitmap is rebuilt through editBmp on each draw pass, so each redraw decodes the resource
	 * and makes two copies.
	 */
	@Override
	protected void onDraw(Canvas canvas) {			
		Log.d("TestImageEditor.TIE","start");


		Log.d("TestImageEditor.TIE","np1");
		Log.d("TestImageEditor.TIE","np2");		
		
		//przerysowywanie bitmapy ....................
		Bitmap show= editBmp();
		Log.d("TestImageEditor.TIE","np3");
  //wstawianie ..	
	     Log.d("TestImageEditor.TIE","np4");
	    		 
		if (show != null) {
			Log.d("TIE.TIE","np5 try ..");

		  // Top-left corner at (100,100) in view coordinates; the null Paint draws with default
		  // settings.
		  canvas.drawBitmap (show, 100, 100, null);
			 Log.d("TIE.TIE","np5 try .. ok");
		} else
			Log.d("TestImageEditor.TIE","np5 bitmap is nulll");

		Log.d("TestImageEditor.TIE","np6");
		Log.d("TestImageEditor.TIE","end");
		
	}

	
	
}
