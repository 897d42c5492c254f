/*
 * Each getter reads its asset on the first call, into a static Hashtable kept for later calls. A
 * missing or unreadable file is logged and leaves an empty table, which is cached like any other.
 * Callers share the returned table, so every later getter sees a put into it; the tests set the
 * standby switch that way.
 */
package com.game.framework;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

/**
 * The plugin settings shipped in assets: the developer info (the game server's addresses) and the
 * channel info. Each file is read once.
 */
public class Wrapper {
	private static Hashtable<String, String> sDeveloperInfo = null;
	private static Hashtable<String, String> sChannelInfo = null;

	public static Hashtable<String, String> getDeveloperInfo() {
		if (sDeveloperInfo == null) {
			sDeveloperInfo = readAsset("developer_info.properties");
		}
		return sDeveloperInfo;
	}

	public static Hashtable<String, String> getChannelInfo() {
		if (sChannelInfo == null) {
			sChannelInfo = readAsset("channel_info.properties");
		}
		return sChannelInfo;
	}

	private static Hashtable<String, String> readAsset(String name) {
		Hashtable<String, String> result = new Hashtable<String, String>();
		Properties properties = new Properties();
		try {
			// Before PluginWrapper.init the context is null, so this throws NullPointerException,
			// which the catch below does not take.
			InputStream in = PluginWrapper.getContext().getAssets().open(name);
			properties.load(in);
			in.close();
		} catch (IOException e) {
			PluginHelper.LogE("Wrapper", "can't read " + name, e);
		}
		for (String key : properties.stringPropertyNames()) {
			result.put(key, properties.getProperty(key));
		}
		return result;
	}
}
