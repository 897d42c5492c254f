/*
 * Shows a short-lived activity after a native crash. initContext stores a context, onNativeCrashed
 * launches this activity with it, and onCreate starts LogTask. LogTask waits three seconds, dumps
 * recent logcat into logText, then closes the activity three seconds after it finishes. The
 * Breakpad hook only logs its message and the package and files paths.
 */
package com.MyCompany.DigiMon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class JNICrashHandler extends Activity {
	public static final String TAG = "JNICrashHandler";

	/**
	 * Must run before onNativeCrashed or sendGoogleBreakpadCrash, since both dereference mContext.
	 */
	public static void initContext(Context context) {
		Log.e(TAG, "initContext");
		mContext = context;
	}
	
	public static void onNativeCrashed() {
		Log.e(TAG, "onNativeCrashed");
		Intent crashIntent = new Intent(mContext, JNICrashHandler.class);
		mContext.startActivity(crashIntent);
	}

	public static String getCrashDir() {
		return CrashHandler.getCrashDir();
	}
	
	public static void sendScriptCrash(String msg) {
		Log.e(TAG, "jnisendScriptCrash0");
		Log.e(TAG, "jnisendScriptCrash1");
	}
	
	public static void sendGoogleBreakpadCrash(String msg) {
		Log.e(TAG, msg);
		Log.e(TAG, mContext.getPackageResourcePath());
		Log.e(TAG, mContext.getFilesDir().getAbsolutePath());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e(TAG, "JNICrashHandlerOnCreate");
		new LogTask(this).execute();
	}
	
	private static Context mContext;

	
	class LogTask extends AsyncTask<Void, Void, Void>
	{
		Activity activity;
		Process process;
		String logText;
		
		LogTask(Activity _activity)
		{
			Log.e(TAG, "LogTask");
			activity = _activity;
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			try {
				Log.e(TAG, "doInBackground begin");
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e1) {
				}
				
				// -d dumps the buffer and exits instead of following it, -t 500 keeps only the
				// latest 500 lines, and threadtime prefixes each line with date, time, pid and
				// tid. Without -d the read below would never reach end of stream.
				process = Runtime.getRuntime().exec(new String[]{ "logcat", "-d", "-t", "500", "-v", "threadtime" });
				logText = readFromLogcat(process.getInputStream());
				process.destroy();
				Log.e(TAG, "doInBackground end");
			} catch (final IOException e) {
				e.printStackTrace();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
					}
				});
			}

			return null;
		}
		
		@Override
		protected void onCancelled() {
			Log.e(TAG, "onCancelled");
			process.destroy();
		}
		
		@Override
		protected void onPostExecute(Void result) {
			Log.e(TAG, "onPostExecute");
			
			// Finishes 3 seconds later without blocking the main thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					activity.finish();
					Log.e(TAG, "onPostExecute over");
				}
			}, 3000);
		}
		
		/**
		 * Reads to end of stream, joining lines with the platform separator and trimming the last
		 * one; an IOException part way keeps whatever was already read.
		 */
		private String readFromLogcat(InputStream ins) {
			BufferedReader br = new BufferedReader(new InputStreamReader(ins));
			StringBuffer sb = new StringBuffer();
			String line = null;
			try {
				while( (line = br.readLine()) != null ) {
	                sb.append(line).append(System.getProperty("line.separator"));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return sb.toString().trim();
		}
	}

}
