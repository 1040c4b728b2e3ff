/*
 * Draws a speed string in large right-aligned text, with a red or yellow status icon in the
 * top-left corner and a vertical mirror that is toggled by touch. The first instance finds how
 * large the text "255" can be drawn on the screen. It keeps that size, scaled by the user's font
 * preference, in static fields that later instances reuse. The constructor then sizes the square
 * icons from the stored screen width and text height. speed and i_gps are public fields read on
 * every draw, and the colour comes from the static r, g and b.
 */
package dalriTo.namespace;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class HUDgrafika extends View{
	   public int i_mirror = 0;
	   public static int r;
	   public static int g;
	   public static int b = 0;
	   public static int scaleFontSize = 100;
	   private int cx;
	   private int cy;
	   public int speed_unit;
	   public int i_gps;
	   public String speed;
	   public boolean no_batt;
	   public Canvas canvas;
	   public Paint p_speed = new Paint(Paint.ANTI_ALIAS_FLAG);
	   Paint p_unit = new Paint(Paint.ANTI_ALIAS_FLAG);
	   Paint p_gps = new Paint(Paint.ANTI_ALIAS_FLAG); 
	   String user_font_size;
	   private int screenHeight;
	   private int screenWidth;
	   private static int screenHeightS;
	   private static int screenWidthS;
	   public int speed_size;
	   private static int textSizeAdj;
	   public static int text_size_adj;
	private static boolean speedTextboolean;
	    Bitmap bitmap_green;
	    Bitmap bitmap_yellow;
	    Bitmap bitmap_red;
	    Bitmap gps_green;
	    Bitmap gps_yellow;
	    Bitmap gps_red;
	    Paint p_img;
	    HUDdisplay display ;
	private int textHeight;
	private static int textHeightS;
	private int textWidth;
	private static int textWidthS;
	    
	       public HUDgrafika(Context context) {
	          super(context);
	          setFocusable(true);
	          setFocusableInTouchMode(true); 
	          user_font_size = Preferencje.getSize(getContext());
       	  // The measurement runs once per process, because speedTextboolean is static and
       	  // adjustTextSize sets it. adjustTextSize also fills screenWidthS and textHeightS, which
       	  // are used just below.
       	  if (speedTextboolean == false) textSizeAdj = convFontSize(adjustTextSize(), user_font_size);
       	  Log.d("LICZ", "Textadj " + String.valueOf(textSizeAdj));
          Resources res = getResources();
           // cy holds the stored screen width here, and onDraw later reuses the field for the view
           // height.
           cy = screenWidthS;
          int cy_res;
          
          Log.d("ddd", "msg 00 " + String.valueOf(cy));
          // The icon side is twice the width left after a tenth of the width and the text height,
          // and 200 or more is capped at 100. For example, width 480 with text height 200 gives
          // (480-248)*2=464, which is capped to 100. createScaledBitmap needs a positive side, so
          // where the text leaves no room (0 or less) the side is 100 too.
          cy_res = ((cy - (cy/10+ textHeightS))*2);
                 if (cy_res >= 200 || cy_res <= 0){ cy_res = 100;}
          Log.d("ddd", "msg 0 " + String.valueOf(cy)+ " thS:" + String.valueOf(textHeightS));
          gps_green = BitmapFactory.decodeResource(res,R.drawable.gps_green_h);
          gps_yellow = BitmapFactory.decodeResource(res,R.drawable.gps_yellow_h);
          gps_red = BitmapFactory.decodeResource(res,R.drawable.gps_red_h);
          
          Log.d("ddd", "msg cy:" + String.valueOf(cy_res)+ " scrre:" + String.valueOf(screenHeightS));
         // Each decoded source is recycled once its scaled copy exists, so only the scaled bitmaps
         // are drawn.
         bitmap_green = Bitmap.createScaledBitmap(gps_green,cy_res,cy_res,true);gps_green.recycle();
         bitmap_yellow= Bitmap.createScaledBitmap(gps_yellow,cy_res,cy_res,true);
         bitmap_red= Bitmap.createScaledBitmap(gps_red,cy_res,cy_res,true);
         gps_yellow.recycle();
         gps_red.recycle();
         p_img = new Paint();
	 	 p_img.setAlpha(255);
	     }
	       @Override
	       public boolean onTouchEvent(MotionEvent touch_event) {
	             if (touch_event.getAction() == MotionEvent.ACTION_DOWN) {
          			if (i_mirror == 1){ i_mirror = 0; invalidate(); }
           		    else if (i_mirror == 0){ i_mirror = 1; invalidate(); } }
          		    return true; 
	          }
	       @Override()
	           protected void onDraw( Canvas canvas) {
	          cx = this.getMeasuredWidth();
	          cy = this.getMeasuredHeight();
	          final int max_speed_size = (cy/2)+(cy/4)-8;




	          final int max_speedunit_size = (cy/48)*10;   
	          
	          Log.d("max_speed_size", String.valueOf(max_speed_size));
	          Log.d("max_speedunit_size", String.valueOf(max_speedunit_size));
	          speed_size = convFontSize(max_speed_size, user_font_size);
	        
	        	p_speed.setTextSize(textSizeAdj);
	        	
	        	Log.d("znacz", "oki speed_size=" + String.valueOf(text_size_adj));
	       // An all-zero colour is replaced with yellow (255, 255, 0). The static fields keep that
	       // value, so later draws use it too.
	       if ((r == 0) && (g == 0) && (b == 0)){g = 255; r = 255;}
	               p_speed.setARGB(255, r, g, b);
	          // The final text size is the measured size scaled by scaleFontSize through
	          // convFontSize. At the default 100 the factor is (100+200)/3 = 100 percent, so the
	          // size is unchanged.
	          p_speed.setTextSize(convFontSize(textSizeAdj, String.valueOf(scaleFontSize)));
	          // Right alignment makes x the end of the text, so the speed ends a tenth of the
	          // width from the right edge.
	          p_speed.setTextAlign(Paint.Align.RIGHT);
	          convFontSize(max_speedunit_size,user_font_size);
	          p_gps.setColor(Color.RED);
	          p_gps.setTextAlign(Paint.Align.CENTER);
	          // Integer.valueOf throws NumberFormatException if the stored unit is not a number.
	          // The default is "0".
	          speed_unit = Integer.valueOf(Preferencje.getSpeedUnit(getContext()));
	          // Flips the canvas vertically around the view centre so the whole drawing appears
	          // upside down. The save here is matched by the restore at the end.
	          if (i_mirror == 1)  {
	               	        canvas.save();
	               	         canvas.scale(1, -1, cx / 2, cy / 2);
	               	       }
	               	    
	           // Until speed is set, "---" is drawn at two thirds of the height (cy/2+cy/6) in
	           // place of the reading and the icon.
	           if (speed != null){
	                   canvas.drawText(speed, cx-(cx/10), cy-(cy/10), p_speed);
	  	                   // i_gps 0 draws the red icon and 1 the yellow one; any other value
	  	                   // draws no icon.
	  	                   switch( i_gps ){
               
	  	                   case 0: canvas.drawBitmap(bitmap_red, 0, 0, p_img);break;
	  	                   case 1: canvas.drawBitmap(bitmap_yellow, 0, 0, p_img);break; }
	              
	  	                   }else
	  	                   canvas.drawText("---", cx-(cx/10), cy/2+(cy/6), p_speed);
	          if (i_mirror == 1){
	          super.onDraw(canvas);
	          canvas.restore();    
	           
	          }
	          
	          
	       }
	       
	       
		  /**
		   * Clamps the user percent to 1..100, with values below 1 becoming 2, then maps it to
		   * (u+200)/3. The result is 67..100 percent of fontsize. For fontsize 300 and user 50:
		   * 250/3 = 83, and 300*83/100 = 249. parseInt throws on a non-numeric string.
		   */
		  public static int convFontSize( int fontsize, String usersize ){ //Real FontSize TextScaling
			  int new_usersize;
			  int i_usersize;
			  i_usersize = Integer.parseInt(usersize);
			  if ( i_usersize > 100) i_usersize = 100;
			  if ( i_usersize < 1) i_usersize = 2;
			  i_usersize = (i_usersize + 200) / 3 ;
			  new_usersize = (fontsize * i_usersize ) / 100;
			  return new_usersize;
		  }
		  
	    	  /**
	    	   * Grows the text size from 10 in steps of 15 until the bounds of "255" are taller
	    	   * than the screen width or wider than the screen height, then returns about 75% of
	    	   * the final size. licznik is raised after each measurement, so it ends one step past
	    	   * the size that overflowed. A final 400 returns 400-80-20 = 300.
	    	   */
	    	  private int adjustTextSize() {

	        	  Paint p = new Paint(); 
	              Rect bounds = new Rect(); 
	              screenHeight = BeatifulSpeedMeterv3Activity.screenH;
	              screenWidth = BeatifulSpeedMeterv3Activity.screenW;
	              
	          	final int scrH = screenHeight;
	          	final int scrW = screenWidth;
	          	Log.d("SCRH", "oki scrh=" + String.valueOf(scrH));
	          	int licznik = 10;
	          	        	do
			{
	          	p.setTextSize(licznik); 
	          	p.getTextBounds("255", 0, "255".length(), bounds);
	          	
	          	textHeight = bounds.height();
	          	textWidth = bounds.width();
	          	licznik = licznik + 15 ;
	          	Log.d("licz", "Licznik=" + String.valueOf(licznik) + " scrH=" +
	          	String.valueOf(scrH) + " scrW=" + String.valueOf(scrW)); 
	          }
	          while (( textHeight <= scrW) && ( textWidth <= scrH));
	          	      // A zero height means nothing was measured, so the earlier static sizes are
	          	      // kept. The flag is set either way, so later instances skip the measurement.
	          	      if (!(textHeight == 0)){
	          	    	    textHeightS = textHeight;
	              	  		textWidthS = textWidth;
	              	  		screenHeightS = screenHeight;
	              	  		screenWidthS = screenWidth; 
	                   	} 
	          	      speedTextboolean = true;
	    return (licznik - (licznik / 5) - (licznik / 20));
	          	        	}
}
