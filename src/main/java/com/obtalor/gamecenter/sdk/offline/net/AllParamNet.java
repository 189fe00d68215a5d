/*
 * Runs one SDK request as a form POST and interprets its JSON answer. post never throws: transport
 * and I/O errors become a status-0 answer carrying the exception text, so callers handle them like
 * a server refusal. data extracts the payload only from status-1 answers.
 */
package com.obtalor.gamecenter.sdk.offline.net;

import android.content.Context;
import android.net.Uri;

import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.api.SDKInterface;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * 服务器请求: POST serverurl+method, 表单appid, uid, channel, param(参数的JSON数组)
 */
public class AllParamNet {
	public String post(String method, String uid, Object... args) {
		try {
			JSONArray param = new JSONArray();
			for (Object arg : args) {
				// Arguments ("x", "{\"a\":1}", 5) become the array ["x",{"a":1},5].
				param.put(toJson(arg));
			}
			String body = new Uri.Builder().appendQueryParameter("appid", String.valueOf(Global.appId))
					.appendQueryParameter("uid", uid)
					.appendQueryParameter("channel", Utils.getChannelId(Global.gameContext))
					.appendQueryParameter("param", param.toString()).build().getEncodedQuery();
			// method is appended directly to serverurl, so serverurl must end with the path
			// separator. A null serverurl produces a MalformedURLException, which returns as the
			// error answer.
			HttpURLConnection conn = (HttpURLConnection) new URL(PaymentJoy.getProinfo("serverurl") + method).openConnection();
			conn.setDoOutput(true);
			conn.getOutputStream().write(body.getBytes("UTF-8"));
			// The \A delimiter reads the whole body as one token, and an empty body returns "". An
			// error status makes getInputStream throw, which ends in the error answer.
			Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
			return scanner.hasNext() ? scanner.next() : "";
		} catch (Exception e) {
			// quote escapes the message so the error answer stays valid JSON.
			return "{\"status\":0,\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}";
		}
	}

	private static Object toJson(Object arg) {
		try {
			// Only strings beginning with [ or { are tried, and (?s) lets the rest span lines. A
			// malformed one is sent as a plain string, and text after the first JSON value is
			// dropped, so "[1]x" sends [1].
			return (arg instanceof String && ((String) arg).matches("(?s)[\\[{].*")) ? new JSONTokener((String) arg).nextValue() : arg;
		} catch (JSONException e) {
			return arg;
		}
	}

	public static Object data(String answer) {
		try {
			JSONObject json = new JSONObject(answer);
			// Other statuses, unparseable text or a missing data key give null; an explicit null
			// data gives JSONObject.NULL, not null.
			return (1 == json.optInt("status")) ? json.opt("data") : null;
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Sends the installed versionCode, or 0 if it cannot be read, under the account uid.
	 */
	public String getUpdataParam() {
		int versionCode = 0;
		try {
			Context context = SdkAPI.getContext();
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return post("getUpdataParam", SDKInterface.getUid(), versionCode);
	}
}
