// Stand-in for the channel SDK's listener, which is not rebuilt here.
package com.supersdk.listen;

public interface GameInforListen {
	void game_info_success(String gameInfor);

	void game_info_defeat(String defeatMsg);

	void defeat(String defeatMsg);
}
