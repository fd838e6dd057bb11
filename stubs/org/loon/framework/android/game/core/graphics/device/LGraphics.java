package org.loon.framework.android.game.core.graphics.device;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import org.loon.framework.android.game.core.graphics.LImage;

/**
 * Stand-in for the Loon framework's graphics: draws on an android.graphics.Canvas, with the
 * members that the game calls. The game passes anchor 3 alone, which centres an image on (x, y).
 */
public class LGraphics {
	private final Canvas canvas;
	private final Paint paint = new Paint();

	public LGraphics(Canvas canvas) {
		this.canvas = canvas;
		paint.setTextSize(16);
	}

	/** The colour as 0xRRGGBB, drawn opaque. */
	public void setColor(int rgb) {
		paint.setColor(0xff000000 | rgb);
	}

	public void fillRect(int x, int y, int width, int height) {
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	/** Text whose baseline starts at (x, y). */
	public void drawString(String text, int x, int y) {
		canvas.drawText(text, x, y, paint);
	}

	/**
	 * The anchor is ignored here and every image is centred, unlike J2ME-style anchors, which can
	 * place an image by its corner.
	 */
	public void drawImage(LImage image, int x, int y, int anchor) {
		drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), 0, x, y, anchor);
	}

	/**
	 * Draws the region turned by transform: 0 none, 3 180 degrees, 5 90 degrees and 6 270 degrees
	 * clockwise.
	 */
	public void drawRegion(LImage image, int x_src, int y_src, int width, int height,
			int transform, int x, int y, int anchor) {
		canvas.save();
		canvas.translate(x, y);
		canvas.rotate(transform == 3 ? 180 : transform == 5 ? 90 : transform == 6 ? 270 : 0);
		canvas.drawBitmap(image.getBitmap(), new Rect(x_src, y_src, x_src + width, y_src + height),
				new Rect(-width / 2, -height / 2, width - width / 2, height - height / 2), paint);
		canvas.restore();
	}
}
