/*
 * Adapts a user-account plugin interface to an SDK reached through SdkManager.geApi() and the
 * QipaWrapper singleton. Construction releases QipaWrapper state, then schedules SDK
 * initialization on the main thread with the developer info. Login results are passed to
 * actionResult, which forwards them to UserWrapper.onActionResult with this object as the adapter.
 * A successful login is reported first and is then followed by a game-server login through
 * LoginGame. Exit, logout, server login and role reporting post their SDK calls to the main
 * thread, while the getters read from QipaWrapper.
 */
package com.game.framework;

import android.content.Context;

import com.supersdk.entity.GameInfor;
import com.supersdk.listen.LogoutGameListen;
import com.supersdk.sdk.SdkManager;

import java.lang.reflect.Method;
import java.util.Hashtable;

import org.json.JSONObject;

public class UserQipa implements InterfaceUser {
	private static final String LOG_TAG = "UserQipa";

	private Context mContext = null;
	private InterfaceUser mAdapter = null;

	public UserQipa(Context context) {
		mContext = context;
		mAdapter = this;

		// The release runs before configDeveloperInfo, so it always comes before the initSDK call
		// that method schedules.
		QipaWrapper.release();
		configDeveloperInfo(Wrapper.getDeveloperInfo());
	}

	private void configDeveloperInfo(final Hashtable<String, String> curCPInfo) {
		LogD("configDeveloperInfo(" + curCPInfo.toString() + ")invoked!");

		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Login outcomes during init are mapped to fixed codes: 0 on success and 1 on
				// failure, so the SDK's own code is dropped.
				ILoginCallback loginCallback = new ILoginCallback() {
					@Override
					public void onSuccessed(int code, String message) {
                         actionResult(0, message);
					}

					@Override
					public void onFailed(int code, String message) {
						actionResult(1, message);
					}
				};

				boolean ret = QipaWrapper.getInstance().initSDK(mContext, curCPInfo, mAdapter, loginCallback);
				// A false return from initSDK is reported as failure code 1 with its own message,
				// without going through the callback.
				if(ret == false) {
					actionResult(1, "initSDK false");
				}
			}
		});
	}

	protected void LogD(String msg) {
		try {
			PluginHelper.LogD(LOG_TAG, msg);
		} catch (Exception e) {
			LogE("LogD error", e);
		}
	}

	protected void LogE(String msg, Exception e) {
		if (null == e) {
			PluginHelper.LogE(LOG_TAG, msg);
		} else {
			PluginHelper.LogE(LOG_TAG, msg, e);
		}
	}
	 public void LoginGame(final String server_id,final String server_Name){

		 PluginWrapper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					SdkManager.geApi().login_game(server_id, server_Name);
				}
			});
	 }
	public void actionResult(int nCode, String msg) {
		LogD("actionResult( " + nCode + ", " + msg + ") invoked!");
		// mAdapter is this instance, so every result is reported as coming from this plugin.
		UserWrapper.onActionResult(mAdapter, nCode, msg);
	}

	public void exit() {
		LogD("exit() invoked!");
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// confirm reports code 12 and clears the logged-in flag, while cancel only logs
				// and sends no result.
				SdkManager.geApi().logout_game(new LogoutGameListen() {
					
					@Override
					public void confirm() {
						actionResult(12,"ACTION_RET_EXIT_PAGE");
						QipaWrapper.getInstance().setLogined(false);
					}
					
					@Override
					public void cancel() {
						LogD("cancel exit");
					}
				});
			}
		});
	}

	@Override
	public String getPluginId() {
		LogD("getPluginId() invoked!");
		return QipaWrapper.getInstance().getPluginId();
	}

	@Override
	public String getPluginVersion() {
		LogD("getPluginVersion() invoked!");
		return QipaWrapper.getInstance().getPluginVersion();
	}

	@Override
	public String getSDKVersion() {
		LogD("getSDKVersion() invoked!");
		return QipaWrapper.getInstance().getSDKVersion();
	}

	@Override
	public String getUserID() {
		LogD("getUserID() invoked!");
		return QipaWrapper.getInstance().getUserID();
	}

	@Override
	public boolean isLogined() {
		LogD("isLogined() invoked!");
		return QipaWrapper.getInstance().isLogined();
	}

	@Override
	public boolean isSupportFunction(String funcName) {
		LogD("isSupportFunction(" + funcName + ") invoked!");
		boolean ret = false;
		// a function is supported when this class has a public method of that name
		Method[] methods = UserQipa.class.getMethods();
        // getMethods also returns public inherited methods and matches by name only, so "toString"
        // counts as supported and "login" matches whichever overload exists.
        for(int i = 0; i < methods.length; ++i) {
        	if(methods[i].getName().equals(funcName)) {
        		ret = true;
        		break;
        	}
        } // end of for

		return ret;
	}

	@Override
	public void login() {
		LogD("login() invoked!");

		// On success the SDK's code is reported first, and then server "1" is entered under a
		// fixed name.
		QipaWrapper.getInstance().userLogin(new ILoginCallback() {
			@Override
			public void onSuccessed(int code, String message) {
				actionResult(code, message);
				LoginGame("1","空白1");
			}

			@Override
			public void onFailed(int code, String message) {
				actionResult(code, message);
			}
		});
	}
	
	public void login(final JSONObject jsonExData) {
        // jsonExData must be non-null, because toString is called before anything else.
        LogD("login(" + jsonExData.toString() + ")invoked");
		QipaWrapper.getInstance().userLogin(new ILoginCallback() {
			@Override
			public void onSuccessed(int code, String message) {
				actionResult(code, message);
				String server_id = jsonExData.optString("server_id");
				String server_Name = jsonExData.optString("server_Name");
				// optString gives "" for a missing key, so both a missing and an empty value fall
				// back; for example {} yields server "1" and name "unKnow".
				server_id= server_id.isEmpty()?"1":server_id;
				server_Name= server_Name.isEmpty()?"unKnow":server_Name;
				LoginGame(server_id,server_Name);
			}

			@Override
			public void onFailed(int code, String message) {
				actionResult(code, message);
			}
		});
	}
	
	public void logout() {
		// Neither a result nor the logged-in flag is touched here; only exit's confirm clears that
		// flag.
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				SdkManager.geApi().logout();
			}
		});
	}

    @Override
    public void setDebugMode(boolean debug) {
        LogD("setDebugMode(" + debug + ") invoked! it is not used.");
    }
	public void submitLoginGameRole(final JSONObject jsonExData) {
		 LogD("submitLoginGameRole(" + jsonExData.toString() + ")invoked");
		 PluginWrapper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					try {
						String dataType=jsonExData.optString("dataType");
						LogD("enterGame");
						GameInfor gameInfor = new GameInfor();
						// Only dataType "2" marks role creation; any other value, including a
						// missing one, is sent as entering the game.
						gameInfor.setDescribe(dataType.equals("2")?"createRole":"enterGame");
						gameInfor.setRole_level(jsonExData.optString("roleLevel"));
						gameInfor.setRole_name(jsonExData.optString("roleName"));
						// Experience is the level string with "0000" appended, so roleLevel "5"
						// gives "50000" and a missing level gives "0000".
						gameInfor.setExperience(jsonExData.optString("roleLevel")+"0000");
						gameInfor.setMoney(jsonExData.optString("balance"));
						gameInfor.setRole_id(jsonExData.optString("roleId"));
						SdkManager.geApi().game_infor(gameInfor);
						} catch (Exception e) {
	                    LogE("submitExtendData", e);
	                }
				}
			});
	}
}
