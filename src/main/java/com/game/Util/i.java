/*
 * Each form post to the game server runs on its own fresh thread, and the outcome comes back on
 * the main thread through SdkHttpListener. postOrder here and UserWrapper.getAccessToken take
 * their URL from the developer info that Wrapper reads. getStandbyDomainSwitch and replaceDomain
 * let a caller move a URL onto the standby host.
 */
package com.game.Util;

import android.content.Context;

import com.game.framework.PluginHelper;
import com.game.framework.PluginWrapper;
import com.game.framework.Wrapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;
import java.util.Scanner;

/**
 * Requests to the game server, and its standby domain.
 */
public class i {
	private static final String TAG = "i";

	/**
	 * Posts the order to the game server's order URL (developer info order_url).
	 */
	public static void postOrder(Context context, Hashtable<String, String> orderInfo, SdkHttpListener listener) {
		post(Wrapper.getDeveloperInfo().get("order_url"), orderInfo, listener);
	}

	/**
	 * The channel info's standby switch: "on" or "off".
	 */
	public static String getStandbyDomainSwitch() {
		// Only the exact value on counts; a missing key or any other text gives off.
		return "on".equals(Wrapper.getChannelInfo().get("standby_domain_switch")) ? "on" : "off";
	}

	/**
	 * url with its host replaced by domain.
	 */
	public static String replaceDomain(String url, String domain) throws MalformedURLException {
		URL u = new URL(url);
		// Protocol, port and path with its query are kept and only the host changes; a URL with no
		// port has getPort -1, so the result has no port either.
		return new URL(u.getProtocol(), domain, u.getPort(), u.getFile()).toString();
	}

	/**
	 * Posts params form-encoded to url off the main thread. The answer's body goes to onResponse,
	 * anything but HTTP 200 or a failure to onError, both on the main thread.
	 */
	public static void post(final String url, final Hashtable<String, String> params, final SdkHttpListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays null on any IOException or on a code other than 200, and null is what
				// later selects onError.
				String body = null;
				try {
					StringBuilder form = new StringBuilder();
					for (Map.Entry<String, String> e : params.entrySet()) {
						// Pairs are joined with '&' in Hashtable order, which is unspecified;
						// URLEncoder turns a space into '+', so key a with value x y becomes
						// a=x+y.
						if (form.length() > 0) form.append('&');
						form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(form.toString().getBytes("UTF-8"));
					out.close();
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream in = conn.getInputStream();
						// The \A delimiter makes the whole stream one token; an empty body has no
						// token, so a 200 with no body still reaches onResponse as an empty
						// string.
						Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
						body = scanner.hasNext() ? scanner.next() : "";
						in.close();
					}
					conn.disconnect();
				} catch (IOException e) {
					PluginHelper.LogE(TAG, "post " + url, e);
				}
				final String response = body;
				PluginWrapper.runOnMainThread(new Runnable() {
					@Override
					public void run() {
						if (response != null) {
							listener.onResponse(response);
						} else {
							listener.onError();
						}
					}
				});
			}
		}).start();
	}
}
