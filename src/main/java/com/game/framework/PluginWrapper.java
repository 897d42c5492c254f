/*
 * AppActivity calls init in onCreate, and until then getContext gives null. All plugins share one
 * callback slot: setActivityCallback replaces whatever was there, and every lifecycle method does
 * nothing while the slot is empty.
 */
package com.game.framework;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the game activity for the plugins, runs their work on the main thread and hands the
 * activity's lifecycle on to the registered callback.
 */
public class PluginWrapper {
	/**
	 * Static, so the activity given to init stays reachable from every plugin until the next init.
	 */
	private static Context sContext = null;
	private static AActivityCallback sActivityCallback = null;

	public static void init(Context context) {
		sContext = context;
	}

	public static Context getContext() {
		return sContext;
	}

	public static void runOnMainThread(Runnable r) {
		// Always posts, even from the main thread, so the runnable runs after the current
		// main-thread work; under Robolectric it waits until the main looper is idled.
		new Handler(Looper.getMainLooper()).post(r);
	}

	public static void setActivityCallback(AActivityCallback callback) {
		sActivityCallback = callback;
	}

	public static void onPause() {
		if (sActivityCallback != null) sActivityCallback.onPause();
	}

	public static void onResume() {
		if (sActivityCallback != null) sActivityCallback.onResume();
	}

	public static void onStart() {
		if (sActivityCallback != null) sActivityCallback.onStart();
	}

	public static void onStop() {
		if (sActivityCallback != null) sActivityCallback.onStop();
	}

	public static void onRestart() {
		if (sActivityCallback != null) sActivityCallback.onRestart();
	}

	public static void onDestroy() {
		if (sActivityCallback != null) sActivityCallback.onDestroy();
	}

	public static void onSaveInstanceState(Bundle outState) {
		if (sActivityCallback != null) sActivityCallback.onSaveInstanceState(outState);
	}

	public static void onRestoreInstanceState(Bundle savedInstanceState) {
		if (sActivityCallback != null) sActivityCallback.onRestoreInstanceState(savedInstanceState);
	}
}
