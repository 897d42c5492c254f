/*
 * isSupportFunction is asked with a method name, such as submitLoginGameRole in the tests.
 */
package com.game.framework;

/**
 * The user plugin as the game sees it.
 */
public interface InterfaceUser {
	String getPluginId();

	String getPluginVersion();

	String getSDKVersion();

	String getUserID();

	boolean isLogined();

	boolean isSupportFunction(String funcName);

	void login();

	void setDebugMode(boolean debug);
}
