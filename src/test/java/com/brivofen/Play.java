package com.brivofen;

import java.io.FileOutputStream;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Plays the game with Robolectric as its host: it starts the app, taps the game's view at
 * each point of -Dtaps ("x,y;x,y"), draws -Dframes frames after each tap, prints what the game
 * holds and writes the last frame to target/screen.png.
 * Run: mvn -q test -Dtest=Play -Dtaps="400,120;600,300" -Dframes=200
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		main activity = Robolectric.buildActivity(main.class).setup().get();
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		Bitmap frame = Bitmap.createBitmap(main.ScreenW, main.ScreenH, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(frame);
		// The defaults are 200 frames after each tap and one tap at (400, 120).
		int frames = Integer.getInteger("frames", 200);
		for (String tap : System.getProperty("taps", "400,120").split(";")) {
			// Each tap is "x,y". Spaces around the numbers are trimmed, and a tap without a comma
			// or with a non-number throws.
			String[] xy = tap.split(",");
			long now = SystemClock.uptimeMillis();
			// The game ignores a tap while a shot still flies, so the frames must be enough for it
			// to end.
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
					Float.parseFloat(xy[0].trim()), Float.parseFloat(xy[1].trim()), 0));
			for (int i = 0; i < frames; i++)
				view.draw(canvas);
			CatDisp cat = activity.cat;
			System.out.println("tap " + tap + ": shots flying " + cat.v_shot.size() + ", NPCs left "
					+ cat.v_build[1].size() + ", drums left " + cat.v_build[2].size()
					+ ", kongqiang " + CatDisp.kongqiang + ", liansha " + CatDisp.liansha);
		}
		// The path is relative to the working directory. Under mvn that is the project root, whose
		// target exists by then.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
