/*
 * Turns each received push message into a status-bar notification. It reads the sound and vibrate
 * options from the push settings and silences them at night unless the game's DisturbMode
 * preference is set. It attaches a tap intent that reopens the app with the message's title, text
 * and extra, posts the notification under a random id and briefly wakes the screen.
 */
package com.MyCompany.DigiMon;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.util.Log;

import com.netease.push.utils.AppInfo;
import com.netease.push.utils.NotifyMessage;
import com.netease.push.utils.PushSetting;
import com.netease.pushclient.PushClientReceiver;

import java.util.Calendar;
import java.util.Random;

public class MyPushClientReceiver extends PushClientReceiver {
	
	public static final String TAG = "NGPush_" + MyPushClientReceiver.class.getSimpleName();
	/**
	 * Seeded with the current time; its values serve as both notification ids and PendingIntent
	 * request codes.
	 */
	private static final Random random = new Random(System.currentTimeMillis());
	
	/**
	 * 当本机获取新的DevId时，此函数被调用
	 * @param context 本机上下文
	 * @param regId 新DevId
	 */
	@Override
	public void onGetNewDevId(Context context, String regId) {
		Log.d(TAG, "onGetNewDevId");
		Log.d(TAG, "regId:" + regId);
	}
	
	/**
	 * 当收到Push消息并且决定显示此消息后，会执行此函数
	 * @param context 本机上下文
	 * @param message Push消息
	 */
	@Override
	public void onReceiveNotifyMessage(Context context, NotifyMessage message) {
		// 获得AppInfo对象，此对象内有一些可以设置的选项
		// appInfo内有些选项是服务器控制的，用户没法改动，如mbEnableNotification
		// appInfo内还有一些选项是用户可以设置的，如mbEnableVibrate等
		// 如果appInfo为空，则创建一个默认的AppInfo对象实现正确的功能
		AppInfo appInfo = PushSetting.getAppInfo(context);
		if (appInfo == null) {
			appInfo = new AppInfo(context.getPackageName());
		}
		
		// 构造一个通知对象
		Notification notification = new Notification();
		notification.icon = context.getApplicationInfo().icon;
		
		// 根据通知设置开启声音或振动
		if (appInfo.mbEnableSound) {
			notification.defaults |= Notification.DEFAULT_SOUND;
		}
		if (appInfo.mbEnableVibrate) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}
		// 根据设置决定是否NoDistrub
		SharedPreferences settings = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_WORLD_READABLE);
		// DisturbMode defaults to false when the key is absent, so the quiet window below applies
		// unless the game stored true.
		boolean disturbMode = settings.getBoolean("DisturbMode", false);
		if (!disturbMode) {
			Calendar curDate = Calendar.getInstance();
			// Covers hours 23 and 0 through 7, so 23:00 to 07:59. At 07:45 HOUR_OF_DAY is 7 and
			// both the sound and vibration bits are cleared; at 08:00 they stay as the settings
			// chose.
			if (curDate.get(Calendar.HOUR_OF_DAY) >= 23 || curDate.get(Calendar.HOUR_OF_DAY) <= 7) {
				notification.defaults &= ~Notification.DEFAULT_SOUND;
				notification.defaults &= ~Notification.DEFAULT_VIBRATE;
			}
		}
		// 在StatusBar上显示时需要的标志等
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.when = System.currentTimeMillis();
		notification.tickerText = message.mMsg;
		// A random id lets several notifications coexist instead of each replacing the previous
		// one; two equal draws would make the later one replace the earlier.
		int notificationId = random.nextInt();
		
		// 构造点击通知后执行的Intent
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(appInfo.mPackageName);
		// CLEAR_TOP with SINGLE_TOP brings an existing instance of the launch activity forward and
		// hands it the intent rather than stacking a new copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("NOTIFICATION_TITLE", message.mTitle);
		intent.putExtra("NOTIFICATION_MESSAGE", message.mMsg);
		intent.putExtra("NOTIFICATION_EXT", message.mExt);
		
		// 为Intent加入一个点击后Cancel Notification的功能
		PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// The request code is the notification id, so each notification keeps its own PendingIntent
		// with its own message's extras.
		notification.contentIntent = contentIntent;
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, message.mTitle);
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, message.mMsg);
		
		// 显示通知并点亮屏幕
		((NotificationManager)context
		.getSystemService(Context.NOTIFICATION_SERVICE))
		.notify(notificationId, notification);
		PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
				"PushNG");
		// The timed acquire releases the lock by itself after 3000 ms, so no release call is
		// needed.
		wl.acquire(3000);
	}
	
}
