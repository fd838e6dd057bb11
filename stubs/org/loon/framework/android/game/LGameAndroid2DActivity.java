package org.loon.framework.android.game;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

/**
 * Stand-in for the Loon framework's 2D game activity, with only the members the game calls: it
 * calls onMain() from onCreate and shows the screen in a view that, at each frame it draws, lets
 * the screen update and then draw itself, and hands touches to the screen.
 */
public abstract class LGameAndroid2DActivity extends Activity {
	private Screen screen;
	private boolean showFPS;

	public abstract void onMain();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onMain();
	}

	public void initialization(boolean landscape) {
		setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public void setScreen(Screen screen) {
		this.screen = screen;
	}

	public void setShowLogo(boolean showLogo) {
		// The stand-in has no logo to show.
	}

	public void setShowFPS(boolean showFPS) {
		this.showFPS = showFPS;
	}

	public void showScreen() {
		setContentView(new View(this) {
			private int frames, fps;
			private long second;

			@Override
			protected void onDraw(Canvas canvas) {
				screen.alter();
				LGraphics g = new LGraphics(canvas);
				screen.draw(g);
				frames++;
				long now = SystemClock.uptimeMillis();
				if (now - second >= 1000) {
					fps = frames;
					frames = 0;
					second = now;
				}
				if (showFPS) {
					g.setColor(0xffffff);
					g.drawString("FPS " + fps, 4, 16);
				}
				postInvalidateOnAnimation();
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				return screen.onTouchEvent(event);
			}
		});
	}
}
