// Replacement for the push client's settings, which can't be had here. The push service keeps the
// settings it sends in the shared preferences "NGPushSetting"; no push service runs here, so until
// one has written them there are none.
package com.netease.push.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PushSetting {
	/** The settings the push service sent, or null while it has sent none. */
	public static AppInfo getAppInfo(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("NGPushSetting", Context.MODE_PRIVATE);
		if (!prefs.contains("sound")) return null;
		AppInfo info = new AppInfo(context.getPackageName());
		info.mbEnableSound = prefs.getBoolean("sound", true);
		info.mbEnableVibrate = prefs.getBoolean("vibrate", true);
		return info;
	}
}
