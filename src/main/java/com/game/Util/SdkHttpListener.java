/*
 * i.post calls one of these on the main thread: onResponse with the body on HTTP 200, otherwise
 * onError.
 */
package com.game.Util;

public interface SdkHttpListener {
	void onResponse(String response);

	void onError();
}
