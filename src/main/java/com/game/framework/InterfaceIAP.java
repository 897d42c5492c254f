/*
 * The tests read getOrderId as empty until payForProduct has created an order.
 */
package com.game.framework;

import java.util.Hashtable;

/**
 * The payment plugin as the game sees it.
 */
public interface InterfaceIAP {
	String getOrderId();

	String getPluginId();

	String getPluginVersion();

	String getSDKVersion();

	void payForProduct(Hashtable<String, String> cpInfo);

	void setDebugMode(boolean debug);
}
