/*
 * Resolves and creates the app's working folder "digimon_evo". It goes on external storage when
 * that is mounted and otherwise under the cache folder of the context stored through
 * setAppContext, so setAppContext must run first on devices without mounted storage. The upgrade
 * folder is derived beneath it.
 */
package com.MyCompany.DigiMon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

@SuppressLint({"DefaultLocale", "SimpleDateFormat"})
public class FuncUtility {

	public static String getAppRootPath() {
		String path = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory()+"/digimon_evo";
		}else {
			path = FuncUtility.getAppContext().getCacheDir()+"/digimon_evo";
		}

		File _path = new File(path);
		if(!_path.exists())
			_path.mkdirs();

		//防止解压的资源被系统扫描
		File noMedia = new File(path+"/.nomedia");
		if (!noMedia.exists()) {
			try {
				noMedia.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return path;
	}

	public static String getUpgradePath() {
		String path = getAppRootPath() + "/upgrade/";
		File uppath = new File(path);
		// The returned path keeps its trailing slash, so a file name can be appended directly.
		if(!uppath.isDirectory()) uppath.mkdirs();
		return path;
	}
	
	/**
	 * 获取全局的上下文
	 */
	public static Context getAppContext() { return mAppContext; }
	
	/**
	 * 设置全局的上下文，调用后可以使用getAppContext()
	 */ 
	public static void setAppContext(Context context) { mAppContext = context; }
	
	
	private static Context mAppContext = null;
}
