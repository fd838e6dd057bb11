package org.loon.framework.android.game.core.graphics;

import android.view.MotionEvent;

import org.loon.framework.android.game.core.graphics.device.LGraphics;

/**
 * Stand-in for the Loon framework's Screen: what the activity's view runs. At each frame the view
 * calls alter() and then draw(); it hands each touch to onTouchEvent().
 */
public abstract class Screen {
	public abstract void alter();

	public abstract void draw(LGraphics g);

	public abstract boolean onTouchEvent(MotionEvent event);
}
