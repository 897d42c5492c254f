/*
 * Launches the app by hand. Logs go to standard output, the test game server listens on the port
 * of the login URL, and the main looper is run so that queued work executes.
 */
package com.MyCompany.DigiMon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.framework.Wrapper;

import gameserver.GameServer;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start, not a test (surefire leaves it out unless named): AppActivity launched under
 * Robolectric through create, start and resume, with the app's log lines on the console.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		// visible attaches the window, so the decor view can report a focused view.
		ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).create().start().resume().visible();
		GameServer.start(new URL(Wrapper.getDeveloperInfo().get("login_url")).getPort());
		// Runs the work already posted to the main looper before printing.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("AppActivity resumed, showing " + app.get().getWindow().getDecorView().findFocus());
	}
}
