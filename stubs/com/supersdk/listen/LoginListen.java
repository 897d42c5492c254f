// Stand-in for the channel SDK's listener, which is not rebuilt here.
package com.supersdk.listen;

public interface LoginListen {
	void login_success(String loginInfor);

	void login_defeat(String defeatMsg);

	void defeat(String defeatMsg);
}
