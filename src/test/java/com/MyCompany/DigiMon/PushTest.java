/*
 * setUp starts the app, whose push registration logs a regId. Each test then either feeds messages
 * straight into the receiver or fires scheduled alarms, and reads the notifications Robolectric
 * recorded. Quiet hours depend on the local time, so localHour moves the default time zone and
 * tearDown puts it back.
 */
package com.MyCompany.DigiMon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.netease.pushclient.PushClientReceiver;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final TimeZone zone = TimeZone.getDefault();
	private Context context;

	@Before
	public void setUp() {
		context = Robolectric.buildActivity(AppActivity.class).setup().get().getApplicationContext();
		// Lets the registration's main-thread work run, so its regId log line exists before the
		// tests look for it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	private void message(String title, String msg, String ext) {
		new MyPushClientReceiver().onReceive(context, new Intent(PushClientReceiver.ACTION_MESSAGE)
				.putExtra("title", title).putExtra("msg", msg).putExtra("ext", ext));
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private Notification shown(String title) {
		// Throws NoSuchElementException when no notification has that title.
		return notifications().stream().filter(n -> title.equals(shadowOf(n).getContentTitle())).findFirst().get();
	}

	/** Makes the local hour now this hour. */
	private static void localHour(int hour) {
		// Picks the whole-hour offset between -11 and +12 that turns the UTC hour into hour. For
		// hour 3 at UTC 15: 3 - 15 + 11 = -1, floorMod gives 23, and minus 11 gives 12. That is
		// GMT+12:00, and 15 + 12 = 27 is 3 o'clock the next day.
		int offset = Math.floorMod(hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 11, 24) - 11;
		// %+03d gives a sign and two digits, as in +05 or -11.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
	}

	@Test
	public void eachMessageShowsANotificationThatOpensTheGameWithItsOwnExtras() {
		assertTrue(ShadowLog.getLogsForTag(MyPushClientReceiver.TAG).stream().anyMatch(l -> l.msg.startsWith("regId:")));
		message("t1", "m1", "e1");
		message("t2", "m2", "e2");
		// Two messages give two notifications, so the second does not replace the first.
		assertEquals(2, notifications().size());
		for (int n = 1; n <= 2; n++) {
			Notification notification = shown("t" + n);
			assertEquals("t" + n, shadowOf(notification).getContentTitle());
			assertEquals("m" + n, shadowOf(notification).getContentText());
			// Each tap intent keeps its own title, message and ext, so the two pending intents are
			// not merged into one.
			Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
			assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
			assertEquals("t" + n, tap.getStringExtra("NOTIFICATION_TITLE"));
			assertEquals("m" + n, tap.getStringExtra("NOTIFICATION_MESSAGE"));
			assertEquals("e" + n, tap.getStringExtra("NOTIFICATION_EXT"));
		}
	}

	@Test
	public void quietHoursClearSoundAndVibrationUnlessDisturbModeIsOn() {
		int both = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
		// 15 lies outside the quiet hours and 3 inside them, as the checks below show; DisturbMode
		// set in the shared preferences keeps sound and vibration on at night.
		localHour(15);
		message("day", "m", "");
		localHour(3);
		message("night", "m", "");
		context.getSharedPreferences("Cocos2dxPrefsFile", 0).edit().putBoolean("DisturbMode", true).commit();
		message("disturb", "m", "");
		assertEquals(both, shown("day").defaults & both);
		assertEquals(0, shown("night").defaults & both);
		assertEquals(both, shown("disturb").defaults & both);
	}

	@Test
	public void aDelayAlarmFiresAsANotification() throws Exception {
		long before = System.currentTimeMillis();
		// The delay is in seconds: 60 gives a trigger time between the start plus 60000 ms and now
		// plus 60000 ms.
		assertTrue(PushHelper.setDelayAlarm("gift", "Gift", "ready", "{\"id\":1}", 60));
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertTrue(alarm.getTriggerAtMs() >= before + 60000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 60000);
		// Fires the alarm's pending intent; idling the main looper delivers it, and the
		// notification follows.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification shown = shown("Gift");
		assertEquals("{\"id\":1}", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("NOTIFICATION_EXT"));
	}

	@Test
	public void dayAlarmsComeAtTheirTimeOnTheMasksNextDay() {
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Calendar at = Calendar.getInstance();
		at.add(Calendar.DAY_OF_MONTH, 2);
		// Bit DAY_OF_WEEK - 1 of the mask stands for that weekday, with Sunday as bit 0. If the
		// day after tomorrow is a Wednesday (4), the mask is 1 << 3 = 8.
		int mask = 1 << (at.get(Calendar.DAY_OF_WEEK) - 1);
		assertTrue(PushHelper.setDayAlarm("weekly", "W", "m", "", 8, 30, mask));
		at.setTimeInMillis(shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
		assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, at.get(Calendar.MINUTE));
		assertEquals(mask, 1 << (at.get(Calendar.DAY_OF_WEEK) - 1));
		// Only the day after tomorrow is in the mask, so the alarm lies more than a day ahead; the
		// every-day alarm below comes within one day.
		assertTrue(at.getTimeInMillis() - System.currentTimeMillis() > 24 * 3600 * 1000L);

		assertTrue(PushHelper.setEveryDayAlarm("daily", "D", "m", "", 21, 5));
		at.setTimeInMillis(shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
		assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(5, at.get(Calendar.MINUTE));
		assertTrue(at.getTimeInMillis() - System.currentTimeMillis() <= 24 * 3600 * 1000L);
	}

	@Test
	public void badAlarmValuesFail() {
		// 127 sets all seven weekday bits, so here only hour 25 is at fault; the next call fails
		// on an empty mask and the last on a negative delay.
		assertFalse(PushHelper.setDayAlarm("bad", "B", "m", "", 25, 0, 127));
		assertFalse(PushHelper.setDayAlarm("bad", "B", "m", "", 8, 0, 0));
		assertFalse(PushHelper.setDelayAlarm("bad", "B", "m", "", -1));
	}
}
