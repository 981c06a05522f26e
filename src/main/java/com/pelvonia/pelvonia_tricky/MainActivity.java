/*
 * Shows the app's start menu: a full-screen custom view draws background, logos, a score taken
 * from preferences and three image buttons, with a banner ad laid over the top. The buttons start
 * GameChoiceActivity, open an info page, or end the process. onCreate reads the screen size,
 * writes default preferences on first launch and derives layout units in dim_static. It then
 * builds paints and bitmaps, and fenster places each drawable area in the pv array, which both
 * onDraw and onTouch index. onTouch sets the switch fields gameschalter, uberschalter and
 * exitschalter on press and release, and the continuously redrawing view picks up or down images
 * from them.
 */
package com.pelvonia.pelvonia_tricky;

import android.annotation.SuppressLint;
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

/**
 * The activity is its own touch listener for the Menue view, so touch handling and drawing share
 * the fields below.
 */
public class MainActivity extends Activity implements OnTouchListener {

	/**
	 * gameschalter and exitschalter are 0 (up) or 1 (pressed); uberschalter is 0 (up), 2 (pressed)
	 * or 1 (info page shown). sl to mi are layout units set by dim_static; erst holds the FIRSTRUN
	 * preference; vibitime is a vibration length in milliseconds read from VIBI.
	 */
	private int dispX, dispY,
			gettrickyschalter, gameschalter, uberschalter, exitschalter,
			sl, so, sr, su, ll, lo, lr, lu, mi,
			erst,
			vibitime;

	/**
	 * textUnit is dispX/24 computed in integer arithmetic, so a width of 1000 px gives 41, not
	 * 41.67; displ_dpi holds the DisplayMetrics density factor, e.g. 3.0.
	 */
	private float textUnit, pressOffset, displ_dpi;

	private Intent intentGameChoice;

	private AdView adView;
	private PointF point;
	private int imfeld;
	/**
	 * Areas are addressed by fixed index: 0 is the full screen, 8 to 10 are the three buttons, 11
	 * to 13 form the info page; fenster fills indices 0 to 13.
	 */
	private Rect[] pv = new Rect[15];

	private Menue touchView;
	private BitmapFactory.Options options;
	private Bitmap kg_schw, kg_schatten, mn_logo_main, mn_logo_3d, mn_free, rot,
	mn_btn_up_game, mn_btn_dn_game, mn_btn_up_help, mn_btn_dn_help,
	mn_btn_up_uber, mn_btn_dn_uber, mn_btn_up_exit, mn_btn_dn_exit,
	hg_schatten_oben, hg_schatten_unten, hg, vorher, nachher;
	
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	private Vibrator vib;

	private Paint p_main0, p_main01, p_main02, p_main1, p_main2, p_main3, p_main4, p_main5;


	@SuppressLint("ClickableViewAccessibility") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to run before setContentView, which is why it comes before the
		// layout is built.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Display-Metriken
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		dispX = size.x;
		dispY = size.y;
		displ_dpi = getResources().getDisplayMetrics().density;

		pref = getSharedPreferences("pelvoNia", MODE_PRIVATE);
		editor = pref.edit();

		// FIRSTRUN stays 0 until machAnfang stores 1, so defaults are written once per install;
		// dispX and displ_dpi are already set because machAnfang uses them.
		erst = schonmalgelaufen();

		if (erst == 0){
			machAnfang();
		}

		vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		/**
		 * AdViewLayout
		 */
		FrameLayout layout = new FrameLayout(this); 
		// layoutParams apply to the whole FrameLayout handed to setContentView; adParams apply
		// only to the banner.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL); 
		FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams( 
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL|Gravity.TOP
				);

		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.BANNER); 
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		/**
		 * ViewLayout
		 */
		touchView = new Menue(this);
		touchView.setOnTouchListener(this);

		layout.addView(touchView); 
		layout.setBackgroundResource(R.drawable.hg_clouds);
		// touchView is added first, so the banner lies over it, placed top center by adParams.
		layout.addView(adView, adParams);
		this.setContentView(layout, layoutParams);  


		/**
		 * Bestimmen der Dimensionen
		 */
		textUnit = dispX/24;
		// A pressed label moves right by 1.2 density-independent pixels, e.g. 3.6 px at density
		// 3.0, so the button looks pushed in.
		pressOffset = 1.2f * displ_dpi;
		// Read after machAnfang, so a first launch already gets the stored default of 35 ms
		// instead of the fallback 0.
		vibitime = holvibi();

		// Must precede fenster, which builds every rectangle from sl, so, su, lu and mi.
		dim_static();

		/**
		 * PAINTS
		 */
		Typeface ltype = Typeface.createFromAsset(this.getAssets(),"Roboto-Bold.ttf");

		// The paints differ only in size (multiples of textUnit), alignment and colour; onDraw
		// later changes p_main01's size and p_main4's colour.
		p_main0 = new Paint();
		p_main0.setTypeface(ltype);
		p_main0.setTextSize(1.6F * textUnit);
		p_main0.setTextAlign(Align.CENTER);
		p_main0.setColor(Color.BLACK);

		p_main01 = new Paint();
		p_main01.setTypeface(ltype);
		p_main01.setTextSize(1.0F * textUnit);
		p_main01.setTextAlign(Align.CENTER);
		p_main01.setColor(Color.BLACK);

		p_main02 = new Paint();
		p_main02.setTypeface(ltype);
		p_main02.setTextSize(2F * textUnit);
		p_main02.setTextAlign(Align.LEFT);
		p_main02.setColor(Color.BLACK);

		p_main1 = new Paint();
		p_main1.setTypeface(ltype);
		p_main1.setTextSize(1.2F * textUnit);
		p_main1.setTextAlign(Align.CENTER);
		p_main1.setColor(Color.BLACK);

		p_main2 = new Paint();
		p_main2.setTypeface(ltype);
		p_main2.setTextSize(1.4F * textUnit);
		p_main2.setTextAlign(Align.CENTER);
		p_main2.setColor(Color.BLACK);

		p_main3 = new Paint();
		p_main3.setTypeface(ltype);
		p_main3.setTextSize(1.4F * textUnit);
		p_main3.setTextAlign(Align.CENTER);
		p_main3.setColor(Color.WHITE);

		p_main4 = new Paint();
		p_main4.setTypeface(ltype);
		p_main4.setTextSize(6F * textUnit);
		p_main4.setTextAlign(Align.CENTER);
		p_main4.setColor(Color.RED);

		p_main5 = new Paint();
		p_main5.setTypeface(ltype);
		p_main5.setTextSize(0.8F * textUnit);
		p_main5.setTextAlign(Align.CENTER);
		p_main5.setColor(Color.BLACK);

		/**
		 * Ressourcen
		 */
		//options setzen:
		options = new BitmapFactory.Options();
		// With inScaled off, each bitmap is decoded at its stored pixel size without density
		// scaling; drawBitmap stretches it to its destination rectangle anyway.
		options.inScaled=false;
		mn_logo_3d = BitmapFactory.decodeResource(getResources(), R.drawable.mn_logo3d, options);
		mn_free = BitmapFactory.decodeResource(getResources(), R.drawable.mn_free, options);
		rot = BitmapFactory.decodeResource(getResources(), R.drawable.mn_aaa_rot, options);
		kg_schatten = BitmapFactory.decodeResource(getResources(), R.drawable.kg_schatten, options);
		kg_schw = BitmapFactory.decodeResource(getResources(), R.drawable.kg_schw_rs, options);
		mn_logo_main = BitmapFactory.decodeResource(getResources(), R.drawable.mn_logo_main, options);
		hg_schatten_unten = BitmapFactory.decodeResource(getResources(), R.drawable.mn_hg_schatten_unten, options);
		hg_schatten_oben = BitmapFactory.decodeResource(getResources(), R.drawable.mn_hg_schatten_oben, options);
		mn_btn_up_game = BitmapFactory.decodeResource(getResources(), R.drawable.mn_btn_up, options);
		mn_btn_dn_game = BitmapFactory.decodeResource(getResources(), R.drawable.mn_btn_dn, options);
		mn_btn_up_help = BitmapFactory.decodeResource(getResources(), R.drawable.mn_btn2_up, options);
		mn_btn_dn_help = BitmapFactory.decodeResource(getResources(), R.drawable.mn_btn2_dn, options);
		mn_btn_up_uber = BitmapFactory.decodeResource(getResources(), R.drawable.mn_btn2_up, options);
		mn_btn_dn_uber = BitmapFactory.decodeResource(getResources(), R.drawable.mn_btn2_dn, options);
		mn_btn_up_exit = BitmapFactory.decodeResource(getResources(), R.drawable.mn_btn2_up, options);
		mn_btn_dn_exit = BitmapFactory.decodeResource(getResources(), R.drawable.mn_btn2_dn, options);
		vorher = BitmapFactory.decodeResource (getResources(), R.drawable.vorher, options);
		nachher = BitmapFactory.decodeResource (getResources(), R.drawable.nachher, options);

		/*** Objekte-Positionen in Array-Rects + Bildes */
		fenster();

		intentGameChoice = new Intent(MainActivity.this, GameChoiceActivity.class);


	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		point = new PointF(event.getX(), event.getY());
		// Only pv[8] to pv[10] are hit-tested; 20 marks a touch outside all buttons.
		imfeld = 20;

		// Later indices overwrite earlier ones, so where rectangles overlap the higher one wins:
		// at width 1080 and density 3, pv[9] spans x 132..618 and pv[10] spans 513..999, so x 560
		// selects 10. After uberFenster empties these rectangles, no touch hits them.
		for (int i=8; i<11; i++){
			if(pv[i].contains((int) point.x, (int) point.y)){
				imfeld = i;
			}
		}

		if(imfeld != 20){
			// Only press and release matter; move events leave every switch unchanged.
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				switch(imfeld){
				case 8:
					gameschalter=1;
					vibi(vibitime);
					break;
				case 9:
					// The info button uses 2 for pressed because 1 already marks the open info
					// page.
					uberschalter=2;
					vibi(vibitime);
					break;
				case 10:
					exitschalter=1;
					vibi(vibitime);
					break;
				}
				break;
			// A release inside any of the three buttons fires whichever action was armed on press;
			// a release outside all of them disarms them below.
			case MotionEvent.ACTION_UP:
				if(gameschalter == 1){
					gameschalter = 0;
					startActivity(intentGameChoice);
				}
				if(uberschalter == 2){
					// Setting 1 before uberFenster makes onDraw show the info text and makes
					// onBackPressed return to the menu.
					uberschalter = 1;
					uberFenster();				
				}
				if(exitschalter == 1){
					exitschalter = 0;
					// System.exit ends the whole process at once, without finishing the activity
					// first.
					System.exit(0);
				}
				break;
			}
		}
		else if(event.getAction() == MotionEvent.ACTION_UP){
			gameschalter = 0;
			exitschalter = 0;
			if(uberschalter == 2)
				uberschalter = 0;
		}

		// Returning true consumes ACTION_DOWN, which is what lets this listener receive the
		// matching ACTION_UP.
		return true;
	}

	//ANFANG
	public void machAnfang(){
		// All defaults go through one editor and are committed synchronously, so schonmalgelaufen
		// returns 1 on the next launch.
		editor.putInt("KUGEL", 0);
		editor.putInt("FIRSTRUN", 1);
		// Density 2.0 gives 8 + 0.7 = 8.7, cast to 8.
		editor.putInt("EE", (int) (displ_dpi*displ_dpi*displ_dpi+.7));
		editor.putInt("VIBI", 35);
		editor.putInt("FREIESPIELE", 1);
		editor.putInt("MISCH", 961);
		// The cast applies before the division: density 2.0 and width 1080 give 2160/40 - 8 = 46.
		editor.putInt("RAND", (int) (displ_dpi*dispX)/40-8);
		editor.putInt("HINTERGRUND", 12);
		editor.putInt("PRAHLZAHL", 0);
		editor.putInt("GEDRUECKT", 0);
		editor.putInt("ZAEHLER", 0);
		// Keys are indices offset by 100, 200, 300 and 400, so b = 0 writes "100", "200", "300",
		// "400" and b = 24 writes "124" to "424"; level keys start at 1 and the rest at 0. The key
		// arrays are field initializers, so they exist before onCreate calls this.
		for(int b=0; b < 25; b++){
			spiellevel[b] = String.valueOf(b+100);
			editor.putInt(spiellevel[b], 1);
			spielabsolviert[b] = String.valueOf(b+200);
			editor.putInt(spielabsolviert[b], 0);
			movesgebraucht[b] = String.valueOf(b+300);
			editor.putInt(movesgebraucht[b], 0);
			movesgebrauchtrec[b] = String.valueOf(b+400);
			editor.putInt(movesgebrauchtrec[b], 0);
		}
		editor.commit();
	}

	/** Positionier-Methode */

	public void dim_static(){
		// Every unit follows from width and density; for dispX 1080 and density 3.0: sl 27, so
		// 163, sr 216, su 352, ll 216, lo 176, lr 1107, lu 406, mi 540.
		sl = dispX/40;
		so = (int) (50*displ_dpi) + sl/2;
		sr = dispX/5;
		su = so + dispX/5 - sl;
		ll = dispX/5;
		lo = so + sl/2;
		lr = dispX+sl;
		lu = su + sl*2;
		mi = dispX/2;
	}

	public void fenster(){

		// ww splits the height below lu into button rows: dispY 1920 with lu 406 gives 15140/57 =
		// 265, which puts pv[8] at y 1444..1709 and pv[9] and pv[10] at 1682..1947.
		int ww = ((dispY-lu)*10)/57;

		// Reloading hg here restores the menu background that uberFenster replaces, so
		// onBackPressed rebuilds the whole menu by calling this alone.
		hg = BitmapFactory.decodeResource(getResources(), R.drawable.hg_clouds, options);

		pv[0] = new Rect(0, 0, dispX, dispY);
		pv[1] = new Rect((sl), (so), 2*sr-(sl), 2*su-so);
		pv[2] = new Rect (sl,  so,  sr,    su);
		pv[3] = new Rect (ll,  lo,  lr,    lu);
		pv[4] = new Rect (0,  0,   dispX,  (int)(100*displ_dpi));
		pv[5] = new Rect (0,  dispY-(int)(60*displ_dpi),   dispX,  dispY);
		pv[6] = new Rect(3*sl, lu-sl*1, dispX+sl, lu-sl*1+(int)((dispX-(sl*2))*0.7f));
		pv[7] = new Rect (0, lu+(5*sl)/2, sr+(4*sl), lu+(17*sl)/2);
		pv[8] = new Rect (3*sl+0 ,  dispY-(2*ww)+(2*sl),  dispX-(3*sl),     dispY-(1*ww)+(2*sl));
		pv[9] = new Rect (3*sl+0+(int)(17*displ_dpi) ,  dispY-(1*ww)+(1*sl),  mi+sl+(int)(17*displ_dpi),     dispY-(0*ww)+(1*sl));
		pv[10] = new Rect (mi-sl,  dispY-(1*ww)+(1*sl),  dispX-(3*sl),     dispY-(0*ww)+(1*sl));
		pv[11] = new Rect (0, lu,  dispX,  dispY-sl);
		// pv[12] and pv[13] mirror each other about mi, each (mi - 10*sl)*10/6 tall: with mi 540
		// and sl 27 that is 2700/6 = 450 px.
		pv[12] = new Rect (7*sl, pv[11].top+(int)(8*textUnit), mi-3*sl, pv[11].top+(int)(8*textUnit)+(((mi-5*sl)-5*sl)*10)/6);
		pv[13] = new Rect (mi+3*sl, pv[11].top+(int)(8*textUnit), dispX-7*sl, pv[11].top+(int)(8*textUnit)+(((mi-5*sl)-5*sl)*10)/6);
	}

	@Override
	public void onBackPressed() {
		// On the info page, back returns to the menu; on the menu it ends the process; while the
		// info button is held (state 2) it does nothing.
		if(uberschalter==1){
			uberschalter=0;
			fenster();
		} else if(uberschalter==0)
			System.exit(0);
	}

	public void uberFenster(){ 
		// Emptying pv[6] to pv[10] collapses the 3D logo, pv[7] and all three buttons to zero
		// size, so they neither draw nor take touches until fenster rebuilds them.
		hg = BitmapFactory.decodeResource(getResources(), R.drawable.weiss, options);
		for (int i=6; i<11; i++)
			pv[i].setEmpty();
	}	
	
	/**
	 * Each getter reads preferences on every call with 0 as fallback; onDraw calls holFreieSpiele,
	 * holprahlzahl and holZaehler on every frame.
	 */
	public int holSchwein(){
		return pref.getInt("KUGEL", 0);
	}
	/**
	 * vdauer is in milliseconds.
	 */
	public void vibi(int vdauer) {
		vib.vibrate(vdauer);
	}

	public int holprahlzahl() {
		return pref.getInt("PRAHLZAHL", 0);
	}
	public int holvibi(){
		return pref.getInt("VIBI", 0);	
	}
	/**
	 * A result of 0 means defaults have never been written.
	 */
	public int schonmalgelaufen(){
		return pref.getInt("FIRSTRUN", 0);}
	public int holFreieSpiele(){
		return pref.getInt ("FREIESPIELE", 0);
	}
	public int holZaehler(){
		return pref.getInt ("ZAEHLER", 0);
	}
	public int holTutorial(){
		return pref.getInt ("TUTORIAL", 0);
	}

	/**
	 * Menue is an inner class so onDraw can read the activity's bitmaps, paints, pv and switch
	 * fields directly.
	 */
	public class Menue extends View {
		public Menue(Context context) {
			super(context);
		}

		/** Interne View-Methode für das Erstellen des Malbereichs */

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			// Draw order sets the layering: background first, then logos and shadows, then buttons
			// and text on top.
			canvas.drawBitmap(hg, null, pv[0], null);

			canvas.drawBitmap(mn_logo_3d, null, pv[6], null);
			canvas.drawBitmap(kg_schatten, null, pv[1], null);
			canvas.drawBitmap(kg_schw, null, pv[2], null);
			canvas.drawBitmap(mn_logo_main, null, pv[3], null);
			canvas.drawBitmap(mn_free, null, pv[3], null);
			canvas.drawBitmap(hg_schatten_oben, null, pv[4], null);
			canvas.drawBitmap(hg_schatten_unten, null, pv[5], null);

			if(uberschalter != 1){
				canvas.drawText( (String) getText(R.string.version) , sl*3/2, lu+1.5f*textUnit, p_main02 );
			}			
			
			// Each button has an up and a down image, and a pressed label also shifts right by
			// pressOffset; any other switch value draws no button.
			if(gameschalter==0){
				canvas.drawBitmap(mn_btn_up_game, null, pv[8], null);
				canvas.drawText( (String) getText(R.string.BtnStartGame) , pv[8].centerX(), pv[8].centerY()-(2*textUnit/5), p_main0 );
			}
			else if(gameschalter ==1){
				canvas.drawBitmap(mn_btn_dn_game, null, pv[8], null);
				canvas.drawText( (String) getText(R.string.BtnStartGame) , pv[8].centerX()+pressOffset, pv[8].centerY()-(2*textUnit/5), p_main0 );
			}

			if(uberschalter==0){
				canvas.drawBitmap(mn_btn_up_uber, null, pv[9], null);
				canvas.drawText( (String) getText(R.string.BtnUber1) , pv[9].centerX()-textUnit+(sl/4), pv[9].centerY()-(1.1f*textUnit), p_main1 );
				canvas.drawText( (String) getText(R.string.BtnUber2) , pv[9].centerX()-textUnit+(sl/4), pv[9].centerY()+(0.1f*textUnit), p_main1 );
			}
			else if(uberschalter ==2){
				canvas.drawBitmap(mn_btn_dn_uber, null, pv[9], null);
				canvas.drawText( (String) getText(R.string.BtnUber1) , pv[9].centerX()-textUnit+(sl/4)+pressOffset, pv[9].centerY()-(1.1f*textUnit), p_main1 );
				canvas.drawText( (String) getText(R.string.BtnUber2) , pv[9].centerX()-textUnit+(sl/4)+pressOffset, pv[9].centerY()+(0.1f*textUnit), p_main1 );}

			if(exitschalter==0){
				canvas.drawBitmap(mn_btn_up_exit, null, pv[10], null);
				canvas.drawText( (String) getText(R.string.BtnExit) , pv[10].centerX()-(textUnit), pv[10].centerY()-(1*textUnit/2), p_main2 );
			}
			else if(exitschalter ==1){
				canvas.drawBitmap(mn_btn_dn_exit, null, pv[10], null);
				canvas.drawText( (String) getText(R.string.BtnExit) , pv[10].centerX()-textUnit+pressOffset, pv[10].centerY()-(1*textUnit/2), p_main2 );
			}


			// The number is drawn four times at offsets of sl/4 in pale yellow and once centred in
			// black, giving an outlined look; p_main4 is set back to black because the same paint
			// is reused every frame. Values of 0 or below draw no score.
			if (holFreieSpiele()==1){
				p_main4.setColor(Color.rgb(255, 255, 192));
				canvas.drawText(String.valueOf(holprahlzahl()), mi-(sl/4), pv[8].top-(5*textUnit/2)-(sl/4), p_main4);
				canvas.drawText(String.valueOf(holprahlzahl()), mi-(sl/4), pv[8].top-(5*textUnit/2)+(sl/4), p_main4);
				canvas.drawText(String.valueOf(holprahlzahl()), mi+(sl/4), pv[8].top-(5*textUnit/2)-(sl/4), p_main4);
				canvas.drawText(String.valueOf(holprahlzahl()), mi+(sl/4), pv[8].top-(5*textUnit/2)+(sl/4), p_main4);
				p_main4.setColor(Color.BLACK);
				canvas.drawText(String.valueOf(holprahlzahl()), mi, pv[8].top-(5*textUnit/2), p_main4);}

			// Value 2 adds one fixed line below the number.
			if (holFreieSpiele()==2){
				p_main4.setColor(Color.rgb(255, 255, 192));
				canvas.drawText(String.valueOf(holprahlzahl()), mi-(sl/4), pv[8].top-(5*textUnit/2)-(sl/4), p_main4);
				canvas.drawText(String.valueOf(holprahlzahl()), mi-(sl/4), pv[8].top-(5*textUnit/2)+(sl/4), p_main4);
				canvas.drawText(String.valueOf(holprahlzahl()), mi+(sl/4), pv[8].top-(5*textUnit/2)-(sl/4), p_main4);
				canvas.drawText(String.valueOf(holprahlzahl()), mi+(sl/4), pv[8].top-(5*textUnit/2)+(sl/4), p_main4);
				p_main4.setColor(Color.BLACK);
				canvas.drawText(String.valueOf(holprahlzahl()), mi, pv[8].top-(5*textUnit/2), p_main4);
				canvas.drawText((String) getText (R.string.schnitttext03), mi, pv[8].top-(1*textUnit/2), p_main3);}

			// Above 2 the number gets a "ø" prefix, and the line below inserts holZaehler between
			// two text pieces.
			if (holFreieSpiele()>2){
				p_main4.setColor(Color.rgb(255, 255, 192));
				canvas.drawText("ø"+String.valueOf(holprahlzahl()), mi-(sl/4), pv[8].top-(5*textUnit/2)-(sl/4), p_main4);
				canvas.drawText("ø"+String.valueOf(holprahlzahl()), mi-(sl/4), pv[8].top-(5*textUnit/2)+(sl/4), p_main4);
				canvas.drawText("ø"+String.valueOf(holprahlzahl()), mi+(sl/4), pv[8].top-(5*textUnit/2)-(sl/4), p_main4);
				canvas.drawText("ø"+String.valueOf(holprahlzahl()), mi+(sl/4), pv[8].top-(5*textUnit/2)+(sl/4), p_main4);
				p_main4.setColor(Color.BLACK);
				canvas.drawText("ø"+String.valueOf(holprahlzahl()), mi, pv[8].top-(5*textUnit/2), p_main4);
				canvas.drawText( ((String) getText (R.string.schnitttext01)) + String.valueOf(holZaehler()) + ((String) getText (R.string.schnitttext02)), mi, pv[8].top-(1*textUnit/2), p_main3);}

			if(uberschalter==1){			
				// za is one 34th of the info area height in whole pixels: a height of 1487 gives
				// 43, so text lines sit 43 px apart.
				int za = pv[11].height()/34;

				// The size is set again on each frame because the lines below shrink it to 0.9
				// units.
				p_main01.setTextSize(1.2f*textUnit);				
				canvas.drawText( (String) getText(R.string.ub_01) , mi, pv[11].top+(za*1.5f), p_main01 );
				p_main01.setTextSize(0.9f*textUnit);
				canvas.drawText( (String) getText(R.string.ub_02) , mi, pv[11].top+(za*3), p_main01 );
				canvas.drawText( (String) getText(R.string.ub_03) , mi, pv[11].top+(za*4), p_main01 );
				canvas.drawText( (String) getText(R.string.ub_04) , mi, pv[11].top+(za*5), p_main01 );
				canvas.drawText( (String) getText(R.string.ub_05) , mi, pv[11].top+(za*6), p_main01 );
				canvas.drawText( (String) getText(R.string.ub_06) , mi, pv[11].top+(za*7), p_main01 );
				canvas.drawText( (String) getText(R.string.ub_07) , mi, pv[11].top+(za*8), p_main01 );

				canvas.drawBitmap(vorher, null, pv[12], null);
				canvas.drawBitmap(nachher, null, pv[13], null);

				// Each caption sits one za below its picture.
				canvas.drawText( (String) getText(R.string.ub_08) , pv[12].centerX(), pv[12].bottom+(za*1), p_main01 );
				canvas.drawText( (String) getText(R.string.ub_09) , pv[13].centerX(), pv[13].bottom+(za*1), p_main01 );

				canvas.drawText( (String) getText(R.string.ub_10) , mi, pv[12].bottom+(za*3), p_main01 );
				canvas.drawText( (String) getText(R.string.ub_11) , mi, pv[12].bottom+(za*4), p_main01 );
				canvas.drawText( (String) getText(R.string.ub_12) , mi, pv[12].bottom+(za*5), p_main01 );
				canvas.drawText( (String) getText(R.string.ub_13) , mi, pv[12].bottom+(za*6), p_main01 );
				canvas.drawText( (String) getText(R.string.ub_14) , mi, pv[12].bottom+(za*7), p_main01 );
				canvas.drawText( (String) getText(R.string.ub_15) , mi, pv[12].bottom+(za*9), p_main01 );
				canvas.drawText( (String) getText(R.string.ub_16) , mi, pv[12].bottom+(za*10), p_main01 );
				canvas.drawText( (String) getText(R.string.ub_17) , mi, pv[12].bottom+(za*12), p_main01 );
				canvas.drawText( (String) getText(R.string.ub_18) , mi, pv[12].bottom+(za*13), p_main01 );

			}

			// Invalidating from inside onDraw schedules the next frame, so the view redraws
			// continuously and picks up switch and preference changes without other calls.
			touchView.invalidate();

		}

	}

	private String url = "https://play.google.com/store/apps/details?id=com.example.show_what_you_want";

	/**
	 * Preference key strings filled by machAnfang, 25 per group.
	 */
	private String[] spiellevel = new String[25];
	private String[] spielabsolviert = new String[25];
	private String[] movesgebraucht = new String[25];
	private String[] movesgebrauchtrec = new String[25];	 	


}
