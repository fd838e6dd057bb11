/*
 * Runs one game level as a Screen. The constructor fixes a landscape size, loads the images and
 * sounds, and places iron tiles, NPCs, an oil drum, a vortex pair and walls in v_build, each at a
 * fraction of that size. A touch fires a shot from the hero's muzzle, but only when no shot is in
 * flight. On each frame, alter() advances the shot and groups 0 to 4 and counts down the
 * multi-kill labels, and then draw() paints everything. Once going is false, the next alter()
 * releases every sound and finishes the activity instead.
 */
package com.brivofen;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import android.util.DisplayMetrics;
import android.view.MotionEvent;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

/**
 * The game screen: one level, the hero's shot, the objects of v_build, the sounds and the counts.
 */
public class CatDisp extends Screen {
	static main m;
	/**
	 * Both counts are static, so they outlive a CatDisp; the tests reset them before each run.
	 */
	public static int kongqiang = 0;// 空枪：没打中人的子弹
	public static int liansha = 0;// 一颗子弹打死的最多人数
	public boolean going = true;
	public boolean ispause = false;
	public boolean wavoff = true;// 声音开
	// 0 铁块, 1 人, 2 油桶, 3 旋涡进口, 4 旋涡出口, 5 墙
	public Vector[] v_build = new Vector[6];
	public Vector v_shot = new Vector();
	public Vector v_slot = new Vector();// 子弹的轨迹
	/**
	 * Entry i counts down the frames left to show the label for lianshanum[i] kills; alter() stops
	 * it at 0.
	 */
	public int[] gamelianshatime = new int[4];// 连杀标记: 3, 5, 8, 10
	public int[] gamelianshax = new int[4];
	public int[] gamelianshay = new int[4];
	int[] lianshanum = { 3, 5, 8, 10 };
	LImage hero, ren, zhadan, xuanwo, zidan;
	LImage[] xue, baozha, buildimg;
	int tiew, tieh;
	int zhadanfanw = 160;// 油桶爆炸的范围
	int zhadanfanh = 160;
	int herox, heroy, heroshotx, heroshoty;
	double shotspeed = 8;
	Lmedia backsound, sound_fire, sound_wall_bullet, sound_person_bullet, sound_bomb;

	public CatDisp(main ma) {
		m = ma;
		DisplayMetrics dm = ma.getResources().getDisplayMetrics();
		// The larger side becomes the width, so the level is laid out in landscape whichever way
		// the device reports its metrics.
		main.ScreenW = Math.max(dm.widthPixels, dm.heightPixels);
		main.ScreenH = Math.min(dm.widthPixels, dm.heightPixels);
		hero = loadImage("hero.png");
		ren = loadImage("ren.png");
		zhadan = loadImage("zhadan.png");
		xuanwo = loadImage("xuanwo.png");
		zidan = loadImage("zidan.png");
		xue = new LImage[] { loadImage("xue0.png"), loadImage("xue1.png"), loadImage("xue2.png") };
		baozha = new LImage[] { loadImage("baozha0.png"), loadImage("baozha1.png"),
				loadImage("baozha2.png"), loadImage("baozha3.png") };
		buildimg = new LImage[] { loadImage("tie.png") };
		tiew = buildimg[0].getWidth();
		tieh = buildimg[0].getHeight();
		backsound = new Lmedia(0, true);
		sound_bomb = new Lmedia(3, false);
		sound_fire = new Lmedia(4, false);
		sound_person_bullet = new Lmedia(5, false);
		sound_wall_bullet = new Lmedia(6, false);
		// 关卡
		int w = main.ScreenW, h = main.ScreenH;
		herox = 40;
		heroy = h / 2;
		// The hero is drawn centred on (herox, heroy), so the muzzle sits 4 pixels past its right
		// edge.
		heroshotx = herox + hero.getWidth() / 2 + 4;
		heroshoty = heroy;
		for (int i = 0; i < v_build.length; i++)
			v_build[i] = new Vector();
		// On an 800 x 480 screen the tiles land at (400, 96), (400, 384) and (720, 240).
		v_build[0].addElement(new effet(this, (byte) 0, w / 2, h / 5));
		v_build[0].addElement(new effet(this, (byte) 0, w / 2, h * 4 / 5));
		v_build[0].addElement(new effet(this, (byte) 0, w * 9 / 10, h / 2));
		v_build[1].addElement(new NPC(this, (byte) 1, w * 13 / 20, h / 2));
		v_build[1].addElement(new NPC(this, (byte) 1, w * 3 / 4, h * 3 / 8));
		v_build[1].addElement(new NPC(this, (byte) 1, w * 4 / 5, h * 5 / 8));
		v_build[1].addElement(new NPC(this, (byte) 1, w * 9 / 10, h / 5));
		v_build[1].addElement(new NPC(this, (byte) 1, w * 7 / 10, h * 5 / 6));
		v_build[2].addElement(new Youtong(this, (byte) 2, w * 3 / 4, h / 2));
		v_build[3].addElement(new Xuanwo(this, (byte) 3, w * 3 / 8, h * 5 / 6));
		v_build[4].addElement(new Xuanwo(this, (byte) 4, w * 7 / 8, h * 5 / 6));
		// The arguments are x, y, width and height, so on 800 x 480 this wall spans x 200 to 220
		// and y 0 to 120.
		v_build[5].addElement(new Collision(this, (byte) 5, w / 4, 0, 20, h / 4));
		v_build[5].addElement(new Collision(this, (byte) 5, w / 4, h * 3 / 4, 20, h / 4));
		v_build[5].addElement(new Collision(this, (byte) 5, w * 3 / 5, h / 5, w / 6, 20));
	}

	LImage loadImage(String name) {
		try (InputStream in = m.getAssets().open(name)) {
			return LImage.createImage(in);
		} catch (IOException e) {
			// A missing asset fails the constructor with its name instead of leaving a null image.
			throw new IllegalStateException(name, e);
		}
	}

	public LImage getImage(byte type) {
		// buildimg holds only the tile image, so type must be 0.
		return buildimg[type];
	}

	public int[] pixelsProduce(LImage img) {
		// The pixels are ARGB, row by row, with one row per width.
		int[] pixels = new int[img.getWidth() * img.getHeight()];
		img.getRGB(pixels, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		return pixels;
	}

	// 方向的正弦和余弦, 屏幕坐标 (y 向下)
	public double getsin(int dx, int dy) {
		// The result is NaN when dx and dy are both 0; fire() returns before that case.
		return dy / Math.sqrt(dx * dx + dy * dy);
	}

	public double getcos(int dx, int dy) {
		return dx / Math.sqrt(dx * dx + dy * dy);
	}

	public boolean isCollision(int[] rect1, int[] rect2) {
		// Rectangles are {left, top, right, bottom}, and edges that only touch still count as a
		// collision.
		return rect1[0] <= rect2[2] && rect1[2] >= rect2[0] && rect1[1] <= rect2[3]
				&& rect1[3] >= rect2[1];
	}

	public boolean isCollsionpont(int[] rect, int x, int y) {
		return x >= rect[0] && x <= rect[2] && y >= rect[1] && y <= rect[3];
	}

	/**
	 * Bounces off the screen's edges and the iron tiles: writes the new velocity into velocity and
	 * returns the change of heading that its flips make.
	 */
	public int collisionBian(int angle, double x, double y, double vx, double vy, double[] velocity) {
		// The caller must pass velocity already holding vx and vy, because a flip overwrites only
		// one component and the turn is found by comparing velocity with vx and vy.
		double nx = x + vx;
		double ny = y + vy;
		if ((nx < 0 && vx < 0) || (nx > main.ScreenW && vx > 0))
			velocity[0] = -vx;
		if ((ny < 0 && vy < 0) || (ny > main.ScreenH && vy > 0))
			velocity[1] = -vy;
		for (int i = 0; i < v_build[0].size(); i++)// 铁块
		{
			effet tie = (effet) v_build[0].elementAt(i);
			// Each tile is tested against the segment from the current point to the next one.
			if (tie.isCollision((int) x, (int) y, (int) nx, (int) ny, null))
				tie.Collision((int) x, (int) y, velocity);
		}
		int newangle = angle;
		if (velocity[0] != vx)
			newangle = 180 - newangle;
		if (velocity[1] != vy)
			newangle = -newangle;
		// The double modulo keeps the new heading in 0 to 359. For example, angle 310 with x
		// flipped gives 180 - 310 = -130, which becomes 230, so the method returns -80.
		return (newangle % 360 + 360) % 360 - angle;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a press starts a shot. Every event is reported as handled.
		if (event.getAction() == MotionEvent.ACTION_DOWN && !ispause && v_shot.isEmpty())
			fire((int) event.getX(), (int) event.getY());
		return true;
	}

	// 向 (x, y) 开枪
	void fire(int x, int y) {
		int dx = x - heroshotx;
		int dy = y - heroshoty;
		if (dx == 0 && dy == 0)
			return;
		double sinA = getsin(dx, dy);
		double cosA = getcos(dx, dy);
		// 逆时针 (y 向上) 的角度, 360 - startang 是屏幕上的方向
		int startang = (int) Math.round(Math.toDegrees(Math.atan2(-sinA, cosA)));
		if (startang < 0)
			startang += 360;
		// The old trail is cleared only here, so it stays on screen until the next shot.
		v_slot.removeAllElements();
		// The velocity is the unit direction scaled by shotspeed, so its length is 8.
		v_shot.addElement(new Shot(this, sinA, cosA, x, y, cosA * shotspeed, sinA * shotspeed,
				cosA, sinA, startang));
		if (wavoff)
			play(sound_fire);
	}

	public void play(Lmedia sound) {
		sound.play();
	}

	public void pause(boolean pause) {
		ispause = pause;
		// Resuming restarts the background sound only while sound is on.
		if (pause)
			backsound.release();
		else if (wavoff)
			backsound.start();
	}

	public void exitGame() {
		m.exitGame();
	}

	@Override
	public void alter() {
		// This path runs again on every frame while going stays false.
		if (!going) {
			// 退出
			for (Lmedia sound : new Lmedia[] { backsound, sound_fire, sound_wall_bullet,
					sound_person_bullet, sound_bomb })
				sound.release();
			m.finish();
			return;
		}
		if (ispause)
			return;
		// 子弹和物体在运行中会把自己从列表里去掉, 所以从后往前
		for (int i = v_shot.size() - 1; i >= 0; i--)
			((Shot) v_shot.elementAt(i)).run();
		// Group 5 holds walls, which have no update step.
		for (int k = 0; k < 5; k++)
			for (int i = v_build[k].size() - 1; i >= 0; i--)
				((effet) v_build[k].elementAt(i)).update();
		for (int i = 0; i < 4; i++)
			if (gamelianshatime[i] > 0)
				gamelianshatime[i]--;
	}

	@Override
	public void draw(LGraphics g) {
		// Later paints cover earlier ones: walls, then objects, trail, shot, hero, labels and the
		// counters.
		g.setColor(0x203020);
		g.fillRect(0, 0, main.ScreenW, main.ScreenH);
		g.setColor(0xa08060);
		for (int i = 0; i < v_build[5].size(); i++) {
			Collision wall = (Collision) v_build[5].elementAt(i);
			g.fillRect(wall.collisionx, wall.collisiony, wall.collisionw, wall.collisionh);
		}
		for (int k = 0; k < 5; k++)
			for (int i = 0; i < v_build[k].size(); i++)
				((effet) v_build[k].elementAt(i)).draw(g);
		g.setColor(0xffffa0);
		for (int i = 0; i < v_slot.size(); i++) {
			int[] p = (int[]) v_slot.elementAt(i);
			g.fillRect(p[0], p[1], 2, 2);
		}
		for (int i = 0; i < v_shot.size(); i++)
			((Shot) v_shot.elementAt(i)).drawShot(g);
		// Anchor 3 centres the hero on its position.
		g.drawImage(hero, herox, heroy, 3);
		g.setColor(0xff4040);
		for (int i = 0; i < 4; i++)
			if (gamelianshatime[i] > 0)
				g.drawString(lianshanum[i] + "连杀", gamelianshax[i], gamelianshay[i]);
		g.setColor(0xffffff);
		g.drawString("空枪 " + kongqiang + "   连杀 " + liansha, 4, main.ScreenH - 8);
	}
}
