// Stand-in for the channel SDK's listener, which is not rebuilt here: the answer to the exit dialog.
package com.supersdk.listen;

public interface LogoutGameListen {
	void confirm();

	void cancel();
}
