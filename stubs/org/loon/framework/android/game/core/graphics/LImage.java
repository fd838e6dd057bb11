package org.loon.framework.android.game.core.graphics;

import java.io.InputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for the Loon framework's image: an android.graphics.Bitmap with the members that the
 * game calls.
 */
public class LImage {
	private final Bitmap bitmap;

	private LImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** Decodes a PNG. */
	public static LImage createImage(InputStream in) {
		return new LImage(BitmapFactory.decodeStream(in));
	}

	/** An image of width x height ARGB pixels, row by row; without processAlpha it is opaque. */
	public static LImage createRGBImage(int[] rgb, int width, int height, boolean processAlpha) {
		Bitmap bitmap = Bitmap.createBitmap(rgb, width, height, Bitmap.Config.ARGB_8888);
		bitmap.setHasAlpha(processAlpha);
		return new LImage(bitmap);
	}

	/** Copies the ARGB pixels of the region x, y, width, height into rgb, scanlength apart. */
	public void getRGB(int[] rgb, int offset, int scanlength, int x, int y, int width, int height) {
		bitmap.getPixels(rgb, offset, scanlength, x, y, width, height);
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void dispose() {
		bitmap.recycle();
	}
}
