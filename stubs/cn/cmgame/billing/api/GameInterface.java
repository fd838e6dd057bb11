package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the billing SDK's GameInterface, with the members the game calls: it sells
 * nothing, writes each call to the log, and exit confirms at once through the callback.
 */
public class GameInterface {
	private static final String TAG = "GameInterface";

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
		Log.i(TAG, "initializeApp");
	}

	public static void exit(Context context, GameExitCallback callback) {
		Log.i(TAG, "exit");
		callback.onConfirmExit();
	}
}
