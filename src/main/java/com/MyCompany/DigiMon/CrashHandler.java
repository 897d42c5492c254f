/*
 * Gives the crash dump folder under the app root, creating it when it is not yet a directory.
 */
package com.MyCompany.DigiMon;

import java.io.File;

public class CrashHandler {
	/**
	 * The crash dump directory under the app root path, made when missing.
	 */
	public static String getCrashDir() {
		String path = FuncUtility.getAppRootPath() + "/crash";
		File dir = new File(path);
		if (!dir.isDirectory()) dir.mkdirs();
		return path;
	}
}
