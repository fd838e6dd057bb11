/*
 * Drives the game through the activity Robolectric sets up, with a fresh activity for each test.
 * Each test taps the content view and advances the game by drawing that view into an off-screen
 * bitmap; every draw runs one alter() and then one draw(). The checks read CatDisp's fields, pixel
 * colours of the drawn frame, the playing state of each Lmedia's player, fetched by reflection,
 * and log lines written under fixed tags. framesUntilShotEnds caps loops that wait for a shot to
 * finish.
 */
package com.brivofen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** What the game does, through the activity Robolectric builds: taps on its view, frames drawn. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	ActivityController<main> controller;
	main activity;
	CatDisp cat;
	View view;
	Bitmap frame;
	Canvas canvas;

	@Before
	public void start() {
		// Every sound source gets a 1000 ms length and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// These counts are static, so they are reset before the activity is built so that earlier
		// tests cannot leak into this one.
		CatDisp.kongqiang = 0;
		CatDisp.liansha = 0;
		controller = Robolectric.buildActivity(main.class).setup();
		activity = controller.get();
		cat = activity.cat;
		// The first child of the content frame is the view the game set as its content.
		view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The frame matches the screen size, which the CatDisp constructor set during setup().
		frame = Bitmap.createBitmap(main.ScreenW, main.ScreenH, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(frame);
	}

	@After
	public void reset() {
		// backKeyEndsTheGame sets this static to false, so it is put back to true for later tests.
		main.isyidong = true;
	}

	void tap(int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Only a press is sent, since that is the only action that fires.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	void frames(int n) {
		for (int i = 0; i < n; i++)
			view.draw(canvas);
	}

	/** Draws frames until the shot is gone, at most max; gives how many it drew. */
	int framesUntilShotEnds(int max) {
		int n = 0;
		// When the shot never ends, n goes past max. For max 2: two frames are drawn, the third
		// check fails with n at 3, and 3 is returned. A result below max therefore means the shot
		// ended.
		while (!cat.v_shot.isEmpty() && n++ < max)
			frames(1);
		return n;
	}

	Shot shot() {
		return (Shot) cat.v_shot.elementAt(0);
	}

	void send(String message) {
		((Handler) activity.mHandler).obtainMessage(0, message).sendToTarget();
	}

	static MediaPlayer player(Lmedia sound) throws Exception {
		Field field = Lmedia.class.getDeclaredField("mMediaPlayer");
		field.setAccessible(true);
		return (MediaPlayer) field.get(sound);
	}

	static boolean playing(Lmedia sound) throws Exception {
		MediaPlayer player = player(sound);
		// A null player counts as not playing.
		return player != null && player.isPlaying();
	}

	static List<String> log(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	@Test
	public void startDrawsTheLevel() {
		assertTrue(activity.getApplication() instanceof CmgameApplication);
		assertTrue(log("GameInterface").contains("initializeApp"));
		// Calling onMain() again keeps the same CatDisp.
		activity.onMain();
		assertSame(cat, activity.cat);
		assertEquals(800, main.ScreenW);
		assertEquals(480, main.ScreenH);
		frames(1);
		assertEquals(0xff30c030, frame.getPixel(cat.herox, cat.heroy));
		// The checked points come from the 800 x 480 layout: the NPC at (w * 13/20, h/2), the drum
		// at (w * 3/4, h/2), the tile at (w/2, h/5), the wall spanning x 200 to 220, and the
		// vortex at (w * 3/8, h * 5/6).
		assertEquals(0xff3070e0, frame.getPixel(520, 240));// NPC
		assertEquals(0xff904010, frame.getPixel(600, 240));// oil drum
		assertEquals(0xff8090b0, frame.getPixel(400, 96));// iron tile
		assertEquals(0xffa08060, frame.getPixel(210, 60));// wall
		assertEquals(0xffa040d0, frame.getPixel(300, 400));// vortex
	}

	@Test
	public void touchFiresOneTurnedShotTowardsIt() throws Exception {
		tap(400, 120);
		// The second tap is ignored because a shot is already in flight.
		tap(600, 300);
		assertEquals(1, cat.v_shot.size());
		assertEquals(cat.heroshotx, shot().shotx, 0);
		assertEquals(cat.heroshoty, shot().shoty, 0);
		assertEquals(341, shot().curuntangle);// 19 degrees above the right, on a screen with y down
		// The velocity has length 8, and its negative y points up the screen.
		assertEquals(8 * 341 / Math.hypot(341, 120), shot().shotvx, 1e-9);
		assertEquals(-8 * 120 / Math.hypot(341, 120), shot().shotvy, 1e-9);
		assertEquals(17, shot().imgRGB.getWidth());
		assertTrue(playing(cat.sound_fire));
	}

	@Test
	public void shotBouncesOffTheEdgesAndEndsAfterTenRebounds() throws Exception {
		// The shot goes straight up, with heading 270. It needs about 30 frames of 8 pixels to
		// cover the 240 to the top edge, then flips to 90.
		tap(cat.heroshotx, 0);
		frames(29);
		assertEquals(270, shot().curuntangle);
		int trail = cat.v_slot.size();
		Bitmap before = shot().imgRGB.getBitmap();
		frames(2);
		assertEquals(90, shot().curuntangle);
		assertTrue(before.isRecycled());
		assertTrue(shot().shotvy > 0);
		assertTrue(playing(cat.sound_wall_bullet));
		frames(20);
		assertEquals(trail + 1, cat.v_slot.size());
		assertEquals(9, shot().rebound_num);
		assertTrue(framesUntilShotEnds(1000) < 1000);
		// No NPC was hit, so the shot counts as one miss.
		assertEquals(1, CatDisp.kongqiang);
		assertEquals(0, CatDisp.liansha);
	}

	@Test
	public void shotBouncesOffWallsAndIronTiles() {
		// From (59, 240) toward (210, 60), the heading is about 310. The wall's side flips x,
		// giving 180 - 310 = -130, which wraps to 230.
		tap(210, 60);// towards the wall hanging from the top
		frames(30);
		assertTrue(shot().shotvx < 0);
		assertTrue(shot().shotvy < 0);
		assertEquals(230, shot().curuntangle, 1);

		// Emptying v_shot lets the next tap fire, because fire() needs no shot in flight.
		cat.v_shot.removeAllElements();
		tap(400, 384);// the lower iron tile's left side
		frames(45);
		assertTrue(shot().shotvx < 0);
		assertTrue(shot().shotvy > 0);

		cat.v_shot.removeAllElements();
		// This puts the muzzle straight below the upper tile at (400, 96).
		cat.heroshotx = 400;
		cat.heroshoty = 300;
		tap(400, 0);// the upper iron tile from below
		frames(30);
		assertTrue(shot().shotvy > 0);
		assertEquals(90, shot().curuntangle);
		assertTrue(shot().shoty > 111);
	}

	@Test
	public void shotKillsNpcsAndMarksAMultiKill() throws Exception {
		cat.v_build[1].removeAllElements();
		cat.v_build[2].removeAllElements();
		// This places three NPCs at x 300, 350 and 400 in the shot's row, with nothing else in the
		// way.
		for (int x = 300; x <= 400; x += 50)
			cat.v_build[1].addElement(new NPC(cat, (byte) 1, x, 240));
		NPC first = (NPC) cat.v_build[1].elementAt(0);
		tap(450, 240);
		frames(31);
		// The first NPC is hit but stays in the list for several more frames before it is removed.
		assertEquals(1, first.action);
		assertTrue(cat.v_build[1].contains(first));
		assertTrue(playing(cat.sound_person_bullet));
		frames(18);
		assertEquals(0, cat.v_build[1].size());
		assertTrue(cat.gamelianshatime[0] > 0);
		// The label for 3 kills is placed at the last NPC killed, the one at x 400; the 5-kill
		// entry stays unset.
		assertEquals(400, cat.gamelianshax[0]);
		assertEquals(0, cat.gamelianshatime[1]);
		frames(40);
		assertEquals(0, cat.gamelianshatime[0]);
		framesUntilShotEnds(2000);
		assertEquals(3, CatDisp.liansha);
		assertEquals(0, CatDisp.kongqiang);
	}

	@Test
	public void oilDrumEndsTheShotAndBlastsTheNpcsAroundIt() throws Exception {
		List<Object> npcs = new ArrayList<>(cat.v_build[1]);
		tap(600, 240);// the NPC at (520, 240) falls first, then the shot ends at the drum
		framesUntilShotEnds(100);
		Youtong drum = (Youtong) cat.v_build[2].elementAt(0);
		assertEquals(1, drum.state);
		assertTrue(playing(cat.sound_bomb));
		frames(20);
		assertEquals(0, cat.v_build[2].size());
		for (Object o : npcs) {
			NPC npc = (NPC) o;
			// within the blast's 160 x 160 around the drum at (600, 240) dies, outside lives
			boolean inside = Math.abs(npc.effetx - 600) < 92 && Math.abs(npc.effety - 240) < 98;
			assertEquals(!inside, cat.v_build[1].contains(npc));
		}
		// Around the drum at (600, 240), the NPCs at (520, 240), (600, 180) and (640, 300) die,
		// while those at (720, 96) and (560, 400) survive.
		assertEquals(2, cat.v_build[1].size());
	}

	@Test
	public void vortexSendsTheShotToItsPairAndTurns() {
		Xuanwo in = (Xuanwo) cat.v_build[3].elementAt(0);
		Xuanwo out = (Xuanwo) cat.v_build[4].elementAt(0);
		// The entry vortex is at (300, 400) and its pair at (700, 400) on this screen.
		tap(in.effetx, in.effety);
		int n = 0;
		while (shot().shotx != out.effetx && n++ < 60)
			frames(1);
		assertEquals(out.effety, shot().shoty, 0);
		assertTrue(shot().isxuan);
		frames(1);
		// After the jump the shot keeps its rightward heading from the exit.
		assertTrue(shot().shotx > out.effetx);// goes on from the exit, not back
		while (in.tran != 1)
			frames(1);
		// transform 5 turns the right-pointing triangle a quarter, to point down
		assertEquals(0xffa040d0, frame.getPixel(in.effetx, in.effety + 15));
		assertNotEquals(0xffa040d0, frame.getPixel(in.effetx + 15, in.effety));
	}

	@Test
	public void soundsPlayOnlyWhileWavoff() throws Exception {
		assertTrue(playing(cat.backsound));
		// With wavoff false, fire() skips the sound.
		cat.wavoff = false;
		tap(400, 120);
		assertFalse(playing(cat.sound_fire));
	}

	@Test
	public void pauseFreezesTheGameAndResumeGoesOn() throws Exception {
		tap(400, 120);
		frames(3);
		controller.pause();
		// x is read after the pause, so only frames drawn while paused are compared.
		double x = shot().shotx;
		frames(10);
		assertEquals(x, shot().shotx, 0);
		assertFalse(playing(cat.backsound));
		controller.resume();
		frames(1);
		assertTrue(shot().shotx > x);
		assertTrue(playing(cat.backsound));
		// as on a device, a call in the wrong state puts the player in its error state
		shadowOf(player(cat.backsound)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		cat.backsound.pause();
		assertFalse(playing(cat.backsound));
		cat.backsound.start();
		assertTrue(playing(cat.backsound));
	}

	@Test
	public void backKeyEndsTheGame() throws Exception {
		// With isyidong true, the back key ends the game without asking.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(cat.going);
		frames(1);
		assertTrue(activity.isFinishing());
		assertFalse(playing(cat.backsound));
		// A tap after the sounds are released must still play the fire sound.
		tap(400, 120);// a tap that comes after the sounds are released
		assertTrue(playing(cat.sound_fire));
		// Pausing and resuming a finishing activity must not throw.
		controller.pause().resume();

		// With isyidong false, the back key asks first, and going stays true until the positive
		// button is clicked. The looper must run before finishing shows.
		main.isyidong = false;
		start();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出游戏吗?", shadowOf(dialog).getMessage());
		assertTrue(cat.going);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		frames(1);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void statisticsReachTheAgentInPartsOf99() {
		ShadowLog.clear();
		activity.setUmengStat("e");
		activity.setUmengStat("e", "l");
		// A value of 250 is reported as parts of at most 99, 99 + 99 + 52, one event each.
		activity.setUmengStat("e", "l", 250);
		controller.pause().resume();
		assertEquals(List.of("onEvent e", "onEvent e l", "onEvent e l 99", "onEvent e l 99",
				"onEvent e l 52", "onResume"), log("MobclickAgent"));
	}

	@Test
	public void handlerMessagesToastAndPurchaseChecks() {
		ShadowLog.clear();
		// The messages sent before "initsdk" show no dialog and make no SDK call.
		send("2");
		send("removead");
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(log("GameInterface").isEmpty());
		send("initsdk");
		send("1");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("initializeApp"), log("GameInterface"));
		assertEquals("恭喜，本功能开启成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		activity.show();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("正在上传分数，您可以继续游戏！", ShadowToast.getTextOfLatestToast());

		// This returns false with nothing bought.
		assertFalse(activity.checkFeeJIhuo());
	}
}
