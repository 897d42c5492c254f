/*
 * Tests the payment plugin against the test game server, reading each outcome from the result log
 * line as class, code and message. Shared state lives on between tests in one JVM. So tearDown
 * resets the SDK's paid flag, the default locale and the standby switch in Wrapper's cached
 * channel info.
 */
package com.game.framework;

import static com.game.framework.PluginTestSupport.await;
import static com.game.framework.PluginTestSupport.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.MyCompany.DigiMon.AppActivity;
import com.supersdk.sdk.SdkManager;

import java.util.Hashtable;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IAPOnlineQipaTest {
	private final Locale locale = Locale.getDefault();
	private AppActivity activity;
	private IAPOnlineQipa iap;

	@Before
	public void setUp() throws Exception {
		activity = PluginTestSupport.startApp().get();
		QipaWrapper.release();
		iap = new IAPOnlineQipa(activity);
		// The plugin reports code 5 once it is made; waiting for that and then clearing the log
		// keeps later waits from matching earlier lines.
		result("IAPOnlineQipa 5 ");
		ShadowLog.clear();
	}

	@After
	public void tearDown() {
		SdkManager.geApi().setPaid(false);
		Locale.setDefault(locale);
		Wrapper.getChannelInfo().put("standby_domain_switch", "off");
	}

	private static Hashtable<String, String> product() {
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("Product_Id", "gem60");
		info.put("Product_Name", "60 gems");
		info.put("Product_Price", "6");
		info.put("Product_Count", "1");
		info.put("Role_Id", "r1");
		info.put("Role_Name", "Agu");
		info.put("Server_Id", "1");
		info.put("EXT", "x");
		return info;
	}

	@Test
	public void aUserNotLoggedInIsLoggedInAndLeftUnpaid() throws Exception {
		iap.payForProduct(product());
		// Paying while logged out starts a guest login, and the payment ends as code 1 with the
		// order still unpaid.
		await("SdkManager", "login guest_");
		String unpaid = result("IAPOnlineQipa 1 unpaid: order ");
		assertFalse(iap.getOrderId().isEmpty());
		// The message gives the order id, then count x name for the role, then the price, with 6
		// shown as 6.0 and EXT in brackets.
		assertEquals("IAPOnlineQipa 1 unpaid: order " + iap.getOrderId() + ": 1 x 60 gems for Agu, 6.0 (x)", unpaid);
	}

	@Test
	public void aPaidOrderReportsSuccessWithTheServersOrderId() throws Exception {
		new UserQipa(activity).login();
		result("UserQipa 2 ");
		SdkManager.geApi().setPaid(true);
		// Under a German locale the price still reads 6.0, with a dot.
		Locale.setDefault(Locale.GERMANY);
		iap = new IAPOnlineQipa(activity);
		iap.payForProduct(product());
		String paid = result("IAPOnlineQipa 0 ");
		assertEquals("IAPOnlineQipa 0 order " + iap.getOrderId() + ": 1 x 60 gems for Agu, 6.0 (x)", paid);
	}

	@Test
	public void incompleteInfoAndNoNetworkFailBeforeAnyOrder() throws Exception {
		Hashtable<String, String> noRole = product();
		noRole.remove("Role_Id");
		iap.payForProduct(noRole);
		// A missing Role_Id fails with code 4. With no active network,
		// PluginHelper.networkReachable is false and the result is code 3. Neither case creates an
		// order.
		result("IAPOnlineQipa 4 ");
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		iap.payForProduct(product());
		result("IAPOnlineQipa 3 ");
		assertEquals("", iap.getOrderId());
	}

	@Test
	public void notifyUrlTakesTheOverrideAndTheStandbyDomain() {
		assertEquals("http://127.0.0.1:18765/notify", IAPWrapper.replaceNotifyURL(IAPOnlineQipa.class, "http://pay.example/n"));
		// The override applies only to the payment plugin's class, and another class keeps the URL
		// it passed in. With the standby switch on, the override's host becomes the standby
		// domain, with its port and path kept.
		assertEquals("http://pay.example/n", IAPWrapper.replaceNotifyURL(UserQipa.class, "http://pay.example/n"));
		Wrapper.getChannelInfo().put("standby_domain_switch", "on");
		assertEquals("http://localhost:18765/notify", IAPWrapper.replaceNotifyURL(IAPOnlineQipa.class, "http://pay.example/n"));
	}
}
