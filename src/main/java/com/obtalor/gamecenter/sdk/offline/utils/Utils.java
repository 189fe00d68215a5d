/*
 * Small helpers for the channel, the device id, toasts and install checks, each passing the work
 * to another class or system service.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.gamecenter.sdk.offline.api.SDKUtils;

public class Utils {
	public static String getChannelId(Context context) {
		String channel = PaymentJoy.getProinfo("channel");
		// A missing channel value gives an empty string, never null.
		return (null == channel) ? "" : channel;
	}

	public static String getImei(Context context) {
		try {
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return (null == imei) ? "" : imei;
		} catch (Exception e) {
			// Any exception, such as a denied permission, also gives an empty string.
			return "";
		}
	}

	public static void tryShowToast(String msg) {
		SDKUtils.showToastT(msg);
	}

	public static boolean isAvilible(Context context, String packageName) {
		return SysCaller.isInstall(context, packageName);
	}
}
