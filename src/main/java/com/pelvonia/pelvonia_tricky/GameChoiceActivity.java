/*
 * Shows a level-selection screen: a full-screen custom view draws a 4×6 board of 24 game cells.
 * Cells below the unlocked count (FREIESPIELE in the "pelvoNia" preferences) show each game's best
 * move count, and the rest are covered by randomly chosen lock images. onCreate measures the
 * display and loads bitmaps and paints; it must run dim_static before fenster, which reads its
 * sizes and the board bitmap, and prefArrays before holschnitt, which reads its keys. Touching an
 * unlocked cell stores its index and a pressed flag, then starts GameActivity. The view redraws
 * itself continuously, re-reading the preferences each frame.
 */
package com.pelvonia.pelvonia_tricky;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class GameChoiceActivity extends Activity implements OnTouchListener {
	
	
	/**
	 * Full-screen view that paints every layer of the selection screen from the rectangles in pv,
	 * back to front.
	 */
	public class AuswahlFeld extends View {

		public AuswahlFeld(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {			
			super.onDraw(canvas);				
			// anzeige drops to 0 in onBackPressed, after which nothing but the invalidate below
			// runs.
			if 	(anzeige == 1) {
				canvas.drawBitmap(hg,null,pv[24],null);
				canvas.drawBitmap(hg_schatten_unten,null,pv[31],null);
				canvas.drawBitmap(hg_schatten_oben,null,pv[28],null);
				// The highlight needs both a valid touched cell (imfeld below the unlocked count,
				// 24 meaning none) and a stored pressed flag of 1.
				if (imfeld < holFreieSpiele() && pref.getInt("GEDRUECKT", 0) == 1) {
					canvas.drawBitmap(aw_choice_select, null, pv[imfeld],null);	
				}
				canvas.drawBitmap(aw_choice_24,null,pv[29],null);
				canvas.drawBitmap(kg_schatten,null,pv[26],null);
				canvas.drawBitmap(kg_schw,null,pv[25],null);
				canvas.drawBitmap(mn_logo_main,null,pv[27],null);
				canvas.drawBitmap(mn_free,null,pv[27],null);			
				canvas.drawText((String) getText(R.string.version),dispX-sl,lu-sl,p_game01);	
					
				// The bottom line of text depends on progress: one unlocked game, two (shows game
				// 0's record), or more (shows the stored average PRAHLZAHL).
				if (holFreieSpiele() == 1) {
					canvas.drawText((String) getText(R.string.ch_unten4),mi,dispY - TG/6f, p_choi0);
				} else if (holFreieSpiele() == 2 ){
					canvas.drawText((String) getText(R.string.ch_unten11)
							+ String.valueOf(holmovesgebrauchtrec(0) + (String) getText(R.string.ch_unten21)),mi,dispY - TG/6f, p_choi0);
				} else {
					canvas.drawText((String) getText(R.string.ch_unten1) + String.valueOf(holprahlzahl()) + (String) getText(R.string.ch_unten2),mi,dispY - TG/6f, p_choi0);
				}
				for (int u = 0; u < holFreieSpiele(); u++) {
					// Resets both record paints for this cell, so the black and red overrides set
					// in the branch below never carry over to the next cell.
					Schweinchenfarbe(u);

					if (holSpielAbsolviert(u) > 0) {
						// With at least three unlocked games, a record above the rounded average
						// plus 0.5 is drawn as a black shadow under red text. Example: average 12,
						// record 13 is above 12.5 and is marked; record 12 is drawn plainly.
						// holschnitt recomputes and re-commits the average on each call.
						if (!(holmovesgebrauchtrec(u) > (holschnitt() + 0.5f)) || (holFreieSpiele() < 3)) {
							canvas.drawText(String.valueOf(holmovesgebrauchtrec(u)), pv[u].centerX() + TG/10f, pv[u].centerY() + TG * 0.4f, p_choi2);
						} else if (holmovesgebrauchtrec(u) > (holschnitt() + 0.5f)) {
							p_choi2.setColor(Color.BLACK);
							canvas.drawText(String.valueOf(holmovesgebrauchtrec(u)), pv[u].centerX() + TG/10f, pv[u].centerY() + TG * 0.4f+ TG/10f, p_choi2);
							p_choi3.setColor(0xFFC00000);							
							canvas.drawText(String.valueOf(holmovesgebrauchtrec(u)), pv[u].centerX() + TG/10f, pv[u].centerY() + TG * 0.4f, p_choi3);
						}
					}					
				}
				// Cells from the unlocked count up to 23 get one of three lock images, picked once
				// per activity by schlosszaehler.
				for (int i = holFreieSpiele(); i < 24; i++) {	
					canvas.drawBitmap(aw_schloss[schlossart[i]],null,pv[i],null);					
				}
			}
			// Invalidating inside onDraw schedules another draw, so the view repaints continuously
			// and picks up preference changes without further triggers.
			touchView.invalidate();
		}
	}
	
      /**
       * requestWindowFeature has to come before setContentView, or Android throws; the later setup
       * steps depend on dispX, dispY and the decoded bitmaps, so their order matters.
       */
      @SuppressWarnings("null")
	@Override
      protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
          requestWindowFeature(Window.FEATURE_NO_TITLE);  
          Display display = getWindowManager().getDefaultDisplay();
          Point size = new Point();
          display.getSize(size);
          
          dispX = size.x;	
          dispY = size.y;
          
          displ_dpi = getResources().getDisplayMetrics().density;
          
          pref = getSharedPreferences("pelvoNia", MODE_PRIVATE);
          editor = pref.edit();          
          vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);

          FrameLayout frameLayout = new FrameLayout(this);
          // The outer params anchor the frame to the bottom centre; the banner is added over the
          // drawing at the top centre.
          LayoutParams frameLayoutLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, Gravity.BOTTOM|Gravity.CENTER);
          LayoutParams bannerViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, Gravity.TOP|Gravity.CENTER);
          adView = new AdView(this);          
          adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
          adView.setAdSize(AdSize.BANNER);          
          AdRequest adRequest = new AdRequest.Builder().build();
          adView.loadAd(adRequest);

          touchView = new AuswahlFeld(this);
          touchView.setOnTouchListener(this);          

          frameLayout.addView(touchView);
          frameLayout.addView(adView, bannerViewLayoutParams);
          setContentView(frameLayout,frameLayoutLayoutParams); 		
          // dispX / 24 is integer division before the float store; e.g. 720 px gives 30. All text
          // sizes scale from this.
          TG = dispX / 24;	

		intentGame = new Intent(GameChoiceActivity.this, GameActivity.class);
	
        Typeface tf1 = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");

        p_game01 = new Paint();
        p_game01.setTypeface(tf1);
        p_game01.setTextSize(TG * 0.8f);
        p_game01.setTextAlign(Align.RIGHT);
        p_game01.setColor(0xFFC0C0C0);
        
        p_choi0 = new Paint();
        p_choi0.setTypeface(tf1);
        p_choi0.setTextSize(TG * 0.75f);
        p_choi0.setTextAlign(Align.CENTER);
        p_choi0.setColor(Color.WHITE); 
                 
        p_choi1 = new Paint();
        p_choi1.setTypeface(tf1);
        p_choi1.setTextSize(TG * 1); 
        p_choi1.setTextAlign(Align.CENTER);
        p_choi1.setColor(Color.WHITE);       

        p_main01 = new Paint();
        p_main01.setTypeface(tf1);
        p_main01.setTextSize(TG * 1);
        p_main01.setTextAlign(Align.CENTER);
        p_main01.setColor(Color.WHITE);     
        
        p_choi2 = new Paint();
        p_choi2.setTypeface(tf1);
        p_choi2.setTextSize(TG * 1.3f);
        p_choi2.setTextAlign(Align.CENTER);
        p_choi2.setColor(Color.WHITE);     

        p_choi3 = new Paint();
        p_choi3.setTypeface(tf1);
        p_choi3.setTextSize(TG * 1.3f);
        p_choi3.setTextAlign(Align.CENTER);
        p_choi3.setColor(Color.RED);
          
        vibitime = holvibi();
        
        options = new BitmapFactory.Options();
        // Disables density scaling, so decoded bitmaps keep their resource pixel size, which
        // fenster reads for the board's aspect ratio and inset.
        options.inScaled = false;
        mn_free = BitmapFactory.decodeResource(getResources(), R.drawable.mn_free, options);	
        hg = BitmapFactory.decodeResource(getResources(), R.drawable.hg_choice_green, options);
        aw_choice_24 = BitmapFactory.decodeResource(getResources(), R.drawable.aw_choice_24, options);
        aw_choice_select = BitmapFactory.decodeResource(getResources(), R.drawable.aw_choice_select, options);	
        mn_logo_main = BitmapFactory.decodeResource(getResources(), R.drawable.mn_logo_main, options);
        kg_schw = BitmapFactory.decodeResource(getResources(), R.drawable.kg_schw_rsg, options);
        kg_schatten = BitmapFactory.decodeResource(getResources(), R.drawable.kg_schatten, options);
        aw_schloss[0] = BitmapFactory.decodeResource(getResources(), R.drawable.aw_schloss_0, options);        
        aw_schloss[1] = BitmapFactory.decodeResource(getResources(), R.drawable.aw_schloss_1, options);  
        aw_schloss[2] = BitmapFactory.decodeResource(getResources(), R.drawable.aw_schloss_2, options);      
        hg_schatten_unten = BitmapFactory.decodeResource(getResources(), R.drawable.mn_hg_schatten_unten, options); 
        hg_schatten_oben = BitmapFactory.decodeResource(getResources(), R.drawable.mn_hg_schatten_oben, options); 
        
        dim_static();
        fenster();
        schlosszaehler();
        prefArrays();
        holschnitt();
    }
      
      
      /**
       * Builds the preference keys as decimal strings: level keys "100" to "124", completion keys
       * "200" to "224", move-record keys "400" to "424". The hol* readers that take an index fail
       * on a null key until this runs, and the index must stay within 0–24.
       */
      public void prefArrays() {
    	  
    	  for (int b = 0; b < 25; b++) {
    		  spiellevel[b] = (String.valueOf(b + 100));
    		  spielabsolviert[b] = (String.valueOf(b + 200));
    		  movesgebrauchtrec[b] = (String.valueOf(b + 400));
    	  }
      }
      
      
	/**
	 * Like the other hol* readers, returns the stored int or 0 when the key has never been
	 * written.
	 */
	public int holhintergrundnummer() {
		return pref.getInt("HINTERGRUND", 0);
	}  
	
	
	public int holFreieSpiele() {
		return pref.getInt("FREIESPIELE", 0);
		
	}
	public int holspiellevel(int zahl) {
		return pref.getInt(spiellevel[zahl], 0);
	}	

	public int holSchwein() {
		return pref.getInt("KUGEL", 0);
	}	
	
	public int holprahlzahl() {
		return pref.getInt("PRAHLZAHL", 0);
	}

	public int holSpielAbsolviert(int zahl) {
		return pref.getInt(spielabsolviert[zahl], 0);
	}
	

	public int holmovesgebrauchtrec(int zahl) {
		return pref.getInt(movesgebrauchtrec[zahl], 0);
	}	

	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// imfeld starts at 24 (no cell) and ends as the unlocked cell whose half-open rectangle
		// contains the point; cells do not overlap, so at most one matches.
		point = new PointF(event.getX(), event.getY());
		imfeld = 24;
		for (int i = 0; i < holFreieSpiele(); i++) {
			if (pv[i].contains((int)point.x, (int)point.y)) {
				imfeld = i;					
			}
		}
		if (imfeld < holFreieSpiele()) {
		    // Only ACTION_DOWN acts; returning true consumes the gesture so later events of it
		    // keep arriving here.
		    switch (event.getAction()) {
		    case MotionEvent.ACTION_DOWN:
				if (gedrueckt == 0) { 
					gedrueckt = 1; 
				}				
				editor.putInt("GEDRUECKT", gedrueckt);
				editor.putInt("KUGEL", imfeld);
				// commit writes synchronously, so GameActivity can read KUGEL and GEDRUECKT as
				// soon as it starts.
				editor.commit();	
				vibi(vibitime);			
				startActivity(intentGame);
		       break;
		    case MotionEvent.ACTION_UP:
				break;		        
		    }
		}
		return true;
	}  
	
	@Override
	public void onBackPressed() {
		// Stops onDraw from drawing the bitmaps before they are swapped for the one-pixel image.
		anzeige = 0;
		bilderAusSpeicher();
		holschnitt();
		finish();
	}

	
	/**
	 * Maps each of the 24 cell indices to one of two colour schemes; the six groups cover 0 to 23
	 * exactly once, and any other index leaves the paints unchanged.
	 */
	public void Schweinchenfarbe (int schwein) {
		
		if ((schwein == 0) || (schwein == 7) || (schwein == 16) || (schwein == 23)) {
			setpaint(1);
		}
		if ((schwein == 1) || (schwein == 11) || (schwein == 12) || (schwein == 22)) {
			setpaint(2);
		}
		if ((schwein == 2) || (schwein == 8) || (schwein == 15) || (schwein == 21)) {
			setpaint(1);
		}
		if ((schwein == 3) || (schwein == 4) || (schwein == 19) || (schwein == 20)) {
			setpaint(2);
		}
		if ((schwein == 5) || (schwein == 10) || (schwein == 13) || (schwein == 18)) {
			setpaint(1);
		}
		if ((schwein == 6) || (schwein == 9) || (schwein == 14) || (schwein == 17)) {
			setpaint(2);
		}
	}	
	
	
	/**
	 * Scheme 1 is white text with light red highlight, scheme 2 black text with dark red; other
	 * codes change nothing.
	 */
	public void setpaint (int farbcode) {
		switch (farbcode) {
		case 1: 			
			p_choi2.setColor(Color.WHITE);
			p_choi3.setColor(0xFFFF563F);
			break;			
		case 2: 
			p_choi2.setColor(Color.BLACK);
			p_choi3.setColor(0xFFC00000);			
			break; 				
		}		
	}
	

	/**
	 * Fills pv: 0–23 the grid cells, 24 the whole screen, 25 and 26 the pig and its double-size
	 * shadow, 27 the logo, 28 and 31 the top and bottom shadow strips, 29 the board, 30 the
	 * board's inner area.
	 */
	public void fenster( ) {
		pv[24] = new Rect(0, 0, dispX,dispY); 
		
		pv[25] = new Rect(sl, so, sr, su);
		pv[26] = new Rect(sl, so, sr * 2 - sl, su * 2 - so);
		pv[27] = new Rect(ll, lo, lr, lu); 
		pv[28] = new Rect(0, 0, dispX, (int) (100 * displ_dpi));	
		
		fakt = ((float) aw_choice_24.getWidth() / aw_choice_24.getHeight());
		
		int oben = (int) (lu - 60 * displ_dpi / 2f);
		int unten = (int) (dispY + 5 * displ_dpi / 2f);
		// The board keeps its bitmap's aspect ratio: height runs from 30 dp above lu to 2.5 dp
		// past the screen bottom, and width is height times fakt, centred on mi.
		int links = mi - (int) (((unten - oben) * fakt)) / 2;
		int rechts = mi + (int) (((unten - oben) * fakt)) / 2;
		
		pv[29] = new Rect(links, oben, rechts, unten);
		pv[30] = new Rect(links, oben, rechts, unten);
		
		// Inset is about 1/18 of the drawn board width, computed in per-mille integers. Example:
		// drawn width 540, bitmap width 900 gives 540*1000/900 = 600, 900/18 = 50, 600*50/1000 =
		// 30 px.
		rd = ((pv[29].width() * 1000 / aw_choice_24.getWidth()) * (aw_choice_24.getWidth() / 18))/1000;
			
		pv[30].inset(rd, rd); 
		
		dimx = pv[30].width() / 4;
		dimy = pv[30].height() / 6;		
		
		pv[31] = new Rect(0, dispY - (int) (60 * displ_dpi), dispX, dispY );
		int c = 0;
		for (int a = 0; a < 6; a++) {
			for (int b = 0; b < 4; b++) {				
				// Cells are numbered row by row (c = a*4 + b) and shifted 2 dp down; integer
				// division of the inner area can leave a few pixels unused at the right and
				// bottom.
				pv[c] = new Rect((pv[30].left + (dimx * b)), (pv[30].top + (dimy * a) + (int) (displ_dpi * 2)), (pv[30].left + (dimx * (b + 1))), (pv[30].top + (dimy * (a + 1)) + (int) (displ_dpi * 2)));
				c++;
			}
		}

	}
	
	/**
	 * Sizes derive from width and density. Example at 720 px, density 2: sl 18, so 109, sr 144, su
	 * 235, ll 144, lo 118, lr 738, lu 271, mi 360.
	 */
	public void dim_static() {
		sl = dispX / 40;	
		so = (int) (50 * displ_dpi) + sl / 2;
		sr = dispX / 5;	
		su = so + dispX / 5 - sl;
		
		ll = dispX / 5;
		lo = so + sl / 2;
		lr = dispX + sl;
		lu = su + sl * 2;
		
		mi = dispX / 2;		
	}
	
	public void schlosszaehler() {
		for (int i = 0; i < 24; i++) {
			// Each value is 0, 1 or 2, matching the three entries of aw_schloss.
			schlossart[i] = zufall.nextInt(3);
		}
	}
	
	
	public void vibi(int vdauer) {			
		vib.vibrate(vdauer);			
	}
	
	
	public int holvibi() {
		return pref.getInt("VIBI", 0);					
	}	
		
	
	public int holZaehler() {
		return pref.getInt("ZAEHLER", 0);					
	}
	
	/**
	 * Sums records 0 through ZAEHLER inclusive, divides by ZAEHLER and rounds half up, then stores
	 * the result as PRAHLZAHL. Example: ZAEHLER 2 and records 10, 13, 0 give 23/2 = 11.5, +0.5 →
	 * 12. With ZAEHLER 0 nothing is written and the previous durchschnitt is returned. ZAEHLER
	 * above 24 would read past the key array.
	 */
	public  int holschnitt() {
		if (holZaehler() > 0) {
			for (int i = 0; i < holZaehler() + 1; i++) {
				summe = summe + pref.getInt(movesgebrauchtrec[i], 0);
			}
			durchschnitt = (int) ((float) summe / holZaehler() + 0.5f);
			// summe is a field, so it must be cleared for the next call to start from zero.
			summe = 0;			
			editor.putInt("PRAHLZAHL", durchschnitt);
			editor.commit();
		} 				
		return durchschnitt;
	}
	
	/**
	 * Replaces every image field with the decoded one-pixel resource, so the activity's fields no
	 * longer hold the full-size images.
	 */
	public void bilderAusSpeicher() {		
		mn_free = BitmapFactory.decodeResource(getResources(), R.drawable.wk_onepix, options);	
		hg = BitmapFactory.decodeResource(getResources(), R.drawable.wk_onepix, options);
		aw_choice_24 = BitmapFactory.decodeResource(getResources(), R.drawable.wk_onepix, options);
		aw_choice_select = BitmapFactory.decodeResource(getResources(), R.drawable.wk_onepix, options);	
		mn_logo_main = BitmapFactory.decodeResource(getResources(), R.drawable.wk_onepix, options);
		kg_schw = BitmapFactory.decodeResource(getResources(), R.drawable.wk_onepix, options);
		kg_schatten = BitmapFactory.decodeResource(getResources(), R.drawable.wk_onepix, options);
		aw_schloss[0] = BitmapFactory.decodeResource(getResources(), R.drawable.wk_onepix, options);        
		aw_schloss[1] = BitmapFactory.decodeResource(getResources(), R.drawable.wk_onepix, options);  
		aw_schloss[2] = BitmapFactory.decodeResource(getResources(), R.drawable.wk_onepix, options);      
		hg_schatten_unten = BitmapFactory.decodeResource(getResources(), R.drawable.wk_onepix, options); 
		hg_schatten_oben = BitmapFactory.decodeResource(getResources(), R.drawable.wk_onepix, options);		
	}
	
	
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	
	private float fakt, TG, displ_dpi;
	private int imfeld, anzeige = 1, sl, so, sr, su, ll, lo, lr, lu, mi, dimx, dimy, rd, 
		dispX, dispY,summe, durchschnitt, gedrueckt, vibitime;
	
	private int[] schlossart = new int[24];

	private String [] spiellevel = new String[25];
	private String [] spielabsolviert = new String[25];
	private String [] movesgebrauchtrec = new String[25];
	
	private Bitmap kg_schatten, hg, kg_schw, mn_free, hg_schatten_unten, hg_schatten_oben,
		aw_choice_24, aw_choice_select, aw_schloss[] = new Bitmap[3], mn_logo_main; 
		
	private Paint p_choi1, p_choi0, p_choi2, p_choi3, p_main01, p_game01;
	
	private Random zufall = new Random();
	private BitmapFactory.Options options;
	private Vibrator vib;	
	private AuswahlFeld touchView;	
	/**
	 * Layout rectangles indexed as described at fenster; filled once in onCreate.
	 */
	private Rect[] pv = new Rect[40];	
	private PointF point;		
	private Intent intentGame;
		
	private AdView adView;
	
	
}
