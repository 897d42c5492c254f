/*
 * Process-wide singleton holding the supersdk channel session shared by the user and pay plugins:
 * init and login flags, the user id and the login signature. initSDK records whichever adapter
 * calls it, initializes only once, registers the game-info and logout listeners, and forwards
 * activity lifecycle events to the SDK. Login runs userLogin, then the SDK login, which stores the
 * uid and sign, then getAccessToken, a server exchange that sets isLogined and the final uid
 * before calling back. A successful logout clears isLogined.
 */
package com.game.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.game.Util.SdkHttpListener;
import com.supersdk.listen.GameInforListen;
import com.supersdk.listen.LoginListen;
import com.supersdk.listen.LogoutListen;
import com.supersdk.sdk.SdkManager;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class QipaWrapper  {
	private static final String PLUGIN_ID = "822";
	/**
	 * Evaluates to "2.0.0_2.1.0".
	 */
	private static final String PLUGIN_VERSION = "2.0.0" + "_" + "2.1.0";
	private static final String SDK_VERSION = "2.1.0";
	private static final String LOG_TAG = "QipaWrapper";
	private static final String CHANNEL = "qipa";

	/**
	 * Created on first getInstance; release drops it, so the next call builds a fresh instance
	 * with every flag and id reset.
	 */
	private static QipaWrapper mInstance = null;


	// user system adapter
	private InterfaceUser mUserAdapter = null;
	// charge system adapter
	private InterfaceIAP mIAPAdapter = null;
	// debug flag 
	private boolean mDebug = false;

	private Context mContext = null;
	private boolean isLogined = false;
	private boolean isInited = false;

	/**
	 * Set first from the SDK login's surper_user_id and then replaced by the server's common.uid;
	 * getUserID hands it to order requests.
	 */
	private String sUid="";
	private String qp_sign="";


	public static QipaWrapper getInstance() {
		if (mInstance == null) {
			mInstance = new QipaWrapper();
		}
		return mInstance;
	}
	public static void release(){
		mInstance = null;
	}


	protected void LogD(String msg) {
		try {
			PluginHelper.LogD(LOG_TAG, msg);
		} catch (Exception e) {
			LogE("LogD error", e);
		}
	}

	protected void LogE(String msg, Exception e) {
		if(null == e) {
			PluginHelper.LogE(LOG_TAG, msg);
		} else {
			PluginHelper.LogE(LOG_TAG, msg, e);
		}
	}

	/**
	 * Exchanges the SDK login's uid and sign with the server. On "ok" it marks the user logged in,
	 * takes uid from common.uid ("" if absent) and reports the ext text with code 2. Any other
	 * status reads data.error_no and data.error; a missing data object throws and lands in the
	 * catch. Every failure clears isLogined and reports code 5.
	 */
	public void getAccessToken(final ILoginCallback listener) {
		Hashtable<String, String> params = new Hashtable<String, String>();

		params.put("plugin_id", getPluginId());
		params.put("channel", CHANNEL);
		params.put("suid", sUid);
		params.put("qp_sign", qp_sign);
		LogD("getAccessTokenParams:" + params.toString());

		UserWrapper.getAccessToken(mContext, params, new SdkHttpListener() {
			@Override
			public void onResponse(String response) {
				LogD("getAccessToken response:"+response);
				try {
					JSONObject jsonobj = new JSONObject(response);
					String status = jsonobj.optString("status");
					if(status!=null&&status.equals("ok")){
						isLogined = true;
						JSONObject commonObj=jsonobj.getJSONObject("common");
						sUid=commonObj.optString("uid");

						String ext=jsonobj.optString("ext");
						if(ext==null)
						{
							ext="";
						}

						listener.onSuccessed(2,ext);
					}else{
						isLogined = false;
						String error_no=jsonobj.getJSONObject("data").optString("error_no");
						String error=jsonobj.getJSONObject("data").optString("error");
						listener.onFailed(5,"error_no="+error_no+"error="+error);
					}
				} catch (Exception e) {
					LogE("getAccessToken response error",e);
					isLogined = false;
					listener.onFailed(5,"getAccessToken error");
				}
			}
			@Override
			public void onError() {
				isLogined = false;
				listener.onFailed(5,"getAccessToken onError");
			}
		});
	}

	public String getPluginId(){
		return PLUGIN_ID;
	}
	public String getPluginVersion(){
		return PLUGIN_VERSION;
	}
	public String getSDKVersion(){
		return SDK_VERSION;
	}

	private SdkManager sdkManager;
	/**
	 * The adapter is recorded on every call, before the init check, so both the user and pay
	 * plugins get registered. A repeat call returns true at once without calling the listener. The
	 * context must be an Activity, since it is cast for activity_creat.
	 */
	public boolean initSDK(Context context, Hashtable<String, String> pDeveloperInfo, Object pUserOrIAPAdapter, final ILoginCallback listener) {
		if(pUserOrIAPAdapter instanceof InterfaceUser)
			mUserAdapter = (InterfaceUser)pUserOrIAPAdapter;
		else if (pUserOrIAPAdapter instanceof InterfaceIAP) {
			mIAPAdapter = (InterfaceIAP)pUserOrIAPAdapter;
		}
		if (this.isInited == true)
			return this.isInited;


		sdkManager = SdkManager.geApi();
		// The flag is set before the main-thread setup runs, so isInited reads true before the
		// listener's success arrives.
		this.isInited = true;

		this.mContext = context;


		this.mDebug = PluginHelper.getDebugModeStatus();

		// Lifecycle forwarding is installed before the SDK's activity_creat call is posted.
		this.setActivityCallback();
		
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				sdkManager.register_gameInforListen(gameInforListen);
				sdkManager.register_logoutListen(logoutListen);
				SdkManager.geApi().activity_creat((Activity)QipaWrapper.this.mContext,new Bundle());

				listener.onSuccessed(0,"ACTION_RET_INIT_SUCCESS");
			}
		});

		return this.isInited;
	}
	public boolean isInited(){
		return this.isInited;
	}
	public boolean isLogined(){
		return this.isLogined;
	}
	ILoginCallback listener;

	/**
	 * Forwards pause, resume, start, stop, restart, destroy and saved-state events to the SDK; the
	 * callbacks with empty bodies are not forwarded.
	 */
	protected void setActivityCallback(){
		PluginWrapper.setActivityCallback(new AActivityCallback() {
			@Override
			public void onPause() {
				SdkManager.geApi().activity_pause();
			}

			@Override
			public void onResume() {
				SdkManager.geApi().activity_resume();
			}

			@Override
			public void onDestroy() {
				SdkManager.geApi().activity_destroy();
			}

			@Override
			public void onStart() {
				SdkManager.geApi().activity_start();
			}

			@Override
			public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

			}

			@Override
			public void onStop() {
				SdkManager.geApi().activity_stop();
			}

			@Override
			public void onSaveInstanceState(Bundle outState) {
				SdkManager.geApi().activity_save_instance_state(outState);
			}

			@Override
			public void onRestoreInstanceState(Bundle savedInstanceState) {
				SdkManager.geApi().activity_restore_instance_state(savedInstanceState);
			}

			@Override
			public void onRestart() {
				SdkManager.geApi().activity_restart();
			}

			@Override
			public void onNewIntent(Intent intent) {
			}

			@Override
			public void onConfigurationChanged(Configuration newConfig) {
			}

			@Override
			public void onBackPressed() {
			}

			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
			}
		});
	}

	public void setLogined(boolean logined) {
		isLogined = logined;
	}

	public String getUserID(){
		return this.sUid;
	}

	/**
	 * Uses sdkManager, which is assigned only in initSDK, so initSDK must have run first. Login
	 * failures only log and never call the listener. If the login JSON fails to parse, the
	 * previous uid and sign remain and getAccessToken still runs.
	 */
	public void userLogin(final ILoginCallback listener){
			PluginWrapper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					sdkManager.login(new LoginListen() {
						@Override
						public void login_defeat(String defeatMsg) {
							LogD("login_defeat" + defeatMsg);
						}

						@Override
						public void defeat(String defeatMsg) {
							LogD("defeat" + defeatMsg);
						}

						@Override
						public void login_success(String loginInfor) {
							LogD("login_success" + loginInfor);
							JSONObject jsonObject = null;
							try {
								jsonObject = new JSONObject(loginInfor);
								sUid = jsonObject.optString("surper_user_id");
								qp_sign = jsonObject.optString("login_sign");
							} catch (JSONException e) {
								e.printStackTrace();
							}


							getAccessToken(listener);
						}
					});
				}

			});


	}

	/**
	 * Game-info results go to the user adapter as code 50000 with a "success_" or "fail_" prefix;
	 * the adapter must be a UserQipa, and nothing is sent when no user adapter is recorded.
	 */
	GameInforListen gameInforListen = new GameInforListen(){

		@Override
		public void game_info_defeat(String defeatMsg) {
			LogD("game_info_defeat=>" + defeatMsg);
			if(null != QipaWrapper.this.mUserAdapter) {
				((UserQipa)QipaWrapper.this.mUserAdapter).actionResult(50000,"fail_"+defeatMsg);
			}
		}
		@Override
		public void defeat(String defeatMsg) {
			LogD("defeat=>" + defeatMsg);
			if(null != QipaWrapper.this.mUserAdapter) {
				((UserQipa)QipaWrapper.this.mUserAdapter).actionResult(50000,"fail_"+defeatMsg);
			}
		}
		@Override
		public void game_info_success(String gameInfor) {
			LogD("game_info_success=>" + gameInfor);
			if(null != QipaWrapper.this.mUserAdapter) {
				((UserQipa)QipaWrapper.this.mUserAdapter).actionResult(50000,"success_"+gameInfor);
			}
		}

	};
	


	/**
	 * Logout success reports code 7 and clears the login flag; both failure paths report code 8.
	 * Unlike the game-info listener, it does not check for a missing user adapter.
	 */
	LogoutListen logoutListen = new LogoutListen() {

		@Override
		public void logout_defeat(String defeatMsg) {
			((UserQipa)QipaWrapper.this.mUserAdapter).actionResult(8,defeatMsg);
		}

		@Override
		public void logout_success(String logoutInfor) {
			((UserQipa)QipaWrapper.this.mUserAdapter).actionResult(7,logoutInfor);
			QipaWrapper.getInstance().setLogined(false);

		}

		@Override
		public void defeat(String defeatMsg) {
			((UserQipa)QipaWrapper.this.mUserAdapter).actionResult(8,defeatMsg);
		}
	};
}
