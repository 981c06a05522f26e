package com.pelvonia.pelvonia_tricky;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * Bedient die Activities wie ein Finger auf dem 1080x1920-Bildschirm aus robolectric.properties
 * und liest, was sie speichern und zeichnen.
 */
final class Bedienung {

	private Bedienung() {
	}

	static SharedPreferences pref() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("pelvoNia", Context.MODE_PRIVATE);
	}

	static int wert(String schluessel) {
		return pref().getInt(schluessel, -1);
	}

	static void beruehre(Activity activity, int aktion, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, aktion, x, y, 0);
		activity.getWindow().getDecorView().dispatchTouchEvent(event);
		event.recycle();
	}

	static void tippe(Activity activity, float x, float y) {
		beruehre(activity, MotionEvent.ACTION_DOWN, x, y);
		beruehre(activity, MotionEvent.ACTION_UP, x, y);
	}

	/** Presses at (x, y), moves schritte times by (dx, dy) and lets go there. */
	static void wische(Activity activity, float x, float y, int dx, int dy, int schritte) {
		beruehre(activity, MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= schritte; i++) {
			beruehre(activity, MotionEvent.ACTION_MOVE, x + i * dx, y + i * dy);
		}
		beruehre(activity, MotionEvent.ACTION_UP, x + schritte * dx, y + schritte * dy);
	}

	/** Draws the window once, as the next frame would, and returns every text it drew. */
	static List<String> texte(Activity activity) {
		List<String> texte = new ArrayList<>();
		Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texte.add(text);
			}
		};
		activity.getWindow().getDecorView().draw(canvas);
		return texte;
	}
}
