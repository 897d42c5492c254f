/*
 * Robolectric tests of the launcher. setup runs create through resume, after which the activity is
 * registered with the app utilities and PluginWrapper and shows the GL view.
 */
package com.MyCompany.DigiMon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.game.framework.PluginWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	@Test
	public void showsTheGameViewWhereBackEndsTheProcess() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		assertSame(activity, FuncUtility.getAppContext());
		assertSame(activity, PluginWrapper.getContext());
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof LuaGLSurfaceView);

		// A key other than back leaves the process alive; back ends it.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void sdkFacadeGivesItsDefaults() {
		// The SDK facade is a single instance whose defaults are an empty login uin, no exit view
		// and mode 0.
		assertSame(SdkController.getInst(), SdkController.getInst());
		assertEquals("", SdkController.getLoginUin());
		assertFalse(SdkController.openExitView());
		assertEquals(0, SdkController.getSdkMode());
	}
}
