/*
 * SDK bridge in which, apart from getInst, every public method has an empty body or returns a
 * fixed default (empty string, false or 0). Game code can therefore call it without a platform SDK
 * behind it. Only the private executeLuaString does work, forwarding a Lua string to the Cocos2dx
 * runtime.
 */
package com.MyCompany.DigiMon;

import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxHelper;

public class SdkController {

	private static SdkController inst = null;
	
	private SdkController() {
		
	}
	
	/**
	 * Creates the single instance on the first call and returns that same object on every later
	 * call.
	 */
	public static SdkController getInst() {
		if (inst == null) {
			inst = new SdkController();
		}
		return inst;
	}

	public static void openAccountView() {}

	public static void initSdk() {
		// Same as initSdk(false), whose body is empty.
		initSdk(false);
	}

	public static void initSdk(boolean soundOff) {}

	public static void openLoginView() {}

	public static void setAccessToken(String openid, String access_token) {}

	public static String getAppChannel() {
		return "";
	}

	public static String getDeviceId() {
		return "";
	}

	public static int getSdkMode() {
		return 0;
	}

	public static String getPlatform() {
		return "";
	}

	public static String getChannel() {
		return "";
	}

	public static String getSDKVersion() {
		return "";
	}

    public static void setFloatBtnVisible(boolean isVisible) {}

    public static void openPauseView() {}

    public static boolean openExitView() { return false; }

    /**
     * Passes the string unchanged to Cocos2dxHelper's native Lua executor. Being private and
     * non-static, it is reachable only from an instance inside this class.
     */
    private void executeLuaString(String lua_string) {
        Cocos2dxHelper.nativeExecuteLuaString(lua_string);
    }

	private static void setupInitProp(boolean autoLogin){}

	public static boolean isLogined(){return false;}

	public static String getLoginUin(){return "";}


	public static void setUserInfo(String jsonStr) {}

	public static void logout() { }

	public static void exit() { }

	public static void handleOnPause() {}
	public static void handleOnResume() {}
	public static void handleOnStop() {}
	public static void handleOnRestart() {}

	public static void handleOnActivityResult(int requestCode, int resultCode, Intent data) {}

	public static void buyProduct(String productId, String productName, String productDesc, int price, int diamond, int zoneInt, String ext) {}

    /**
     * Distinct single-bit values 1, 2, 4 and 8, so they can be combined with bitwise OR and tested
     * one by one.
     */
    private static int LOGIN = 0x01;
    private static int LOGOUT = 0x02;
    private static int MANAGER = 0x04;
    private static int AUTOOPEN = 0x08;

    public static String getSessionId() {
    	return "";
    }

    public static String getUdid() {
    	return "";
    }

    //游客绑定到用户中心相关接口，暂不支持
    public static void openBindGuest(){
    }

    public static boolean canBindGuest() {
    	return false;
    }

    public static String getGuestId() { return ""; }
}
