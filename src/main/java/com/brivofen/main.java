/*
 * Android entry activity. onMain loads a native library, starts the billing SDK when isyidong is
 * set, and then builds and shows the CatDisp screen. The lifecycle methods pause and resume that
 * screen, and the back key goes to an exit flow. setUmengStat reports analytics events, and
 * MyHandler runs on the main looper, acting on string messages.
 */
package com.brivofen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.mobclick.android.MobclickAgent;

import org.loon.framework.android.game.LGameAndroid2DActivity;

public class main extends LGameAndroid2DActivity {
	public static final boolean isjifei = true;
	static main ma;
	public static int ScreenW = 0;
	public static int ScreenH = 0;
	// 计费
	public static String JIHUO = "jihuo";
	public static String JIHUOCODE = "0411C1110711022159973711022159902401MC099858000000000000000000000000";
	public static String GOUMAIZIDAN = "maizidan";
	public static String GOUMAIZIDANTIME = "";
	public static String GOUMAIZIDANCODE = "0211C1110711022159973711022159902501MC099858000000000000000000000000";
	public static boolean isyidong = true;// 移动还是电信，true表示移动SDK，false表示电信sdk

	CatDisp cat;
	private Intent gameIntent;
	MyHandler mHandler = null;
	Looper mainLooper = Looper.getMainLooper();

	public String event_id = "";
	public String label = "";
	public String umengStringjihuo = "jihuo";
	public String umengStringmaizidan = "maizidan";
	public String umengStringshiwan = "shiwan";
	public String umengStringowahuihuan = "owahuiyuan";
	public boolean ishuiyuan = false;
	public int acc = 0;

	@Override
	public void onMain() {
		ma = this;
		mHandler = new MyHandler(mainLooper);
		System.loadLibrary("megjb");
		if (isyidong)
			initSDK();
		initialization(true);
		// An existing cat is reused, so a repeated onMain keeps the current game instead of
		// building a new one.
		if (cat == null)
			cat = new CatDisp(this);
		this.setScreen(cat);
		this.setShowLogo(false);
		this.setShowFPS(true);
		this.showScreen();
	}

	public boolean checkFeeJIhuo() {
		return false;
	}

	public void checkFeemaizidn() {
	}

	public void setUmengStat(String event_id) {
		this.event_id = event_id;
		MobclickAgent.onEvent(this, event_id);
	}

	public void setUmengStat(String event_id, String label) {
		this.event_id = event_id;
		this.label = label;
		MobclickAgent.onEvent(this, event_id, label);
	}

	/**
	 * The count is sent in pieces of at most 99: acc=250 sends two events of 99 and one of 52,
	 * while acc=99 sends one of 99 and then one of 0.
	 */
	public void setUmengStat(String event_id, String label, int acc) {
		this.event_id = event_id;
		this.label = label;
		this.acc = acc;
		int i = acc / 99;
		for (int j = 0; j < i; j++) {
			MobclickAgent.onEvent(this, event_id, label, 99);
		}
		MobclickAgent.onEvent(this, event_id, label, acc % 99);
	}

	private void initSDK() {
		GameInterface.initializeApp(this);
	}

	private class MyHandler extends Handler {
		public MyHandler(Looper looper) {
			super(looper);
		}

		public void handleMessage(Message msg) {
			// msg.obj must be non-null because toString is called on it. "1" shows a success
			// dialog, "2" and "removead" do nothing, and "initsdk" initialises the billing SDK on
			// the main thread.
			if (msg.obj.toString().equals("1")) {
				new AlertDialog.Builder(ma).setMessage("恭喜，本功能开启成功")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).show();
			} else if (msg.obj.toString().equals("2")) {
			} else if (msg.obj.toString().equals("removead")) {

			} else if (msg.obj.toString().equals("initsdk")) {
				GameInterface.initializeApp(ma);
			}
		}
	}

	@Override
	public void onResume() {
		// cat must already exist here. When cat.going is false, the game is not resumed.
		super.onResume();
		if (cat.going) {
			cat.pause(false);
		}

		MobclickAgent.onResume(this);
	}

	public void exitGame() {
		// The result comes back through GameCallback, and only a confirmed exit clears cat.going.
		GameInterface.exit(this, new GameCallback());
	}

	private class GameCallback implements GameInterface.GameExitCallback {
		public void onConfirmExit() {
			// Once going is false, onResume no longer resumes the game.
			cat.going = false;
		}

		public void onCancelExit() {
		}
	}

	@Override
	protected void onPause() {
		// The pause is unconditional, unlike onResume, which resumes only while cat.going is true.
		cat.pause(true);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void show() {
		Toast.makeText(getApplicationContext(),
				"正在上传分数，您可以继续游戏！", Toast.LENGTH_SHORT).show();
	}

	// 拦截系统按钮并作判断

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean flag = true;

		// Back is always consumed here, since flag stays true. With isyidong the SDK exit flow
		// runs; otherwise a local yes/no dialog is shown. Other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (isyidong)
				cat.exitGame();
			else
				new AlertDialog.Builder(this)
						.setMessage("确定要退出游戏吗?")
						.setNegativeButton("否",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								})
						.setPositiveButton("是",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int whichButton) {

										// This dialog is only built when isyidong was false, so
										// normally the else branch runs and ends the game by
										// clearing going.
										if (isyidong) {
											cat.exitGame();
										} else {
											cat.going = false;
										}
									}
								}).show();

		}

		else {

			flag = super.onKeyDown(keyCode, event);

		}

		return flag;

	}
}
