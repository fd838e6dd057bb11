package com.mobclick.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the statistics service's MobclickAgent, with the members the game calls: each call
 * is written to the log with its arguments and sent nowhere.
 */
public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onEvent(Context context, String event_id) {
		Log.i(TAG, "onEvent " + event_id);
	}

	public static void onEvent(Context context, String event_id, String label) {
		Log.i(TAG, "onEvent " + event_id + " " + label);
	}

	public static void onEvent(Context context, String event_id, String label, int acc) {
		Log.i(TAG, "onEvent " + event_id + " " + label + " " + acc);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume");
	}
}
