package com.pelvonia.pelvonia_tricky;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Start der App im Host Robolectric: MainActivity, die Launcher-Activity des Manifests, laeuft
 * durch ihren Lebenszyklus auf dem Telefonbildschirm aus robolectric.properties (1080x1920), und
 * was das Fenster zeigt, wird nach target/screen.png gezeichnet. Aufruf: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		File bild = new File("target/screen.png");
		zeichne(activity.getWindow().getDecorView(), bild);
		System.out.println(bild.getAbsolutePath());
		assertTrue(bild.length() > 0);
	}

	/** Draws the window's views into a PNG the size of the screen. */
	static void zeichne(View fenster, File bild) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(fenster.getWidth(), fenster.getHeight(), Bitmap.Config.ARGB_8888);
		fenster.draw(new Canvas(bitmap));
		try (FileOutputStream aus = new FileOutputStream(bild)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, aus);
		}
	}
}
