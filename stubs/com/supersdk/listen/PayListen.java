// Stand-in for the channel SDK's listener, which is not rebuilt here.
package com.supersdk.listen;

public interface PayListen {
	void pay_success(String sucMsg);

	void pay_defeat(String failMsg);

	void defeat(String defeatMsg);
}
