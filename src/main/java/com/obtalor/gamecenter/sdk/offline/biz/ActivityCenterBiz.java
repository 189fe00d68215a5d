/*
 * Holds the Unity callback name that activity data is sent to.
 */
package com.obtalor.gamecenter.sdk.offline.biz;

public class ActivityCenterBiz {
	public static String callback;

	public static void SetOnGotActivityDataCallback(String param) {
		callback = param;
	}
}
