// Stand-in for the channel SDK (sign-in and billing), which is not rebuilt here. Sign-in is a local
// guest; payment answers unpaid unless a test's own call to setPaid made it paid; the activity
// calls are logged under the tag SdkManager.
package com.supersdk.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.supersdk.entity.GameInfor;
import com.supersdk.entity.SupersdkPay;
import com.supersdk.listen.GameInforListen;
import com.supersdk.listen.LoginListen;
import com.supersdk.listen.LogoutGameListen;
import com.supersdk.listen.LogoutListen;
import com.supersdk.listen.PayListen;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkManager {
	private static final String TAG = "SdkManager";
	private static SdkManager sInstance = null;

	private final String guestId = "guest_" + UUID.randomUUID().toString().substring(0, 8);
	private GameInforListen gameInforListen;
	private LogoutListen logoutListen;
	private boolean paid = false;

	public static synchronized SdkManager geApi() {
		if (sInstance == null) {
			sInstance = new SdkManager();
		}
		return sInstance;
	}

	/** For tests only: whether pay answers as paid. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void register_gameInforListen(GameInforListen listen) {
		gameInforListen = listen;
	}

	public void register_logoutListen(LogoutListen listen) {
		logoutListen = listen;
	}

	public void login(LoginListen listen) {
		JSONObject loginInfor = new JSONObject();
		try {
			loginInfor.put("surper_user_id", guestId);
			loginInfor.put("login_sign", UUID.randomUUID().toString());
		} catch (JSONException e) {
			listen.login_defeat(e.toString());
			return;
		}
		Log.d(TAG, "login " + guestId);
		listen.login_success(loginInfor.toString());
	}

	public void login_game(String serverId, String serverName) {
		Log.d(TAG, "login_game " + serverId + " " + serverName);
	}

	public void logout() {
		Log.d(TAG, "logout " + guestId);
		if (logoutListen != null) logoutListen.logout_success("logout " + guestId);
	}

	public void logout_game(LogoutGameListen listen) {
		Log.d(TAG, "logout_game");
		listen.confirm();
	}

	public void game_infor(GameInfor infor) {
		Log.d(TAG, "game_infor " + infor);
		if (gameInforListen != null) gameInforListen.game_info_success(infor.toString());
	}

	public void pay(SupersdkPay infor, PayListen listen) {
		Log.d(TAG, "pay " + infor);
		if (paid) {
			listen.pay_success(infor.toString());
		} else {
			listen.pay_defeat("unpaid: " + infor);
		}
	}

	public void activity_creat(Activity activity, Bundle bundle) { Log.d(TAG, "activity_creat"); }

	public void activity_start() { Log.d(TAG, "activity_start"); }

	public void activity_restart() { Log.d(TAG, "activity_restart"); }

	public void activity_resume() { Log.d(TAG, "activity_resume"); }

	public void activity_pause() { Log.d(TAG, "activity_pause"); }

	public void activity_stop() { Log.d(TAG, "activity_stop"); }

	public void activity_destroy() { Log.d(TAG, "activity_destroy"); }

	public void activity_save_instance_state(Bundle outState) { Log.d(TAG, "activity_save_instance_state"); }

	public void activity_restore_instance_state(Bundle savedInstanceState) { Log.d(TAG, "activity_restore_instance_state"); }
}
