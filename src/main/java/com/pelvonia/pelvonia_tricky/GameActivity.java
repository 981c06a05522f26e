/*
 * Runs a ball-turning puzzle on a board of 24 cells. Each cell shows one of 24 balls as a frame of
 * a sprite sheet, and dragging on a cell turns every ball in that cell's row or column frame by
 * frame; on release each cell snaps to a quarter turn and its frame is mapped back to a ball
 * number. The kugel table links each ball to its sheet and frame for horizontal and vertical
 * turns, and the per-cell arrays kn, ba, sa, sxa and sya have to be kept in step through
 * ersteNummern, drehen, runden and kugelNummerHolen. A level is solved when the cells it uses all
 * hold ball sw; onDraw detects this, plays a timed win text and waits for a tap that shuffles the
 * next level, and reaching level 6 records the game in SharedPreferences and closes the activity.
 * A settings mode reuses the board to set vibration length, board inset and background, and
 * restores a snapshot of the level when it closes, while the inner GameField view redraws itself
 * on every frame.
 */
package com.pelvonia.pelvonia_tricky;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

public class GameActivity extends Activity implements OnTouchListener
{
	/**
	 * touchsperre at 1 makes onTouch ignore all input while the win text plays; nichtweg at 1
	 * tells onBackPressed that the press only closed settings; anzeige at 1 lets GameField draw
	 * and 0 stops drawing before finish; sx and sy sum the drag distance per axis for drehen.
	 */
	private int touchsperre, nichtweg, re, ganz, sx, sy, stmp, zaehler, anzeige = 1;
    /**
     * imfeld is the cell under the finger, 24 when there is none; ee is the pixel distance the
     * finger must pass beyond the last step before drehen advances one frame (key EE, 0 by
     * default); anzahlmischungen is the number of random quarter turns ersteNummern applies when
     * shuffling.
     */
    private int imfeld, halb, tempX, tempY, ee, anzahlmischungen;
	/**
	 * sb and sh are the size of one frame on a sprite sheet; top and bot bound the board
	 * vertically and are set by dynamicFenster.
	 */
	private int sb, sh, top, bot;
	private int vibitime; 
	private float startpunktX, startpunktY; 
	/**
	 * Layout values from dimStaticVariablen, all derived from the screen width; MI is the
	 * horizontal centre.
	 */
	private int dispX, dispY, sw, kkb, kks, LL, LO, LR, LU, SL, SR, SU, SO, MI; // SW Angeklickte Kugel, 
	private int darfvib = 0;
	private long time;
	/**
	 * kn[i] is the ball number now in cell i. Cells run up the rightmost column (0 to 5), down the
	 * next (6 to 11), up the third (12 to 17) and down the leftmost (18 to 23).
	 */
	private int[] kn=new int[24]; // Kugelnummer
	/**
	 * Snapshot of kn taken by settingsAn and written back by settingsAus.
	 */
	private int[] kn_alt=new int[24]; // Kugelnummer
	/**
	 * sa[i] is the frame, 0 to 47, drawn in cell i.
	 */
	private int[] sa=new int[24]; // Spritenummer	
	/**
	 * ba[i] is the sheet index for cell i; sxa and sya keep the frame each cell has for a
	 * horizontal and for a vertical turn, so drehen can work on either axis.
	 */
	private int[] ba=new int[24], sxa=new int[24], sya=new int[24]; // BildA	
	private int gedrueckt;
	private int hg_nr, schieberBig, schieberVib, mischen=0;
	/**
	 * Ball table filled by kugelArrayInit.
	 */
	private int[][] kugel = new int[24][8];							// Erzeugen der Kugelanordnung
	private int hilfeschalter, schalter;
	private Bitmap block[]=new Bitmap[12]; 							
	private Bitmap hg, hg_schatten_oben, hg_schatten_unten, mn_logo_main, mn_free, kg_schatten;
	private Bitmap btn_settings, mn_btn_ja, mn_btn_nein, mn_aaa_rot, mn_aaa_weiss, mn_transparent, mn_hg_vib, mn_hg_big, mn_pfeil_li_up_hg, mn_pfeil_re_up_hg, mn_goldknopf; 
	/**
	 * 48 frame rectangles on a sprite sheet built by buildSprite; frame f lies in row f/12, column
	 * f%12.
	 */
	private Rect[] sprite = new Rect[48];
	/**
	 * Fixed screen rectangles for the background, buttons and settings controls, set in
	 * dauerFenster and settingsMenuFenster; index 20 is the continue button, which levelAuswahl
	 * empties and the end of the win sequence rebuilds.
	 */
	private Rect[] pvfix=new Rect[24];
	private Display display;
	private Paint p_game0, p_game01, p_game1, p_game2, p_game3, p_game4, p_game5, p_game6, p_sett1, p_sett2, p_sett3;
	private float TG;
	/**
	 * Ball numbers before and after a turn, compared by kugelNummerHolen to decide whether a move
	 * happened.
	 */
	private int[] vordreh = new int[25], nachdreh = new int [25];
	private Point DisplayGroesse;
	private Vibrator vib;
	private int svib = 0;
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	/**
	 * zeit holds the time each win-text stage was first reached, zeitschalter marks that time as
	 * taken, and ms holds the delay in milliseconds after which the stage appears.
	 */
	private long[] zeit = new long[8];
	private int[] zeitschalter = new int[8];
	private int[] ms = new int[8];
	private Random zufall = new Random();
	private GameField touchView;
	/**
	 * SharedPreferences key strings built by prefArrays and indexed by the game number sw.
	 */
	private String [][] spielkugel = new String[24][24];
	private String [] spiellevel = new String[25];
	private String [] spielabsolviert = new String[25];
	private String [] movesgebraucht = new String[25];
	private String [] movesgebrauchtrec = new String[25];
	private int freiespiele, levelhier , moves, absolviert; 
	private int randmass, altlevel; 
	private float altpx, altpy,	displ_dpi;
	private PointF point;
	private String [] farbe = new String[7];
	private BitmapFactory.Options o;
	private int maxhg;
	private String[][] gewinnText= new String[5][6];
	private int gewinnschalter = 0;
	private int setschalter;
	private AdView adv;
	/**
	 * pmxK and pmyK belong to cell K. pmxK is nonzero on the four cells of K's row and pmyK on the
	 * six cells of K's column; K's own entry is always +1 and the signs alternate along the line,
	 * so neighbouring cells step their frames in opposite directions. drehen applies them one
	 * frame at a time, mischen twelve frames at a time.
	 */
	private int[] pmx0={1,0,0,0,0,0, 0,0,0,0,0,-1, 1,0,0,0,0,0, 0,0,0,0,0,-1},//Richtungsmatrix
    pmy0=new int[] {1,-1,1,-1,1,-1, 0,0,0,0,0,0, 0,0,0,0,0,0, 0,0,0,0,0,0},
	pmx1={0,1,0,0,0,0, 0,0,0,0,-1,0, 0,1,0,0,0,0, 0,0,0,0,-1,0},
	pmy1=new int[] {-1,1,-1,1,-1,1, 0,0,0,0,0,0, 0,0,0,0,0,0, 0,0,0,0,0,0},
	pmx2={0,0,1,0,0,0, 0,0,0,-1,0,0, 0,0,1,0,0,0, 0,0,0,-1,0,0},
	pmy2=new int[] {1,-1,1,-1,1,-1, 0,0,0,0,0,0, 0,0,0,0,0,0, 0,0,0,0,0,0},
	pmx3={0,0,0,1,0,0, 0,0,-1,0,0,0, 0,0,0,1,0,0, 0,0,-1,0,0,0},
	pmy3=new int[] {-1,1,-1,1,-1,1, 0,0,0,0,0,0, 0,0,0,0,0,0, 0,0,0,0,0,0},
	pmx4={0,0,0,0,1,0, 0,-1,0,0,0,0, 0,0,0,0,1,0, 0,-1,0,0,0,0},
	pmy4=new int[] {1,-1,1,-1,1,-1, 0,0,0,0,0,0, 0,0,0,0,0,0, 0,0,0,0,0,0},
	pmx5={0,0,0,0,0,1, -1,0,0,0,0,0, 0,0,0,0,0,1, -1,0,0,0,0,0},
	pmy5=new int[] {-1,1,-1,1,-1,1, 0,0,0,0,0,0, 0,0,0,0,0,0, 0,0,0,0,0,0},
	pmx6={0,0,0,0,0,-1, 1,0,0,0,0,0, 0,0,0,0,0,-1, 1,0,0,0,0,0},
	pmy6=new int[] {0,0,0,0,0,0, 1,-1,1,-1,1,-1, 0,0,0,0,0,0, 0,0,0,0,0,0},
	pmx7={0,0,0,0,-1,0, 0,1,0,0,0,0, 0,0,0,0,-1,0, 0,1,0,0,0,0},
	pmy7=new int[] {0,0,0,0,0,0, -1,1,-1,1,-1,1, 0,0,0,0,0,0, 0,0,0,0,0,0},
	pmx8={0,0,0,-1,0,0, 0,0,1,0,0,0, 0,0,0,-1,0,0, 0,0,1,0,0,0},
	pmy8=new int[] {0,0,0,0,0,0, 1,-1,1,-1,1,-1, 0,0,0,0,0,0, 0,0,0,0,0,0},
	pmx9={0,0,-1,0,0,0, 0,0,0,1,0,0, 0,0,-1,0,0,0, 0,0,0,1,0,0},
	pmy9=new int[] {0,0,0,0,0,0, -1,1,-1,1,-1,1, 0,0,0,0,0,0, 0,0,0,0,0,0},
	pmx10={0,-1,0,0,0,0, 0,0,0,0,1,0, 0,-1,0,0,0,0, 0,0,0,0,1,0},
	pmy10=new int[] {0,0,0,0,0,0, 1,-1,1,-1,1,-1, 0,0,0,0,0,0, 0,0,0,0,0,0},
	pmx11={-1,0,0,0,0,0, 0,0,0,0,0,1, -1,0,0,0,0,0, 0,0,0,0,0,1},
	pmy11=new int[] {0,0,0,0,0,0, -1,1,-1,1,-1,1, 0,0,0,0,0,0, 0,0,0,0,0,0},
	pmx12={1,0,0,0,0,0, 0,0,0,0,0,-1, 1,0,0,0,0,0, 0,0,0,0,0,-1},
	pmy12=new int[] {0,0,0,0,0,0, 0,0,0,0,0,0, 1,-1,1,-1,1,-1, 0,0,0,0,0,0},
	pmx13={0,1,0,0,0,0, 0,0,0,0,-1,0, 0,1,0,0,0,0, 0,0,0,0,-1,0},
	pmy13=new int[] {0,0,0,0,0,0, 0,0,0,0,0,0, -1,1,-1,1,-1,1, 0,0,0,0,0,0},
	pmx14={0,0,1,0,0,0, 0,0,0,-1,0,0, 0,0,1,0,0,0, 0,0,0,-1,0,0},
	pmy14=new int[] {0,0,0,0,0,0, 0,0,0,0,0,0, 1,-1,1,-1,1,-1, 0,0,0,0,0,0},
	pmx15={0,0,0,1,0,0, 0,0,-1,0,0,0, 0,0,0,1,0,0, 0,0,-1,0,0,0},
	pmy15=new int[] {0,0,0,0,0,0, 0,0,0,0,0,0, -1,1,-1,1,-1,1, 0,0,0,0,0,0},
	pmx16={0,0,0,0,1,0, 0,-1,0,0,0,0, 0,0,0,0,1,0, 0,-1,0,0,0,0},
	pmy16=new int[] {0,0,0,0,0,0, 0,0,0,0,0,0, 1,-1,1,-1,1,-1, 0,0,0,0,0,0},
	pmx17={0,0,0,0,0,1, -1,0,0,0,0,0, 0,0,0,0,0,1, -1,0,0,0,0,0},
	pmy17=new int[] {0,0,0,0,0,0, 0,0,0,0,0,0, -1,1,-1,1,-1,1, 0,0,0,0,0,0},
	pmx18={0,0,0,0,0,-1, 1,0,0,0,0,0, 0,0,0,0,0,-1, 1,0,0,0,0,0},
	pmy18=new int[] {0,0,0,0,0,0, 0,0,0,0,0,0, 0,0,0,0,0,0, 1,-1,1,-1,1,-1},
	pmx19={0,0,0,0,-1,0, 0,1,0,0,0,0, 0,0,0,0,-1,0, 0,1,0,0,0,0},
	pmy19=new int[] {0,0,0,0,0,0, 0,0,0,0,0,0, 0,0,0,0,0,0, -1,1,-1,1,-1,1},
	pmx20={0,0,0,-1,0,0, 0,0,1,0,0,0, 0,0,0,-1,0,0, 0,0,1,0,0,0},
	pmy20=new int[] {0,0,0,0,0,0, 0,0,0,0,0,0, 0,0,0,0,0,0, 1,-1,1,-1,1,-1},
	pmx21={0,0,-1,0,0,0, 0,0,0,1,0,0, 0,0,-1,0,0,0, 0,0,0,1,0,0},
	pmy21=new int[] {0,0,0,0,0,0, 0,0,0,0,0,0, 0,0,0,0,0,0, -1,1,-1,1,-1,1},
	pmx22={0,-1,0,0,0,0, 0,0,0,0,1,0, 0,-1,0,0,0,0, 0,0,0,0,1,0},
	pmy22=new int[] {0,0,0,0,0,0, 0,0,0,0,0,0, 0,0,0,0,0,0, 1,-1,1,-1,1,-1},
	pmx23={-1,0,0,0,0,0, 0,0,0,0,0,1, -1,0,0,0,0,0, 0,0,0,0,0,1},
	pmy23=new int[] {0,0,0,0,0,0, 0,0,0,0,0,0, 0,0,0,0,0,0, -1,1,-1,1,-1,1};
	/**
	 * alphazaehler is the current alpha of the tutorial text, counted down by alpha while
	 * alphaschalter is 1. resettschalter is 1 after Yes, 0 after No and 3 when idle;
	 * resettschalteranzeige at 1 shows the reset prompt.
	 */
	private int alphazaehler = 255, alphaschalter=0, resettschalter = 3, resettschalteranzeige = 0;
	/**
	 * Per-cell rectangles from dynamicFenster: dynkpv is both the ball image and its touch area,
	 * and dynspv is its shadow at twice the size.
	 */
	private Rect[] dynkpv=new Rect[24];
	private Rect[] dynspv=new Rect[24];
	/**
	 * Top-left corners of the 24 cells, recomputed for each level layout.
	 */
	private int loX[]=new int[24], loY[]=new int[24];

	@SuppressLint("ClickableViewAccessibility") @Override protected void onCreate(Bundle savedInstanceState)
	{        
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must come before setContentView, so the window is set up first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		display = getWindowManager().getDefaultDisplay();

		// The screen size in pixels drives every layout value below.
		DisplayGroesse = new Point();
		display.getSize(DisplayGroesse);
		dispX = DisplayGroesse.x;
		dispY = DisplayGroesse.y;
		displ_dpi = getResources().getDisplayMetrics().density;
		// All progress and settings live in this preference file; editor writes are saved only
		// where commit is called.
		pref= getSharedPreferences("pelvoNia",MODE_PRIVATE); //SharedPreferences
		editor=pref.edit(); 
		vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		FrameLayout layout = new FrameLayout(this);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// The banner sits at the top centre; dimStaticVariablen leaves 50 dp above the board for
		// it, the height of AdSize.BANNER.
		FrameLayout.LayoutParams adparams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER);
		adv = new AdView(this);
		adv.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adv.setAdSize(AdSize.BANNER);
		AdRequest adRequest = new AdRequest.Builder().build();
		adv.loadAd(adRequest);
		touchView = new GameField(this);
		touchView.setOnTouchListener(this);
		layout.addView(touchView);
		layout.addView(adv, adparams);
        setContentView(layout, lp);
		// Text unit: a 24th of the screen width, with integer division done before the float
		// conversion, so 1080 gives 45 and 1000 gives 41.
		TG = (dispX/24);
		// paints needs TG, and dimStaticVariablen must run before schieberBig uses MI.
		paints();
	 	dimStaticVariablen();
	 	randmass = holRand();
	 	// Places the size slider knob at MI - 3*randmass, the inverse of the mapping in onTouch;
	 	// with MI 540 and randmass -50 the knob sits at 690.
	 	schieberBig = (MI+(randmass*-3));
	 	vibitime = holVibi();
	 	// Vibration knob at four times the duration, the inverse of vibitime = x/4 in onTouch.
	 	schieberVib = (vibitime*4);
	 	ee =  holEE();
	 	anzahlmischungen =  holAnzahlMischungen();
	 	hg_nr = holHintergrundNummer();
		o = new BitmapFactory.Options();
     	// Bitmaps are decoded at their stored pixel size instead of being scaled for screen
     	// density; this is set before machHintergrund uses o.
     	o.inScaled = false;
     	machHintergrund(hg_nr);
	    block[0]=BitmapFactory.decodeResource(getResources(), R.drawable.block00, o);
	    block[1]=BitmapFactory.decodeResource(getResources(), R.drawable.block01, o);
	    block[2]=BitmapFactory.decodeResource(getResources(), R.drawable.block02, o);
	    block[3]=BitmapFactory.decodeResource(getResources(), R.drawable.block03, o);
	    block[4]=BitmapFactory.decodeResource(getResources(), R.drawable.block04, o);
	    block[5]=BitmapFactory.decodeResource(getResources(), R.drawable.block05, o);
	    block[6]=BitmapFactory.decodeResource(getResources(), R.drawable.block06, o);
	    block[7]=BitmapFactory.decodeResource(getResources(), R.drawable.block07, o);
	    block[8]=BitmapFactory.decodeResource(getResources(), R.drawable.block08, o);
	    block[9]=BitmapFactory.decodeResource(getResources(), R.drawable.block09, o);
	    block[10]=BitmapFactory.decodeResource(getResources(), R.drawable.block10, o);
	    block[11]=BitmapFactory.decodeResource(getResources(), R.drawable.block11, o);
	    // A sheet is divided into 13 columns and 4 rows of frames; buildSprite below depends on sb
	    // and sh.
	    sb=block[0].getWidth()/13;
	    sh=block[0].getHeight()/4;
	    mn_aaa_rot = BitmapFactory.decodeResource(getResources(), R.drawable.aaa_rot, o);
	    mn_aaa_weiss = BitmapFactory.decodeResource(getResources(), R.drawable.aaa_weiss, o);
	    mn_free = BitmapFactory.decodeResource(getResources(), R.drawable.mn_free, o);
	    btn_settings = BitmapFactory.decodeResource(getResources(), R.drawable.aaa_weiss, o);
	    mn_btn_ja = BitmapFactory.decodeResource(getResources(), R.drawable.mn_btn_up, o);
	    mn_btn_nein = BitmapFactory.decodeResource(getResources(), R.drawable.mn_btn_up, o);
	    kg_schatten = BitmapFactory.decodeResource(getResources(), R.drawable.kg_schatten, o);
	    mn_logo_main = BitmapFactory.decodeResource(getResources(), R.drawable.mn_logo_main, o);
	    hg_schatten_unten = BitmapFactory.decodeResource(getResources(), R.drawable.mn_hg_schatten_unten, o);
	    hg_schatten_oben = BitmapFactory.decodeResource(getResources(), R.drawable.mn_hg_schatten_oben, o);
	    mn_transparent = BitmapFactory.decodeResource(getResources(), R.drawable.mn_transparent, o);
	    mn_hg_vib = BitmapFactory.decodeResource(getResources(), R.drawable.mn_hg_vib, o);
	    mn_hg_big = BitmapFactory.decodeResource(getResources(), R.drawable.mn_hg_big, o);
	    mn_pfeil_re_up_hg = BitmapFactory.decodeResource(getResources(), R.drawable.mn_pfeil_re_up, o);
	    mn_pfeil_li_up_hg = BitmapFactory.decodeResource(getResources(), R.drawable.mn_pfeil_li_up, o);
	    mn_goldknopf = BitmapFactory.decodeResource(getResources(), R.drawable.mn_goldknopf, o);
	    // buildSprite(12) uses only the first 12 of those columns, giving 48 frames.
	    buildSprite(12);
		kugelArrayInit();
		gewinnTextArrayfuell();
		// prefArrays must run before any key lookup that depends on sw.
		prefArrays();	
		// sw is the selected game and also the number of the target ball that every win check
		// compares against.
		sw = pref.getInt("KUGEL", 0);	 
		zaehler = pref.getInt("ZAEHLER", 0);	
		levelhier = holLevel();
		freiespiele = holFreieSpiele();
		absolviert = pref.getInt(spielabsolviert[sw], 0);
		moves = holMoves();
		// dauerFenster creates pvfix, which levelAuswahl needs when it empties pvfix[20].
		dauerFenster();
		dynamicFensterNullFuellen();
		farbStringFuellen();
		schweinchenFarbe(sw);
		// With gewinnschalter and mischen both 0, geschafft lays out the stored level, and
		// ersteNummern loads the saved ball layout instead of shuffling.
		geschafft(levelhier);
		levelAuswahl(levelhier);
		// The win-sequence delays have to exist before a frame can detect a solved level.
		machms();
	}// Ende OnCreate
    /**
     * Example for a screen 1080 pixels wide at density 3: SL 27, SO 163, SR 216, SU 352, LO 176,
     * LU 406, MI 540.
     */
    public void dimStaticVariablen()
    {
	 	SL=dispX/40; 				// Rand
		SO = (int) (50*displ_dpi) + SL/2; 					// Symbol Obenkoordinaten
		SR=dispX/5; 				// Symbol Rechtskoordinaten
		SU=SO+(dispX/5)-SL; 		// Symbol Unten
		LL=dispX/5; 				// Symbol Links
		LO=SO+(SL/2); 				// Obenkoordinaten
		LR=dispX+SL; 			// Rechts
		LU=SU+SL*2; 				// Unten
		MI=dispX/2; 				// BESTIMMT MITTE

    }
    /**
     * Lays out the 24 cells as four columns of six squares. The cell size ganz divides the height
     * between top and bot by YTeiler, and re = MI+2*ganz centres the four columns on MI. versatzX
     * and versatzY shift every cell left and up by that many half cells, so a level that uses
     * fewer columns or rows stays centred.
     */
    public void dynamicFenster(int versatzX, int versatzY, int YTeiler, int randmass)
    {
    	int n;
    	top=SU+randmass;
    	bot=dispY-SL*1-randmass;
    	// Example: level 1 passes (3,2,3). Its single cell moves 1.5 cells left, from MI+ganz to
    	// MI-ganz/2, which centres it, and one cell up, into the middle of three rows.
    	ganz=(bot-top)/YTeiler;
		halb=ganz/2;
		re = MI+(ganz*2);
		int y=0;
		// Each n places one row: cells n, 11-n, 12+n and 23-n share a height, from the right
		// column to the left, which gives the up-and-down snake order of kn.
		for (n=0; n<6; n++)
		{
			loX[n]    	=re-(ganz*1)-(halb*versatzX);					
			loX[11-n]	=re-(ganz*2)-(halb*versatzX);
			loX[12+n]	=re-(ganz*3)-(halb*versatzX);
			loX[23-n]	=re-(ganz*4)-(halb*versatzX);
			loY[n]		=bot-(ganz*(y+1))-(halb*versatzY);
			loY[11-n]	=bot-(ganz*(y+1))-(halb*versatzY);
			loY[12+n]	=bot-(ganz*(y+1))-(halb*versatzY);
			loY[23-n]	=bot-(ganz*(y+1))-(halb*versatzY);
			y++;
		}
	 	for (n = 0; n < 24 ; n++)
	 	{ 
	 		dynkpv[n] = new Rect(loX[n],loY[n],loX[n]+ganz,loY[n]+ganz);
	 		// The shadow shares the cell's corner at twice its size.
	 		dynspv[n] = new Rect(loX[n],loY[n],loX[n]+ganz*2,loY[n]+ganz*2);
	 	}
    }
/**
 * Chooses the layout for a level and empties the rectangles of unused cells; an empty Rect
 * contains no point, so those cells take no touch. The cells left active are the ones
 * pruefGeschafft checks: level 1 uses cell 0, level 4 cells 0, 1, 10 and 11 as a 2 by 2 block, and
 * level 8 four columns of four. Level 0 is the settings board with test cells 0 and 1.
 */
public void levelAuswahl(int level)
    {
    	// Hides the continue button until the win sequence in onDraw creates it again.
    	pvfix[20].setEmpty();
    	switch(level)
   		{
    		case 0:dynamicFenster(2,0,3,randmass); // Einstellungen
		   		   for (int c=2;c<24;c++){dynkpv[c].setEmpty();	dynspv[c].setEmpty();}
		   		   
    		break;
			case 1:dynamicFenster(3,2,3,randmass); // Level 1
  				   for (int c=1;c<24;c++){dynkpv[c].setEmpty();	dynspv[c].setEmpty();}
  				   bz = 0; 
			break;
			case 2:dynamicFenster(3,1,3,randmass); // Level 2
				   for (int c=2;c<24;c++){dynkpv[c].setEmpty();	dynspv[c].setEmpty();}
				   bz = 0;
			break;
			case 3:dynamicFenster(3,0,3,randmass); // Level 3
				   for (int c=3;c<24;c++){dynkpv[c].setEmpty();	dynspv[c].setEmpty();}
				   bz = 0;
			break;
			case 4:dynamicFenster(2,1,3,randmass); // Level 4
				   for (int c=2;c<6;c++){dynkpv[c].setEmpty();	dynspv[c].setEmpty();}
				   for (int c=6;c<10;c++){dynkpv[c].setEmpty(); dynspv[c].setEmpty();}
				   for (int c=12;c<24;c++){dynkpv[c].setEmpty(); dynspv[c].setEmpty();}
				   bz = 0;
		
			break;
			case 5:dynamicFenster(2,0,3,randmass); // Level 5
				   for (int c=3;c<6;c++){dynkpv[c].setEmpty();	dynspv[c].setEmpty();}
				   for (int c=6;c<9;c++){dynkpv[c].setEmpty(); dynspv[c].setEmpty();}
				   for (int c=12;c<24;c++){dynkpv[c].setEmpty(); dynspv[c].setEmpty();}
				   bz = 1;
			break;
			case 6:dynamicFenster(1,1,4,0); // Level 6
				   for (int c=3;c<6;c++){dynkpv[c].setEmpty();	dynspv[c].setEmpty();}
				   for (int c=6;c<9;c++){dynkpv[c].setEmpty(); dynspv[c].setEmpty();}
				   for (int c=15;c<18;c++){dynkpv[c].setEmpty(); dynspv[c].setEmpty();}
				   for (int c=18;c<24;c++){dynkpv[c].setEmpty(); dynspv[c].setEmpty();}
				   bz = 3;
			break;
			case 7:dynamicFenster(1,0,4,0); // Level 7
				   for (int c=4;c<6;c++){dynkpv[c].setEmpty();	dynspv[c].setEmpty();}
				   for (int c=6;c<8;c++){dynkpv[c].setEmpty(); dynspv[c].setEmpty();}
				   for (int c=16;c<18;c++){dynkpv[c].setEmpty(); dynspv[c].setEmpty();}
				   for (int c=18;c<24;c++){dynkpv[c].setEmpty(); dynspv[c].setEmpty();}
				   bz = 5;
			break;
			case 8:dynamicFenster(0,1,5,0); // Level 8
				   for (int c=4;c<8;c++){dynkpv[c].setEmpty();	dynspv[c].setEmpty();}
				   for (int c=16;c<20;c++){dynkpv[c].setEmpty(); dynspv[c].setEmpty();}
				   bz = 8;
			break;
			case 9:dynamicFenster(0,1,6,((((dispY-SL-SU)/6)-(dispX/4)-SL)*2)); // Level 9
				   dynkpv[5].setEmpty();	dynspv[5].setEmpty();
				   dynkpv[6].setEmpty(); 	dynspv[6].setEmpty();
				   dynkpv[17].setEmpty(); 	dynspv[17].setEmpty();
				   dynkpv[18].setEmpty(); 	dynspv[18].setEmpty();
				   bz = 11;
			break;
			case 10:dynamicFenster(0,0,6,0); // Level 10
	 				bz = 14;
			break;
   		}
    }
   private int bz;
    /**
     * Builds numeric key strings. Game b, cell a gives 10000+100*b+a, so game 3, cell 5 is
     * "10305"; the level, completion count, last moves and record moves of game b use 100+b,
     * 200+b, 300+b and 400+b.
     */
    public void prefArrays()
    {
    	for(int b=0; b<24; b++)
		{
			for( int a=0; a<24; a++)
			{
				spielkugel[b][a] = String.valueOf(b*100+10000+a);
			}
		}
		for( int b = 0; b<25; b++)
		{		
			spiellevel[b] = String.valueOf(b+100);
			spielabsolviert[b] = String.valueOf(b+200);
			movesgebraucht[b] = String.valueOf(b+300);
			movesgebrauchtrec[b] = String.valueOf(b+400);
		} 
    }
    /**
     * Each getter returns 0 when its key has never been written.
     */
    public int holGedrueckt(){return pref.getInt("GEDRUECKT", 0);}
    public int holHintergrundNummer(){return pref.getInt("HINTERGRUND", 0);}
	public int holWerbeSchalter(){return pref.getInt("WERBUNG", 0);}
    public int holRand(){return pref.getInt("RAND", 0);}
    public int holAnzahlMischungen(){return pref.getInt("MISCH", 0);}
    public int holFreieSpiele(){return pref.getInt("FREIESPIELE", 0);}
    public int holLevel(){return pref.getInt(spiellevel[sw], 0);}
    public int holEE(){return pref.getInt("EE", 0);}
    public int holVibi(){return pref.getInt("VIBI", 0);}
	public int holMoves(){return pref.getInt(movesgebraucht[sw], 0);}
    public int holMovesGebrauchtRec(){return pref.getInt(movesgebrauchtrec[sw], 0);}

    /**
     * Back is ignored while a solved level is shown. With settings open it only closes them;
     * otherwise it saves the level, moves, the 24 ball numbers and GEDRUECKT, stops drawing and
     * finishes.
     */
    @Override public void onBackPressed()
		{
	
			if (gewinnschalter!=1)//Blockiert Aktionen, wenn das Level absolviert wurde
			{
				// nichtweg keeps the activity open for this press.
				if (setschalter==1){nichtweg=1; settingsAus();}
				if (nichtweg!=1)
				{

					editor.putInt(spiellevel[sw], levelhier);
					editor.putInt(movesgebraucht[sw], moves);
					for (int b=0; b<24; b++)
					{
						editor.putInt(spielkugel[sw][b],kn[b]);
					}
					editor.putInt("GEDRUECKT", gedrueckt); 
					editor.commit();
					// anzeige 0 stops onDraw before bilderAusSpeicher swaps the bitmaps out.
					anzeige = 0;
	 				bilderAusSpeicher();

				    finish();


				}
				// Reset so the next back press can leave.
				nichtweg=0;
			}
		}   

/**
 * All text sizes scale with TG; p_game0 carries the fading tutorial text and p_game5 the large win
 * text.
 */
public void paints()
{
	 Typeface tf1 =Typeface.createFromAsset(getAssets(),"Roboto-Bold.ttf");
	 Typeface tf2 = Typeface.createFromAsset(getAssets(), "KaushanScript-Regular.otf");
	 p_game0 = new Paint(); 
 		p_game0.setTypeface(tf1);        
 		p_game0.setTextSize(1.00f*TG); // TextGroesse
 		p_game0.setTextAlign(Align.CENTER);// Ausrichtung  
 		p_game0.setColor(Color.WHITE); 
 	p_game1 = new Paint(); 
 		p_game1.setTypeface(tf1);        
 		p_game1.setTextSize(0.80f*TG); // TextGroesse
 		p_game1.setTextAlign(Align.CENTER);// Ausrichtung  
 		p_game1.setColor(0xFFC0C0C0); 
 	p_game01 = new Paint(); 
 		p_game01.setTypeface(tf1);        
 		p_game01.setTextSize(0.80f*TG); // TextGroesse
 		p_game01.setTextAlign(Align.RIGHT);// Ausrichtung  
 		p_game01.setColor(Color.WHITE); 		
 	p_game2 = new Paint(); 
 		p_game2.setTypeface(tf1);      
 		p_game2.setTextSize(1.00f*TG); // TextGroesse
 		p_game2.setTextAlign(Align.CENTER);// Ausrichtung  
 		p_game2.setColor(Color.WHITE);  
 	p_game3 = new Paint(); 
 		p_game3.setTypeface(tf1);      
 		p_game3.setTextSize(1.10f*TG); // TextGroesse
 		p_game3.setTextAlign(Align.CENTER);// Ausrichtung  
 		p_game3.setColor(Color.YELLOW);  
 	p_game4 = new Paint(); 
 		p_game4.setTypeface(tf1);     
 		p_game4.setTextSize(1.00f*TG); // TextGroesse
 		p_game4.setTextAlign(Align.CENTER);// Ausrichtung  
 		p_game4.setColor(Color.WHITE);
 	p_game5 = new Paint(); 
		p_game5.setTypeface(tf2);     
		p_game5.setTextSize(5.00f*TG); // TextGroesse
		p_game5.setTextAlign(Align.CENTER);// Ausrichtung  
		p_game5.setColor(Color.BLACK);
	p_game6 = new Paint(); 
		p_game6.setTypeface(tf1);      
	 	p_game6.setTextSize(1.70f*TG); // TextGroesse
	 	p_game6.setTextAlign(Align.CENTER);// Ausrichtung  
	 	p_game6.setColor(0xFFFFC001);  			
 	p_sett1 = new Paint(); 
 		p_sett1.setTypeface(tf1);      
 		p_sett1.setTextSize(1.1f*TG); // TextGroesse
 		p_sett1.setTextAlign(Align.CENTER);// Ausrichtung  
 		p_sett1.setColor(Color.WHITE); 	
 	p_sett2 = new Paint(); 
 		p_sett2.setTypeface(tf1);      
 		p_sett2.setTextSize(1.2f*TG); // TextGroesse
 		p_sett2.setTextAlign(Align.CENTER);// Ausrichtung  
 		p_sett2.setColor(Color.BLACK); 
 	p_sett3 = new Paint(); 
 		p_sett3.setTypeface(tf1);      
 		p_sett3.setTextSize(3.5f*TG); // TextGroesse
 		p_sett3.setTextAlign(Align.CENTER);// Ausrichtung  
 		p_sett3.setColor(0xFFFFFF44); 
 }

/**
 * Cumulative delays from the first locked frame: 180, 200, 630, 770, 1100, 1400 and 2000 ms for
 * the six win-text parts and the continue button.
 */
public void machms()
{
	int offs=0;
	ms[0]=180+offs;
	ms[1]=ms[0]+20+offs;
	ms[2]=ms[1]+430+offs;
	ms[3]=ms[2]+140+offs;
	ms[4]=ms[3]+330+offs;
	ms[5]=ms[4]+300+offs;
	ms[6]=ms[5]+600+offs;
}

/**
 * Called once per drawn frame while tutorial text is visible. After a turn sets alphaschalter, it
 * lowers the alpha by one per frame, so the text fades over 255 frames and the help then switches
 * off.
 */
public void alpha()
{
	if (alphaschalter==1)
	{
			p_game0.setAlpha(alphazaehler); 
			alphazaehler--;
			if (alphazaehler<0){alphazaehler=0;alphaschalter=0;hilfeschalter=0;}	
	}
}

/**
 * Finds the cell under the finger (the highest index if rectangles overlap, 24 for none) and acts
 * by event type. Touch-down handles buttons and records the start point, move turns balls or
 * drives the settings sliders, and release applies a reset answer and snaps the turned cells.
 */
@Override public boolean onTouch(View v, MotionEvent event) 
{
	if (touchsperre!=1)
	{
		point= new PointF(event.getX(), event.getY());
		imfeld = 24;
		for (int i=0; i<24; i++)
		{
			if (dynkpv[i].contains((int)point.x, (int)point.y))
		   		{
					imfeld=i;
				}
		}
		switch(event.getAction()) 
		{
			// The help button toggles the tutorial and restores full opacity.
			case MotionEvent.ACTION_DOWN:	if (pvfix[23].contains((int)point.x, (int)point.y) && touchsperre==0)
					{
						if (hilfeschalter==0){hilfeschalter=1;}
						else if(hilfeschalter==1){hilfeschalter=0;}
						alphaschalter=0;alphazaehler=255;p_game0.setAlpha(255);
					}
					// The continue button can be hit only after the win sequence rebuilt
					// pvfix[20]. It clears the win state, and pruefGeschafft(0) then finds the
					// level still solved and moves on to the next shuffled level.
					if (pvfix[20].contains((int)point.x, (int)point.y) && touchsperre==0)
		   			{
						svib=0;
						for (int i = 0; i < 7; i++){zeitschalter[i]=0;}
		   				gewinnschalter=0;
		   				pruefGeschafft(0);
		   				hilfeschalter = 0;alphaschalter=0;alphazaehler=255;p_game0.setAlpha(255);
		   			}
					// The settings toggle is blocked while a win or the reset prompt is shown.
					if (pvfix[19].contains((int)point.x, (int)point.y) && gewinnschalter!=1&& resettschalteranzeige!=1)
		   			{
						vibi((int) (vibitime*0.7f));
						if (setschalter==1){ settingsAus();}
						else if (setschalter==0){settingsAn();}
		   			}
					// In settings, each touch-down may switch the background and rebuilds the
					// level 0 layout with the current inset.
					if (setschalter==1){hinterGrundEinstellung();	levelAuswahl(0);	}
					// Pressing Yes or No only shows the pressed image and records the choice; it
					// takes effect on release below.
					if (resettschalteranzeige==1)
					{	
						if (pvfix[21].contains((int)point.x, (int)point.y))
						{
							mn_btn_ja = BitmapFactory.decodeResource(getResources(), R.drawable.mn_btn_dn);
							resettschalter = 1;
						}
						if (pvfix[22].contains((int)point.x, (int)point.y))
						{
							mn_btn_nein = BitmapFactory.decodeResource(getResources(), R.drawable.mn_btn_dn);
							resettschalter = 0;
						}
					}
					// The reset prompt is offered only above level 1.
					if (setschalter!=1 && levelhier > 1 &&	pvfix[17].contains((int)point.x, (int)point.y) && gewinnschalter!=1)
		   			{
			 				vibi(vibitime);
			 				resettschalteranzeige=1;
		   			}
					darfvib = 0;
					startpunktX= point.x;
					startpunktY= point.y;
					// Returning here skips the release block below.
					return true;
			case MotionEvent.ACTION_UP:	
					break;
			case MotionEvent.ACTION_MOVE:	if (resettschalteranzeige!=1)
					{
						if (setschalter==1)
						{
							// The point must lie on both the track and the knob area, which onDraw
							// moves to the knob, so the slider follows only a finger on the knob.
							// Example: x 400 sets vibitime to 100.
							if (pvfix[8].contains((int)point.x, (int)point.y) && pvfix[14].contains((int)point.x, (int)point.y)){schieberVib=(int) point.x;vibitime=schieberVib/4;}
							// randmass = (x-MI)/-3. With MI 540, x 690 gives -50, a negative inset
							// that enlarges the board, and the layout is rebuilt at once.
							if (pvfix[10].contains((int)point.x, (int)point.y)&& pvfix[15].contains((int)point.x, (int)point.y)){schieberBig=(int) point.x;randmass=(schieberBig-MI)/-3;levelAuswahl(0);}
						}
							// Marks that a cell was dragged, so runden vibrates on release.
							if (imfeld!=24)darfvib = 1;
							// Each move over a cell turns that cell's row or column with its own
							// matrices and checks for a win; a move off every cell (24) snaps the
							// frames at once.
							switch (imfeld){case 0:{drehen(pmx0,pmy0);pruefGeschafft(0);return true;}case 1:{drehen(pmx1,pmy1);pruefGeschafft(0);return true;}case 2:{drehen(pmx2,pmy2);pruefGeschafft(0);return true;}case 3:{drehen(pmx3,pmy3);pruefGeschafft(0);return true;}case 4:{drehen(pmx4,pmy4);pruefGeschafft(0);return true;}case 5:{drehen(pmx5,pmy5);pruefGeschafft(0);return true;}case 6:{drehen(pmx6,pmy6);pruefGeschafft(0);return true;}case 7:{drehen(pmx7,pmy7);pruefGeschafft(0);return true;}case 8:{drehen(pmx8,pmy8);pruefGeschafft(0);return true;}case 9:{drehen(pmx9,pmy9);pruefGeschafft(0);return true;}case 10:{drehen(pmx10,pmy10);pruefGeschafft(0);return true;}case 11:{drehen(pmx11,pmy11);pruefGeschafft(0);return true;}case 12:{drehen(pmx12,pmy12);pruefGeschafft(0);return true;} case 13:{drehen(pmx13,pmy13);pruefGeschafft(0);return true;}case 14:{drehen(pmx14,pmy14);pruefGeschafft(0);return true;}case 15:{drehen(pmx15,pmy15);pruefGeschafft(0);return true;}case 16:{drehen(pmx16,pmy16);pruefGeschafft(0);return true;}case 17:{drehen(pmx17,pmy17);pruefGeschafft(0);return true;}case 18:{drehen(pmx18,pmy18);pruefGeschafft(0);return true;}case 19:{drehen(pmx19,pmy19);pruefGeschafft(0);return true;}case 20:{drehen(pmx20,pmy20);pruefGeschafft(0);return true;}case 21:{drehen(pmx21,pmy21);pruefGeschafft(0);return true;}case 22:{drehen(pmx22,pmy22);pruefGeschafft(0);return true;}case 23:{drehen(pmx23,pmy23);pruefGeschafft(0);return true;} case 24:{runden(); return true;}
		    		
					}
					}
					break;
			default: return true;
		}
		// Loslassen, und Bewegung waehrend der Reset-Abfrage
		if (resettschalter==1)
		{
			mn_btn_ja = BitmapFactory.decodeResource(getResources(), R.drawable.mn_btn_up);
			moves=0;
			levelhier=1;
			levelAuswahl(levelhier);
	   		ersteNummern();
			resettschalter = 3;
			resettschalteranzeige=0;
			hilfeschalter=0;
		}
		else if (resettschalter==0)
		{
			mn_btn_nein = BitmapFactory.decodeResource(getResources(), R.drawable.mn_btn_up);
			resettschalter = 3;
			resettschalteranzeige=0;
		}

		// Restores the arrow images that hinterGrundEinstellung showed as pressed.
		if (setschalter==1){mn_pfeil_li_up_hg = BitmapFactory.decodeResource(getResources(), R.drawable.mn_pfeil_li_up); mn_pfeil_re_up_hg = BitmapFactory.decodeResource(getResources(), R.drawable.mn_pfeil_re_up);}
		// Clears the drag sums so the next drag picks its axis afresh.
		sx=0;sy=0;
		runden();
		return true;
	} return true;
}
/**
 * Advances the frames of one row or column by one step per move event. sx and sy add up the
 * absolute offset from the touch-down point on each event; the larger picks the axis and the other
 * is zeroed, which locks the axis for the rest of the drag. A step happens only when the finger
 * has passed ee pixels beyond the position of the last step, and frames wrap within 0 to 47, so 47
 * plus 1 becomes 0.
 */
public void drehen(int[] pmx, int[] pmy) 
{
	tempX = (int) (point.x - startpunktX);
	tempY = (int) (point.y - startpunktY);
	sx = sx + Math.abs(tempX); sy = sy + Math.abs(tempY);
	// Horizontal turns draw from each ball's horizontal sheet (kugel column 1) and use sxa.
	if (sx>sy){sy=0;for (int c=0;c<24;c++){ba[c]=kugel[kn[c]][1];} // ba Bildnummer (Streifennummer)
		if (point.x>altpx+ee){ for (int d=0; d<24; d++){sxa[d]=sxa[d]+pmx[d]; }for (int e=0; e<24; e++){if (sxa[e]>47){sxa[e]=0;}if (sxa[e]<0){sxa[e]=47;} }for (int f=0; f<24; f++){sa[f]=sxa[f]; } altpx=point.x;} // sa Spritenummer
		else if (point.x<altpx-ee){for (int d=0; d<24; d++){sxa[d]=sxa[d]-pmx[d]; }for (int e=0; e<24; e++){if (sxa[e]>47){sxa[e]=0;}if (sxa[e]<0){sxa[e]=47;} }for (int f=0; f<24; f++){sa[f]=sxa[f]; }  altpx=point.x;}}
	else if (sy>sx){sx=0;for (int c=0;c<24;c++){ba[c]=kugel[kn[c]][3];}
		if (point.y>altpy+ee){for (int d=0; d<24; d++){sya[d]=sya[d]+pmy[d]; }for (int e=0; e<24; e++){if (sya[e]>47){sya[e]=0;}if (sya[e]<0){sya[e]=47;} }for (int f=0; f<24; f++){sa[f]=sya[f]; }  altpy= point.y;}
		else if (point.y<altpy-ee){for (int d=0; d<24; d++){sya[d]=sya[d]-pmy[d]; }for (int e=0; e<24; e++){if (sya[e]>47){sya[e]=0;}if (sya[e]<0){sya[e]=47;} }for (int f=0; f<24; f++){sa[f]=sya[f]; }  altpy= point.y;}}
} 
/**
 * Snaps every cell to the nearest quarter frame 0, 12, 24 or 36, with 48 wrapping to 0, then maps
 * the frames back to ball numbers. Ties split by parity: frames 6, 18, 30 and 42 round down in odd
 * cells and up in even ones, so 30 becomes 24 in cell 1 and 36 in cell 2.
 */
public void runden() 
{
	if (darfvib==1){vibi(vibitime);}
	darfvib = 0;
	for (int i=1;i<24;i=i+2)
	{
	if (sa[i]<=6){stmp=0;}
		else if (sa[i]>5&&sa[i]<=18){stmp=12;}
		else if (sa[i]>18&&sa[i]<=30){stmp=24;}
		else if (sa[i]>29&&sa[i]<=42){stmp=36;}
		else if (sa[i]>41){stmp=0;}
		sa[i]=stmp;
	}
	for (int i=0;i<23;i=i+2)
	{
		if (sa[i]<6){stmp=0;}
		else if (sa[i]>=5&&sa[i]<18){stmp=12;}
			else if (sa[i]>=18&&sa[i]<30){stmp=24;}
			else if (sa[i]>=29&&sa[i]<42){stmp=36;}
			else if (sa[i]>=41){stmp=0;}
		sa[i]=stmp;
	}
	kugelNummerHolen();
}
/**
 * Finds each cell's ball by matching its sheet and frame against the horizontal or the vertical
 * pair in kugel. Each of the 48 sheet/frame pairs belongs to exactly one ball, so a snapped cell
 * always matches once. sxa and sya are then reset to that ball's frames; if any cell changed, the
 * help fade starts and a move is counted, except in settings.
 */
public void kugelNummerHolen()
{
	for (int z=0; z<24; z++){vordreh[z]=kn[z];	}
	for (int h=0; h<24; h++)
	{
		for (int k=0; k<24; k++)
		{
			if (kugel[h][1]==ba[k]&&kugel[h][2]==sa[k])
			{
				kn[k]=kugel[h][0];
				nachdreh[k]=kn[k];
	  		}
			if (kugel[h][3]==ba[k]&&kugel[h][4]==sa[k])
			{
				kn[k]=kugel[h][0];
				nachdreh[k]=kn[k];
			}
  		}
	for (int k=0; k<24; k++)
		   	{
			sxa[k]=kugel[kn[k]][2];
			sya[k]=kugel[kn[k]][4];
		   	}
	}
	for (int z=0; z<24; z++)
	{
		if (vordreh[z]!=nachdreh[z]){schalter = 1;alphaschalter=1;}		
	}
// The count is only put into the editor; it is saved when a later commit runs.
if (schalter==1&&setschalter!=1){moves++; editor.putInt(movesgebraucht[sw],moves);}schalter=0;	
}

/**
 * Called from touch (0), it advances to the next level with shuffling; called from drawing (1), it
 * freezes input and starts the win sequence.
 */
private void mischSchaffText(int touch0_canvas1)
{ 
	if (touch0_canvas1==0){mischen = 1;geschafft(levelhier+1);}
	else {kugelNummerHolen();gewinnschalter = 1;touchsperre=1;}
}

/**
 * A level is solved when every cell it uses holds ball sw, the same cells levelAuswahl leaves
 * active, and z counts fully matched rows. Level 5, for example, needs cells 0 to 2 and 11 to 9,
 * so z must reach 3. Nothing is checked while settings are open.
 */
private void pruefGeschafft(int touch0_canvas1)
{
	int z = 0;
	if (setschalter!=1)
	{
		switch(levelhier)
	   		{ //gewinnschalter: 0 = aus/neuer level geht an, 1= aus levelhier bleibt gleich
				case 1: if(kn[0] == sw ){mischSchaffText(touch0_canvas1);}
					break;
				case 2: if(kn[0] == sw && kn[1] == sw){mischSchaffText(touch0_canvas1);}
					break;
				case 3: if(kn[0] == sw && kn[1] == sw && kn[2] == sw){mischSchaffText(touch0_canvas1);}
					break;
				case 4: if(kn[0] == sw && kn[1] == sw && kn[10] == sw && kn[11] == sw){mischSchaffText(touch0_canvas1);}
					break;
				case 5: 
						for (int i=0; i<3; i++){ if(kn[i] == sw && kn[11-i] == sw){z++;}}
						if (z==3){mischSchaffText(touch0_canvas1);}z=0;
					break;
				case 6: 
						for (int i=0; i<3; i++){ if(kn[i] == sw && kn[11-i] == sw && kn[i+12] == sw){z++;}}
						if (z==3){mischSchaffText(touch0_canvas1);}z=0;
					break;
				case 7: 
						for (int i=0; i<4; i++){ if(kn[i] == sw && kn[11-i] == sw && kn[i+12] == sw){z++;}}
						if (z==4){mischSchaffText(touch0_canvas1);}z=0;
					break;
				case 8: 
						for (int i=0; i<4; i++){ if(kn[i] == sw && kn[11-i] == sw && kn[i+12] == sw && kn[23-i] == sw){z++;}}
						if (z==4){mischSchaffText(touch0_canvas1);}z=0;
					break;
				case 9: 
						for (int i=0; i<5; i++){ if(kn[i] == sw && kn[11-i] == sw && kn[i+12] == sw && kn[23-i] == sw){z++;}}
						if (z==5){mischSchaffText(touch0_canvas1);}z=0;
					break;
				case 10:
						for (int i=0; i<24; i++){ if(kn[i] == sw ){z++;}}
						if (z==24){mischSchaffText(touch0_canvas1);}z=0;
					break;
	
	   		}

	}
}
/**
 * Switches to a level when no win is pending. Level 6 first calls spielIstGeschafft, which records
 * the game and finishes the activity; execution then continues through default to lay out and fill
 * the level.
 */
public void geschafft(int level)
{
	if (gewinnschalter == 0)
	{
		switch (level) 
   		{
			case 6:spielIstGeschafft();
			default:break;		

   		}
			
		levelhier = level;
		levelAuswahl(levelhier);
   		ersteNummern();

	}	
}
/**
 * Records a finished game. It raises the game's completion count, unlocks one more game when the
 * finished one is the last unlocked, sets its level back to 1, and keeps moves as the record when
 * lower or on first completion. It then commits everything and closes the activity. Example: sw 3
 * with FREIESPIELE 4 stores 5 and sets zaehler to 4.
 */
public void spielIstGeschafft()
{
			absolviert++; editor.putInt(spielabsolviert[sw], absolviert);
			freiespiele = pref.getInt("FREIESPIELE", 0);
			if (sw+1==freiespiele)
				{
				freiespiele = freiespiele + 1; zaehler = freiespiele - 1;
				// At most 24 games can be unlocked.
				if (freiespiele>24){freiespiele=24;}
				editor.putInt("FREIESPIELE", freiespiele);
				}
			
			if (freiespiele == 24 && zaehler == 23 && pref.getInt(spielabsolviert[23], 0) > 0){zaehler = freiespiele;}
			editor.putInt("ZAEHLER", zaehler);
			levelhier = 1; editor.putInt(spiellevel[sw], levelhier);
			if (moves < holMovesGebrauchtRec() || absolviert==1){editor.putInt(movesgebrauchtrec[sw], moves);}
			moves = 0; editor.putInt(movesgebraucht[sw], moves);
			gedrueckt = pref.getInt("GEDRUECKT", 0);
			if (gedrueckt==1){gedrueckt=0;editor.putInt("GEDRUECKT", gedrueckt);} 
			editor.commit();
			anzeige = 0;
			bilderAusSpeicher();
			finish();		
}
/**
 * Fills the board for a level. With mischen 0 it reads the saved ball numbers. With mischen 1 it
 * fills every cell with ball sw and applies anzahlmischungen random quarter turns through mischen
 * and kugelNummerHolen. kkb and kks select the target ball drawn in pvfix[1].
 */
public void ersteNummern()
{
		
	   	if(mischen==0)
	   	{
	   		for (int i=0; i<24; i++)
	   		{
	   			kn[i]=pref.getInt(spielkugel[sw][i],0);
	   		}  
	   		for (int i=0; i<24; i++)
	   		{
	   			ba[i]=kugel[kn[i]][1]; 
	   			sxa[i]=kugel[kn[i]][2]; 
	   			sya[i]=kugel[kn[i]][4]; 
	   			sa[i]=kugel[kn[i]][2]; 
	   		}
	   			
	   		kkb=kugel[sw][1];
	   		kks=kugel[sw][2];
		}
		if(mischen==1)
		{
			    for (int d=0; d<24; d++)
			    {
			    	kn[d]=sw;
			    }
	   			for (int i=0; i<24; i++)
	   			{
	   				ba[i]=kugel[kn[i]][1]; 
	   				sxa[i]=kugel[kn[i]][2]; 
	   				sya[i]=kugel[kn[i]][4]; 
	   				sa[i]=kugel[kn[i]][2]; 
	   			}
	   			
				kkb=kugel[sw][1];
		   		kks=kugel[sw][2];	
		   		
				for (int i=0; i<anzahlmischungen; i++)
				{
					int z = zufall.nextInt(24); int a = zufall.nextInt(2)+1; int b = zufall.nextInt(2)+1 ;
					switch (z)
					{
						case 0:mischen(pmx0,pmy0,a, b);break;
						case 1:mischen(pmx1,pmy1,a, b);break;
						case 2:mischen(pmx2,pmy2,a, b);break;
						case 3:mischen(pmx3,pmy3,a, b);break;
						case 4:mischen(pmx4,pmy4,a, b);break;
						case 5:mischen(pmx5,pmy5,a, b);break;
						case 6:mischen(pmx6,pmy6,a, b);break;
						case 7:mischen(pmx7,pmy7,a, b);break;
						case 8:mischen(pmx8,pmy8,a, b);break;
						case 9:mischen(pmx9,pmy9,a, b);break;
						case 10:mischen(pmx10,pmy10,a, b);break;
						case 11:mischen(pmx11,pmy11,a, b);break;
						case 12:mischen(pmx12,pmy12,a, b);break;
						case 13:mischen(pmx13,pmy13,a, b);break;
						case 14:mischen(pmx14,pmy14,a, b);break;
						case 15:mischen(pmx15,pmy15,a, b);break;
						case 16:mischen(pmx16,pmy16,a, b);break;
						case 17:mischen(pmx17,pmy17,a, b);break;
						case 18:mischen(pmx18,pmy18,a, b);break;
						case 19:mischen(pmx19,pmy19,a, b);break;
						case 20:mischen(pmx20,pmy20,a, b);break;
						case 21:mischen(pmx21,pmy21,a, b);break;
						case 22:mischen(pmx22,pmy22,a, b);break;
						case 23:mischen(pmx23,pmy23,a, b);break;
					}
					// Offsets the move that kugelNummerHolen counts when the turn changes the
					// board, so shuffling leaves moves unchanged.
					moves--;
					kugelNummerHolen();
					alphaschalter=0;
				}
			}
		// If cell 0 shows a ball whose kugel column 5 equals the target's, the board is shuffled
		// again from scratch.
		if (kugel[kn[0]][5]==kugel[sw][5]){mischen=1;ersteNummern();}
}
/**
 * One random quarter turn: axis 1 is horizontal and 2 vertical, and direction 2 adds while 1
 * subtracts the matrix times 12. Frames stay multiples of 12 and wrap between 0 and 36, so 36+12
 * becomes 0 and 0-12 becomes 36.
 */
public void mischen(int[] pmx, int[] pmy, int xy12, int minusplus12) 
{
	if (xy12==1)
	{
		for (int c=0;c<24;c++){ba[c]=kugel[kn[c]][1];}	
		if (minusplus12==2)
		{
			for (int d=0; d<24; d++){sxa[d]=sxa[d]+(pmx[d]*12); }
			for (int e=0; e<24; e++){if (sxa[e]>36){sxa[e]=0;}if (sxa[e]<0){sxa[e]=36;} }
			for (int f=0; f<24; f++){sa[f]=sxa[f]; }			
		}
		else if (minusplus12==1)
		{
			for (int d=0; d<24; d++){sxa[d]=sxa[d]-(pmx[d]*12); }
			for (int e=0; e<24; e++){if (sxa[e]>36){sxa[e]=0;}if (sxa[e]<0){sxa[e]=36;} }
			for (int f=0; f<24; f++){sa[f]=sxa[f]; }		
		}		
	}
	else if (xy12==2)
	{
		sx=0;for (int c=0;c<24;c++){ba[c]=kugel[kn[c]][3];}	
		if (minusplus12==2)
		{
			for (int d=0; d<24; d++){sya[d]=sya[d]+(pmy[d]*12); }
			for (int e=0; e<24; e++){if (sya[e]>36){sya[e]=0;}if (sya[e]<0){sya[e]=36;} }
			for (int f=0; f<24; f++){sa[f]=sya[f]; }
		}
		else if (minusplus12==1)
		{
			for (int d=0; d<24; d++){sya[d]=sya[d]-(pmy[d]*12); }
			for (int e=0; e<24; e++){if (sya[e]>36){sya[e]=0;}if (sya[e]<0){sya[e]=36;} }
			for (int f=0; f<24; f++){sa[f]=sya[f]; }
		}
	}
}
/**
 * Fixed rectangles that do not depend on the level: background, target ball, its shadow, the logo
 * area and the top and bottom shadows.
 */
public void dauerFenster()
{
		pvfix[0] = new Rect(0,0,dispX,dispY); // DauerHintergrund
		pvfix[1] = new Rect(SL,SO,SR,SU); // kg
		pvfix[2] = new Rect(SL,SO,SR*2-SL,SU*2-SO);  // Schatten rechts neben kugel
		pvfix[3] = new Rect(LL, LO, LR, LU);// Mitte AAA
		pvfix[5] = new Rect(0,0,dispX,(int) (100*displ_dpi));// hg_schatten_oben
		pvfix[6] = new Rect(0,dispY-(int) (60*displ_dpi),dispX,dispY);// hg_schatten_unten
		settingsMenuFenster();
}
/**
 * Settings and button rectangles, stacked upward in the left half of the screen. The vibration
 * track pvfix[8] sits at the bottom, the size track pvfix[10] above it and the background arrows
 * pvfix[12] and pvfix[13] above that, spaced by dist (10 dp). Knob rectangles 9, 11, 14 and 15
 * start at the origin and are moved by onDraw.
 */
public void settingsMenuFenster()
{
	int abstand = 10;
	int dist = (int) (abstand * displ_dpi);
	pvfix[7] = new Rect(0,(LU),MI,dispY-SL);// Hintergrund Unten
 	pvfix[8] = new Rect(pvfix[7].left,pvfix[7].bottom-((pvfix[7].right-pvfix[7].left)/2)-dist*1,pvfix[7].right,pvfix[7].bottom-dist*1); // Hintergrundvibiaufnahme
	pvfix[9] = new Rect(0, 0, (int) (54*displ_dpi), (int) (81.0*displ_dpi)); // Vignonie vibi
	pvfix[10] = new Rect(pvfix[7].left,pvfix[8].top-((pvfix[7].right-pvfix[7].left)/2)-SL*1-dist*2,pvfix[7].right,pvfix[8].top-SL*1-dist*2); // Hintergrundgroßaufnahme
	pvfix[11] = new Rect(0, 0, (int) (54*displ_dpi), (int) (81.0*displ_dpi));// Vignonie gross
	pvfix[12] = new Rect(pvfix[7].left+SL*2, pvfix[10].top-((pvfix[7].right-pvfix[7].left)/2)-dist*2, pvfix[7].centerX(), pvfix[10].top-SL*3-dist*2); // Hintergrundbildaufnahme Links
	pvfix[13] = new Rect(pvfix[7].centerX()-(SL/2), pvfix[10].top-((pvfix[7].right-pvfix[7].left)/2)-dist*2, pvfix[7].right-SL*3, pvfix[10].top-SL*3-dist*2);// Hintergrundbildaufnahme Rechts
	pvfix[14] = new Rect(0, 0, (int) (29*displ_dpi), (int) (81.0*displ_dpi));// k TransButton undurchlaessig
	pvfix[15] = new Rect(0, 0, (int) (29*displ_dpi), (int) (81.0*displ_dpi));// k TransButton undurchlaessig
	pvfix[16] = new Rect((SL/2)+0,dispY-SL-(SL/4),(SL/2)+0+SL,dispY-(SL/4));// k Settingsbutton Links Unten
	pvfix[17] = new Rect(0,dispY-(SL*3),SL*3+0,dispY);// Settingsfenster Links unten
	pvfix[18] = new Rect(dispX-(SL/2)-SL,dispY-SL-(SL/4),dispX-(SL/2),dispY-(SL/4));// k Settingsbutton rechts unten
	pvfix[19] = new Rect(dispX-(SL*3),dispY-(SL*3),dispX,dispY);	// Settingsfenster Rechts unten
	pvfix[20] = new Rect(MI-(dispX/3),dispY-(SL*10),MI+(dispX/3),dispY-(SL*5));// AAA Viereck Mitte 
	pvfix[21] = new Rect((MI)-SL-(dispX/4),dispY-(SL*5),(MI)-SL,dispY-(SL*5)+(dispX/8));// k Button JA
	pvfix[22] = new Rect(MI+SL,dispY-(SL*5),(MI)+SL+(dispX/4),dispY-(SL*5)+(dispX/8));// k Button NEIN
	pvfix[23] = new Rect(SL,SU,SL*5,SU+SL*2);// Hilfebutton
	}
/**
 * Row b describes ball b. Column 0 is its number, 1 and 2 its sheet and frame for a horizontal
 * turn, 3 and 4 its sheet and frame for a vertical turn, and 5 and 6 indices into farbe for the
 * tutorial colour names. Sheets 0 to 5 serve horizontal and 6 to 11 vertical turns, and each sheet
 * holds four balls at frames 0, 12, 24 and 36.
 */
public void kugelArrayInit()
{    
    kugel[0][0]=0; kugel[0][1]=0; kugel[0][2]=36; kugel[0][3]=7;kugel[0][4]=36;kugel[0][5]=3;kugel[0][6]=1;kugel[0][7]=2;
    kugel[1][0]=1; kugel[1][1]=0; kugel[1][2]=24; kugel[1][3]=8;kugel[1][4]=36;kugel[1][5]=5;kugel[1][6]=1;kugel[1][7]=3;
    kugel[2][0]=2; kugel[2][1]=0; kugel[2][2]=0; kugel[2][3]=9;kugel[2][4]=36;kugel[2][5]=2;kugel[2][6]=1;kugel[2][7]=4;
    kugel[3][0]=3; kugel[3][1]=0; kugel[3][2]=12; kugel[3][3]=10;	kugel[3][4]=36;kugel[3][5]=4;kugel[3][6]=1;	kugel[3][7]=5;
    kugel[4][0]=4; kugel[4][1]=1; kugel[4][2]=36; kugel[4][3]=6;kugel[4][4]=36;kugel[4][5]=4;kugel[4][6]=2;kugel[4][7]=1;
    kugel[5][0]=5; kugel[5][1]=1; kugel[5][2]=0; kugel[5][3]=8;kugel[5][4]=0;kugel[5][5]=1;kugel[5][6]=2;kugel[5][7]=3;
    kugel[6][0]=6; kugel[6][1]=1; kugel[6][2]=24; kugel[6][3]=9;kugel[6][4]=24;kugel[6][5]=6;kugel[6][6]=2;kugel[6][7]=4;
    kugel[7][0]=7; kugel[7][1]=1; kugel[7][2]=12; kugel[7][3]=11; kugel[7][4]=36;kugel[7][5]=3;kugel[7][6]=2;kugel[7][7]=6;
    kugel[8][0]=8; kugel[8][1]=2; kugel[8][2]=36; kugel[8][3]=6;kugel[8][4]=0;kugel[8][5]=2;kugel[8][6]=3;kugel[8][7]=1;
    kugel[9][0]=9; kugel[9][1]=2; kugel[9][2]=24; kugel[9][3]=7;kugel[9][4]=24;kugel[9][5]=6;kugel[9][6]=3;kugel[9][7]=2;
    kugel[10][0]=10; kugel[10][1]=2; kugel[10][2]=0; kugel[10][3]=10; kugel[10][4]=0;kugel[10][5]=1;kugel[10][6]=3;kugel[10][7]=5;
    kugel[11][0]=11; kugel[11][1]=2; kugel[11][2]=12; kugel[11][3]=11; kugel[11][4]=24;kugel[11][5]=5;kugel[11][6]=3;kugel[11][7]=6;
    kugel[12][0]=12; kugel[12][1]=3; kugel[12][2]=36; kugel[12][3]=6;kugel[12][4]=24;kugel[12][5]=5;kugel[12][6]=4;kugel[12][7]=1;
    kugel[13][0]=13; kugel[13][1]=3; kugel[13][2]=0; kugel[13][3]=7;kugel[13][4]=0;kugel[13][5]=1;kugel[13][6]=4;kugel[13][7]=2;
    kugel[14][0]=14; kugel[14][1]=3; kugel[14][2]=24; kugel[14][3]=10;  kugel[14][4]=24;kugel[14][5]=6;kugel[14][6]=4;kugel[14][7]=5;
    kugel[15][0]=15; kugel[15][1]=3; kugel[15][2]=12; kugel[15][3]=11; kugel[15][4]=0;kugel[15][5]=2;kugel[15][6]=4;kugel[15][7]=6;
    kugel[16][0]=16; kugel[16][1]=4; kugel[16][2]=36; kugel[16][3]=6;kugel[16][4]=12; kugel[16][5]=3;kugel[16][6]=5;kugel[16][7]=1;
    kugel[17][0]=17; kugel[17][1]=4; kugel[17][2]=24; kugel[17][3]=8;kugel[17][4]=24;kugel[17][5]=6;kugel[17][6]=5;kugel[17][7]=3;
    kugel[18][0]=18; kugel[18][1]=4; kugel[18][2]=0; kugel[18][3]=9;kugel[18][4]=0;kugel[18][5]=1;kugel[18][6]=5;kugel[18][7]=4;
    kugel[19][0]=19; kugel[19][1]=4; kugel[19][2]=12; kugel[19][3]=11; kugel[19][4]=12; kugel[19][5]=4;kugel[19][6]=5;kugel[19][7]=6;
    kugel[20][0]=20; kugel[20][1]=5; kugel[20][2]=36; kugel[20][3]=7;kugel[20][4]=12; kugel[20][5]=4;kugel[20][6]=6;kugel[20][7]=2;
    kugel[21][0]=21; kugel[21][1]=5; kugel[21][2]=0; kugel[21][3]=8;kugel[21][4]=12; kugel[21][5]=2;kugel[21][6]=6;kugel[21][7]=3;
    kugel[22][0]=22; kugel[22][1]=5; kugel[22][2]=24; kugel[22][3]=9;kugel[22][4]= 12; kugel[22][5]=5;kugel[22][6]=6;kugel[22][7]=4;
    kugel[23][0]=23; kugel[23][1]=5; kugel[23][2]=12; kugel[23][3]=10; kugel[23][4]=12;  kugel[23][5]=3;kugel[23][6]=6;kugel[23][7]=5;
}
/**
 * Creates 4 rows of Zeilenlaenge frame rectangles numbered row by row, so with 12 per row frame 13
 * is row 1, column 1.
 */
public void buildSprite(int Zeilenlaenge)
{
	int add=0;
	 for( int spa = 0; spa < 4; spa++)
	    {
	      for( int spb = 0; spb < Zeilenlaenge; spb++)sprite[spb+add] = new Rect(sb*(spb),sh*(spa),sb*(spb+1),sh*(spa+1));
	      add=add+Zeilenlaenge;
	    }
}
/**
 * Full-screen view that draws the whole game from the activity's fields.
 */
public class GameField extends View 
{
	public GameField(Context context) 
	{
		super(context);
	}
	/**
	 * Draws the background, shadows, 24 cells and the target ball with the move count, then the
	 * buttons and tutorial text for the current level, the reset prompt, the timed win sequence
	 * and the settings controls. They are drawn in that order, so later items paint over earlier
	 * ones.
	 */
	@Override protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		if (anzeige==1)
		{
			canvas.drawBitmap(hg, null, pvfix[0], null);// DAUER BACKGROUND
			canvas.drawBitmap(hg_schatten_oben, null, pvfix[5], null);// DAUER BACKGROUND
	    	canvas.drawBitmap(hg_schatten_unten, null, pvfix[6], null);// DAUER BACKGROUND
	    	for (int alina = 0; alina<24; alina++)
			{
				canvas.drawBitmap(kg_schatten, null, dynspv[alina], null);  // Schatten vieler Kugeln
			}
	    	for (int alina = 0; alina<24; alina++)
			{
				// Each cell draws its frame sa from sheet ba.
				canvas.drawBitmap(block[ba[alina]], sprite[sa[alina]], dynkpv[alina], null); // 24 Kugeln
			}
			canvas.drawBitmap(kg_schatten, null, pvfix[2], null);  // Schatten 2 im HG
			canvas.drawBitmap(block[kkb], sprite[kks], pvfix[1], null); // Hauptkugel (mittelkugel)
			canvas.drawBitmap(mn_logo_main, null, pvfix[3], null);
			canvas.drawBitmap(mn_free, null, pvfix[3], null);
			p_game01.setTextAlign(Align.RIGHT);
		    canvas.drawText((String)getText(R.string.version), dispX-SL, LU-SL, p_game01);
			if (resettschalteranzeige!=1)
			{
			// The move counter sits on the target ball, in the colour set by schweinchenFarbe.
			canvas.drawText(String.valueOf(moves), pvfix[1].centerX(), (pvfix[1].centerY()+TG)-TG*0.7f, p_game2); // Moves
			if (gewinnschalter==0)
			{
				canvas.drawBitmap(btn_settings, null, pvfix[18], null);
				if (setschalter!=1)
				{	
					p_game1.setTextAlign(Align.RIGHT);
					canvas.drawText((String)getText(R.string.untenrechtsan), pvfix[18].left, dispY-TG/6, p_game1);
					if (levelhier==1)
					{
						if (hilfeschalter!=1)
						{					
							p_game01.setTextAlign(Align.LEFT);
							canvas.drawText((String)getText(R.string.BtnHelp), SL*6/4, (LU-SL*3/4), p_game01);
						}
						// The tutorial also shows for game 0 until that game has been completed
						// once.
						if (hilfeschalter==1 || pref.getInt(spielabsolviert[0], 0)<1 && sw==0)
							{	
								alpha();
								canvas.drawText((String)getText(R.string.tut001)+farbe[kugel[sw][6]]+(String)getText(R.string.tut002), dispX / 2, LU+TG*4, p_game0);
								canvas.drawText(farbe[kugel[sw][5]]+(String)getText(R.string.tut003), dispX / 2, LU+TG*5, p_game0);
								canvas.drawText((String)getText(R.string.tut004), dispX / 2, LU+TG*6, p_game0);
								canvas.drawText((String)getText(R.string.tut990), dispX / 2, dispY-TG*5, p_game0);
								canvas.drawText((String)getText(R.string.tut991), dispX / 2, dispY-TG*4, p_game0);
							}
					}

					if (levelhier>1)
					{
						canvas.drawBitmap(btn_settings, null, pvfix[16], null);
						p_game1.setTextAlign(Align.LEFT);
						canvas.drawText((String)getText(R.string.untenlinksan), pvfix[16].right, dispY-TG/6, p_game1);
					}	
					if (levelhier==2)
					{
						if (hilfeschalter!=1)
						{					
							p_game01.setTextAlign(Align.LEFT);
							canvas.drawText((String)getText(R.string.BtnHelp), SL*6/4, (LU-SL*3/4), p_game01);
						}
							if (hilfeschalter==1 || pref.getInt(spielabsolviert[0], 0)<1 && sw==0)
							{	
								alpha();
								canvas.drawText((String)getText(R.string.tut011)+farbe[kugel[sw][6]]+(String)getText(R.string.tut012), dispX / 2, LU+TG*1, p_game0);
								canvas.drawText(farbe[kugel[sw][5]]+(String)getText(R.string.tut013), dispX / 2, LU+TG*2, p_game0);
								canvas.drawText((String)getText(R.string.tut014), dispX / 2, LU+TG*3, p_game0);
							}
					}
					if (levelhier==3 )
					{
						if (hilfeschalter!=1)
						{					
							p_game01.setTextAlign(Align.LEFT);
							canvas.drawText((String)getText(R.string.BtnTipp), SL*6/4, (LU-SL*3/4), p_game01);
						}
							if (hilfeschalter==1)
							{	
								alpha();
								canvas.drawText((String)getText(R.string.tut100)+farbe[kugel[sw][6]]+(String)getText(R.string.tut101), dispX / 2, LU+TG*4, p_game0);
								canvas.drawText((String)getText(R.string.tut102)+farbe[kugel[sw][5]]+(String)getText(R.string.tut103), dispX / 2, LU+TG*5, p_game0);
							}
					}
					// The record line appears once the game has been completed.
					if (absolviert>0){p_game1.setTextAlign(Align.CENTER);canvas.drawText((String)getText(R.string.uz03)+String.valueOf(holMovesGebrauchtRec()),MI,dispY-TG/6,p_game1);}
				}
			}
		    } 
			if (resettschalteranzeige==1)
			{
				canvas.drawText((String)getText(R.string.txtresett), MI, pvfix[21].top-SL*2, p_game3);
				canvas.drawBitmap(mn_btn_ja, null, pvfix[21], null);
				canvas.drawBitmap(mn_btn_nein, null, pvfix[22], null);
				canvas.drawText((String)getText(R.string.Btnresettja), pvfix[21].centerX(), pvfix[21].centerY()-TG/6, p_sett2);
				canvas.drawText((String)getText(R.string.Btnresettnein), pvfix[22].centerX(), pvfix[22].centerY()-TG/6, p_sett2);
			}
				// Checks for a win on every frame; once the level is solved, this locks touch and
				// sets gewinnschalter.
				pruefGeschafft(1);
			// While input is locked, each stage waits its ms delay after the first locked frame,
			// vibrates once (svib steps from 0 to 7) and draws its text twice, black offset by
			// SL/3 and then gold, as a shadow. Parts 0 and 1 of a line are aligned right and left
			// against the same x, so they meet in the middle.
			if (levelhier<24 && touchsperre==1)
			{
				time= System.currentTimeMillis();
				if (zeitschalter[0]==0){zeit[0]=time;zeitschalter[0]=1;}
				if (time-zeit[0]>ms[0])
				{
					if (svib==0){vibi(vibitime);svib=1;}
					p_game5.setTextAlign(Align.RIGHT);
					p_game5.setColor(Color.BLACK); 
					// gewinnText has rows only for levels 1 to 5, indexed by levelhier-1.
					canvas.drawText(gewinnText[levelhier-1][0], MI+SL/3, LO+TG*4+TG*1*6+SL/3, p_game5);
					p_game5.setColor(0xFFFFC001); 
					canvas.drawText(gewinnText[levelhier-1][0], MI, LO+TG*4+TG*1*6, p_game5);
				}
				if (zeitschalter[1]==0){zeit[1]=time;zeitschalter[1]=1;}
				if (time-zeit[1]>ms[1])
				{
					if (svib==1){vibi(vibitime);svib=2;}
					p_game5.setTextAlign(Align.LEFT);
					p_game5.setColor(Color.BLACK); 
					canvas.drawText(gewinnText[levelhier-1][1], MI+SL/3, LO+TG*4+TG*1*6+SL/3, p_game5);
					p_game5.setColor(0xFFFFC001); 
					canvas.drawText(gewinnText[levelhier-1][1], MI, LO+TG*4+TG*1*6, p_game5);
				}
				if (zeitschalter[2]==0){zeit[2]=time;zeitschalter[2]=1;}
				if (time-zeit[2]>ms[2])
				{
					if (svib==2){vibi(vibitime);svib=3;}
					p_game5.setTextAlign(Align.RIGHT);
					p_game5.setColor(Color.BLACK); 
					canvas.drawText(gewinnText[levelhier-1][2], (MI-SL)+SL/3, LO+TG*4+TG*2*6+SL/3, p_game5);
					p_game5.setColor(0xFFFFC001); 
					canvas.drawText(gewinnText[levelhier-1][2], MI-SL, LO+TG*4+TG*2*6, p_game5);
				}
				if (zeitschalter[3]==0){zeit[3]=time;zeitschalter[3]=1;}
				if (time-zeit[3]>ms[3])
				{
					if (svib==3){vibi(vibitime);svib=4;}
					p_game5.setTextAlign(Align.LEFT);
					p_game5.setColor(Color.BLACK); 
					canvas.drawText(gewinnText[levelhier-1][3], (MI-SL)+SL/3, LO+TG*4+TG*2*6+SL/3, p_game5);	
					p_game5.setColor(0xFFFFC001); 
					canvas.drawText(gewinnText[levelhier-1][3], MI-SL, LO+TG*4+TG*2*6, p_game5);
				}
				if (zeitschalter[4]==0){zeit[4]=time;zeitschalter[4]=1;}
				if (time-zeit[4]>ms[4])
				{
					if (svib==4){vibi(vibitime);svib=5;}
					p_game5.setTextAlign(Align.RIGHT);
					p_game5.setColor(Color.BLACK); 
					canvas.drawText(gewinnText[levelhier-1][4], MI+SL/3, LO+TG*4+TG*3*6+SL/3, p_game5);	
					p_game5.setColor(0xFFFFC001); 
					canvas.drawText(gewinnText[levelhier-1][4], MI, LO+TG*4+TG*3*6, p_game5);
				}
				if (zeitschalter[5]==0){zeit[5]=time;zeitschalter[5]=1;}
				if (time-zeit[5]>ms[5])
				{
					if (svib==5){vibi(vibitime);svib=6;}
					p_game5.setTextAlign(Align.LEFT);
					p_game5.setColor(Color.BLACK); 
					canvas.drawText(gewinnText[levelhier-1][5], MI+SL/3, LO+TG*4+TG*3*6+SL/3, p_game5);	
					p_game5.setColor(0xFFFFC001); 
					canvas.drawText(gewinnText[levelhier-1][5], MI, LO+TG*4+TG*3*6, p_game5);
				}
				if (zeitschalter[6]==0){zeit[6]=time;zeitschalter[6]=1;}
				if (time-zeit[6]>ms[6])
				{
					if (svib==6){vibi(vibitime);svib=7;}
					// Creates again the continue button that levelAuswahl emptied, and unlocks
					// touch so it can be tapped.
					pvfix[20] = new Rect(MI-(dispX/3),dispY-(SL*10),MI+(dispX/3),dispY-(SL*5));// AAA Viereck Mitte 
					canvas.drawBitmap(mn_aaa_rot, null, pvfix[20], null);// AAA Rot
					if (levelhier<5)
					{
						canvas.drawText((String)getText(R.string.tap_continue), MI, pvfix[20].centerY()+TG/4, p_game3);
					}
					else
					{
						canvas.drawText((String)getText(R.string.tap_game_durch), MI, pvfix[20].centerY()+TG/4, p_game3);
					}
						touchsperre=0;
				}
		   	}
		   	if (setschalter==1&&resettschalteranzeige!=1)
		   	{
			   canvas.drawText((String)getText(R.string.txtEinstellungen), MI, pvfix[5].bottom+TG*5, p_sett3); 
			   p_game1.setTextAlign(Align.RIGHT);
			   canvas.drawText((String)getText(R.string.untenrechtsaus), pvfix[18].left, dispY-TG/6, p_game1);
			   canvas.drawBitmap(mn_transparent, null, pvfix[7], null);// Hintergrundunten
		    	canvas.drawBitmap(mn_hg_vib, null, pvfix[8], null);// Hintergrundbildvibilistenaufnahme
		    	// The knob image and its touch area follow the slider value, centred on it at the
		    	// top of the track.
		    	pvfix[9].offsetTo((schieberVib)-pvfix[9].width()/2, pvfix[8].top);
		    	pvfix[14].offsetTo((schieberVib)-pvfix[14].width()/2, pvfix[8].top);
		    	canvas.drawBitmap(mn_goldknopf, null, pvfix[9], null);
		    	canvas.drawBitmap(mn_transparent, null, pvfix[14], null);
				canvas.drawText((String)getText(R.string.txtSetVibi),  pvfix[8].centerX(),pvfix[8].top, p_sett1);
				canvas.drawText(String.valueOf(vibitime), (schieberVib)+displ_dpi,  pvfix[8].centerY()-TG*0.7f, p_sett2);
		 		canvas.drawBitmap(mn_hg_big, null, pvfix[10], null);// Hintergrundbildgrose Liste
		 		pvfix[11].offsetTo((schieberBig)-pvfix[11].width()/2, pvfix[10].top);
		 		pvfix[15].offsetTo((schieberBig)-pvfix[15].width()/2, pvfix[10].top);
		 		canvas.drawBitmap(mn_goldknopf, null, pvfix[11], null);
		    	canvas.drawBitmap(mn_transparent, null, pvfix[15], null);
				canvas.drawText((String)getText(R.string.txtSetBig),  pvfix[10].centerX(), pvfix[10].top, p_sett1);
				canvas.drawBitmap(mn_pfeil_li_up_hg, null, pvfix[12], null);// Hintergrundbildblaett links
				canvas.drawBitmap(mn_pfeil_re_up_hg, null, pvfix[13], null);// Hintergrundbildblaett rechts
				canvas.drawText((String)getText(R.string.txtSetHG),  pvfix[10].centerX()-TG/6, pvfix[13].top-SL, p_sett1);
		 		canvas.drawText((String)getText(R.string.txtSetTESTBALLS),  dynkpv[1].centerX(), dynkpv[1].top-SL, p_sett1);
		   	}
	
			
		}//if anzeige 1 ende
	// Requests the next frame each time, which keeps the fade and the timed win sequence running.
	touchView.invalidate();  
	}
}
/**
 * Colour of the move counter: 1 is white and 2 is black; other codes leave it unchanged.
 */
public void setPaint(int farbcode)
{

	switch(farbcode)
   	{
		case 1: //weiß
			p_game2.setColor(Color.WHITE);  
		break;
	   	case 2: //schwarz
				p_game2.setColor(Color.BLACK);
		break;
   	}
}
/**
 * Vibration length in milliseconds, as set with the vibration slider.
 */
public void vibi(int vdauer)
{
	 vib.vibrate(vdauer);
}
/**
 * Index 0 stays empty, since kugel columns 5 and 6 hold only 1 to 6.
 */
public void farbStringFuellen()
{
	 farbe[1]=(String)getText(R.string.c_rot);
	 farbe[2]=(String)getText(R.string.c_blau);
	 farbe[3]=(String)getText(R.string.c_schwarz);
	 farbe[4]=(String)getText(R.string.c_weiss);
	 farbe[5]=(String)getText(R.string.c_gelb);
	 farbe[6]=(String)getText(R.string.c_gruen);
}
/**
 * Gives every cell a rectangle before the first layout; Rect(1,1,1,1) has zero size, so it accepts
 * no touch.
 */
public void dynamicFensterNullFuellen()
{
	for (int z=0; z<24; z++) { dynkpv[z]=new Rect(1,1,1,1);}
}
/**
 * Empties every cell rectangle, which removes all cells from drawing and touch.
 */
public void setEmpty()
{
	for (int z=0; z<24; z++) { dynkpv[z].setEmpty();}
}
/**
 * Picks white or black for the move counter drawn on target ball schwein; each number from 0 to 23
 * appears in exactly one group.
 */
public void schweinchenFarbe(int schwein)
{
		if (schwein==0||schwein==7||schwein==16||schwein==23){setPaint(1);}// Weiss
		else if(schwein==1||schwein==11||schwein==12||schwein==22){setPaint(2);}// Schwarz
			else if(schwein==2||schwein==8||schwein==15||schwein==21){setPaint(1);} // Weiss
				else if(schwein==3||schwein==4||schwein==19||schwein==20){setPaint(2);} // Schwarz
					else if(schwein==5||schwein==10||schwein==13||schwein==18){setPaint(1);} // Weiss
						else if(schwein==6||schwein==9||schwein==14||schwein==17){setPaint(2);} // Schwarz
}
/**
 * Steps the background through maxhg images with wrap-around, so left from 0 goes to 15, and shows
 * the pressed arrow until release restores it. maxhg is set by machHintergrund, which onCreate
 * calls first.
 */
public void hinterGrundEinstellung()
{	 
 
	if (pvfix[12].contains((int)point.x, (int)point.y))
	{
		vibi((int) (vibitime*0.7f));
		hg_nr=hg_nr-1;if(hg_nr<0){hg_nr=maxhg-1;} machHintergrund(hg_nr);
		mn_pfeil_li_up_hg = BitmapFactory.decodeResource(getResources(), R.drawable.mn_pfeil_li_dn);
	}
	if (pvfix[13].contains((int)point.x, (int)point.y))
	{
		vibi((int) (vibitime*0.7f));
		hg_nr=hg_nr+1;if(hg_nr>maxhg-1){hg_nr=0;} machHintergrund(hg_nr);
		mn_pfeil_re_up_hg = BitmapFactory.decodeResource(getResources(), R.drawable.mn_pfeil_re_dn);
	}
}
/**
 * Before finishing, points every large bitmap field at a one-pixel image so the decoded images are
 * no longer held here; onDraw has already been stopped through anzeige.
 */
public void bilderAusSpeicher()
{
	for( int w = 0; w<12; w++)
	{
	    block[w]=BitmapFactory.decodeResource(getResources(), R.drawable.wk_onepix);
	}
	kg_schatten = BitmapFactory.decodeResource(getResources(), R.drawable.wk_onepix);
	hg_schatten_unten = BitmapFactory.decodeResource(getResources(), R.drawable.wk_onepix);
	hg_schatten_oben = BitmapFactory.decodeResource(getResources(), R.drawable.wk_onepix);
	mn_logo_main = BitmapFactory.decodeResource(getResources(), R.drawable.wk_onepix);
	mn_free = BitmapFactory.decodeResource(getResources(), R.drawable.wk_onepix);
	mn_hg_vib = BitmapFactory.decodeResource(getResources(), R.drawable.wk_onepix);
	mn_hg_big = BitmapFactory.decodeResource(getResources(), R.drawable.wk_onepix);
	mn_pfeil_li_up_hg = BitmapFactory.decodeResource(getResources(), R.drawable.wk_onepix);
	mn_pfeil_re_up_hg = BitmapFactory.decodeResource(getResources(), R.drawable.wk_onepix);
	hg = BitmapFactory.decodeResource(getResources(), R.drawable.wk_onepix);	
}
/**
 * Saves the level and layout so the board can be used for test turns.
 */
public void settingsAn()
{	
	setschalter=1;
	altlevel=levelhier;
	for (int i=0; i<24; i++)
	{
		kn_alt[i]=kn[i];
	}
}
/**
 * Restores the saved level and balls, rebuilds the frames from kugel and redoes the layout.
 * setschalter is cleared last so kugelNummerHolen does not count the restore as a move, and the
 * settings are committed here.
 */
public void settingsAus()
{
		levelhier=altlevel;
		for (int i=0; i<24; i++)
		{
			kn[i]=kn_alt[i];
		}
		for (int i=0; i<24; i++)
		{
			ba[i]=kugel[kn[i]][1]; 
			sxa[i]=kugel[kn[i]][2]; 
			sya[i]=kugel[kn[i]][4]; 
			sa[i]=kugel[kn[i]][2]; 
		}
		kugelNummerHolen();
		levelAuswahl(levelhier);
		speicherSettingsEinstellungen();
		setschalter=0;
}
/**
 * Saves the three values the settings screen edits.
 */
public void speicherSettingsEinstellungen()
{
	editor.putInt("VIBI", vibitime); 
	editor.putInt("RAND", randmass); 
	editor.putInt("HINTERGRUND", hg_nr); 
	editor.commit();

}
/**
 * Raises the size one pixel at a time and returns the first size at which str is at least as wide
 * as the screen minus eight margins.
 */
public int maxTextGroesse(String str)
{
	int size = 0; 
	Paint pe = new Paint();
	do{size = size+1; pe.setTextSize(size);}
	while(pe.measureText(str)<dispX-SL*8);
	return size;
}
/**
 * Six text parts for each of levels 1 to 5, which onDraw shows in pairs on three lines.
 */
public void gewinnTextArrayfuell()
{
	gewinnText[0][0]=(String)getText(R.string.win_010);
	gewinnText[0][1]=(String)getText(R.string.win_011);
	gewinnText[0][2]=(String)getText(R.string.win_012);
	gewinnText[0][3]=(String)getText(R.string.win_013);
	gewinnText[0][4]=(String)getText(R.string.win_014);
	gewinnText[0][5]=(String)getText(R.string.win_015);

	gewinnText[1][0]=(String)getText(R.string.win_020);
	gewinnText[1][1]=(String)getText(R.string.win_021);
	gewinnText[1][2]=(String)getText(R.string.win_022);
	gewinnText[1][3]=(String)getText(R.string.win_023);
	gewinnText[1][4]=(String)getText(R.string.win_024);
	gewinnText[1][5]=(String)getText(R.string.win_025);

	gewinnText[2][0]=(String)getText(R.string.win_030);
	gewinnText[2][1]=(String)getText(R.string.win_031);
	gewinnText[2][2]=(String)getText(R.string.win_032);
	gewinnText[2][3]=(String)getText(R.string.win_033);
	gewinnText[2][4]=(String)getText(R.string.win_034);
	gewinnText[2][5]=(String)getText(R.string.win_035);

	gewinnText[3][0]=(String)getText(R.string.win_040);
	gewinnText[3][1]=(String)getText(R.string.win_041);
	gewinnText[3][2]=(String)getText(R.string.win_042);
	gewinnText[3][3]=(String)getText(R.string.win_043);
	gewinnText[3][4]=(String)getText(R.string.win_044);
	gewinnText[3][5]=(String)getText(R.string.win_045);

	gewinnText[4][0]=(String)getText(R.string.win_050);
	gewinnText[4][1]=(String)getText(R.string.win_051);
	gewinnText[4][2]=(String)getText(R.string.win_052);
	gewinnText[4][3]=(String)getText(R.string.win_053);
	gewinnText[4][4]=(String)getText(R.string.win_054);
	gewinnText[4][5]=(String)getText(R.string.win_055);
}

/**
 * For dark backgrounds: white settings and tutorial text.
 */
public void hgDunkel()
{
	 p_sett1.setColor(Color.WHITE);
	 p_game0.setColor(Color.WHITE); 
	 
}
/**
 * For light backgrounds: black settings and tutorial text.
 */
public void hgHell()
{
	 p_sett1.setColor(Color.BLACK);
	 p_game0.setColor(Color.BLACK); 

}
/**
 * Loads background hgnr and sets the matching text colour; any number outside 0 to 15 falls back
 * to the image of the default case.
 */
private void machHintergrund(int hgnr)
{
	maxhg=16;
	switch (hgnr)
	{
		case 0:hg = BitmapFactory.decodeResource(getResources(), R.drawable.hg_jute, o);hgDunkel();break;
		case 1:hg = BitmapFactory.decodeResource(getResources(), R.drawable.hg_fell, o);hgHell();break;
		case 2:hg = BitmapFactory.decodeResource(getResources(), R.drawable.hg_pappe, o);hgDunkel();break;
		case 3:hg = BitmapFactory.decodeResource(getResources(), R.drawable.hg_brett02, o);hgHell();break;
		case 4:hg = BitmapFactory.decodeResource(getResources(), R.drawable.hg_waterplain, o);hgDunkel();break;
		case 5:hg = BitmapFactory.decodeResource(getResources(), R.drawable.hg_city, o);hgDunkel();break;
		case 6:hg = BitmapFactory.decodeResource(getResources(), R.drawable.hg_beach, o);hgDunkel();break;
		case 7:hg = BitmapFactory.decodeResource(getResources(), R.drawable.hg_grass, o);hgDunkel();break;
		case 8:hg = BitmapFactory.decodeResource(getResources(), R.drawable.hg_sand_02, o);hgHell();break;
		case 9:hg = BitmapFactory.decodeResource(getResources(), R.drawable.hg_board, o);hgDunkel();break;
		case 10:hg = BitmapFactory.decodeResource(getResources(), R.drawable.hg_berge, o);hgDunkel();break;
		case 11:hg = BitmapFactory.decodeResource(getResources(), R.drawable.hg_clouds, o);hgHell();break;
		case 12:hg = BitmapFactory.decodeResource(getResources(), R.drawable.hg_strand, o);hgHell();break;
		case 13:hg = BitmapFactory.decodeResource(getResources(), R.drawable.hg_bunt01, o);hgDunkel();break;
		case 14:hg = BitmapFactory.decodeResource(getResources(), R.drawable.hg_metal, o);hgHell();break;
		case 15:hg = BitmapFactory.decodeResource(getResources(), R.drawable.hg_wasser_trop, o);hgDunkel();break;
		default:hg = BitmapFactory.decodeResource(getResources(), R.drawable.hg_strand, o);hgHell();break;
	}
}
}//Ende class GameActivity
