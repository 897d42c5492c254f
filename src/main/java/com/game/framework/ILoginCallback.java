/*
 * Answer to a login request: one method for success, one for failure, each with a code and a
 * message.
 */
package com.game.framework;

public interface ILoginCallback {
	void onSuccessed(int code, String message);

	void onFailed(int code, String message);
}
