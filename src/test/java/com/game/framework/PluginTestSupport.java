/*
 * startApp sets the app up and starts the test game server on the port of the login URL. await
 * polls the log, which is how tests wait for work done on background threads and the main looper.
 */
package com.game.framework;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.MyCompany.DigiMon.AppActivity;

import gameserver.GameServer;

import java.net.URL;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app and the game server stand-in, and waits for what the plugins report to the game. */
class PluginTestSupport {
	static ActivityController<AppActivity> startApp() throws Exception {
		ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
		// URL.getPort gives -1 when the login URL names no port.
		GameServer.start(new URL(Wrapper.getDeveloperInfo().get("login_url")).getPort());
		return app;
	}

	/** Runs the main looper until a log line of tag starts with prefix (10 s at most); its text. */
	static String await(String tag, String prefix) throws InterruptedException {
		// Each round idles the main looper so posted callbacks run, then sleeps 10 ms to give
		// background threads time to post; 1000 rounds make the 10 s.
		for (int n = 0; n < 1000; n++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
				if (item.msg.startsWith(prefix)) return item.msg;
			}
			Thread.sleep(10);
		}
		// fail throws, so the return below is never reached.
		fail("no " + tag + " line starting with " + prefix);
		return null;
	}

	/** What a plugin reported to the game: "<plugin class> <code> <message>". */
	static String result(String prefix) throws InterruptedException {
		return await(NativeInvoker.TAG, prefix);
	}
}
