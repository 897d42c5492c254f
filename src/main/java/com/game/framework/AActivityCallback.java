/*
 * Plugins subclass this and register one instance with PluginWrapper.setActivityCallback. Every
 * method is abstract, so a subclass must supply each one, leaving it empty where it has nothing to
 * do.
 */
package com.game.framework;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The game activity's events that a plugin registers for through PluginWrapper.setActivityCallback.
 */
public abstract class AActivityCallback {
	public abstract void onPause();

	public abstract void onResume();

	public abstract void onDestroy();

	public abstract void onStart();

	/**
	 * grantResults holds one result per entry of permissions, in the same order.
	 */
	public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	public abstract void onStop();

	public abstract void onSaveInstanceState(Bundle outState);

	public abstract void onRestoreInstanceState(Bundle savedInstanceState);

	public abstract void onRestart();

	public abstract void onNewIntent(Intent intent);

	public abstract void onConfigurationChanged(Configuration newConfig);

	public abstract void onBackPressed();

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
