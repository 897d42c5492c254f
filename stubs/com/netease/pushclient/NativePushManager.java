// Replacement for the push client's local alarms and device id, which can't be had here. Alarms are
// kept by id and scheduled with AlarmManager, once some seconds on or at hour:min on the days of a
// week mask (bit 0 Sunday ... bit 6 Saturday, 127 every day); a firing alarm reaches the app's
// PushClientReceiver as a message.
package com.netease.pushclient;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class NativePushManager {
	private static Context sContext = null;
	private static final Map<String, Alarm> sAlarms = new HashMap<String, Alarm>();

	private static class Alarm {
		String title, msg, ext;
		int seconds = -1, hour = -1, min, days;
	}

	/** Keeps the context for the alarms; on the first start makes a device id and hands it on. */
	public static void init(Context context) {
		sContext = context.getApplicationContext();
		SharedPreferences prefs = sContext.getSharedPreferences("NGPushClient", Context.MODE_PRIVATE);
		if (prefs.getString("devid", null) == null) {
			String devId = UUID.randomUUID().toString();
			prefs.edit().putString("devid", devId).commit();
			sContext.sendBroadcast(new Intent(PushClientReceiver.ACTION_NEW_DEVID)
					.setPackage(sContext.getPackageName()).putExtra("devid", devId));
		}
	}

	public static boolean newAlarm(String alarmId, String title, String msg, String pushData) {
		if (alarmId == null || alarmId.isEmpty()) return false;
		Alarm alarm = new Alarm();
		alarm.title = title;
		alarm.msg = msg;
		alarm.ext = pushData;
		sAlarms.put(alarmId, alarm);
		return true;
	}

	public static boolean setOnceLater(String alarmId, int seconds) {
		Alarm alarm = sAlarms.get(alarmId);
		if (alarm == null || seconds < 0) return false;
		alarm.seconds = seconds;
		return true;
	}

	public static boolean setAlarmTime(String alarmId, int hour, int min) {
		Alarm alarm = sAlarms.get(alarmId);
		if (alarm == null || hour < 0 || hour > 23 || min < 0 || min > 59) return false;
		alarm.hour = hour;
		alarm.min = min;
		return true;
	}

	public static boolean setWeekRepeat(String alarmId, int days) {
		Alarm alarm = sAlarms.get(alarmId);
		if (alarm == null || days < 1 || days > 127) return false;
		alarm.days = days;
		return true;
	}

	/** Schedules the alarm; false for an unknown id, before init, or with neither a delay nor a time and days. */
	public static boolean startAlarm(String alarmId) {
		Alarm alarm = sAlarms.get(alarmId);
		if (alarm == null || sContext == null) return false;
		Intent intent = new Intent(PushClientReceiver.ACTION_MESSAGE).setPackage(sContext.getPackageName())
				.putExtra("id", alarmId).putExtra("title", alarm.title).putExtra("msg", alarm.msg).putExtra("ext", alarm.ext);
		long triggerAt;
		if (alarm.seconds >= 0) {
			triggerAt = System.currentTimeMillis() + alarm.seconds * 1000L;
		} else if (alarm.hour >= 0 && alarm.days != 0) {
			intent.putExtra("hour", alarm.hour).putExtra("min", alarm.min).putExtra("days", alarm.days);
			triggerAt = nextTime(alarm.hour, alarm.min, alarm.days);
		} else {
			return false;
		}
		schedule(sContext, intent, triggerAt);
		return true;
	}

	/** After a weekly alarm fires, schedules it for its next day. */
	static void repeat(Context context, Intent fired) {
		int days = fired.getIntExtra("days", 0);
		if (days != 0) {
			schedule(context, fired, nextTime(fired.getIntExtra("hour", 0), fired.getIntExtra("min", 0), days));
		}
	}

	private static long nextTime(int hour, int min, int days) {
		long now = System.currentTimeMillis();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(now);
		at.set(Calendar.HOUR_OF_DAY, hour);
		at.set(Calendar.MINUTE, min);
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		while (at.getTimeInMillis() <= now || (days & (1 << (at.get(Calendar.DAY_OF_WEEK) - 1))) == 0) {
			at.add(Calendar.DAY_OF_MONTH, 1);
		}
		return at.getTimeInMillis();
	}

	private static void schedule(Context context, Intent intent, long triggerAt) {
		PendingIntent operation = PendingIntent.getBroadcast(context, intent.getStringExtra("id").hashCode(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, triggerAt, operation);
	}
}
