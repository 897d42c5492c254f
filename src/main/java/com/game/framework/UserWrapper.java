/*
 * Links the user plugins to the game: results go to NativeInvoker, and login checks go to the game
 * server through i.post.
 */
package com.game.framework;

import android.content.Context;

import com.game.Util.SdkHttpListener;
import com.game.Util.i;

import java.util.Hashtable;

public class UserWrapper {
	public static void onActionResult(InterfaceUser pUser, int ret, String msg) {
		NativeInvoker.onActionResult(pUser, ret, msg);
	}

	/**
	 * Posts the SDK login's parameters to the game server's login check (developer info login_url).
	 */
	public static void getAccessToken(Context context, Hashtable<String, String> params, SdkHttpListener listener) {
		// The answer or the error reaches listener later, on the main thread.
		i.post(Wrapper.getDeveloperInfo().get("login_url"), params, listener);
	}
}
