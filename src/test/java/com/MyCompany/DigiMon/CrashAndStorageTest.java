/*
 * Checks the native crash path from the crash call, through the crash activity's background log
 * dump, to its finish. Also checks where the app keeps its folders, with external storage mounted
 * and unmounted.
 */
package com.MyCompany.DigiMon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CrashAndStorageTest {
	@Test
	public void nativeCrashDumpsTheLogAndFinishes() {
		Robolectric.buildActivity(AppActivity.class).setup();
		// Background tasks now run only when runAll is called, so the test decides when the dump
		// happens.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);

		JNICrashHandler.onNativeCrashed();
		// The crash call starts the crash activity; the test builds that activity from this very
		// intent.
		Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(JNICrashHandler.class.getName(), started.getComponent().getClassName());
		JNICrashHandler crash = Robolectric.buildActivity(JNICrashHandler.class, started).setup().get();
		background.runAll();
		// Lets main-thread work queued by the task run before the checks, including any work
		// posted up to 3 seconds ahead.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		assertTrue(crash.isFinishing());
		assertTrue(ShadowLog.getLogsForTag(JNICrashHandler.TAG).stream().anyMatch(l -> l.msg.equals("doInBackground end")));

		// logcat cannot be started: the error is shown and the activity still finishes
		File logcat = new File("stubs/bin/logcat");
		// The path is relative to the working directory. The second argument false clears the bit
		// for everyone, and the call returns true only if the change took effect.
		assertTrue(logcat.setExecutable(false, false));
		try {
			crash = Robolectric.buildActivity(JNICrashHandler.class, started).setup().get();
			background.runAll();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		} finally {
			// Restored in finally, so a failing check does not leave the file unusable for other
			// tests.
			logcat.setExecutable(true, false);
		}
		assertTrue(crash.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("IOException"));
	}

	@Test
	public void pathsLieUnderExternalStorageOrTheCache() {
		FuncUtility.setAppContext(RuntimeEnvironment.getApplication());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String root = FuncUtility.getAppRootPath();
		assertEquals(Environment.getExternalStorageDirectory() + "/digimon_evo", root);
		assertTrue(new File(root, ".nomedia").isFile());
		// The getters also create the folders, and the upgrade path ends in a slash.
		assertEquals(root + "/upgrade/", FuncUtility.getUpgradePath());
		assertTrue(new File(root, "upgrade").isDirectory());
		assertEquals(root + "/crash", JNICrashHandler.getCrashDir());
		assertTrue(new File(root, "crash").isDirectory());

		// With storage unmounted the root moves under the app's cache dir, again with a .nomedia
		// file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		String cacheRoot = FuncUtility.getAppRootPath();
		assertEquals(RuntimeEnvironment.getApplication().getCacheDir() + "/digimon_evo", cacheRoot);
		assertTrue(new File(cacheRoot, ".nomedia").isFile());
	}
}
