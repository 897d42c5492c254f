/*
 * Starts the game: onCreate hands the activity to the app utilities, the native crash handler,
 * PluginWrapper and the push manager, then shows the GL view. Every lifecycle method calls through
 * to PluginWrapper, which passes it to the one callback a plugin registered, if there is one.
 */
package com.MyCompany.DigiMon;

import android.app.Activity;
import android.os.Bundle;

import com.game.framework.PluginWrapper;
import com.netease.pushclient.NativePushManager;

/**
 * The launcher activity: it shows the game's view and hands its lifecycle to the plugins.
 */
public class AppActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FuncUtility.setAppContext(this);
		JNICrashHandler.initContext(this);
		// Must run before anything reads the plugin settings, because Wrapper opens its assets
		// through PluginWrapper.getContext.
		PluginWrapper.init(this);
		NativePushManager.init(this);
		setContentView(new LuaGLSurfaceView(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		PluginWrapper.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PluginWrapper.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		PluginWrapper.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		PluginWrapper.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		PluginWrapper.onRestart();
	}

	@Override
	protected void onDestroy() {
		// Plugins hear of the destroy before the activity's own teardown runs; every other method
		// lets super run first.
		PluginWrapper.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		PluginWrapper.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		PluginWrapper.onRestoreInstanceState(savedInstanceState);
	}
}
