// Stand-in for the channel SDK's listener, which is not rebuilt here.
package com.supersdk.listen;

public interface LogoutListen {
	void logout_success(String logoutInfor);

	void logout_defeat(String defeatMsg);

	void defeat(String defeatMsg);
}
