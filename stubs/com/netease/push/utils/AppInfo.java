// Replacement for the push client's notification settings, which can't be had here: sound and
// vibration are on unless the push service's settings say otherwise.
package com.netease.push.utils;

public class AppInfo {
	public String mPackageName;
	public boolean mbEnableSound = true;
	public boolean mbEnableVibrate = true;

	public AppInfo(String packageName) {
		mPackageName = packageName;
	}
}
