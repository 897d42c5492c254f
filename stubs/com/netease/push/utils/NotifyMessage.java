// Replacement for the push client's message, which can't be had here.
package com.netease.push.utils;

public class NotifyMessage {
	public String mTitle;
	public String mMsg;
	public String mExt;

	public NotifyMessage(String title, String msg, String ext) {
		mTitle = title;
		mMsg = msg;
		mExt = ext;
	}
}
