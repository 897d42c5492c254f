// Replacement for the push client's receiver, which can't be had here: the app's subclass, declared
// in the manifest for these two actions, gets each new device id and each message (a firing local
// alarm); a weekly alarm is scheduled again for its next day.
package com.netease.pushclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.push.utils.NotifyMessage;

public abstract class PushClientReceiver extends BroadcastReceiver {
	public static final String ACTION_NEW_DEVID = "com.netease.pushclient.NEW_DEVID";
	public static final String ACTION_MESSAGE = "com.netease.pushclient.MESSAGE";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_NEW_DEVID.equals(intent.getAction())) {
			onGetNewDevId(context, intent.getStringExtra("devid"));
		} else if (ACTION_MESSAGE.equals(intent.getAction())) {
			NativePushManager.repeat(context, intent);
			onReceiveNotifyMessage(context, new NotifyMessage(intent.getStringExtra("title"),
					intent.getStringExtra("msg"), intent.getStringExtra("ext")));
		}
	}

	public abstract void onGetNewDevId(Context context, String regId);

	public abstract void onReceiveNotifyMessage(Context context, NotifyMessage message);
}
