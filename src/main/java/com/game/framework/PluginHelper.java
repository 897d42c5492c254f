/*
 * Static helpers the plugins share: Log wrappers, a network check and the debug flag from the
 * developer info.
 */
package com.game.framework;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class PluginHelper {
	public static void LogD(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void LogE(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void LogE(String tag, String msg, Exception e) {
		Log.e(tag, msg, e);
	}

	public static boolean networkReachable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Gives false when there is no active network at all, as in the payment test that clears
		// it.
		return info != null && info.isConnected();
	}

	/**
	 * The developer info's debug_mode setting.
	 */
	public static boolean getDebugModeStatus() {
		// Only the exact text true turns it on; a missing key gives false.
		return "true".equals(Wrapper.getDeveloperInfo().get("debug_mode"));
	}
}
