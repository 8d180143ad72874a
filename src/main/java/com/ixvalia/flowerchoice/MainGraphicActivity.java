/*
 * Plays the petal-pulling game: a banner ad sits above a GraphicsView that draws 15 to 18 petals
 * around a center disc. onTouch picks the touched petal through the MyParallelogramm hit areas and
 * stores the drag offset. onDraw slides that petal along its own axis and, past a third of the
 * petal height, tears it off and animates it away. When the finger lifts with no petals left, the
 * parity of the petal count picks which string is shown, then the activity finishes.
 */
package com.ixvalia.flowerchoice;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class MainGraphicActivity extends Activity implements View.OnTouchListener {
	
	public static final String KEY_FIRST_STRING = ".org.example.sudoku.firstString";
	public static final String KEY_SCECOND_STRING = ".org.example.sudoku.scecondString";
	
	private GraphicsView gv;
	boolean isDrag = false;
	public Vibrator vib;
	/**
	 * This is the drag offset from the touch-down point, in pixels. onTouch writes it and
	 * GraphicsView.onDraw reads it.
	 */
	public float traslateFx;
	public float traslateFy;
	PointF start = new PointF();
	/**
	 * Index of the dragged petal, or -1 for none; it indexes paragrams and GraphicsView.petals
	 * alike.
	 */
	public short indexMovedPetal;
	/**
	 * One hit area per petal, in petal order. The GraphicsView constructor allocates the array and
	 * its onSizeChanged fills it.
	 */
	public MyParallelogramm [] paragrams;
	private String sString;
	private String fString;
	LinearLayout layout;
	public MediaPlayer mp = null;
	public MediaPlayer soundMp = null;
	/**
	 * Cleared once the ad is opened, after which onDraw no longer draws the tooltip.
	 */
	public boolean isAdvVis = true;
	
	private AdView adView;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);     
		layout.setLayoutParams(new LinearLayout.LayoutParams(
		    LinearLayout.LayoutParams.FILL_PARENT,
		    LinearLayout.LayoutParams.FILL_PARENT));
		layout.setGravity(Gravity.CENTER);
		
		// Create the adView.
		adView = new AdView(this);
		adView.setAdUnitId(getString(R.string.admob_publisher_id));
		adView.setAdSize(AdSize.SMART_BANNER);
	    
		// Hide the banner once the user has opened the ad
		AdListener listener = new AdListener() {
	  		@Override
	  		public void onAdOpened() {
	  			adView.setVisibility(View.GONE);
	  			isAdvVis = false;
	  		}  
		};
	    
		adView.setAdListener(listener);
		
		layout.addView(adView);
		
		// Initiate a generic request.
		AdRequest adRequest = new AdRequest.Builder().build();
		// Load the adView with the ad request.
		adView.loadAd(adRequest);
		
        gv = new GraphicsView(this);
        gv.setOnTouchListener(this);
        
        layout.addView(gv);
        setContentView(layout);
        
        vib = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        
        fString = getIntent().getStringExtra(KEY_FIRST_STRING);
        sString = getIntent().getStringExtra(KEY_SCECOND_STRING);
        
        // Only the first extra is checked; without it, both strings fall back to the built-in
        // pair.
        if(fString == null) {
        	fString = getResources().getString(R.string.loves);
        	sString = getResources().getString(R.string.do_not_love);
        }
        
        indexMovedPetal = -1;
        
        // Чтобы кнопки регулировки общей громкости регулировали только звук звука медиа плеера
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        mp = MediaPlayer.create(this, R.raw.effect);
		mp.setLooping(false);
    }
	
	@Override
	public void onPause() {
	       super.onPause();
	       adView.pause();
	       if( mp!= null){
	    	   mp.release();
	       	   mp = null;
	       }
	       // The looping player is released only while the sound setting is on; onResume recreates
	       // it under the same condition.
	       if(Prefs.isSoundEnable(this)) if( soundMp != null){
		     soundMp.release();
		     soundMp = null;
	       }
	}
   
   @Override
   protected void onResume() {
       super.onResume();
       adView.resume();
       if(Prefs.isSoundEnable(this)){
    	   if(soundMp != null) {
    		   soundMp.release();
    		   soundMp = null;
    	   }
    	   soundMp = MediaPlayer.create(this, R.raw.sound);
    	   soundMp.setVolume(0.4f, 0.4f);
    	   soundMp.setLooping(true);
    	   soundMp.start();
       }
   }
	
   @Override
   public void onDestroy() {
	   adView.destroy();
	   layout.destroyDrawingCache();
	   layout = null;
	   gv.reliseRes();
	   gv = null;
	   System.gc();
	   super.onDestroy();
   }
    
	public static class GraphicsView extends View {
		
		MainGraphicActivity parentActivity;
		private Bitmap center = null;
		private Bitmap petal = null;
		/**
		 * Matrix of the petal just torn off; onDraw keeps shifting it while sideToDis is not -1.
		 */
		private Matrix disapearPet = new Matrix();
		/**
		 * Fly-away direction: 0 up, 1 right, 2 down, 3 left, and -1 when no animation runs.
		 */
		private short sideToDis = -1;
		private long startTime;
		private long createTime;
		private boolean showTooltip = false;
		private boolean endWorkWithTooltip = false;
		private Paint mainPaint;
		private Paint textPaint;
		public short petalsLeft;
		public short count;
		private float width;
		private float height;
		public boolean[] petals; 
		/**
		 * Slope of each petal's axis on screen, set in onSizeChanged as -tan(90° - petal angle).
		 */
		private float[] koffs;
		private static Bitmap backgroundBmp = null;
		
		
		public GraphicsView(Context context) {
            super(context);
            parentActivity = (MainGraphicActivity)context;
            mainPaint = new Paint();
            mainPaint.setAntiAlias(true);
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(20);
            textPaint.setTextAlign(Paint.Align.CENTER);
            
            Random rand = new Random();
            // nextInt(5) gives 15..19 and 19 becomes 17, so the flower has 15 to 18 petals with 17
            // twice as likely.
            short len = (short)(15 + rand.nextInt(5));
            
            if(len == 19) len = 17;
            
            petalsLeft = len;
            count = len;
            
            petals = new boolean[len];
            for (short i = 0; i < petals.length; i++) {
            	petals[i] = true;
			}
            
            parentActivity.paragrams = new MyParallelogramm[len];
            koffs = new float[len];
            
            createTime = System.currentTimeMillis();
		}
		
		public void reliseRes(){
			if(petal != null){
				petal.recycle();
			}
			if(backgroundBmp != null) backgroundBmp.recycle(); 
		}
		
		@Override
        public void onDraw(Canvas canvas) {
            float degrreCount = 0;
            canvas.drawBitmap(backgroundBmp, 0, 0, mainPaint);
            
            if(!endWorkWithTooltip){
	            // Whole seconds, so this turns on after at least 24 full seconds; the text is
	            // drawn only while the banner is still visible.
	            if((System.currentTimeMillis() - createTime)/1000 > 23) showTooltip = true;
	            if(showTooltip && parentActivity.isAdvVis) {
	            	canvas.drawText(getResources().getString(R.string.adv_tooltip), width / 2, 17, textPaint);
	            }
            }
            
            for (short i = 0; i < petals.length; i++) {
            	if(petals[i]){
            		if(i == parentActivity.indexMovedPetal){
            			Matrix m = new Matrix();
                        // Puts the petal's bottom center on the view center, the same point the
                        // rotation below pivots on.
                        m.setTranslate(width / 2 - petal.getWidth() / 2f, height / 2 - petal.getHeight());
                            // Slopes under 1 in magnitude (nearly horizontal axes) follow the x
                            // offset and the rest follow the y offset, so the petal slides along
                            // its own axis.
                            if(koffs[i] < 1 && koffs[i] > -1){
                            	// Only outward drags count: petals in the first half of the array
                            	// must be pulled right and those past the middle pulled left.
                            	// Index length / 2 matches neither.
                            	if(i < petals.length / 2 && parentActivity.traslateFx > 0|| i > petals.length / 2 && parentActivity.traslateFx < 0 ){
                            		// Example: with 16 petals the step is 22°, so petal 4 sits at
                            		// 88° with slope about -0.035, and a 50 px drag right moves it
                            		// by (50, -1.75).
                            		m.postTranslate(parentActivity.traslateFx, parentActivity.traslateFx * koffs[i]);
                        			// Past a third of the petal height, in integer division, the
                        			// petal is torn off; for a 288 px petal that is 96 px.
                        			if(parentActivity.traslateFx > petal.getHeight() / 3 || parentActivity.traslateFx < -petal.getHeight() / 3){
                        				
                        				// disapearPet now shares this Matrix, so the preRotate
                        				// below lands in it too.
                        				disapearPet = m;
                        				if(i < petals.length / 2) sideToDis = 1;
                        				else sideToDis = 3;
                        				startTime = System.currentTimeMillis();
                        				
                        				petals[i] = false;
                        				petalsLeft--;
                        				
                        				if(Prefs.isVibraEnable(parentActivity)) parentActivity.vib.vibrate(100);
                        				
                        				if(Prefs.isSfxEnable(parentActivity)) {
                        					if( parentActivity.mp != null) parentActivity.mp.release();
                        					parentActivity.mp = MediaPlayer.create(parentActivity, R.raw.effect);
                        					parentActivity.mp.setLooping(false);
                        					parentActivity.mp.start();
                        				}
                        			}
                            	}
                            }
                            else {
                            	// Petals between a quarter and three quarters of the array point
                            	// down and must be dragged down; the rest point up and must be
                            	// dragged up.
                            	if(i < petals.length * 3 / 4 && i > petals.length / 4 && parentActivity.traslateFy > 0 || 
                            	  (i > petals.length * 3 / 4 || i < petals.length / 4) && parentActivity.traslateFy < 0 ){
                        			// x follows y divided by the slope; for petal 0 the slope has
                        			// a huge magnitude, so x stays near 0.
                        			m.postTranslate(parentActivity.traslateFy / koffs[i], parentActivity.traslateFy);
                        			if(parentActivity.traslateFy > petal.getHeight() / 3 || parentActivity.traslateFy < -petal.getHeight() / 3){
                        				disapearPet = m;
                        				if(i <= petals.length * 3 / 4 && i >= petals.length / 4) sideToDis = 2;
                        				else sideToDis = 0;
                        				startTime = System.currentTimeMillis();
                        				
                        				petals[i] = false;
                        				petalsLeft--;
                        				
                        				if(Prefs.isVibraEnable(parentActivity)) parentActivity.vib.vibrate(100);
                        				
                        				if(Prefs.isSfxEnable(parentActivity)) {
                        					if( parentActivity.mp != null) parentActivity.mp.release();
                        					parentActivity.mp = MediaPlayer.create(parentActivity, R.raw.effect);
                        					parentActivity.mp.setLooping(false);
                        					parentActivity.mp.start();
                        				}
                        			}
                            	}
                            }
                        m.preRotate(degrreCount, petal.getWidth() / 2f, petal.getHeight());
                        canvas.drawBitmap(petal, m, mainPaint);
            		}
            		else{
            			Matrix m = new Matrix();
                        m.setTranslate(width / 2 - petal.getWidth() / 2f, height / 2 - petal.getHeight());
                        m.preRotate(degrreCount, petal.getWidth() / 2f, petal.getHeight());
                        canvas.drawBitmap(petal, m, mainPaint);
            		}
            	}
                // Integer division: 15, 16, 17 or 18 petals give steps of 24, 22, 21 or 20
                // degrees.
                degrreCount += 360 / petals.length;
            }
            Matrix m = new Matrix();
            m.setTranslate(width / 2 - center.getWidth() / 2f, height / 2 - center.getHeight() / 2f);
            canvas.drawBitmap(center, m, mainPaint);
            
            if(sideToDis != -1){
	            // Each frame adds the total elapsed time to an already shifted matrix, so the
	            // petal speeds up: 0.2 px per ms vertically and 0.1 horizontally.
	            long elipsed = System.currentTimeMillis() - startTime;
	        
	            switch (sideToDis) {
	    			case 0:
	                	disapearPet.postTranslate(0, -elipsed * 0.2f);
	                	break;
	            
	    			case 1:
	    				disapearPet.postTranslate(elipsed * 0.1f, 0);
	    				break;
	
	        		case 2:
	        			disapearPet.postTranslate(0, elipsed * 0.2f);
	        			break;
	        		
	        		case 3:
	        			disapearPet.postTranslate(-elipsed * 0.1f, 0);
	        			break;
	        		default:
	    				break;
	        	}
	        
	            canvas.drawBitmap(petal, disapearPet, mainPaint);
	            invalidate();
	            // invalidate above keeps frames coming until more than 300 ms have passed.
	            if(elipsed > 300) sideToDis = -1;
	        
            }
        }
	    
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			
			width = w;
			height = h;
			float degrreCount = 0;
			float degrreCountKof = 90;
			
			backgroundBmp = BitmapFactory.decodeResource(getResources(), R.drawable.background);
			// Scaled to the view width with height 1.6 times it, so a 720 px wide view gives 720 x
			// 1152.
			float scaleRate = width / 1200;
			
			backgroundBmp = Bitmap.createScaledBitmap(backgroundBmp, (int)(1200.f * scaleRate), (int)(1920.f * scaleRate), false);
			
			if(petal != null) petal.recycle();
			
			petal = BitmapFactory.decodeResource(getResources(), R.drawable.petal4);
			// Petal height is 40% of the width and its width is 128/296 of that. At 720 px this
			// gives 288 x 124, and the disc is 87 x 87.
			int petalHeight = (int)(width * 0.8f / 2);
			int petalWidth = petalHeight * 128 / 296;
			
			petal = Bitmap.createScaledBitmap(petal, petalWidth, petalHeight, false);
			
			if(center != null) center.recycle();
			center = BitmapFactory.decodeResource(getResources(), R.drawable.center5);
			center = Bitmap.createScaledBitmap(center, petalHeight * 90 / 296, petalHeight * 90 / 296, false);
			
			// Corners of the upright petal; each petal's angle turns them below to build its hit
			// area.
			PointF topLeft = new PointF(width / 2 - petal.getWidth() / 2f, height / 2 - petal.getHeight());
            PointF topRight = new PointF(width / 2 + petal.getWidth() / 2f, height / 2 - petal.getHeight());
            PointF bottomRight = new PointF(width / 2 + petal.getWidth() / 2f, height / 2);
            PointF bottomLeft = new PointF(width / 2 - petal.getWidth() / 2f, height / 2);
                    
            for (short i = 0; i < parentActivity.paragrams.length; i++) {
            	PointF rotTopLeft = turnPoint(topLeft, new PointF(width / 2, height / 2), degrreCount);
            	PointF rotTopRight = turnPoint(topRight, new PointF(width / 2, height / 2), degrreCount);
            	PointF rotBottomRight = turnPoint(bottomRight, new PointF(width / 2, height / 2), degrreCount);
            	PointF rotBottomLeft = turnPoint(bottomLeft, new PointF(width / 2, height / 2), degrreCount);
            	parentActivity.paragrams[i] = new MyParallelogramm(rotTopLeft, rotTopRight, rotBottomRight, rotBottomLeft);
            	
            	
            	koffs[i] = degrreCountKof;
            	// Adding 360 leaves the tangent unchanged, since tan repeats every 180 degrees.
            	if(koffs[i] < 0) koffs[i] = 360 + koffs[i];
            	koffs[i] = (float)Math.toRadians(koffs[i]);
            	koffs[i] = -(float) Math.tan(koffs[i]);
            	
            	degrreCount += 360 / petals.length;
            	degrreCountKof -= 360 / petals.length;
    		}
        	
			super.onSizeChanged(w, h, oldw, oldh);
		}

		// Поворот точки относительно другой точки на заданное кол-во градусов
		private PointF turnPoint(PointF point, PointF center, double angle) {
		    // With y pointing down, this turns the point clockwise on screen, as Matrix.preRotate
		    // does.
		    angle = Math.toRadians(angle);
		    float x = (float) (center.x + (point.x - center.x) * Math.cos(angle) + (center.y - point.y) * Math.sin(angle));
		    float y = (float) (center.y + (point.x - center.x) * Math.sin(angle) + (point.y - center.y) * Math.cos(angle));
		    return new PointF(x,y);
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() &  MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
					start.set(event.getX(), event.getY());
					// A new touch starts with no offset, or the last drag's would pull this petal.
					traslateFx = 0;
					traslateFy = 0;
					isDrag = true;
					// Takes the first live petal, scanning from the last index down, whose area
					// holds the point. If none does, indexMovedPetal keeps its earlier value.
					for (short i = (short) (paragrams.length - 1); i > -1; i--) {
						if(gv.petals[i] && paragrams[i].isPointIn(new PointF(event.getX(), event.getY()))){
							indexMovedPetal = i;
							break;
						}
					}
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					
					break;
				case MotionEvent.ACTION_UP:
					isDrag = false;
					indexMovedPetal = -1;
					if(gv.petalsLeft == 0){
						Toast toast;
						// Even counts show the second string and odd counts the first, so 16
						// petals gives sString and 15 gives fString.
						if(gv.count % 2 == 0) toast = Toast.makeText(this, sString, Toast.LENGTH_SHORT);
						else toast = Toast.makeText(this, fString, Toast.LENGTH_SHORT);
						
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						
						if(Prefs.isVibraEnable(this))vib.vibrate(450);
						
						finish();
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (isDrag) {
						// Offsets are measured from the touch-down point, not the previous move,
						// and invalidate makes onDraw apply them.
						traslateFx = event.getX() - start.x;
						traslateFy = event.getY() - start.y;
						v.invalidate();
					}
					break;
				default:
					break;
			}
		return true;
	}
}
