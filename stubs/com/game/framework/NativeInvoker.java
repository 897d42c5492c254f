// Stand-in for the game's native side (Cocos2d-x with Lua), which is not rebuilt here: each plugin
// result handed to it is logged as "<plugin class> <code> <message>" under the tag NativeInvoker.
package com.game.framework;

import android.util.Log;

public class NativeInvoker {
	public static final String TAG = "NativeInvoker";

	public static void onActionResult(InterfaceUser pUser, int ret, String msg) {
		log(pUser, ret, msg);
	}

	public static void onPayResult(InterfaceIAP pIAP, int ret, String msg) {
		log(pIAP, ret, msg);
	}

	private static void log(Object plugin, int ret, String msg) {
		Log.d(TAG, plugin.getClass().getSimpleName() + " " + ret + " " + msg);
	}
}
