/*
 * Checks that the ball choice screen starts a game only for an unlocked ball, and that Back stores
 * the rounded average record. Each test first runs the main menu to write the starting profile. It
 * then adjusts the stored values and builds the choice screen. Finally it taps or presses Back and
 * reads the stored ints again.
 */
package com.pelvonia.pelvonia_tricky;

import static com.pelvonia.pelvonia_tricky.Bedienung.pref;
import static com.pelvonia.pelvonia_tricky.Bedienung.tippe;
import static com.pelvonia.pelvonia_tricky.Bedienung.wert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameChoiceActivityTest {

	@Before
	public void profil() {
		// Setting up the main menu writes the first-start profile, so the choice screen finds its
		// stored values.
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	private GameChoiceActivity auswahl() {
		return Robolectric.buildActivity(GameChoiceActivity.class).setup().get();
	}

	@Test
	public void freierBallStartetDasSpielGesperrterNicht() {
		pref().edit().putInt("FREIESPIELE", 2).commit();
		GameChoiceActivity auswahl = auswahl();
		// Slot centres of the top row at 1080x1920: slot 1, then the locked slot 2.
		tippe(auswahl, 659, 505);
		// Tapping the locked slot starts no activity.
		assertNull(shadowOf(auswahl).getNextStartedActivity());
		tippe(auswahl, 420, 505);
		// The tap on slot 1 stores the chosen ball under KUGEL and sets GEDRUECKT to 1 before the
		// game is started.
		assertEquals(1, wert("KUGEL"));
		assertEquals(1, wert("GEDRUECKT"));
		assertEquals(GameActivity.class.getName(), shadowOf(auswahl).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void zurueckSpeichertDenGerundetenSchnitt() {
		pref().edit().putInt("ZAEHLER", 2).putInt("400", 10).putInt("401", 13).commit();
		GameChoiceActivity auswahl = auswahl();
		// This is cleared after creation, so the asserted value can only come from Back.
		pref().edit().putInt("PRAHLZAHL", 0).commit();
		auswahl.onBackPressed();
		// Records 10 and 13 over a count of 2 give 11.5, which is stored rounded as 12.
		assertEquals(12, wert("PRAHLZAHL"));
		assertTrue(auswahl.isFinishing());
	}

	@Test
	public void ohneAbgeschlossenenBallBleibtDerSchnitt() {
		// The count keeps its profile value here, so Back leaves the 7 in place despite a record
		// of 10.
		pref().edit().putInt("PRAHLZAHL", 7).putInt("400", 10).commit();
		auswahl().onBackPressed();
		assertEquals(7, wert("PRAHLZAHL"));
	}
}
