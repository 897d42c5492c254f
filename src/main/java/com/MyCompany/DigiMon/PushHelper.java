/*
 * Schedules local alarms through NativePushManager in a fixed order. Each first creates the alarm
 * by id with its title, message and payload, then sets its timing, then starts it. Every method
 * stops at the first step that returns false, logs which step failed and returns false; true means
 * all steps succeeded.
 */
package com.MyCompany.DigiMon;

import android.util.Log;

import com.netease.pushclient.NativePushManager;

public class PushHelper{


    public static boolean setDelayAlarm(String alarmid, String title, String msg, String pushData, int nSeconds) {

        if (!NativePushManager.newAlarm(alarmid, title, msg, pushData)){
            Log.e("PushHelper", "setDelayAlarm New err");
            return false;
        }
        // nSeconds is passed unchanged as the one-shot delay counted from now.
        if (!NativePushManager.setOnceLater(alarmid, nSeconds)) {
            Log.e("PushHelper", "setOnceLater setOnce err");
            return false;

        }
        if (!NativePushManager.startAlarm(alarmid)) {
            Log.e("PushHelper", "setDelayAlarm startAlarm err");
            return false;

        }
        return true;
    }

    public static boolean setDayAlarm(String alarmid, String title, String msg, String pushData, int hour, int min, int days) {

        if (!NativePushManager.newAlarm(alarmid, title, msg, pushData)){
            Log.e("PushHelper", "setDayAlarm New err");
            return false;
        }
        if (!NativePushManager.setAlarmTime(alarmid, hour, min)) {
            Log.e("PushHelper", "setDayAlarm setAlarmTime err");
            return false;

        }
        // days goes to setWeekRepeat exactly as given, so it must already be in the form
        // NativePushManager expects; setEveryDayAlarm passes 127 here.
        if (!NativePushManager.setWeekRepeat(alarmid, days)) {
            Log.e("PushHelper", "setDayAlarm setWeekRepeat err");
            return false;

        }
        if (!NativePushManager.startAlarm(alarmid)) {
            Log.e("PushHelper", "setDayAlarm startAlarm err");
            return false;

        }
        return true;
    }
		
    public static boolean setEveryDayAlarm(String alarmid, String title, String msg, String pushData, int hour, int min) {
        if (!NativePushManager.newAlarm(alarmid, title, msg, pushData)){
            Log.e("PushHelper", "setEverydayAlarm New err");
            return false;
        }
        if (!NativePushManager.setAlarmTime(alarmid, hour, min)) {
            Log.e("PushHelper", "setEverydayAlarm setAlarmTime err");
            return false;

        }
        // 31+32+64 is 127, binary 1111111, so the low seven bits are all set. It takes the place
        // of the caller-supplied days used by setDayAlarm.
        int DAY_WEEK = 31+32+64;
        if (!NativePushManager.setWeekRepeat(alarmid, DAY_WEEK)) {
            Log.e("PushHelper", "setEverydayAlarm setWeekRepeat err");
            return false;

        }
        if (!NativePushManager.startAlarm(alarmid)) {
            Log.e("PushHelper", "setEverydayAlarm startAlarm err");
            return false;

        }
        return true;
    }

}
