/*
 * Tests of the user plugin. setUp waits for the plugin's code 0 report and clears the log; each
 * test then drives the plugin and waits for the result line or the SDK's own log line.
 */
package com.game.framework;

import static com.game.framework.PluginTestSupport.await;
import static com.game.framework.PluginTestSupport.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.MyCompany.DigiMon.AppActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UserQipaTest {
	private ActivityController<AppActivity> app;
	private UserQipa user;

	@Before
	public void setUp() throws Exception {
		app = PluginTestSupport.startApp();
		user = new UserQipa(app.get());
		result("UserQipa 0 ");
		ShadowLog.clear();
	}

	@Test
	public void loginReportsExtAndEntersServerOne() throws Exception {
		user.login();
		// Code 2 carries a JSON ext after the prefix, which must hold a non-empty token.
		JSONObject ext = new JSONObject(result("UserQipa 2 ").substring("UserQipa 2 ".length()));
		assertFalse(ext.optString("token").isEmpty());
		// Without login data the SDK is told to enter server 1.
		await("SdkManager", "login_game 1 ");
		assertTrue(user.isLogined());
		assertTrue(user.getUserID().startsWith("qipa_guest_"));
	}

	@Test
	public void loginWithDataEntersItsServer() throws Exception {
		user.login(new JSONObject().put("server_id", "7").put("server_Name", "Seven"));
		result("UserQipa 2 ");
		await("SdkManager", "login_game 7 Seven");
	}

	@Test
	public void refusedAccessTokenFailsWithTheServersError() throws Exception {
		// An array, so the anonymous callback can store its answer.
		final String[] failed = new String[1];
		// Before any sign-in there is no suid or qp_sign to check.
		QipaWrapper.getInstance().getAccessToken(new ILoginCallback() {
			@Override
			public void onSuccessed(int code, String message) {
				failed[0] = "success";
			}

			@Override
			public void onFailed(int code, String message) {
				failed[0] = code + " " + message;
				// The callback comes later, on the main thread; this log line is what await waits
				// for.
				Log.d("test", "answered");
			}
		});
		await("test", "answered");
		// The server's refusal surfaces as code 5, with its error_no and error text joined
		// together.
		assertTrue(failed[0], failed[0].startsWith("5 error_no=1001error="));
		assertFalse(user.isLogined());
	}

	@Test
	public void logoutAndExitReportAndClearTheLogin() throws Exception {
		user.login();
		result("UserQipa 2 ");
		user.logout();
		// Logout reports code 7 and clears the login; exit then reports code 12.
		result("UserQipa 7 ");
		assertFalse(user.isLogined());
		user.exit();
		result("UserQipa 12 ACTION_RET_EXIT_PAGE");
	}

	@Test
	public void roleInfoReportsTheSubmittedValues() throws Exception {
		user.submitLoginGameRole(new JSONObject().put("dataType", "2").put("roleLevel", "12").put("roleName", "Agu"));
		// dataType 2 is reported as createRole, with level 12 given as experience 120000; dataType
		// 3 is reported as enterGame.
		JSONObject created = new JSONObject(result("UserQipa 50000 success_").substring("UserQipa 50000 success_".length()));
		assertEquals("createRole", created.getString("describe"));
		assertEquals("120000", created.getString("experience"));
		ShadowLog.clear();
		user.submitLoginGameRole(new JSONObject().put("dataType", "3"));
		assertTrue(result("UserQipa 50000 success_").contains("\"describe\":\"enterGame\""));
	}

	@Test
	public void supportedFunctionsAreThePluginsMethods() {
		assertTrue(user.isSupportFunction("submitLoginGameRole"));
		// payForProduct belongs to the payment plugin, not to the user plugin.
		assertFalse(user.isSupportFunction("payForProduct"));
	}

	@Test
	public void activityLifecycleReachesTheSdk() throws Exception {
		// Pause and resume reach the SDK through AppActivity and the callback registered with
		// PluginWrapper.
		app.pause().resume();
		await("SdkManager", "activity_pause");
		await("SdkManager", "activity_resume");
	}
}
