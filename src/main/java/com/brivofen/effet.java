/*
 * A typed object at a centre point that subclasses extend by overriding draw and update. Both
 * collision methods use a ct.tiew by ct.tieh box around the centre, not effetW by effetH.
 */
package com.brivofen;

import org.loon.framework.android.game.core.graphics.device.LGraphics;

public class effet {
	byte type = 0;
	int effetx = 0;
	int effety = 0;
	int effetW = 0;
	int effetH = 0;
	CatDisp ct;

	public effet(CatDisp ct, byte type, int x, int y) {
		this.ct = ct;
		this.type = type;
		this.effetx = x;
		this.effety = y;
	}

	public void draw(LGraphics g) {

		g.drawImage(ct.getImage(type), effetx, effety, 3);
	}

	public void update() {
	}

	public boolean isCollision(int x, int y, int vx, int vy, double[] dir) {
		return vx >= effetx - ct.tiew / 2 && vx <= effetx + ct.tiew / 2
				&& vy >= effety - ct.tieh / 2 && vy <= effety + ct.tieh / 2;

	}

	/**
	 * A component is flipped only when the point is on or past that side and still heading inward;
	 * e.g. x at the left edge with nx[0]=2 becomes -2.
	 */
	public void Collision(int x, int y, double[] nx) {
		if ((x <= effetx - ct.tiew / 2 && nx[0] > 0)
				|| (x >= effetx + ct.tiew / 2 && nx[0] < 0))
			nx[0] *= -1;
		if ((y <= effety - ct.tieh / 2 && nx[1] > 0)
				|| (y >= effety + ct.tieh / 2 && nx[1] < 0))
			nx[1] *= -1;
	}
}
