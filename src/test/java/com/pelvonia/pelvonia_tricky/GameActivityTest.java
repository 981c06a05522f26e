package com.pelvonia.pelvonia_tricky;

import static com.pelvonia.pelvonia_tricky.Bedienung.pref;
import static com.pelvonia.pelvonia_tricky.Bedienung.texte;
import static com.pelvonia.pelvonia_tricky.Bedienung.tippe;
import static com.pelvonia.pelvonia_tricky.Bedienung.wert;
import static com.pelvonia.pelvonia_tricky.Bedienung.wische;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {

	// Centre of slot 0 on the grids of levels 1 to 5 (1080x1920, density 3, default margin).
	private static final int[][] MITTE = {{541, 1123}, {541, 1355}, {541, 1587}, {773, 1355}, {773, 1587}};
	// The slots that levels 1 to 5 show.
	private static final int[][] SICHTBAR = {{0}, {0, 1}, {0, 1, 2}, {0, 1, 10, 11}, {0, 1, 2, 9, 10, 11}};
	// Bottom corners, the reset answers and the continue box.
	private static final int[] EINSTELLUNGEN = {1040, 1880}, RESET = {20, 1900}, JA = {380, 1850},
			NEIN = {700, 1850}, WEITER = {540, 1700};

	@Before
	public void profil() {
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** Stores level, moves and board of ball kugel, as Back leaves them, and starts its game. */
	private GameActivity spiel(int kugel, int level, int moves, int[] brett) {
		SharedPreferences.Editor editor = pref().edit().putInt("KUGEL", kugel)
				.putInt(String.valueOf(100 + kugel), level).putInt(String.valueOf(300 + kugel), moves);
		for (int feld = 0; feld < 24; feld++) {
			editor.putInt(String.valueOf(10000 + 100 * kugel + feld), brett[feld]);
		}
		editor.commit();
		return Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	private static int[] gespeichertesBrett(int kugel) {
		int[] brett = new int[24];
		for (int feld = 0; feld < 24; feld++) {
			brett[feld] = wert(String.valueOf(10000 + 100 * kugel + feld));
		}
		return brett;
	}

	/**
	 * A board whose shown slots all hold ziel after one quarter roll of slot 0's row to the right:
	 * slot 0 holds vorne (a quarter before ziel), slot 11 hinten (a quarter after), the other shown
	 * slots ziel and the hidden ones ball 5.
	 */
	private static int[] siegbrett(int level, int ziel, int vorne, int hinten) {
		int[] brett = new int[24];
		Arrays.fill(brett, 5);
		for (int feld : SICHTBAR[level - 1]) {
			brett[feld] = ziel;
		}
		brett[0] = vorne;
		brett[11] = hinten;
		return brett;
	}

	private static int[] siegbrett(int level) {
		return siegbrett(level, 0, 1, 2);
	}

	/** Drags slot 0 to the right, one frame of the roll per step. */
	private static void rolleReihe(GameActivity spiel, int level, int schritte) {
		wische(spiel, MITTE[level - 1][0] - 180, MITTE[level - 1][1], 40, 0, schritte);
	}

	/** Rolls the board of level 5 to a win and taps "continue" once the win text has played. */
	private static void schliesseLevel5Ab(GameActivity spiel) throws InterruptedException {
		rolleReihe(spiel, 5, 8);
		texte(spiel);
		Thread.sleep(2100);
		texte(spiel);
		tippe(spiel, WEITER[0], WEITER[1]);
	}

	@Test
	public void wischenRolltDieReiheUndZaehltEinenZug() {
		GameActivity spiel = spiel(0, 1, 0, siegbrett(1));
		rolleReihe(spiel, 1, 8);
		spiel.onBackPressed();
		assertEquals(1, wert("300"));
		int[] erwartet = siegbrett(1);
		// The row of slot 0 is slots 0 and 12 (rolled forward) and 11 and 23 (rolled back).
		erwartet[0] = 0;
		erwartet[11] = 0;
		erwartet[12] = 7;
		erwartet[23] = 4;
		assertArrayEquals(erwartet, gespeichertesBrett(0));
	}

	@Test
	public void gewonnenesLevelGehtNachDemGewinntextWeiter() throws Exception {
		GameActivity spiel = spiel(0, 1, 0, siegbrett(1));
		rolleReihe(spiel, 1, 8);
		texte(spiel);
		Thread.sleep(2100);
		assertTrue(texte(spiel).contains(spiel.getString(R.string.tap_continue)));
		tippe(spiel, WEITER[0], WEITER[1]);
		spiel.onBackPressed();
		assertEquals(2, wert("100"));
	}

	@Test
	public void level5ZaehltDenBallBehaeltDenRekordUndSchaltetFrei() throws Exception {
		pref().edit().putInt("200", 1).putInt("400", 20).commit();
		GameActivity spiel = spiel(0, 5, 10, siegbrett(5));
		schliesseLevel5Ab(spiel);
		assertTrue(spiel.isFinishing());
		assertEquals(2, wert("200"));
		assertEquals(11, wert("400"));
		assertEquals(2, wert("FREIESPIELE"));
		assertEquals(1, wert("ZAEHLER"));
		assertEquals(1, wert("100"));
		assertEquals(0, wert("300"));
	}

	@Test
	public void hilfeSchaltetDenTutorialtextUm() {
		// Ball 0 once completed: its tutorial no longer shows by itself.
		pref().edit().putInt("200", 1).commit();
		GameActivity spiel = spiel(0, 1, 0, siegbrett(1));
		String zeile = spiel.getString(R.string.tut004);
		assertFalse(texte(spiel).contains(zeile));
		tippe(spiel, 80, 380);
		assertTrue(texte(spiel).contains(zeile));
		tippe(spiel, 80, 380);
		assertFalse(texte(spiel).contains(zeile));
	}

	@Test
	public void einstellungenBlaetternHintergruendeUndSpeichernBeimSchliessen() {
		int[] brett = siegbrett(2);
		GameActivity spiel = spiel(0, 2, 4, brett);
		tippe(spiel, EINSTELLUNGEN[0], EINSTELLUNGEN[1]);
		assertTrue(texte(spiel).contains(spiel.getString(R.string.txtSetHG)));
		for (int i = 0; i < 4; i++) {
			tippe(spiel, 380, 1000);
		}
		// Closing writes all three settings anew.
		pref().edit().clear().commit();
		tippe(spiel, EINSTELLUNGEN[0], EINSTELLUNGEN[1]);
		assertEquals(0, wert("HINTERGRUND"));
		assertEquals(35, wert("VIBI"));
		assertEquals(73, wert("RAND"));
		tippe(spiel, EINSTELLUNGEN[0], EINSTELLUNGEN[1]);
		tippe(spiel, 150, 1000);
		spiel.onBackPressed();
		assertFalse(spiel.isFinishing());
		assertEquals(15, wert("HINTERGRUND"));
		spiel.onBackPressed();
		assertEquals(2, wert("100"));
		assertEquals(4, wert("300"));
		assertArrayEquals(brett, gespeichertesBrett(0));
	}

	@Test
	public void zuruecksetzenFragtErstAbLevel2() {
		GameActivity spiel = spiel(0, 2, 5, siegbrett(2));
		String frage = spiel.getString(R.string.txtresett);
		tippe(spiel, RESET[0], RESET[1]);
		assertTrue(texte(spiel).contains(frage));
		tippe(spiel, NEIN[0], NEIN[1]);
		assertFalse(texte(spiel).contains(frage));
		spiel.onBackPressed();
		assertEquals(2, wert("100"));
		assertEquals(5, wert("300"));

		spiel = Robolectric.buildActivity(GameActivity.class).setup().get();
		tippe(spiel, RESET[0], RESET[1]);
		tippe(spiel, JA[0], JA[1]);
		spiel.onBackPressed();
		assertEquals(1, wert("100"));
		assertEquals(0, wert("300"));

		spiel = Robolectric.buildActivity(GameActivity.class).setup().get();
		tippe(spiel, RESET[0], RESET[1]);
		assertFalse(texte(spiel).contains(frage));
	}

	@Test
	public void zurueckSpeichertDenStandDenDerStartGeladenHat() {
		int[] brett = siegbrett(3);
		GameActivity spiel = spiel(0, 3, 7, brett);
		pref().edit().clear().commit();
		spiel.onBackPressed();
		assertEquals(3, wert("100"));
		assertEquals(7, wert("300"));
		assertArrayEquals(brett, gespeichertesBrett(0));
	}

	// Die Regeln, auf denen das Spiel steht

	@Test
	public void jedesLevelPrueftGenauSeineSichtbarenFelder() {
		for (int level = 1; level <= 5; level++) {
			assertTrue("level " + level, gewinnt(level, siegbrett(level)));
			for (int feld : SICHTBAR[level - 1]) {
				int[] brett = siegbrett(level);
				// Ball 3 rolls on to ball 1 in slot 0, ball 5 to ball 7 or 4 elsewhere.
				brett[feld] = feld == 0 ? 3 : 5;
				assertFalse("level " + level + ", slot " + feld, gewinnt(level, brett));
			}
		}
	}

	/** Rolls the board once; a won level ignores Back, any other finishes. */
	private boolean gewinnt(int level, int[] brett) {
		GameActivity spiel = spiel(0, level, 0, brett);
		rolleReihe(spiel, level, 8);
		texte(spiel);
		spiel.onBackPressed();
		return !spiel.isFinishing();
	}

	@Test
	public void geradeUndUngeradeFelderRastenEinenFrameVersetztEin() {
		int[] brett = siegbrett(1);
		brett[11] = 0;
		brett[12] = 0;
		brett[23] = 2;
		GameActivity spiel = spiel(0, 1, 0, brett);
		// Six frames: slot 0 from 24 and slot 11 from 36 both reach frame 30, slot 12 from 36 and
		// slot 23 from 0 both reach 42; even slots snap 30 up and 42 to 0, odd ones 30 down and 42
		// to 36.
		rolleReihe(spiel, 1, 6);
		spiel.onBackPressed();
		int[] brettNachher = gespeichertesBrett(0);
		assertArrayEquals(new int[] {0, 1, 2, 0},
				new int[] {brettNachher[0], brettNachher[11], brettNachher[12], brettNachher[23]});
	}

	@Test
	public void vierteldrehungDerSpalteFolgtDerKugeltabelle() {
		int[] brett = siegbrett(1);
		brett[1] = 1;
		GameActivity spiel = spiel(0, 1, 0, brett);
		wische(spiel, MITTE[0][0], MITTE[0][1] - 180, 0, 40, 8);
		spiel.onBackPressed();
		// Column block 8 holds balls 5, 21, 17 and 1 at frames 0, 12, 24 and 36.
		assertArrayEquals(new int[] {5, 17, 21, 1, 21, 1}, Arrays.copyOf(gespeichertesBrett(0), 6));
	}

	@Test
	public void nurDerNeuesteBallSchaltetFreiUndNieUeber24() throws Exception {
		pref().edit().putInt("FREIESPIELE", 3).putInt("ZAEHLER", 2).putInt("200", 1).putInt("400", 5).commit();
		schliesseLevel5Ab(spiel(0, 5, 10, siegbrett(5)));
		assertEquals(3, wert("FREIESPIELE"));
		assertEquals(2, wert("ZAEHLER"));
		assertEquals(5, wert("400"));

		pref().edit().putInt("FREIESPIELE", 24).putInt("ZAEHLER", 23).commit();
		// Ball 23 sits in row block 5 at frame 12, between ball 21 (frame 0) and ball 22 (frame 24).
		schliesseLevel5Ab(spiel(23, 5, 0, siegbrett(5, 23, 21, 22)));
		assertEquals(1, wert("223"));
		assertEquals(24, wert("FREIESPIELE"));
	}

	@Test
	public void feld0InDerFarbeDesZielsWirdNeuGemischtOhneZuege() {
		int[] brett = siegbrett(1);
		// Ball 7 shares colour [5] with ball 0, as do balls 16 and 23.
		brett[0] = 7;
		GameActivity spiel = spiel(0, 1, 0, brett);
		spiel.onBackPressed();
		assertFalse(Arrays.asList(0, 7, 16, 23).contains(wert("10000")));
		assertEquals(0, wert("300"));
	}
}
