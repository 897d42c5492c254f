// Stand-in for the Cocos2d-x engine, which is not rebuilt here: Lua strings handed to it are logged.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxHelper {
	public static void nativeExecuteLuaString(String luaString) {
		Log.d("Cocos2dxHelper", "nativeExecuteLuaString: " + luaString);
	}
}
