/*
 * Drives the main menu by touch and checks its behaviour. The tests cover the first-start profile,
 * the start button opening the ball choice, a release away from a button cancelling that button,
 * the info screen locking the buttons until Back, and exit and Back ending the process. Before
 * each test a security manager is installed that turns System.exit into a SecurityException
 * carrying the status. Only then is the menu built. The previous manager is restored after each
 * test.
 */
package com.pelvonia.pelvonia_tricky;

import static com.pelvonia.pelvonia_tricky.Bedienung.beruehre;
import static com.pelvonia.pelvonia_tricky.Bedienung.pref;
import static com.pelvonia.pelvonia_tricky.Bedienung.texte;
import static com.pelvonia.pelvonia_tricky.Bedienung.tippe;
import static com.pelvonia.pelvonia_tricky.Bedienung.wert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	// Button centres at 1080x1920: start, info, exit.
	private static final int[] START = {540, 1560}, INFO = {300, 1800}, ENDE = {800, 1800};

	/**
	 * Restoring this keeps the throwing manager out of later tests that run in the same JVM.
	 */
	private SecurityManager vorher;
	private MainActivity menue;

	/** System.exit throws instead of ending the test run; the message is the exit status. */
	@Before
	public void fangeExit() {
		vorher = System.getSecurityManager();
		// The empty permission check lets every other check pass, so only exit is intercepted.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException(String.valueOf(status));
			}
		});
		menue = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void gibExitFrei() {
		System.setSecurityManager(vorher);
	}

	private String gestartet() {
		Intent intent = shadowOf(menue).getNextStartedActivity();
		// This is null when no activity was started.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void ersterStartSchreibtDasProfilEinmal() {
		assertEquals(1, wert("FIRSTRUN"));
		assertEquals(1, wert("FREIESPIELE"));
		assertEquals(35, wert("VIBI"));
		assertEquals(961, wert("MISCH"));
		assertEquals(12, wert("HINTERGRUND"));
		// Each of the balls 0 to 24 starts at level 1 under key 100 plus its number.
		for (int kugel = 0; kugel < 25; kugel++) {
			assertEquals(1, wert(String.valueOf(100 + kugel)));
		}
		pref().edit().putInt("VIBI", 50).commit();
		// A second start finds the profile already written and keeps the changed 50.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(50, wert("VIBI"));
	}

	@Test
	public void startOeffnetDieKugelauswahl() {
		beruehre(menue, MotionEvent.ACTION_DOWN, START[0], START[1]);
		// A press that is released at (540, 300), away from the buttons, starts nothing. The full
		// tap that follows does start the choice.
		beruehre(menue, MotionEvent.ACTION_UP, 540, 300);
		assertNull(gestartet());
		tippe(menue, START[0], START[1]);
		assertEquals(GameChoiceActivity.class.getName(), gestartet());
	}

	@Test
	public void loslassenNebenDenKnoepfenEntschaerftSie() {
		beruehre(menue, MotionEvent.ACTION_DOWN, START[0], START[1]);
		beruehre(menue, MotionEvent.ACTION_UP, 540, 300);
		beruehre(menue, MotionEvent.ACTION_DOWN, INFO[0], INFO[1]);
		beruehre(menue, MotionEvent.ACTION_UP, 540, 300);
		// Both cancelled presses leave no state behind: exit still ends with status 0, nothing was
		// started, and the menu text is still drawn.
		assertEquals("0", assertThrows(SecurityException.class, () -> tippe(menue, ENDE[0], ENDE[1])).getMessage());
		assertNull(gestartet());
		assertTrue(texte(menue).contains(menue.getString(R.string.version)));
	}

	@Test
	public void infoSperrtDieKnoepfeBisZurueck() {
		tippe(menue, INFO[0], INFO[1]);
		assertTrue(texte(menue).contains(menue.getString(R.string.ub_01)));
		// While the info screen shows, none of the three buttons starts anything or exits.
		tippe(menue, START[0], START[1]);
		tippe(menue, INFO[0], INFO[1]);
		tippe(menue, ENDE[0], ENDE[1]);
		assertNull(gestartet());
		// Back closes the info screen, and the buttons respond again.
		menue.onBackPressed();
		tippe(menue, START[0], START[1]);
		assertEquals(GameChoiceActivity.class.getName(), gestartet());
	}

	@Test
	public void endenUndZurueckBeendenDenProzess() {
		assertEquals("0", assertThrows(SecurityException.class, () -> tippe(menue, ENDE[0], ENDE[1])).getMessage());
		// Back on the menu itself also exits with status 0.
		assertEquals("0", assertThrows(SecurityException.class, menue::onBackPressed).getMessage());
	}
}
